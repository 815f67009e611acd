/*
 * A TextView that, outside the layout editor, sets a typeface by name through App. When
 * android:text refers to a string resource, it shows App's text for that resource's name. It can
 * add a bold, italic or bold-italic span from android:textStyle, and an underline when the app's
 * own "underline" attribute is present. A recognised textStyle also switches the font name to a
 * matching face. That face is applied at the end, so it overrides android:fontFamily and the
 * default Zoe2ePSU.
 */
package com.fenlevex.common.utils.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenlevex.App;

public class HFTextView extends TextView {

	public HFTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (isInEditMode() == false) {
			applyAttributes(attrs);
		}
	}

	public HFTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode() == false) {
			applyAttributes(attrs);
		}
	}

	public HFTextView(Context context) {
		super(context);
		if (isInEditMode() == false) {
			applyAttributes(null);
		}
	}

	private void applyAttributes(AttributeSet attributeSet) {
		String typefaceName = "Zoe2ePSU";
		if (attributeSet != null) {
			String fontFamilyStr = attributeSet.getAttributeValue("http://schemas.android.com/apk/res/android", "fontFamily");
            if( fontFamilyStr != null) {
                typefaceName = fontFamilyStr;
            }

            String textStr = attributeSet.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            // Only values starting with '@' are looked up. Plain text falls to the last branch,
            // and a missing attribute leaves the text unchanged.
            if (textStr != null && textStr.length() > 0 && textStr.charAt(0) == '@') {
            	int textId = 0;
            	textStr = textStr.replace("@", "");
            	try {
            		textId = Integer.parseInt(textStr);
            	} catch (Exception e) {
                    // A reference that is not numeric, e.g. "@abc", is shown as "abc", because
                    // every '@' has been removed.
                    setText(textStr);
				}
            	if (textId > 0) {
            		String string = getContext().getResources().getResourceName(textId);
            		if (string != null) {                               
            			String entry = string.replace("com.fenlevex:string/", "");
            			CharSequence txt = App.getInstance2().getTextForKey(entry);

                        if(txt != null){

                            // The underline attribute is read from the app's own namespace. Any
                            // value, even "false", turns underlining on, because only null is
                            // checked.
                            String textStyleStr = attributeSet.getAttributeValue("http://schemas.android.com/apk/res/android", "textStyle");
                            String underlineInAr = attributeSet.getAttributeValue("http://schemas.android.com/apk/res/com.fenlevex", "underline");

                            // Each recognised style picks a font name: "0x1" gives MyriadPro-Bold,
                            // "0x2" OpenSans-CondLight, and "0x3" OpenSans-CondBold. The StyleSpan
                            // is also added over the whole text.
                            if (textStyleStr != null) {
                                if(textStyleStr.equals("0x1")){ //Bold
                                    SpannableString str = new SpannableString(txt);
                                    str.setSpan(new StyleSpan(Typeface.BOLD), 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    typefaceName = "MyriadPro-Bold";
                                    if( underlineInAr != null ) {
                                        // Flags of 0 give the underline span default behaviour
                                        // over the whole text.
                                        str.setSpan(new UnderlineSpan(), 0, txt.length(), 0);
                                    }
                                    setText(str);
                                } else if(textStyleStr.equals("0x2")) { //Italic
                                    SpannableString str = new SpannableString(txt);
                                    str.setSpan(new StyleSpan(Typeface.ITALIC), 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    typefaceName = "OpenSans-CondLight";
                                    if( underlineInAr != null ) {
                                        str.setSpan(new UnderlineSpan(), 0, txt.length(), 0);
                                    }
                                    setText(str);
                                } else if(textStyleStr.equals("0x3")){ //Bold-Italic
                                    SpannableString str = new SpannableString(txt);
                                    str.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    typefaceName = "OpenSans-CondBold";
                                    if( underlineInAr != null ) {
                                        str.setSpan(new UnderlineSpan(), 0, txt.length(), 0);
                                    }
                                    setText(str);
                                } else {
                                    // An unrecognised textStyle sets the plain text. Here neither
                                    // the underline nor a font change is applied.
                                    setText(txt);
                                }
                            } else {
                                // With no textStyle, a span string is still built, so the
                                // underline can be added on its own.
                                SpannableString str = new SpannableString(txt);
                                if( underlineInAr != null ) {
                                    str.setSpan(new UnderlineSpan(), 0, txt.length(), 0);
                                }
                                setText(str);
                            }

                        }
            		}
            	} 
            }else if(textStr != null) {
            	setText(textStr);
			}
            
        }
		Typeface face = App.getInstance2().getFont(typefaceName);
        if (face != null) {
        	setTypeface(face, Typeface.NORMAL);
        }
        


	}


	/**
	 * This only delegates to TextView, so focus handling is unchanged.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

}
