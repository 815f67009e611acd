/*
 * Loads a fixed set of TrueType fonts from the app's assets once, when the object is built, and
 * hands them out by key. The keys match the font file names without the .ttf extension.
 */
package com.fenlevex.common;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontProvider {
    private Map<String, Typeface> typefaces = new HashMap<>();

    public FontProvider(AssetManager assetManager) {
        // All eight fonts are created eagerly here, so construction costs every asset load up
        // front.
        typefaces.put("FuturaRoundDemi", Typeface.createFromAsset(assetManager, "fonts/FuturaRoundDemi.ttf"));
        typefaces.put("FuturaRound", Typeface.createFromAsset(assetManager, "fonts/FuturaRound.ttf"));
        typefaces.put("MyriadProRegular", Typeface.createFromAsset(assetManager, "fonts/MyriadProRegular.ttf"));
        typefaces.put("MyriadPro-Bold", Typeface.createFromAsset(assetManager, "fonts/MyriadPro-Bold.ttf"));
        typefaces.put("OpenSans-CondBold", Typeface.createFromAsset(assetManager, "fonts/OpenSans-CondBold.ttf"));
        typefaces.put("OpenSans-CondLight", Typeface.createFromAsset(assetManager, "fonts/OpenSans-CondLight.ttf"));
        typefaces.put("OpenSans-CondLightItalic", Typeface.createFromAsset(assetManager, "fonts/OpenSans-CondLightItalic.ttf"));
        typefaces.put("Zoe2ePSU", Typeface.createFromAsset(assetManager, "fonts/Zoe2ePSU.ttf"));
    }

    public Typeface getTypeface(String typeface) {
        // A null, empty or unknown key returns null, so callers need their own fallback typeface.
        if (typeface != null && typeface.length() > 0 && typefaces.containsKey(typeface)) {
            return typefaces.get(typeface);
        }
        return null;
    }
}
