/*
 * Forwards one activity result to a listener twice: first with the request code masked to its low
 * 7 bits, then unchanged.
 */
package com.fenlevex.common;

import android.content.Intent;

public class ActivityResultDispatcher {
    public static void dispatchActivityResult(ActivityResultListener fragment, int requestCode, int resultCode, Intent data) {
        int remainingRequestCode = (requestCode & 0x0000007f); //low 7 bits of the request code
        fragment.handleResult(remainingRequestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
