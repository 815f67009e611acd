// Stand-in for BetterPickers' MonthAdapter; only its CalendarDay (a year/month/day value) is used.
package com.doomonafireball.betterpickers.calendardatepicker;

import java.util.Calendar;

public class MonthAdapter {
    public static class CalendarDay {
        public int year;
        public int month;
        public int day;

        public CalendarDay(long timeInMillis) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeInMillis);
            set(calendar);
        }

        public CalendarDay(Calendar calendar) {
            set(calendar);
        }

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        private void set(Calendar calendar) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        public long getDateInMillis() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month, day);
            return calendar.getTimeInMillis();
        }

        @Override
        public String toString() {
            return year + "-" + (month + 1) + "-" + day;
        }
    }
}
