// Stand-in for the camera QR scanner (a camera and a barcode detector: a device). There is no camera here:
// it answers at once with the barcode a test hands it through `scanned`, and with no data (nothing scanned) otherwise.
package com.fenlevex.scan_qr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;

public class BarcodeCaptureActivity extends Activity {

    public static Barcode scanned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (scanned != null) {
            Intent data = new Intent();
            data.putExtra("Barcode", scanned);
            setResult(CommonStatusCodes.SUCCESS, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
