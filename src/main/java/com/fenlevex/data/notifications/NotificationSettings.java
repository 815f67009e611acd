/*
 * Stores one notification or alarm configuration as an ORMLite row in notification_settings. Its
 * schedule is kept as comma-separated strings (dates and weekday numbers) plus open and close
 * times and lead times, and it may hold separate begin and end child rows saved and loaded with
 * it. Setters for title, texts and open/close write through to both children when both exist, so
 * the children follow the parent. The summary methods turn the sound, vibration and LED flags into
 * display text. infoBlock, hfChanges and placeAvatar have no column and exist only in memory.
 */
package com.fenlevex.data.notifications;

import android.graphics.Color;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.DateFormatter;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.entity.RosterUser;
import com.fenlevex.data.infoblock.InfoBlock;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "notification_settings")
public class NotificationSettings implements Serializable{
	/**
	 * allowGeneratedIdInsert lets a row keep an id that is already set, such as the negative type
	 * ids given by NotificationSettingsDao.getOrCreate.
	 */
	@DatabaseField(allowGeneratedIdInsert = true, generatedId = true, columnName = "generate")
	public int generatedId;

	@DatabaseField(columnName = "smallIcon")
	public int smallIcon = R.drawable.messenger_notification;

	@DatabaseField(columnName = "title")
	public String title;

	@DatabaseField(columnName = "action")
	public String action;

	@DatabaseField(columnName = "vibroPattern")
	public int vibroPattern;

	@DatabaseField(columnName = "sound")
	public String sound;

	@DatabaseField(columnName = "contentText")
	public String contentText;
	
	/**
	 * Holds "modelId_title" of the info block, or "0" when there is none. It is both the query key
	 * in NotificationSettingsDao and the prefix of the alarm intent actions.
	 */
	@DatabaseField(columnName = "objectfield")
	public String objectField;
	
	@DatabaseField(columnName = "open", dataType = DataType.DATE)
	public Date open;
	
	@DatabaseField(columnName = "close", dataType = DataType.DATE)
	public Date close;
	
	@DatabaseField(columnName = "isRepeat")
	public boolean isRepeat;

	@DatabaseField(columnName = "turnOnOff")
	public boolean turnOnOff;
	
	/**
	 * Calendar.DAY_OF_WEEK numbers joined by commas, as written by
	 * NotificationHelper.joinWeekdayNumbers.
	 */
	@DatabaseField(columnName = "dayOfWeekByComma")
	public String dayOfWeekByComma;
	
	/**
	 * Dates joined by commas; getDateList parses each one with DateFormatter.parseCalendar.
	 */
	@DatabaseField(columnName = "dayOfDateByComma")
	public String dayOfDateByComma;
	
	@DatabaseField(columnName = "hotelId")
	public int hotelId;
	
	@DatabaseField(columnName = "typeOfDuration")
	public int typeOfDuration;

	/**
	 * Lead time in milliseconds before open; -1 makes scheduleAlarms cancel the open alarm and
	 * skip it.
	 */
	@DatabaseField(columnName = "timeBeforeBegin")
	public long timeBeforeBegin = -1;
	 
	/**
	 * Same as timeBeforeBegin, applied to the close alarm.
	 */
	@DatabaseField(columnName = "timeBeforeEnd")
	public long timeBeforeEnd = -1;
	
	/**
	 * When true, both alarms carry this object; when false, they carry begin and end, and
	 * getActiveTypes reads the children.
	 */
	@DatabaseField(columnName = "sameForBeginAndEnd")
	public boolean sameForBeginAndEnd = true;

	@DatabaseField(columnName = "isLedOn")
	public boolean isLedOn;
	
	@DatabaseField(columnName = "ledColor")
	public int ledColor;
	
	@DatabaseField(columnName = "isSoundOn")
	public boolean isSoundOn = true;
	
	@DatabaseField(columnName = "isVibroOn")
	public boolean isVibroOn = true;

	@DatabaseField(columnName = "soundVolume")
	public int soundVolume = 80;
	
	@DatabaseField(columnName = "showPopup")
	public boolean showPopup = false;
	
	@DatabaseField(columnName = "wakeUpScreen")
	public boolean wakeUpScreen = false;
	
	@DatabaseField(columnName = "notifTitleText")
	public String titleText;

