/*
 * Drives the report screen end to end in a landscape 1280×720 configuration. Each test registers a
 * baby through TestFlowTest's baby helper, sends one or more rounds of answers with send, then
 * opens TestReportActivity. It reads the report's texts, bar heights, visibility, colours and
 * pictures through Host. Answers are always sent before open, since the report is built from
 * results sent earlier. Each case passes a distinct name to baby before answering.
 */
package com.renlavex.babytest;

import static com.renlavex.babytest.Host.shown;
import static com.renlavex.babytest.Host.text;
import static com.renlavex.babytest.TestFlowTest.baby;
import static com.renlavex.babytest.TestFlowTest.open;
import static com.renlavex.babytest.TestFlowTest.questions;
import static com.renlavex.babytest.TestFlowTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.renlavex.babytest.net.TestGame;
import com.renlavex.babytest.net.TestGameDaoImpl;
import com.renlavex.babytest.net.TestKeyword3DaoImpl;
import com.renlavex.babytest.net.TestKeyword4DaoImpl;
import com.renlavex.babytest.util.CommonUtil;
import com.renlavex.babytest.util.Constants;
import com.renlavex.babytest.util.TestSubject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The report, TestReportActivity on report_home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ReportTest {

	private Context context;

	@Before
	public void setUp() {
		// Host.start runs before every test. The Robolectric application context is kept for
		// resolving strings, colours and drawable names.
		Host.start();
		context = RuntimeEnvironment.getApplication();
	}

	/** Answers the questions of a test age in order (1 yes, 2 no, 3 don't know) and sends them; returns the reply's list. */
	private static List<?> answer(int age, int testage, List<TestSubject> asked, String answers) {
		// Each answer digit becomes its int value by subtracting '0', so '2' sets 2. The string
		// needs at least as many digits as there are questions, or charAt throws.
		for (int i = 0; i < asked.size(); i++)
			asked.get(i).setAnswer(answers.charAt(i) - '0');
		// send returns an array whose first element is the reply's list. After a round of all yes,
		// that list holds the next age's questions, as gradesAndMonthsOverAge uses.
		return (List<?>) send(age, testage, asked)[0];
	}

	private static int height(Activity a, int id) {
		// Reads the height held in the layout params rather than a measured size, so no layout
		// pass is needed to check a bar.
		return a.findViewById(id).getLayoutParams().height;
	}

	private int drawable(String name) {
		// getIdentifier returns 0 for an unknown name, so a wrong picture name shows up as a 0 in
		// the expected set rather than as an exception.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	/** The grade's letter, word, title and colours. */
	private void assertGrade(Activity report, String letter, String word, int title, int color, int triangle) {
		assertEquals(letter, text(report, R.id.tv_grade));
		assertEquals(" | " + word, text(report, R.id.tv_grade_description));
		assertEquals(context.getString(title), text(report, R.id.tv_description_title));
		int rgb = context.getColor(color);
		// All three grade areas must carry plain colour backgrounds, or the ColorDrawable cast
		// fails, and each must match the same resolved colour.
		assertEquals(rgb, ((ColorDrawable) report.findViewById(R.id.rl_grade).getBackground()).getColor());
		assertEquals(rgb, ((ColorDrawable) report.findViewById(R.id.rl_lingxian).getBackground()).getColor());
		assertEquals(rgb, ((ColorDrawable) report.findViewById(R.id.rl_pingji).getBackground()).getColor());
		ImageView sanjiao = (ImageView) report.findViewById(R.id.iv_pinglun_sanjiao);
		// Robolectric's shadow records which resource id the drawable was loaded from, so the
		// triangle is checked by resource id, not by pixels.
		assertEquals(triangle, shadowOf(sanjiao.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void showsTheCurrentResultAndItsTraining() {
		baby("report-device", 7);
		// a test two months ago, all no; today: motor and emotion yes, cognition one yes one no
		answer(5, 5, questions(5), "222222");
		// The 5-month round goes first, so the report has an older result besides this 7-month
		// round.
		answer(7, 7, questions(7), "111112");
		Activity report = open(TestReportActivity.class);
		assertEquals("7月", text(report, R.id.tv_test_age));
		assertEquals("+0月", text(report, R.id.tv_extra_age));
		assertEquals("100.0%", text(report, R.id.tv_lingxian_percent));
		assertGrade(report, "B", "优秀", R.string.b_title, R.color.test_level_4, R.drawable.sanjiao_b);
		assertEquals(context.getString(R.string.b_content), text(report, R.id.tv_description));
		// the bars: 100 and 50 percent, and 30 below; language is not tested before 19 months
		assertEquals(130, height(report, R.id.tv_dongzuo));
		assertEquals(130, height(report, R.id.tv_qingxu));
		// Bar height is the percentage plus 30: cognition's one yes out of two is 50, which gives
		// 80.
		assertEquals(80, height(report, R.id.tv_renzhi));
		assertEquals(View.VISIBLE, shown(report, R.id.rl_renzhi));
		assertEquals(View.INVISIBLE, shown(report, R.id.rl_yuyan));
		// the first training game, with its area and ability pictures
		TestGame game = new TestGameDaoImpl(context).findByBabyAgeOfMonth("7", Constants.baby.bid).get(0);
		assertEquals(game.getTitle(), text(report, R.id.tv_subject_title));
		assertEquals(game.getContent(), text(report, R.id.tv_training_content));
		GridView grid = (GridView) report.findViewById(R.id.gridview);
		String id = game.getTestgame_category_id() + "";
		// The expected picture names are built from the game's first area keyword id and first
		// ability keyword id, each shifted by the fixed offset written here.
		int area = Integer.parseInt(new TestKeyword3DaoImpl(context).findByTestGameId(id).get(0).getTestgame_keyword_id()) + 71;
		int ability = Integer.parseInt(new TestKeyword4DaoImpl(context).findByTestGameId(id).get(0).getKeyword2_id()) - 16;
		// A set ignores grid order and repeated cells, so the grid must show exactly these two
		// distinct pictures.
		Set<Integer> pictures = new HashSet<Integer>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Passing no recycled view makes the adapter inflate each cell afresh.
			ImageView pic = (ImageView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.iv_test_item);
			pictures.add(shadowOf(pic.getDrawable()).getCreatedFromResId());
		}
		assertEquals(new HashSet<Integer>(Arrays.asList(drawable("ic_keyword_id_" + area), drawable("ic_keywordnew_id_" + ability))),
				pictures);

		report.findViewById(R.id.iv_detail_report).performClick();
		// The detail button must start the individual reports screen and finish the report.
		assertEquals(NewIndividualReportsActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
		assertTrue(report.isFinishing());
		// A fresh report is opened because the first one is finishing. Its home button only closes
		// it and starts nothing.
		Activity again = open(TestReportActivity.class);
		again.findViewById(R.id.iv_home).performClick();
		assertTrue(again.isFinishing());
		assertEquals(null, shadowOf(again).getNextStartedActivity());
	}

	/** From the history list: the chosen result, not today's. */
	@Test
	public void fromTheHistoryShowsTheChosenResult() {
		baby("history-device", 7);
		answer(5, 5, questions(5), "222222");
		answer(7, 7, questions(7), "111112");
		// Setting the "history" preference to 0 picks the stored result at that index. Here that
		// is the 5-month round, all no, which gives 0.0% and grade E.
		new CommonUtil().setSharedPref(context, "history", 0);
		Activity report = open(TestReportActivity.class);
		assertEquals("5月", text(report, R.id.tv_test_age));
		assertEquals("0.0%", text(report, R.id.tv_lingxian_percent));
		assertGrade(report, "E", "落后", R.string.e_title, R.color.test_level_1, R.drawable.sanjiao_e);
		assertEquals(View.VISIBLE, shown(report, R.id.rl_renzhi));
	}

	/** Each grade its letter, word, text and colours; all yes past the age counts the months over. */
	@Test
	public void gradesAndMonthsOverAge() {
		// Each row holds the 7-month answers, then the expected letter, word, title string, colour
		// and triangle drawable.
		Object[][] cases = { { "111111", "A", "超常", R.string.a_title, R.color.test_level_5, R.drawable.sanjiao_a },
				{ "112112", "C", "正常", R.string.c_title, R.color.test_level_3, R.drawable.sanjiao_c },
				{ "111222", "D", "偏弱", R.string.d_title, R.color.test_level_2, R.drawable.sanjiao_d } };
		for (Object[] c : cases) {
			// Each row registers its own baby before answering.
			baby("grade-" + c[1], 7);
			List<?> next = answer(7, 7, questions(7), (String) c[0]);
			if (c[1].equals("A")) {
				// all yes: the 8-month questions follow, all yes again
				answer(7, 8, (List<TestSubject>) next, "111111");
			}
			Activity report = open(TestReportActivity.class);
			assertGrade(report, (String) c[1], (String) c[2], (Integer) c[3], (Integer) c[4], (Integer) c[5]);
			// Only grade A, whose baby also passed the next age's round, expects +1.
			assertEquals(c[1].equals("A") ? "+1月" : "+0月", text(report, R.id.tv_extra_age));
		}
	}

	/** Cognition is shown from 5 months, language from 19. */
	@Test
	public void areasShownByAge() {
		// Each row holds the age, then the expected visibility of cognition and of language. Age 3
		// lies below both limits and 20 above both.
		int[][] cases = { { 3, View.INVISIBLE, View.INVISIBLE }, { 20, View.VISIBLE, View.VISIBLE } };
		for (int[] c : cases) {
			baby("age-" + c[0], c[0]);
			List<TestSubject> asked = questions(c[0]);
			// All answers are no, trimmed to the number of questions. An age with more than ten
			// questions would make substring throw.
			answer(c[0], c[0], asked, "2222222222".substring(0, asked.size()));
			Activity report = open(TestReportActivity.class);
			assertEquals(c[0] + "月", text(report, R.id.tv_test_age));
			assertEquals(c[1], shown(report, R.id.rl_renzhi));
			assertEquals(c[2], shown(report, R.id.rl_yuyan));
		}
	}
}
