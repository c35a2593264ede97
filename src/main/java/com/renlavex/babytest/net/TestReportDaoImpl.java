/*
 * Gives TestReport rows base DAO access over a TestDBHelper database, plus a row-by-row deleteAll
 * and raw SQL lookups by baby.
 */
package com.renlavex.babytest.net;

import android.content.Context;

import com.tgb.lk.ahibernate.dao.impl.BaseDaoImpl;

import java.util.List;

public class TestReportDaoImpl extends BaseDaoImpl<TestReport> {

	public TestReportDaoImpl(Context context) {
		super(new TestDBHelper(context));
	}
	
	public void deleteAll() {
		List<TestReport> find = find();
		for (TestReport testReport : find) {
			delete(testReport.getId());
		}
	}
	
	public List<TestReport> findByBabyAgeOfMonth(String BabyAgeOfMonth, String babyId) {
		// Despite the parameter name, the first argument binds to category_id and the second to
		// baby_id; for example ("3", "12") finds baby 12's reports for category 3.
		List<TestReport> testReportList = this.rawQuery("select * from testreport where category_id = ? and baby_id = ?", new String[]{BabyAgeOfMonth, babyId});
		return testReportList;
	}
	
	public List<TestReport> findByBabyId(String babyId) {
		List<TestReport> testReportList = this.rawQuery("select * from testreport where baby_id = ?", new String[]{babyId});
		return testReportList;
	}
}
