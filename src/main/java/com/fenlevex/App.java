/*
 * Acts as the process-wide hub of the app: at startup it creates the static data stores, makes
 * sure a persistent install id exists, configures the image loader, reschedules saved notification
 * alarms and starts three background services. Afterwards, static fields hold shared in-memory
 * data (hotels, info blocks, translations, languages, currencies). Static helpers read and write
 * session, hotel, cart and display settings as keyed values in shared preferences. Nearly every
 * helper reaches the application object through getInstance2(), so they work only once the
 * platform has created this App. Text lookups consult server-supplied translations first and fall
 * back to Android string resources. Notifications are built from NotificationSettings and keyed
 * per contact.
 */
package com.fenlevex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.by;
import android.util.Log;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.f.a.b.f_2;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.AuthTask;
import com.fenlevex.api.SocialAuthRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.FontProvider;
import com.fenlevex.common.imageloader.SizeAwareImageDecoder;
import com.fenlevex.common.utils.HotelApplication;
import com.fenlevex.common.utils.ResourceHelper;
import com.fenlevex.common.utils.error.DatabaseException;
import com.fenlevex.common.utils.file.FileUtil;
import com.fenlevex.common.utils.images.ImageCache;
import com.fenlevex.common.utils.images.ObjectDrawMatrix;
import com.fenlevex.common.utils.sound.SoundManager;
import com.fenlevex.data.Country;
import com.fenlevex.data.Currency;
import com.fenlevex.data.Hotel;
import com.fenlevex.data.Language;
import com.fenlevex.data.Triple;
import com.fenlevex.data.User2;
import com.fenlevex.data.changes.ChangeRepository;
import com.fenlevex.data.entity.RosterUser;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.data.notifications.NotificationHelper;
import com.fenlevex.data.notifications.NotificationSettings;
import com.fenlevex.data.notifications.NotificationSettingsDao;
import com.fenlevex.data.translation.TranslationDao;
import com.fenlevex.fragments.info_page_fragment.tabs.DataCartItem;
import com.fenlevex.fragments.activation.NoOpClickListener;
import com.fenlevex.fragments.menu.CommandHolder;
import com.fenlevex.notification_web_socket.ChangesServise;
import com.fenlevex.notification_web_socket.NotificationWebSocketServiceNew;
import com.fenlevex.services.MediaPlayerService;
import com.fenlevex.smack_messenger.SmackService;
import com.fenlevex.social.SocialManager;
import com.fenlevex.database.ChatDao;
import com.fenlevex.database.DatabaseHelperProvider;
import com.fenlevex.database.MessageDao;
import com.fenlevex.database.ProfileStore;
import com.fenlevex.database.RosterStore;
import com.fenlevex.dao.db.DbHelper;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * HotelApplication.getInstance() is expected to return this object, so instance fields such as
 * apiClient, dbHelper and fontProvider behave as globals for every static helper below.
 */
public class App extends HotelApplication {

	/**
	 * Evaluates to the fully qualified class name plus a trailing dot, "com.fenlevex.App.", for
	 * use as a prefix when building unique string keys.
	 */
	public static final String classNamePrefix = App.class.getName() + ".";

	public String label;

	/**
	 * Starts empty; saveCart calls every entry, in list order, through notifyListeners after each
	 * cart write.
	 */
	private List<ActionCallback> listeners = new ArrayList<>();
	
	/**
	 * Returns the stored install id, or the empty string when none has been saved yet; ensureAppId
	 * treats that empty value as "not generated".
	 */
	public static String getAppId() {
		SharedPreferences preferences = App.getInstance2().getDefaultPrefs();
		return preferences.getString("com.fenlevex.SHAREDPREFERENCES_KEY.APPID", "");
	}

	/**
	 * Generates a random UUID only on the first run, or whenever the stored value is empty, so the
	 * id stays stable across launches. onCreate calls this before the services start, so they can
	 * read the id.
	 */
	public static void ensureAppId() {
		String getAppId = App.getAppId();
		if ("".equals(getAppId)) {
			SharedPreferences preferences = App.getInstance2().getDefaultPrefs();
			getAppId = UUID.randomUUID().toString();
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.APPID", getAppId);
			// commit() writes synchronously, so a getAppId call right after this method already
			// sees the new id.
			editor.commit();
		}
		Log.d("mylog", "setAppIdOnceTimeForApp " + getAppId);
	}

	public static boolean initialized = true;

	/**
	 * When true, isOnline reports online even if the system has no active network.
	 */
	public boolean forceOnline;

	private ApiClient apiClient;
	private DbHelper dbHelper;
	private ImageCache imageCache;
	private FontProvider fontProvider;
	public static MessageDao messageStore;
	public static ChangeRepository changeStore;
	public static ProfileStore profileStore;
	public static ChatDao chatStore;
	public static TranslationDao translationStore;
	public static RosterStore rosterStore;
	public static NotificationSettingsDao notificationStore;


	public static JSONObject config;
	

	/**
	 * Shared hotel list; getDefaultHotel searches it by id and getHotels replaces null with an
	 * empty list.
	 */
	public static List<Hotel> hotels;


	/* INFO BLOCK SECTION */

	private static List<InfoBlock2> blocks = new ArrayList<>();
	public static List<InfoBlock> infoBlocks;

	/**
	 * Keeps the caller's list reference itself, so later changes to that list are visible through
	 * getInstance2-wide getInfoBlocks.
	 */
	public static void setInfoBlocks(List<InfoBlock2> blocks) {
		App.blocks = blocks;
	}

	public static List<InfoBlock2> getInfoBlocks() {
		return blocks;
	}

	/* END OF INFO BLOCK SECTION */

	/* Translation section */
	public static Map<String, String> translations = new HashMap<>();
	/**
	 * Each item pairs a string resource id with server text; getLocalizedText scans it linearly by
	 * resource id and setTranslations replaces it wholesale.
	 */
	public static List<Country> translationItems = new ArrayList<>();

    /**
     * Order matters here: every store is created before ensureAppId and before
     * syncNotificationSettings, which reads notificationStore. The services start last, once the
     * stores and the image loader they may use already exist.
     */
    @Override
	public void onCreate() {
		super.onCreate();
		// Crash reporting is registered before any other startup step, so a failure in the steps
		// below is still captured.
		Fabric.with(this, new Crashlytics());
		rosterStore = new RosterStore(getInstance2());
		chatStore = new ChatDao(getInstance2());
		messageStore = new MessageDao(getInstance2());
		profileStore = new ProfileStore(getInstance2());
		changeStore = new ChangeRepository(getInstance2());
		translationStore = new TranslationDao(getInstance2());
		notificationStore = new NotificationSettingsDao(getInstance2());
		ensureAppId();
		initImageLoader(getApplicationContext());
		syncNotificationSettings();
		startService(new Intent(getApplicationContext(), SmackService.class));
		startService(new Intent(getApplicationContext(), ChangesServise.class));
		startService(new Intent(getApplicationContext(), NotificationWebSocketServiceNew.class));

	}

