/*
 * Snaps timestamps to the start of a chart time-axis tick for each interval type, steps
 * month-based ticks forward or back, and formats timestamps for axis labels and the marker view.
 * All calendar math goes through Calendar.getInstance(), so fields are read in the default time
 * zone. The snap helpers subtract only days, hours and minutes, so the input's seconds and millis
 * survive. Formatting uses static SimpleDateFormat instances and one shared Date, created by
 * initSimpleDataFormat and dropped by clear(); every formatting call overwrites that Date.
 */
package com.calverex.sensor.charts.util;

import com.calverex.sensor.charts.LogUtil;
import com.calverex.sensor.charts.ThingIntervalType;
import com.calverex.sensor.charts.bean.DataGroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 由时间戳获取对应的时间点，格式化时间点
 */
public class TimeUtil {

    private static final String TAG = "TimeUtil";

    /**
     * Also acts as the initialized flag checked by initSimpleDataFormat and by the showX guards.
     */
    private static Date mDate = null;//时间戳充当临时对象

    private static SimpleDateFormat mMinFormat;

    private static SimpleDateFormat markViewTS;

    private static SimpleDateFormat mMonthFormat;

    private static SimpleDateFormat mYearFormat;

    private static SimpleDateFormat mBottomYM;

    private static SimpleDateFormat mBottomHM;

    public static void initSimpleDataFormat() {
        // Repeated calls do nothing until clear() resets mDate, so the formatters are built once
        // per init cycle.
        if (mDate != null) {
            return;
        }
        mDate = new Date();
        mMinFormat = new SimpleDateFormat("HH:mm");
        markViewTS = new SimpleDateFormat("HH:mm, yyyy/MM/dd");
        mMonthFormat = new SimpleDateFormat("MM/dd");
        // No locale is passed, so every pattern uses the default locale and "MMM" yields that
        // locale's short month name.
        mYearFormat = new SimpleDateFormat("MMM");
        mBottomYM = new SimpleDateFormat("yyyy/MM");
        mBottomHM = new SimpleDateFormat("HH:mm, MM/dd");
        LogUtil.i(TAG + "--initSimpleDataFormat  mMinFormat  hasCode=" + mMinFormat.hashCode());
    }

    public static void clear() {
        // Afterwards showMarkerViewTimeFormat must not be called before re-init; the getX methods
        // return "xx" and the showX methods return null instead.
        mDate = null;
        mMinFormat = null;
        markViewTS = null;
        mMonthFormat = null;
        mYearFormat = null;
        mBottomYM = null;
        mBottomHM = null;
    }

