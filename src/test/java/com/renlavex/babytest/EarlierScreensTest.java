/*
 * Robolectric tests, on a landscape 1280x720 mdpi setup, for screens reached after a real test
 * result. Each test creates an account and baby through the backend calls and answers a test
 * through TestSubject. It then stores the result and report source the way the test screen does,
 * opens a screen, and checks visibility, texts, list rows and which screen a click starts. State
 * passes between steps through the static Constants.baby, the report stored by Report, the stored
 * games and the "report_status" preferences. Host.start runs before each test.
 */
package com.renlavex.babytest;

import static com.renlavex.babytest.Host.shown;
import static com.renlavex.babytest.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.renlavex.babytest.base.NewReport;
import com.renlavex.babytest.base.Report;
import com.renlavex.babytest.model.ChartView1080;
import com.renlavex.babytest.model.ChartView1080Hight;
import com.renlavex.babytest.model.ChartView720;
import com.renlavex.babytest.model.GetSpliceUrl;
import com.renlavex.babytest.model.PayAction;
import com.renlavex.babytest.model.TestAction;
import com.renlavex.babytest.model.TrainingData;
import com.renlavex.babytest.net.TestGame;
import com.renlavex.babytest.net.TestGameDaoImpl;
import com.renlavex.babytest.util.BabyUtil;
import com.renlavex.babytest.util.BaseCommon;
import com.renlavex.babytest.util.CommonUtil;
import com.renlavex.babytest.util.Constants;
import com.renlavex.babytest.util.DateUtil;
import com.renlavex.babytest.util.TestSubject;
import com.renlavex.babytest.util.Tools;
import com.renlavex.babytest.util.UnReadcount;
import com.renlavex.babytest.vo.Baby;

