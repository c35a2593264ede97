/*
 * Sends GET, POST and multipart POST requests through the single BDHttpHelper instance and returns
 * whatever String the helper gives back. Each method builds a header map from the given Context
 * just before the call, so every request carries the app's current version name. Callers supply
 * the URL, parameters and, for uploads, the file parts.
 */
package com.renlavex.babytest.model;

import android.content.Context;

import com.renlavex.babytest.net.BDFilePart;
import com.renlavex.babytest.net.BDHttpHelper;
import com.renlavex.babytest.net.BDRequestParameters;
import com.renlavex.babytest.util.Tools;

import java.util.HashMap;
import java.util.List;

/**
 * 此类主要用来组装HTTP请求的基础动作，方便Action使用
 */
public class BDBaseAction {

	/**
	 * 此类主要用来封装HTTP Get传递的参数
	 * @param httpUrl
	 * @param mRequestParameters
	 */
	public String httpGet(Context mContext, String httpUrl, BDRequestParameters mRequestParameters){
		return BDHttpHelper.getInstance().httpGet(httpUrl, mRequestParameters, getHeader(mContext));
	}
	
	/**
	 * 此类主要用来封装HTTP Post传递的参数
	 * @param httpUrl
	 * @param mRequestParameters
	 */
	public String httpPost(Context mContext, String httpUrl, BDRequestParameters mRequestParameters){
		return BDHttpHelper.getInstance().httpPost(httpUrl, mRequestParameters, getHeader(mContext));
	}
	
	/**
	 * 此类主要用来封装HTTP Post传递的文件
	 * @param httpUrl
	 * @param mRequestParameters
	 */
	public String httpPostWithFile(Context mContext, String httpUrl, BDRequestParameters mRequestParameters, List<BDFilePart> fileList){
		return BDHttpHelper.getInstance().httpPostWithFile(httpUrl, mRequestParameters, fileList, getHeader(mContext));
	}
	
	/** 组HTTP请求头 */
	private HashMap<String, String>getHeader(Context mContext){
		// A new map is built on every call, so no header state is shared between requests. It
		// holds exactly two entries: the version name read through Tools, and the fixed platform
		// value.
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("clientVersion", Tools.getVersionName(mContext));
		mHashMap.put("system", "android");
		return mHashMap;
	}
	
}
