/*
 * A Button that, outside the layout editor, sets a typeface looked up by name through App. The
 * name is Zoe2ePSU unless android:fontFamily gives one. When android:text refers to a string
 * resource, the button shows App's text for that resource's name. It re-applies android:textStyle
 * as a span over the whole label.
 */
package com.fenlevex.common.utils.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

import com.fenlevex.App;

public class HFButton extends Button {

	private static final String TAG = HFButton.class.getSimpleName();

	public HFButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// All customizing is skipped when isInEditMode() is true, so design-time previews show a
		// stock button.
		if (isInEditMode() == false) {
			applyAttributes(attrs);
		}
	}

	public HFButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode() == false) {
			applyAttributes(attrs);
		}
	}

	public HFButton(Context context) {
		super(context);
		if (isInEditMode() == false) {
			applyAttributes(null);
		}
	}

	private void applyAttributes(AttributeSet atributes) {
		String typefaceName = "Zoe2ePSU";
		if (atributes != null) {
			String fontFamily = atributes.getAttributeValue("http://schemas.android.com/apk/res/android", "fontFamily");

			if(fontFamily != null) {
				typefaceName = fontFamily;
			}

            String textStr = atributes.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            if (textStr != null && textStr.length() > 0) {
            	int textId = 0;
            	textStr = textStr.replace("@", "");
            	try {
            		textId = Integer.parseInt(textStr);
            	} catch (Exception e) {
				}
            	if (textId > 0) {
            		CharSequence txt;
					// Any failure in the name or text lookup falls back to showing the numeric id
					// itself as the label, e.g. "2131099700".
					try {
						String string = getContext().getResources().getResourceName(textId);

						final String entry = string.replace("com.fenlevex:string/", "");
						txt = App.getInstance2().getTextForKey(entry);
					} catch (Exception e) {
						Log.d(TAG, "");
						txt = String.valueOf(textId);
					}
				    if (txt != null) {
				    	// textStyle arrives as a hex flag string: "0x1" is bold, "0x2" italic,
				    	// "0x3" both. Any other value sets the text with no span.
				    	String textStyleStr = atributes.getAttributeValue("http://schemas.android.com/apk/res/android", "textStyle");
				             
				        if (textStyleStr != null) {
				            if(textStyleStr.equals("0x1")){ //Bold
				                SpannableString str = new SpannableString(txt);
				                // The span runs from 0 to txt.length(), so it covers the whole
				                // label. Exclusive bounds mean text inserted at either edge is not
				                // styled.
				                str.setSpan(new StyleSpan(Typeface.BOLD), 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				                setText(str);
				            } else if(textStyleStr.equals("0x2")){ //Italic
				            	SpannableString str = new SpannableString(txt);
				            	str.setSpan(new StyleSpan(Typeface.ITALIC), 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				                setText(str);
				            } else if(textStyleStr.equals("0x3")){ //Bold-Italic
				            	SpannableString str = new SpannableString(txt);
				            	str.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				                setText(str);
				            } else {
				            	setText(txt);
				            }
				        } else {
				            setText(txt);
				        }
				        
				    }
            		
            	}
            }
		}
		// This is reached whether or not attributes were given. A font name App does not know
		// leaves the current typeface.
		Typeface face = App.getInstance2().getFont(typefaceName);
        if (face != null) {
        	setTypeface(face, Typeface.NORMAL);
        }
	}

}
