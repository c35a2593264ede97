/*
 * Holds one test game record, mapped by the ahibernate annotations onto the testgame table with
 * testgame_category_id as its key, and carries two keyword lists whose element types each have a
 * testGameId field of their own. TestGameDaoImpl reads and removes these rows, selecting a baby's
 * games by the month and baby_id columns or by testgame_information_id. Apart from getters and
 * setters, the class only offers toString.
 */
package com.renlavex.babytest.net;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;

@Table(name = "testgame")
public class TestGame implements Serializable{
	
	protected static final String GET_TEST_GAME_CATEGORY = "http://api.service.example/api.php?controller=artical&action=GetTestGameCategory";// 获取测试游戏分类
	/**
	 * Fixed so that Java serialization still accepts stored or passed TestGame objects after the
	 * class is recompiled; serializing a TestGame also serializes both keyword lists, which works
	 * because TestKeyword3 and TestKeyword4 are Serializable too.
	 */
	private static final long serialVersionUID = 7733273426692293102L;
	/**
	 * Primary key of the row; TestGameDaoImpl.deleteAll deletes each row by this value.
	 */
	@Id
	@Column(name = "testgame_category_id")
	private int testgame_category_id;//测评id
	@Column(length = 20, name = "testgame_information_id")
	private String testgame_information_id;//测评信息id
	@Column(length = 20, name = "title")
	private String title;//测评标题
	@Column(length = 20, name = "mp3_url")
	private String mp3_url;//音频地址
	@Column(length = 20, name = "pic_url")
	private String pic_url;//图标
	@Column(length = 20, name = "created_at")
	private String created_at;//创建时间
	@Column(length = 5000, name = "content")
	private String content;//测评描述
	@Column(length = 20, name = "flag")
	private String flag;
	@Column(length = 20, name = "artical_id")
	private String artical_id;//文章id
	@Column(length = 20, name = "type_id")
	private String type_id;
	@Column(length = 20, name = "type")
	private String type;//类型
	/**
	 * Counts are kept as strings, so any arithmetic on like_number or comment_number needs parsing
	 * first, and the caller has to handle a null or non-numeric value.
	 */
	@Column(length = 20, name = "like_number")
	private String like_number;//文章喜欢数
	@Column(length = 20, name = "comment_number")
	private String comment_number;//文章评论数
	/**
	 * Compared as text against the first argument of TestGameDaoImpl.findByBabyAgeOfMonth,
	 * together with baby_id.
	 */
	@Column(length = 20, name = "month")
	private String month;//文章所在的月份
	/**
	 * Both keyword lists are declared as columns, but their elements are separate TestKeyword3 and
	 * TestKeyword4 rows that each carry a testGameId.
	 */
	@Column(length = 20, name = "keyword")
	private ArrayList<TestKeyword3> keyword;//关键词1
	@Column(length = 20, name = "keyword2")
	private ArrayList<TestKeyword4> keyword2;//关键词2
	/**
	 * A primitive int, so a TestGame whose level was never set reports 0.
	 */
	@Column(length = 20, name = "level")
	private int level;
	/**
	 * Second filter column of findByBabyAgeOfMonth; toString prints neither this field nor status.
	 */
	@Column(length = 50, name = "baby_id")
	private String baby_id;
	@Column(length = 50, name = "status")
	private String status;
	
	/**
	 * Prints fields in declaration order up to level; the keyword lists print through ArrayList
	 * and the element toString methods, giving entries like TestKeyword3 [id=..., ...].
	 */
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
	/**
	 * Returns the held list itself, so changes the caller makes to it show up in this object.
	 */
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

}
