/*
 * Checks the rules the first run rests on, under Robolectric. It tests BirthdayActivity's
 * validation through its year, month and day fields and OK button, AgeUtil's age arithmetic, and
 * BaseCommon.compareDate against today. It also covers BabyUtil's age helpers and the multipart
 * body BDHttpHelper posts, which a local HTTP server echoes back. All birthday cases share one
 * screen. Each click resets the toast record, and each check consumes the next started activity,
 * so every case sees only its own outcome. Dates are built from LocalDate.now(), so the limits
 * follow the day the test runs.
 */
package com.renlavex.babytest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.renlavex.babytest.net.BDFilePart;
import com.renlavex.babytest.net.BDHttpHelper;
import com.renlavex.babytest.util.AgeUtil;
import com.renlavex.babytest.util.BabyUtil;
import com.renlavex.babytest.util.BaseCommon;
import com.renlavex.babytest.vo.Baby;
import com.sun.net.httpserver.HttpServer;

/** The rules the first run rests on: birthday checks, AgeUtil, compareDate, BabyUtil's ages, an upload's body. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class RulesTest {

	/**
	 * The exact toast texts the birthday screen must show for each kind of refusal.
	 */
	private static final String OLD = "测评只适用于0-3岁的宝宝！请重新设置宝宝的生日！", UNBORN = "您的宝宝还没有出生！还不能测评！",
			MONTH = "月不正确，月不能大于12！不能等于0", DAY = "日不正确", YOUNG = "您的宝宝还没有满月！请满月后开始测评";

	/** Each refused birthday shows its toast and stays; the limits themselves pass. */
	@Test
	public void birthdayChecks() {
		Activity screen = Robolectric.buildActivity(BirthdayActivity.class).setup().get();
		LocalDate now = LocalDate.now();
		// plain is a common year for the February 29 case. If y is a leap year, y − 1 cannot be,
		// since two leap years are never consecutive.
		int y = now.getYear() - 1, plain = LocalDate.of(y, 1, 1).isLeapYear() ? y - 1 : y;
		refused(screen, "出生年、月、日不能为空", "" + y, "5", "");
		refused(screen, OLD, now.minusYears(4));
		// Exactly three years old is refused, while one day younger passes, so the upper limit is
		// exclusive.
		refused(screen, OLD, now.minusYears(3));
		refused(screen, UNBORN, now.plusDays(1));
		refused(screen, MONTH, "" + y, "13", "1");
		refused(screen, MONTH, "" + y, "0", "1");
		// The invalid days are February 29 in a common year, 31 in a 30-day month, and 0.
		refused(screen, DAY, "" + plain, "2", "29");
		refused(screen, DAY, "" + y, "4", "31");
		refused(screen, DAY, "" + y, "5", "0");
		// Twenty-nine days old is still too young, and thirty days passes.
		refused(screen, YOUNG, now.minusDays(29));
		passed(screen, now.minusDays(30));
		passed(screen, now.minusYears(3).plusDays(1));
	}

	/** Age text, days, whole years and total months, borrowing days from the month before today's. */
	@Test
	public void ageUtil() {
		// Each array holds the age text, the day count, a third figure and the total months. Days
		// are counted inclusively, so a birth on the same day gives 1.
		assertArrayEquals(new Object[] { "1天", 1, 0, 0 }, AgeUtil.getAge("2025-01-15", "2025-01-15", true));
		// A whole year from this March birthday spans 365 days, plus 71 more to the later day, for
		// 436. Counting inclusively adds one, which gives 437.
		assertArrayEquals(new Object[] { "1岁2月10天", 437, 1, 14 }, AgeUtil.getAge("2024-03-10", "2025-05-20", false));
		assertArrayEquals(new Object[] { "3月", 93, 0, 3 }, AgeUtil.getAge("2025/01/05", "2025/04/05", true));
		// When today's day is below the birth day, the days borrow the length of the month before
		// today's: 5 + 28 − 20 = 13 after a 28-day month.
		assertArrayEquals(new Object[] { "1月13天", 44, 13, 1 }, AgeUtil.getAge("2025-01-20", "2025-03-05", true));
		// The same borrowing after a 31-day month gives 5 + 31 − 20 = 16.
		assertArrayEquals(new Object[] { "1月16天", 47, 16, 1 }, AgeUtil.getAge("2024-11-20", "2025-01-05", true));
		// A birth day after today gives the not-born text with zero counts.
		assertArrayEquals(new Object[] { "未出生", 0, 0, 0 }, AgeUtil.getAge("2025-05-02", "2025-05-01", true));
		assertEquals(1, AgeUtil.countDays("2025-01-01", "2025-01-01"));
		// countDays accepts mixed separators and counts inclusively: 31 across a whole 31-day
		// month.
		assertEquals(31, AgeUtil.countDays("2025/01/01", "2025-01-31"));
		assertEquals("1岁2月", AgeUtil.getYearAndMonth(LocalDate.now().minusYears(1).minusMonths(2).toString()));
		assertEquals("2025-01-05", AgeUtil.getBirthDay("2025-01-05 10:20:30"));
		Baby baby = new Baby();
		// With no birthday set, the helpers return −1 and an empty string. null is passed for the
		// Context throughout.
		assertEquals(-1, BabyUtil.getBabyAgeOfDay(null, baby));
		assertEquals("", new BabyUtil().getProperDurationOfBaby(null, baby));
		baby.birthday = LocalDate.now().minusYears(1).toString();
		assertEquals(1, BabyUtil.getBabyAgeOfYear(null, baby));
		// One day short of a year gives months only, 11.
		baby.birthday = LocalDate.now().minusYears(1).plusDays(1).toString();
		assertEquals("11月", new BabyUtil().getProperDurationOfBaby(null, baby));
	}

	/** The multipart body: a part's content ends where the closing delimiter's line break starts. */
	@Test
	public void uploadBody() throws Exception {
		// Port 0 lets the system choose a free port. The handler writes the request body straight
		// back, so httpPostWithFile returns exactly the body it sent.
		HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		echo.createContext("/", ex -> {
			byte[] body = ex.getRequestBody().readAllBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		echo.start();
		// The part's file is written under target, which must already exist.
		Files.writeString(Path.of("target/part.txt"), "abc");
		String body = BDHttpHelper.getInstance().httpPostWithFile("http://127.0.0.1:" + echo.getAddress().getPort() + "/", null,
				Arrays.asList(new BDFilePart("file", "target/part.txt", "text/plain")), null);
		// stop(0) closes the server at once without waiting for open exchanges.
		echo.stop(0);
		// The body doubles as the failure message, so a mismatch prints it. The content must be
		// followed by CRLF, then the closing delimiter with its fixed boundary.
		assertTrue(body, body.endsWith("Content-Type: text/plain\r\n\r\nabc\r\n--7d62bf2f9066c--"));
	}

	/** -1 for a day after today, 0 for today (or no date), 1 before; the home screen passes unpadded dates. */
	@Test
	public void compareDate() {
		BaseCommon common = new BaseCommon();
		LocalDate now = LocalDate.now();
		assertEquals(-1, common.compareDate(now.plusDays(1).toString()));
		// Month and day are built unpadded, as the home screen passes them, and must still compare
		// as today.
		assertEquals(0, common.compareDate(now.getYear() + "-" + now.getMonthValue() + "-" + now.getDayOfMonth()));
		assertEquals(1, common.compareDate(now.minusDays(1).toString()));
		// A text that is not a date gives 0.
		assertEquals(0, common.compareDate("无"));
	}

	private static void refused(Activity screen, String toast, LocalDate day) {
		refused(screen, toast, "" + day.getYear(), "" + day.getMonthValue(), "" + day.getDayOfMonth());
	}

	private static void refused(Activity screen, String toast, String year, String month, String day) {
		assertEquals(toast, click(screen, year, month, day));
		// getNextStartedActivity removes the intent it returns, so a null here means this click
		// alone started nothing.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	private static void passed(Activity screen, LocalDate day) {
		assertNull(click(screen, "" + day.getYear(), "" + day.getMonthValue(), "" + day.getDayOfMonth()));
		Intent next = shadowOf(screen).getNextStartedActivity();
		// The birthday extra is in zero-padded ISO form, even though the fields were typed
		// unpadded.
		assertEquals(day.toString(), next.getStringExtra("birthday"));
	}

	private static String click(Activity screen, String year, String month, String day) {
		((EditText) screen.findViewById(R.id.et_year)).setText(year);
		((EditText) screen.findViewById(R.id.et_month)).setText(month);
		((EditText) screen.findViewById(R.id.et_day)).setText(day);
		// The reset comes before the click, so the latest toast, or null, belongs to this click
		// only.
		ShadowToast.reset();
		screen.findViewById(R.id.img_ok).performClick();
		return ShadowToast.getTextOfLatestToast();
	}
}
