/*
 * Requests a VIP purchase for a user and month count through the inherited httpGet, passing
 * controller, action, uid and months as parameters. It returns the raw response text, and a null
 * from httpGet comes back as null.
 */
package com.renlavex.babytest.model;

import android.content.Context;

import com.renlavex.babytest.net.BDRequestParameters;

public class PayAction extends BDBaseAction {
	
	public String payInformation(Context mContext, String uid, int month){
		BDRequestParameters mBDRequestParameters = new BDRequestParameters();
		mBDRequestParameters.put("controller", "vip");
		mBDRequestParameters.put("action", "Vip");
		mBDRequestParameters.put("uid", uid);
		// The month count is sent as its decimal string, e.g. 3 becomes "3".
		mBDRequestParameters.put("months", month+"");
		String data = httpGet(mContext, "http://api.service.example/api2.60.php?", mBDRequestParameters);
		if (data == null) {
			return null;
		}
		return data;
	}

}
