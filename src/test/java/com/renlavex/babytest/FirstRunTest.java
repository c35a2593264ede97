package com.renlavex.babytest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.renlavex.babytest.model.GetSpliceUrl;
import com.renlavex.babytest.model.TestAction;
import com.renlavex.babytest.util.Constants;
import com.renlavex.babytest.util.TestSubject;
import com.renlavex.babytest.util.Tools;
import com.renlavex.babytest.vo.Baby;

/** Launch, birthday, sex and home, as a new user meets them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class FirstRunTest {

	/**
	 * Each test starts from an empty backend, no baby in memory and a connected network, so
	 * nothing carries over from an earlier test.
	 */
	@Before
	public void setUp() {
		Host.start();
	}

	/** A new device sees the count and goes on to the birthday; back asks; a device with a baby goes home. */
	@Test
	public void launch() {
		// Another device's tested baby gives the backend one participant to count, while this
		// device still has no baby.
		tested("other-device", LocalDate.now().minusMonths(8));
		Activity index = Robolectric.buildActivity(IndexNewActivity.class).setup().get();
		Host.settle();
		assertTrue(Host.texts(index).contains("您是第 100001 位参与该测评的父母"));
		index.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出儿童测评吗?", shadowOf(ask).getMessage().toString());
		// The negative button keeps the app open: neither the dialog nor the screen may be closing
		// afterwards.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.settle();
		assertFalse(ask.isShowing() || index.isFinishing());
		index.findViewById(R.id.iv_start).performClick();
		assertStarted(BirthdayActivity.class, index);

		// tested() left Constants.baby empty, so save() first looks up this device's account, and
		// the launch screen then finds a baby.
		save(LocalDate.now().minusMonths(3), "0");
		index = Robolectric.buildActivity(IndexNewActivity.class).setup().get();
		Host.settle();
		assertStarted(MainActivity.class, index);
	}

	/** A valid birthday goes on to the sex; back goes home. */
	@Test
	public void birthday() {
		Activity screen = birthdayWith(LocalDate.now().minusMonths(6));
		screen.findViewById(R.id.img_ok).performClick();
		Intent sex = shadowOf(screen).getNextStartedActivity();
		assertEquals(SexActivity.class.getName(), sex.getComponent().getClassName());
		// The birthday travels as LocalDate.toString(), year-month-day with zero padding.
		assertEquals(LocalDate.now().minusMonths(6).toString(), sex.getStringExtra("birthday"));
		screen.onBackPressed();
		assertStarted(MainActivity.class, screen);
	}

	/** The sex goes back with the birthday; the birthday screen saves the baby and opens the test. */
	@Test
	public void sexSavesBaby() {
		// Loads this device's account into Constants.baby, because the birthday screen's save uses
		// its uid.
		account();
		String day = LocalDate.now().minusMonths(6).toString();
		Activity boy = Robolectric.buildActivity(SexActivity.class, new Intent().putExtra("birthday", day)).setup().get();
		boy.findViewById(R.id.sex_boy).performClick();
		// Boy is "0", girl is "1".
		assertEquals("0", shadowOf(boy).getResultIntent().getStringExtra("sex"));
		Activity girl = Robolectric.buildActivity(SexActivity.class, new Intent().putExtra("birthday", day)).setup().get();
		girl.findViewById(R.id.sex_girl).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(girl).getResultCode());
		Intent back = shadowOf(girl).getResultIntent();
		assertEquals("1", back.getStringExtra("sex"));
		assertEquals(day, back.getStringExtra("birthday"));

		Activity birthday = birthdayWith(LocalDate.now().minusMonths(6));
		birthday.findViewById(R.id.img_ok).performClick();
		// Hands the sex screen's result to the birthday screen as if the sex screen had finished.
		shadowOf(birthday).receiveResult(shadowOf(birthday).getNextStartedActivity(), Activity.RESULT_OK, back);
		Host.settle();
		assertStarted(TestSubjectActivity.class, birthday);
		assertEquals("开始测评吧", ShadowToast.getTextOfLatestToast());
		// Read again from the backend, so this checks what was stored rather than what is held in
		// memory.
		Baby saved = account();
		assertEquals(day, saved.birthday);
		assertEquals("1", saved.b_sex);
	}

	/** A save the backend refuses (it no longer knows the account) stays on the screen. */
	@Test
	public void failedSave() {
		// With uid "0" the backend has no account to update, so the save is refused.
		Constants.baby.uid = "0";
		Activity birthday = birthdayWith(LocalDate.now().minusMonths(6));
		birthday.findViewById(R.id.img_ok).performClick();
		Intent sex = shadowOf(birthday).getNextStartedActivity();
		shadowOf(birthday).receiveResult(sex, Activity.RESULT_OK, new Intent().putExtra("sex", "1")
				.putExtra("birthday", sex.getStringExtra("birthday")));
		Host.settle();
		assertEquals("设置宝宝信息失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(birthday).getNextStartedActivity());
	}

	/** Without a birthday, home shows the participant count and its button opens the birthday. */
	@Test
	public void homeWithoutBirthday() {
		tested("other-device", LocalDate.now().minusMonths(8));
		Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.settle();
		// Six digit images read left to right, so a count of 1 shows as "000001".
		assertEquals("000001", digits(home, R.id.iv_num_1, R.id.iv_num_2, R.id.iv_num_3, R.id.iv_num_4, R.id.iv_num_5, R.id.iv_num_6));
		assertEquals(View.GONE, home.findViewById(R.id.iv_del).getVisibility());
		home.findViewById(R.id.iv_start).performClick();
		assertStarted(BirthdayActivity.class, home);
	}

	/** With a birthday, a test due shows the count and "start test"; tested this month (over-age too), the next date and "view report"; a month on, due again. */
	@Test
	@SuppressWarnings("unchecked")
	public void homeWithBirthday() {
		tested("other-device", LocalDate.now().minusMonths(8));
		// Ten days past six months, so the next test date lands within the month after the birth
		// day.
		LocalDate born = LocalDate.now().minusMonths(6).minusDays(10);
		save(born, "1");
		Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.settle();
		assertEquals("000001", digits(home, R.id.iv_num_1, R.id.iv_num_2, R.id.iv_num_3, R.id.iv_num_4, R.id.iv_num_5, R.id.iv_num_6));
		assertEquals(R.drawable.iv_start, imageOf(home, R.id.iv_start));
		assertEquals(View.VISIBLE, home.findViewById(R.id.iv_del).getVisibility());
		home.findViewById(R.id.iv_start).performClick();
		assertStarted(TestSubjectActivity.class, home);

		// Tested this month past its age: the over-age questions (test age 7) answered yes too.
		Object[] over = answerAll(6, 6);
		assertEquals(7, over[1]);
		// Answering the age-7 questions too marks the baby as tested this month beyond its age.
		answerYes(6, 7, (List<TestSubject>) over[0]);
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.settle();
		assertEquals(nextTest(born, 7), shownDate(home));
		assertEquals(R.drawable.bt_report, imageOf(home, R.id.iv_start));
		home.findViewById(R.id.iv_start).performClick();
		assertStarted(TestReportActivity.class, home);

		// The birthday moves a month back: the result is from an earlier month, so the next test is due.
		save(born.minusMonths(1), "1");
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.settle();
		assertEquals(R.drawable.iv_start, imageOf(home, R.id.iv_start));
		home.findViewById(R.id.iv_start).performClick();
		assertStarted(TestSubjectActivity.class, home);
	}

	/** Home's delete asks, removes the baby at the backend and opens the birthday. */
	@Test
	public void homeDeletesBaby() {
		// Constants.baby was emptied in setUp, so save() works on this device's account.
		save(LocalDate.now().minusMonths(6), "0");
		Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.settle();
		home.findViewById(R.id.iv_del).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("注销会删除宝宝的所有信息，确定注销宝宝的信息吗？", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals("注销宝宝信息成功", ShadowToast.getTextOfLatestToast());
		assertStarted(BirthdayActivity.class, home);
		assertEquals(View.GONE, home.findViewById(R.id.iv_del).getVisibility());
		assertEquals("", Constants.baby.bid);
		assertEquals("", Constants.baby.birthday);
		// The backend's copy is cleared as well as the one in memory.
		assertEquals("", account().bid);
	}

	/** Without network, home's button only says so. */
	@Test
	public void homeOffline() {
		// Cut before the screen is built, so home's first lookup already fails.
		Host.setNetwork(false);
		Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.settle();
		home.findViewById(R.id.iv_start).performClick();
		assertEquals("网络异常，获取宝宝信息失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	// ---- helpers

	private static Activity birthdayWith(LocalDate day) {
		// Month and day go in unpadded: the 5th of March is entered as "3" and "5".
		Activity screen = Robolectric.buildActivity(BirthdayActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.et_year)).setText("" + day.getYear());
		((EditText) screen.findViewById(R.id.et_month)).setText("" + day.getMonthValue());
		((EditText) screen.findViewById(R.id.et_day)).setText("" + day.getDayOfMonth());
		return screen;
	}

	/** The next test date as the home screen reckons it: n months after birth, the day after the birth day, 30 days on, a month back. */
	private static String nextTest(LocalDate born, int n) {
		// For a birth on the 20th: the 1st of the month n months on, plus 20 days (the 21st), plus
		// 30 days, then back one month. Formatted yyyyMMdd to match the eight date images.
		LocalDate d = born.plusMonths(n).withDayOfMonth(1).plusDays(born.getDayOfMonth()).plusDays(30).minusMonths(1);
		return String.format("%04d%02d%02d", d.getYear(), d.getMonthValue(), d.getDayOfMonth());
	}

	private static String shownDate(Activity home) {
		assertEquals(View.VISIBLE, home.findViewById(R.id.layout_date).getVisibility());
		return digits(home, R.id.iv_date_1, R.id.iv_date_2, R.id.iv_date_3, R.id.iv_date_4, R.id.iv_date_5, R.id.iv_date_6,
				R.id.iv_date_7, R.id.iv_date_8);
	}

	private static int imageOf(Activity screen, int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static void assertStarted(Class<?> screen, Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// A screen that started nothing fails with the expected class name rather than a
		// NullPointerException.
		assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
	}

	/**
	 * Each digit image shows its digit as the drawable's level; levels 0,0,0,0,0,1 read as
	 * "000001".
	 */
	static String digits(Activity screen, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids)
			s.append(((ImageView) screen.findViewById(id)).getDrawable().getLevel());
		return s.toString();
	}

	/** This device's account at the backend, into Constants.baby. */
	static Baby account() {
		// This device's account is keyed by the address Tools reports for it.
		return account(Tools.getLocalMacAddress(RuntimeEnvironment.getApplication()));
	}

	static Baby account(String device) {
		Constants.baby = new TestAction().getBaby2(RuntimeEnvironment.getApplication(), GetSpliceUrl.getURL("user", "checkauth", device));
		return Constants.baby;
	}

	/** Saves a baby for the account in Constants.baby, as the birthday screen does. */
	static void save(LocalDate birthday, String sex) {
		// The lookup happens only when no account is held, so after account(device) the save goes
		// to that device's account.
		if (Constants.baby.uid == null)
			account();
		new TestAction().setBabyBirthday(RuntimeEnvironment.getApplication(), GetSpliceUrl.getURL("user", "updatebaby",
				Constants.baby.uid, sex, birthday.toString()));
	}

	/** An account on another device whose baby has answered every question of its month yes. */
	static void tested(String device, LocalDate birthday) {
		account(device);
		save(birthday, "1");
		// The backend's age is a whole number of months; the questions answered are those of that
		// month.
		int month = Integer.parseInt(Constants.baby.age);
		answerAll(month, month);
		// Forgets the other device's baby, so the test's later calls go to this device's account.
		Constants.baby = new Baby();
	}

	/** Answers yes to the questions of testage for the baby in Constants.baby at the given age; gives the reply. */
	@SuppressWarnings("unchecked")
	static Object[] answerAll(int age, int testage) {
		Baby b = Constants.baby;
		// A first call with no answers fetches the questions; element 0 of the reply is their
		// list.
		return answerYes(age, testage, (List<TestSubject>) TestSubject.getTestCategoryByAnswer(b.uid, b.bid, "" + age,
				"" + testage, null, b.b_sex, "test")[0]);
	}

	/** Answers yes to the given questions of testage and posts them at the given age, as TestSubjectActivity does; gives the reply. */
	static Object[] answerYes(int age, int testage, List<TestSubject> questions) {
		Baby b = Constants.baby;
		for (TestSubject q : questions)
			q.setAnswer(1);
		// Posts a copy, so the caller's list object is not the one passed on.
		return TestSubject.getTestCategoryByAnswer(b.uid, b.bid, "" + age, "" + testage, new ArrayList<TestSubject>(questions), b.b_sex, "test");
	}
}
