/*
 * Holds one test report per row of the testreport table, and also fetches a baby's report history
 * from the web service. getHistoryReport takes uid and bid from Constants.baby, getTestAllByUser
 * sends them as uid and baby_id parameters, and getTestAllByUserWithGson checks the response and
 * turns its folder array into TestReport objects with Gson. A failure at either step yields null,
 * and getHistoryReport also reports an empty list as null.
 */
package com.renlavex.babytest.net;

import com.renlavex.babytest.util.Constants;
import com.renlavex.babytest.web.BBPWebService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "testreport")
public class TestReport {
	
	private static final String GET_TEST_ALL_BY_BID = "http://api.service.example/api.php?controller=test&action=GetTestAllByBid";//获取历史测评信息
	private static final String GET_TEST_ALL_BY_BID_NEW = "http://api.service.example/api.php?controller=TestTv&action=GetTestAllByBid";//获取历史测评信息
	/**
	 * Key of the row; TestReportDaoImpl.deleteAll deletes by it.
	 */
	@Id
	@Column(name = "id")
	private int id;
	@Column(length = 20, name = "biglevel")
	private String biglevel;
	@Column(length = 50, name = "cognitivelevel")
	private String cognitivelevel;
	@Column(length = 50, name = "actionlevel")
	private String actionlevel;
	@Column(length = 50, name = "motionlevel")
	private String motionlevel;
	@Column(length = 50, name = "languagelevel")
	private String languagelevel;
	/**
	 * Matched by TestReportDaoImpl.findByBabyAgeOfMonth, whose first argument binds here.
	 */
	@Column(length = 50, name = "category_id")
	private String category_id;
	@Column(length = 50, name = "date")
	private String date;
	@Column(length = 50, name = "baby_id")
	private String baby_id;
	@Column(length = 50, name = "level")
	private String level;
	@Column(length = 50, name = "l72")
	private String l72;
	@Column(length = 50, name = "l73")
	private String l73;
	@Column(length = 50, name = "l74")
	private String l74;
	@Column(length = 50, name = "l75")
	private String l75;
	@Column(length = 50, name = "chaoling")
	private String chaoling;
	
	/**
	 * Stops at date, so the fields from baby_id onward are not printed.
	 */
	@Override
	public String toString() {
		return "TestReport [id=" + id + ", biglevel=" + biglevel
				+ ", cognitivelevel=" + cognitivelevel + ", actionlevel="
				+ actionlevel + ", motionlevel=" + motionlevel
				+ ", languagelevel=" + languagelevel + ", category_id="
				+ category_id + ", date=" + date + "]";
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getBiglevel() {
		return biglevel;
	}
	public void setBiglevel(String biglevel) {
		this.biglevel = biglevel;
	}
	/**
	 * Returns "0" instead of null when the value was never set or was missing from the JSON, so
	 * callers can show or parse it without a null check. The action, motion and language getters
	 * follow the same rule, but biglevel and level do not.
	 */
	public String getCognitivelevel() {
		return cognitivelevel == null ? "0" : cognitivelevel;
	}
	public void setCognitivelevel(String cognitivelevel) {
		this.cognitivelevel = cognitivelevel;
	}
	public String getActionlevel() {
		return actionlevel == null ? "0" : actionlevel;
	}
	public void setActionlevel(String actionlevel) {
		this.actionlevel = actionlevel;
	}
	public String getMotionlevel() {
		return motionlevel == null ? "0" :motionlevel;
	}
	public void setMotionlevel(String motionlevel) {
		this.motionlevel = motionlevel;
	}
	public String getLanguagelevel() {
		return languagelevel == null ? "0" :languagelevel;
	}
	public void setLanguagelevel(String languagelevel) {
		this.languagelevel = languagelevel;
	}
	public String getCategory_id() {
		return category_id;
	}
	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getBaby_id() {
		return baby_id;
	}
	public void setBaby_id(String baby_id) {
		this.baby_id = baby_id;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getL72() {
		return l72;
	}
	public void setL72(String l72) {
		this.l72 = l72;
	}
	public String getL73() {
		return l73;
	}
	public void setL73(String l73) {
		this.l73 = l73;
	}
	public String getL74() {
		return l74;
	}
	public void setL74(String l74) {
		this.l74 = l74;
	}
	public String getL75() {
		return l75;
	}
	public void setL75(String l75) {
		this.l75 = l75;
	}
	public String getChaoling() {
		return chaoling;
	}
	public void setChaoling(String chaoling) {
		this.chaoling = chaoling;
	}
	
	/****************************** 历史相关   ************************************/

		/************** 获取历史测评信息    ************/
		private static List<TestReport> getTestAllByUser(String uid, String bid) {
			List<TestReport> testHistoryReport = null;

			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("uid", uid));
			params.add(new BasicNameValuePair("baby_id", bid));
			// A null response skips parsing and makes the whole lookup return null.
			String result = BBPWebService.getJSONObj(GET_TEST_ALL_BY_BID_NEW, params);
			System.out.println("result :" + result);
			testHistoryReport = result == null ? null : getTestAllByUserWithGson(result);
			return testHistoryReport;
		}

		private static List<TestReport> getTestAllByUserWithGson(String result) {
			List<TestReport> testHistoryReport = null;

			// Stops before parsing when BBPWebService.canGetData rejects the response.
			if (!BBPWebService.canGetData(result))
				return null;

			Gson gson = new Gson();
			try {
				JSONObject json = new JSONObject(result);
				// getJSONArray throws JSONException if folder is absent or is not an array; that
				// lands in the catch and the method returns null.
				JSONArray folder = json.getJSONArray("folder");
				// The anonymous TypeToken subclass keeps the generic type List<TestReport>, which
				// a plain List.class would lose to erasure. Gson then fills each object by
				// matching JSON keys to these field names, so a key cognitivelevel goes into
				// cognitivelevel.
				Type type = new TypeToken<List<TestReport>>() {
				}.getType();
				testHistoryReport = gson.fromJson(folder.toString(), type);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return testHistoryReport;
		}
		
		public static List<TestReport> getHistoryReport() {
			// Reads Constants.baby, which must be set before this call or a NullPointerException
			// follows.
			List<TestReport> testHisRepoList = TestReport.getTestAllByUser(Constants.baby.uid, Constants.baby.bid);
			// Folds an empty list into null so callers need only a single null check.
			if (testHisRepoList != null && testHisRepoList.size() > 0) {
				return testHisRepoList;
			}else {
				return null;
			}
		}
}
