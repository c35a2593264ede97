/*
 * Report holds one test report and persists it as the current report in the private
 * SharedPreferences file current_report. The Context constructor loads every field from that file,
 * setReportValue writes another Report's fields into it, and getReportAge reads only the age key.
 * getTestAllByUser fetches all reports for a user and baby from the server, and getAllTestReport
 * turns the response's folder array into Report objects with Gson. Field names serve as both the
 * preference keys and the JSON keys, so renaming a field breaks both mappings.
 */
package com.renlavex.babytest.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.renlavex.babytest.parse.ControlLink;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Report {

	/**
	 * Every field is a String, so age and level values are stored as text and parsed only where a
	 * number is needed, as in getReportAge.
	 */
	private String testfraction_id; // 测评id
	private String biglevel;
	private String cognitivelevel; // 认知水平
	private String actionlevel; // 动作能力
	private String motionlevel; // 运动能力
	private String languagelevel; // 语言能力
	private String age; // 年龄
	private String level;
	private String l72;
	private String l73;
	private String l74;
	private String l75;
	private String chaoling;

	public String getTestfraction_id() {
		return testfraction_id;
	}

	public void setTestfraction_id(String testfraction_id) {
		this.testfraction_id = testfraction_id;
	}

	public String getBiglevel() {
		return biglevel;
	}

	public void setBiglevel(String biglevel) {
		this.biglevel = biglevel;
	}

	public String getCognitivelevel() {
		return cognitivelevel;
	}

	public void setCognitivelevel(String cognitivelevel) {
		this.cognitivelevel = cognitivelevel;
	}

	public String getActionlevel() {
		return actionlevel;
	}

	public void setActionlevel(String actionlevel) {
		this.actionlevel = actionlevel;
	}

	public String getMotionlevel() {
		return motionlevel;
	}

	public void setMotionlevel(String motionlevel) {
		this.motionlevel = motionlevel;
	}

	public String getLanguagelevel() {
		return languagelevel;
	}

	public void setLanguagelevel(String languagelevel) {
		this.languagelevel = languagelevel;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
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

	/**
	 * A key that was never saved gives the empty string rather than null.
	 */
	public Report(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"current_report", Context.MODE_PRIVATE);
		testfraction_id = sharedPreferences.getString("testfraction_id", "");
		biglevel = sharedPreferences.getString("biglevel", "");
		cognitivelevel = sharedPreferences.getString("cognitivelevel", "");
		actionlevel = sharedPreferences.getString("actionlevel", "");
		motionlevel = sharedPreferences.getString("motionlevel", "");
		languagelevel = sharedPreferences.getString("languagelevel", "");
		age = sharedPreferences.getString("age", "");
		level = sharedPreferences.getString("level", "");
		l72 = sharedPreferences.getString("l72", "");
		l73 = sharedPreferences.getString("l73", "");
		l74 = sharedPreferences.getString("l74", "");
		l75 = sharedPreferences.getString("l75", "");
		chaoling = sharedPreferences.getString("chaoling", "");
	}

	/**
	 * Writes the argument's fields, not this instance's. commit blocks until the values are
	 * stored, so a later Report(context) sees them.
	 */
	public void setReportValue(Context context, Report report) {
		SharedPreferences preferences = context.getSharedPreferences(
				"current_report", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("testfraction_id", report.getTestfraction_id());
		editor.putString("biglevel", report.getBiglevel());
		editor.putString("cognitivelevel", report.getCognitivelevel());
		editor.putString("actionlevel", report.getActionlevel());
		editor.putString("motionlevel", report.getMotionlevel());
		editor.putString("languagelevel", report.getLanguagelevel());
		editor.putString("age", report.getAge());
		editor.putString("level", report.getLevel());
		editor.putString("l72", report.getL72());
		editor.putString("l73", report.getL73());
		editor.putString("l74", report.getL74());
		editor.putString("l75", report.getL75());
		editor.putString("chaoling", report.getChaoling());

		editor.commit();
	}

	/**
	 * Returns 0 when age is absent or empty, and a stored "18" gives 18. A non-numeric value
	 * throws NumberFormatException.
	 */
	public int getReportAge(Context context) {

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"current_report", Context.MODE_PRIVATE);
		String reportAge = sharedPreferences.getString("age", "0");
		int age = 0;
		if (!(reportAge == null || reportAge.equals("")))
			age = Integer.valueOf(reportAge);
		return age;
	}

	private static final String GET_TEST_ALL_BY_BID = "http://api.service.example/api2.51.php?controller=test&action=GetTestAllByBid";
	private static final String GET_TEST_ALL_BY_BID_NEW = "http://api.service.example/api2.52.php?controller=TestTv&action=GetTestAllByBid";

	// 获取全部测试报告
	public List<Report> getTestAllByUser(String uid, String bid) {

		// uid and baby_id are sent as name-value pairs to the same endpoint that
		// NewReport.newReport queries. A null response gives null; otherwise getAllTestReport does
		// the parsing.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("baby_id", bid));
		String back = ControlLink.getJSONObj(GET_TEST_ALL_BY_BID_NEW, params);
		System.out.println("result :" + back);
		return (back == null) ? null : getAllTestReport(back);
	}

	// 获取json中全部报告
	private static List<Report> getAllTestReport(String back) {

		List<Report> list = null;
		// Returns null when ControlLink.canGetData rejects the text or when the JSON has no folder
		// array.
		if (!ControlLink.canGetData(back)) {

		} else {
			try {
				JSONObject object = new JSONObject(back);
				JSONArray folder = object.getJSONArray("folder");
				// The anonymous TypeToken subclass keeps the generic List<Report> type after
				// erasure, so Gson knows to build Report elements. Report has no no-argument
				// constructor, so Gson creates instances without running the Context constructor,
				// and keys missing from the JSON stay null.
				Type listType = new TypeToken<List<Report>>() {
				}.getType();
				Gson gson = new Gson();
				list = gson.fromJson(folder.toString(), listType);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return list;
	}
}