    /**
     * 当前1点，则格式化成1点。如1点30分，则格式化成1点
     */
    private static long hour1Hour(long minute) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(minute);//将时间戳转换为时分
        int m = mCalendar.get(Calendar.MINUTE);//获取数据的时间戳，定为每小时的某分
        // Only minutes are removed, e.g. 10:37:20 becomes 10:00:20.
        minute -= m * 60 * 1000;//当前时间戳时刻对应的，减去！
        return minute;
    }

    /**
     * 按小时所在区间减去对应的小时偏移，再减去分钟
     */
    private static long hour2Hour(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // Each band maps to a target hour, and subtracting (hour offset × 60 + minute) minutes
        // lands on it. For example, 15:40 gives offset 1 and lands on 14:00, while 12:30 gives
        // offset -2; the negative offset moves the time forward, also to 14:00. Hours 0 and 1 keep
        // their value and snap to 00:00.
        if (hour >= 20) {
            hour = hour - 22;
        } else if (hour >= 16) {
            hour = hour - 18;
        } else if (hour >= 12) {
            hour = hour - 14;
        } else if (hour >= 8) {
            hour = hour - 10;
        } else if (hour >= 4) {
            hour = hour - 6;
        } else if (hour >= 2) {
            hour = hour - 2;
        }
        return (time - ((hour * 60) + minute) * 60 * 1000);
    }

    /**
     * 按小时所在区间减去对应的小时偏移，再减去分钟
     */
    private static long hour4Hour(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // Hours 0-3 keep their value and snap to 00:00, 4-7 snap to 04:00 and 8-11 to 08:00; e.g.
        // 9:15 gives offset 1 and 75 minutes are removed.
        if (hour >= 4) {
            if (hour >= 8) {
                if (hour >= 12) {
                    hour -= 16;
                } else {
                    hour -= 8;
                }
            } else {
                hour -= 4;
            }
        }
        int m = c.get(Calendar.MINUTE);
        return (time - ((hour * 60) + m) * 60 * 1000);
    }

    /**
     1. 24小时格式化。
     2. 将时钟划分为48份，每半小时一刻度。
     3. 格式化到0.30或0.00点钟。
     */
    private static long hour30Minute(long minute) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(minute);//将时间戳转换为时分
        int m = mCalendar.get(Calendar.MINUTE);//获取数据的时间戳，定为每小时的某分,
        int maxMInter = 30;
        // Minutes at or past 30 keep only their excess, e.g. 10:47 has 17 removed and becomes
        // 10:30, while 10:12 becomes 10:00.
        if (m >= 30)  {
            m -= maxMInter;
        }
        minute -= m * 60 * 1000;//当前时间戳时刻对应的，减去！
        return minute;
    }

    /**
     1. 24小时格式化。
     2. 将时钟划分为96份，每15分钟一刻度。
     3. 格式化到15，30，45，或者整点钟。
     */
    private static long hour15Minute(long minute) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(minute);//将时间戳转换为时分
        int m = mCalendar.get(Calendar.MINUTE);//15 30 45 [0,15) [15,30) [30,45) [45,60)
        int maxMInter = 15;
        // Up to three subtractions reduce m to m mod 15, e.g. 47 → 32 → 17 → 2, so 10:47 becomes
        // 10:45.
        if (m >= 15) {
            m -= maxMInter;//如35,减去15;34减去15
            if (m >= 15) {
                m -= maxMInter;//30 减去15;34减去15
                if (m >= 15) {
                    m -= maxMInter;//45 减去15;44减去15
                }
            }
        }
        long format_minute = minute - (m * 60 * 1000L);//当前时间戳时刻对应的，减去！
        LogUtil.i(TAG + "--hour15Minute  minute=" + m + ",formatTimestamp=" + format_minute);
        return format_minute;
    }

    /**
     1. 当我们的小时分割成8份时。8小时手段一次。-，0，8，16
     */
    private static long day8Hour(long minute) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(minute);//将时间戳转换为时分
        int h = mCalendar.get(Calendar.HOUR_OF_DAY),m = mCalendar.get(Calendar.MINUTE);//小时格式数据的时间戳，定为每小时的某分,小时0~7 8~15 16~23
        // Bands 0-7, 8-15 and 16-23 snap to 00:00, 08:00 and 16:00; e.g. 19:25 gives h = 3, so 205
        // minutes are removed and the result is 16:00.
        if (h >= 8) {
            if (h < 16) {
                h -= 8;
            } else {
                h -= 16;
            }
        }
        minute -= (h * 60 + m) * 60 * 1000;//当前时间戳时刻对应的，减去！
        return minute;
    }

    /**
     * 周 时间点，格式化到当天0点
     */
    private static long week1Day(long time) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        int h = mCalendar.get(Calendar.HOUR_OF_DAY),m = mCalendar.get(Calendar.MINUTE);//格式数据的时间戳，定为每天的某分,
        // Removes the hours and minutes of the day to reach local midnight, e.g. 14:05 has 845
        // minutes removed.
        long minute = time - ((h * 60 + m) * 60 * 1000L);//当前时间戳时刻对应的，减去！
        return minute;
    }

    private static long week2Day(long time) {
        return week1Day(time);
    }

    /**
     * 一月 以两个半月为时间格式，减去天以上单位 24 60 60 1000；
     */
    private static long month15Day(long time) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        int mm = mCalendar.get(Calendar.MINUTE);
        int dm = mCalendar.get(Calendar.DAY_OF_MONTH);
        // Days 1-14 snap to the 1st and days 15-31 to the 15th; e.g. the 20th at 09:30 has 5 days,
        // 9 h and 30 min removed and becomes the 15th at 00:00.
        if (dm < 15) {
            dm--;//[0,14]到[1,15]
        } else {
            dm -= 15;//[15,30]到[0,15]
        }
        int ms = (24 * 60 * dm) + (mCalendar.get(Calendar.HOUR_OF_DAY)) * 60 + mm;
        return time - (ms * 60 * 1000L);
    }

    /**
     * 一月 以5天为时间格式，格式化到当天0点
     */
    private static long month7Day(long time) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        int mm = 0, dm = 0;
        mm = mCalendar.get(Calendar.MINUTE);
        dm = mCalendar.get(Calendar.HOUR_OF_DAY);
        // Serves month_5_day; it removes only hours and minutes, so the result is that day's local
        // midnight.
        int ms = (dm * 60 ) + mm;
        return (time - (ms * 60 * 1000L));
    }

    /**
     * 一年 以1月为时间格式，减去一月以上单位 24 60 60 1000；
     */
    private static long year1Month(long time) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        int mm = mCalendar.get(Calendar.MINUTE)
                ,hm = mCalendar.get(Calendar.HOUR_OF_DAY)
                ,dm = mCalendar.get(Calendar.DAY_OF_MONTH);
        // Removes (day − 1) whole days plus hours and minutes; e.g. the 10th at 08:05 loses 9
        // days, 8 h and 5 min and becomes the 1st at 00:00.
        int ms = (24 * 60 * (dm - 1)) + (hm * 60)  + mm;
        return time - (ms * 60 * 1000L);
    }

    public static int ms2Minute(long ms) {
        // Integer division truncates, so 119,999 ms gives 1.
        return (int) (ms / 60 / 1000);
    }

    public static long floatFormatToMs(float minuteNum) {
        return (long) (minuteNum * 60 * 1000);
    }

    public static long getStandardMinute(long srcTime) {
        // The round trip drops seconds and millis, e.g. 125,000 ms → 2 → 120,000 ms.
        int minuteNum = ms2Minute(srcTime);
        int minute = minuteNum;
        return minute2ms(minute);
    }

    public static long minute2ms(int minute) {
        // 60L makes the product long, so large minute counts do not overflow int.
        return minute * 60L * 1000L;
    }

    public static long getTimeLineTsByTimestamp(long ms, ThingIntervalType type) {
        long ts = 0L;
        // A null type makes the enum switch throw NullPointerException, and a constant with no
        // case leaves ts at 0.
        switch (type) {
            case hour_1_hour:
                ts = hour1Hour(ms);
                break;
            case hour_2_hour:
                ts = hour2Hour(ms);
                break;
            case hour_4_hour:
                ts = hour4Hour(ms);
                break;
            case hour_15_min:
                ts = hour15Minute(ms);
                break;
            case hour_30_min:
                ts = hour30Minute(ms);
                break;
            case day_8_hour:
                ts = day8Hour(ms);
                break;
            case month_15_day:
                ts = month15Day(ms);
                break;
            case year_1_month:
                ts = year1Month(ms);
                break;
            case week_1_day:
                ts = week1Day(ms);
                break;
            case week_2_day:
                ts = week2Day(ms);
                break;
            case month_5_day:
                ts = month7Day(ms);
                break;
        }
        return ts;
    }

    public static long getTimeLineTsByMonth15DayAsc(long ms) {
        long ts = 0L;
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(ms);
        int y = mCalendar.get(Calendar.YEAR);
        int M = mCalendar.get(Calendar.MONTH), d = mCalendar.get(Calendar.DAY_OF_MONTH);
        int h = mCalendar.get(Calendar.HOUR_OF_DAY), m = mCalendar.get(Calendar.MINUTE);
        // From the 1st, the next tick is the 15th of the same month. Any other day moves to the
        // 1st of the next month, e.g. 15 Dec → 1 Jan of the next year. Calendar.set leaves the
        // original seconds and millis in place.
        if (d == 1) {
            mCalendar.set(y, M, 15, h ,m);
            ts = mCalendar.getTimeInMillis();
        } else {
            ts = getNextMonthFirstDayTs(ms);
        }
        return  ts;
    }

    public static long getTimeLineTsByMonth15DayDesc(long ms) {
        long ts = 0L;
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(ms);
        int y = mCalendar.get(Calendar.YEAR);
        int M = mCalendar.get(Calendar.MONTH), d = mCalendar.get(Calendar.DAY_OF_MONTH);
        int h = mCalendar.get(Calendar.HOUR_OF_DAY), m = mCalendar.get(Calendar.MINUTE);
        // Mirrors the ascending step: the 1st goes back to the 15th of the previous month (1 Jan →
        // 15 Dec of the year before), and any other day goes to the 1st of its own month.
        if (d == 1) {
            ts = getTimeLineTsByMonth15DayTo15(ms);
       } else {
            mCalendar.set(y, M, 1, h ,m);
            ts = mCalendar.getTimeInMillis();
        }
        return ts;
    }

    public static long getTimeLineTsByYear1MonthAsc(long ms) {
        long ts = 0L;
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(ms);
        int y = mCalendar.get(Calendar.YEAR), M = mCalendar.get(Calendar.MONTH), d = mCalendar.get(Calendar.DAY_OF_MONTH);
        int h = mCalendar.get(Calendar.HOUR_OF_DAY), m = mCalendar.get(Calendar.MINUTE);
        // Calendar.MONTH is zero-based, so 11 is December and the year rolls over to January. The
        // day is kept, and the default lenient Calendar carries an overlong day forward, e.g. 31
        // Jan → 3 Mar in a non-leap year.
        if (M == 11) {
            y = y + 1;
            M = 0;
        } else {
            M = M + 1;
        }
        mCalendar.set(y, M, d, h, m);
        ts = mCalendar.getTimeInMillis();
        return  ts;
    }

    public static long getTimeLineTsByYear1MonthDesc(long ms) {
        long ts = 0L;
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(ms);
        int y = mCalendar.get(Calendar.YEAR), M = mCalendar.get(Calendar.MONTH), d = mCalendar.get(Calendar.DAY_OF_MONTH);
        int h = mCalendar.get(Calendar.HOUR_OF_DAY), m = mCalendar.get(Calendar.MINUTE);
        // January (0) wraps to December (11) of the previous year; the day is kept the same way as
        // in the ascending step.
        if (M == 0) {
            y = y - 1;
            M = 11;
        } else {
            M = M - 1;
        }
        mCalendar.set(y, M, d, h, m);
        ts = mCalendar.getTimeInMillis();
        return  ts;
    }

    private static long getNextMonthFirstDayTs(long ms) {
        long ts = 0L;
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(ms);
        int y = mCalendar.get(Calendar.YEAR);
        int M = mCalendar.get(Calendar.MONTH);
        int h = mCalendar.get(Calendar.HOUR_OF_DAY), m = mCalendar.get(Calendar.MINUTE);
        // Same December rollover as the ascending month step, but the day is forced to 1 while
        // hour and minute are kept.
        if (M == 11) {
            y = y + 1;
            M = 0;
        } else {
            M = M + 1;
        }
        mCalendar.set(y, M, 1, h ,m);
        ts = mCalendar.getTimeInMillis();
        return ts;
    }

    private static long getTimeLineTsByMonth15DayTo15(long ms) {
        long ts = 0L;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        int y = calendar.get(Calendar.YEAR);
        int M = calendar.get(Calendar.MONTH);
        int h = calendar.get(Calendar.HOUR_OF_DAY), m = calendar.get(Calendar.MINUTE);
        // Reached only from getTimeLineTsByMonth15DayDesc for the 1st of a month; it moves to the
        // 15th of the previous month, with January wrapping to December.
        if (M == 0) {
            y = y - 1;
            M = 11;
        } else {
            M = M - 1;
        }
        calendar.set(y, M, 15, h ,m);
        ts = calendar.getTimeInMillis();
        return ts;
    }

    public static String showMarkerViewTimeFormat(long ms) {
        // There is no null check, so initSimpleDataFormat must have run first.
        mDate.setTime(ms);
        return markViewTS.format(mDate);
    }

    /**
     * 同一天统一格式化时间
     */
    public static String getHourMine(long ms) {
        // Any exception, such as null formatters before init or after clear(), is swallowed and
        // "xx" is returned.
        try {
            mDate.setTime(ms);
            return mMinFormat.format(mDate);
        } catch (Exception e) {
            //Ignore
        }
        return "xx";
    }

    public static String getMonth(long ms) {
        try {
            mDate.setTime(ms);
            return mMonthFormat.format(mDate);
        } catch (Exception e) {
            //Ignore
        }
        return "xx";
    }

    public static String getYear(long ms) {
        try {
            mDate.setTime(ms);
            return mYearFormat.format(mDate);
        } catch (Exception e) {
            //Ignore
        }
        return "xx";
    }

    public static String showYearMonth(long ms) {
        // Unlike the getX methods, the uninitialized state returns null here rather than "xx".
        if (mDate != null && mBottomYM != null) {
            mDate.setTime(ms);
            return mBottomYM.format(mDate);
        }
        return null;
    }

    public static String showHourMin(long ms) {
        if (mDate != null && mBottomHM != null) {
            mDate.setTime(ms);
            return mBottomHM.format(mDate);
        }
        return null;
    }

    public static long[] formatBeginAndEndTime(long srcTime, long nextTime, DataGroup groupType) {
        // Only the hour and minute of each time are compared, so dates are ignored and the gap is
        // read within one day. The end slot always holds nextTime.
        Calendar mCalendar = Calendar.getInstance();

        mCalendar.setTimeInMillis(srcTime);//将时间戳转换为时分
        int srcHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int srcMinutes = mCalendar.get(Calendar.MINUTE);

        mCalendar.setTimeInMillis(nextTime);
        int nextHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int nextMinutes = mCalendar.get(Calendar.MINUTE);
        long[] beginAndEndTime = new long[2];
        // For hour groups, the begin offset is the minute-of-hour difference, with 60 added when
        // both times share the same hour.
        if (DataGroup.hour.equals(groupType)) {
            if (srcHour == nextHour) {
                nextMinutes += 60;
            }
            beginAndEndTime[0] = srcTime + TimeFormat.minuteCountToTimestamp(nextMinutes - srcMinutes);
            beginAndEndTime[1] = nextTime;
        } else if (DataGroup.none.equals(groupType)) {
            beginAndEndTime[0] = srcTime;
            beginAndEndTime[1] = nextTime;
        } else {
            int min;
            if (nextHour == srcHour) {
                min = nextMinutes - srcMinutes;//正在一个小时之内
            } else if (nextHour > srcHour) {
                // When the next hour is later, the gap is a plain minute count, e.g. 10:20 → 13:05
                // gives 165 minutes.
                min = (nextHour - srcHour) * 60 + nextMinutes - srcMinutes;
            } else {
                int nextTime1 = nextHour * 60 + nextMinutes + 24 * 60 - (srcHour * 60 + srcMinutes);//下一个比当前小，说明交替日期了
                int time2 = nextHour * 60 - (srcHour * 60 + srcMinutes) + nextMinutes;
                // nextTime1 always equals time2 + 1440, so the test reduces to time2 ≥ -720. A
                // backward gap of up to 12 hours stays negative (10:00 → 08:00 gives -120), while
                // a longer one wraps forward across midnight (23:30 → 00:15 gives 45).
                min = nextTime1 >= -time2 ? time2 : nextTime1;
            }
            beginAndEndTime[0] = srcTime + TimeFormat.minuteCountToTimestamp(min);
            beginAndEndTime[1] = nextTime;
        }
        return beginAndEndTime;
    }

}
