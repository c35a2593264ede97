package com.renlavex.babytest;

import static com.renlavex.babytest.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.renlavex.babytest.base.Feedback;
import com.renlavex.babytest.base.Report;
import com.renlavex.babytest.model.GetSpliceUrl;
import com.renlavex.babytest.model.TestAction;
import com.renlavex.babytest.net.TestGameDaoImpl;
import com.renlavex.babytest.util.Constants;
import com.renlavex.babytest.util.TestSubject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The test, TestSubjectActivity, from the first question to the report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class TestFlowTest {

	private Context context;

	@Before
	public void setUp() {
		Host.start();
		context = RuntimeEnvironment.getApplication();
	}

	/** The baby as BirthdayActivity leaves it: the device's account (checkauth), then its baby saved (updatebaby). */
	static void baby(String device, int months) {
		Context context = RuntimeEnvironment.getApplication();
		TestAction action = new TestAction();
		Constants.baby = action.getBaby2(context, GetSpliceUrl.getURL("user", "checkauth", device));
		// The 10 extra days keep the age in whole months at months on any date: 7 gives 7 months
		// and some days, never 8.
		String birthday = LocalDate.now().minusMonths(months).minusDays(10).toString();
		assertNotNull(action.setBabyBirthday(context, GetSpliceUrl.getURL("user", "updatebaby", Constants.baby.uid, "1", birthday)));
	}

	static Activity open(Class<? extends Activity> screen) {
		// setup() takes the activity through create, start and resume, so it is on screen before
		// the first click or assert.
		Activity activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
		Host.settle();
		return activity;
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		Host.settle();
	}

	/** Sends answers (null: none) for the baby's age and a test age as the app does; the reply's list, test age, score. */
	static Object[] send(int age, int testage, List<TestSubject> answered) {
		return TestSubject.getTestCategoryByAnswer(Constants.baby.uid, Constants.baby.bid, age + "", testage + "", answered,
				Constants.baby.b_sex, "");
	}

	@SuppressWarnings("unchecked")
	static List<TestSubject> questions(int months) {
		// Index 0 of the reply is the question list; sending no answers asks for the questions of
		// that test age.
		return (List<TestSubject>) send(months, months, null)[0];
	}

	/** The names under the keyword pictures of the question shown. */
	private static List<String> keywords(Activity a) {
		Gallery gallery = (Gallery) a.findViewById(R.id.iv_test_subject_type);
		List<String> names = new ArrayList<String>();
		// Each item view is built from the adapter rather than read from the Gallery's children,
		// so the names do not depend on which items the Gallery has laid out.
		for (int i = 0; i < gallery.getAdapter().getCount(); i++) {
			View item = gallery.getAdapter().getView(i, null, gallery);
			names.add(((TextView) item.findViewById(R.id.txt_test_item)).getText().toString());
		}
		return names;
	}

	@Test
	public void answersEveryQuestionAndOpensTheReport() {
		baby("flow-device", 7);
		List<TestSubject> asked = questions(7);
		Activity test = open(TestSubjectActivity.class);
		// 7 months: two questions each of motor, emotion and cognition, each with its area and ability pictures
		assertEquals(6, asked.size());
		for (int i = 0; i < 6; i++) {
			assertEquals((i + 1) + "/6", text(test, R.id.tv_test_subject_num));
			assertEquals(asked.get(i).getContent(), text(test, R.id.tv_test_subject_text));
			// Compared as sets, so the order of the two pictures does not matter.
			assertEquals(new HashSet<String>(Arrays.asList(asked.get(i).getKeyword().get(0).getTitle(),
					asked.get(i).getKeyword2().get(0).getTitle())), new HashSet<String>(keywords(test)));
			// The sixth question is left unanswered, because answering it would end the test
			// before the back steps.
			if (i < 5)
				click(test, R.id.iv_test_subject_yes);
		}
		// back steps back to the 2nd question; answer it no and the rest don't know
		for (int i = 0; i < 4; i++)
			click(test, R.id.ib_back);
		assertEquals("2/6", text(test, R.id.tv_test_subject_num));
		// a reconnect keeps the place and the answers given
		Host.setNetwork(true);
		Host.settle();
		assertEquals("2/6", text(test, R.id.tv_test_subject_num));
		assertEquals(asked.get(1).getContent(), text(test, R.id.tv_test_subject_text));
		click(test, R.id.iv_test_subject_no);
		for (int i = 3; i <= 6; i++) {
			assertEquals(i + "/6", text(test, R.id.tv_test_subject_num));
			click(test, R.id.iv_test_subject_unknow);
		}

		// The sixth answer ends the test: the report is started and this screen finishes.
		Intent next = shadowOf(test).getNextStartedActivity();
		assertEquals(TestReportActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(test.isFinishing());
		// the answers reached the backend as 1, 2, 3
		List<Feedback> motor = new Feedback().testFeedback(context, Constants.baby.bid, "7", "72");
		assertEquals(asked.get(0).getContent(), motor.get(0).getContent());
		assertEquals("1", motor.get(0).getAnswer());
		assertEquals("2", motor.get(1).getAnswer());
		assertEquals("3", new Feedback().testFeedback(context, Constants.baby.bid, "7", "73").get(0).getAnswer());
		// games into the local database, the current report into preferences
		assertFalse(new TestGameDaoImpl(context).findByBabyAgeOfMonth("7", Constants.baby.bid).isEmpty());
		Report current = new Report(context);
		assertEquals("7", current.getAge());
		// One yes in six: motor 1/2, emotion and cognition 0/2, a mean near 0.17, which is below
		// the 0.4 needed for d.
		assertEquals("e", current.getLevel());
	}

	@Test
	public void homeOpensMainActivity() {
		baby("home-device", 7);
		Activity test = open(TestSubjectActivity.class);
		click(test, R.id.iv_home);
		assertEquals(MainActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
		assertTrue(test.isFinishing());
	}

	/** All yes with an older set: the over-age dialog; 是 goes on with those questions, 否 fetches the result. */
	@Test
	public void allYesOffersTheOverAgeTest() {
		baby("overage-device", 7);
		// The first question of the 8-month set, which 是 must bring up.
		String older = questions(8).get(0).getContent();
		Activity test = open(TestSubjectActivity.class);
		for (int i = 0; i < 6; i++)
			click(test, R.id.iv_test_subject_yes);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("宝宝发展超龄，继续测评了解超龄范围", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals("1/6", text(test, R.id.tv_test_subject_num));
		assertEquals(older, text(test, R.id.tv_test_subject_text));
		// No report has been started while the over-age questions run.
		assertEquals(null, shadowOf(test).getNextStartedActivity());
		// all yes at 8 months too (1 month over), then 否: the result, no more questions
		for (int i = 0; i < 6; i++)
			click(test, R.id.iv_test_subject_yes);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.settle();
		assertEquals(TestReportActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
		Report current = new Report(context);
		// All yes at 8 months gives a ratio of 1.0, grade a; chaoling is 8 - 7 = 1 month over.
		assertEquals("a", current.getLevel());
		assertEquals("1", current.getChaoling());
	}
}
