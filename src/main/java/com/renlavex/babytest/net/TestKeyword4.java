/*
 * Describes one entry of the second keyword list of a TestGame, with a title and desctext. It is
 * stored in the testkeyword4 table under id and grouped by testGameId for
 * TestKeyword4DaoImpl.findByTestGameId. It is Serializable so that a serialized TestGame can
 * include it.
 */
package com.renlavex.babytest.net;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

import java.io.Serializable;

@Table(name = "testkeyword4")
public class TestKeyword4 implements Serializable{
	
	@Id
	@Column(name = "id")
	private int id;
	@Column(length = 20, name = "title")
	private String title;
	@Column(length = 20, name = "keyword2_id")
	private String keyword2_id;
	@Column(length = 20, name = "desctext")
	private String desctext;
	/**
	 * Same linking column as in TestKeyword3: a long compared against the string the DAO binds.
	 */
	@Column(length = 20, name = "testGameId")
	private long testGameId;
	
	@Override
	public String toString() {
		return "TestKeyword4 [id=" + id + ", title=" + title + ", keyword2_id="
				+ keyword2_id + ", desctext=" + desctext + ", testGameId="
				+ testGameId + "]";
	}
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
	public long getTestGameId() {
		return testGameId;
	}
	public void setTestGameId(long testGameId) {
		this.testGameId = testGameId;
	}
}
