package com.fenlevex.common.utils;

import com.fenlevex.common.DateFormatter;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class JsonHelper.
 */
public class JsonHelper {

  /**
   * Gets the int.
   *
   * @param bigO         the big o
   * @param key          the key
   * @param defaultValue the default value
   * @return the int
   */
  public final static int getInt(JSONObject bigO, String key, int defaultValue) {
    // A null object, a missing key or a value org.json cannot coerce to int keeps defaultValue;
    // numeric strings such as "12" are coerced, and 3.9 becomes 3.
    int value = defaultValue;
    try {
      if (bigO != null)
        value = bigO.getInt(key);
    } catch (JSONException e) {
    }
    return value;
  }

  /**
   * Gets the long.
   *
   * @param bigO         the big o
   * @param key          the key
   * @param defaultValue the default value
   * @return the long
   */
  public final static long getLong(JSONObject bigO, String key, long defaultValue) {
    long value = defaultValue;
    try {
      if (bigO != null)
        value = bigO.getLong(key);
    } catch (JSONException e) {
    }
    return value;
  }

  /**
   * Gets the string.
   *
   * @param bigO         the big o
   * @param key          the key
   * @param defaultValue the default value
   * @return the string
   */
  public final static String getString(JSONObject bigO, String key, String defaultValue) {
    // JSON null, nested objects and arrays keep defaultValue; numbers and booleans come back as
    // text, e.g. 5 as "5".
    String value = defaultValue;
    try {
      if (bigO != null && bigO.has(key) && !bigO.isNull(key))
        if (!(bigO.get(key) instanceof JSONObject) && !(bigO.get(key) instanceof JSONArray))
          value = bigO.getString(key);
    } catch (JSONException e) {
    }
    return value;
  }

  /**
   * Gets the string, or a serialized JSON depending on the map flag.
   * <p/>
   * Keeps the original serialized form of maps as a string.
   *
   * @param bigO         the big o
   * @param key          the key
   * @param defaultValue the default value
   * @return the string
   */
  public final static String getStringOrJson(JSONObject bigO, String key, String defaultValue, boolean map) {
    // Nested objects and arrays become their JSON text only when map is true, e.g. {"a":1}; with
    // map false they keep defaultValue.
    String value = defaultValue;
    try {
      if (bigO != null && bigO.has(key) && !bigO.isNull(key))
        if ((bigO.get(key) instanceof JSONObject) || (bigO.get(key) instanceof JSONArray)) {

          if (map)
            value = bigO.get(key).toString();
        }
        else
          value = bigO.getString(key);
    } catch (JSONException e) {
    }
    return value;
  }

  /**
   * Gets the date.
   *
   * @param bigO         the big o
   * @param key          the key
   * @param defaultValue the default value
   * @return the date
   */
  public final static Date getDate(JSONObject bigO, String key, Date defaultValue, String format) {
    Date value = defaultValue;
    // Only JSONException is caught here; whatever DateFormatter.parse returns replaces
    // defaultValue.
    try {
      if (bigO != null && bigO.has(key) && !bigO.isNull(key))
        if (!(bigO.get(key) instanceof JSONObject) && !(bigO.get(key) instanceof JSONArray)) {
          String d = bigO.getString(key);
          // "00.00.0000" and "00:00" stand for a value that is not set
          if (!"00.00.0000".equals(d) && !"00:00".equals(d)) {
            // Handle not existing dates
            value = DateFormatter.parse(d, format);
          }
        }
    } catch (JSONException e) {
    }
    return value;
  }

  /**
   * Gets the boolean.
   *
   * @param bigO         the big o
   * @param key          the key
   * @param defaultValue the default value
   * @return the boolean
   */
  public final static boolean getBoolean(JSONObject bigO, String key, boolean defaultValue) {
    // Numbers such as 0 and 1 are not booleans to org.json and keep defaultValue;
    // getBooleanFromInt reads those.
    boolean value = defaultValue;
    try {
      if (bigO != null)
        value = bigO.getBoolean(key);
    } catch (JSONException e) {
    }
    return value;
  }

