/*
 * Stores and reads VIP status in the private SharedPreferences file "status_vip". sharedIsVip
 * turns UnReadcount.getIsVip into an expiry date with vipTime, treating the value as seconds left
 * from now, and saves it with an is_vip flag. getSharedIsVip reads the date back and blanks it
 * once compareDate finds it past; JudgeIsVip reduces that to a boolean. gotoBuyVip opens a payment
 * screen chosen by Tools.getChannelCode.
 */
package com.renlavex.babytest.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.renlavex.babytest.PayActivity;
import com.renlavex.babytest.PayErweimaActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseCommon {
	
	public void sharedIsVip(Context mContext,UnReadcount mUnreadCount){
		SharedPreferences shareStatusVip = mContext.getSharedPreferences("status_vip", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shareStatusVip.edit();
		
		if(mUnreadCount != null && !mUnreadCount.equals("")){
			
			String isVipTime = mUnreadCount.getIsVip();
			System.out.println("viptime = "+isVipTime);
			// A null or empty isVip writes nothing, so earlier stored values stay; a non-numeric
			// value throws NumberFormatException before commit.
			if(isVipTime != null && !isVipTime.equals("")){
				int time = Integer.valueOf(isVipTime);
				if(time > 0){
					String vipTime = vipTime(isVipTime);
					
					editor.putBoolean("is_vip", true);
					editor.putString("time", vipTime);
					
				}else{
					editor.putBoolean("is_vip", false);
					editor.putString("time", "");
				}
			}
			
		}else{
			editor.putBoolean("is_vip", false);
			editor.putString("time", "");
		}
		editor.commit();
	}
	
	/**
	 * 获取是否是vip以及过期时间
	 * @return
	 */
	public String getSharedIsVip(Context mContext){
		String time = "";
		SharedPreferences shareStatusVip = mContext.getSharedPreferences("status_vip", Context.MODE_PRIVATE);
		if(shareStatusVip.getBoolean("is_vip", false)){
			time = shareStatusVip.getString("time", "");
			// Only a date before today counts as expired, so VIP holds through the expiry day
			// itself. An unparseable stored time gives 0 and is kept.
			int status = compareDate(time);
			if(status > 0){
				//表示过期
				time = "";
			}
		}
		
		return time;
	}
	
	/**
	 * 判断是否vip
	 * @param mContext
	 * @return
	 */
	public boolean JudgeIsVip(Context mContext){
		boolean isVip = false;
		
		String time = getSharedIsVip(mContext);
		if(time != null && !time.equals("")){
			isVip = true;
		}else{
			isVip = false;
		}
		
		return isVip;
	}

	
	/**
	 * Returns -1 when DATE1 is after today, 0 on the same day and 1 when it is earlier. If either
	 * string fails to parse with "yyyy-MM-dd", it returns 0.
	 */
	public int compareDate(String DATE1) {
        int returnNum = 0;
        //当前日期
        String currentTime = DateUtil.getFormateCreatedDate3();

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(currentTime);
            
            if (dt1.getTime() > dt2.getTime()) {
                returnNum = -1;
            } else if (dt1.getTime() == dt2.getTime()) {
                returnNum = 0;
            } else if (dt1.getTime() < dt2.getTime()) {
                returnNum = 1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return returnNum;
    }
	
	public String vipTime(String postdate){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		// Appending "000" turns seconds into milliseconds as text: "86400" becomes 86400000 ms,
		// one day after now, formatted as a date.
		String time = postdate + "000";
		
		//当前时间毫秒数
		long currentTime = System.currentTimeMillis();
		//到期时间毫秒数
		long allTime = new Long(time) + currentTime;
		
		String timeFormat = sdf.format(allTime);
		return timeFormat;
	}
	
	/**
	 * 	跳转到购买VIP页面 
	 */
	public void gotoBuyVip(Context mContext){
		// Only the "alitv" channel opens PayActivity; "xiaomi" and every other value, including
		// null or empty, open PayErweimaActivity.
		if(Tools.getChannelCode(mContext) != null && !Tools.getChannelCode(mContext).equals("") && Tools.getChannelCode(mContext).equals("alitv")){
			mContext.startActivity(new Intent(mContext,PayActivity.class));
		}else if(Tools.getChannelCode(mContext) != null && !Tools.getChannelCode(mContext).equals("") && Tools.getChannelCode(mContext).equals("xiaomi")){
			mContext.startActivity(new Intent(mContext,PayErweimaActivity.class));
		}else{
			mContext.startActivity(new Intent(mContext,PayErweimaActivity.class));
		}
	}
	
	
}
