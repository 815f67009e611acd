// Stand-in for QRGen's android QRCode (ProGuard name net.a.a.a.c_2), drawn through zxing core:
// a(text) = from, a(w, h) = withSize, a() = bitmap.
package net.a.a.a;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public class c_2 {
    private final String text;
    private int width = 125;
    private int height = 125;

    private c_2(String text) {
        this.text = text;
    }

    public static c_2 a(String text) {
        return new c_2(text);
    }

    public c_2 a(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public Bitmap a() {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            // The text is always encoded as UTF-8 here, while QRGen adds this hint only after
            // withCharset is called.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            throw new RuntimeException("Failed to create QR image from text " + text, e);
        }
    }
}
