package com.renlavex.babytest;

import static com.renlavex.babytest.Host.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aliyun.pay.client.PayClient;
import com.renlavex.babytest.base.NewReport;
import com.renlavex.babytest.model.ChartView1050;
import com.renlavex.babytest.model.ChartView1050Hight;
import com.renlavex.babytest.model.ChartView672;
import com.renlavex.babytest.model.GetSpliceUrl;
import com.renlavex.babytest.model.TestAction;
import com.renlavex.babytest.net.TestGame;
import com.renlavex.babytest.parse.ControlLink;
import com.renlavex.babytest.util.BaseCommon;
import com.renlavex.babytest.util.CommonUtil;
import com.renlavex.babytest.util.Constants;
import com.renlavex.babytest.util.TestSubject;
import com.renlavex.babytest.util.Tools;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/** The report screens, opened as the app opens them, after a real result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ReportScreensTest {

	/** Answers per area 72..75, in turn: motor yes then no, emotion no, cognition yes, language don't know. */
	private static final String[] PLAN = { "12", "2", "1", "3" };

	@Before
	public void setUp() {
		Host.start();
		PayClient.setPaidForTest(false);
		// Static fields of the screens outlive a test and are reset here.
		TestReportActivity.dongzuo = null;
		NewFutureTrendsActivity.newReport = new ArrayList<NewReport>();
	}

	@After
	public void tearDown() {
		PayClient.setPaidForTest(false);
	}

	@Test
	public void singleAreaReport() {
		// A 20-month-old with one result, at 20 months.
		tested(20, 20);
		Activity a = single();
		assertTrue(a instanceof NewIndividualReportsActivity);
		assertEquals("20\n月龄", text(a, R.id.tv_age));
		assertEquals("动作发展", text(a, R.id.tv_hanzi_word));
		// Motor is "12" in PLAN: one yes and one no give 50%, grade D.
		assertEquals("D", text(a, R.id.tv_level));
		assertEquals(" | 偏弱", text(a, R.id.tv_dengji_pingjia));
		assertEquals("50%", text(a, R.id.tv_percent));
		ListView list = (ListView) a.findViewById(R.id.list_view);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// The first motor question was answered yes.
		assertEquals(R.drawable.ic_can, shadowOf(((TextView) row.findViewById(R.id.tv_da_an)).getBackground()).getCreatedFromResId());
		assertFalse(((TextView) row.findViewById(R.id.tv_topic)).getText().toString().isEmpty());
		assertEquals("100.0%", ((TextView) row.findViewById(R.id.tv_percent)).getText().toString());
		// A non-VIP focusing another area sees the become-VIP panel, which opens the purchase screen.
		a.findViewById(R.id.ib_yuyan).requestFocus();
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_left_2).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.rl_left).getVisibility());
		assertEquals(PayActivity.class.getName(), click(a, R.id.iv_become_vip).getComponent().getClassName());
		assertEquals(AdvancedTrainingNewActivity.class.getName(), click(a, R.id.ib_training).getComponent().getClassName());
	}

	@Test
	public void futureTrends() {
		// Two results, so the chart has a line between them.
		tested(20, 19, 20);
		Activity a = open(click(single(), R.id.ib_future_trend));
		assertTrue(a instanceof NewFutureTrendsActivity);
		ViewGroup chart = (ViewGroup) a.findViewById(R.id.ll_bar_chart);
		assertTrue(chart.getChildAt(0) instanceof ChartView672);
		assertEquals(R.drawable.curve_control_dongzuo, res(a, R.id.ib_dongzuo));
		assertEquals(1, lines(chart.getChildAt(0), R.color.test_dongzuo));
		// Not the sixth result: the six-month note, neither stars nor become-VIP.
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_six_month).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.rl_star).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.rl_become_vip).getVisibility());
		a.findViewById(R.id.ib_yuyan).requestFocus();
		// Focusing another area replaces the chart rather than adding one.
		assertEquals(1, chart.getChildCount());
		assertEquals(1, lines(chart.getChildAt(0), R.color.test_yuyan));
		assertEquals(0, lines(chart.getChildAt(0), R.color.test_dongzuo));
		assertEquals(R.drawable.curve_control_yuyan, res(a, R.id.ib_yuyan));
		assertEquals(R.drawable.curve_control_dongzuo_normal, res(a, R.id.ib_dongzuo));
		assertEquals(ReportMoreActivity.class.getName(), click(a, R.id.iv_nengli).getComponent().getClassName());
	}

	@Test
	public void sensoryReport() {
		tested(20, 20);
		Activity a = open(click(open(click(single(), R.id.ib_future_trend)), R.id.iv_nengli));
		assertTrue(a instanceof ReportMoreActivity);
		int[] ids = { R.id.ib_touch, R.id.ib_sight, R.id.ib_hearing, R.id.ib_vestibular, R.id.ib_proprioceptive };
		String[] names = { "触觉", "视觉", "听觉", "前庭觉", "肌肉关节觉" };
		// Motor 1/2, emotion 0, cognition 1, language 0: a sense is normal from 0.6 of its areas' mean.
		String[] states = { "加强", "正常", "加强", "加强", "正常" };
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).requestFocus();
			assertEquals(names[i] + " | " + states[i], text(a, R.id.tv_status));
			assertEquals(names[i] + "发展" + states[i] + a.getString(R.string.ganjue_report_title), text(a, R.id.tv_title));
			// Indices 1 and 4, sight and proprioception, are the normal ones.
			assertTrue(text(a, R.id.tv_content).startsWith(names[i] + (i % 3 == 1 ? "发展良好" : "需要加强")));
		}
	}

	@Test
	public void training() {
		tested(20, 20);
		Map<String, TestGame> games = games();
		Activity a = open(click(single(), R.id.ib_training));
		assertTrue(a instanceof AdvancedTrainingNewActivity);
		int n = games.size();
		assertEquals("1/" + n, text(a, R.id.tv_game_index));
		TestGame first = games.get(text(a, R.id.tv_game_title));
		assertEquals(first.getContent(), text(a, R.id.tv_content));
		GridView grid = (GridView) a.findViewById(R.id.gridview);
		Set<String> names = new HashSet<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.txt_test_item)).getText().toString());
		assertEquals(Set.of(first.getKeyword().get(0).getTitle(), first.getKeyword2().get(0).getTitle()), names);
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_training_content).getVisibility());
		// Right walks through every game and wraps to the first; a non-VIP sees the become-VIP panel for the others.
		Set<String> seen = new HashSet<String>();
		for (int i = 1; i <= n; i++) {
			seen.add(text(a, R.id.tv_game_title));
			a.findViewById(R.id.iv_right).performClick();
			// After i clicks the index is i % n + 1; with n = 4 that is 2, 3, 4, 1.
			assertEquals(i % n + 1 + "/" + n, text(a, R.id.tv_game_index));
			// Only the first game is open to a non-VIP; on wrapping back to it the content shows
			// again.
			assertEquals(i == n ? View.GONE : View.VISIBLE, a.findViewById(R.id.rl_become_vip).getVisibility());
			assertEquals(i == n ? View.VISIBLE : View.GONE, a.findViewById(R.id.rl_training_content).getVisibility());
		}
		assertEquals(games.keySet(), seen);
		// Left from the first game wraps to the last.
		a.findViewById(R.id.iv_left).performClick();
		assertEquals(n + "/" + n, text(a, R.id.tv_game_index));
		a.onBackPressed();
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void history() {
		// Results at 15 and 20; the first row is the 15-month one.
		tested(20, 15, 20);
		Activity a = open(click(single(), R.id.ib_history_report));
		assertTrue(a instanceof TestHistoryReportListNewActivity);
		assertEquals("您还不是VIP会员", text(a, R.id.tv_vip_date));
		ListView list = (ListView) a.findViewById(R.id.lv_test_hisrepo_lv);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("15月龄测评报告  |  测评时间：" + LocalDate.now(), ((TextView) row.findViewById(R.id.tv_hisrepo_age_datetime)).getText().toString());
		// A reconnect with a new result: the list shown keeps its rows until the reloaded one is set.
		tested(20, 19);
		Host.setNetwork(true);
		shadowOf(Looper.getMainLooper()).idle();
		// Lets the fetch finish without running what it posts to the main looper.
		Host.awaitThreads();
		// The ListView's count still matches its adapter, so the rows change only when the main
		// looper sets the reloaded list.
		assertEquals(list.getCount(), list.getAdapter().getCount());
		Host.settle();
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(PayActivity.class.getName(), click(a, R.id.iv_buy).getComponent().getClassName());
		// A row opens the report screen on that result.
		row.performClick();
		Activity r = open(shadowOf(a).getNextStartedActivity());
		assertTrue(r instanceof TestReportActivity);
		assertEquals("15月", text(r, R.id.tv_test_age));
	}

	/** The VIP side, reached only by paying through the billing stand-in. */
	@Test
	public void vipSide() throws Exception {
		// Six results, so the one at 20 months is the sixth.
		tested(20, 15, 16, 17, 18, 19, 20);
		becomeVip();
		// Single-area report: every area shows its own grade, percent and answers.
		Activity a = single();
		String[][] areas = { { "" + R.id.ib_yuyan, "语言发展", "E", " | 落后", "0%" }, { "" + R.id.ib_renzhi, "认知发展", "A", " | 超常", "100%" },
				{ "" + R.id.ib_qingxu, "情绪发展", "E", " | 落后", "0%" } };
		for (String[] area : areas) {
			a.findViewById(Integer.parseInt(area[0])).requestFocus();
			// For a VIP, focus loads the area's data, which must finish first.
			Host.settle();
			assertEquals(View.GONE, a.findViewById(R.id.rl_left_2).getVisibility());
			assertEquals(area[1], text(a, R.id.tv_hanzi_word));
			assertEquals(area[2], text(a, R.id.tv_level));
			assertEquals(area[3], text(a, R.id.tv_dengji_pingjia));
			assertEquals(area[4], text(a, R.id.tv_percent));
			ListView list = (ListView) a.findViewById(R.id.list_view);
			assertEquals(2, list.getAdapter().getCount());
		}
		// Future trends on the sixth result: the star bars, each the sum of the senses' scores plus 2.
		Activity f = open(click(a, R.id.ib_future_trend));
		assertEquals(View.VISIBLE, f.findViewById(R.id.rl_star).getVisibility());
		assertEquals(View.GONE, f.findViewById(R.id.rl_become_vip).getVisibility());
		JSONObject senses = null;
		// The sense scores read straight from the backend for the result at 20 months.
		JSONArray folder = new JSONObject(ControlLink.getJSONObj("http://api.service.example/api2.52.php?controller=TestTv&action=GetTestAllByBid&uid="
				+ Constants.baby.uid + "&baby_id=" + Constants.baby.bid, null)).getJSONArray("folder");
		for (int i = 0; i < folder.length(); i++)
			if (folder.getJSONObject(i).getString("age").equals("20"))
				senses = folder.getJSONObject(i).getJSONObject("gantonglevel");
		String[] keys = { "xuexi", "qingxu", "huanjing", "shenti" };
		int[] bars = { R.id.pb_zhuanzhuli, R.id.pb_guanlili, R.id.pb_jiaowangli, R.id.pb_suzhili };
		for (int k = 0; k < 4; k++) {
			// Each bar starts at 2, plus the given key's score from each of senses 1, 3, 4, 7 and
			// 11.
			int sum = 2;
			for (String sense : new String[] { "1", "3", "4", "7", "11" })
				sum += senses.getJSONObject(sense).getInt(keys[k]);
			assertEquals(keys[k], sum, ((ProgressBar) f.findViewById(bars[k])).getProgress());
		}
		// Training: every game in full, with its keyword pictures' names.
		Activity t = open(click(f, R.id.ib_training));
		Map<String, TestGame> games = games();
		for (int i = 0; i < games.size(); i++) {
			TestGame g = games.get(text(t, R.id.tv_game_title));
			assertEquals(View.VISIBLE, t.findViewById(R.id.rl_training_content).getVisibility());
			assertEquals(g.getContent(), text(t, R.id.tv_content));
			GridView grid = (GridView) t.findViewById(R.id.gridview);
			Set<String> names = new HashSet<String>();
			for (int j = 0; j < grid.getAdapter().getCount(); j++)
				names.add(((TextView) grid.getAdapter().getView(j, null, grid).findViewById(R.id.txt_test_item)).getText().toString());
			assertEquals(g.getTitle(), Set.of(g.getKeyword().get(0).getTitle(), g.getKeyword2().get(0).getTitle()), names);
			t.findViewById(R.id.iv_right).performClick();
		}
		// History: the expiry date of one month (30 days) paid.
		Activity h = open(click(t, R.id.ib_history_report));
		// becomeVip() pays the default choice, one month of 30 days.
		assertEquals("到期：" + LocalDate.now().plusDays(30), text(h, R.id.tv_vip_date));
		assertEquals(6, ((ListView) h.findViewById(R.id.lv_test_hisrepo_lv)).getAdapter().getCount());
	}

	/** For a VIP, cognition shows from 5 months and language from 19; below, a toast says when. */
	@Test
	public void areasByAge() {
		// A 3-month-old is below both the cognition age (5) and the language age (19).
		tested(3, 3);
		becomeVip();
		Activity a = single();
		a.findViewById(R.id.ib_renzhi).requestFocus();
		assertEquals("宝宝年龄大于5个月后才可以显示，请耐心等待", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.ib_yuyan).requestFocus();
		assertEquals("宝宝年龄大于19个月后才可以显示，请耐心等待", ShadowToast.getTextOfLatestToast());
		assertEquals("动作发展", text(a, R.id.tv_hanzi_word));
		// The same device again, now a 10-month-old: over 5, under 19.
		tested(10, 10);
		a = single();
		a.findViewById(R.id.ib_yuyan).requestFocus();
		assertEquals("宝宝年龄大于19个月后才可以显示，请耐心等待", ShadowToast.getTextOfLatestToast());
		assertEquals("动作发展", text(a, R.id.tv_hanzi_word));
		a.findViewById(R.id.ib_renzhi).requestFocus();
		Host.settle();
		assertEquals("认知发展", text(a, R.id.tv_hanzi_word));
		assertEquals("100%", text(a, R.id.tv_percent));
		assertEquals(2, ((ListView) a.findViewById(R.id.list_view)).getAdapter().getCount());
	}

	/** The centre panel of future trends: the six-month note, and on every sixth result the become-VIP panel for a non-VIP. */
	@Test
	public void sixthResult() {
		tested(20, 16, 17, 18, 19, 20);
		Activity f = open(click(single(), R.id.ib_future_trend));
		assertEquals(View.VISIBLE, f.findViewById(R.id.rl_six_month).getVisibility());
		assertEquals(View.GONE, f.findViewById(R.id.rl_become_vip).getVisibility());
		tested(20, 15);
		f = open(click(single(), R.id.ib_future_trend));
		assertEquals(View.GONE, f.findViewById(R.id.rl_six_month).getVisibility());
		assertEquals(View.GONE, f.findViewById(R.id.rl_star).getVisibility());
		assertEquals(View.VISIBLE, f.findViewById(R.id.rl_become_vip).getVisibility());
		assertEquals(PayActivity.class.getName(), click(f, R.id.iv_become_vip).getComponent().getClassName());
	}

	/** The chart class follows the screen: below 1500 px wide ChartView672, wider ChartView1050 at mdpi and ChartView1050Hight above. */
	@Test
	public void chartBySize() {
		tested(20, 19, 20);
		// Pixel widths: 720dp at xhdpi is 1440 px, under 1500; 1920dp at mdpi and 960dp at xhdpi
		// are both 1920 px, told apart by density.
		String[] sizes = { "w720dp-h405dp-land-xhdpi", "w1920dp-h1080dp-land-mdpi", "w960dp-h540dp-land-xhdpi" };
		Class<?>[] charts = { ChartView672.class, ChartView1050.class, ChartView1050Hight.class };
		for (int i = 0; i < sizes.length; i++) {
			RuntimeEnvironment.setQualifiers(sizes[i]);
			Activity f = open(click(single(), R.id.ib_future_trend));
			View chart = ((ViewGroup) f.findViewById(R.id.ll_bar_chart)).getChildAt(0);
			assertEquals(charts[i], chart.getClass());
			// Drawing must not throw at any of the sizes.
			chart.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
		}
	}

	/** Opened with no sensory data of the current result: the failure toast. */
	@Test
	public void sensoryReportWithoutData() {
		// Nothing was tested, so there is no current result.
		open(new Intent(RuntimeEnvironment.getApplication(), ReportMoreActivity.class));
		assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
	}

	/** With no games stored for the baby's age, training fetches them, stores them and reads them back later without the backend. */
	@Test
	public void trainingStored() {
		tested(20, 20);
		int n = games().size();
		Activity t = open(new Intent(RuntimeEnvironment.getApplication(), AdvancedTrainingNewActivity.class));
		assertEquals("1/" + n, text(t, R.id.tv_game_index));
		// The first open fetches the games, restarts its own screen and finishes.
		assertEquals(AdvancedTrainingNewActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
		assertTrue(t.isFinishing());
		// Clears the backend, so the second open can only read stored games.
		BackendServer.reset();
		t = open(new Intent(RuntimeEnvironment.getApplication(), AdvancedTrainingNewActivity.class));
		assertEquals("1/" + n, text(t, R.id.tv_game_index));
		assertEquals(null, shadowOf(t).getNextStartedActivity());
	}

	/** A result among the second six of twelve: both report screens chart that six, with its months. */
	@Test
	public void chartOfTheSecondSix() {
		// Twelve results, at 1 through 12 months, for a 14-month-old.
		tested(14, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
		// Index 7 of results at 1..12 is the one at 8 months, in the second six (7..12).
		new CommonUtil().setSharedPref(RuntimeEnvironment.getApplication(), "history", 7);
		Activity r = open(new Intent(RuntimeEnvironment.getApplication(), TestReportActivity.class));
		assertEquals("8月", text(r, R.id.tv_test_age));
		int[] months = { 7, 8, 9, 10, 11, 12 };
		assertArrayEquals(months, TestReportActivity.mth);
		assertEquals(2, TestReportActivity.dongzuo.length);
		Activity c = open(new Intent(RuntimeEnvironment.getApplication(), ReportChartActivity.class));
		assertEquals("8月", text(c, R.id.tv_test_age));
		assertArrayEquals(months, (int[]) ReflectionHelpers.getField(c, "mth"));
	}

	// ---- helpers ----

	/** Pays one month through the purchase screen with the billing stand-in answering paid, then sets it back. */
	private static void becomeVip() {
		PayClient.setPaidForTest(true);
		Activity pay = open(new Intent(RuntimeEnvironment.getApplication(), PayActivity.class));
		// No choice is clicked, so the screen's default is paid.
		pay.findViewById(R.id.pay_bt).performClick();
		Host.settle();
		PayClient.setPaidForTest(false);
		assertTrue(new BaseCommon().JudgeIsVip(pay));
	}

	/**
	 * A baby of `months` months with a result at each of `ages`, made through the calls the app
	 * makes (checkauth, updatebaby, GetResutlByAnswer); Constants.baby then as the start screen sets it.
	 */
	@SuppressWarnings("unchecked")
	private static void tested(int months, int... ages) {
		Context c = RuntimeEnvironment.getApplication();
		TestAction action = new TestAction();
		String auth = GetSpliceUrl.getURL("user", "checkauth", Tools.getLocalMacAddress(c));
		String uid = action.getBaby2(c, auth).uid;
		action.setBabyBirthday(c, GetSpliceUrl.getURL("user", "updatebaby", uid, "1",
				LocalDate.now().withDayOfMonth(1).minusMonths(months).toString()));
		for (int age : ages) {
			List<TestSubject> qs = (List<TestSubject>) TestSubject.getTestCategoryByAnswer(uid, Constants.baby.bid,
					"" + age, "" + age, null, "1", "test")[0];
			int[] seen = new int[4];
			for (TestSubject q : qs) {
				int i = Integer.parseInt(q.getKeyword().get(0).getKeyword_id()) - 72;
				// PLAN's digits for the area are used in turn and repeat: for "12" the answers are
				// 1, 2, 1, 2 and so on. Keyword ids 72..75 map to PLAN index 0..3.
				q.setAnswer(PLAN[i].charAt(seen[i]++ % PLAN[i].length()) - '0');
			}
			TestSubject.getTestCategoryByAnswer(uid, Constants.baby.bid, "" + age, "" + age, qs, "1", "test");
		}
		// Read again after the results, as the start screen reads it.
		Constants.baby = action.getBaby2(c, auth);
	}

	/** The single-area report as the report screen's button opens it. */
	private static Activity single() {
		return open(click(report(), R.id.iv_detail_report));
	}

	/** The games the backend gives for the baby's age, by title, through the call the app makes. */
	@SuppressWarnings("unchecked")
	private static Map<String, TestGame> games() {
		String age = Constants.baby.age;
		Map<String, TestGame> games = new HashMap<String, TestGame>();
		for (TestGame g : (List<TestGame>) TestSubject.getTestCategoryByAnswer(Constants.baby.uid, Constants.baby.bid, age, age, null, "1", "test")[0])
			games.put(g.getTitle(), g);
		return games;
	}

	/** Draws the chart and counts its area lines (stroke 4.8) in that area's colour. */
	private static int lines(View chart, int color) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		chart.draw(canvas);
		ShadowLegacyCanvas shadow = (ShadowLegacyCanvas) Shadow.extract(canvas);
		int n = 0;
		for (int i = 0; i < shadow.getLinePaintHistoryCount(); i++) {
			Paint p = shadow.getDrawnLine(i).paint;
			// The stroke width picks out the area lines from the rest of the chart.
			if (p.getStrokeWidth() == 4.8f && p.getColor() == chart.getResources().getColor(color))
				n++;
		}
		return n;
	}

	private static int res(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The report screen as the test's end opens it ("current", 0), settled. */
	private static Activity report() {
		// "current" 0 is the setting the test's end leaves for the report screen.
		new CommonUtil().setSharedPref(RuntimeEnvironment.getApplication(), "current", 0);
		return open(new Intent(RuntimeEnvironment.getApplication(), TestReportActivity.class));
	}

	@SuppressWarnings("unchecked")
	private static Activity open(Intent intent) {
		try {
			// An intent with no component, or no intent at all, throws here.
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity a = Robolectric.buildActivity(cls, intent).setup().get();
			Host.settle();
			return a;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks view `id` and gives the screen it started. */
	private static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		Host.settle();
		// Null when the click started nothing.
		return shadowOf(a).getNextStartedActivity();
	}
}
