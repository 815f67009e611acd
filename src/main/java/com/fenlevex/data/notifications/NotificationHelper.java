/*
 * Builds, formats and schedules notification settings. createDefault fills a NotificationSettings
 * from app preferences, and the format and join methods turn its comma-separated date and weekday
 * strings into display text or back. The label and value arrays feed the settings pickers.
 * scheduleAlarms reads a settings object's dates, weekdays, open and close times and lead times,
 * then registers wake-up broadcasts to AlarmOpenCloseReceiver for today only. createAlarmIntent
 * builds those broadcasts and cancelAlarms removes them; both build the action as objectField plus
 * "_open" or "_close" with request code 0, so an alarm set by one is matched by the other.
 */
package com.fenlevex.data.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.DateFormatter;
import com.fenlevex.data.entity.RosterUser;
import com.fenlevex.fragments.notifications.AlarmOpenCloseReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class NotificationHelper {
	
	/**
	 * Maps a localized LED label back to a color by comparing it with each label from
	 * ledColorNames; a name matching none of them falls back to white. For example, the localized
	 * "red" label gives Color.RED, and getLedColorName performs the reverse lookup.
	 */
	public static int parseLedColor(String name){
		int color = Color.WHITE;
		if(name.equals(App.getLocalizedText(R.string.settings_system_led_white))) color = Color.WHITE;
		if(name.equals(App.getLocalizedText(R.string.settings_system_led_red))) color = Color.RED;
		if(name.equals(App.getLocalizedText(R.string.settings_system_led_green))) color = Color.GREEN;
		if(name.equals(App.getLocalizedText(R.string.settings_system_led_blue))) color = Color.BLUE;
		
		return color;
	}
	
	/**
	 * getDateList builds a fresh list on every call, so the in-place sort in joinSortedDates
	 * leaves the stored dayOfDateByComma string untouched.
	 */
	public static String formatDates(NotificationSettings n) {
		return joinSortedDates(n.getDateList());
	}

	/**
	 * Keeps the caller's order and joins with a bare comma; an empty list gives an empty string.
	 */
	public static String joinDates(List<Calendar> dates) {
		String str = "";
	    for(int i = 0; i < dates.size(); i++) {
	        Calendar calendar = dates.get(i);
			if(i==0) {
	            str = DateFormatter.formatDateTime(calendar.getTime());
	        } else {
	            str = str + ","+DateFormatter.formatDateTime(calendar.getTime());
	        }
	    }
	    return str;
	}

	public static String joinSortedDates(List<Calendar> dates) {
		// Sorts the caller's list in place, so the caller sees the new order after this returns;
		// entries are then joined with ", ".
		Collections.sort(dates);
		String str = "";
	    for(int i = 0; i < dates.size(); i++) {
	        Calendar calendar = dates.get(i);
			if(i==0) {
	            str = DateFormatter.formatDateTime(calendar.getTime());
	        } else {
	            str = str + ", "+DateFormatter.formatDateTime(calendar.getTime());
	        }
	    }
	    return str;
	}

	/**
	 * Reads dayOfWeekByComma as integers and skips any entry that fails to parse, so "2,4,x" gives
	 * [2, 4]. A space after a comma also fails Integer.parseInt, which means the list must be
	 * written as joinWeekdayNumbers writes it. A null string gives an empty list.
	 */
	public static List<Integer> parseWeekdays(NotificationSettings n) {
		String dates = n.getDayOfWeekByComma();
		
		List<Integer> weekdays = new ArrayList<Integer>();
        if (dates != null){
			String[] split = dates.split(",");
	        for (int i = 0; i < split.length; i++) {
	        	int intValue;
	        	try{
		        	intValue = Integer.parseInt(split[i]);
					weekdays.add(intValue);
	        	} catch (Exception e) {
	        		e.printStackTrace();
	        	}
			}
		}
		return weekdays;
	}

	public static String formatWeekdays(NotificationSettings n) {
		List<Integer> weekdays = parseWeekdays(n);
		String str = "";
	    for(int i = 0; i < weekdays.size(); i++) {
	        // The first entry always passes 0 as the second formatTime argument; later entries
	        // pass 3 only when there are more than three weekdays. With four weekdays, for
	        // example, the first uses 0 and the other three use 3.
	        Calendar calendar = DateFormatter.toCalendar(weekdays.get(i));
			if(i==0) {
	            str = DateFormatter.formatTime(calendar.getTime(), 0);
	        } else {
	        	int len = 0;
	        	if (weekdays.size() > 3) len = 3;
	            str = str + ", "+DateFormatter.formatTime(calendar.getTime(), len);
	        }
	    }
	    return str;
	}

	/**
	 * Writes each date's Calendar.DAY_OF_WEEK (Sunday is 1, Saturday is 7) joined by bare commas,
	 * the form parseWeekdays reads back. Monday and Wednesday give "2,4", and duplicates are kept.
	 */
	public static String joinWeekdayNumbers(List<Calendar> dates) {
		String str = "";
		
		int sizeDates = dates.size();
	    for(int i = 0; i < sizeDates; i++) {
	        final Calendar calendar = dates.get(i);
			if(i==0) {
	            str = calendar.get(Calendar.DAY_OF_WEEK)+"";
	        } else {
	            str = str + ","+calendar.get(Calendar.DAY_OF_WEEK);
	        }
	    }
	    return str;
	}
	
	/**
	 * Uses the same length rule as formatWeekdays, but over calendars the caller already has.
	 */
	public static String formatDateTimes(List<Calendar> s) {
		String str = "";
		int sizeDates = s.size();
		for(int i = 0; i < sizeDates; i++) {
	        final Calendar calendar = s.get(i);
	        
			if(i==0) {
	            str = DateFormatter.formatTime(calendar.getTime(), 0);
	        } else {
	        	int len = 0;
	        	if (sizeDates > 3) len = 3;
	            str = str + ", "+DateFormatter.formatTime(calendar.getTime(), len);
	        }
	    }
	    return str;
	}

	/**
	 * With a null user it builds the fixed alarm profile (alarm icon, vibration pattern 1, blue
	 * LED switched on); with a user it takes the icon for messages and the vibration and LED
	 * values from preferences. Either way the title is the user's display name or "", and sound,
	 * repeat and on/off are switched on.
	 */
	public static NotificationSettings createDefault(RosterUser user, String message, boolean generateBeginEnd) {
		NotificationSettings n = new NotificationSettings();
		n.setUser(user);
		
		String title = (user != null ? user.getDisplayName() : "");

		// HTML in the message is reduced to plain text before it becomes the content text.
		if (message != null && !"".equals(message)){
			message = Html.fromHtml(message).toString();
		}

		String sound = App.getInstance2().getPackagePrefs().getString("system_sound", "");
		// With no stored sound, it falls back to the system default notification ringtone; if that
		// is null too, the sound stays empty.
		if ("".equals(sound)){
			Uri defaultValue = RingtoneManager.getActualDefaultRingtoneUri(App.getInstance2(), RingtoneManager.TYPE_NOTIFICATION);
			if (defaultValue != null){
				sound = defaultValue.toString();
			}
		}
		
		String vibroStr = App.getInstance2().getPackagePrefs().getString("system_vibration_pattern", "0");
		boolean ledbool = App.getInstance2().getPackagePrefs().getBoolean("system_led_switch", true);
		String ledStr = App.getInstance2().getPackagePrefs().getString("system_led", ledColorNames()[0]);
		int color = NotificationHelper.parseLedColor(ledStr);
		// The stored pattern is parsed with Integer.parseInt, so a non-numeric preference value
		// throws here.
		int vibr = Integer.parseInt(vibroStr);
		
		n.setTitle(title);
		n.setContentText(message);
		if (user == null){
			n.setSmallIcon(R.drawable.open_close_alarm_icon);
			n.setVibroPattern(1);
			n.setLedColor(Color.BLUE);
			n.setLedOn(true);
		} else {
			n.setSmallIcon(R.drawable.messenger_notification);
			n.setVibroPattern(vibr);
			n.setLedColor(color);
			n.setLedOn(ledbool);
		}
		n.setAction(MainActivity.ACTION_REPLY);
		n.setSound(sound);
		
		n.isSoundOn  = true;
		n.turnOnOff = true;
		n.isRepeat = true;
		
		n.hotelId = App.getDefaultHotelId();
		
		// The nested calls pass false, so recursion stops after one level. The children get the
		// null-user alarm profile with an empty title, and since the title was set before they
		// existed, the parent's title is not copied into them.
		if(generateBeginEnd) {
			n.begin = NotificationHelper.createDefault(null, null, false);
			n.end = NotificationHelper.createDefault(null, null, false);
		}

		return n;
	}

    /**
     * Reads every ringtone type from RingtoneManager and pairs column 1 of each row
     * (RingtoneManager's title column) with the URI at that cursor position. The cursor is closed
     * before returning, and no rows gives an empty list.
     */
    public static List<NamedValue> listRingtones() {
		RingtoneManager manager = new RingtoneManager(App.getInstance2());
	 	manager.setType(RingtoneManager.TYPE_ALL);
	 	Cursor cursor = manager.getCursor();
	 	
	 	List<NamedValue> list = new ArrayList<NamedValue>();
        if (cursor.moveToFirst()) {
        	while(!cursor.isAfterLast()) {
            	int position = cursor.getPosition();
    			Uri uri = manager.getRingtoneUri(position);
    			list.add(new NamedValue(cursor.getString(1), uri.toString()));
 		        cursor.moveToNext();
        	}
        } 
        cursor.close();
		return list;
    }

    
    /**
     * The order must stay in step with parseLedColor. createDefault uses entry 0 (white) as the
     * default preference value.
     */
    public static String[] ledColorNames(){
    	String[] colors = new String[]{          
	    		App.getLocalizedText(R.string.settings_system_led_white),          
	    		App.getLocalizedText(R.string.settings_system_led_red),          
	    		App.getLocalizedText(R.string.settings_system_led_green),          
	    		App.getLocalizedText(R.string.settings_system_led_blue),
    		};
    	return colors;
    }
    
    public static CharSequence[] vibroPatternLabels(){
    	return new CharSequence[]{
                App.getLocalizedText(R.string.settings_vibro_1short),
                App.getLocalizedText(R.string.settings_vibro_2short),
                App.getLocalizedText(R.string.settings_vibro_3short),
                App.getLocalizedText(R.string.settings_vibro_1long),
                App.getLocalizedText(R.string.settings_vibro_2long),
                App.getLocalizedText(R.string.settings_vibro_1short_long),
                App.getLocalizedText(R.string.settings_vibro_1long_2short),
            };
    }
    
    /**
     * Same labels as vibroPatternLabels with one extra label in front, so its eight entries line
     * up one to one with vibroPatternValues.
     */
    public static CharSequence[] vibroPatternLabelsWithZero(){
    	return new CharSequence[]{
    			App.getLocalizedText(R.string.setting_vibro_zero),
                App.getLocalizedText(R.string.settings_vibro_1short),
                App.getLocalizedText(R.string.settings_vibro_2short),
                App.getLocalizedText(R.string.settings_vibro_3short),
                App.getLocalizedText(R.string.settings_vibro_1long),
                App.getLocalizedText(R.string.settings_vibro_2long),
                App.getLocalizedText(R.string.settings_vibro_1short_long),
                App.getLocalizedText(R.string.settings_vibro_1long_2short),
            };
    }
    
    /**
     * "-1" pairs with the extra first label, and getActiveTypes treats a pattern of -1 as no
     * vibration; "0" to "6" pair with the seven labels that follow.
     */
    public static CharSequence[] vibroPatternValues(){
    	return new CharSequence[]{
    			"-1",
                "0",
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
            };
    }

    /**
     * Seven millisecond arrays in the same order as the seven vibroPatternLabels; values 0 to 6
     * have a row each and -1 has none.
     */
    public static long[][] vibroPatterns() {
    	return new long[][]{
    		new long[]{0, 100}, //1 шорт
    		new long[]{0, 100, 200, 100}, //2 шорт
    		new long[]{0, 100, 200, 100, 200, 100}, //3 шорт
            new long[]{0, 500}, //1 ронг
            new long[]{0, 500, 200, 500}, //2 ронг
            new long[]{0, 100 ,200, 500},//1 шорт 1 ронг
            new long[]{0, 500, 200, 100, 200, 100}, //1 ронг 2 шорта
    		};
    }
	
    
	/**
	 * alertType 1 cancels the open alarm, 2 the close alarm and 3 both; any other value does
	 * nothing. The intents match those from createAlarmIntent by component, action and request
	 * code 0, and extras play no part in that match. The change broadcast is sent only when the
	 * close branch runs.
	 */
	public static void cancelAlarms(NotificationSettings n, int alertType){
        AlarmManager aManager = (AlarmManager) App.getInstance2().getSystemService(Context.ALARM_SERVICE);
        if (alertType == 1 || alertType == 3){
	        Intent intent2 = new Intent(App.getInstance2(), AlarmOpenCloseReceiver.class); 
	        intent2.setAction(n.getObjectField() + "_" + "open");
	        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(App.getInstance2(), 0, intent2, 0);
	        aManager.cancel(pendingIntent2);
        }
        
        if (alertType == 2 || alertType == 3){
	        Intent intent1 = new Intent(App.getInstance2(), AlarmOpenCloseReceiver.class); 
	        intent1.setAction(n.getObjectField() + "_" + "close");
	        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(App.getInstance2(), 0, intent1, 0);
	        aManager.cancel(pendingIntent1);

			AppUtils.sendAlarmChangedBroadcast();
        }
	}

    public static void scheduleAlarms(NotificationSettings alarmInfoTemplate) {
        AlarmManager manager = (AlarmManager) App.getInstance2().getSystemService(Context.ALARM_SERVICE);
        
        // Both pending intents are built first. FLAG_UPDATE_CURRENT refreshes the extras of any
        // that already exist, even when no alarm ends up being set.
        PendingIntent startIntent = NotificationHelper.createAlarmIntent("open", alarmInfoTemplate);
        PendingIntent killIntent = NotificationHelper.createAlarmIntent("close", alarmInfoTemplate);
        
        long openTime = 0;
        long closeTime = 0;
        
        // A lead time of -1 marks that side as disabled, so any alarm already set for it is
        // removed.
        if (alarmInfoTemplate.getTimeBeforeBegin()==-1){
			cancelAlarms(alarmInfoTemplate, 1);
        }
        if (alarmInfoTemplate.getTimeBeforeEnd()==-1){
			cancelAlarms(alarmInfoTemplate, 2);
        }

        
        List<Calendar> dates = alarmInfoTemplate.getDateList();
        if (dates.size()>0){
            Calendar now = Calendar.getInstance();
            // now is shifted by the hotel time difference so that "today" and the clock fields are
            // read in the hotel's time; the difference is added back once the times are computed.
            now.setTimeInMillis(System.currentTimeMillis() - App.getHotelTimeDiff());
            
            for (Calendar calendar : dates) {
            	int dayCal = calendar.get(Calendar.DAY_OF_YEAR);
            	int dayNow = now.get(Calendar.DAY_OF_YEAR);
            	int yearNow = now.get(Calendar.YEAR);
            	int yearCal = calendar.get(Calendar.YEAR);
            	
            	// Only a listed date that falls on today can produce times, so nothing is
            	// scheduled for future dates; this depends on open and close both being set.
            	boolean isToday = (yearCal == yearNow && dayCal == dayNow);
            	
				if (isToday && alarmInfoTemplate.getOpen()!=null && alarmInfoTemplate.getClose() != null){
	            	Calendar open = (Calendar) now.clone();
	            	open.set(Calendar.HOUR_OF_DAY, alarmInfoTemplate.getOpen().getHours());
	            	open.set(Calendar.MINUTE, alarmInfoTemplate.getOpen().getMinutes());
	            	open.set(Calendar.SECOND, 0);
	            	
	            	Calendar close = (Calendar) now.clone();
	            	close.set(Calendar.HOUR_OF_DAY, alarmInfoTemplate.getClose().getHours());
	            	close.set(Calendar.MINUTE, alarmInfoTemplate.getClose().getMinutes());
	            	close.set(Calendar.SECOND, 0);
	            	
	            	// A close time earlier than the open time means the range runs past midnight.
	            	// With open 22:00 and close 02:00, for example, close moves to 02:00 tomorrow.
	            	if (close.before(open)) {
	            		close.add(Calendar.DAY_OF_WEEK, 1);
					}
	            	
					// The lead time is in milliseconds. With open at 09:00 and timeBeforeBegin
					// 600000, the alarm fires at 08:50.
					openTime = open.getTimeInMillis() + App.getHotelTimeDiff() - alarmInfoTemplate.getTimeBeforeBegin();
					closeTime = close.getTimeInMillis()	+ App.getHotelTimeDiff() - alarmInfoTemplate.getTimeBeforeEnd();
				}
			}
        }
        
        // The weekday pass runs after the date pass, so a weekday that matches today overwrites
        // any times found from the date list.
        List<Integer> weekdays = parseWeekdays(alarmInfoTemplate);
        if (weekdays.size()>0){
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(System.currentTimeMillis() - App.getHotelTimeDiff());
            
            for (Integer weekday : weekdays) {
				if (now.get(Calendar.DAY_OF_WEEK) == weekday && alarmInfoTemplate.getOpen()!=null && alarmInfoTemplate.getClose() != null){
	            	Calendar open = (Calendar) now.clone();
	            	open.set(Calendar.HOUR_OF_DAY, alarmInfoTemplate.getOpen().getHours());
	            	open.set(Calendar.MINUTE, alarmInfoTemplate.getOpen().getMinutes());
	            	open.set(Calendar.SECOND, 0);
	            	
	            	Calendar close = (Calendar) now.clone();
	            	close.set(Calendar.HOUR_OF_DAY, alarmInfoTemplate.getClose().getHours());
	            	close.set(Calendar.MINUTE, alarmInfoTemplate.getClose().getMinutes());
	            	close.set(Calendar.SECOND, 0);

	            	if (close.before(open)) {
	            		close.add(Calendar.DAY_OF_WEEK, 1);
					}
	            	
					openTime = open.getTimeInMillis()
							+ App.getHotelTimeDiff()
							- alarmInfoTemplate.getTimeBeforeBegin();
					
					closeTime = close.getTimeInMillis()
							+ App.getHotelTimeDiff()
							- alarmInfoTemplate.getTimeBeforeEnd();
					
				}
			}
		} 

        long nowDate = new Date().getTime();

        // A time still 0 (nothing matched today) or already past is never scheduled. On API 19 and
        // later, plain set is inexact, so setExact is used to fire on time.
        if (openTime > nowDate && alarmInfoTemplate.getTimeBeforeBegin() != -1){
			if (Build.VERSION.SDK_INT >= 19) {
				manager.setExact(AlarmManager.RTC_WAKEUP, openTime,	startIntent);
			} else {
				manager.set(AlarmManager.RTC_WAKEUP, openTime, startIntent);
			}
		}

        if (closeTime > nowDate  && alarmInfoTemplate.getTimeBeforeEnd() != -1 && closeTime > new Date().getTime()){
			if (Build.VERSION.SDK_INT >= 19) {
				manager.setExact(AlarmManager.RTC_WAKEUP, closeTime, killIntent);
			} else {
				manager.set(AlarmManager.RTC_WAKEUP, closeTime, killIntent);
			}
		}
        
		AppUtils.sendAlarmChangedBroadcast();
    }

	/**
	 * The action objectField + "_" + intentAction must match the one cancelAlarms builds. When
	 * begin and end differ, the open intent carries begin and the close intent carries end;
	 * otherwise both carry the template itself. The title is always the parent's. An action other
	 * than "open" or "close" gets no settings extra.
	 */
	public static PendingIntent createAlarmIntent(String intentAction, NotificationSettings alarmInfo) {

		Intent intent = new Intent(App.getInstance2(), AlarmOpenCloseReceiver.class); 
		intent.setAction(alarmInfo.getObjectField() + "_" + intentAction);
		NotificationSettings openOne;
		NotificationSettings closetOne;
		if (!alarmInfo.sameForBeginAndEnd){
			openOne = alarmInfo.begin;
			closetOne = alarmInfo.end;
		} else {
			openOne = alarmInfo;
			closetOne = alarmInfo;
		}
		if ("open".equals(intentAction)) intent.putExtra("ALARM_INTENT_EXTRA_NOTIF", openOne);
		if ("close".equals(intentAction)) intent.putExtra("ALARM_INTENT_EXTRA_NOTIF", closetOne);
		intent.putExtra("ALARM_ACTION_SET", intentAction);
		intent.putExtra("ALARM_INTENT_EXTRA_TITLE",alarmInfo.getTitle());
		// Request code 0 is shared, so the distinct actions are what keep the open and close
		// alarms apart; FLAG_UPDATE_CURRENT replaces the extras of a pending intent that already
		// exists.
		PendingIntent startIntent = PendingIntent.getBroadcast(App.getInstance2(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return startIntent;
    }
}