/** The earlier screens that the manifest declares and no later screen opens, after a real test result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class EarlierScreensTest {

	private Context context;
	/** The questions last answered, and the backend's reply to the answers. */
	private List<TestSubject> asked;
	/**
	 * Either a list of further TestSubject questions or a list of TestGame results, which is why
	 * it is typed List<?>.
	 */
	private List<?> reply;

	@Before
	public void setUp() {
		Host.start();
		context = RuntimeEnvironment.getApplication();
	}

	/** The account of a device and its baby born that many months ago, through checkauth and updatebaby; gives its age in months. */
	private int baby(String device, int months) {
		TestAction action = new TestAction();
		// Screens read the current baby from this static, so it is replaced by the account that
		// checkauth returns for the device.
		Constants.baby = action.getBaby(context, GetSpliceUrl.getURL("user", "checkauth", device));
		// With months 20 the birthday lies 20 months and 2 days back. Callers use the age BabyUtil
		// computes from it, not the months passed in.
		String birthday = LocalDate.now().minusMonths(months).minusDays(2).toString();
		action.setBabyBirthday(context, GetSpliceUrl.getURL("user", "updatebaby", Constants.baby.uid, "1", birthday));
		return BabyUtil.getBabyAgeOfMonth(context, birthday);
	}

	/** Answers the questions for that age in turn with the answers given (GetResutlByAnswer), and stores what the test screen stores. */
	@SuppressWarnings("unchecked")
	private void answer(int age, int... answers) {
		Baby b = Constants.baby;
		// With null answers the call returns, in element 0, the questions for the given age.
		asked = (List<TestSubject>) TestSubject.getTestCategoryByAnswer(b.uid, b.bid, "" + age, "" + age, null, b.b_sex, "v")[0];
		for (int i = 0; i < asked.size(); i++)
			asked.get(i).setAnswer(answers[i % answers.length]);
		reply = (List<?>) TestSubject.getTestCategoryByAnswer(b.uid, b.bid, "" + age, "" + age, asked, b.b_sex, "v")[0];
		// When the reply holds games rather than more questions, they are stored the way the test
		// screen stores them.
		if (!(reply.get(0) instanceof TestSubject))
			new TrainingData().insertGame(context, (List<TestGame>) reply);
		// Marks the report as the current result so the report screens read it rather than a
		// history entry.
		new CommonUtil().setSharedPref(context, "current", 0);
		Report report = new Report(context);
		// From all of this baby's results, the one whose age matches is stored as the report on
		// show.
		for (Report r : report.getTestAllByUser(b.uid, b.bid))
			if (r.getAge().equals("" + age))
				report.setReportValue(context, r);
	}

	/** This device's own account key (it has no device id). */
	private String device() {
		// The MAC address serves as the account key because this setup has no device id.
		return Tools.getLocalMacAddress(context);
	}

	private <T extends Activity> T open(Class<T> screen, Intent intent) {
		// Each screen goes through its full start-up, and Host.settle is called before anything is
		// read.
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		Host.settle();
		return a;
	}

	/** Clicks the view and gives the screen it started, or null. */
	private static String click(Activity a, int id) {
		a.findViewById(id).performClick();
		Host.settle();
		return started(a);
	}

	private static String started(Activity a) {
		// getNextStartedActivity removes the intent it returns. The short class name is
		// ".MainActivity"-style, and substring(1) drops the dot.
		Intent next = shadowOf(a).getNextStartedActivity();
		return next == null ? null : next.getComponent().getShortClassName().substring(1);
	}

	/** The digits the participant count images show. */
	private static String digits(Activity a) {
		StringBuilder s = new StringBuilder();
		// Only visible digit images count, read in order; each digit is the drawable level of its
		// image.
		for (int id : new int[] { R.id.iv_num_1, R.id.iv_num_2, R.id.iv_num_3, R.id.iv_num_4, R.id.iv_num_5, R.id.iv_num_6,
				R.id.iv_num_7, R.id.iv_num_8, R.id.iv_num_9 })
			if (shown(a, id) == View.VISIBLE)
				s.append(((ImageView) a.findViewById(id)).getDrawable().getLevel());
		return s.toString();
	}

	/** The texts of one list row, built by the list's adapter. */
	private static List<String> row(AdapterView<?> list, int position) {
		// A fresh row is built, with no view to reuse, under the list itself as parent.
		View row = list.getAdapter().getView(position, null, (ViewGroup) list);
		List<String> out = new ArrayList<String>();
		collect(row, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// Hidden and gone subtrees are skipped, so only text the user can see is collected.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		// A nested list is expanded through its adapter's rows rather than through its current
		// child views.
		if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null)
			for (int i = 0; i < ((AdapterView<?>) v).getAdapter().getCount(); i++)
				out.addAll(row((AdapterView<?>) v, i));
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	// IndexActivity

	@Test
	public void indexShowsThePagesAndTheCountAndStartOpensBirthday() {
		// Another device's account finishes one test, and then the current baby is reset to an
		// empty Baby so the index runs as if no one is logged in.
		baby("other", 20);
		answer(20, 1);
		Constants.baby = new Baby();
		Activity a = open(IndexActivity.class, null);
		assertEquals(View.INVISIBLE, shown(a, R.id.bt_back));
		assertFalse(Host.texts(a).contains("上一页"));
		assertEquals(View.INVISIBLE, shown(a, R.id.layout_index3));
		click(a, R.id.bt_next);
		assertEquals(View.VISIBLE, shown(a, R.id.bt_back));
		assertEquals(View.INVISIBLE, shown(a, R.id.layout_index3));
		click(a, R.id.bt_next);
		assertEquals(View.INVISIBLE, shown(a, R.id.bt_next));
		assertEquals(View.VISIBLE, shown(a, R.id.layout_index3));
		// The expected digits are 100000 more than the count, as the 1234567 and 1334567 pair
		// below also shows, so one finished test gives 100001.
		assertEquals("100001", digits(a));
		// a profile without a count: page 3 again keeps the count shown, and the app runs on
		click(a, R.id.bt_back);
		// A profile with no count must leave the digits already shown in place.
		Constants.baby.testcount = null;
		click(a, R.id.bt_next);
		assertEquals("100001", digits(a));
		click(a, R.id.bt_back);
		assertEquals(View.VISIBLE, shown(a, R.id.bt_next));
		assertEquals(View.INVISIBLE, shown(a, R.id.layout_index3));
		assertEquals("BirthdayActivity", click(a, R.id.ib_start_test));
		// Starting the test also finishes the index screen.
		assertTrue(a.isFinishing());
	}

	@Test
	public void indexSendsASetUpBabyOrAFailedLoadHomeAndSplitsLongCounts() {
		IndexActivity a = open(IndexActivity.class, null);
		// The handler is called directly with what 1 and the count as its object, without waiting
		// for a fetch.
		a.mHandler.handleMessage(a.mHandler.obtainMessage(1, 1234567));
		assertEquals("1334567", digits(a));
		baby(device(), 20);
		// Once this device has a set-up baby, the index goes straight on to MainActivity.
		assertEquals("MainActivity", started(open(IndexActivity.class, null)));
		// After the device id is replaced, the screen still goes on to MainActivity but shows the
		// server error toast.
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("");
		assertEquals("MainActivity", started(open(IndexActivity.class, null)));
		assertEquals("服务器异常，请稍后重试", ShadowToast.getTextOfLatestToast());
		Host.setNetwork(false);
		// With the network off, no screen is started and the network toast is shown instead.
		assertNull(started(open(IndexActivity.class, null)));
		assertEquals("网络异常，获取宝宝信息失败，请稍后重试", ShadowToast.getTextOfLatestToast());
	}

	// ReportChartActivity

	@Test
	public void reportChartShowsTheResultWithItsChartAndOpensTheTabs() {
		int age = baby(device(), 20);
		// The answers cycle through 1, 2 and 3, so the result mixes yes, no and don't know.
		answer(age, 1, 2, 3);
		Report r = new Report(context);
		Activity a = open(ReportChartActivity.class, null);
		assertEquals(age + "月", text(a, R.id.tv_test_age));
		assertEquals(r.getLevel().toUpperCase(), text(a, R.id.tv_grade));
		// The percentage has one decimal, as in "12.3%".
		assertTrue(text(a, R.id.tv_lingxian_percent).matches("\\d+\\.\\d%"));
		assertEquals(View.VISIBLE, shown(a, R.id.iv_extra_age));
		assertEquals(View.VISIBLE, shown(a, R.id.rl_yuyan));
		ViewGroup chart = (ViewGroup) a.findViewById(R.id.ll_bar_chart);
		// At 1280x720 mdpi the chart chosen is ChartView720.
		assertTrue(chart.getChildAt(0) instanceof ChartView720);
		click(a, R.id.btn_yuyan);
		// Switching tabs replaces the chart, so the container still holds exactly one child.
		assertEquals(1, chart.getChildCount());
		a.findViewById(R.id.iv_individual_reports).performClick();
		// The intent is read directly, without click, because its extras are checked as well as
		// its target.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(IndividualReportsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(r.getL72(), next.getStringExtra("level_dz"));
		assertEquals(r.getActionlevel(), next.getStringExtra("tr_action"));
		assertEquals("" + age, next.getStringExtra("month"));
		assertEquals("FutureTrendsActivity", click(a, R.id.iv_future_trends));
		assertEquals("AdvancedTrainingActivity", click(a, R.id.iv_advanced_training));
		assertEquals("MainActivity", click(a, R.id.iv_home));
	}

	@Test
	public void reportChartPicksItsChartByScreen() {
		baby(device(), 20);
		answer(20, 1, 2);
		// The new qualifiers apply to screens built after this call.
		RuntimeEnvironment.setQualifiers("w1920dp-h1080dp-land-mdpi");
		View chart = ((ViewGroup) open(ReportChartActivity.class, null).findViewById(R.id.ll_bar_chart)).getChildAt(0);
		assertTrue(chart instanceof ChartView1080);
		// it draws its grid up to x 1050 and its bottom labels at y 490
		assertTrue(chart.getWidth() >= 1050 && chart.getHeight() >= 500);
		// 960x540dp at xhdpi is 1920x1080 pixels, yet it gets ChartView1080Hight rather than
		// ChartView1080.
		RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-xhdpi");
		Activity a = open(ReportChartActivity.class, null);
		assertTrue(((ViewGroup) a.findViewById(R.id.ll_bar_chart)).getChildAt(0) instanceof ChartView1080Hight);
	}

	@Test
	public void reportChartHidesAreasByAgeAndShowsAResultChosenInTheHistory() {
		// At 10 months cognition is shown but language is hidden.
		answer(baby(device(), 10), 1, 2);
		Activity a = open(ReportChartActivity.class, null);
		assertEquals(View.VISIBLE, shown(a, R.id.rl_renzhi));
		assertEquals(View.INVISIBLE, shown(a, R.id.rl_yuyan));
		// The same device keeps its account, so the 4-month result is added next to the 10-month
		// one.
		answer(baby(device(), 4), 1, 2);
		a = open(ReportChartActivity.class, null);
		assertEquals("4月", text(a, R.id.tv_test_age));
		assertEquals(View.INVISIBLE, shown(a, R.id.rl_renzhi));
		// History position 1 selects the 10-month result instead of the current 4-month one.
		new CommonUtil().setSharedPref(context, "history", 1);
		assertEquals("10月", text(open(ReportChartActivity.class, null), R.id.tv_test_age));
	}

	// IndividualReportsActivity

	/** The screen as the overall report opens it. */
	private Activity individual() {
		Activity chart = open(ReportChartActivity.class, null);
		chart.findViewById(R.id.iv_individual_reports).performClick();
		// The screen is built from the very intent the overall report's button sent, so its extras
		// match what that screen passes.
		return open(IndividualReportsActivity.class, shadowOf(chart).getNextStartedActivity());
	}

	@Test
	public void individualReportShowsMotorWithItsAnswersAndSendsANonVipToBuy() {
		int age = baby(device(), 20);
		answer(age, 1, 2, 3);
		Report r = new Report(context);
		Activity a = individual();
		// Same rounding as CommonUtil.percentValue: a ratio of "0.456" shows 46.
		int percent = Math.round(Float.parseFloat(r.getActionlevel()) * 100);
		assertEquals(age + "个月", text(a, R.id.tv_age));
		assertEquals(r.getL72().toUpperCase(), text(a, R.id.tv_dongzuo_grade));
		assertEquals("动作发展", text(a, R.id.tv_hanzi_word));
		assertEquals(percent + "%", text(a, R.id.tv_percent));
		// The ring's progress has no getter, so the field is read by reflection.
		assertEquals(percent, (int) ReflectionHelpers.getField(a.findViewById(R.id.progress), "mainProgress"));
		int motor = 0;
		// Motor questions are those whose first keyword id is "72"; the list shows one row for
		// each.
		for (TestSubject q : asked)
			motor += q.getKeyword().get(0).getKeyword_id().equals("72") ? 1 : 0;
		assertTrue(motor > 0);
		assertEquals(motor, ((AdapterView<?>) a.findViewById(R.id.list_view)).getAdapter().getCount());
		// A non-VIP sees a lock on the language tab and no language grade.
		assertEquals(View.VISIBLE, shown(a, R.id.iv_yuyan_clock));
		assertEquals(View.GONE, shown(a, R.id.tv_yuyan_grade));
		assertEquals("PayActivity", click(a, R.id.iv_yuyan_fazhan));
		assertEquals("PayActivity", click(a, R.id.iv_qingxu_fazhan));
		assertEquals("PayActivity", click(a, R.id.iv_renzhi_fazhan));
		assertEquals("MainActivity", click(a, R.id.iv_home));
	}

	@Test
	public void individualReportKeepsTheTabsAnswersOnAReconnect() {
		answer(baby(device(), 20), 1, 2, 3);
		// Payment and VIP state are set up for the account before the screen opens, so the other
		// tabs are not sent to PayActivity.
		new PayAction().payInformation(context, Constants.baby.uid, 1);
		new BaseCommon().sharedIsVip(context, UnReadcount.getUnreadCount(context, Constants.baby.uid, Constants.baby.email));
		Activity a = individual();
		click(a, R.id.iv_qingxu_fazhan);
		// The network comes back while the emotion tab is shown, and the list must still show that
		// tab's questions.
		Host.setNetwork(true);
		Host.settle();
		assertEquals("情绪发展", text(a, R.id.tv_hanzi_word));
		Set<String> emotion = new HashSet<String>(), shown = new HashSet<String>();
		// Emotion questions are those whose first keyword id is "73"; their texts must equal the
		// row topics as a set.
		for (TestSubject q : asked)
			if (q.getKeyword().get(0).getKeyword_id().equals("73"))
				emotion.add(q.getContent());
		AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.list_view);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_topic)).getText().toString());
		assertEquals(emotion, shown);
	}

	@Test
	public void individualReportRowsShowTheAnswerIconAndTheShareOfYes() {
		// Another account first answers every question with 1, so each question has two answers
		// and its share of yes is either 100% or 50%.
		baby("other", 20);
		answer(20, 1);
		answer(baby(device(), 20), 1, 2, 3);
		AdapterView<?> list = (AdapterView<?>) individual().findViewById(R.id.list_view);
		// Indexed by the answer code 1, 2 or 3; index 0 is unused.
		int[] icons = { 0, R.drawable.ic_can, R.drawable.ic_can_not, R.drawable.ic_unclear };
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			String content = ((TextView) row.findViewById(R.id.tv_topic)).getText().toString();
			int given = 0;
			for (TestSubject q : asked)
				given = q.getContent().equals(content) ? q.getAnswer() : given;
			assertEquals(icons[given], shadowOf(row.findViewById(R.id.tv_da_an).getBackground()).getCreatedFromResId());
			// A yes here plus the other account's yes makes 100.0%; any other answer makes 50.0%.
			assertEquals(given == 1 ? "100.0%" : "50.0%", ((TextView) row.findViewById(R.id.tv_percent)).getText().toString());
		}
	}

	// FutureTrendsActivity

	@Test
	public void futureTrendsShowsTheSensesAndOpensTheTabs() {
		answer(baby(device(), 20), 1, 2, 3);
		Activity a = open(FutureTrendsActivity.class, null);
		// With one result, the six-month block is shown and the stars are hidden.
		assertEquals(View.VISIBLE, shown(a, R.id.rl_six_month));
		assertEquals(View.GONE, shown(a, R.id.rl_show_starts));
		assertEquals(View.VISIBLE, shown(a, R.id.tv_word_3));
		click(a, R.id.iv_to_new_report);
		assertEquals(View.GONE, shown(a, R.id.rl_report));
		assertEquals(View.VISIBLE, shown(a, R.id.rl_ganjue_report));
		// The first group holds the senses, in the same order as the buttons below.
		List<NewReport> senses = new NewReport().newReport(context).get(0);
		int[] buttons = { R.id.ib_touch, R.id.ib_sight, R.id.ib_hearing, R.id.ib_vestibular, R.id.ib_proprioceptive };
		for (int i = 0; i < buttons.length; i++) {
			NewReport s = senses.get(i);
			// State "1" shows 正常 and any other state shows 加强.
			String state = s.getState().equals("1") ? "正常" : "加强";
			click(a, buttons[i]);
			assertEquals(s.getTitle() + " | " + state, text(a, R.id.tv_status));
			assertEquals(s.getTitle() + "发展" + state + a.getString(R.string.ganjue_report_title), text(a, R.id.tv_title));
			assertEquals(s.getDesctext(), text(a, R.id.tv_content));
		}
		assertEquals("PayActivity", click(a, R.id.iv_become_vip));
		assertEquals("TestReportActivity", click(a, R.id.iv_overall_development));
		assertEquals("AdvancedTrainingActivity", click(a, R.id.iv_advanced_training));
		assertEquals("MainActivity", click(a, R.id.iv_home));
	}

	@Test
	public void futureTrendsAsksANonVipToBecomeVipAtTheSixthResult() {
		baby(device(), 20);
		// Six results for one baby, at ages 15 to 20.
		for (int age = 15; age <= 20; age++)
			answer(age, 1, 2);
		Activity a = open(FutureTrendsActivity.class, null);
		for (int id : new int[] { R.id.tv_word_1, R.id.tv_word_2, R.id.iv_become_vip })
			assertEquals(View.VISIBLE, shown(a, id));
		// A non-VIP at the sixth result gets the become-VIP prompt instead of these.
		for (int id : new int[] { R.id.tv_word_3, R.id.tv_word_4, R.id.iv_clock, R.id.rl_show_starts })
			assertEquals(View.GONE, shown(a, id));
	}

	// AdvancedTrainingActivity

	@Test
	public void trainingListsTheGamesAndShowsTheFirstOnly() {
		answer(baby(device(), 20), 1, 2, 3);
		Activity a = open(AdvancedTrainingActivity.class, null);
		AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.lv_test_game_lv);
		Adapter games = list.getAdapter();
		// One list row for each game in the backend's reply.
		assertEquals(reply.size(), games.getCount());
		TestGame first = (TestGame) games.getItem(0);
		// Only the first game is unlocked for this account.
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.iv_game_lock).getVisibility());
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.iv_game_lock).getVisibility());
		List<String> titles = new ArrayList<String>(), up = new ArrayList<String>(), down = new ArrayList<String>();
		for (int i = 0; i < games.getCount(); i++) {
			List<String> t = row(list, i);
			// The first visible text of a row is taken as the game's title.
			titles.add(t.get(0));
			if (t.contains("提升弱项"))
				up.add(t.get(0));
			if (t.contains("强化优势"))
				down.add(t.get(0));
		}
		for (Object o : reply) {
			TestGame g = (TestGame) o;
			assertTrue(titles.contains(g.getTitle()));
			if ("up".equals(g.getStatus()) || "down".equals(g.getStatus()))
				assertEquals(Arrays.asList(g.getTitle()), "up".equals(g.getStatus()) ? up : down);
			if (g.getTitle().equals(first.getTitle())) {
				assertEquals(g.getContent(), text(a, R.id.tv_content));
				List<String> grid = new ArrayList<String>();
				collect(a.findViewById(R.id.gridview), grid);
				// The grid for the game on show lists exactly its two keyword titles, in any
				// order.
				assertEquals(new HashSet<String>(Arrays.asList(g.getKeyword().get(0).getTitle(), g.getKeyword2().get(0).getTitle())),
						new HashSet<String>(grid));
				assertEquals(2, grid.size());
			}
		}
		assertEquals(first.getTitle(), text(a, R.id.tv_game_title));
		View second = list.getAdapter().getView(1, null, list);
		// Clicking a locked game replaces the training content with the become-VIP panel.
		second.performClick();
		assertEquals(View.VISIBLE, shown(a, R.id.rl_become_vip));
		assertEquals(View.GONE, shown(a, R.id.rl_training_content));
		assertEquals("PayActivity", click(a, R.id.iv_become_vip));
		assertEquals("MainActivity", click(a, R.id.iv_home));
	}

	@Test
	public void trainingFetchesAndStoresTheGamesWhenNoneAreStored() {
		answer(baby(device(), 20), 1, 2);
		// With no games stored, the screen must fetch them itself.
		new TestGameDaoImpl(context).deleteAll();
		Activity a = open(AdvancedTrainingActivity.class, null);
		assertEquals(reply.size(), ((AdapterView<?>) a.findViewById(R.id.lv_test_game_lv)).getAdapter().getCount());
		// The fetched games are also written back to storage.
		assertEquals(reply.size(), new TestGameDaoImpl(context).find().size());
	}

	// TestHistoryReportListActivity

	@Test
	public void historyListsTheResultsAndARowOpensItsReport() {
		baby(device(), 20);
		// Two results for one account give two history rows, in age order.
		answer(19, 1, 2);
		answer(20, 1, 3);
		Activity a = open(TestHistoryReportListActivity.class, null);
		assertEquals("您还不是VIP会员", text(a, R.id.tv_vip_date));
		// No dialog is left showing once the list has loaded.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.lv_test_hisrepo_lv);
		assertEquals(2, list.getAdapter().getCount());
		String today = "  |  测评时间：" + DateUtil.getFormateCreatedDate3();
		// The first row shows only this text, built from the age and today's date.
		assertEquals(Arrays.asList("19月龄测评报告" + today), row(list, 0));
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("20月龄测评报告" + today, ((TextView) second.findViewById(R.id.tv_hisrepo_age_datetime)).getText().toString());
		second.performClick();
		assertEquals("TestReportActivity", started(a));
		// Clicking a row stores "history" with the row position, which the report screens then
		// read; the Object cast makes both lists hold Object.
		assertEquals(Arrays.asList((Object) "history", 1), Arrays.asList(new CommonUtil().getSharedPref(context)));
		assertEquals("PayActivity", click(a, R.id.iv_buy));
		assertEquals("MainActivity", click(a, R.id.iv_home));
	}
}