	public static final int DEFAULT_PORTION = 20;

	/**
	 * Alias of getLocalizedText, with the same fallback to the packaged resource and the same
	 * empty result on error.
	 */
	public static String getLocalizedString(int resId) {
		return getLocalizedText(resId);
	}

	public static String getResString(int resId) {
		return getLocalizedText(resId);
	}

	public int getScreenWidth() {
		return getScreenWidthPx();
	}

	public int getScreenHeight() {
		return getScreenHeightPx();
	}

	public SharedPreferences getAppPreferences() {
		return getDefaultPrefs();
	}

	/**
	 * Returns whatever MainActivity.instance holds at call time; onImageClick and logout
	 * dereference it directly, so they need that activity to have been created.
	 */
	public static MainActivity getPageManager() {
		return MainActivity.instance;
	}

	/** The listener of a page's photo slider. */
	public App getListener() {
		return this;
	}

	/** A tapped photo opens the gallery of the slider's images at that photo. */
	public void onImageClick(List<String> images, int position) {
		// images.get(position) throws for a position outside 0..size-1. The images are wrapped in
		// a new ArrayList so the whole list can travel as a Serializable extra, whatever List type
		// the caller passed.
		getPageManager().startActivity(new Intent(getPageManager(), GalleryActivity.class).putExtra("id", images.get(position)).putExtra("list", new ArrayList<>(images)));
	}

	/**
	 * Casts the base-class singleton; a ClassCastException would follow if the running application
	 * object were not an App.
	 */
	public static App getInstance2() {
		return ((App) HotelApplication.getInstance());
	}

	/**
	 * Never returns null, because getTextForKey turns a missing text into the empty string.
	 */
	public static String getTranslatedString(String key) {
	    return App.getInstance2().getTextForKey(key).toString();
    }


	public static boolean flag = false;

	/**
	 * Resolution order for a resource id: the first matching translation item with non-empty text
	 * wins. A match with empty text, or no match at all, falls back to the packaged resource. For
	 * example, an item for id R with text "Hallo" yields "Hallo", while an item with text ""
	 * yields getText(R).
	 */
	public static String getLocalizedText(int resId) {
		String text = "";
		try {
			if (translationItems != null) {
				for (Country tranlationItem : getInstance2().translationItems) {
					if (tranlationItem.getResId() == resId) {
						text = "".equals(tranlationItem.getText()) ? getInstance2().getApplicationContext().getText(resId).toString() : tranlationItem.getText();
						break;
					}
				}
				// Reached when no item matched, because text still holds the initial literal; the
				// packaged resource text is then used.
				if (text == "") {
					text = getInstance2().getApplicationContext().getText(resId).toString();
				}
			} else {
				text = getInstance2().getApplicationContext().getText(resId).toString();
			}
		}
		catch (Exception e) {
			// Any failure, including a resource id missing from the package, yields the empty
			// string instead of propagating.
			text = "";
		}
		return text;
	}
	/* End of translation section */

	/* Currencies */
	public static HashMap<String, Currency> currencies = new HashMap<>();
	public static String openChatId = "";
	
	public static String getOpenChatId() {
		// Maps a null chat id to "", so callers can compare the result without a null check.
		return openChatId != null ? App.openChatId : "";
	}
	
	/* End of currencies */


	/* Languages */

	public static List<String> supportedKeys = new ArrayList<>();
	/**
	 * Keyed by language code; setLanguages clears and refills it, and getLanguages returns this
	 * same map.
	 */
	public static Map<String, Language> languages = new HashMap<>();

	/* OTHER INFO BLOCKS */
	private static List<InfoBlock2> otherBlocks = new ArrayList<>();

	/**
	 * Like setInfoBlocks, stores the caller's list reference as is instead of copying it.
	 */
	public static void setOtherInfoBlocks(List<InfoBlock2> blocks2) {
		otherBlocks = blocks2;
	}

	public static List<InfoBlock2> getOtherInfoBlocks() {
		return otherBlocks;
	}

	/**
	 * Always posts under the fixed id 2, so a second call replaces the first notification instead
	 * of adding another. new Handler() binds to the calling thread's Looper, so this method must
	 * run on a thread that has one, such as the main thread. After 5000 ms a HandlerCallback
	 * holding the manager is run.
	 */
	public static void showLedNotification(Context context, int color) {
		by mBuilder = new by(context);
		mBuilder.a(color, 1000, 1000);
		Notification notification = mBuilder.a();
		// FLAG_AUTO_CANCEL removes the notification from the shade when the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.ledARGB = color;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		// Blink timing of 1000 ms lit and 1000 ms dark gives a two-second cycle.
		notification.ledOnMS = 1000; // Set led blink
		notification.ledOffMS = 1000; // Set led blink
		final NotificationManager mNotificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(2, notification);
		new Handler().postDelayed(new HandlerCallback(mNotificationManager), 5000);
	}

