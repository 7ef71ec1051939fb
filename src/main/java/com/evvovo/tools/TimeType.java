/*
 * Parses server timestamps with milliseconds and a trailing Z into Date, after an eight-hour
 * shift. It formats them either as a relative Chinese phrase or with one of the pattern constants.
 * time() drives the relative form, and both getDate overloads turn a null or unparsable input into
 * "".
 */
package com.evvovo.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeType {
	public final static String FORMAT_DATE = "yyyy-MM-dd";
	public final static String FORMAT_TIME = "HH:mm";
	public final static String FORMAT_LONG = "yyyy-MM-dd HH:mm";

	/**
	 * @Description 时间字符串转换成相对时间：10天前，10小时前，20分钟前
	 */
	public static String time(String time) {

		if (time == null || time.length() < 1) {
			return "";
		}
		Date now = new Date();

		Date time_ = date2TimeStamp(time);

		long timespan = time_.getTime();

		// Integer division truncates each unit. For example, 90 elapsed minutes give minute 90,
		// hour 1 and day 0.
		long day = (now.getTime() - timespan) / 86400000L;
		long hour = (now.getTime() - timespan) / 3600000L;
		long minute = (now.getTime() - timespan) / 60000L;
		System.err
				.println("mins=" + minute + " hours=" + hour + " days=" + day);
		String sTime = "";

		// The checks run from coarsest to finest. With 90 minutes, minute > 60 gives "1小时前". With
		// 30 hours, hour > 24 gives "1天前". More than 7 whole days falls back to the full
		// FORMAT_LONG date.
		if (day > 7) {
			sTime = getDate(time_, FORMAT_LONG);
		} else if (hour > 24) {
			sTime = day + "天前";
		} else if (minute > 60) {
			sTime = hour + "小时前";
		} else if (minute < 1) {
			sTime = "刚刚";
		} else {
			sTime = minute + "分钟前";
		}
		return sTime;
	}

	public static Date date2TimeStamp(String date_str) {
		Date date = null;
		// Every "Z" becomes " UTC", so "…:00.000Z" turns into "…:00.000 UTC" and the pattern's
		// space and zone part can parse it.
		date_str = date_str.replace("Z", " UTC");

		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss.SSS Z");
		try {
			date = format.parse(date_str);
			// 减去 8 小时
			date.setTime(date.getTime()-8*60*60*1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}


	public static String getDate(String time, String s_format) {
		SimpleDateFormat formatter = new SimpleDateFormat(s_format);
		String result = "";
		// A null input or a failed parse both end in a NullPointerException inside this try, so
		// the caller gets "".
		try {
			Date time_ = date2TimeStamp(time);
			result = formatter.format(time_);
		} catch (NullPointerException e) {
		}
		return result;
	}

	public static String getDate(Date time, String s_format) {
		SimpleDateFormat formatter = new SimpleDateFormat(s_format);
		String result = "";
		// Formatting a null Date throws a NullPointerException, which is caught here, so the
		// result is "".
		try {
			result = formatter.format(time);
		} catch (NullPointerException e) {
		}
		return result;
	}

}
