/*
 * Collects text as UTF-8 bytes in one buffer and Base64-encodes byte arrays with Smack's encoder,
 * so a caller appends the sign-in parts in order, takes toByteArray, then passes it to encode.
 */
package com.fenlevex.smack_messenger;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.util.stringencoder.Base64;

/**
 * Builds the bytes of the XMPP sign-in ("name:token") and encodes them.
 */
public class AuthEncoder {
    /**
     * The buffer is never reset, so toByteArray returns everything appended since construction.
     */
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public void append(String text) {
        // A null text goes through String.valueOf and becomes the four characters "null".
        byte[] b = String.valueOf(text).getBytes(Charset.forName("UTF-8"));
        bytes.write(b, 0, b.length);
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data);
    }

    public static String getSmackVersion() {
        return SmackConfiguration.getVersion();
    }
}