	@DatabaseField(columnName = "notifEndText")
	public String endText;
	
	@DatabaseField(columnName = "notifBeginText")
	public String beginText;
	
	public InfoBlock infoBlock;

	/**
	 * Child rows are created and refreshed with the parent through the foreign settings.
	 */
	@DatabaseField(columnName = "notifSettingsBegin", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	public NotificationSettings begin;
	@DatabaseField(columnName = "notifSettingsEnd", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	public NotificationSettings end;
	
	@DatabaseField(columnName = "user", foreign = true, foreignAutoRefresh = true)
	public RosterUser user;
	
	public ChangeRecord hfChanges;
    public String placeAvatar;

    
    public ChangeRecord getHfChanges() {
		return hfChanges;
	}

	public void setHfChanges(ChangeRecord hfChanges) {
		this.hfChanges = hfChanges;
	}

	/**
	 * With separate begin and end it merges both children's types without duplicates, so begin
	 * with sound and end with sound and LED give [sound, LED]. Otherwise it reads this object's
	 * flags. The order is always sound, vibration, LED, and a vibration pattern of -1 counts as
	 * off.
	 */
	public List<String> getActiveTypes(){
		List<String> types = new ArrayList<>();
		String sound = App.getLocalizedText(R.string.notification_type_of_alarm_sound);
		String vibro = App.getLocalizedText(R.string.settings_vibro);
		String led = App.getLocalizedText(R.string.led);
		if (!sameForBeginAndEnd){
			if (begin != null){
				if (begin.isSoundOn && !types.contains(sound)) types.add(sound);
				if (begin.getVibroPattern() != -1 && !types.contains(vibro)) types.add(vibro);
				if (begin.isLedOn && !types.contains(led)) types.add(led);
			}

			if (end != null){
				if (end.isSoundOn && !types.contains(sound)) types.add(sound);
				if (end.getVibroPattern() != -1 && !types.contains(vibro)) types.add(vibro);
				if (end.isLedOn && !types.contains(led)) types.add(led);
			}
		} else {
			if (isSoundOn) types.add(sound);
			if (getVibroPattern() != -1) types.add(vibro);
			if (isLedOn) types.add(led);
		}
		
		return types;
	}

	/**
	 * Builds a new list on each call, so changing or sorting it has no effect on dayOfDateByComma;
	 * a null string gives an empty list.
	 */
	public List<Calendar> getDateList() {
		List<Calendar> dates = new ArrayList<>();
		if (dayOfDateByComma != null){
			String[] ds = dayOfDateByComma.split(",");
			for (String string : ds) {
				Calendar calendar = DateFormatter.parseCalendar(string);
				dates.add(calendar);
			}
		}
		return dates;
	}

	/**
	 * Joins the active type labels with ", "; with none active it returns an empty string.
	 */
	public String getActiveTypesText() {
		List<String> activeTypes = getActiveTypes();
		String txt = "";
		for (int i = 0; i < activeTypes.size(); i++) {
			if (i == 0){
				txt = activeTypes.get(i);
			} else {
				txt += ", " + activeTypes.get(i);
			}
		}
		return txt;
	}

	
	/** What the notification does (popup, sound, vibration...), as shown in its settings. */
	public String getDisplayText() {
		return getActiveTypesText();
	}

	/**
	 * Returns the same text as getDisplayText.
	 */
	public String getAlarmTypeText() {
		return getActiveTypesText();
	}

	public String getTitleText() {
		return titleText;
	}

	/**
	 * Write-through to the children happens only when both begin and end exist; with just one of
	 * them set, that child is left unchanged.
	 */
	public void setTitleText(String title) {
		if (begin != null && end != null) {
			begin.setTitleText(title);
			end.setTitleText(title);
		}
		this.titleText = title;
	}

	public String getBeginText() {
		// A missing text reads as an empty string, so callers can use it without a null check.
		if (beginText == null ) return "";
		return beginText;
	}

	public void setBeginText(String beginText) {
		if (begin != null && end != null) {
			begin.setBeginText(beginText);
			end.setBeginText(beginText);
		}
		this.beginText = beginText;
	}

	public String getEndText() {
		if (endText == null ) return "";
		return endText;
	}

	public void setEndText(String endText) {
		if (begin != null && end != null) {
			begin.setEndText(endText);
			end.setEndText(endText);
		}
		this.endText = endText;
	}

	public long getTimeBeforeEnd() {
		return timeBeforeEnd;
	}

	public long getTimeBeforeBegin() {
		return timeBeforeBegin;
	}

	public String getDayOfWeekByComma() {
		return dayOfWeekByComma;
	}

	public void setDayOfWeekByComma(String dayOfWeekByComma) {
		this.dayOfWeekByComma = dayOfWeekByComma;
	}

	public String getTimeRangeText(){
		String openStr = DateFormatter.formatDate(open);
		String closeStr = DateFormatter.formatDate(close);
		
		String txt = openStr;
		// The dash and close part are added only when close formats to a non-empty string.
		if (!"".equals(closeStr)) txt+= " - " + closeStr;
		return txt;
	}
	
	public void setObjectFieldFromBlock(InfoBlock infoBlock){
		// Uses the same key format that findByBlock and findActiveByBlock query on.
		objectField = (infoBlock != null ? infoBlock.getModelId() + "_" + infoBlock.getTitle() : "0");
	}
	
	@Override
	public String toString() {
		String txt = "";
		
		txt += " title=" + title;
		txt += " objectId=" + objectField;
		txt += " id=" + generatedId;
		txt += " contentText=" + contentText;
		
		if (open != null){
			txt += " open="+ open.getTime();
		} else {
			txt += " open=null";
		}
		
		if (close != null){
			txt += " close=" + close.getTime();
		} else {
			txt += " close=null";
		}

		txt += " ledColor=" + ledColor;
		txt += " action=" + action;
		txt += " hfchanges=" + hfChanges;
		txt += " placeAvatar=" + placeAvatar;
		txt += " action=" + action;
		
		return txt;
	}
	
	public NotificationSettings() {
	}

	public void setGeneratedId(int generatedId) {
		this.generatedId = generatedId;
	}

	public Date getOpen() {
		return open;
	}

	public void setOpen(Date open) {
		if (begin != null && end != null) {
			begin.setOpen(open);
			end.setOpen(open);
		}
		this.open = open;
	}

	public Date getClose() {
		return close;
	}

	public void setClose(Date close) {
		if (begin != null && end != null) {
			begin.setClose(close);
			end.setClose(close);
		}
		this.close = close;
	}

	public String getObjectField() {
		return objectField;
	}

	public int getSmallIcon() {
		return smallIcon;
	}

	public String getAction() {
		return action;
	}

	public int getVibroPattern() {
		return vibroPattern;
	}

	public String getSound() {
		return sound;
	}

	public String getContentText() {
		return contentText;
	}

	public void setUser(RosterUser user) {
		this.user = user;
	}

	public void setTitle(String title) {
		if (begin != null && end != null) {
			begin.setTitle(title);
			end.setTitle(title);
		}
		this.title = title;
	}

	public void setSmallIcon(int smallIcon) {
		this.smallIcon = smallIcon;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setVibroPattern(int vibroPattern) {
		this.vibroPattern = vibroPattern;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public void setContentText(String contentText) {
		this.contentText = contentText;
	}

	public String getTitle() {
		return title;
	}
	
	public void setLedColor(int ledColor) {
		this.ledColor = ledColor;
	}
	
	public void setLedOn(boolean isLedOn) {
		this.isLedOn = isLedOn;
	}
	
	public boolean isLedOn() {
		return isLedOn;
	}
	
	public int getLedColor() {
		return ledColor;
	}

	/**
	 * Reverse of NotificationHelper.parseLedColor, except that a color matching none of the four
	 * falls back to the blue label rather than white.
	 */
	public String getLedColorName() {
		String name = App.getLocalizedText(R.string.settings_system_led_blue);
		if (ledColor == Color.WHITE) name = App.getLocalizedText(R.string.settings_system_led_white);
		if (ledColor == Color.RED) name = App.getLocalizedText(R.string.settings_system_led_red);
		if (ledColor == Color.GREEN) name = App.getLocalizedText(R.string.settings_system_led_green);
		if (ledColor == Color.BLUE) name = App.getLocalizedText(R.string.settings_system_led_blue);
		return name;
	}

	public void setInfoBlock(InfoBlock infoBlock) {
		this.infoBlock = infoBlock;
	}
	
}
