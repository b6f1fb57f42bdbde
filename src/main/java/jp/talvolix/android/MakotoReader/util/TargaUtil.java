/*
 * Turns timestamp strings into Japanese display text. getDateString and getDateFullString pass any
 * input except the literal "null" to getDateList, which reads fixed character positions into a
 * GregorianCalendar. They then format that calendar. getDateString sends times from the current
 * day to formatCourseTime, which measures the gap from the current clock and picks a minute, hour
 * or day bucket; calcTimeMinute counts the units recursively.
 */
package jp.talvolix.android.MakotoReader.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class TargaUtil {

    /**
     * 日付を表すStringを生成する
     *
     * 本日 時刻 - 今日は経過時間で
     *      （時刻が0:00は月日表記）
     * 本日以外 月日（mm月dd日）
     * "null" そのまま
     *
     * @param targaDate
     *
     * @return String 日付
     */
    public static String getDateString(String targaDate) {
        // Only the exact string "null" is passed through unchanged; a null reference would throw
        // on this call.
        if (!targaDate.equals("null")) {
            final Calendar cal = getDateList(targaDate);
            final Calendar nowCal = Calendar.getInstance();
            // Relative text is used only when the date is the current day and its time is not
            // exactly 00:00. A stamp at today's 00:00 is treated as date-only and takes the
            // month-day branch.
            if ((cal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR))
                    && (cal.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH))
                    && (cal.get(Calendar.DAY_OF_MONTH) == nowCal.get(Calendar.DAY_OF_MONTH))
                    && !((cal.get(Calendar.HOUR_OF_DAY) == 0) && (cal.get(Calendar.MINUTE) == 0))) {
                 targaDate = formatCourseTime(cal.getTimeInMillis());
            } else {
                // %tm and %td zero-pad, so month 3 day 5 gives "03月05日". Each specifier consumes
                // its own argument, hence cal is passed twice.
                targaDate = String.format("%tm月%td日"
                        , cal, cal);
            }
        }
        return targaDate;
    }

    /**
     * 日付を表すStringを生成する
     *
     * yyyy年mm月dd日 hh時mm分
     * "null" そのまま
     *
     * @param targaDate
     * @return String 日付
     */
    public static String getDateFullString(String targaDate) {
        if (!targaDate.equals("null")) {
            final Calendar cal = getDateList(targaDate);
            // Five specifiers consume five arguments, hence cal repeated; the hour is 24-hour and
            // zero-padded.
            targaDate = String.format("%tY年%tm月%td日 %tH時%tM分"
                    , cal, cal, cal, cal, cal);
        }
        return targaDate;
    }

    /**
     * 時刻を要素毎に分けて、年月日時分のCalendarを取得する
     * リストに、年,月(1オリジン),日,時(24時間),分 の順で格納する
     *
     * @param targaDate
     *
     * @return Calendar 日付
     */
    private static Calendar getDateList(String targaDate) {
        // The expected layout is fixed-width: a four-digit year at index 0, then two-digit month,
        // day, hour and minute at 5, 8, 11 and 14, with any single character between them.
        final List<Integer> date = new ArrayList<Integer>();

        try {
            date.add(Integer.parseInt(targaDate.substring(0, 4)));
            date.add(Integer.parseInt(targaDate.substring(5, 7)));
            date.add(Integer.parseInt(targaDate.substring(8, 10)));
            date.add(Integer.parseInt(targaDate.substring(11, 13)));
            date.add(Integer.parseInt(targaDate.substring(14, 16)));
        } catch (StringIndexOutOfBoundsException e) {
            // Clearing is needed because fields parsed before a short string ran out are already
            // in the list. The fallback is year 1900, month 1, day 1, 1:01.
            date.clear();
            date.add(1900);
            date.add(1);
            date.add(1);
            date.add(1);
            date.add(1);
        }
        // The list holds months 1-based but Calendar months start at 0, hence the minus one.
        return new GregorianCalendar(date.get(0)
                , date.get(1) - 1, date.get(2), date.get(3), date.get(4));
    }

    /**
     * 投稿時間からの経過時間文字列返す
     *
     * 1時間 - 5分前
     * 24時間 - 1時間前
     * ～1ヶ月 - 1日前
     * 1ヶ月以上 - 1ヶ月以上前
     *
     * @param CourseTime
     *
     * @return String 経過時間文字列
     */
    public static String formatCourseTime(long CourseTime) {
        // A future time gives a negative difference, which lands in the first bucket and yields
        // "1分前".
        CourseTime = System.currentTimeMillis() - CourseTime;
        String timeString = null;

        if(CourseTime < 60 * 60 * 1000) {
            timeString = calcTimeMinute(CourseTime, 60 * 1000, 1, 60) + "分前";

        } else if(CourseTime < 60 * 60 * 1000 * 24) {
            timeString = calcTimeMinute(CourseTime, 60 * 60 * 1000, 1, 24) + "時間前";

        } else if(CourseTime < 60L * 60 * 1000 * 24 * 31) {
            // The 31-day bound uses 60L because in int arithmetic 2,678,400,000 would pass
            // Integer.MAX_VALUE.
            timeString = calcTimeMinute(CourseTime, 60 * 60 * 1000 * 24, 1, 31) + "日前";

        } else {
            timeString = "1ヶ月以上前";
        }
        return timeString;
    }

    /**
     * 現在時刻からの経過時間を計算して返す
     * 再帰処理で何分、何時間、何日前などを算出
     *
     * @param targetTime
     * @param unit
     * @param count
     * @param max
     *
     * @return long 経過時間
     */
    private static long calcTimeMinute(long targetTime, long unit, long count, long max) {
        // Returns the smallest count from 1 with targetTime <= unit*(count+1), with max stopping
        // recursion at max+1. For example, 150,000 ms with a one-minute unit: 150,000 > 120,000
        // steps to 2, then 150,000 > 180,000 fails, giving 2.
        if(targetTime > unit * (count + 1) && max >= count) {
            return calcTimeMinute(targetTime, unit, count + 1, max);
        } else {
            return count;
        }
    }
}
