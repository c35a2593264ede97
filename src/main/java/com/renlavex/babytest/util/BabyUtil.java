/*
 * Computes a baby's age from its birthday in years, months or days. Years and days use Calendar:
 * getBabyCalendar reads baby.birthday at fixed character positions and the age methods compare it
 * with Calendar.getInstance(). Months go through AgeUtil.getAge, using slot 3 (total months) of
 * its result. getProperDurationOfBaby picks years when at least one, otherwise months, otherwise
 * days. No method shown reads its Context parameter.
 */
package com.renlavex.babytest.util;

import android.content.Context;

import com.renlavex.babytest.vo.Baby;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BabyUtil {

	/**
	 * 得到宝贝的Calendar
	 * 
	 * @return 宝贝的Calendar对象
	 */
	public static Calendar getBabyCalendar(Context mContext,Baby baby) {
		Calendar babyCal = null;
		// Returns null when the birthday is missing or shorter than ten characters;
		// getBabyAgeOfYear and getBabyAgeOfDay then give -1.
		if (baby.birthday != null && !baby.birthday.equals("")&& baby.birthday.length() >= 10) {

			babyCal = Calendar.getInstance();
			// 格式：1990-06-06
			String year = baby.birthday.substring(0, 4);
			// The fixed offsets read positions 0-3, 5-6 and 8-9, so "2020/05/06" also works and
			// anything after the tenth character is ignored.
			String month = baby.birthday.substring(5, 7);
			String day = baby.birthday.substring(8, 10);
			babyCal.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));// 月份从0~11，所以要减1
		} else {// 没有修改宝宝的出生年月
		}
		return babyCal;
	}

	public String getProperDurationOfBaby(Context mContext,Baby baby) {
		String age;
		// A baby born 14 months ago gets "1年", 3 months ago "3月", and under a month falls through
		// to the day count.
		int ageOfYear = getBabyAgeOfYear(mContext,baby);
		if (ageOfYear > 0) {// 大于一岁
			age = ageOfYear + "年";
		} else {// 小于一岁
			int ageOfMonth = getBabyAgeOfMonth(mContext,baby.birthday);
			if (ageOfMonth > 0) {// 大于一个月
				age = ageOfMonth + "月";
			} else if (ageOfMonth < 0) {// 没有设定宝宝生日
				age = "";
			} else {
				int ageOfDay = getBabyAgeOfDay(mContext,baby);
				// 生日在今天之后，天数为负
				age = ageOfDay < 0 ? "未出生" : ageOfDay + "天";
			}
		}
		return age;
	}
	
	/**
	 * 得到宝宝的年龄的年份
	 * 
	 * @return 宝宝的实际年龄
	 */
	public static int getBabyAgeOfYear(Context mContext,Baby baby) {
		// 实际年龄 = 今年 - 出生年，今年的生日还没到再减一；没有生日为-1
		Calendar now = Calendar.getInstance();
		Calendar babyCal = getBabyCalendar(mContext,baby);
		if (babyCal == null) {
			return -1;
		}
		int ageOfTheYear = now.get(Calendar.YEAR)
				- babyCal.get(Calendar.YEAR);
		// month*32+day gives one comparable number per date because no month has 32 days. On Mar
		// 10 (2*32+10 = 74) a birthday of Apr 1 (3*32+1 = 97) is not yet reached, so one year is
		// taken off.
		if (now.get(Calendar.MONTH) * 32 + now.get(Calendar.DAY_OF_MONTH) < babyCal.get(Calendar.MONTH) * 32
				+ babyCal.get(Calendar.DAY_OF_MONTH)) {
			ageOfTheYear--;
		}
		return ageOfTheYear;
	}
	
	/**
	 * 得到宝宝的年龄的月份
	 * @param birthday 出生年月
	 * @return
	 */
	public static int getBabyAgeOfMonth(Context mContext,String birthday) {
		int ageOfMonth = -1;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String currentDay = sdf.format(new Date());
		
		// 已经设定宝宝信息
		if (birthday != null && !birthday.equals("")) {
			// Slot 3 holds total months: birthday 2023-01-20 with today 2024-03-10 borrows a month
			// and gives 1*12+1 = 13.
			Object[] obj = AgeUtil.getAge(birthday, currentDay, false);
			if(!obj[3].toString().equals("")){
				ageOfMonth = Integer.valueOf(obj[3].toString());
			}
		}
		
		
		return ageOfMonth;
	}
	
	/**
	 * 根据birth得到宝宝的实际月份
	 * @param birth(yyyy-MM-dd HH:mm:ss)
	 * @return
	 */
	public static int getDateOfMonth(Context mContext,String birth){
		int month = -1;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf2 = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String currentDay = sdf.format(new Date());
		String birthday = null;
		if (birth != null && !birth.equals("")) {
			try {
				// 转换为yyyy-MM-dd格式
				birthday = sdf.format(sdf2.parse(birth));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// 已经设定宝宝信息
		if (birthday != null && !birthday.equals("")) {
			Object[] obj = AgeUtil.getAge(birthday, currentDay, false);
			if(!obj[3].toString().equals("")){
				month = Integer.valueOf(obj[3].toString());
			}
		}
		
		
		
		return month;
		
	}
	
	/**
	 * 根据birth得到宝宝的实际月份
	 * @param birth
	 * @return
	 */
	public static int getDateOfMonth2(Context mContext,String birth){
		int ageOfMonth = -1;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String currentDay = sdf.format(new Date());
		
	
		// 已经设定宝宝信息
		if (birth != null && !birth.equals("")) {
			// Unlike getDateOfMonth, birth is passed straight to AgeUtil, so it must already be a
			// date string that AgeUtil can split.
			Object[] obj = AgeUtil.getAge(birth, currentDay, false);
			if(!obj[3].toString().equals("")){
				ageOfMonth = Integer.valueOf(obj[3].toString());
			}
		}
		
		
		return ageOfMonth;
		
	}

	/**
	 * 得到宝宝的年龄天数
	 * 
	 * @param baby
	 * @return 宝宝的年龄天数
	 */
	public static int getBabyAgeOfDay(Context mContext,Baby baby) {
		// 实际天数 = 相差年数*365 + 相差天数；没有生日为-1
		Calendar now = Calendar.getInstance();
		Calendar babyCal = getBabyCalendar(mContext,baby);
		if (babyCal == null) {
			return -1;
		}
		// Day-of-year difference plus 365 per year: born Dec 31 2023 (day 365) and today Jan 2
		// 2024 (day 2) gives 2-365+365 = 2. A future birthday gives a negative count.
		int ageOfTheDay = (now.get(Calendar.DAY_OF_YEAR) - babyCal
				.get(Calendar.DAY_OF_YEAR)) + (now.get(Calendar.YEAR) - babyCal.get(Calendar.YEAR)) * 365;
		return ageOfTheDay;
	}
	
}
