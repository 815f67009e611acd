/*
 * Builds the text of a reminder notification from an alarm broadcast and shows it. The settings
 * object, title and an open or close marker all arrive as intent extras. The marker picks the
 * begin text with the open date or the end text with the close date.
 */
package com.fenlevex.fragments.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.common.DateFormatter;
import com.fenlevex.data.notifications.NotificationSettings;

public class AlarmOpenCloseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("mylog356", "action="+intent.getAction());
        NotificationSettings notif= (NotificationSettings) intent.getSerializableExtra("ALARM_INTENT_EXTRA_NOTIF");
        String notifTitle=intent.getStringExtra("ALARM_INTENT_EXTRA_TITLE");
        String action=intent.getStringExtra("ALARM_ACTION_SET");


        // A missing marker, or one other than "open" or "close", leaves the content text empty.
        // The settings extra is used unconditionally, so it must be present.
        String text="";
        if("open".equals(action)){
            text=notif.getBeginText()+" "+ DateFormatter.formatDate(notif.getOpen());
        }else if("close".equals(action)){
            text=notif.getEndText()+" "+ DateFormatter.formatDate(notif.getClose());
        }
        notif.setContentText(text);


        App.showNotification(context,null,notifTitle,notif,null,true);
    }
}
