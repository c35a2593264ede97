/*
 * Checks server response strings for a success code and turns their payloads into model objects
 * with Gson. Two checks exist: canGetDataCode reads "code" (used for feedback) and canGetData
 * reads "errCode" (used for unread counts). Each parse method runs its check first, parses the
 * string again, takes the "msg" array or the "info" object, and hands its JSON text to Gson.
 */
package com.renlavex.babytest.parse;

import com.renlavex.babytest.base.Feedback;
import com.renlavex.babytest.util.UnReadcount;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJson {
	
	/**
	 * Like canGetData but reads the "code" field and strips a leading BOM first (Android's
	 * JSONObject skips one itself too).
	 */
	public static final boolean canGetDataCode(String result) {

		boolean canGet = false;

		// Null or empty input skips the parse and returns false.
		if (result == null || result.equals("") || result.length() <= 0) {
		} else {

			try {
				// 去掉UTF-8 BOM头
				if (result != null && result.startsWith("\ufeff")) {
					result = result.substring(1);
				}

				JSONObject jsonO = new JSONObject(result);

				// 取出code字段
				String code = jsonO.getString("code");

				if (code.equals("0")) {
					canGet = true;
				} else {
					canGet = false;
				}
			} catch (JSONException e) {// JSON解析错误
				e.printStackTrace();
			}

		}

		return canGet;
	}
	
	/**
	 * Returns null when the code check fails. It returns an empty list when "msg" is missing or is
	 * not an array, because the exception is thrown before anything is added.
	 */
	public static List<Feedback> parseFeedback(String result){
		
		List<Feedback> mList = null;
		if (!canGetDataCode(result)) {

		} else {
			mList = new ArrayList<Feedback>();
			
			// The anonymous TypeToken subclass records the generic type, so Gson builds Feedback
			// elements rather than plain maps.
			Type listType  = new TypeToken<LinkedList<Feedback>>(){}.getType();
			try {
				// Parsed again from the unstripped result; Android's JSONObject skips a leading BOM.
				JSONObject jsonO = new JSONObject(result);
				JSONArray array = jsonO.getJSONArray("msg");

				Gson gson = new Gson();
				LinkedList<Feedback> listCollection = gson.fromJson((array.toString()), listType);
				
				// 同一bage的第一条显示，其余不显示
				String bage = "0";
				Iterator<Feedback> iterator = listCollection.iterator();
				while (iterator.hasNext()) {
					Feedback feedBack = iterator.next();
					if(!bage.equals(feedBack.getBage())){
						bage = feedBack.getBage();
						feedBack.setIsshow("true");
					}else{
						feedBack.setIsshow("false");
					}
					mList.add(feedBack);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}
		
		return mList;
	}
	
	
	/**
	 * Same test as canGetDataCode but on the "errCode" field and without stripping a BOM.
	 */
	public static final boolean canGetData(String result) {

		boolean canGet = false;

		if (result == null || result.equals("") || result.length() <= 0) {
		} else {
			try {
				// 将返回的结果字符串数据变成json对象
				JSONObject jsonO = new JSONObject(result);

				// 取出errCode字段
				String code = jsonO.getString("errCode");

				if (code.equals("0")) {
					canGet = true;
				} else {
					canGet = false;
				}
			} catch (JSONException e) {// JSON解析错误
				e.printStackTrace();
			} catch (NullPointerException e) {// 空指针
				e.printStackTrace();
			}

		}

		return canGet;
	}

	/**
	 * 将返回结果中的info字段解析为UnReadcount
	 * @param result
	 * @return 无法获取数据时返回null
	 */
	public static UnReadcount parseUnReadcount(String result) {
		UnReadcount ur = null;
		if (!canGetData(result)) {

		} else {
			// Starts with an empty UnReadcount, so a missing or non-object "info" returns that
			// empty object rather than null.
			ur = new UnReadcount();
			try {
				// 将返回的结果字符串数据变成json对象
				JSONObject jsonO = new JSONObject(result);
				JSONObject j = jsonO.getJSONObject("info");

				Gson gson = new Gson();
				// Gson fills UnReadcount fields by matching names with the keys inside "info".
				ur = gson.fromJson(j.toString(), UnReadcount.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return ur;
	}

}
