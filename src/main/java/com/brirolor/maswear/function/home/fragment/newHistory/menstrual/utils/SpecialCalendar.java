/*
 * Calendar helpers for the period view. They cover month lengths and the weekday of a month's
 * first day for laying out a grid, lists of consecutive day items, an ovulation window around a
 * base day, and conversions between date strings, Date objects and epoch seconds. Each day item
 * carries a yyyy-MM-dd string and a millisecond time. Most methods are static and build a fresh
 * Calendar in the default time zone. Only the month helpers are instance methods, reached through
 * getInstance, and they write their answer into a shared field before returning it.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.menstrual.utils;

import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean.DateItemBean;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SpecialCalendar {

    /**
     * Holds the last result of getDaysOfMonth, which is also what that method returns for a month
     * it does not recognise.
     */
    private int daysOfMonth = 0;      //标示一个月有多少天
    /**
     * Holds the last result of getWeekdayOfMonth: 0 for Sunday through 6 for Saturday.
     */
    private int dayOfWeek = 0;        //标示第一天星期几

    private static SpecialCalendar instance;

    /**
     * Creates the shared instance lazily. The inner check stops a thread that waited on the lock
     * from replacing an instance made in the meantime.
     */
    public static SpecialCalendar getInstance(){
        if (instance == null){
            synchronized (SpecialCalendar.class){
                if (instance == null){
                    instance = new SpecialCalendar();
                }
            }
        }
        return instance;
    }


    public boolean isLeapYear(int year) {            //检查是否是平润
        // Gregorian rule: 2000 is a leap year because it divides by 400, 1900 is not because it
        // divides by 100 only, and 1996 is because it divides by 4.
        return (year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0);
    }

    /**
     * month is 1-based, so 1 means January.
     */
    public int getDaysOfMonth(boolean isLeapyear, int month) {          //返回当月有多少天

        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysOfMonth = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysOfMonth = 30;
                break;
            case 2:
                daysOfMonth = (isLeapyear) ? 29 : 28;        //计算平润和闰年
                break;
            // A month outside 1 to 12 leaves the field unchanged. The previous call's answer is
            // then returned, or 0 on a fresh instance.
            default:
                break;
        }
        return daysOfMonth;
    }

    public int getWeekdayOfMonth(int year, int month) {         //标识这个月的第一天是星期几
        Calendar cal = Calendar.getInstance();
        // The 1-based month becomes Calendar's 0-based month. The current time of day stays set,
        // which does not change the weekday.
        cal.set(year, month - 1, 1);

        // Calendar numbers Sunday as 1, so subtracting one gives 0 for Sunday through 6 for
        // Saturday.
        dayOfWeek = cal.get(cal.DAY_OF_WEEK) - 1;




        return dayOfWeek;
    }

    /**
     * Builds one item per day, moving forward from startDate. Every insert time keeps startDate's
     * time of day.
     */
    public static List<DateItemBean> getDateList(Date startDate, int days){
        List<DateItemBean> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        for (int i = 0; i < days; i++) {

            DateItemBean dateItemBean = new DateItemBean();
            // The string and the millisecond time come from the same calendar moment, read before
            // the calendar moves on a day.
            dateItemBean.setDate(DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()));
            dateItemBean.setInsertTime(calendar.getTimeInMillis());
            list.add(dateItemBean);
            // 日期加一天
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }


    /**
     * Same as the two-argument version, but tags every item with type so a caller can mark a whole
     * span as one category.
     */
    public static List<DateItemBean> getDateList(Date startDate, int days,int type){
        List<DateItemBean> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        for (int i = 0; i < days; i++) {

            DateItemBean dateItemBean = new DateItemBean();
            dateItemBean.setDate(DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()));
            dateItemBean.setInsertTime(calendar.getTimeInMillis());
            dateItemBean.setType(type);
            list.add(dateItemBean);

            // 日期加一天
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
    // 检查是否是年末，是年末时年份加0（日期不变）
    public static void checkLastDayOfYear(Calendar calendar) {
        if (calendar.get(Calendar.DAY_OF_YEAR) == calendar.getActualMaximum(Calendar.DAY_OF_YEAR)) {
            calendar.add(Calendar.YEAR, 0);
        }
    }





    /**
     * 计算经期开始日期往后指定天数的日期
     * @param startDate 经期开始日期
     * @param menstrualDays 往后推算的天数
     * @return 推算后的日期
     */
    public static Date calculatePeriodDate(Date startDate, int menstrualDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);

        // 获取当前日期的天、月份和年
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months are 0-based, so December is compared against Calendar.DECEMBER rather
        // than 12.
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        // 获取当月的最后一天
        int lastDayOfNextMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // 如果推算后的天数超过了当月的最后一天
        if (day + menstrualDays > lastDayOfNextMonth) {
            // 调整为下个月中对应的天数
            day = menstrualDays - (lastDayOfNextMonth - day);
            // When the target passes the end of the month, day becomes the overflow into the next
            // month. For 30 January plus 5 days, day = 5 - (31 - 30) = 4, giving 4 February.
            // December rolls over to January of the following year.
            if (month == Calendar.DECEMBER) { // 如果是12月，需要调整到下一年的1月
                year += 1;
                month = Calendar.JANUARY;
            } else {
                month += 1;
            }
        }

        // 设置新的日期
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        // The time of day from startDate is kept.
        return calendar.getTime();
    }