  /**
   * Gets the boolean, Boolean values stored as 0 and 1.
   *
   * @param bigO         the big o
   * @param key          the key
   * @param defaultValue the default value
   * @return the boolean from int
   */
  public final static boolean getBooleanFromInt(JSONObject bigO, String key, boolean defaultValue) {
    boolean value = defaultValue;
    if (bigO != null) {
      try {
        // Only exactly 1 is true; 0, 2 or -1 all give false. A missing or non-numeric value keeps
        // defaultValue.
        value = (bigO.getInt(key) == 1) ? true : false;
      } catch (JSONException e) {
      }
    }
    return value;
  }

  /**
   * Gets the double.
   *
   * @param bigO         the big o
   * @param key          the key
   * @param defaultValue the default value
   * @return the double
   */
  public final static double getDouble(JSONObject bigO, String key, double defaultValue) {
    double value = defaultValue;
    try {
      if (bigO != null)
        value = bigO.getDouble(key);
    } catch (JSONException e) {
    }
    return value;
  }

  /**
   * Gets the float.
   *
   * @param bigO         the big o
   * @param key          the key
   * @param defaultValue the default value
   * @return the float
   */
  public final static float getFloat(JSONObject bigO, String key, float defaultValue) {
    float value = defaultValue;
    try {
      if (bigO != null) {
        // Narrowed from double, so values beyond float range become Infinity and extra digits are
        // lost.
        value = (float) bigO.getDouble(key);
      }
    } catch (JSONException e) {
    }
    return value;
  }

  /**
   * Gets a float stored as a string; a comma is accepted as decimal separator.
   *
   * @param bigO         the big o
   * @param key          the key
   * @param defaultValue the default value
   * @return the float
   */
  public static final float getFloatFromString(JSONObject bigO, String key, float defaultValue) {
    float value = defaultValue;
    try {
      if ((bigO != null) && (bigO.has(key))) {
        // A JSON null reads as "null", fails to parse and keeps defaultValue.
        String val = bigO.getString(key);
        if (!"".equals(val)) {
          // Every comma becomes a dot: "3,5" gives 3.5, while "1,234,5" fails and keeps
          // defaultValue.
          value = Float.parseFloat(val.replaceAll(",", "."));
        }
      }
    } catch (Exception e) {
    }
    return value;
  }

  /**
   * Gets the JSON object.
   *
   * @param bigO         the big o
   * @param key          the key
   * @param defaultValue the default value
   * @return the JSON object
   */
  public final static JSONObject getJSONObject(JSONObject bigO, String key, JSONObject defaultValue) {
    JSONObject value = defaultValue;
    try {
      // Missing keys, JSON null and non-object values keep defaultValue.
      if (bigO != null)
        value = bigO.getJSONObject(key);
    } catch (JSONException e) {
    }
    return value;
  }

  /**
   * Gets the JSON array.
   *
   * @param bigO         the big o
   * @param key          the key
   * @param defaultValue the default value
   * @return the JSON array
   */
  public final static JSONArray getJSONArray(JSONObject bigO, String key, JSONArray defaultValue) {
    JSONArray value = defaultValue;
    try {
      if (bigO != null)
        value = bigO.getJSONArray(key);
    } catch (JSONException e) {
    }
    return value;
  }

  /**
   * Gets the string.
   *
   * @param bigA         the big a
   * @param index        the index
   * @param defaultValue the default value
   * @return the string
   */
  public final static String getStringAt(JSONArray bigA, int index, String defaultValue) {
    String value = defaultValue;
    try {
      // An index outside the array keeps defaultValue.
      if (bigA != null)
        value = bigA.getString(index);
    } catch (JSONException e) {
    }
    return value;
  }

  /**
   * Gets the JSON object at.
   *
   * @param bigA  the big a
   * @param index the index
   * @return the JSON object at
   */
  public final static JSONObject getJSONObjectAt(JSONArray bigA, int index) {
    // Null when the array is null, the index is out of range or the entry is not an object.
    JSONObject value = null;
    try {
      if (bigA != null)
        value = bigA.getJSONObject(index);
    } catch (JSONException e) {
    }
    return value;
  }

  public static Object getObject(JSONObject rootObject, String key, String defaultValue) {
    Object value = defaultValue;

    try {
      // Unlike the other getters, JSON null comes back as JSONObject.NULL, and a missing key
      // prints a stack trace before returning defaultValue.
      value = rootObject.get(key);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return value;
  }
}
