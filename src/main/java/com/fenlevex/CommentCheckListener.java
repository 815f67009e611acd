/*
 * Toggles a comment layout from a checkbox. Checking the box shows the layout and relabels the box
 * with the cancellation text. Unchecking hides the layout with GONE, so it takes no space, and
 * restores the comment label.
 */
package com.fenlevex;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

class CommentCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final PopupMessageActivity activity;
	final LinearLayout layout;
	final CheckBox checkBox;
	CommentCheckListener(PopupMessageActivity activity, LinearLayout layout, CheckBox checkBox)
	{
		this.activity=activity;
		this.layout=layout;
		this.checkBox=checkBox;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if(isChecked)
		{
			layout.setVisibility(View.VISIBLE);
			checkBox.setText(App.getLocalizedText(R.string.cancellation));
		}
		else
		{
			layout.setVisibility(View.GONE);
			checkBox.setText(App.getLocalizedText(R.string.review_type_comm));
		}
	}
}
