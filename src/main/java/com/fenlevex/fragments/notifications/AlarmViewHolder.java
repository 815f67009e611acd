/*
 * Caches the views of one alarm row so the adapter can refill them on every bind without searching
 * the layout again.
 */
package com.fenlevex.fragments.notifications;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.R;

class AlarmViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shadows the base ViewHolder field of the same name, and the constructor sets it to the same
     * view; the adapter attaches the row's tap handler to it.
     */
    View itemView;
    TextView titleView;
    TextView beginTimeView;
    TextView beginTimeBeforeView;
    ImageView deleteIcon;
    LinearLayout deleteLayout;
    TextView endTimeBeforeView;
    TextView endTimeView;
    CheckBox onOffCheckBox;
    TextView onOffText;
    LinearLayout onOffLayout;

    /**
     * Expects v to come from the alarm list-item layout. Any id missing from it leaves that field
     * null, and the matching adapter call would then fail.
     */
    public AlarmViewHolder(View v) {
        super(v);
        itemView=v;
        titleView=(TextView)v.findViewById(R.id.alarm_title);
        beginTimeView=(TextView)v.findViewById(R.id.alarm_text_begin_time);
        beginTimeBeforeView=(TextView)v.findViewById(R.id.alarm_text_begin_time_before);
        deleteIcon=(ImageView)v.findViewById(R.id.alarm_delete);
        deleteLayout=(LinearLayout)v.findViewById(R.id.alarm_delete_layout);
        endTimeBeforeView=(TextView)v.findViewById(R.id.alarm_text_end_time_before);
        endTimeView=(TextView)v.findViewById(R.id.alarm_text_end_time);
        onOffCheckBox=(CheckBox)v.findViewById(R.id.alarm_turn_on_of);
        onOffText=(TextView)v.findViewById(R.id.alarm_text_on_off);
        onOffLayout=(LinearLayout)v.findViewById(R.id.alarm_turn_on_of_layout);
    }
}
