/*
 * Describes one test game and fetches a category's games from the web service. getTestGameCategory
 * posts category_id and score, then getTestGameCategoryWithGson parses the reply's two folder
 * groups with Gson and concatenates them. Instances are Serializable and are filled by Gson
 * through their field names, so those names must match the JSON keys. A missing response, a
 * rejected reply or a malformed group structure yields null instead of a list.
 */
package com.renlavex.babytest.vo;

import com.renlavex.babytest.base.TestKeyword3;
import com.renlavex.babytest.base.TestKeyword4;
import com.renlavex.babytest.web.BBPWebService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestGame implements Serializable {
	
	/**
	 * 测试游戏的实体类
	 */
	private static final long serialVersionUID = 7733273426692293102L;
	/**
	 * An int, unlike the other ids, so it stays 0 when the key is absent.
	 */
	private int testgame_category_id;
	private String testgame_information_id;
	private String title;
	private String mp3_url;
	private String pic_url;
	private String created_at;
	private String content;
	private String flag;
	private String artical_id;
	private String type_id;
	private String type;
	private String like_number;
	private String comment_number;
	private String month;

	/**
	 * Java serialization of a TestGame also writes these lists, so it succeeds only if their
	 * element types are Serializable.
	 */
	private ArrayList<TestKeyword3> keyword;
	private ArrayList<TestKeyword4> keyword2;
	/**
	 * Filled only when the JSON carries a matching key; toString leaves both this and status out.
	 */
	private String baby_id;
	/**
	 * Nothing in this class assigns status except Gson and setStatus.
	 */
	private String status;
	/**
	 * Stays 0 when the JSON has no level key.
	 */
	private int level;

	@Override
	public String toString() {
		return "TestGame [testgame_category_id=" + testgame_category_id
				+ ", testgame_information_id=" + testgame_information_id
				+ ", title=" + title + ", mp3_url=" + mp3_url + ", pic_url="
				+ pic_url + ", created_at=" + created_at + ", content="
				+ content + ", flag=" + flag + ", artical_id=" + artical_id
				+ ", type_id=" + type_id + ", type=" + type + ", like_number="
				+ like_number + ", comment_number=" + comment_number
				+ ", month=" + month + ", keyword=" + keyword + ", keyword2="
				+ keyword2 + ", level=" + level + "]";
	}

	public int getTestgame_category_id() {
		return testgame_category_id;
	}

	public void setTestgame_category_id(int testgame_category_id) {
		this.testgame_category_id = testgame_category_id;
	}

	public String getTestgame_information_id() {
		return testgame_information_id;
	}

	public void setTestgame_information_id(String testgame_information_id) {
		this.testgame_information_id = testgame_information_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMp3_url() {
		return mp3_url;
	}

	public void setMp3_url(String mp3_url) {
		this.mp3_url = mp3_url;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getArtical_id() {
		return artical_id;
	}

	public void setArtical_id(String artical_id) {
		this.artical_id = artical_id;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLike_number() {
		return like_number;
	}

	public void setLike_number(String like_number) {
		this.like_number = like_number;
	}

	public String getComment_number() {
		return comment_number;
	}

	public void setComment_number(String comment_number) {
		this.comment_number = comment_number;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public ArrayList<TestKeyword3> getKeyword() {
		return keyword;
	}

	public void setKeyword(ArrayList<TestKeyword3> keyword) {
		this.keyword = keyword;
	}

	public ArrayList<TestKeyword4> getKeyword2() {
		return keyword2;
	}

	public void setKeyword2(ArrayList<TestKeyword4> keyword2) {
		this.keyword2 = keyword2;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getBaby_id() {
		return baby_id;
	}

	public void setBaby_id(String baby_id) {
		this.baby_id = baby_id;
	}
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Endpoint used by getTestGameCategory; being protected, it is also reachable from subclasses
	 * and the same package.
	 */
	protected static final String GET_TEST_GAME_CATEGORY = "http://api.service.example/bodoo2.52.php?controller=artical&action=GetTestGameCategory";

	/**
	 * Sends only category_id and score. Returns null when BBPWebService yields no response,
	 * otherwise the combined list from getTestGameCategoryWithGson.
	 */
	public static List<TestGame> getTestGameCategory(String category_id,
			String score) {

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("category_id", category_id));
		params.add(new BasicNameValuePair("score", score));

		String result = BBPWebService.getJSONObj(GET_TEST_GAME_CATEGORY,
				params);

		if (result == null) {
			return null;
		} else {
			return getTestGameCategoryWithGson(result);
		}
	}
	
	/**
	 * folder must hold at least two objects, each with an artical array. Items from folder[0] come
	 * first: with 2 and 3 items the result has 5, and folder[0]'s items sit at indices 0 and 1.
	 */
	private static List<TestGame> getTestGameCategoryWithGson(String jsonStr)
	{
		// Replies that canGetData rejects return null before any parsing.
		if (!BBPWebService.canGetData(jsonStr))
			return null;
		
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			
			JSONArray bpaJsonArr = jsonObj
					.getJSONArray("folder").getJSONObject(0)
					.getJSONArray("artical");
			
			JSONArray bpbJsonArr = jsonObj
					.getJSONArray("folder").getJSONObject(1)
					.getJSONArray("artical");
			
			// The anonymous TypeToken subclass keeps the List<TestGame> element type at runtime,
			// so Gson builds TestGame objects instead of generic maps.
			Type listType = new TypeToken<List<TestGame>>() {
			}.getType();
			List<TestGame> bpalist = new Gson().fromJson(bpaJsonArr.toString(), listType);
			
			List<TestGame> bpblist = new Gson().fromJson(bpbJsonArr.toString(), listType);
			
			// Both parsed lists are copied in order into one new ArrayList.
			List<TestGame> list = new ArrayList<TestGame>();
			list.addAll(bpalist);
			list.addAll(bpblist);
			
			return list;

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