//    基准日标记为类型3
//    基准日前1到5天、后1到4天标记为类型4
    // 用于计算排卵期的方法
    public static List<DateItemBean> calculateOvulationPeriod(Date menstrualCycle, int periodType,boolean isBefore) {
        List<DateItemBean> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        Calendar calendarAfter = Calendar.getInstance();
        calendar.setTime(menstrualCycle);


        int finalCycleLength;
        // Sets the base day. When isBefore is false it is periodType - 14 days after
        // menstrualCycle, so a value of 28 gives the 14th day after it. When isBefore is true it
        // is 14 days before menstrualCycle.
        if (!isBefore){
            finalCycleLength = periodType - 14;
            calendar.add(Calendar.DATE, finalCycleLength);
        }else{
            finalCycleLength = - 14;
            calendar.add(Calendar.DATE, finalCycleLength);
        }

        //当前标记日期
        list.addAll(addList(calendar,3));

        // calendarAfter starts on the base day so the two calendars can walk outward in opposite
        // directions.
        calendarAfter.setTime(calendar.getTime());
        // Each calendar steps off the base day first, so the base appears only once, with type 3.
        calendar.add(Calendar.DATE, -1);
        calendarAfter.add(Calendar.DATE, 1);

        //标记基准日前5天和后4天为排卵期
        for (int i = 0; i < 5; i++) {
            // The list order is the base day, then base-1 down to base-5, then base+1 up to
            // base+4: ten items in all.
            list.addAll(addList(calendar,4));
            calendar.add(Calendar.DATE, -1);
        }
        for (int i = 0; i < 4; i++) {
            list.addAll(addList(calendarAfter,4));
            calendarAfter.add(Calendar.DATE, 1);
        }

        return list;
    }
    /**
     * Wraps a single item for the given day and type. The one-element list lets callers use
     * addAll.
     */
    private static List<DateItemBean> addList(Calendar calendar, int type){
        List<DateItemBean> list = new ArrayList<>();
        list.add(new DateItemBean(DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()), calendar.getTimeInMillis(),type));
        return list;
    }


    public static int getWeekDays(String dateStr) {
        int result = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH); // 注意使用英语的日历系统
        try {
            Date date = sdf.parse(dateStr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            result = cal.get(Calendar.DAY_OF_WEEK);
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure returns 0 directly, which a caller cannot tell apart from Sunday.
            return 0;
        }
        // DAY_OF_WEEK is 1 for Sunday, so this gives 0 for Sunday through 6 for Saturday.
        return result-1;
    }


    // 判断是否是周六的方法
    public static boolean isSaturday(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH); // 注意使用英语的日历系统
        try {
            Date date = sdf.parse(dateStr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY; // 如果是周六则返回true
        } catch (ParseException e) {
            e.printStackTrace();
            return false; // 如果解析出错则返回false
        }
    }


    // 判断是否是周日的方法
    public static boolean isSunday(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH); // 使用英语的日历系统
        try {
            Date date = sdf.parse(dateStr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY; // 如果是周日则返回true
        } catch (ParseException e) {
            e.printStackTrace();
            return false; // 如果解析出错则返回false
        }
    }



    /**
     * 将字符串日期转换为Date对象
     * @param date 字符串日期
     * @param pattern 日期格式
     * @return Date对象
     */
    public static Date stringToDate(String date, String pattern) throws ParseException {
        // Parses with the default locale and time zone. A string that does not match the pattern
        // throws ParseException to the caller.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.parse(date);
    }

    /**
     * 将Date对象转换成时间戳（单位：秒）
     * @param date Date对象
     * @return 时间戳
     */
    public static long dateToSeconds(Date date) {
        // Integer division drops the millisecond part, so 1,500 ms becomes 1 s.
        return date.getTime() / 1000;
    }

    /**
     * 计算两个Date对象之间相差的秒数
     * @param begin 开始Date对象
     * @param end 结束Date对象
     * @return 相差的秒数
     */
    public static long dateToSeconds(Date begin,Date end) {
        //1.获取开始时间,单位,毫秒
        long startTime = begin.getTime();

        //2.获取结束时间,单位,毫秒
        long overTime = end.getTime();
        //两个时间的差.秒
        return overTime / 1000 - startTime / 1000;
    }

    /**
     * 将Date对象加上指定天数后转换成时间戳（单位：秒）
     * @param begin Date对象
     * @param day 要增加的天数
     * @return 时间戳
     */
    public static long fiveDateToSeconds(Date begin,int day) {
        // Adds whole calendar days. Across a daylight-saving change, the result differs from begin
        // plus day × 86,400 s by the size of the shift.
        Calendar cal = Calendar.getInstance();
        cal.setTime(begin);
        cal.add(Calendar.DATE, day);

        return (cal.getTimeInMillis())/1000;
    }

    /**
     * 获取指定日期前/后若干天的日期
     * @param currentDate 当前日期
     * @param days 要增加的天数（负数为减少）
     * @return 更新后的日期
     */
    public static Date getAroundDate(Date currentDate , int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        // A negative days value moves backwards. Month and year roll over as needed, so 31 January
        // plus 1 gives 1 February.
        calendar.add(Calendar.DAY_OF_MONTH, days); // 加上days天

        Date date = calendar.getTime(); // 获取更新后的日期
        return date;
    }


    /**
     * 获取上个月的15号日期
     * @param currentDate 当前日期
     * @return 上个月15号的日期对象
     */
    public static Date getLastMonth15thDate(Date currentDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);

        // 设置日期为上个月
        calendar.add(Calendar.MONTH, -1);

        // 设置日期为15号
        calendar.set(Calendar.DAY_OF_MONTH, 15);

        // The month step is applied first and is clamped: 31 March becomes the last day of
        // February, then day 15 is set. The time of day is kept.
        return calendar.getTime();
    }

    /**
     * 获取下个月的15号日期
     * @param currentDate 当前日期
     * @return 下个月15号的日期对象
     */
    public static Date getNextMonth15thDate(Date currentDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);

        // 设置日期为下个月
        calendar.add(Calendar.MONTH, 1);

        // 设置日期为15号
        calendar.set(Calendar.DAY_OF_MONTH, 15);

        // Same order as the previous-month version: 31 January first moves to the end of February,
        // then becomes 15 February.
        return calendar.getTime();
    }


}
