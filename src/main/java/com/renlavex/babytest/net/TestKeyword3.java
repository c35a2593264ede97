/*
 * Describes one entry of the first keyword list of a TestGame. It is stored in the testkeyword3
 * table with id as key and grouped by testGameId, which TestKeyword3DaoImpl uses to fetch the
 * entries for one game. It is Serializable so it can travel inside a serialized TestGame.
 */
package com.renlavex.babytest.net;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

import java.io.Serializable;

@Table(name = "testkeyword3")
public class TestKeyword3 implements Serializable{
	
	@Id
	@Column(name = "id")
	private int id;
	@Column(length = 20, name = "testgame_keyword_id")
	private String testgame_keyword_id;
	@Column(length = 20, name = "title")
	private String title;
	/**
	 * A long, while TestGame's key is an int; the DAO receives this value as a string to compare
	 * against.
	 */
	@Column(length = 20, name = "testGameId")
	private long testGameId;
	
	@Override
	public String toString() {
		return "TestKeyword3 [id=" + id + ", testgame_keyword_id="
				+ testgame_keyword_id + ", title=" + title + ", testGameId="
				+ testGameId + "]";
	}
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
	public long getTestGameId() {
		return testGameId;
	}
	public void setTestGameId(long testGameId) {
		this.testGameId = testGameId;
	}
}
