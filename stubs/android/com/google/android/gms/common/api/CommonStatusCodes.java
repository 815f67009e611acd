// Stand-in for Play Services' CommonStatusCodes (com.google.android.gms.common.api): the result code
// the QR scanner activity answers with.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int SUCCESS = 0;
}
