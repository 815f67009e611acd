package com.fenlevex.common;

import android.content.Intent;

/**
 * ActivityResultDispatcher calls both methods for each result, handleResult first.
 */
public interface ActivityResultListener {
   /**
    * Receives the activity result with the unmodified request code.
    */
   public void onActivityResult(int requestCode, int resultCode, Intent data);

   /**
    * Receives the activity result with the request code reduced to its low 7 bits (requestCode & 0x7f).
    */
   public void handleResult(int requestCode, int resultCode, Intent data);
}
