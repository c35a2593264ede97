/*
 * Gives TestGame rows the base DAO behaviour over a TestDBHelper database, and adds a bulk delete
 * plus two filtered raw SQL lookups.
 */
package com.renlavex.babytest.net;

import android.content.Context;

import com.tgb.lk.ahibernate.dao.impl.BaseDaoImpl;

import java.util.List;

public class TestGameDaoImpl extends BaseDaoImpl<TestGame> {

	public TestGameDaoImpl(Context context) {
		super(new TestDBHelper(context));
	}
	
	/**
	 * Loads every row with find(), then deletes one row per call by its category id.
	 */
	public void deleteAll() {
		List<TestGame> find = find();
		for (TestGame testGame : find) {
			delete(testGame.getTestgame_category_id());
		}
	}
	
	/**
	 * Arguments bind in order, month then baby_id, as text; for example ("6", "12") returns the
	 * rows with month 6 for baby 12.
	 */
	public List<TestGame> findByBabyAgeOfMonth(String BabyAgeOfMonth, String babyId) {
		List<TestGame> testGameList = this.rawQuery("select * from testgame where month = ? and baby_id = ?", new String[]{BabyAgeOfMonth, babyId});
		return testGameList;
	}
	
	public List<TestGame> findByTestgame_information_id(String testgame_information_id) {
		List<TestGame> testGameList = this.rawQuery("select * from testgame where testgame_information_id = ?", new String[]{testgame_information_id});
		return testGameList;
	}
}
