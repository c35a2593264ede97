/*
 * Sends a baby's test answers to a web service and turns the JSON reply into either the next set
 * of questions or a score with game lists. getTestCategoryByAnswer builds the form parameters,
 * fetches the reply through BBPWebService and hands it to getTestOrGameUseGson. That method reads
 * isTest to pick a branch and calls parseGame once per game group. DoTestByCategoryByAnswer is a
 * separate submission that returns the processed response string. Instances also serve as Gson
 * targets for question items, with answer carrying the value that is sent back for each.
 */
package com.renlavex.babytest.util;

import android.util.Log;

import com.renlavex.babytest.base.TestKeyword;
import com.renlavex.babytest.base.TestKeyword2;
import com.renlavex.babytest.net.TestAnswer;
import com.renlavex.babytest.net.TestGame;
import com.renlavex.babytest.web.BBPWebService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestSubject {

	/**
	 * Gson fills these from each artical item by field name, so they must match the JSON keys.
	 */
	private String category_id;
	private String information_id;
	private String title;
	private String pic_url;
	private String content;
	private String artical_id;
	private List<TestKeyword> keyword;
	private List<TestKeyword2> keyword2;
	
	/**
	 * Sent as the value for this item's artical_id key; it stays 0 unless set and is left out of
	 * toString.
	 */
	private int answer;
	
	/**
	 * Returns null when no response comes back or the reply cannot be parsed; otherwise returns
	 * the three-element array built by getTestOrGameUseGson.
	 */
	public static Object[] getTestCategoryByAnswer(
			String uid,
			String baby_id,
			String age,
			String testage,
			List<TestSubject> list,
			String sex,
			String version) {

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("bid", baby_id));
		params.add(new BasicNameValuePair("age", age));
		params.add(new BasicNameValuePair("testage", testage));
		params.add(new BasicNameValuePair("sex", sex));
		params.add(new BasicNameValuePair("version", version));

		// A null list sends no answer pairs. Each item adds one pair keyed by its artical_id:
		// artical_id "12" with answer 2 gives answer[12]=2.
		if(list != null)
			for (TestSubject testSubject : list) {
				params.add(new BasicNameValuePair("answer["
						+ testSubject.getArtical_id() + "]",""+testSubject.getAnswer()));
			}

		String result = BBPWebService.getJSONObj(
				GET_RESUTL_BY_ANSWER, params);

		if (result == null) {
			return null;
		} else {
			return getTestOrGameUseGson(result);
		}
	}
	
	/**
	 * Result layout: index 0 is the item list, index 1 is testage as a boxed Integer, and index 2
	 * is the TestScore or null. In the question branch the list holds TestSubject objects and
	 * index 2 is always null; otherwise the list holds TestGame objects.
	 */
	private static Object[] getTestOrGameUseGson(String jsonStr)
	{
		if (!BBPWebService.canGetData(jsonStr))
			return null;
		
		// A JSONException from a missing key or an out-of-range group index ends in null; Gson
		// parse errors are unchecked and are not caught here.
		try {
			
			List<Object> list = null;
			TestScore testScore = null;
			
			JSONObject jsonObj = new JSONObject(jsonStr);
			
			// isTest != 0: more questions follow; isTest == 0: score and games
			boolean isTest;
			if(jsonObj.getInt("isTest") == 0)
				isTest = false;
			else
				isTest = true;
			
			// testage is required in both branches, and a missing key returns null through the
			// catch.
			int testage = jsonObj.getInt("testage");
			
			if(isTest)
			{
				JSONArray jsonArr = jsonObj
						.getJSONArray("folder").getJSONObject(0)
						.getJSONArray("artical");
				// Only folder[0] is read in this branch, and each of its items becomes a
				// TestSubject.
				Type listType = new TypeToken<List<TestSubject>>(){}.getType();
				list = new Gson().fromJson(jsonArr.toString(), listType);
			}
			else
			{
				Type listType = new TypeToken<TestScore>(){}.getType();
				
				// optJSONObject tolerates a missing score and leaves index 2 null, while the up
				// and folder getters below throw when a key is absent.
				JSONObject scoreObj = jsonObj.optJSONObject("score");
				if(scoreObj != null)
				{
					Log.d("TestSubject", "score.toString():" + scoreObj.toString());
					
					testScore = new Gson().fromJson(scoreObj.toString(), listType);
				}
				
				// up and folder must each have at least two entries, because index 1 is read from
				// both.
				JSONArray upBpaJsonArr = jsonObj.getJSONArray("up").getJSONObject(0).getJSONArray("artical");
						
				JSONArray upBpbJsonArr = jsonObj.getJSONArray("up").getJSONObject(1).getJSONArray("artical");
					
				JSONArray folderBpaJsonArr = jsonObj.getJSONArray("folder").getJSONObject(0).getJSONArray("artical");
				
				JSONArray folderBpbJsonArr = jsonObj.getJSONArray("folder").getJSONObject(1).getJSONArray("artical");
				
				// The same type is reused for all four groups, and parseGame assigns the result to
				// a LinkedList, so it must describe one.
				listType = new TypeToken<LinkedList<TestGame>>(){}.getType();
				
				// The combined list keeps the order up bpa, up bpb, folder bpa, folder bpb, with
				// no separators between groups.
				list = new ArrayList<Object>();
				// Only bpa groups get a status: the first up game is set to "up" and the first
				// folder game to "down". bpb games keep the status they were parsed with.
				list.addAll(parseGame(true,listType,upBpaJsonArr.toString(),"up"));	//bpa
				list.addAll(parseGame(false,listType,upBpbJsonArr.toString(),""));	//bpb
				list.addAll(parseGame(true,listType,folderBpaJsonArr.toString(),"down"));	//bpa
				list.addAll(parseGame(false,listType,folderBpbJsonArr.toString(),""));	//bpb
			}
			return new Object[]{list,testage,testScore};
		} catch (JSONException e) {
			e.printStackTrace();
			
			return null;
		}
	}
	
	// For bpa groups, the first game gets the given status and the rest an empty one
	private static List<TestGame> parseGame (boolean isBpAGame,Type listType,String json,String status){
		
		Gson gson = new Gson();
		// An empty JSON array yields an empty result.
		LinkedList<TestGame> games = gson.fromJson(json,listType);

		// i starts at -1 so the first increment makes it 0. Three bpa games with status "up" end
		// up as "up", "", "".
		int i = -1;
		List<TestGame> listGame = new ArrayList<TestGame>();
		for (TestGame testGame : games) {
			i++;
			if(isBpAGame)
			{
				if(i == 0)
				{
					testGame.setStatus(status);
				}
				else
				{
					testGame.setStatus("");
				}
			}
			listGame.add(testGame);
		}
		
		return listGame;
	}

	/**
	 * Sends the category levels, the date and one answer pair per TestAnswer, always with version
	 * android2.1. list must not be null because the loop iterates it directly.
	 */
	public static final String DoTestByCategoryByAnswer(
			String email, String baby_id, String category_id, String biglevel,
			String cognitivelevel, String actionlevel, String motionlevel,
			String languagelevel, String date, List<TestAnswer> list) {
		String result = null;

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("baby_id", baby_id));
		params.add(new BasicNameValuePair("category_id", category_id));
		params.add(new BasicNameValuePair("biglevel", biglevel));
		params.add(new BasicNameValuePair("cognitivelevel", cognitivelevel));
		params.add(new BasicNameValuePair("actionlevel", actionlevel));
		params.add(new BasicNameValuePair("motionlevel", motionlevel));
		params.add(new BasicNameValuePair("languagelevel", languagelevel));
		params.add(new BasicNameValuePair("date", date));
		params.add(new BasicNameValuePair("version","android2.1"));

		for (TestAnswer testAnswer : list) {
			params.add(new BasicNameValuePair("answer["
					+ testAnswer.getQuestions() + "]", testAnswer.getAnswer()));
		}

		// The response from getJSONObj goes straight into doPostSomething, and that result is what
		// gets logged and returned.
		result = BBPWebService.doPostSomething(BBPWebService
				.getJSONObj(DO_TEST_BY_CATEGORY, params));
		
		// Both branches log the same params and result.
		if (result == null) {
			Log.d("TestSubject", "params:"+params);
			Log.d("TestSubject", "DoTestByCategory:"+result);
		} else {
			Log.d("TestSubject", "params:"+params);
			Log.d("TestSubject", "DoTestByCategory:"+result);
		}
		return result;
	}
	
	
	private static final String DO_TEST_BY_CATEGORY = "http://api.service.example/bodoo2.52.php?controller=artical&action=DoTestByCategoryAndroid2";
	
	private static final String GET_RESUTL_BY_ANSWER = "http://api.service.example/bodoo2.52.php?controller=TestTv&action=GetResutlByAnswer";
	
	protected static final String GET_TEST_CATEGORY = "http://api.service.example/artical.php?controller=artical&action=GetTestCategory";

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getInformation_id() {
		return information_id;
	}

	public void setInformation_id(String information_id) {
		this.information_id = information_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getArtical_id() {
		return artical_id;
	}

	public void setArtical_id(String artical_id) {
		this.artical_id = artical_id;
	}

	public List<TestKeyword> getKeyword() {
		return keyword;
	}

	public void setKeyword(List<TestKeyword> keyword) {
		this.keyword = keyword;
	}

	public List<TestKeyword2> getKeyword2() {
		return keyword2;
	}
	
	public void setKeyword2(List<TestKeyword2> keyword2) {
		this.keyword2 = keyword2;
	}

	public int getAnswer() {
		return answer;
	}

	public void setAnswer(int answer) {
		this.answer = answer;
	}

	@Override
	public String toString() {
		return "TestSubject [category_id=" + category_id + ", information_id="
				+ information_id + ", title=" + title + ", pic_url=" + pic_url
				+ ", content=" + content + ", artical_id=" + artical_id
				+ ", keyword=" + keyword + ", keyword2=" + keyword2 + "]";
	}

}
