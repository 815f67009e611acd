/*
 * An EditText that turns off keyboard suggestions and the full-screen extract editor. When built
 * outside the layout editor, it sets a typeface by name from App (Zoe2ePSU unless
 * android:fontFamily gives one). It resolves android:text and android:hint either as string
 * resources, mapped to App's text for the resource name, or as literal values.
 */
package com.fenlevex.common.utils.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.fenlevex.App;

public class HFEditText extends EditText {

	public HFEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (isInEditMode() == false) {
			applyAttributes(attrs);
		}
	}

	public HFEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode() == false) {
			applyAttributes(attrs);
		}
	}

	public HFEditText(Context context) {
		super(context);
		if (isInEditMode() == false) {
			applyAttributes(null);
		}
	}

    private void applyAttributes(AttributeSet attributeSet) {
    	// OR-ing the flag keeps the input type set by XML, e.g. a number or password class, and
    	// only adds no-suggestions.
    	setInputType(getInputType() | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    	
    	String typefaceName = "Zoe2ePSU";
        if (attributeSet != null) {
            String fontFamilyStr = attributeSet.getAttributeValue("http://schemas.android.com/apk/res/android", "fontFamily");
            if ( fontFamilyStr != null) {
            	typefaceName = fontFamilyStr;
            }
            
            String textStr = attributeSet.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            // Only values starting with '@' are treated as references. In the else branch, literal
            // text is set again, and a missing attribute passes null, which TextView shows as
            // empty.
            if (textStr != null && textStr.length() > 0 && textStr.charAt(0) == '@') {
            	int textId = 0;
            	textStr = textStr.replace("@", "");
            	try {
            		textId = Integer.parseInt(textStr);
            	} catch (Exception e) {
            		// A reference that is not numeric, such as "@abc", is shown as "abc", because
            		// every '@' has already been removed.
            		setText(textStr);
				}
            	if (textId > 0) {
            		String string = getContext().getResources().getResourceName(textId);
            		if (string != null) {
            			String entry = string.replace("com.fenlevex:string/", "");
            			CharSequence txt = App.getInstance2().getTextForKey(entry);
            			if (txt != null) {
            				setText(txt);
            			}
            		}
            	}
            } else {
            	setText(textStr);
            }

            
            // The hint follows the same rules as the text. A non-numeric reference here just keeps
            // the inflated hint, because the catch block is empty.
            String textHintStr = attributeSet.getAttributeValue("http://schemas.android.com/apk/res/android", "hint");
            if (textHintStr != null && textHintStr.length() > 0 && textHintStr.charAt(0) == '@') {
            	int textHintId = 0;
            	textHintStr = textHintStr.replace("@", "");
            	try {
            		textHintId = Integer.parseInt(textHintStr);
            	} catch (Exception e) {
				}
            	if (textHintId > 0) {
            		String string = getContext().getResources().getResourceName(textHintId);
            		if (string != null) {
            			String entry = string.replace("com.fenlevex:string/", "");
            			CharSequence txt = App.getInstance2().getTextForKey(entry);
            			if (txt != null) {
            				setHint(txt);
            			}
            		}
            	}
            } else {
            	setHint(textHintStr);
            }
        }
        
        Typeface face = App.getInstance2().getFont(typefaceName);
        if (face != null) {
        	setTypeface(face, Typeface.NORMAL);
        }
	}


	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening its full-screen edit box, e.g. in
        // landscape. OR-ing it keeps the other IME options.
        outAttrs.imeOptions |= EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        return super.onCreateInputConnection(outAttrs);
    }

}
