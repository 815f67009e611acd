/*
 * Models an information block with a title, a subtitle, an optional date span, an optional daily
 * time window and a list of child blocks. findCurrent takes the current moment shifted by
 * App.getHotelTimeDiff() and asks findMatch whether this block's date span covers it; if it does,
 * findChildAtTime picks the child whose daily window holds that moment. A window whose end is
 * before its start is treated as crossing midnight. In that case findMatch can stretch the date
 * span by one day so that the overnight tail still matches.
 */
package com.fenlevex.data.infoblock;

import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.common.DateFormatter;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class InfoBlock3 implements Serializable {

	private String title;
	private String subtitle;
	private Calendar firstDate;
	private Calendar secondDate;
    private Calendar firstTime;
	private Calendar secondTime;
	private List<InfoBlock3> listOfRange;
	/**
	 * Picks the date format in formatDateRange: 1 uses formatDate and 2 uses formatDateWithStyle
	 * with style 0. Any other value makes formatDateRange return an empty string.
	 */
	public int mode;

	/**
	 * Returns the same list as getListOfRange.
	 */
	public List<InfoBlock3> getChildren() {
		return listOfRange;
	}

	public List<InfoBlock3> getListOfRange() {
		return listOfRange;
	}

	public void setListOfRange(List<InfoBlock3> listOfRange) {
		this.listOfRange = listOfRange;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public Calendar getFirstTime() {
		return firstTime;
	}

	public void setFirstTime(Calendar firstTime) {
		this.firstTime = firstTime;
	}

	public Calendar getSecondTime() {
		return secondTime;
	}

	public void setSecondTime(Calendar secontTime) {
		this.secondTime = secontTime;
	}

	public Calendar getFirstDate() {
		return firstDate;
	}

	public void setFirstDate(Calendar date1) {
		this.firstDate = date1;
	}

	public Calendar getSecondDate() {
		return secondDate;
	}

	public void setSecondDate(Calendar secondDate) {
		this.secondDate = secondDate;
	}

	/**
	 * Returns an empty string unless both times are set; otherwise gives "start - end" with each
	 * time formatted by DateFormatter.formatTime.
	 */
	public String formatTimeRange() {
		String timeRange = "";
		if (firstTime != null && secondTime != null) {
			timeRange = DateFormatter.formatTime(firstTime.getTime()) + " - "
					+ DateFormatter.formatTime(secondTime.getTime());
		}
		return timeRange;
	}

	/**
	 * With no firstDate the result is empty. With only firstDate it is a single formatted date.
	 * With both dates it is "first - second".
	 */
	public String formatDateRange() {
		String dateRange = "";
		if (firstDate != null) {
			if (secondDate == null) {
				if (mode == 1) {
					dateRange = DateFormatter.formatDate(firstDate.getTime());
				} else if (mode == 2) {
					dateRange = DateFormatter
							.formatDateWithStyle(firstDate.getTime(), 0);
				}
			} else {
				if (mode == 1) {
					dateRange = DateFormatter.formatDate(firstDate.getTime())
							+ " - "
							+ DateFormatter.formatDate(secondDate
									.getTime());
				} else if (mode == 2) {
					dateRange = DateFormatter
							.formatDateWithStyle(firstDate.getTime(), 0)
							+ " - "
							+ DateFormatter
									.formatDateWithStyle(secondDate.getTime(), 0);
				}
			}
		}
		return dateRange;
	}

	/**
	 * Only the hour and minute of each child's times are used; the date comes from todayCalendar,
	 * which must not be null. The loop does not stop at a hit, so when several children match, the
	 * last one in the list is returned.
	 */
	public InfoBlock3 findChildAtTime(InfoBlock3 matchingInfoBlockRange,
			Calendar todayCalendar) {
		InfoBlock3 infoForTimeRange = null;
		Calendar today = (matchingInfoBlockRange.getSecondDate() != null) ? (Calendar) matchingInfoBlockRange
				.getSecondDate().clone() : null;

		if (this.listOfRange != null) {
			for (InfoBlock3 childInfoBlock : this.listOfRange) {
				// Each child works on fresh clones, so the set and add calls below leave the
				// caller's calendar unchanged.
				Calendar todayCalendarClone = (Calendar) todayCalendar.clone();
				Calendar firstTime = (childInfoBlock.getFirstTime() != null && childInfoBlock
						.getSecondTime() != null) ? (Calendar) todayCalendarClone
						.clone()
						: null;
				Calendar secondTime = (childInfoBlock.getFirstTime() != null && childInfoBlock
						.getSecondTime() != null) ? (Calendar) todayCalendarClone
						.clone()
						: null;
				if (firstTime != null && secondTime != null) {
					boolean previousDayRangeActive = false;
					// Only hour and minute are overwritten; seconds and milliseconds keep
					// todayCalendar's values.
					firstTime.set(Calendar.HOUR_OF_DAY,
							childInfoBlock.getFirstTime().get(
									Calendar.HOUR_OF_DAY));
					firstTime.set(Calendar.MINUTE, childInfoBlock.getFirstTime()
							.get(Calendar.MINUTE));

					secondTime.set(Calendar.HOUR_OF_DAY,
							childInfoBlock.getSecondTime().get(
									Calendar.HOUR_OF_DAY));
					secondTime.set(Calendar.MINUTE, childInfoBlock
							.getSecondTime().get(Calendar.MINUTE));
					Log.d("mylog34", "  ----BEGIN---");
					Log.d("mylog34", "  todayCalendar=" + todayCalendar.getTime());
					Log.d("mylog34", "  firstTime=" + firstTime.getTime());

					// The clone is taken before secondTime may be moved a day ahead, so it holds
					// the end time on today's date. Example: a 22:00–06:00 window checked at 03:00
					// moves secondTime to tomorrow 06:00 and the clone to yesterday 06:00. If
					// findMatch (without widening) accepts yesterday, the clone returns to today
					// 06:00, and because 03:00 is before it, the child counts as still active from
					// the previous evening.
					Calendar todayCalendarClone2 = (Calendar) secondTime.clone();
					// the time range crosses midnight
					if (secondTime.before(firstTime)) {
						// end time is on the next day
						secondTime.add(Calendar.DAY_OF_MONTH, 1);

						// check if there was matching infoblock range for
						// yesterday
						todayCalendarClone2.add(Calendar.DAY_OF_MONTH, -1);
						Log.d("mylog34", "   previousDateTime="
								+ todayCalendarClone2.getTime());
						InfoBlock3 infoBlock3 = findMatch(
								todayCalendarClone2, false);
						// Yes - yesterday has match
						if (infoBlock3 != null) {
							// end time of yesterday's range, today
							todayCalendarClone2.add(Calendar.DAY_OF_MONTH, 1);

							// current time is still before that end time
							if (todayCalendar.before(todayCalendarClone2)) {
								previousDayRangeActive = true;
							}
						}
					}
					Log.d("mylog34",
							"  secondTime=" + secondTime.getTime());
					// && binds tighter than ||, so a child matches either when start <= now < end
					// (start inclusive, end exclusive) or when the previous-day flag is set.
					if ((todayCalendar.after(firstTime) || todayCalendar
							.compareTo(firstTime) == 0)
							&& todayCalendar.before(secondTime)
							|| previousDayRangeActive == true) {
						infoForTimeRange = childInfoBlock;
					}
					Log.d("mylog34", "  ----END---");
				}
			}
		}
		return infoForTimeRange;
	}

	/**
	 * The current time is moved back by App.getHotelTimeDiff() milliseconds. The result is null
	 * when the date span does not match or when no child window covers the time.
	 */
	public InfoBlock3 findCurrent() {
		InfoBlock3 infoForTimeRange = null;
		Calendar todayCalendar = Calendar.getInstance();
		todayCalendar.setTimeInMillis(System.currentTimeMillis()
				- App.getHotelTimeDiff());
		InfoBlock3 matchingInfoBlockRange = findMatch(
				todayCalendar, true);
		if (matchingInfoBlockRange != null) {
			Log.d("mylog34", "isInDateRange=true");
			infoForTimeRange = findChildAtTime(matchingInfoBlockRange,
					todayCalendar);

		} else {
			Log.d("mylog34", "isInDateRange=false");
		}
		return infoForTimeRange;
	}

	/**
	 * Find matching info block range for the specified date.
	 * If no match return null
	 * If matches return this infoBlock.
	 * 
	 * @param todayCalendar date to check
	 * @param add1Day extend the range by one day when a child time range crosses midnight
	 * @return this block or null
	 */
	public InfoBlock3 findMatch(Calendar todayCalendar, boolean add1Day) {
		InfoBlock3 infoForDateRange = null;
		if (firstDate != null) {
			if (secondDate == null) {
				// Single-day block: it matches only when both day-of-year and year equal those of
				// firstDate.
				int todayYearDay = todayCalendar.get(Calendar.DAY_OF_YEAR);
                int firstYearDay=firstDate.get(Calendar.DAY_OF_YEAR);
				int todayYear=todayCalendar.get(Calendar.YEAR);
				int firstYear = firstDate.get(Calendar.YEAR);

				if (add1Day) {
					boolean add1Day2 = false;
					if (listOfRange != null) {
						// A child with a null time throws inside the try; the exception is printed
						// and the loop goes on with the next child.
						for (InfoBlock3 infoBlock3 : listOfRange) {
							try{
								if(infoBlock3.getSecondTime().before(infoBlock3.getFirstTime())){
									add1Day2 = true;
								}								
							}catch(Exception e){
								e.printStackTrace();
							}

						}
					}
					Log.d("mylog34", "add1Day=" + add1Day2
							+ " firstYearDay=" + firstYearDay);
					// When any child crosses midnight and today is not the first day, the compared
					// day moves forward by one. The block then matches both its own day and the
					// next. Example: firstDate is day 100 and today is day 101, so firstYearDay
					// becomes 101 and the block matches.
					if (add1Day2 && todayYearDay != firstYearDay) {
						firstYearDay++;
					}
				}
				
					
					Log.d("mylog34", "todayYearDay=" + todayYearDay
							+ " firstYearDay=" + firstYearDay + " todayYear="
							+ todayYear + "  firstYear=" + firstYear
							+ " firstDate.gettime = " + firstDate.getTime());
					if (todayYearDay == firstYearDay && todayYear == firstYear) {
						infoForDateRange = this;
					}
					
              
			} else {
				int todayYearDay = todayCalendar.get(Calendar.DAY_OF_YEAR);
				int todayYear = todayCalendar.get(Calendar.YEAR);
                int firstYearDay=firstDate.get(Calendar.DAY_OF_YEAR);
				int firstYear = firstDate.get(Calendar.YEAR);
				int secondYearDay = secondDate.get(Calendar.DAY_OF_YEAR);
				int secondYear = secondDate.get(Calendar.YEAR);

				if (add1Day) {
					// Same crossing check as the single-day branch; a null child time is caught
					// and skipped.
					boolean add1Day2 = false;
					if (listOfRange != null) {
						for (InfoBlock3 infoBlock3 : listOfRange) {
							try{
								if(infoBlock3.getSecondTime().before(infoBlock3.getFirstTime())){
									add1Day2 = true;
								}								
							}catch(Exception e){
								e.printStackTrace();
							}

						}
					}
					// Pushes the end of the span one day later so that the morning after the last
					// day still falls inside.
					if (add1Day2) {
						secondYearDay++;
					}
				}
				
				// Compares (year, day-of-year) pairs in order. Example: firstDate at day 350 of
				// year Y and today at day 5 of year Y+1 passes because the year is greater, with
				// no day comparison needed.
				if ((todayYear > firstYear || todayYearDay >= firstYearDay && todayYear == firstYear)){
					Log.d("mylog36", "todayYearDay=" + todayYearDay + "  secondYearDay="
							+ secondYearDay + " todayYear= " + todayYear + " secondYear="+secondYear);					
				// The upper bound is inclusive: the last day itself, or the extended day when
				// crossing windows exist, still matches.
				if(todayYear < secondYear || todayYearDay <= secondYearDay && todayYear == secondYear){
					Log.d("mylog36", "isInDateRange =true");
					infoForDateRange=this;
				}
				}
			}
		}

		return infoForDateRange;
	}

	/**
	 * Prints missing dates and times as "null"; the children are included through the list's own
	 * toString, so nested blocks appear recursively.
	 */
	@Override
	public String toString(){
		String str="";
		str+="---BEGIN---";
		if (firstDate != null) {
			str += " firstDate=" + firstDate.getTime();	
		}else{
			str+=" firstDate=null";
		}
		if (secondDate != null) {
			str += " secondDate=" + secondDate.getTime();
		}else{
			str+=" secondDate=null";
		}
		if (firstTime != null) {
			str += " firstTime=" + firstTime.getTime(); 
		}else{
			str+=" firstTime=null";
		}
		if (secondTime != null) {
			str += " secondTime=" + secondTime.getTime();;
		}else{
			str+=" secondTime=null";
		}
		str+=" listOfRange="+listOfRange;
		str+="---END---";
		return str;
		
	}

	public void setMode(int mode) {
		this.mode=mode;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubtitle(String rangetitle2) {
		this.subtitle= rangetitle2;
	}
}
