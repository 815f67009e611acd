package com.fenlevex.data.infoblock;

import android.util.Log;

import com.fenlevex.common.DateFormatter;
import com.fenlevex.data.notifications.NotificationHelper;
import com.fenlevex.data.notifications.NotificationSettings;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Static helpers over the range lists of an InfoBlock2.
 */
public class InfoBlocks {

	/**
	 * True only when there is more than one range, no counted range has zero children, and the
	 * count of distinct formatted time ranges equals the largest child count. Example: two ranges
	 * with children "09:00 - 12:00" and "14:00 - 18:00" give 2 distinct and max 2, so true.
	 * Changing one child to "10:00 - 12:00" gives 3, so false.
	 */
	public static boolean allDatesCovered(InfoBlock2 infoBlock2) {
		boolean dayCovered = false;
		List<String> calendarStrinLi = new ArrayList();
		// getRangeList() must not be null here.
		int sizeOfRange = infoBlock2.getRangeList().size();
		int min = Integer.MAX_VALUE;
		int max = 0;
		for (InfoBlock3 infoBlock3 : infoBlock2.getRangeList()) {

			// figure out if this infoBlock3 has days available during all the
			// days of the week.
			if (infoBlock3.getFirstDate() != null && infoBlock3.getListOfRange() != null) {
				int sizeList = infoBlock3.getListOfRange().size();
				if (max <= sizeList) {
					max = sizeList;
				}
				if (min >= sizeList) {
					min = sizeList;
				}
				for (InfoBlock3 infoBlock3Range : infoBlock3.getListOfRange()) {
					String calendarStr = infoBlock3Range.formatTimeRange();
					if (!calendarStrinLi.contains(calendarStr)) {
						calendarStrinLi.add(calendarStr);
					}
				}
			}

		}
		Log.d("mylog678", "calendarStrinLi=" + calendarStrinLi + " maxSize="
				+ max + " sizeOfRange=" + sizeOfRange
				+ " calendarStrinLi.size()=" + calendarStrinLi.size());
		if (calendarStrinLi.size() == max && sizeOfRange > 1 && min!=0) {
			dayCovered = true;
		}
		return dayCovered;

	}

	/**
	 * Returns the first range matching all weekdays of the settings, or one of
	 * its matches when every range shares the same time ranges.
	 */
	public static InfoBlock3 findFirstMatch(
			List<InfoBlock3> listOfInfoBlock3s,
			NotificationSettings autostartSettings) {
		List<String> calendarStrinLi = new ArrayList();
		int min = Integer.MAX_VALUE;
		int max = 0;
		for (InfoBlock3 infoBlock3 : listOfInfoBlock3s) {

			// figure out if this infoBlock3 has days available during all the
			// days of the week.
			if (infoBlock3.getListOfRange() != null) {
				int sizeList = infoBlock3.getListOfRange().size();
				if (max <= sizeList) {
					max = sizeList;
				}
				if (min >= sizeList) {
					min = sizeList;
				}
				for (InfoBlock3 infoBlock3Range : infoBlock3.getListOfRange()) {
					String calendarStr = infoBlock3Range.formatTimeRange();
					if (!calendarStrinLi.contains(calendarStr)) {
						calendarStrinLi.add(calendarStr);
					}
				}
			}

		}
		boolean infoBlock3DisplayDays = false;

		// Same uniformity test as allDatesCovered, but without the firstDate or
		// more-than-one-range conditions.
		if (calendarStrinLi.size() == max  && min!=0) {
			infoBlock3DisplayDays = true;
		}

		for (InfoBlock3 infoBlock3 : listOfInfoBlock3s) {
			List<Integer> intList = NotificationHelper
					.parseWeekdays(autostartSettings);
			boolean isFoundAllDays = true;
			for (Integer day : intList) {
				Calendar targetDate = DateFormatter.calendarForWeekday(day);
				InfoBlock3 infoBlock3Child = infoBlock3.findMatch(
						targetDate, false);

				// if no match before the range start, try same day next week
				if (infoBlock3Child == null && infoBlock3.getFirstDate() != null
						&& targetDate.before(infoBlock3.getFirstDate())) {
					// Adding one WEEK_OF_MONTH moves the date forward 7 days, to the same weekday.
					targetDate.add(Calendar.WEEK_OF_MONTH, 1);
				}
				infoBlock3Child = infoBlock3.findMatch(
						targetDate, false);

				if (infoBlock3Child == null) {
					isFoundAllDays = false;
				} else {
					// findMatch returns the range itself. When all ranges are uniform, the first
					// range matching any one weekday is returned, without checking the rest.
					if (infoBlock3DisplayDays) {
						return infoBlock3Child;
					}
				}
			}
			if (isFoundAllDays) {
				return infoBlock3;
			}
		}
		return null;
	}

	/**
	 * Collects the ranges containing any of the settings' dates. When a map is
	 * given, it receives the matching days of each range.
	 * 
	 * @param mBlock2
	 * @param autostartSettings
	 * @param displaySelectedCalendarEventsToday
	 * @return
	 */
	public static List<InfoBlock3> collectMatchingBlocks(
			InfoBlock2 mBlock2,
			NotificationSettings autostartSettings,
			Map<InfoBlock3, List<CalendarDay>> displaySelectedCalendarEventsToday) {

		// Each range is added at most once, in list order. Bounds are inclusive but are compared
		// as full Calendar instants, including time of day, unlike findMatch. The map is filled
		// only for two-date ranges. Its value is the same list that keeps growing, so later puts
		// add days to it.
		List<InfoBlock3> calendarList = new ArrayList<InfoBlock3>();
		List<InfoBlock3> listOfInfoBlock3s = mBlock2.getRangeList();
		if (listOfInfoBlock3s != null) {
			for (InfoBlock3 infoBlock3 : listOfInfoBlock3s) {
				List<Calendar> calendarList2 = autostartSettings
						.getDateList();
				List<CalendarDay> calendarDayLi = new ArrayList<CalendarDay>();
				for (int i = 0; i < calendarList2.size(); i++) {
					Calendar day = calendarList2.get(i);
					if (day != null && infoBlock3.getFirstDate() != null) {

						// if event start and end date is defined
						if (infoBlock3.getSecondDate() != null) {

							if ((day.compareTo(infoBlock3.getFirstDate()) == 0 || day
									.after(infoBlock3.getFirstDate()))
									&& (day.compareTo(infoBlock3
											.getSecondDate()) == 0 || day
											.before(infoBlock3.getSecondDate()))) {

								calendarDayLi.add(CalendarDay.from(day));
								if (displaySelectedCalendarEventsToday != null) {
									displaySelectedCalendarEventsToday.put(
											infoBlock3, calendarDayLi);
								}

								if (!calendarList.contains(infoBlock3)) {
									calendarList.add(infoBlock3);
								}
							}
						} else {
							if (day.compareTo(infoBlock3
									.getFirstDate()) == 0  && !calendarList.contains(infoBlock3)) {
								calendarList.add(infoBlock3);
							}
						}
					}
				}

			}

		}
		return calendarList;
	}
}
