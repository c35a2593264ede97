/*
 * Supplies base DAO access to testkeyword3 rows and one lookup of all keywords stored under a
 * given testGameId, passed as a bound string argument.
 */
package com.renlavex.babytest.net;

import android.content.Context;

import com.tgb.lk.ahibernate.dao.impl.BaseDaoImpl;

import java.util.List;

public class TestKeyword3DaoImpl extends BaseDaoImpl<TestKeyword3> {

	public TestKeyword3DaoImpl(Context context) {
		super(new TestDBHelper(context));
	}
	
	public List<TestKeyword3> findByTestGameId(String testGameId) {
		List<TestKeyword3> testKeyword3 = this.rawQuery("select * from testkeyword3 where testGameId = ?", new String[]{testGameId});
		return testKeyword3;
	}
}
