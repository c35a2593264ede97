/*
 * Configures the local database test.db at version 6 and passes MyDBHelper the five entity classes
 * it manages.
 */
package com.renlavex.babytest.net;

import android.content.Context;

import com.tgb.lk.ahibernate.util.MyDBHelper;

public class TestDBHelper extends MyDBHelper {

    private static final String DBNAME = "test.db";

    private static final int DBVERSION = 6;

    private static final Class<?> clazz[] = { TestGame.class, TestReport.class, TestKeyword3.class,
            TestKeyword4.class, TestAnswer.class };

    public TestDBHelper(Context context) {
        super(context, DBNAME, null, DBVERSION, clazz);
    }

}
