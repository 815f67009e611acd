/*
 * Supplies alarm rows for one info block to a RecyclerView and turns taps on a row into store and
 * scheduling changes. The list fragment fills alarms through addAlarms. onBindViewHolder derives
 * each row's reminder times from the open and close dates minus the chosen lead time. It also
 * wires three handlers: opening an editor page, deleting, and toggling on or off. Toggling goes
 * through enableAlarm or disableAlarm, which restyle the row. Only when asked to save do they also
 * store the settings and schedule or cancel the alarms.
 */
package com.fenlevex.fragments.notifications;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.DateFormatter;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.notifications.NotificationHelper;
import com.fenlevex.data.notifications.NotificationSettings;
import com.fenlevex.data.notifications.TimeOption;
import com.fenlevex.fragments.PageFragmentListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {


    /**
     * Backing list shared with the fragment through getAlarms; the fragment clears it before each
     * reload.
     */
    List<NotificationSettings> alarms=new ArrayList<>();
    InfoBlock infoBlock;
    PageFragmentListener fragment;

    public List<NotificationSettings> getAlarms() {
        return alarms;
    }

    public NotificationAdapter(InfoBlock infoBlock, PageFragmentListener fragment) {
        this.infoBlock=infoBlock;
        this.fragment=fragment;
    }

    /**
     * Inserts the new items ahead of any already held, then redraws the whole list.
     */
    public void addAlarms(List<NotificationSettings> newAlarms){
        alarms.addAll(0,newAlarms);
        notifyDataSetChanged();
    }

    public void removeAlarm(NotificationSettings notif){
        // The position is read before removal because it cannot be found afterwards. Besides
        // leaving the list, the item has its scheduled alarms cancelled and its stored record
        // deleted.
        int pos= alarms.indexOf(notif);
        alarms.remove(notif);
        NotificationHelper.cancelAlarms(notif,3);
        App.notificationStore.delete(notif);
        d(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_notification_list_object,parent,false);
        return new AlarmViewHolder(v);
    }

    /**
     * With saveToDB false only the row's look changes, as during binding. With true the settings
     * are also stored and their alarms scheduled. disableAlarm follows the same rule but cancels
     * instead of scheduling.
     */
    final void enableAlarm(AlarmViewHolder holder,NotificationSettings notif,boolean saveToDB,int pos){
        holder.onOffCheckBox.setChecked(true);
        holder.beginTimeView.setTextColor(App.getInstance2().getResources().getColor(R.color.darker_black));
        holder.endTimeView.setTextColor(App.getInstance2().getResources().getColor(R.color.darker_black));
        holder.onOffText.setTextColor(App.getInstance2().getResources().getColor(R.color.material_green_500));
        holder.onOffText.setText(App.getLocalizedText(R.string.alarm_on));
        if(saveToDB){
            App.notificationStore.createOrUpdate(notif);
            NotificationHelper.scheduleAlarms(notif);
            c(pos);
        }

    }

    final void disableAlarm(AlarmViewHolder holder,NotificationSettings notif,boolean saveToDB,int pos){
        holder.onOffCheckBox.setChecked(false);
        holder.beginTimeView.setTextColor(App.getInstance2().getResources().getColor(R.color.material_gray_500));
        holder.endTimeView.setTextColor(App.getInstance2().getResources().getColor(R.color.material_gray_500));
        holder.onOffText.setTextColor(App.getInstance2().getResources().getColor(R.color.material_gray_500));
        holder.onOffText.setText(App.getLocalizedText(R.string.alarm_off));
        if(saveToDB){
            App.notificationStore.createOrUpdate(notif);
            NotificationHelper.cancelAlarms(notif,3);
            c(pos);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final AlarmViewHolder holder=(AlarmViewHolder) viewHolder;
        final NotificationSettings alarm=alarms.get(i);
        holder.titleView.setText(alarm.getTitleText());

        // Maps the stored lead times to their options, each carrying a display label and a length
        // in milliseconds.
        TimeOption optionBegin=TimeOption.findOption(alarm.timeBeforeBegin);
        TimeOption optionEnd=TimeOption.findOption(alarm.timeBeforeEnd);

        holder.beginTimeBeforeView.setText(alarm.getBeginText()+" "+ optionBegin.label);
        holder.endTimeBeforeView.setText(alarm.getEndText()+" "+ optionEnd.label);

        // Starts at the current time, which is what is formatted when no open date is set. With an
        // open date of 10:00 and a 15-minute option of 900000 ms, the row shows 9:45.
        Date openDate=new Date();
        if(alarm.getOpen()!=null){
            long openTime=alarm.getOpen().getTime();
            openDate.setTime(openTime-optionBegin.millis);
        }

        String time= DateFormatter.formatDate(openDate);
        // An option whose millis is -1 blanks the time and greys the label instead of showing a
        // computed time. The end time below follows the same rule.
        if(optionBegin.millis!=-1){
            holder.beginTimeView.setText(time);
            holder.beginTimeBeforeView.setTextColor(App.getInstance2().getResources().getColor(R.color.darker_black));
        }else{
            holder.beginTimeView.setText("");
            holder.beginTimeBeforeView.setTextColor(App.getInstance2().getResources().getColor(R.color.material_gray_500));
        }


        Date closeDate=new Date();
        if(alarm.getClose()!=null){
            long closeTime=alarm.getClose().getTime();
            closeDate.setTime(closeTime-optionEnd.millis);
        }
        time=DateFormatter.formatDate(closeDate);
        if(optionEnd.millis!=-1){
            holder.endTimeView.setText(time);
            holder.endTimeBeforeView.setTextColor(App.getInstance2().getResources().getColor(R.color.darker_black));
        }else{
            holder.endTimeView.setText("");
            holder.endTimeBeforeView.setTextColor(App.getInstance2().getResources().getColor(R.color.material_gray_500));
        }
        // Opens an editor page for this alarm on the page stack of the listener given at
        // construction.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationFragment fragment=new NotificationFragment();
                fragment.setBlockInfo(infoBlock);
                fragment.bindViews(alarm);
                NotificationAdapter.this.fragment.pushPage(fragment);
            }
        });

        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAlarm(alarm);
            }
        });

        holder.onOffLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag first and then saves with it, so the store and the row
                // agree on the new state. i is the position this row had when it was bound.
                alarm.turnOnOff=!alarm.turnOnOff;
                if(alarm.turnOnOff){
                    enableAlarm(holder,alarm,true,i);
                }else{
                    disableAlarm(holder,alarm,true,i);
                }
            }
        });

        // Applies the current state without saving, so rebinding a row never writes to the store
        // or reschedules.
        if(alarm.turnOnOff){
            enableAlarm(holder,alarm,false,i);
        }else{
            disableAlarm(holder,alarm,false,i);
        }


    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }


}
