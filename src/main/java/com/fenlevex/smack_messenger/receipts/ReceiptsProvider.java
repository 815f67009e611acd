/*
 * Reads a receipt element into a ReceiptRequest, keeping the parser's element name, request or
 * received, and the id attribute. The id stays null when absent, as on a bare request. The parser
 * then skips to the end tag at initialDepth.
 */
package com.fenlevex.smack_messenger.receipts;

import java.io.IOException;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReceiptsProvider extends ExtensionElementProvider<ReceiptRequest> {

    @Override
    public ReceiptRequest parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
        ReceiptRequest receipt = new ReceiptRequest();
        receipt.setElementName(parser.getName());
        receipt.setMessageId(parser.getAttributeValue("", "id"));
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == initialDepth)) {
        }
        return receipt;
    }
}
