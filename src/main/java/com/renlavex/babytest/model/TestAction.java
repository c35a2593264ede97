/*
 * Turns server JSON replies into baby records. getBaby, delBaby and setBabyBirthday fetch through
 * the inherited httpGet, while getBaby2 opens its own HttpClient. Each method treats errCode "0"
 * as success. It returns null on any other code, on a null or failed reply, or on a JSON error.
 * delBaby and setBabyBirthday also write to the shared Constants.baby, which TrainingData reads
 * for the baby's birthday and id.
 */
package com.renlavex.babytest.model;

import android.content.Context;
import android.net.ParseException;
import android.util.Log;

import com.renlavex.babytest.net.BDRequestParameters;
import com.renlavex.babytest.util.Constants;
import com.renlavex.babytest.vo.Baby;
import com.renlavex.babytest.vo.DelBaby;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class TestAction extends BDBaseAction {

    /**
     * Fetches with an empty parameter set. On errCode "0" it copies the info object into a new
     * Baby, and optString gives "" for any absent key. The server key "date" fills lastTestDate
     * and "sex" fills b_sex.
     */
    public Baby getBaby(Context mContext, String url) {
        BDRequestParameters mBDRequestParameters = new BDRequestParameters();
        String data = httpGet(mContext, url, mBDRequestParameters);
        if (data != null) {
            try {
                JSONObject allDataJson = new JSONObject(data);
                // getString throws JSONException when errCode is absent, and the catch below turns
                // that into a null result, the same as a nonzero code.
                if (allDataJson.getString("errCode").equals("0")) {
                    Baby baby = new Baby();
                    JSONObject datajson = allDataJson.optJSONObject("info");
                    baby.uid = datajson.optString("uid");
                    baby.bid = datajson.optString("bid");
                    baby.b_sex = datajson.optString("sex");
                    baby.birthday = datajson.optString("birthday");
                    baby.age = datajson.optString("age");
                    baby.lastTestDate = datajson.optString("date");
                    baby.testcount = datajson.optString("testcount");
                    baby.email = datajson.optString("email");
                    return baby;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    /**
     * Parses the same way as getBaby, but uses its own DefaultHttpClient with 90-second connect
     * and read timeouts instead of the inherited httpGet. A status other than 200, any exception,
     * or a nonzero errCode yields null.
     */
    public Baby getBaby2(Context mContext, String url) {
		try {
			HttpGet httpRequest = new HttpGet(url);
			HttpResponse httpResponse = null;
			DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
			defaultHttpClient.getParams().setParameter("http.connection.timeout", 90000);
			defaultHttpClient.getParams().setParameter("http.socket.timeout", 90000);
			httpResponse = defaultHttpClient.execute(httpRequest);
			Log.d("TEST", "httpResponse.getStatusLine().getStatusCode():" + httpResponse.getStatusLine().getStatusCode());
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(httpResponse.getEntity());
				// 读完后关闭连接
				defaultHttpClient.getConnectionManager().shutdown();
				Log.d("TEST", "getJSONObj.result:"+result);
				if (result != null) {
					try {
						JSONObject allDataJson = new JSONObject(result);
						if (allDataJson.getString("errCode").equals("0")) {
							Baby baby = new Baby();
							JSONObject datajson = allDataJson.optJSONObject("info");
							baby.uid = datajson.optString("uid");
							baby.bid = datajson.optString("bid");
							baby.b_sex = datajson.optString("sex");
							baby.birthday = datajson.optString("birthday");
							baby.age = datajson.optString("age");
							baby.lastTestDate = datajson.optString("date");
							baby.testcount = datajson.optString("testcount");
							baby.email = datajson.optString("email");
							return baby;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				// On a non-200 reply the client's connections are released without reading the
				// body.
				defaultHttpClient.getConnectionManager().shutdown();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
    
    /**
     * 删除宝宝
     */
    public DelBaby delBaby(Context mContext, String url) {
        // Only errCode "0" returns the DelBaby. Any other code returns null, so the errCode stored
        // on it never reaches the caller.
        BDRequestParameters mBDRequestParameters = new BDRequestParameters();
        String data = httpGet(mContext, url, mBDRequestParameters);
        if (data != null) {
            DelBaby baby = new DelBaby();
            try {
                JSONObject allDataJson = new JSONObject(data);
                baby.errCode = allDataJson.getString("errCode");
                if (baby.errCode.equals("0")) {
                    // Clears the birthday on the shared Constants.baby, so later reads of it see
                    // null instead of the deleted baby's date.
                    Constants.baby.birthday = null;
                    return baby;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Passes null parameters to httpGet, unlike the other calls. On success it overwrites fields
     * of the shared Constants.baby and returns that same object rather than a copy, so every
     * holder sees the change.
     */
    public Baby setBabyBirthday(Context mContext, String url) {

        String data = httpGet(mContext, url, null);

        if (data != null) {
            try {
                JSONObject allDataJson = new JSONObject(data);
                if (allDataJson.getString("errCode").equals("0")) {
                    // getJSONObject and getString make info, uid, birthday, bid and b_sex
                    // required: a missing one throws, is caught, and ends in null. age and email
                    // fall back to "" through optString. This reply names the sex key b_sex, where
                    // getBaby reads sex.
                    JSONObject json_info = allDataJson.getJSONObject("info");
                    Constants.baby.uid = json_info.getString("uid");
                    Constants.baby.birthday = json_info.getString("birthday");
                    Constants.baby.bid = json_info.getString("bid");

                    Constants.baby.age = json_info.optString("age");
                    Constants.baby.b_sex = json_info.getString("b_sex");
                    Constants.baby.email = json_info.optString("email");
                    return Constants.baby;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

}
