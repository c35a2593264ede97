/*
 * Plain data holder that pairs a title with a keyword_id; toString prints both fields.
 */
package com.renlavex.babytest.base;

public class TestKeyword {
	private String title;
	
	private String keyword_id;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	public String getKeyword_id() {
		return keyword_id;
	}

	public void setKeyword_id(String keyword_id) {
		this.keyword_id = keyword_id;
	}


	/**
	 * For title A and id 5 the output is "TestKeyword [title=A, keyword_id=5]".
	 */
	@Override
	public String toString() {
		return "TestKeyword [title=" + title + ", keyword_id=" + keyword_id
				+ "]";
	}
	
	
	
}
