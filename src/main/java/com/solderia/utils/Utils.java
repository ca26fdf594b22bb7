package com.solderia.utils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 工具类：日期、邮箱、特殊字符、百分比
 */
public class Utils {

	/** 按格式取当前时间，如 yyyy-MM-dd HH:mm:ss */
	public static String getCurrentTime(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis()));
	}

	/** 当前月份的天数 */
	public static int getDayByMonth() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** 年份，日期格式 yyyy-MM-dd 或 yyyy-MM */
	public static int getYear(String date) {
		return Integer.parseInt(date.split("-")[0]);
	}

	/** 月份（1-12） */
	public static int getMonth(String date) {
		return Integer.parseInt(date.split("-")[1]);
	}

	/** 日 */
	public static int getDay(String date) {
		return Integer.parseInt(date.split("-")[2]);
	}

	/** 组成 yyyy-MM-dd，月份1-12，如3月为03；月份0为上一年12月 */
	public static String getDate(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** 日期b早于日期a时为true */
	public static boolean reducedTime(String a, String b, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		try {
			return format.parse(b).before(format.parse(a));
		} catch (ParseException e) {
			return false;
		}
	}

	/** 含有特殊字符时为true */
	public static boolean getTszfResult(String str) {
		return !str.matches("[\\w\\u4e00-\\u9fa5]*");
	}

	public static boolean isEmail(String email) {
		return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** 百分比，如 getBFB(0.12, 0) 为 12% */
	public static String getBFB(double ratio, int decimals) {
		NumberFormat format = NumberFormat.getPercentInstance();
		format.setMinimumFractionDigits(decimals);
		format.setMaximumFractionDigits(decimals);
		return format.format(ratio);
	}
}
