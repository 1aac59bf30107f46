/*
 * Formats and parses dates with SimpleDateFormat patterns held in the TYPE_ constants. Each call
 * gets a fresh formatter from getSimpleDateFormat, using the locale from CommonUtil. Most
 * convenience methods pick a pattern and the current time, then delegate to formatDate or
 * parseDate, and parse failures become null. getInterval and convDate turn a stored timestamp
 * string into a relative label: the first uses fixed Chinese text, the second uses string
 * resources from the global application context.
 */
package cn.belrevex.common.utils;

import android.content.Context;
import android.content.res.Resources;

import cn.belrevex.common.R;
import cn.belrevex.common.context.GlobalContext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * TYPE_01 is the fallback for an empty template and the pattern used by the parse and format
     * overloads that take none.
     */
    public static final String TYPE_01 = "yyyy-MM-dd HH:mm:ss";
    public static final String TYPE_02 = "yyyy-MM-dd";
    public static final String TYPE_03 = "HH:mm:ss";
    public static final String TYPE_04 = "yyyy年MM月dd日";
    public static final String TYPE_05 = "yyyyMMddHHmmss";
    public static final String TYPE_06 = "yyyyMMdd";
    public static final String TYPE_07 = "MM/dd/yyyy HH:mm";
    public static final String TYPE_08 = "HH:mm";
    public static final String TYPE_09 = "MM-dd HH:mm";
    public static final String TYPE_10 = "yyyy-MM-dd HH:mm";

    private static SimpleDateFormat getSimpleDateFormat(String template) {
        if (StringUtils.isEmpty(template)) {
            template = TYPE_01;
        }
        // A new instance per call means no formatter state is shared between threads.
        return new SimpleDateFormat(template, CommonUtil.getLocale());
    }

    public static String formatDate(Date date) {
        return formatDate(TYPE_01, date);
    }

    public static String formatDate(String template, Date date) {
        String str;
        // A null date gives a null string rather than an exception.
        if (date == null) {
            str = null;
        } else {
            SimpleDateFormat sdf = getSimpleDateFormat(template);
            str = sdf.format(date);
        }
        return str;
    }


    //根据long timestamp转换日期
    public static String formatDate(String template, long long_time) {
        // The epoch-millisecond value becomes a Date through Calendar and is formatted in the
        // default time zone.
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(long_time);
        return formatDate(template, date.getTime());
    }

    public static Date parseDate(String datetime) {
        return parseDate(TYPE_01, datetime);
    }

    public static Date parseDate(String template, String datetime) {
        SimpleDateFormat sdf = getSimpleDateFormat(template);
        Date dateObj = null;
        try {
            // On ParseException the stack trace is printed and null is returned, so callers that
            // dereference the result must check for null.
            dateObj = sdf.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateObj;
    }

    public static String getCurrentTime() {
        return getCurrentTime(TYPE_03);
    }

    public static String getCurrentTime(String template) {
        return formatDate(template, new Date());
    }

    public static String getCurrentDate() {
        return getCurrentDate(TYPE_02);
    }

    public static String getCurrentDate(String template) {
        return formatDate(template, new Date());
    }

    public static String getDate(String date) {
        return getDate(parseDate(date));
    }

    public static String getDate(Date date) {
        return formatDate(TYPE_02, date);
    }

    public static String getYesterdayDate() {
        return getYesterdayDate(TYPE_02);
    }

    public static String getYesterdayDate(String template) {
        Calendar date = Calendar.getInstance();
        // Adding -1 to DATE rolls back across month and year boundaries.
        date.add(Calendar.DATE,-1);
        return formatDate(template, date.getTime());
    }

    public static String getDateTime() {
        return getDateTime(new Date());
    }

    public static String getDateTime(Date date) {
        return formatDate(TYPE_01, date);
    }

    public static String getUnsignedDateTime() {
        return formatDate(TYPE_05, new Date());
    }

    public static String getUnsignedDate() {
        return formatDate(TYPE_06, new Date());
    }

    public static Date parseUnsignedDateTime(String datetime) {
        return parseDate(TYPE_05, datetime);
    }

    public static String getCNDate() {
        return getCNDate(new Date());
    }

    public static String getCNDate(String date) {
        return getCNDate(parseDate(date));
    }

    public static String getCNDate(String date, String template) {
        return getCNDate(parseDate(template, date));
    }

    public static String getCNDate(Date date) {
        return formatDate(TYPE_04, date);
    }

    public static String getTimestamp() {
        // Milliseconds since the epoch, as a decimal string.
        return String.valueOf(new Date().getTime());
    }

    /**
     * 获取时间差
     */
    public static String getInterval(String createtime) {
        String time = "";
        if (StringUtils.isEmpty(createtime)) {
            time = "";
        } else {
            // createtime is read with TYPE_01, and diff is the gap to now in milliseconds.
            Date d1 = parseDate(createtime);
            long diff = new Date().getTime() - d1.getTime(); // 毫秒
            // Future times and gaps under 10 seconds both show 刚刚.
            if (diff < 0 || (diff / 1000 < 10 && diff / 1000 >= 0)) {
                // 刚刚
                time = "刚刚";
            } else {
                // 秒
                if (diff / 1000 < 60 && diff / 1000 > 0) {
                    // Reached for 10 to 59 seconds; 45,000 ms gives 45秒前.
                    int se = (int) ((diff % (60 * 1000)) / 1000);
                    time = se + "秒前";
                } else {
                    // 分钟
                    if (diff / (60 * 1000) < 60 && diff / (60 * 1000) > 0) {
                        // Reached for 1 to 59 whole minutes; 90,000 ms gives 90,000 / 60,000 = 1,
                        // so 1分钟前.
                        int m = (int) ((diff % (60 * 60 * 1000)) / (60 * 1000));
                        time = m + "分钟前";
                    } else {
                        // 小时
                        if (diff / (60 * 60 * 1000) < 24 && diff / (60 * 60 * 1000) >= 0) {
                            // Reached from 1 to 23 whole hours; 7,200,000 ms gives 2小时前.
                            int h = (int) (diff / (60 * 60 * 1000));
                            time = h + "小时前";
                        } else {
                            // At 24 hours or more the string is re-parsed with TYPE_10;
                            // parse(String) stops where the pattern ends, so the seconds are
                            // dropped and the output is yyyy-MM-dd HH:mm.
                            Date d2 = parseDate(TYPE_10, createtime);
                            time = formatDate(TYPE_10, d2);
                        }
                    }
                }
            }
        }
        return time;
    }

    /**
     * 格式化时间
     *
     * @param time(时间格式:yyyy-MM-dd HH:mm:ss)
     */
    public static String convDate(String time) {
        Context context = GlobalContext.getInstance();
        Resources res = context.getResources();
        StringBuffer buffer = new StringBuffer();
        Calendar createCal = Calendar.getInstance();
        // time must be in TYPE_01 form; diffTime below is in seconds.
        Date d1 = parseDate(TYPE_01, time);
        createCal.setTimeInMillis(d1.getTime());

        Calendar currentcal = Calendar.getInstance();
        currentcal.setTimeInMillis(System.currentTimeMillis());

        long diffTime = (currentcal.getTimeInMillis() - createCal.getTimeInMillis()) / 1000;
        // 判断日期在同一个月里
        if (currentcal.get(Calendar.YEAR) == createCal.get(Calendar.YEAR)
                && currentcal.get(Calendar.MONTH) == createCal.get(Calendar.MONTH)) {
            if (currentcal.get(Calendar.DATE) == createCal.get(Calendar.DATE)) {
                // Same day: under 60 seconds, future times included, gives the now text, 60 to
                // 3599 seconds gives whole minutes (150 s gives 2), and anything older gives the
                // today text with HH:mm.
                if (diffTime < 3600 && diffTime >= 60) {
                    buffer.append(diffTime / 60 + res.getString(R.string.msg_few_minutes_ago));
                } else if (diffTime < 60) {
                    buffer.append(res.getString(R.string.msg_now));
                } else {
                    buffer.append(res.getString(R.string.msg_today)).append(" ").append(formatDate(TYPE_08, createCal.getTimeInMillis()));
                }
            } else if (currentcal.get(Calendar.DATE) - createCal.get(Calendar.DATE) == 1) {
                // 前一天
                buffer.append(res.getString(R.string.msg_yesterday)).append(" ").append(formatDate(TYPE_08, createCal.getTimeInMillis()));
            }
        }
        // Days one apart within the same month get the yesterday text; every other case, including
        // the first of a month after the last day of the previous one, falls through to MM-dd
        // HH:mm.
        if (buffer.length() == 0) {
            buffer.append(formatDate(TYPE_09, createCal.getTimeInMillis()));
        }
        String timeStr = buffer.toString();
        // 如果不是同一年
        if (currentcal.get(Calendar.YEAR) != createCal.get(Calendar.YEAR)) {
            // A different year is prefixed with the year number and a space.
            timeStr = createCal.get(Calendar.YEAR) + " " + timeStr;
        }
        return timeStr;
    }
}