	/**
	 * The caller's listener fires first, before anything is built. A null alarm is replaced by
	 * NotificationHelper.createDefault(contact, text, true). The alarm's title and content text
	 * are applied only for geolocation notifications; contact notifications instead use the
	 * contact jid and the last stored chat message. Sound, wake-up, vibration and LED are each
	 * applied only when the matching alarm setting asks for them.
	 */
	public static void showNotification(Context context, RosterUser contact, String text, NotificationSettings alarm, ClickCallback listener, boolean isGeoLocationNotification) {
		if (listener != null) listener.onClick();

		if (alarm == null) {
			alarm = NotificationHelper.createDefault(contact, text, true);
		}


		by mBuilder = new by(context);

		mBuilder.a(alarm.getSmallIcon());
		if (isGeoLocationNotification) {
			mBuilder.a((CharSequence) alarm.getTitle());
			mBuilder.b(alarm.getContentText());
		}

		mBuilder.c(Notification.PRIORITY_MAX);

		Intent intent = new Intent(context, MainActivity.class);
		intent.setAction(alarm.getAction());
		intent.putExtra(MainActivity.ACTION_CONTACT, contact);
		intent.putExtra(MainActivity.EXTRA_ALARM, alarm);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The request code and the notification id both derive from contact.id.hashCode().
		// Repeated notifications for the same contact therefore reuse one PendingIntent slot,
		// whose extras FLAG_UPDATE_CURRENT refreshes, and one notification slot, so each new
		// message replaces the previous one. Without a contact, random values keep the entries
		// apart.
		int requestCode = contact != null ? contact.id.hashCode() : AppUtils.randomInt(Integer.MAX_VALUE);
		PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
		if (contact != null) {
			mBuilder.a(contact.jid);
			// Reads the stored last message for this contact from chatStore, so that static store
			// must already have been created in onCreate.
			mBuilder.b(chatStore.getLastMessage(contact.id));
			mBuilder.b(true);

		}
		mBuilder.a(contentIntent);
		Uri defaultSound = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
		if (alarm.getSound() != null && !"".equals(alarm.getSound())) {
			defaultSound = Uri.parse(alarm.getSound());
		}

		// Playback starts immediately through MediaPlayerService with ACTION START_MUSIC. A
		// matching STOP_MUSIC PendingIntent is handed to the builder so the notification can stop
		// the sound later.
		if (alarm.isSoundOn) {
			Intent intentStartService = new Intent(context, MediaPlayerService.class);
			intentStartService.putExtra("NOTIFICATION_SETTINGS", alarm);
			intentStartService.putExtra("ACTION", "START_MUSIC");

			Intent intentStopService = new Intent(context, MediaPlayerService.class);
			intentStopService.putExtra("NOTIFICATION_SETTINGS", alarm);
			intentStopService.putExtra("ACTION", "STOP_MUSIC");

			// Request code 0 is shared by every stop intent; with FLAG_UPDATE_CURRENT the most
			// recent alarm's extras overwrite the earlier pending intent.
			PendingIntent pIntent = PendingIntent.getService(context, 0, intentStopService, PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.b(pIntent);
			App.getInstance2().startService(intentStartService);
		}
		if (alarm.wakeUpScreen) {
			PowerManager fullWakeLock = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			int flags = PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE;
			PowerManager.WakeLock screenLock = fullWakeLock.newWakeLock(flags, "MyWakeLock");
			// The timeout form of acquire releases the lock by itself after 3000 ms, so no
			// explicit release is needed. ON_AFTER_RELEASE keeps the screen on briefly after that.
			screenLock.acquire(3000);
		}
		// -1 means no vibration; any other value indexes vibroPatterns(), so it must lie within
		// that array's bounds or an ArrayIndexOutOfBoundsException is thrown.
		if (alarm.getVibroPattern() != -1) {
			mBuilder.a(NotificationHelper.vibroPatterns()[alarm.getVibroPattern()]);
		}

		if (alarm.isLedOn()) {
			mBuilder.a(alarm.getLedColor(), 1000, 1000);
		}

		Notification notification = mBuilder.a();

		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// The LED fields are also set on the built Notification object, with the same 1000 ms on
		// and 1000 ms off timing passed to the builder above.
		if (alarm.isLedOn()) {
            notification.ledARGB = alarm.getLedColor();
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.ledOnMS = 1000; //Set the time the color is displayed for every blink
            notification.ledOffMS = 1000; //Set time which it is hidden until next blink
        }

		final NotificationManager mNotificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		int id = AppUtils.randomInt(Integer.MAX_VALUE);
		// Example: a contact whose id hashes to 42 always posts under id 42, while each
		// contactless notification gets a fresh random id and stays alongside the others.
		mNotificationManager.notify(contact != null ? contact.id.hashCode() : id, notification);
	}

	/**
	 * Repeats every step of showNotification but posts through NotificationManagerCompat instead
	 * of the platform NotificationManager, so any change to one method has to be mirrored in the
	 * other. The notification id follows the same rule: the contact id's hash, otherwise a random
	 * int.
	 */
	public static void showNotificationCompat(Context context, RosterUser contact, String text, NotificationSettings alarm, ClickCallback listener, boolean isGeoLocationNotification) {
		if (listener != null) listener.onClick();

		if (alarm == null) {
			alarm = NotificationHelper.createDefault(contact, text, true);
		}


		by mBuilder = new by(context);

		mBuilder.a(alarm.getSmallIcon());
		if (isGeoLocationNotification) {
			mBuilder.a((CharSequence) alarm.getTitle());
			mBuilder.b(alarm.getContentText());
		}

		mBuilder.c(Notification.PRIORITY_MAX);

		Intent intent = new Intent(context, MainActivity.class);
		intent.setAction(alarm.getAction());
		intent.putExtra(MainActivity.ACTION_CONTACT, contact);
		intent.putExtra(MainActivity.EXTRA_ALARM, alarm);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		int requestCode = contact != null ? contact.id.hashCode() : AppUtils.randomInt(Integer.MAX_VALUE);
		PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
		if (contact != null) {
			mBuilder.a(contact.jid);
			mBuilder.b(chatStore.getLastMessage(contact.id));
			mBuilder.b(true);

		}
		mBuilder.a(contentIntent);
		Uri defaultSound = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
		if (alarm.getSound() != null && !"".equals(alarm.getSound())) {
			defaultSound = Uri.parse(alarm.getSound());
		}

		if (alarm.isSoundOn) {
			Intent intentStartService = new Intent(context, MediaPlayerService.class);
			intentStartService.putExtra("NOTIFICATION_SETTINGS", alarm);
			intentStartService.putExtra("ACTION", "START_MUSIC");

			Intent intentStopService = new Intent(context, MediaPlayerService.class);
			intentStopService.putExtra("NOTIFICATION_SETTINGS", alarm);
			intentStopService.putExtra("ACTION", "STOP_MUSIC");

			PendingIntent pIntent = PendingIntent.getService(context, 0, intentStopService, PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.b(pIntent);
			App.getInstance2().startService(intentStartService);
		}
		if (alarm.wakeUpScreen) {
			PowerManager fullWakeLock = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			int flags = PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE;
			PowerManager.WakeLock screenLock = fullWakeLock.newWakeLock(flags, "MyWakeLock");
			screenLock.acquire(3000);
		}
		if (alarm.getVibroPattern() != -1) {
			mBuilder.a(NotificationHelper.vibroPatterns()[alarm.getVibroPattern()]);
		}

		if (alarm.isLedOn()) {
			mBuilder.a(alarm.getLedColor(), 1000, 1000);
		}

		Notification notification = mBuilder.a();

		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		if (alarm.isLedOn()) {
            notification.ledARGB = alarm.getLedColor();
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.ledOnMS = 1000; //Set the time the color is displayed for every blink
            notification.ledOffMS = 1000; //Set time which it is hidden until next blink
        }


		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

		int id = AppUtils.randomInt(Integer.MAX_VALUE);
		int notifyId;
		if(contact != null){
			notifyId = contact.id.hashCode();
		} else{
			notifyId = id;
		}
		notificationManager.notify(notifyId, notification);
	}

	/**
	 * A value of 0 means "no default hotel". getDefaultHotel searches only for positive ids, and
	 * the per-hotel cart key includes this value, so changing the hotel also switches which cart
	 * getCartItems reads.
	 */
	public static int getDefaultHotelId() {

		SharedPreferences preferences = getInstance2().getDefaultPrefs();
		return preferences.getInt("com.fenlevex.SHAREDPREFERENCES_KEY.defaultHotelId", 0);
    }
	
	/**
	 * Returns 123 when no company type has been saved.
	 */
	public static int getCompanyTypeId(){
		
		SharedPreferences preferences = getInstance2().getDefaultPrefs();
		return preferences.getInt("com.fenlevex.SHAREDPREFERENCES_KEY.companyTypeId", 123);
	}

	/**
	 * commit() writes synchronously, so a cart read straight after switching hotels already uses
	 * the new key.
	 */
	public static void setDefaultHotelId(int hotelId) {
		SharedPreferences preferences = getInstance2().getDefaultPrefs();
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("com.fenlevex.SHAREDPREFERENCES_KEY.defaultHotelId", hotelId);
		Log.d("mylog", "setDefaultHotelId " + hotelId);
		editor.commit();
	}
	
	public static void setCompanyTypeId(int companyTypeId){

		SharedPreferences preferences = getInstance2().getDefaultPrefs();
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("com.fenlevex.SHAREDPREFERENCES_KEY.companyTypeId", companyTypeId);
		Log.d("mylog", "setDefaultHotelId " + companyTypeId);
		editor.commit();	
	}
	
	public static void setMenuType(int type){
		SharedPreferences preferences = getInstance2().getDefaultPrefs();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("com.fenlevex.SHAREDPREFERENCES_KEY.menuType", type);
		editor.commit();
	}
	
	public static int getMenuType(){

		SharedPreferences preferences = getInstance2().getDefaultPrefs();
		return preferences.getInt("com.fenlevex.SHAREDPREFERENCES_KEY.menuType", 0);
	}

	/**
	 * A cached App.defaultHotel takes precedence over the stored id, even if the two disagree.
	 * Otherwise the method does a linear search of hotels for the stored id. It returns null when
	 * the id is 0 or less, the list is null or empty, or no hotel matches.
	 */
	public static Hotel getDefaultHotel() {
		int hotelId = getDefaultHotelId();
		Hotel result = null;
		if (App.defaultHotel != null) {
			result = App.defaultHotel;
		} else {
			if (hotels != null && hotelId > 0 && hotels.size() > 0) {
				Iterator<Hotel> hotelIterator = hotels.iterator();
				while (hotelIterator.hasNext()) {
					Hotel hotel = hotelIterator.next();
					if (hotel.getId() == hotelId) {
						result = hotel;
						break;
					}
				}
			}
		}
		return result;
	}


	/**
	 * The callback gets false immediately when there is no logged-in user or the stored auth hash
	 * is empty or null. Otherwise a request is sent asynchronously through the shared ApiClient: a
	 * password AuthTask when a password is present, a SocialAuthRequest when a social user id is
	 * present. The callback is left to AuthListener or SocialLoginListener; with neither
	 * credential it gets false straight away.
	 */
	public static void verifySession(final ValueCallback callback) {
		if (App.getUser2() != null) {
			Log.d("mylog", "isauth App.getUser2().getAuthHash() checked");
			if (!"".equals(App.getUser2().getAuthHash()) && (App.getUser2().getAuthHash() != null)) {
				Log.d("mylog", "isauth App.getUser2().relogin ");
				if (!("".equals(App.getUser2().getPassword()))) {
					Log.d("mylog", "isauth App.getUser2().password");
					AuthTask task = new AuthTask(App.getUser2());
					task.setListener(new AuthListener(callback));
					App.getApiClient().execute(task);
				} else {
					if (!"".equals(App.getUser2().getSocialUserId())) {
						String socialEmail = App.getUser2().getSocialEmail();
						String socialUserId = App.getUser2().getSocialUserId();
						String socialNetwork = App.getUser2().getSocialNetwork();
						String socialName = App.getUser2().getSocialName();

						Triple data = new Triple();
						data.second = socialName;
						data.first = socialEmail;
						data.third = socialUserId;
						final SocialAuthRequest task = new SocialAuthRequest(socialNetwork, socialUserId, socialName, socialEmail);
						task.setListener(new SocialLoginListener(callback));
						App.getApiClient().execute(task);
					} else {
						callback.onValueChanged(false);
					}
				}
			} else {
				Log.d("mylog", "isauth App.getUser2().authhash=null");
				callback.onValueChanged(false);
			}
		}
		else {
			Log.d("mylog", "isauth App.getUser2()= null");
			callback.onValueChanged(false);
		}
	}

	/**
	 * Prefers the translated title and falls back to the raw title value when the translation is
	 * empty. It returns "" when there is no default hotel or its title is null.
	 */
	public static String getDefaultHotelName() {
		String result = "";
		if (getDefaultHotel() != null && getDefaultHotel().getTitle() != null) {
			result = getDefaultHotel().getTitle().getTranslated();
			if (result.equals("")) {
				result = getDefaultHotel().getTitle().getValue();
			}
		}
		return result;
	}

	/**
	 * A non-null hotel updates both the stored id and the cached object; null only stores id 0.
	 */
	public static void setDefaultHotel(Hotel hotel) {
		if (hotel != null) {
			setDefaultHotelId(hotel.getId());
			App.defaultHotel = hotel;
		} else {
			setDefaultHotelId(0);
		}
	}

	public static Hotel defaultHotel;
	
	/**
	 * Read from getPackagePrefs rather than getDefaultPrefs, and defaults to true when never set.
	 */
	public static boolean isCurrencySecondRatesShown() {
		SharedPreferences preferences = getInstance2().getPackagePrefs();
		return preferences.getBoolean("currency_show_second_rates", true);
	}

	/**
	 * Maps the stored choice to a digit count: "..._one" gives 1, "..._two" gives 2, "..._no"
	 * gives 0. Any other value, as well as the default, gives 1. formatNumber and formatPrice use
	 * this count to pick their pattern.
	 */
	public static int getCurrencyDecimalPlaces() {
		SharedPreferences preferences = getInstance2().getPackagePrefs();
		String key = preferences.getString("currency_show_aftersign", "currency_show_sign_decimal_one");
		int result = 1;
		switch (key) {
		case "currency_show_sign_decimal_one":
			result = 1;
			break;
		case "currency_show_sign_decimal_two":
			result = 2;
			break;
		case "currency_show_sign_decimal_no":
			result = 0;
			break;
		default:
			break;
		}
		return result;
		
		
	}
	
	
	
	/**
	 * These timestamp setters use apply(), which updates the in-memory preferences at once and
	 * writes to disk in the background, unlike the commit() calls used for login data.
	 */
	public static void setLastObjectQueryTime(long time) {
		SharedPreferences prefs = getInstance2().getDefaultPrefs();
		Editor ed = prefs.edit();
		ed.putLong("com.fenlevex.SHAREDPREFERENCES_KEY.LastObjectDetaliQueryTime", time).apply();
	}

	public static void setHotelTimeDiff(long diff) {
		SharedPreferences prefs = getInstance2().getDefaultPrefs();
		Editor ed = prefs.edit();
		ed.putLong("com.fenlevex.SHAREDPREFERENCES_KEY.HotelTimediff", diff).apply();
	}

	/**
	 * Returns 0 when no offset has been saved.
	 */
	public static long getHotelTimeDiff() {
		SharedPreferences prefs = getInstance2().getDefaultPrefs();
		return prefs.getLong("com.fenlevex.SHAREDPREFERENCES_KEY.HotelTimediff", 0);
	}

	public static void setUserInitialized(boolean checked) {
		SharedPreferences prefs = getInstance2().getDefaultPrefs();
		Editor ed = prefs.edit();
		ed.putBoolean("com.fenlevex.SHAREDPREFERENCES_KEY.user.isInitialized", checked).apply();
	}
	public static void setServerGmtTime(long time) {
		SharedPreferences prefs = getInstance2().getDefaultPrefs();
		Editor ed = prefs.edit();
		ed.putLong("com.fenlevex.SHAREDPREFERENCES_KEY.user.serverGmtTime", time).apply();
	}
	/**
	 * setUserGroups with an empty set is how logout clears the stored groups; getUserGroups
	 * returns a new empty HashSet when nothing is stored.
	 */
	public static void setUserGroups(Set<String> values) {
        SharedPreferences prefs = getInstance2().getDefaultPrefs();

		Editor ed = prefs.edit();
		ed.putStringSet("com.fenlevex.SHAREDPREFERENCES_KEY.user.userGroupList", values).apply();
	}
	public static Set<String> getUserGroups() {
		SharedPreferences prefs = getInstance2().getDefaultPrefs();
		return prefs.getStringSet("com.fenlevex.SHAREDPREFERENCES_KEY.user.userGroupList", new HashSet<String>());
	}

	public static boolean isUserInitialized() {
		SharedPreferences prefs = getInstance2().getDefaultPrefs();
		return prefs.getBoolean("com.fenlevex.SHAREDPREFERENCES_KEY.user.isInitialized", false);
	}
	/**
	 * Defaults to the current time in whole seconds, because the milliseconds are divided by 1000,
	 * so 5500 ms becomes 5.
	 */
	public static long getServerGmtTime() {
		SharedPreferences prefs = getInstance2().getDefaultPrefs();
		return prefs.getLong("com.fenlevex.SHAREDPREFERENCES_KEY.user.serverGmtTime", System.currentTimeMillis()/1000);
	}

	/**
	 * Returns 0 when no user is stored, the same value logout writes.
	 */
	public static int getUserId2() {
		SharedPreferences prefs = getInstance2().getDefaultPrefs();
		return prefs.getInt("com.fenlevex.SHAREDPREFERENCES_KEY.user.id", 0);
	}

	public static String getAuthName() {
		SharedPreferences prefs = getInstance2().getDefaultPrefs();
		return prefs.getString("com.fenlevex.SHAREDPREFERENCES_KEY.user.authname", "");
	}

	public static String getUserName() {
		SharedPreferences prefs = getInstance2().getDefaultPrefs();
		return prefs.getString("com.fenlevex.SHAREDPREFERENCES_KEY.user.name", "");

	}

	public static String getUserLastName() {
		SharedPreferences prefs = getInstance2().getDefaultPrefs();
		return prefs.getString("com.fenlevex.SHAREDPREFERENCES_KEY.user.lastname", "");

	}

	public static void setRoomType(String roomType) {
		SharedPreferences prefs = getInstance2().getDefaultPrefs();
		Editor ed = prefs.edit();
		ed.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.roomType", roomType).apply();
	}

	/**
	 * Defaults to the string "0" when never set, while logout writes "" instead, so callers can
	 * see either value for "no room type".
	 */
	public static String getRoomType() {
		SharedPreferences prefs = getInstance2().getDefaultPrefs();
		return prefs.getString("com.fenlevex.SHAREDPREFERENCES_KEY.user.roomType", "0");
	}

	public static void setGuestType(String guestType) {
		SharedPreferences prefs = getInstance2().getDefaultPrefs();
		Editor ed = prefs.edit();
		ed.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.guestType", guestType).apply();
	}

	public static void setEmployeeCurrentTask(int currentTask) {
		SharedPreferences prefs = getInstance2().getDefaultPrefs();
		Editor ed = prefs.edit();
		ed.putInt("com.fenlevex.SHAREDPREFERENCES_KEY.user.employeeCurrentTask", currentTask).apply();
	}


	/**
	 * Returns -1 when no current task has been stored.
	 */
	public static int getEmployeeCurrentTask() {
		SharedPreferences prefs = getInstance2().getDefaultPrefs();
		return prefs.getInt("com.fenlevex.SHAREDPREFERENCES_KEY.user.employeeCurrentTask", -1);
	}

	public static void setRoomNumber(String roomNumber) {
		SharedPreferences prefs = getInstance2().getDefaultPrefs();
		Editor ed = prefs.edit();
		ed.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.roomNumber", roomNumber).apply();
	}

	public static String getRoomNumber() {
		SharedPreferences prefs = getInstance2().getDefaultPrefs();
		String code = prefs.getString("com.fenlevex.SHAREDPREFERENCES_KEY.user.roomNumber", "");
		return code;
	}


	/**
	 * Builds the client once and caches it on the application object, so every caller shares it.
	 * FileUtil.recreateDir runs on the files-dir "cache" path only on that first build, before the
	 * client is pointed at that directory.
	 */
	public static ApiClient getApiClient() {
		if (getInstance2().apiClient == null) {
			String cacheAbsolutePath = getInstance2().getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "cache";
			FileUtil.recreateDir(cacheAbsolutePath);
			getInstance2().apiClient = new ApiClient("https://service.example/api/");
			getInstance2().apiClient.setCacheDir(cacheAbsolutePath);
		}
		return getInstance2().apiClient;
	}

	/**
	 * Returns the helper created in initialize, so this is null if called before initialize has
	 * run.
	 */
	public static DbHelper getDbHelper() {
		return getInstance2().dbHelper;
	}

	public static ImageCache getImageCache() {
		return getInstance2().imageCache;
	}

	/**
	 * Only a user with a positive id is persisted. The write uses commit() so that getUser2 sees
	 * the new session at once, and CommandHolder is then flagged so the UI reloads.
	 */
	public static void saveUserLogin(User2 login) {
		Log.d("mylog", "try to login");
		Log.d("mylog", login.toString());
		Log.d("mylog", "user id is" + String.valueOf(login.getId()));
		
		if (login != null) {
			if (login.getId() > 0) {
				Log.d("mylog", "success");
				SharedPreferences.Editor editor = getInstance2().getDefaultPrefs().edit();
				editor.putInt("com.fenlevex.SHAREDPREFERENCES_KEY.user.id", login.getId());
				editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.authname", login.getAuthName());
				editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.name", login.getName());
				editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.lastname", login.getLastName());
				editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.icon", login.getIcon());
				editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.authhash", login.getAuthHash());
				editor.commit();
				CommandHolder.setReloadRequired(true);
			}
		}
		
		
	}

	/**
	 * Wipes the session in order: the FAST_CHECKIN and cookie preference files are cleared, every
	 * user and social key is reset, and user groups are emptied. The editor is then committed.
	 * Afterwards a SocialManager is set up with a logout listener, the database is cleared,
	 * ObjectDrawMatrix is reset and a refresh broadcast is sent. MainActivity.instance must be
	 * set, because its fragment manager is read.
	 */
	public static void logout() {
		Log.d("mylog", "LOGOUT FROM AUTHORITY");
		App.getInstance2().getSharedPreferences("FAST_CHECKIN", 0).edit().clear().apply();
		SharedPreferences.Editor editor = App.getInstance2().getDefaultPrefs().edit();
		// Writing id 0 is what makes getUser2 return null and isLoggedIn return false from now on.
		editor.putInt("com.fenlevex.SHAREDPREFERENCES_KEY.user.id", 0);
		editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.authname", "");
		editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.name", "");
		editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.lastname", "");
		editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.icon", "");
		editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.authhash", "");

		editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.roomType", "");
		editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.guestType", "");
		editor.putBoolean("com.fenlevex.SHAREDPREFERENCES_KEY.user.isInitialized", false);
		editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.userGroup", "");

		editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.password", "");
		editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.social.socialEmail", "");
		editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.social.socialName", "");
		editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.social.socialUserId", "");
		editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.social.socialNetwork", "");
		App.getInstance2().getApplicationContext().getSharedPreferences("CookiePrefsFile", 0).edit().clear().apply();

		// Uses its own editor with apply(); it touches a different key from the editor committed
		// below, so the two writes do not overwrite each other.
		setUserGroups(new HashSet<String>());
		editor.commit();	
		
		List<Fragment> list2 =  MainActivity.instance.getSupportFragmentManager().getFragments();
		Log.d("mylog", "SOCIAL LOGOUT fragment" + list2.size());
		Fragment fragment = null;
		// The SocialManager needs a Fragment, so the first fragment MainActivity holds is used, or
		// a bare new Fragment when it holds none.
		if (list2.size() > 0) {
			fragment = list2.get(0);
			Log.d("mylog", "SOCIAL LOGOUT fragment" + fragment);
		} else {
			fragment = new Fragment();
		}
		final SocialManager sm = new SocialManager(fragment);		
		
		sm.setListener(new SocialLogoutListener(sm));
		CommandHolder.setReloadRequired(true);
		// A failure while clearing the database is printed and swallowed, so the drawing-state
		// reset and the refresh broadcast below still run.
		try {
			(new DatabaseHelperProvider()).getHelper(App.getInstance2()).clearAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ObjectDrawMatrix.reset();
		AppUtils.sendRefreshBroadcast(false);
	}

	/**
	 * Builds a new User2 from preferences on every call and returns null unless the stored id is
	 * positive. Password and social fields are not read here.
	 */
	public static User2 getUser2() {
		SharedPreferences prefs = App.getInstance2().getDefaultPrefs();
		User2 result = new User2();
		result.setId(prefs.getInt("com.fenlevex.SHAREDPREFERENCES_KEY.user.id", 0));
		result.setAuthName(prefs.getString("com.fenlevex.SHAREDPREFERENCES_KEY.user.authname", ""));
		result.setName(prefs.getString("com.fenlevex.SHAREDPREFERENCES_KEY.user.name", ""));
		result.setLastName(prefs.getString("com.fenlevex.SHAREDPREFERENCES_KEY.user.lastname", ""));
		result.setIcon(prefs.getString("com.fenlevex.SHAREDPREFERENCES_KEY.user.icon", ""));
		result.setAuthHash(prefs.getString("com.fenlevex.SHAREDPREFERENCES_KEY.user.authhash", ""));
		result.setInitialized(prefs.getBoolean("com.fenlevex.SHAREDPREFERENCES_KEY.user.isInitialized", false));


		return result.getId() > 0 ? result : null;
	}

	/**
	 * True exactly when a user with a positive stored id exists.
	 */
	public static boolean isLoggedIn() {
		User2 user = getUser2();
		return user != null && user.getId() > 0;
	}

	/**
	 * Counts any non-null active network as online, and forceOnline overrides the check entirely.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		boolean netInfo = cm.getActiveNetworkInfo() != null;
		return forceOnline || netInfo;
	}

	/**
	 * Calls NotificationHelper.scheduleAlarms for every stored setting; onCreate runs this at each
	 * start, so saved alarms are restored after the process is recreated.
	 */
	private void syncNotificationSettings() {
		List<NotificationSettings> settings = notificationStore.getAll();
		for (NotificationSettings setting : settings) {
			NotificationHelper.scheduleAlarms(setting);
		}
	}

	/**
	 * Replaces any click listener already on the view with a new NoOpClickListener.
	 */
	public static void attachClickListener(View view) {
		view.setOnClickListener(new NoOpClickListener());
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * Builds a loader configuration from the context and installs it on the loader singleton;
	 * onCreate calls this once at startup. The size argument 50 * 1024 * 1024 evaluates to 52 428
	 * 800.
	 */
	public static void initImageLoader(Context context) {
        com.f.a.b.h config = new com.f.a.b.i(context)
                .a(3)
                .a(new SizeAwareImageDecoder(new com.f.a.b.b.a_2(true)))
                .a().a(new com.f.a.a.a.b.c_2())
                .b(50 * 1024 * 1024)
                .a(com.f.a.b.a.h.LIFO)
                .b()
                .c();
        f_2.a().a(config);
	}

	/**
	 * Runs synchronously on the thread that saved the cart.
	 */
	private void notifyListeners() {
		for (ActionCallback listener : listeners) {
			listener.onAction();
		}
	}

	/**
	 * fontProvider is created in initialize, so calling this earlier throws a
	 * NullPointerException.
	 */
	public Typeface getFont(String name) {
		return fontProvider.getTypeface(name);
	}

	public boolean isHorizontalScrollLocked() {
		return horizontalScrollLocked;
	}

	/**
	 * Only stores and logs the flag; readers must poll isHorizontalScrollLocked.
	 */
	public void setHorizontalScrollLocked(boolean horizontalScrollLocked) {
		this.horizontalScrollLocked = horizontalScrollLocked;
		Log.d("HF", "setLockHorScroll = " + horizontalScrollLocked);
	}

	private boolean horizontalScrollLocked;


	/**
	 * Lazily replaces a null list with an empty one, so callers can always iterate or add.
	 */
	public List<Hotel> getHotels() {
		if (hotels == null) {
			hotels = new ArrayList<>();
		}
		return hotels;
	}

	/**
	 * hotels is static, so this replaces the list for every caller in the process, including
	 * getDefaultHotel.
	 */
	public void setHotels(List<Hotel> hotels) {
		this.hotels = hotels;
	}

	/**
	 * The static cart list is reset, and the API client is built eagerly so the cache directory is
	 * prepared early. The image cache is pointed at the app cache dir, and a DbHelper is opened as
	 * "db" in the files dir. A DatabaseException is ignored and leaves dbHelper created but
	 * unopened. SoundManager is initialised last.
	 */
	@Override
	protected void initialize() {
		super.initialize();

		cartItems = new ArrayList<>();
		getApiClient();
		imageCache = new ImageCache();
		imageCache.setCacheDir(getCacheDir().getAbsolutePath());
		dbHelper = new DbHelper();

		fontProvider = new FontProvider(getAssets());

		try {
			String directory = getApplicationContext().getFilesDir().getAbsolutePath();
			String dbName = "db";
			dbHelper.open(directory, dbName);
		} catch (DatabaseException e) {

		}

		SoundManager.init();

	}

	/**
	 * In-memory list that initialize resets to empty; it is separate from the JSON cart that
	 * getCartItems and saveCart persist.
	 */
	public static ArrayList<DataCartItem> cartItems;

	/**
	 * Reads the JSON saved under "…cart_" plus the default hotel id, so hotel 7 uses key suffix
	 * "cart_7". Any parse failure, including the empty default, yields an empty list. Every call
	 * returns a newly parsed list, so edits persist only through saveCart.
	 */
	public List<InfoBlock> getCartItems() {
		List<InfoBlock> cartList = null;
		SharedPreferences sharedPreferences = getInstance2().getDefaultPrefs();

		String cart = sharedPreferences.getString("com.fenlevex.SHAREDPREFERENCES_KEY.cart_" + getDefaultHotelId(), "");
		try {

			JSONTokener tokener = new JSONTokener(cart);
			Object jsonValue = tokener.nextValue();
			cartList = InfoBlock.parseList(jsonValue, null);
		} catch (Exception e) {

		}
		if (cartList == null) {
			cartList = new ArrayList<>();
		}
		return cartList;
	}


	/**
	 * Null items and model id 0 are ignored. When an entry with the same model id exists, its
	 * cartCount is overwritten with the new item's count rather than added to it. Otherwise the
	 * item is appended. For example, an existing count of 2 plus an item with count 5 leaves 5.
	 */
	public void addToCart(InfoBlock item) {
		if (item == null || item.getModelId() == 0) return;
		List<InfoBlock> cartItems = getCartItems();
		boolean addToList = true;
		for (InfoBlock i : cartItems) {
			if (i.getModelId() == item.getModelId()) {
				addToList = false;
				i.cartCount = item.cartCount;
				break;
			}
		}
		if (addToList) {
			cartItems.add(item);
		}
		saveCart(cartItems);
	}


	/**
	 * Decrements the matching entry by one and drops it once the count reaches 0 or less. The
	 * break right after remove keeps the loop from advancing over the changed list. With no match,
	 * the unchanged list is still saved and listeners still fire.
	 */
	public void removeFromCart(InfoBlock item) {
		if (item == null || item.getModelId() == 0) return;
		List<InfoBlock> cartItems = getCartItems();
		for (InfoBlock i : cartItems) {
			if (i.getModelId() == item.getModelId()) {
				i.cartCount--;
				if (i.cartCount <= 0) {
					cartItems.remove(i);
				}
				break;
			}
		}
		saveCart(cartItems);
	}

	/**
	 * Serialises the list and writes it synchronously under the current hotel's key before
	 * notifying listeners, so listeners reading getCartItems see the new contents.
	 */
	public void saveCart(List<InfoBlock> cartItems) {
		String cartJson = InfoBlockParser.toJsonString(cartItems);
		SharedPreferences.Editor editor = App.getInstance2().getDefaultPrefs().edit();
		editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.cart_" + getDefaultHotelId(), cartJson);
		editor.commit();
		notifyListeners();
	}

	/**
	 * True only when a non-empty language JSON string is stored.
	 */
	public boolean hasDefaultLanguage() {
		SharedPreferences prefs = App.getInstance2().getDefaultPrefs();
		String langJson = prefs.getString("com.fenlevex.SHAREDPREFERENCES_KEY.defaultlang", null);
        return !(langJson == null || langJson.length() <= 0);
	}

	/**
	 * Parses the stored JSON into a Language. An empty value, invalid JSON, a non-object value or
	 * a fromJson failure falls back to a Language built from the device locale, with a fixed flag
	 * image URL passed through ServerSetting.url. That fallback is saved, so the next call parses
	 * it instead.
	 */
	public Language getDefaultLanguage() {
        Language lang = null;
        SharedPreferences prefs = App.getInstance2().getDefaultPrefs();
        String langJson = prefs.getString("com.fenlevex.SHAREDPREFERENCES_KEY.defaultlang", "");
        lang = new Language();
        try {
            JSONTokener tokener = new JSONTokener(langJson);
			JSONObject jsonValue = (JSONObject) tokener.nextValue();
			lang.fromJson(jsonValue);
        } catch (Exception e) {
        	lang = null;
        }
		if (lang == null) {
			lang = new Language();
			lang.setName(Locale.getDefault().getDisplayName());
			lang.setLangCode(Locale.getDefault().getLanguage());
			lang.setFlag(com.fenlevex.common.utils.http.ServerSetting.url("http://service.example/upload/image/1d3/1d3cf1f2cd9b3d75aa4666c1cde5c38b.png"));
			saveDefaultLanguage(lang);
		}
		return lang;
	}

	/**
	 * A null language is ignored and leaves the stored value untouched.
	 */
	public void saveDefaultLanguage(Language language) {
		if (language != null) {
			String json = language.toJsonString();
			SharedPreferences.Editor editor = App.getInstance2().getDefaultPrefs().edit();
			editor.putString("com.fenlevex.SHAREDPREFERENCES_KEY.defaultlang", json);
			editor.commit();
		}

	}



	/**
	 * translationItems receives the whole list as passed. The key map skips entries with null
	 * text, the literal text "null" or a null key, but keeps empty text, for which getTextForKey
	 * then falls back to the string resource.
	 */
	public void setTranslations(List<Country> translations) {
		App.translationItems = translations;
		this.translations.clear();
		
		if (translations != null) {
			for (Country translation : translations) {
				if (translation.getText() != null && !translation.getText().equals("null")) {
					if (translation.getKey() != null) {
						this.translations.put(translation.getKey(), translation.getText());
					}
				}
			}
		}
	}

	public Map<String, Language> getLanguages() {
		return languages;
	}

	/**
	 * The map is cleared and refilled by language code, while LanguageSaveTask receives the same
	 * list on a separate thread. If no default language was stored, every language whose code is a
	 * prefix of the device language is saved in turn, so the last match in the list wins. For
	 * example, device "pt" matches code "pt".
	 */
	public void setLanguages(List<Language> languages) {
		this.languages.clear();
		boolean hasDefaultLanguage = hasDefaultLanguage();
		String defaultLang = Locale.getDefault().getLanguage();

		Thread t = new Thread(new LanguageSaveTask(this, languages));
		t.start();

		if (this.languages != null) {
			for (Language language : languages) {
				if (language.getLangCode() != null && language.getLangCode().length() > 0) {
					this.languages.put(language.getLangCode(), language);
					if (!hasDefaultLanguage) {
						if (defaultLang != null && defaultLang.startsWith(language.getLangCode())) {
							saveDefaultLanguage(language);
						}
					}
				}

			}
		}
	}

	/**
	 * A null list leaves the current map untouched. Otherwise a new map replaces the old one and
	 * is filled by currency code; entries with empty or null codes are skipped, and a later
	 * duplicate code overwrites an earlier one. CurrencySaveTask receives the same list on a
	 * background thread.
	 */
	public void setCurrencies(List<Currency> currencies) {
		if (currencies != null) {
			this.currencies = new HashMap<>();

			Thread t = new Thread(new CurrencySaveTask(this, currencies));
			t.start();


			String curCode = getInstance2().getPackagePrefs().getString("user_selected_currency", "USD");
			Log.d("mylog", "curCode " + curCode);
			if (this.currencies != null) {
				for (Currency currency : currencies) {
					if (currency.getCode() != null && currency.getCode().length() > 0) {
						this.currencies.put(currency.getCode(), currency);
					}
				}
			}
		}	
	}

	public Map<String, Currency> getCurrencies() {
		return currencies;
	}


	/**
	 * A server translation is preferred. Empty server text, or a key with no translation, falls
	 * back to the string resource of the same name when ResourceHelper finds a positive id, and ""
	 * is returned otherwise. Example: key "ok" with translation "" and a resource named ok returns
	 * the resource text.
	 */
	public CharSequence getTextForKey(String key) {
		CharSequence text = null;
		if (key != null && key.length() > 0) {
			if (translations.containsKey(key)) {
				text = translations.get(key);
				if (text.equals("")) {
					int resId = ResourceHelper.getStringId(getApplicationContext(), key);
					if (resId > 0) {
						text = getApplicationContext().getText(resId);
					}
				}
			} else {
				int resId = ResourceHelper.getStringId(getApplicationContext(), key);
				if (resId > 0) {
					text = getApplicationContext().getText(resId);
				}
			}

		}
		return text == null ? "" : text;
	}

	/**
	 * Performs a blocking network read on the calling thread, so it cannot run on the Android main
	 * thread. Any exception, and an undecodable stream, gives null.
	 */
	public Bitmap downloadBitmap(String url) {
		Bitmap result = null;

		try {
			java.net.URL url2 = new URL(url);
			URLConnection connection = url2.openConnection();

			connection.connect();

			InputStream is = connection.getInputStream();

			BufferedInputStream bis = new BufferedInputStream(is);
			Bitmap bm = BitmapFactory.decodeStream(bis);

			bis.close();
			is.close();
			result = bm;
		} catch (Exception e) {
			result = null;
		}

		return result;
	}
	
	/**
	 * Uses '.' as the decimal separator and a space between groups of three digits, with as many
	 * decimals as getCurrencyDecimalPlaces returns. For example, 1234567.891 with 2 decimals gives
	 * "1 234 567.89", and with 0 decimals gives "1 234 568". Any exception yields "".
	 */
	public static String formatNumber(double value) {
		String result = "";
		try {
			DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
			otherSymbols.setDecimalSeparator('.');
			otherSymbols.setGroupingSeparator(' '); 
			DecimalFormat format = new DecimalFormat("0.0", otherSymbols);
			switch (getCurrencyDecimalPlaces()) {
			case 0:
				format = new DecimalFormat("0", otherSymbols);
				break;
			case 1:
				format = new DecimalFormat("0.0", otherSymbols);
				break;
			case 2:
				format = new DecimalFormat("0.00", otherSymbols);
				break;

			default:
				break;
			}
			format.setGroupingSize(3); 
			format.setGroupingUsed(true);
			result = format.format(value);

		} catch (Exception e) {

		}
		return result;
	}
	
	
	/**
	 * A negative scale throws IllegalArgumentException. new BigDecimal(double) keeps the exact
	 * binary value, so 2.675, stored as 2.67499…, rounds HALF_UP to 2.67, not 2.68.
	 */
	public static double roundDouble(final double value, final int scale) {
	    if (scale < 0)
	        throw new IllegalArgumentException();
	    return (new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP)).doubleValue();
	}
	
	
	
	/**
	 * Defaults to the current time in seconds when nothing is stored; unlike the other keys, this
	 * one has no package prefix.
	 */
	public static long getChangesLastQueryTime() {
		SharedPreferences prefs = App.getInstance2().getDefaultPrefs();
		return  prefs.getLong("CHANGES_LAST_QUERY_TIME", (System.currentTimeMillis()/1000));
	} 
	
	/**
	 * Returns its argument unchanged, so a caller can store and use the time in one expression.
	 */
	public static long setChangesLastQueryTime(long time) {
		SharedPreferences prefs = App.getInstance2().getDefaultPrefs();
        Editor ed = prefs.edit();
        ed.putLong("CHANGES_LAST_QUERY_TIME", time).apply();
		return  time;
	}
	
	/**
	 * The suffix comes from the selected currency's sign, or its code when the sign is empty, and
	 * is omitted when the code is unknown. The price is multiplied by the stored exchange rate,
	 * rounded to 2 places and formatted with the configured decimals. Example: "1500", rate 0.5,
	 * two decimals, sign "$" gives "750.00$".
	 */
	public static String formatPrice(String price) {
		SharedPreferences preferences = App.getInstance2().getPackagePrefs();
        String currencyCode = preferences.getString("user_selected_currency", "USD");
        Map<String, Currency> currencies = App.getInstance2().getCurrencies();
        String sign = "";
        if (currencies.containsKey(currencyCode)) {
            sign = currencies.get(currencyCode).getSign();
            if (sign.equals("")) {
                sign = currencies.get(currencyCode).getCode();
            }
        }
     
     
        String result = "";
        try {
            // A null or non-numeric price throws here and is caught below, so the method then
            // returns only the currency sign.
            double priceValue = Double.parseDouble(price);
            // The float rate, defaulting to 1, is widened to double before multiplying, so its
            // float precision error enters the product ahead of the 2-place rounding.
            float exchageRate = (preferences).getFloat("current_exchange_rate", 1);
            Double d = App.roundDouble(exchageRate * priceValue, 2);
            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
            otherSymbols.setDecimalSeparator('.');
            otherSymbols.setGroupingSeparator(' ');             
            DecimalFormat format = new DecimalFormat("0.0", otherSymbols);
             switch (App.getCurrencyDecimalPlaces()) {
            case 0:
                format = new DecimalFormat("0", otherSymbols);
                 break;
            case 1:
                format = new DecimalFormat("0.0", otherSymbols);
                 break;
            case 2:
                format = new DecimalFormat("0.00", otherSymbols);
                 break;
 
            default:
                 break;
            }
            format.setGroupingSize(3);             
            format.setGroupingUsed(true);
            result = format.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sign is appended directly after the number, with no space between them.
        return result + sign;
	}


}
