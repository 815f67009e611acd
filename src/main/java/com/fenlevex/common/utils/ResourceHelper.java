package com.fenlevex.common.utils;

import android.content.Context;

import java.text.DateFormatSymbols;

/**
 * The Class ResourceHelper.
 */
public class ResourceHelper {

  /**
   * Returns the id for the resources xml code.
   *
   * @param context the context
   * @param id      the id (string)
   * @return id as resource
   */
  public static int getIdResource(Context context, String id) {
    // Looks the name up as an "id" resource in this package; getIdentifier returns 0 when none
    // exists.
    int resource_int = context.getResources().getIdentifier(id, "id", context.getPackageName());
    return resource_int;
  }

  /**
   * Returns the id for the resources string.
   *
   * @param context the context
   * @param id      the id (string)
   * @return string as resource
   */
  public static int getStringResource(Context context, String id) {
    // Same lookup for type "string"; 0 means no such string.
    int string_int = context.getResources().getIdentifier(id, "string", context.getPackageName());
    return string_int;
  }

  public static int getStringId(Context context, String id) {
    return getStringResource(context, id);
  }

public static String getShortMonthName(int monthNumber) {

  // Short names come from the default locale. The index is 0-based, so 0 is January and 11
  // December; anything else returns "wrong".
  DateFormatSymbols are = new DateFormatSymbols();
  String[] months = are.getShortMonths();

  // validate monthIndex
  if (monthNumber >= 0 && monthNumber <= 11) {

    // return month name based on passed in monthIndex
    return months[monthNumber];

  } else {

    return "wrong";
  }
}
}
