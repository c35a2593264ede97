/*
 * Data holder like TestKeyword3, but with keyword2_id in place of testgame_keyword_id and an added
 * desctext field. id is an int and testGameId a long, and both are 0 until set.
 */
package com.renlavex.babytest.base;

public class TestKeyword4 {

	private int id;
	private String title;
	private String keyword2_id;
	private String desctext;
	private long testGameId;
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getKeyword2_id() {
		return keyword2_id;
	}
	public void setKeyword2_id(String keyword2_id) {
		this.keyword2_id = keyword2_id;
	}
	public String getDesctext() {
		return desctext;
	}
	public void setDesctext(String desctext) {
		this.desctext = desctext;
	}
	
	/**
	 * Prints all five fields, and a null title or desctext appears as the text "null".
	 */
	@Override
	public String toString() {
		return "TestKeyword4 [id=" + id + ", title=" + title + ", keyword2_id="
				+ keyword2_id + ", desctext=" + desctext + ", testGameId="
				+ testGameId + "]";
	}
	public long getTestGameId() {
		return testGameId;
	}
	public void setTestGameId(long testGameId) {
		this.testGameId = testGameId;
	}
	
}
