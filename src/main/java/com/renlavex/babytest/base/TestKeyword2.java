/*
 * Plain data holder that pairs a title with a keywordnew_id, the same id field name that NewReport
 * carries.
 */
package com.renlavex.babytest.base;

public class TestKeyword2 {

	private String title;
	private String keywordnew_id;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getKeywordnew_id() {
		return keywordnew_id;
	}
	public void setKeywordnew_id(String keywordnew_id) {
		this.keywordnew_id = keywordnew_id;
	}
	/**
	 * For title A and id 5 this prints "TestKeyword2 [title=A, keywordnew_id=5]".
	 */
	@Override
	public String toString() {
		return "TestKeyword2 [title=" + title + ", keywordnew_id="
				+ keywordnew_id + "]";
	}
	
	
}
