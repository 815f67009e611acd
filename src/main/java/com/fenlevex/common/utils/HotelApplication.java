package com.fenlevex.common.utils;

import android.content.SharedPreferences;
import android.support.c.e;
import android.util.DisplayMetrics;

import com.fenlevex.common.utils.images.ImageLoaderCallback;
import com.fenlevex.data.Hotel;
import com.fenlevex.data.Language;
import com.fenlevex.common.utils.images.ImageLoaderManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.cookie.Cookie;

/**
 * Application class holding the shared preferences, display metrics and
 * the image loader.
 */
public class HotelApplication extends e {

  /**
   * The instance.
   */
  private static HotelApplication instance;
  boolean ready;
  /**
   * The prefs.
   */
  private SharedPreferences      defaultPrefs;
  private SharedPreferences      packagePrefs;
  private HashMap<String, Object> cache;
  /**
   * The density.
   */
  private float                  density;
  private float                  screenHeightDp;
  private float                  screenWidthDp;
  
  private int screenHeightPx;
  private int screenWidthPx;

  /**
   * Starts at 1; nextRequestId keeps it within 1..0xffffff.
   */
  private static final AtomicInteger requestIdCounter = new AtomicInteger(1);

  private ImageLoaderManager imageLoader;

  /**
   * List of cookies
   */
  List<Cookie> cookies;

  /**
   * Gets the single instance of the application.
   *
   * @return single instance of the application
   */
  public static HotelApplication getInstance() {
    return instance;
  }
  
  @Override
  public void onCreate() {
    super.onCreate();
    // Set before initialize, so getInstance is non-null while initializing; it is null before
    // onCreate.
    HotelApplication.instance = this;
    HotelApplication.instance.initialize();
  }

  /**
   * Initialize the application instance
   */
  protected void initialize() {
    this.defaultPrefs = this.getSharedPreferences("com.aregama.utils.App.SHAREDPREFDB", MODE_PRIVATE);
    // This name is the file PreferenceManager uses for default shared preferences, so both read
    // the same values.
    this.packagePrefs = this.getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
    this.cache = new HashMap<String, Object>();
    DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
    this.density = displayMetrics.density;
    // Sizes are read once at creation, e.g. 1080 px at density 3.0 gives 360 dp; later rotation
    // does not update them.
    this.screenHeightDp = (displayMetrics.heightPixels / this.density);
    this.screenWidthDp = (displayMetrics.widthPixels / this.density);
    this.screenHeightPx = displayMetrics.heightPixels;
    this.screenWidthPx = displayMetrics.widthPixels;
    this.ready = false;
    // Cookies are kept only in memory and start empty with each process.
    this.cookies = new ArrayList<>();
    
    // Create the global image load manager
    imageLoader = new ImageLoaderManager(this, new ImageLoaderCallback() {
    });
  }

  /**
   * Gets the default prefs.
   *
   * @return the defaultPrefs
   */
  public SharedPreferences getDefaultPrefs() {
    return this.defaultPrefs;
  }

  /**
   * Gets the package preferences.
   *
   * @return the package preferences
   */
  public SharedPreferences getPackagePrefs() {
    return this.packagePrefs;
  }

  /**
   * Gets the density.
   *
   * @return the density
   */
  public float getDensity() {
    return this.density;
  }

  public int getScreenHeightPx() {
    return screenHeightPx;
  }

  public int getScreenWidthPx() {
    return screenWidthPx;
  }

  /**
   * Returns the next request id; ids wrap around to 1 after 0xffffff.
   */
  public static int nextRequestId() {
    // Compare-and-set loop: if another thread moves the counter between get and set, it retries,
    // so concurrent callers never share an id within one cycle. The value before the increment is
    // returned; 0xffffff (16777215) is handed out, then 1, and 0 never is.
    for (;;) {
      int value = requestIdCounter.get();
      int next = value + 1;
      if (next > 0xffffff) {
        next = 1;
      }
      if (requestIdCounter.compareAndSet(value, next)) {
        return value;
      }
    }

  }


  public SharedPreferences getPrefs() {
    return this.defaultPrefs;
  }

  public float getScreenDensity() {
    return this.density;
  }

  /** The language of the app (App keeps the one the user chose); here the device's. */
  public Language getDefaultLanguage() {
    Language language = new Language();
    language.setName(Locale.getDefault().getDisplayName());
    language.setLangCode(Locale.getDefault().getLanguage());
    return language;
  }

  /** The locale of the app's language. */
  public Locale getSettings() {
    Language language = getDefaultLanguage();
    // Falls back to the device locale when the language or its code is null; only the language
    // code is carried over.
    return language == null || language.getCode() == null ? Locale.getDefault() : new Locale(language.getCode());
  }

  /** The hotels known to the app (App keeps the list). */
  public List<Hotel> getHotels() {
    // A new empty list on each call; anything added to it is not kept.
    return new ArrayList<Hotel>();
  }

  /** The text of a string key (App looks up its translations). */
  public CharSequence getTextForKey(String key) {
    // Returns the key unchanged.
    return key;
  }

}
