/*
 * Reads the id attribute while the parser is still on the start tag, then advances until the
 * END_TAG at initialDepth. This skips any children and leaves the parser on this element's own end
 * tag. A missing id gives a null replacedId.
 */
package com.fenlevex.smack_messenger.correction;

import java.io.IOException;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CorrectionProvider extends ExtensionElementProvider<CorrectionExtension> {

    @Override
    public CorrectionExtension parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
        CorrectionExtension extension = new CorrectionExtension(parser.getAttributeValue("", "id"));
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == initialDepth)) {
        }
        return extension;
    }
}
