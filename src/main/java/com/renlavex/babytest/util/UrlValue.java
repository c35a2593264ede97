/*
 * Builds request URLs from a controller, an action and varargs through GetSpliceUrl and logs each
 * one. getDataAccordingUrl then fetches the URL through InteractWithServer and returns the raw
 * reply; getAvatorUpload returns the URL without contacting the server.
 */
package com.renlavex.babytest.util;

import android.content.Context;
import android.util.Log;

import com.renlavex.babytest.model.GetSpliceUrl;
import com.renlavex.babytest.model.InteractWithServer;

public class UrlValue
{
	
	private static final String TAG = "GetUrlValue";
	
	/**
	 * Returns InteractWithServer's reply string unchanged after logging it.
	 */
	public static String getDataAccordingUrl(Context mContext,String controller,String action,Object... argValus)
	{
		String url =GetSpliceUrl.getURL(controller,action, argValus);
		Log.d(TAG, "url :"+url);
		String result = InteractWithServer.getJsonObj(url);
		
		Log.d(TAG, "result :"+result);
		return result;
	}
	
	public static String getAvatorUpload(String controller,String action,Object... argValus)
	{
		String url =GetSpliceUrl.getURL(controller,action, argValus);
		Log.d(TAG, "url :"+url);
		return url;
	}
	

}
