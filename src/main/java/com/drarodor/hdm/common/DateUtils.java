/*
 * Converts dates between int parts, Date objects and three string forms: "yyyyMMdd", "MM/dd" and
 * the Chinese 年月日 form. The day steps parse a "yyyyMMdd" string, add or subtract 24 hours of
 * milliseconds and format the result back, and getWeekDates chains those steps to list a week.
 */
package com.drarodor.hdm.common;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DateUtils {
    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM/dd");//注意月份是MM
	public static final SimpleDateFormat compactMonthDayFormat = new SimpleDateFormat("MMdd");
	public static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	public static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
	 
	/**
	 * Pads a one-digit month or day with a leading zero, so month 3 and day 12 become "03" and
	 * "12" after the year; the year is joined unpadded.
	 */
	public static String formatCompactDate(int year, int monthOfYear, int dayOfMonth){
		String month = monthOfYear +"";
		String day = dayOfMonth + "";
		if(month.length()==1){
			month ="0"+ month;
		}
		if(day.length()==1){
			day = "0"+ day;
		}
		return  year+month+day;
	}
	
	public static String toChineseDate(String src){
		// Only an input of exactly 8 characters is split as 4+2+2; any other length returns an
		// empty string, and the characters are not checked to be digits.
		if(src.length()==8){
			return src.substring(0, 4)+"年"+src.substring(4, 6)+"月"+src.substring(6, 8)+"日";
		}else{
			return "";
		}
	}
	public static String formatDate(Date date, SimpleDateFormat simpleDateFormat) {
		return simpleDateFormat.format(date);
	}

	public static Date parseDate(String dateStr, SimpleDateFormat simpleDateFormat) {
		// The ParsePosition form of parse returns null instead of throwing on unparsable text, so
		// previousDay and nextDay then throw NullPointerException at getTime.
		return simpleDateFormat.parse(dateStr, new ParsePosition(0));
	}

	public static String formatChineseDate(int year, int monthOfYear, int dayOfMonth) {
		String month = monthOfYear + "";
		String day = dayOfMonth + "";
		if (month.length() == 1) {
			month = "0" + month;
		}
		if (day.length() == 1) {
			day = "0" + day;
		}
		return year + "年" + month + "月" + day + "日";
	}

	public static String previousDay(String date) {
		Date curDate = parseDate(date, compactDateFormat);
		long time = curDate.getTime();
		Date previousDate = new Date(time - 1000 * 60 * 60 * 24l);
		return formatDate(previousDate, compactDateFormat);
	}

	public static String nextDay(String date) {
		Date curDate = parseDate(date, compactDateFormat);
		long time = curDate.getTime();
		Date nextDate = new Date(time + 1000 * 60 * 60 * 24l);
		return formatDate(nextDate, compactDateFormat);
	}

	// 根据日期（"yyyyMMdd"），返回截至该日的7天日期，格式为 "MM/dd"
	public static List<String> getWeekDates(String dateStr) {
		List<String> result = new ArrayList<String>();
		String startDate = dateStr;
		// Six steps back plus the given day make seven entries, listed oldest first and ending on
		// dateStr itself.
		for (int i = 0; i < 6; i++) {// 往前推6天
			startDate = previousDay(startDate);
		}
		for (int i = 0; i < 7; i++) {
			Date date = parseDate(startDate, compactDateFormat);
			String dateString = formatDate(date, DateUtils.monthDayFormat);
			result.add(dateString);
			startDate = nextDay(startDate);
		}
		return result;
	}
}
