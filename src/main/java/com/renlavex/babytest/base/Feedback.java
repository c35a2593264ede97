/*
 * Holds one answered question from a single-area report, with its month age, show flag, answer
 * code, text and share of yes answers. testFeedback fetches the list of them from the backend's
 * test/feedback call and lets ParseJson turn the reply into Feedback objects.
 */
package com.renlavex.babytest.base;

import android.content.Context;

import com.renlavex.babytest.parse.ParseJson;
import com.renlavex.babytest.util.UrlValue;

import java.util.List;

/**
 * One answered question of a single-area report.
 */
public class Feedback {

	private String bage; // 题目所属月龄
	private String isshow; // 是否显示月龄
	private String answer; // 1能 2不能 3不清楚
	private String content; // 题目内容
	/**
	 * Kept as text, for example "0.5"; CommonUtil.percentValue turns that into 50.
	 */
	private String difficulty; // 答"能"的比例 0~1

	/**
	 * 获取某次测评中某能区（keyWordId）的答题情况，失败时返回null
	 */
	public List<Feedback> testFeedback(Context mContext, String bid, String month, String keyWordId) {
		// bid, month and keyWordId follow the "test" and "feedback" names in this order, and the
		// raw reply goes unchanged to the parser.
		String result = UrlValue.getDataAccordingUrl(mContext, "test", "feedback", bid, month, keyWordId);
		return ParseJson.parseFeedback(result);
	}

	public String getBage() {
		return bage;
	}

	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}

	public String getAnswer() {
		return answer;
	}

	public String getContent() {
		return content;
	}

	public String getDifficulty() {
		return difficulty;
	}
}
