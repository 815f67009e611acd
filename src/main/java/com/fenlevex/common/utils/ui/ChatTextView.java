/*
 * A TextView that, when built, applies a typeface looked up by name through App. The name is
 * MyriadProRegular unless android:fontFamily gives one. If android:text refers to a string
 * resource, the view shows App's text for that resource's name instead.
 */
package com.fenlevex.common.utils.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenlevex.App;

public class ChatTextView extends TextView {

    public ChatTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    public ChatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public ChatTextView(Context context) {
        super(context);
        applyAttributes(null);
    }

    private void applyAttributes(AttributeSet attributeSet) {
    	String typefaceName = "MyriadProRegular";
        if (attributeSet != null) {
            String fontFamilyStr = attributeSet.getAttributeValue("http://schemas.android.com/apk/res/android", "fontFamily");
            if ( fontFamilyStr != null) {
            	typefaceName = fontFamilyStr;
            }

            // A resource reference arrives as '@' followed by the decimal id, e.g. "@2131099700"
            // becomes 2131099700. Literal text fails parseInt and leaves textId at 0, so the text
            // TextView already set stays.
            String textStr = attributeSet.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            if (textStr != null && textStr.length() > 0) {
            	int textId = 0;
            	textStr = textStr.replace("@", "");
            	try {
            		textId = Integer.parseInt(textStr);
            	} catch (Exception e) {
				}
            	if (textId > 0) {
            		String string = getContext().getResources().getResourceName(textId);
            		if (string != null) {
            			// Removing the package prefix turns "com.fenlevex:string/greeting" into
            			// the key "greeting". If App has no text for that key, the resource text
            			// stays.
            			String entry = string.replace("com.fenlevex:string/", "");
            			CharSequence txt = App.getInstance2().getTextForKey(entry);
            			if (txt != null) {
            				setText(txt);
            			}
            		}
            	}
            }
        }
        
        // This runs with or without attributes. If App returns no font for the name, the current
        // typeface is kept.
        Typeface face = App.getInstance2().getFont(typefaceName);
        if (face != null) {
        	setTypeface(face, Typeface.NORMAL);
        }
    }

}
