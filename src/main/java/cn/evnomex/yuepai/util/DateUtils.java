package cn.evnomex.yuepai.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app shows and sends them (yyyy-MM-dd).
 */
public class DateUtils {

    private static final String DAY = "yyyy-MM-dd";

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getCurrentDate() {
        return format(new Date(), DAY);
    }

    public static boolean isToday(String date) throws ParseException {
        return getCurrentDate().equals(format(new SimpleDateFormat(DAY, Locale.CHINA).parse(date), DAY));
    }

    /** The next days, today first, as yyyy-MM-dd. */
    public static String[] getDateList(int days) {
        String[] dates = new String[days];
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < days; i++) {
            dates[i] = format(calendar.getTime(), DAY);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /**
     * The schedule weekday (1 = Monday ... 7 = Sunday) of a time that starts with yyyy-MM-dd, or ""
     * when it has no date.
     */
    public static String toScheduleDate(String time) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(DAY, Locale.CHINA).parse(time));
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            return String.valueOf(day == Calendar.SUNDAY ? 7 : day - 1);
        } catch (ParseException e) {
            return "";
        }
    }
}
