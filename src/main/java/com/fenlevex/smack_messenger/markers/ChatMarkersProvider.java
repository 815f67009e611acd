/*
 * Turns each element it receives into a generic DefaultExtensionElement named after the element's
 * own name and namespace, so one provider serves every marker type.
 */
package com.fenlevex.smack_messenger.markers;

import java.io.IOException;

import org.jivesoftware.smack.packet.DefaultExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the chat markers (XEP-0333, urn:xmpp:chat-markers:0): markable, received, acknowledged.
 */
public class ChatMarkersProvider extends ExtensionElementProvider<DefaultExtensionElement> {

    @Override
    public DefaultExtensionElement parse(XmlPullParser parser, int initialDepth)
            throws XmlPullParserException, IOException {
        DefaultExtensionElement marker = new DefaultExtensionElement(parser.getName(), parser.getNamespace());
        String id = parser.getAttributeValue("", "id");
        // The id is stored as a value named id only when the attribute is present, so a marker
        // without it has no id value.
        if (id != null) {
            marker.setValue("id", id);
        }
        // Skips any children until the end tag at initialDepth, leaving the parser on this
        // element's close.
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == initialDepth)) {
        }
        return marker;
    }
}
