/*
 * Fetches the current baby's test history from the server. For each age entry in the response's
 * folder array it builds a list of five NewReport objects. newReport builds the request from
 * Constants.baby and checks the text with ControlLink.canGetData before walking the array.
 * SingleAge maps one nested JSON object onto a NewReport with Gson and stamps it with the entry's
 * age. The same class serves as the Gson target and as the element type of the result.
 */
package com.renlavex.babytest.base;

import android.content.Context;

import com.renlavex.babytest.parse.ControlLink;
import com.renlavex.babytest.util.Constants;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewReport implements Serializable{

	/**
	 *	变更测验返回
	 */
	private static final long serialVersionUID = -2680511895267275012L;
	private String age;
	private String test_keyword_level_id;
	private String keywordnew_id;
	private String level;
	private String xuexi;
	private String qingxu;
	private String huanjing;
	private String shenti;
	private String desctext;
	private String title;
	private String state;
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getTest_keyword_level_id() {
		return test_keyword_level_id;
	}
	public void setTest_keyword_level_id(String test_keyword_level_id) {
		this.test_keyword_level_id = test_keyword_level_id;
	}
	public String getKeywordnew_id() {
		return keywordnew_id;
	}
	public void setKeywordnew_id(String keywordnew_id) {
		this.keywordnew_id = keywordnew_id;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getXuexi() {
		return xuexi;
	}
	public void setXuexi(String xuexi) {
		this.xuexi = xuexi;
	}
	public String getQingxu() {
		return qingxu;
	}
	public void setQingxu(String qingxu) {
		this.qingxu = qingxu;
	}
	public String getHuanjing() {
		return huanjing;
	}
	public void setHuanjing(String huanjing) {
		this.huanjing = huanjing;
	}
	public String getShenti() {
		return shenti;
	}
	public void setShenti(String shenti) {
		this.shenti = shenti;
	}
	public String getDesctext() {
		return desctext;
	}
	public void setDesctext(String desctext) {
		this.desctext = desctext;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	/**
	 * Returns null when ControlLink.canGetData rejects the response or when any expected key is
	 * missing or has the wrong type. Returns an empty outer list when folder is empty.
	 */
	public List<List<NewReport>> newReport(Context mContext) {

		// Concatenating with "" turns a null id into the string "null".
		String uid = "" + Constants.baby.uid;
		String babyId = "" + Constants.baby.bid;

		// Both ids are sent as query parameters concatenated onto the request URL.
		String url = "http://api.service.example/api2.52.php?controller=TestTv&action=GetTestAllByBid" + "&uid=" + uid
				+ "&baby_id=" + babyId;
		String back = ControlLink.getJSONObj(url, null);

		List<List<NewReport>> listNewReport = null;
		if (!ControlLink.canGetData(back)) {

		} else {
			listNewReport = new ArrayList<List<NewReport>>();
			try {
				JSONObject object = new JSONObject(back);
				JSONArray folder = object.getJSONArray("folder");
				// Each inner list holds entries for the gantonglevel keys "1", "3", "4", "7" and
				// "11", in that order, so callers can index by position. If one key is absent,
				// getJSONObject throws and the whole result becomes null.
				for (int i = 0; i < folder.length(); i++) {
					JSONObject jsonObj = folder.getJSONObject(i);
					String age = jsonObj.getString("age"); // 年龄段
					JSONObject gantongLevel = jsonObj
							.getJSONObject("gantonglevel");
					List<NewReport> singleNewReport = new ArrayList<NewReport>();
					NewReport mNewReport = SingleAge(gantongLevel.getJSONObject("1")
							.toString(), age);
					singleNewReport.add(mNewReport);
					mNewReport = SingleAge(gantongLevel.getJSONObject("3")
							.toString(), age);
					singleNewReport.add(mNewReport);
					mNewReport = SingleAge(gantongLevel.getJSONObject("4")
							.toString(), age);
					singleNewReport.add(mNewReport);
					mNewReport = SingleAge(gantongLevel.getJSONObject("7")
							.toString(), age);
					singleNewReport.add(mNewReport);
					mNewReport = SingleAge(gantongLevel.getJSONObject("11")
							.toString(), age);
					singleNewReport.add(mNewReport);
					listNewReport.add(singleNewReport);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return listNewReport;
	}

	/**
	 * Gson fills the fields whose names match the JSON keys. Age is set after parsing, so the
	 * enclosing folder entry's age replaces whatever the nested object supplied.
	 */
	private NewReport SingleAge(String str, String age) {
		Gson gson = new Gson();
		NewReport mNewReport = gson.fromJson(str, NewReport.class);
		mNewReport.setAge(age);
		return mNewReport;
	}
}
