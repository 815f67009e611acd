// Stand-in for Universal Image Loader's Md5FileNameGenerator (ProGuard name com.f.a.a.a.b.c_2):
// names a cached image after the MD5 of its URI.
package com.f.a.a.a.b;

import java.math.BigInteger;
import java.security.MessageDigest;

public class c_2 {
    public String a(String imageUri) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(imageUri.getBytes("UTF-8"));
            return new BigInteger(1, md5).toString(36);
        } catch (Exception e) {
            return String.valueOf(imageUri.hashCode());
        }
    }
}
