/*
 * Formats date strings for display and offers small string checks. formatRelativeDate parses only
 * the leading yyyy-MM-dd of its input through a per-thread SimpleDateFormat. It then labels a
 * same-day or previous-day value with a prefix plus the time part, and otherwise returns the input
 * with T replaced by a space; unparseable input yields Unknown. The formatters come from the
 * ThreadLocal holder classes, so the static methods can run on several threads without sharing a
 * SimpleDateFormat, whose parse state is mutable.
 */
package com.syrovan.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public final class DateUtils2 {
    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    private static final ThreadLocal isoDateTimeFormat = new IsoDateTimeFormatHolder();
    private static final ThreadLocal dayDateFormat = new DayDateFormatHolder();

    public static String formatRelativeDate(String date) {
        String formattedDate = "Unknown";
        // parse(String) stops once the yyyy-MM-dd pattern is matched, so a trailing T and time are
        // ignored and the result is local midnight of that day.
        if (parseDate(date) == null) {
            formattedDate = "Unknown";
        } else {
            Calendar calendar = Calendar.getInstance();
            Date givenDate = parseDate(date);
            Date now = new Date();
            boolean inSameDays = true;
            //判断是否在同一天
            if (givenDate != null && !((SimpleDateFormat) dayDateFormat.get())
                    .format(now)
                    .equals(((SimpleDateFormat) dayDateFormat.get()).format(givenDate))
                    ) {
                inSameDays = false;
            }
            // substring(11) skips the 10-character date and its separator, so an input shaped
            // yyyy-MM-ddTHH:mm:ss keeps only HH:mm:ss. An input shorter than 11 characters throws
            // StringIndexOutOfBoundsException here.
            if (inSameDays) {
                //显示时间
                formattedDate = "今天  " + date.substring(11);
            } else {
                //显示日期
                Date dateTime = parseDate(date);
                // Both values are local midnights counted in whole days (86,400,000 ms per day),
                // so 1 here means the given date is the local day before today.
                long todayDays = parseDate(((SimpleDateFormat) dayDateFormat.get()).format(now)).getTime() / (24 * 60 * 60 * 1000);
                long givenDays = dateTime.getTime() / (24 * 60 * 60 * 1000);
                int diffDays = (int) (todayDays - givenDays);
                if (diffDays == 0) {
                    formattedDate = "今天  " + date.substring(11);
                } else {
                    if (diffDays == 1) {
                        formattedDate = "昨天 " + date.substring(11);
                    } else {
                        // Any other difference, such as 3 days ago or -1 for a future day, falls
                        // back to the raw input with T turned into a space.
                        formattedDate = date.replace("T", " ");
                    }
                }

            }
        }
        return formattedDate;
    }

    /**
     * Null, empty, or made only of space, tab, CR and LF counts as blank. For example, "\t \n"
     * gives true and " a" gives false; other whitespace such as a form feed counts as content.
     */
    public static boolean isBlank(String str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            char c = str.charAt(i);
            if (!(c == ' ' || c == '\t' || c == '\r' || c == '\n')) {
                return false;
            }
        }
        return true;
    }

    public static String getLastSegment(String text) {
        // String.split drops trailing empty strings, so "file.tar.gz" gives gz, "a.b." gives b and
        // "" gives an empty string; text made only of dots yields an empty array and the lookup
        // below throws.
        String[] segments = text.split("\\.");
        String lastStr = segments[segments.length - 1];
        if (lastStr.equals("")) return "";
        return lastStr;
    }

    public static boolean containsSpace(String string){
        // Only the ASCII space character counts; tabs and other whitespace do not.
        return string.contains(" ");
    }

    /**
     * Returns null instead of throwing when the leading text is not a yyyy-MM-dd day, which
     * formatRelativeDate turns into Unknown.
     */
    private static Date parseDate(String date) {
        try {
            return ((SimpleDateFormat) dayDateFormat.get()).parse(date);
        } catch (ParseException pe) {
            return null;
        }
    }

}
