/*
 * Builds a HintExtension from the name of the element the parser stands on, so any hint name is
 * kept as read. It then skips to that element's end tag at initialDepth.
 */
package com.fenlevex.smack_messenger.hints;

import java.io.IOException;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HintProvider extends ExtensionElementProvider<HintExtension> {

    @Override
    public HintExtension parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
        HintExtension extension = new HintExtension(parser.getName());
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == initialDepth)) {
        }
        return extension;
    }
}
