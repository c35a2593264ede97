/*
 * Stores downloaded test games in the local database for the baby held in Constants.baby, and maps
 * a TestScore onto a TestReport. insertGame replaces the stored games and tags each game with the
 * baby's age in months and id. It then links each game's two keyword lists to the row id returned
 * by that game's insert.
 */
package com.renlavex.babytest.model;

import android.content.Context;

import com.renlavex.babytest.net.TestGame;
import com.renlavex.babytest.net.TestGameDaoImpl;
import com.renlavex.babytest.net.TestKeyword3;
import com.renlavex.babytest.net.TestKeyword3DaoImpl;
import com.renlavex.babytest.net.TestKeyword4;
import com.renlavex.babytest.net.TestKeyword4DaoImpl;
import com.renlavex.babytest.net.TestReport;
import com.renlavex.babytest.util.BabyUtil;
import com.renlavex.babytest.util.Constants;
import com.renlavex.babytest.util.TestScore;

import java.util.Date;
import java.util.List;

public class TrainingData {

    public void insertGame(Context mContext, List<TestGame> testGameList) {

        TestGameDaoImpl testGameDao = new TestGameDaoImpl(mContext);

        // Clearing first means the table ends up holding only the list passed in; an empty list
        // leaves no games.
        testGameDao.deleteAll();

        for (TestGame testGame : testGameList) {

            TestKeyword3DaoImpl testKeyword3DaoImpl = new TestKeyword3DaoImpl(mContext);
            TestKeyword4DaoImpl testKeyword4DaoImpl = new TestKeyword4DaoImpl(mContext);

            // Each game is stamped with the age in months at insert time, computed from the shared
            // birthday.
            testGame.setMonth(String.valueOf(BabyUtil.getBabyAgeOfMonth(mContext,
                    Constants.baby.birthday)));

            // Concatenation turns bid into text; a null bid is stored as the string "null".
            testGame.setBaby_id(Constants.baby.bid + "");
            // The game must be inserted before its keywords, because they are tied to the id
            // returned here.
            long testGameId = testGameDao.insert(testGame);

            List<TestKeyword3> lsTestKeyword3 = testGame.getKeyword();
            for (TestKeyword3 testKeyword3 : lsTestKeyword3) {
                testKeyword3.setTestGameId(testGameId);
                testKeyword3DaoImpl.insert(testKeyword3);
            }

            List<TestKeyword4> lsTestKeyword4 = testGame.getKeyword2();
            for (TestKeyword4 testKeyword4 : lsTestKeyword4) {
                testKeyword4.setTestGameId(testGameId);
                testKeyword4DaoImpl.insert(testKeyword4);
            }
        }
    }

    public void insertReport(Context mContext, TestScore testScore) {
        // Computed before the null check, so it runs even when testScore is null.
        int monthage = BabyUtil.getBabyAgeOfMonth(mContext, Constants.baby.birthday);

        if (testScore != null) {

            // current time in seconds
            String nowStrTime = Long.toString(new Date().getTime());
            // Dropping the last three digits of the millisecond count gives whole seconds, e.g.
            // "1234567890123" becomes "1234567890".
            String nowTime = nowStrTime.substring(0, nowStrTime.length() - 3);

            TestReport testReport = new TestReport();
            testReport.setBaby_id(Constants.baby.bid + "");
            // Fields map as follows: total to biglevel, actionr to actionlevel, feelr to
            // motionlevel, knowr to cognitivelevel, languager to languagelevel. The month age goes
            // into category_id.
            testReport.setBiglevel(testScore.getTotal() + "");
            testReport.setActionlevel(testScore.getActionr() + "");
            testReport.setMotionlevel(testScore.getFeelr() + "");
            testReport.setCognitivelevel(testScore.getKnowr() + "");
            testReport.setLanguagelevel(testScore.getLanguager() + "");
            testReport.setCategory_id(monthage + "");

            testReport.setDate(nowTime);

        }

    }
}
