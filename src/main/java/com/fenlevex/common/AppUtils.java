/*
 * Static helpers shared across the app: dialog building, notification sound playback, app
 * broadcasts, keyboard and toast control, bitmap decoding, text highlighting, number and plural
 * formatting, and profile sorting. Dialogs described by a DialogParametr are built by buildDialog.
 * Its buttons go through PositiveClickListener and NegativeClickListener, so the dialog is
 * dismissed before the caller's listener runs, and ButtonColorListener tints the buttons once the
 * dialog is shown. Change notification links several helpers: sendNotifyChange broadcasts and then
 * calls updateBadgeCount, which sums unread changes and unread chat messages for the badge.
 */
package com.fenlevex.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ak;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.PopupMessageActivity;
import com.fenlevex.R;
import com.fenlevex.common.dialog.CheckableListAdapter;
import com.fenlevex.common.plurals.PluralRules;
import com.fenlevex.data.AlertDialogBuilder;
import com.fenlevex.data.DialogParametr;
import com.fenlevex.data.changes.ChangeProcessor;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.dto.Profile;
import com.fenlevex.data.dto.ProfileField;
import com.fenlevex.data.dto.Section;
import com.fenlevex.data.notifications.NotificationSettings;
import com.fenlevex.smack_messenger.SmackService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class AppUtils {

    /**
     * Action sent by sendNotifyChange, with no extras, and only when a default hotel with an id is
     * set.
     */
    public static final String BROADCAST_NOTIFY_CHANGES_HAPPEN = App.classNamePrefix + "BROADCAST_NOTIFY_CHANGES_HAPPEN";
    /**
     * Action sent by sendChangesBroadcast; the changed records travel under the
     * BROADCAST_NOTIFY_CHANGES_LIST_EXTRA key.
     */
    public static final String BROADCAST_NOTIFY_CHANGES_HAPPEN_INSIDE = App.classNamePrefix + "BROADCAST_NOTIFY_CHANGES_HAPPEN_INSIDE";
    public static final String BROADCAST_NOTIFY_CHANGES_LIST_EXTRA = App.classNamePrefix + "BROADCAST_NOTIFY_CHANGES_LIST_EXTRA";

	/**
	 * Plays a sound through the given player on the notification stream. volume is a percentage,
	 * so 50 gives 0.5 on both channels. playHide turns on looping. A positive play_time attaches a
	 * PlayerPreparedListener, whose timer stops and resets the player when its countdown ends.
	 * Errors from setDataSource and prepare are thrown to the caller.
	 */
	public static void playSound(MediaPlayer mp, String alertSound, final int volume, final int play_time, boolean playHide, boolean dateNot) throws IllegalArgumentException, IllegalStateException, IOException
	{
		// A null sound falls back to the system's default notification ringtone URI.
		if (alertSound == null)
		{

			String defaultNotificationString = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString();

			alertSound = defaultNotificationString;

		}

		// reset returns the player to the idle state, the only state in which setDataSource is
		// allowed, so one player can be reused for every call.
		mp.reset();
		mp.setDataSource(App.getInstance2(), Uri.parse(alertSound));
		mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);

		mp.setLooping(playHide);

		if (play_time > 0)
		{
			mp.setOnPreparedListener(new PlayerPreparedListener(play_time));
		}

		mp.setVolume(volume / 100f, volume / 100f);
		mp.prepare();
		mp.start();

	}

    /**
     * Builds a list dialog over a CheckableListAdapter; the negative button only dismisses. With
     * check boxes or forceOkButton, the OK button gets okListener, and item_click_listener is
     * given to the adapter only when it is non-null and not equal to okListener. Otherwise
     * item_click_listener goes to the adapter as it is, null included.
     */
    public static AlertDialog createAlertDialog(Context activity, String title, CheckableListAdapter adapter, DialogInterface.OnClickListener okListener, boolean forceOkButton, DialogInterface.OnClickListener item_click_listener) {

		AlertDialog.Builder dialog_builder = new AlertDialog.Builder(activity);
        dialog_builder.setTitle(title);

		dialog_builder.setNegativeButton(App.getLocalizedText(R.string.negative_alert_dialog), new DismissClickListener());

        // the OK button is shown only for check box lists or when forced
        if (adapter.useCheckBox || forceOkButton) {
			dialog_builder.setPositiveButton(App.getLocalizedText(R.string.positive_alert_dialog), okListener);
            if (item_click_listener != null && !okListener.equals(item_click_listener)) {
                adapter.setClickListener(item_click_listener);
            }
		}
		else
		{
			adapter.setClickListener(item_click_listener);
		}


        // The builder gets no item listener of its own; item clicks are handled through the
        // adapter's listener, and the adapter is handed the dialog after create.
        dialog_builder.setAdapter(adapter, null);
        AlertDialog dialog = dialog_builder.create();
        adapter.setDialog(dialog);
        dialog.setOnShowListener(new ListDialogButtonColorListener(dialog));
        return dialog;
	}
	/**
	 * Builds and shows the dialog; nothing happens when the parameter has no context.
	 */
	public static void showDialog(DialogParametr dialogParametr)
	{
        if (dialogParametr.getContext() != null) {
			buildDialog(dialogParametr).show(); // show dialog
		}

	}

	/**
	 * Opens PopupMessageActivity to show the dialog there. The parameter is both stored statically
	 * on PopupMessageActivity and put in the intent, and the notification settings go in under
	 * NOTIF_SETTINGS. Nothing happens without a context.
	 */
	public static void startPopupActivity(DialogParametr dialogParametr, NotificationSettings net)
	{

        if (dialogParametr.getContext() != null) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			PopupMessageActivity.setDialogParam(dialogParametr);
            intent.setClass(dialogParametr.getContext(), PopupMessageActivity.class);
			// NEW_TASK is needed to start an activity from a context that is not an Activity, such
			// as a service or the application.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("NOTIF_SETTINGS", net);
			intent.putExtra("dialog_paramentr", dialogParametr);

			Log.d("mylog678", " startActivity" + dialogParametr);
            dialogParametr.getContext().startActivity(intent);
		}

	}

	/**
	 * Draws the view into a new ARGB_8888 bitmap of its current size. The view must already have a
	 * non-zero width and height, because createBitmap rejects zero sizes.
	 */
	public static Bitmap captureViewBitmap(View v)
	{

		Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(returnedBitmap);
		// Laying the view out at 0,0 with its own size makes it draw from the bitmap's top-left
		// corner.
		v.layout(0, 0, v.getWidth(), v.getHeight());

		v.draw(c);

		return returnedBitmap;
	}

	/**
	 * Each part of the dialog is added only when the parameter supplies it, so a parameter with
	 * only a message gives a dialog without buttons. Button clicks go through
	 * PositiveClickListener and NegativeClickListener, which dismiss first and then call the
	 * parameter's own listeners.
	 */
	public static AlertDialog buildDialog(DialogParametr dialogParametr)
	{

        final AlertDialog.Builder dialog_builder = new AlertDialog.Builder(dialogParametr.getContext());
		if (dialogParametr.getTitle() != null)
			dialog_builder.setTitle(dialogParametr.getTitle());
		if (dialogParametr.getNegativeText() != null)
			dialog_builder.setNegativeButton(dialogParametr.getNegativeText(), new NegativeClickListener(dialogParametr));
		if (dialogParametr.getMessage() != null)
			dialog_builder.setMessage(dialogParametr.getMessage());
		if (dialogParametr.getView() != null)
			dialog_builder.setView(dialogParametr.getView());

		if (dialogParametr.getPositiveText() != null)
			dialog_builder.setPositiveButton(dialogParametr.getPositiveText(), new PositiveClickListener(dialogParametr));

        final AlertDialog dialog = dialog_builder.create();
		// The buttons exist only once the dialog is shown, so coloring them waits for the show
		// listener.
		dialog.setOnShowListener(new ButtonColorListener(dialog));

		return dialog;
	}

	/**
	 * Shows a yes/no dialog with the sign-in confirmation texts. Both listeners are passed through
	 * unchanged and run after the dialog has been dismissed.
	 */
	public static void showAuthConfirmDialog(ak activity, OnClickListener negativeClickListener, OnClickListener positiveClickListener)
	{
        final AlertDialogBuilder dialog_params = new AlertDialogBuilder(activity);
        dialog_params.setTitle(App.getLocalizedText(R.string.auth_confirm_title)).setMessage(App.getLocalizedText(R.string.auth_confirm_desc))
                .setNegativeText(App.getLocalizedText(R.string.negative_alert_dialog)).setPositiveText(App.getLocalizedText(R.string.positive_alert_dialog)).setPositiveListener(positiveClickListener)
                .setNegativeListener(negativeClickListener);
        AppUtils.showDialog(dialog_params.build());

	}

	/** Asks the guest to sign in: the positive listener goes on to the sign-in. */
	public static void showConfirmDialog(ak activity, OnClickListener negativeClickListener, OnClickListener positiveClickListener)
	{
		showAuthConfirmDialog(activity, negativeClickListener, positiveClickListener);
	}

	/**
	 * Shows the very same dialog as showAuthConfirmDialog, with identical texts and listeners.
	 */
	public static void showLoginRequiredDialog(ak activity, OnClickListener negativeClickListener, OnClickListener positiveClickListener)
	{
		showAuthConfirmDialog(activity, negativeClickListener, positiveClickListener);
	}

	/**
	 * Asks the user to request initialization at the default hotel. The hotel's name is appended
	 * to the message, so a default hotel must be set. The positive button calls
	 * resultListener.onStart. The negative button shows a follow-up message, then calls onFinish
	 * and onFailure.
	 */
	public static void showNotInitializedDialog(ak activity, ResultListener resultListener)
	{

        final AlertDialogBuilder dialog_params = new AlertDialogBuilder(activity);
        dialog_params.setTitle(App.getLocalizedText(R.string.initialized_confirm_title))
                .setMessage(App.getLocalizedText(R.string.popup_not_initialize_text_without_hotel) + " "
                        + App.getDefaultHotel().getName())
                .setNegativeText(App.getLocalizedText(R.string.negative_alert_dialog))
                .setPositiveText(App.getLocalizedText(R.string.popup_not_initialized_zapros).toUpperCase())
                .setPositiveListener(new CallbackClickListener(resultListener))
                .setNegativeListener(new NotInitializedClickListener(activity, resultListener));
        AppUtils.showDialog(dialog_params.build());

	}

	/**
	 * Logs strings longer than 4000 characters in pieces of at most 4000. For 9000 characters,
	 * chunkCount is 2 and the pieces are 0–4000, 4000–8000 and 8000–9000. The last piece is taken
	 * to the end of the string.
	 */
	public static void logLongMessage(String tag, String string)
	{

		if (string.length() > 4000)
		{
			Log.v(tag, "sb.length = " + string.length());
			int chunkCount = string.length() / 4000; // integer division
			for (int i = 0; i <= chunkCount; i++)
			{
				int max = 4000 * (i + 1);
				if (max >= string.length())
				{
					Log.v(tag, "chunk " + i + " of " + chunkCount + ":" + string.substring(4000 * i));
				}
				else
				{
					Log.v(tag, "chunk " + i + " of " + chunkCount + ":" + string.substring(4000 * i, max));
				}
			}
		}
		else
		{
			Log.v(tag, string);
		}
	}

	/**
	 * Maps the codes 153 to 159 to weekday numbers with Sunday as 1 and Saturday as 7, as in
	 * java.util.Calendar; any other code gives 0.
	 */
	public static int mapWeekdayCode(int i)
	{

		int day;
		switch (i)
		{

			case 153:
				day = 2; //пн
				break;
			case 154:
				day = 3; //вт
				break;
			case 155:
				day = 4; //ср
				break;
			case 156:
				day = 5; //чт
				break;
			case 157:
				day = 6; //пт
				break;
			case 158:
				day = 7; //сб
				break;
			case 159:
				day = 1; //вс
				break;
			default :
				day = 0;
				break;
		}

		return day;
	}

	/**
	 * Sends the system ALARM_CHANGED broadcast with alarmSet true when the default hotel has
	 * stored notifications, and false when it has none.
	 */
	public static void sendAlarmChangedBroadcast()
	{
		if (App.notificationStore.getNotifications(App.getDefaultHotelId()).size() > 0)
		{
			Intent bintent = new Intent("android.intent.action.ALARM_CHANGED");
			bintent.putExtra("alarmSet", true);
			App.getInstance2().sendBroadcast(bintent);
		}
		else
		{
			Intent bintent = new Intent("android.intent.action.ALARM_CHANGED");
			bintent.putExtra("alarmSet", false);
			App.getInstance2().sendBroadcast(bintent);
		}
	}

	/**
	 * Turns a duration in milliseconds into a localized days, hours and minutes phrase. Each unit
	 * word is chosen by the plural category of its own count. Days and hours are left out when
	 * zero; minutes are always shown. For 90,000,000 ms: 1 day, 25 − 24 = 1 hour and 1500 − 1440 −
	 * 60 = 0 minutes, so all three parts appear.
	 */
	public static String formatLastSeen(long lastSeen)
	{
        final long time_in_days = TimeUnit.MILLISECONDS.toDays(lastSeen);                      // время в днях
        final long time_in_hours = TimeUnit.MILLISECONDS.toHours(lastSeen) - TimeUnit.DAYS.toHours(time_in_days); // остаток
        final long time_in_minutes = TimeUnit.MILLISECONDS.toMinutes(lastSeen) - TimeUnit.DAYS.toMinutes(time_in_days) - TimeUnit.HOURS.toMinutes(time_in_hours);        //остаток

        final Locale locale = new Locale(App.getInstance2().getDefaultLanguage().getCode());
        final PluralRules p = PluralRules.forLocale(locale);
        final String time_min = App.getTranslatedString("plurals_chat_last_seen_minute_" + PluralRules.toKeySuffix(p.select((int) time_in_minutes)));
        final String time_day = App.getTranslatedString("plurals_chat_last_seen_day_" + PluralRules.toKeySuffix(p.select((int) time_in_days)));
        final String time_hour = App.getTranslatedString("plurals_chat_last_seen_hour_" + PluralRules.toKeySuffix(p.select((int) time_in_hours)));
        return time_in_days != 0 ? (time_in_hours != 0 ? String.format("%d " + time_day + " %d " + time_hour + " %d " + time_min, time_in_days, time_in_hours, time_in_minutes)
                : String.format("%d " + time_day + " %d " + time_min, time_in_days, time_in_minutes)) : (time_in_hours != 0 ? String.format("%d " + time_hour + " %d " + time_min, time_in_hours, time_in_minutes)
                : String.format("%d " + time_min, time_in_minutes));
	}

	/**
	 * Broadcasts the given change records with BROADCAST_NOTIFY_CHANGES_HAPPEN_INSIDE. They are
	 * first copied into a new ArrayList, so the intent carries its own list rather than the
	 * caller's.
	 */
	public static void sendChangesBroadcast(List<ChangeRecord> fixedList)
	{

		Intent aintent = new Intent(BROADCAST_NOTIFY_CHANGES_HAPPEN_INSIDE);

		ArrayList<ChangeRecord> changes = new ArrayList<ChangeRecord>();
		changes.addAll(fixedList);
		aintent.putExtra(BROADCAST_NOTIFY_CHANGES_LIST_EXTRA, changes);
		App.getInstance2().sendBroadcast(aintent);
	}

	/**
	 * Shows a short toast and cancels it after 1000 ms through ToastCancelRunnable. new Handler()
	 * binds to the calling thread's Looper, so this must run on a thread that has one, such as the
	 * main thread.
	 */
	public static void showToast(Context context, String toast)
	{
        final Toast toast_dialog = Toast.makeText(context, toast, Toast.LENGTH_SHORT);
		toast_dialog.show();

        final Handler handler = new Handler();
        handler.postDelayed(new ToastCancelRunnable(toast_dialog), 1000);

	}

	/**
	 * method is only logged. The change broadcast needs a default hotel with an id, but the badge
	 * is refreshed in every case.
	 */
	public static void sendNotifyChange(String method)
	{

		Log.d("mylog467", "sendNotifyChangeIntent=" + method);

		if (App.getDefaultHotel() != null && App.getDefaultHotel().getId() != null)
		{
            Intent intent2 = new Intent(BROADCAST_NOTIFY_CHANGES_HAPPEN);
            App.getInstance2().sendBroadcast(intent2);
		}
		updateBadgeCount();
	}

	/**
	 * Asks SmackService, through its manager action, to reconnect; settings goes in as the
	 * just_refresh extra.
	 */
	public static void sendRefreshBroadcast(boolean settings)
	{

        final Intent intent = new Intent(SmackService.SERVICE_MANAGER_ACTION);

		intent.putExtra(SmackService.BROADCAST_ACTION, SmackService.RECONNECT_ACTION);
		intent.putExtra("just_refresh", settings);
		App.getInstance2().sendBroadcast(intent);
	}

	/**
	 * Asks SmackService to send text as a message, under the extra_text key.
	 */
	public static void sendTextBroadcast(String text)
	{

        final Intent intent = new Intent(SmackService.SERVICE_MANAGER_ACTION);
		intent.putExtra(SmackService.BROADCAST_ACTION, SmackService.SEND_MESSAGE_ACTION);

		intent.putExtra("extra_text", text);
		App.getInstance2().sendBroadcast(intent);
	}

	/**
	 * Adds the count of unread changes from the change store to the chat store's unread count and
	 * hands the total on. A b.a.a.a_2 exception from that call is only printed.
	 */
	public static void updateBadgeCount()
	{
        final int unreadAppCount = ChangeProcessor.countChanges(App.changeStore.getChanges(), false);
        final int unreadCurrencyCount = App.chatStore.getUnreadCount();
        try {
			b.a.a.b_2.a(App.getInstance2(), unreadAppCount + unreadCurrencyCount);
        } catch (b.a.a.a_2 e) {
			e.printStackTrace();
		}
	}

	// showing toast in a different position
	public static void showToastWithGravity(Context context, CharSequence text, int gravity, int duration)
	{
        final Toast toast = Toast.makeText(context, text, duration);
        // The text view is found by android.R.id.message inside the default toast layout, so its
        // gravity can be set.
        final TextView textView = (TextView) toast.getView().findViewById(android.R.id.message);
		textView.setGravity(gravity);
		textView.setText(text);
		toast.setDuration(duration);
		toast.show();
	}

	/**
	 * True when the display is turned 90 or 270 degrees from its natural orientation.
	 */
	public static boolean isScreenRotated(Context context){
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        return rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_180;
	}

    public static void showKeyboard(Activity activity, EditText view) {
        if (activity != null) {
			// Clearing focus before requesting it makes the field gain focus again even if it
			// already had it.
			view.clearFocus();
			view.requestFocus();
            final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		}
	}

	/**
	 * Needs a focused view, because the keyboard is hidden through that view's window token; with
	 * nothing focused, nothing happens.
	 */
	public static void hideKeyboard(Activity activity)
	{
		if (activity != null && activity.getCurrentFocus() != null)
		{
            final InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}

	}

	public static void hideKeyboardForView(Context context, View focusedView)
	{
        if (context != null && focusedView != null) {
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
			imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Decodes an image file scaled down toward reqWidth by reqHeight. The file is read twice:
	 * first for its bounds only, then for its pixels with the computed inSampleSize. The width and
	 * height stored are those of the decoded, scaled bitmap. Returns null when the file is missing
	 * or reading fails. The bitmap inside may be null when the content cannot be decoded.
	 */
	public static CachedBitmap decodeSampledBitmap(File file, int reqWidth, int reqHeight)
	{
		if (file.exists())
		{
			try
			{

				// First decode with inJustDecodeBounds=true to check dimensions
                final BitmapFactory.Options options = new BitmapFactory.Options();
				// With inJustDecodeBounds set, only outWidth and outHeight are filled in and no
				// pixel memory is allocated.
				options.inJustDecodeBounds = true;
				FileInputStream boundsStream = new FileInputStream(file);
				try
				{
					BitmapFactory.decodeStream(boundsStream, null, options);
				}
				finally
				{
					boundsStream.close();
				}

				// Calculate inSampleSize
				int inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

				// Now decode bitmap with inSampleSize set
				options.inSampleSize = inSampleSize;
				// This must be turned off again, or the second pass would also return no bitmap.
				options.inJustDecodeBounds = false;

                final CachedBitmap result = new CachedBitmap();
				FileInputStream bitmapStream = new FileInputStream(file);
				try
				{
					result.bitmap = BitmapFactory.decodeStream(bitmapStream, null, options);
				}
				finally
				{
					bitmapStream.close();
				}
				result.width = options.outWidth;
				result.height = options.outHeight;
				return result;
			}
			catch (IOException e)
			{
			}
		}

		return null;
	}

	/**
	 * Picks the sample factor from the shorter side. For a 4000 by 3000 image and a 1000 by 750
	 * request, width is larger, so the factor is round(3000 / 750) = 4. Returns 1 when either
	 * requested size is not positive or the image already fits.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{

		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (reqWidth > 0 && reqHeight > 0)
		{

			if (height > reqHeight || width > reqWidth)
			{
				// Calculate ratios of height and width to requested height and
				// width
				if (width > height)
				{
					inSampleSize = Math.round((float) height / (float) reqHeight);
				}
				else
				{
					inSampleSize = Math.round((float) width / (float) reqWidth);
				}
			}
		}

		return inSampleSize;
	}

	/**
	 * Encodes as UTF-8 form data, so spaces become +. If encoding throws, for example on null, the
	 * input is returned unchanged.
	 */
	public static String urlEncode(String url)
	{
		try
		{
			return URLEncoder.encode(url, "UTF-8");
		}
		catch (Exception e)
		{
		}
		return url;
	}

	/**
	 * Decodes UTF-8 percent escapes and + signs; input that makes decode throw, such as a
	 * malformed escape, is returned unchanged.
	 */
	public static String urlDecode(String url)
	{
		try
		{
			return URLDecoder.decode(url, "UTF-8");
		}
		catch (Exception e)
		{
		}
		return url;
	}

	/**
	 * Puts a background span over each occurrence of pattern. The first match is searched for in
	 * the lowercased text, and later ones in the text as given, each starting at the end of the
	 * previous match, so spans never overlap. Returns text itself when pattern is null, empty or
	 * not found.
	 */
	public static CharSequence highlightMatches(String pattern, String text, int backgroundColor)
	{

        CharSequence resultText = text;
        if (pattern != null && !pattern.isEmpty()) {
            int startPos = text.toLowerCase().indexOf(pattern);
            if (startPos >= 0) {
				Spannable spannable = new SpannableString(text);

				while (startPos >= 0)
				{
                    final int endPos = startPos + pattern.length();
					spannable.setSpan(new BackgroundColorSpan(backgroundColor), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					startPos = text.indexOf(pattern, endPos);
				}

				resultText = spannable;
			}
		}

		return resultText;
	}

	/**
	 * Runs the same search as highlightMatches, but adds the spans to the given spannable itself
	 * and returns that same object.
	 */
	public static CharSequence highlightSpannable(String pattern, Spannable spannable, int backgroundColor)
	{

        if (pattern != null && !pattern.isEmpty()) {
            int startPos = spannable.toString().toLowerCase().indexOf(pattern);
			while (startPos >= 0)
			{
                final int endPos = startPos + pattern.length();
				spannable.setSpan(new BackgroundColorSpan(backgroundColor), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				startPos = spannable.toString().indexOf(pattern, endPos);
			}
		}
		return spannable;
	}

	public static boolean isEmptyOrNull(String value)
	{
		// The literal string "null" also counts as empty.
		return value == null || value.isEmpty() || value.equals("null");
	}

	/**
	 * Keeps decimalPlaces digits and cuts the rest toward zero instead of rounding. For example,
	 * 2.678 with 2 places becomes 267.8, then 267, then 2.67. Dividing by 1 / 10^n is a
	 * multiplication by 10^n.
	 */
	public static float roundToDecimals(float d, int decimalPlaces)
	{
        final float power_of_ten = (float) Math.pow(10, decimalPlaces);
		d /= 1f / power_of_ten;
		int i_unrounded = (int) d;
		float result = i_unrounded;
		result /= power_of_ten;
		return result;
	}

	public static int dpToPx(int dp)
	{
        final float scale = App.getInstance2().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative values; 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * scale + 0.5f);
	}

	public static void fadeViews(View[] views, boolean fadeOut, long duration)
	{
        // A single animation object is shared by all the views, so they fade in step.
        final AlphaAnimation fadeAnimation = new AlphaAnimation(fadeOut ? 1f : 0f, fadeOut ? 0f : 1f);
        fadeAnimation.setDuration(duration);
		for (View v : views)
		{
			v.startAnimation(fadeAnimation);
		}
	}

	/**
	 * For file URIs, the MIME type comes from the lowercased extension. When there is no extension
	 * or it is unknown, and for every other scheme, the content resolver is asked instead, which
	 * may return null.
	 */
	public static String getMimeType(Uri uri)
	{
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
			fileExtension = fileExtension.toLowerCase();
            String mime_type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
			if (mime_type != null)
			{
				return mime_type;
			}
		}

        return App.getInstance2().getContentResolver().getType(uri);

	}

    /**
     * Creates an empty JPEG file named IMG_, then the timestamp, then a random part that
     * createTempFile adds to keep names unique. The file goes in the app's pictures folder. If
     * that folder is null, createTempFile uses the system temporary directory. Any failure gives
     * null.
     */
    @SuppressLint("SimpleDateFormat")
	public static File createImageFile(Context context)
	{

		try
		{
            // Create an image file name
            final File storageDir = getPictureDirectory(context);
            final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            final String imageFileName = "IMG_" + timeStamp + "_";
            final File image = File.createTempFile(imageFileName, /* prefix */
					".jpg", /* suffix */
					storageDir /* directory */
			);

			return image;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

    /**
     * Works like createImageFile, but puts fileSuffix after the timestamp in the name prefix.
     */
    @SuppressLint("SimpleDateFormat")
	public static File createImageFileWithSuffix(Context context, String fileSuffix)
	{

		try
		{
            // Create an image file name
            final File storageDir = AppUtils.getPictureDirectory(context);
            final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            final String imageFileName = "IMG_" + timeStamp + "_" + fileSuffix;
            final File image = File.createTempFile(imageFileName, /* prefix */
					".jpg", /* suffix */
					storageDir /* directory */
			);

			return image;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns a folder named after the app inside the shared Pictures directory, creating it if
	 * needed. Returns null when external storage is not mounted or the folder cannot be made.
	 */
	private static File getPictureDirectory(Context context)
	{

		File pictureDirectory = null;
        final String storageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(storageState))
		{
			// Get the directory for the user's public pictures directory.
			pictureDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name));
			// mkdirs also returns false when the folder already exists, hence the second check.
			if (!pictureDirectory.mkdirs())
			{
				if (!pictureDirectory.exists())
				{
					Log.d("Utils", "failed to create directory");
					return null;
				}
			}
		}
		else
		{
			Log.d("Utils", "External storage is not mounted READ/WRITE.");
		}

		return pictureDirectory;
	}

	/**
	 * Generates a color based on the hash value of the string.
	 */

	public static int colorForString(String string)
	{
		// Empty strings get a fixed dark gray; null throws. Masking the hash to an unsigned long
		// keeps the remainder non-negative. For "a", hashCode is 97, and 97 % 11 = 9 picks
		// 0xff795548. Equal strings always get the same color.
		if (string.isEmpty())
		{
			return 0xff202020;
		}
        final int[] palette = new int[] { 0xffe91e63, 0xff9c27b0, 0xff673ab7, 0xff3f51b5, 0xff5677fc, 0xff03a9f4, 0xff00bcd4, 0xff009688,
                0xffff5722, 0xff795548, 0xff607d8b, };
        final long hash = string.hashCode() & 0xffffffffL;
		return palette[(int) (hash % palette.length)];
	}

	/**
	 * Returns an opaque random color; pure white is drawn again, so it is never returned.
	 */
	public static int randomArgbColor()
	{
        final Random rand = new Random();
        final int color = Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));

		return color == 0xffffffff ? randomArgbColor() : color;
	}

	/**
	 * Returns a value from 0 to last_number − 1; Random.nextInt throws for a bound of zero or
	 * less.
	 */
	public static int randomInt(int last_number)
	{
        final Random rand = new Random();
        final int rand_result = rand.nextInt(last_number);
		return rand_result;

	}

	public static boolean randomBoolean()
	{
        final Random rand = new Random();
        final boolean rand_result = rand.nextBoolean();
		return rand_result;

	}

	/**
	 * Looks up the translation under keyText plus the plural suffix that count takes in the
	 * current language. When putCount is set, the count, with spaces between thousands, is put in
	 * front.
	 */
	public static String formatPluralText(String keyText, int count, boolean putCount)
	{

        final Locale locale = new Locale(App.getInstance2().getDefaultLanguage().getCode());
        final PluralRules p = PluralRules.forLocale(locale);
        final String localizedString = App.getTranslatedString(keyText + PluralRules.toKeySuffix(p.select(count)));
        return putCount ? formatNumber(count, false) + " " + localizedString : localizedString;
	}

    /**
     * Formats with '.' as the decimal mark and a space between groups of three digits. 1234567
     * gives "1 234 567", and with put_double, 1234.56 gives "1 234.6". Returns an empty string if
     * formatting throws.
     */
    public static String formatNumber(double number, boolean put_double) {
        String currency_string = "";
        try {
            final DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
			otherSymbols.setDecimalSeparator('.');
			otherSymbols.setGroupingSeparator(' ');
            DecimalFormat formatter = new DecimalFormat("0", otherSymbols);
			if (put_double)
			{
                formatter = new DecimalFormat("0.0", otherSymbols);
			}
			formatter.setGroupingSize(3);
			formatter.setGroupingUsed(true);
			currency_string = formatter.format(number);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return currency_string;
	}

    /**
     * Sorts in place by ascending ORDER. Sections are sorted first, then the fields within each
     * section, then the options of each field whose VALUE list is not null. A null profile is left
     * alone.
     */
    public static void sortProfile(Profile profile)
    {
        if (profile != null)
        {

            Collections.sort(profile.USER_DGM, new SectionOrderComparator());

            for (Section section : profile.USER_DGM)
            {
                Collections.sort(section.FIELD, new ProfileFieldOrderComparator());

                for (ProfileField profileField : section.FIELD)
                {
                    if (profileField.VALUE != null)
                        Collections.sort(profileField.VALUE, new OptionOrderComparator());
                }
            }

        }
    }
}
