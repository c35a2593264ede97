package com.renlavex.babytest.net;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

import java.io.Serializable;

/**
 * One answer given in a test: the question's artical id and the answer ("1" yes, "2" no, "3" don't know).
 */
@Table(name = "testanswer")
public class TestAnswer implements Serializable {

	/**
	 * These annotations define the testanswer table. Both text columns hold up to 20 characters.
	 */
	@Id
	@Column(name = "id")
	private int id;
	/**
	 * Holds the question's artical id, not its text.
	 */
	@Column(length = 20, name = "questions")
	private String questions;
	@Column(length = 20, name = "answer")
	private String answer;

	public String getQuestions() {
		return questions;
	}
	public String getAnswer() {
		return answer;
	}
}
