/*
 * Does date arithmetic for a child's age on strings in "yyyy-MM-dd" or "yyyy/MM/dd" form. getAge
 * splits both dates into numbers and borrows a month when the day of month has not been reached.
 * It returns a label plus approximate day and month totals. getYearAndMonth runs getAge against
 * today's date from DateUtil and cuts the label after the months. countDays counts calendar days
 * inclusively with SimpleDateFormat, and getBirthDay trims a timestamp to its first ten
 * characters.
 */
package com.renlavex.babytest.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AgeUtil {

	/**
	 * 计算年龄
	 * @return [年龄描述, 相差天数, 天数或年数, 相差月数]
	 */
	public static Object[] getAge(String birthday, String currentTime, boolean isShowDay) {
		Object[] obj = new Object[4];
		String age = "";
		// 大月
		int[] month = new int[] { 1, 3, 5, 7, 8, 10, 12 };
		// 小月
		int[] small = new int[] { 4, 6, 9, 11 };

		String[] birth;
		// Each date picks its own separator, so the two arguments may differ; parts are read as
		// year, month, day.
		if(birthday.indexOf("/") == -1){
			 birth = birthday.split("-");
		}else{
			 birth = birthday.split("/");
		}
		

		String[] current;
		if(currentTime.indexOf("/") == -1){
			current = currentTime.split("-");
		}else{
			current = currentTime.split("/");
		}

		int birth_day = Integer.parseInt(birth[2].trim());
		int birth_month = Integer.parseInt(birth[1].trim());
		int birth_year = Integer.parseInt(birth[0].trim());

		int current_day = Integer.parseInt(current[2].trim());
		int current_month = Integer.parseInt(current[1].trim());
		int current_year = Integer.parseInt(current[0].trim());

		int day = 0;
		int mon = 0;
		int year = 0;
		// 月之间相差的总和
		int month_time = 0;
		// 天数之间相差的总和
		int day_time = 0;
		// These three branches catch a birthday later than currentTime, returning the "未出生" label
		// with all numbers zero.
		if (birth_year > current_year) {
			age = "未出生";
			obj[0] = age;
			obj[1] = day_time;
			obj[2] = day;
			obj[3] = month_time;

		}else if(birth_year == current_year && birth_month > current_month){
			age = "未出生";
			obj[0] = age;
			obj[1] = day_time;
			obj[2] = day;
			obj[3] = month_time;

		}else if(birth_year == current_year && birth_month == current_month && birth_day > current_day){
			age = "未出生";
			obj[0] = age;
			obj[1] = day_time;
			obj[2] = day;
			obj[3] = month_time;
		}else {
			// 如果 日数不大于现在
			if (birth_day <= current_day) {
				// 直接得出日之间的差
				day = current_day - birth_day;

				// 如果 月数 不大于现在
				if (birth_month <= current_month) {
					mon = current_month - birth_month;
					year = current_year - birth_year;
				} else {
					// 出生前一年 结合为当前一年 实际为出生前的月数
					mon = current_month + 12 - birth_month;
					// 出生前一年
					year = current_year - 1 - birth_year;
				}

			} else {
				// 实际天数 需要判断2月、小月、大月的情况
				boolean comput = false;
				// 前一个月判断
				int be_month = current_month - 1;
				// 一年的第一个月前一个月应该是 腊月也就是12月份
				if (be_month == 0) {
					be_month = 12;
				}

				// 前一个月的天数
				int prev_month_days = 0;

				// 首先判断月份是否包含与大月集合中
				if (isHave(month, be_month)) {
					// 31天
					prev_month_days = 31;
					comput = true;
				}
				// 判断是否是小月
				if (isHave(small, be_month)) {
					// 30天
					prev_month_days = 30;
					comput = true;
				}

				// 判断是否为二月
				if (be_month == 2) {
					// 判断是否为闰年，闰年2月为29天
					if ((current_year % 4 == 0 && current_year % 100 != 0) || current_year % 400 == 0) {
						prev_month_days = 29;
						comput = true;
					} else {
						prev_month_days = 28;
						comput = true;
					}

				}

				// 存在
				if (comput) {
					// 月份之差 实际天数
					// 前一个月没有出生日那天（如生于31日、今天3月初）时，从前一个月的月底算起
					day = current_day + Math.max(prev_month_days, birth_day) - birth_day;
				}

				// One month is given up for the borrowed days. Birth 2020-01-31 and current
				// 2020-03-01 give day = 1+31-31 = 1 and mon = 3-1-1 = 1, so the label is "1月1天".
				if (birth_month < current_month) {
					mon = current_month - 1 - birth_month;
					year = current_year - birth_year;
				} else {
					// 出生前一年 结合为当前一年 实际为出生前的月数
					mon = current_month + 12 - 1 - birth_month;
					// 出生前一年
					year = current_year - 1 - birth_year;
				}

			}

			if (year == 0) {
				if (mon == 0) {
					// Under one month the birth day itself counts, so equal dates give "1天".
					age = (day + 1) + "天";
				} else {
					if (day == 0) {
						age = mon + "月";
					} else {
						age = mon + "月" + day + "天";
					}
				}
			} else {
				// 否则正常返回年岁数日期
				age = year + "岁" + mon + "月" + day + "天";
			}

			// 年转换成月
			month_time = year * 12 + mon;
			// 起始第一天
			if (year == 0 && mon == 0) {
				day_time = day + 1;
			} else {
				// 天数 = 年*365+月*31+天数
				day_time = year * 365 + mon * 31 + day;

			}

			obj[0] = age;
			obj[1] = day_time;
			// isShowDay chooses whether slot 2 holds the leftover days or the whole years.
			if (isShowDay) {
				obj[2] = day;
			} else {
				obj[2] = year;
			}
			obj[3] = month_time;

		}

		return obj;
	}

	/**
	 * 判断数组中是否包含指定数字
	 * 
	 * @param strs
	 * @param s
	 * @return
	 */
	public static boolean isHave(int[] strs, int s) {
		for (int i = 0; i < strs.length; i++) {
			if (strs[i] == s) {
				return true;
			}
		}
		return false;
	}
	
	public static int countDays(String startDate,String endDate){
		SimpleDateFormat startDateFormatter;
		// Each string gets a pattern matching its own separator.
		if(startDate.indexOf("/") == -1){
			 startDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
		}else{
			startDateFormatter = new SimpleDateFormat("yyyy/MM/dd");
		}
		
		SimpleDateFormat endDateFormatter;
		if(endDate.indexOf("/") == -1){
			endDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
		}else{
			endDateFormatter = new SimpleDateFormat("yyyy/MM/dd");
		}
		
		Long days = Long.valueOf(0);
		try {
			Date date1 = startDateFormatter.parse(startDate);
			Date date2 = endDateFormatter.parse(endDate);
			days = date2.getTime() - date1.getTime();
			// Whole days between the dates, rounded so that a daylight saving switch loses no day,
			// plus one below, so equal dates count as 1. A parse failure leaves 0 and so returns 1.
			days = Math.round(days / (1000.0 * 60 * 60 * 24));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return days.intValue() +1;
	}
	
	public static String getYearAndMonth(String birthDay){
		
		// Today's date comes from DateUtil and is passed as currentTime with isShowDay false.
		String currentDay = DateUtil.getFormateCreatedDate3();
		
		String yearOfMonth = getAge(birthDay, currentDay, false)[0].toString();
		
		String value = "";
		
		if(yearOfMonth != null && !yearOfMonth.equals("")){
		
			// Keeps the label through its first "月": "1岁2月3天" becomes "1岁2月". "15天" and "2月" are
			// returned whole.
			if(yearOfMonth.split("月").length > 1){
				value = yearOfMonth.split("月")[0].toString() + "月";
			}else{
				value = yearOfMonth;
			}
			
		}
		
		return value;
		
	}
	
	public static String getBirthDay(String birthday){
		
		// "2020-05-06 08:30:00" becomes "2020-05-06"; null or shorter strings come back unchanged.
		if(birthday != null && birthday.length() > 10){
			return birthday.substring(0, 10);
		}
		
		return birthday;
		
	}


}
