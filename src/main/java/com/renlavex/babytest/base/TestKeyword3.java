/*
 * Data holder for a keyword with a title, a testgame_keyword_id string, and two numeric ids: id as
 * an int and testGameId as a long. Unset numbers read as 0 and unset strings as null.
 */
package com.renlavex.babytest.base;

public class TestKeyword3 {

	private int id;
	private String testgame_keyword_id;
	private String title;
	private long testGameId;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTestgame_keyword_id() {
		return testgame_keyword_id;
	}
	public void setTestgame_keyword_id(String testgame_keyword_id) {
		this.testgame_keyword_id = testgame_keyword_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Prints all four fields, so instances can be compared field by field in logs.
	 */
	@Override
	public String toString() {
		return "TestKeyword3 [id=" + id + ", testgame_keyword_id="
				+ testgame_keyword_id + ", title=" + title + ", testGameId="
				+ testGameId + "]";
	}
	public long getTestGameId() {
		return testGameId;
	}
	public void setTestGameId(long testGameId) {
		this.testGameId = testGameId;
	}
	
	
}
