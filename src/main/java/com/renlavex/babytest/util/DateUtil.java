/*
 * Date helpers that use the yyyy-MM-dd pattern with the default locale and time zone: today's
 * date, a millisecond time as a date, and a birthday moved forward by a number of months.
 */
package com.renlavex.babytest.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	/** 今天，格式yyyy-MM-dd **/
	public static String getFormateCreatedDate3() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** 毫秒数转为yyyy-MM-dd **/
	public static String getDate(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	/**
	 * 生日（yyyy-MM-dd）加若干个月
	 */
	public static Calendar addMonthToCalendar(String birthday, int months) {
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthday));
		} catch (ParseException e) {
			// If parsing fails, the calendar keeps the current time and the months are added to
			// now.
			e.printStackTrace();
		}
		// Calendar clamps the day, so "2020-01-31" plus 1 month gives 2020-02-29.
		cal.add(Calendar.MONTH, months);
		return cal;
	}
}
