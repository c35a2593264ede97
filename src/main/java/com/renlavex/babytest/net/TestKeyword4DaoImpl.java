/*
 * Supplies base DAO access to testkeyword4 rows plus a lookup by testGameId.
 */
package com.renlavex.babytest.net;

import android.content.Context;

import com.tgb.lk.ahibernate.dao.impl.BaseDaoImpl;

import java.util.List;

public class TestKeyword4DaoImpl extends BaseDaoImpl<TestKeyword4> {
	TestKeyword4DaoImpl mDao;

	public TestKeyword4DaoImpl(Context context) {
		super(new TestDBHelper(context));
	}
	
	public List<TestKeyword4> findByTestGameId(String testGameId) {
		// SQLite treats table names case-insensitively, so TestKeyword4 here reaches the
		// testkeyword4 table.
		List<TestKeyword4> testKeyword4 = this.rawQuery("select * from TestKeyword4 where testGameId = ?", new String[]{testGameId});
		return testKeyword4;
	}
}
