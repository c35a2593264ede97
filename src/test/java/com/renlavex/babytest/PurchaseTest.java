package com.renlavex.babytest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.pay.client.PayClient;
import com.renlavex.babytest.model.GetSpliceUrl;
import com.renlavex.babytest.model.PayAction;
import com.renlavex.babytest.model.TestAction;
import com.renlavex.babytest.util.BaseCommon;
import com.renlavex.babytest.util.Constants;
import com.renlavex.babytest.util.UnReadcount;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The purchase screens behind the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PurchaseTest {

	/**
	 * One day in milliseconds; dividing by 1000 gives the backend's seconds, e.g. 90 * DAY / 1000
	 * = 7776000.
	 */
	private static final long DAY = 86400000L;
	private Context app;

	@Before
	public void setUp() {
		Host.start();
		PayClient.setPaidForTest(false);
		app = RuntimeEnvironment.getApplication();
		// The account must exist before any screen opens, because vipSeconds and the payments use
		// its uid; the assertion fails early if checkauth gives nothing.
		Constants.baby = new TestAction().getBaby2(app, GetSpliceUrl.getURL("user", "checkauth", "pay-test"));
		assertNotNull(Constants.baby);
	}

	@After
	public void tearDown() {
		PayClient.setPaidForTest(false);
	}

	/** Seconds of VIP time the backend holds for the baby's account. */
	private long vipSeconds() {
		// The backend reports isVip as a string of seconds left, so it is parsed to a long before
		// comparing.
		return Long.parseLong(UnReadcount.getUnreadCount(app, Constants.baby.uid, Constants.baby.email).getIsVip());
	}

	/**
	 * The yyyy-MM-dd form, in the default time zone, that the history screen and the saved VIP
	 * state are compared against.
	 */
	private static String date(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	private String historyVipText() {
		Activity history = Robolectric.buildActivity(TestHistoryReportListNewActivity.class).setup().get();
		Host.settle();
		return ((TextView) history.findViewById(R.id.tv_vip_date)).getText().toString();
	}

	/**
	 * The radio is clicked first so the pay button buys that plan; settle lets the payment's
	 * thread finish and its toast post before the caller asserts.
	 */
	private void pay(PayActivity pay, int radio) {
		pay.findViewById(radio).performClick();
		pay.findViewById(R.id.pay_bt).performClick();
		Host.settle();
	}

	@Test
	public void buyButtonOpensThePayScreenOfTheChannel() {
		Activity history = Robolectric.buildActivity(TestHistoryReportListNewActivity.class).setup().get();
		Host.settle();
		history.findViewById(R.id.iv_buy).performClick();
		assertEquals(PayActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());

		// Putting a channel into the package's meta-data switches the same button to the QR-code
		// screen; the click before it opened PayActivity.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("UMENG_CHANNEL", "xiaomi");
		history.findViewById(R.id.iv_buy).performClick();
		assertEquals(PayErweimaActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void payActivityFailsUnpaidAndRecordsAPaidPurchase() {
		PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
		pay(pay, R.id.pay_num2);
		assertEquals("付款失败,未连接支付服务", ShadowToast.getTextOfLatestToast());
		assertEquals(0, vipSeconds());
		assertFalse(new BaseCommon().JudgeIsVip(app));

		PayClient.setPaidForTest(true);
		// Expected expiry is now plus the 90 days that pay_num2 buys; the 60-second delta on the
		// seconds below absorbs the time spent paying.
		long until = System.currentTimeMillis() + 90 * DAY;
		pay(pay, R.id.pay_num2);
		PayClient.setPaidForTest(false);
		assertEquals("付款成功", ShadowToast.getTextOfLatestToast());
		assertEquals(90 * DAY / 1000, vipSeconds(), 60);
		assertTrue(new BaseCommon().JudgeIsVip(app));
		assertEquals("到期：" + date(until), historyVipText());

		pay.findViewById(R.id.iv_home).performClick();
		assertTrue(pay.isFinishing());
	}

	@Test
	public void eachChoiceBuysItsMonthsAndTheyAddUp() {
		PayClient.setPaidForTest(true);
		PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
		pay(pay, R.id.pay_num3);
		// pay_num3 buys 360 days; pay_num1 then adds 30, so 360 + 30 = 390 shows a purchase
		// extends the time left rather than replacing it.
		assertEquals(360 * DAY / 1000, vipSeconds(), 60);
		pay(pay, R.id.pay_num1);
		assertEquals(390 * DAY / 1000, vipSeconds(), 60);
		assertEquals(date(System.currentTimeMillis() + 390 * DAY), new BaseCommon().getSharedIsVip(app));
	}

	/** Native graphics: only a real image decodes. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void erweimaShowsTheBackendsQrImageAndHomeCloses() {
		PayErweimaActivity pay = Robolectric.buildActivity(PayErweimaActivity.class).setup().get();
		ImageView qr = (ImageView) pay.findViewById(R.id.iv_erweima);
		long end = System.currentTimeMillis() + 10000;
		// The QR image arrives off the main thread, so the looper is idled until a BitmapDrawable
		// is set or 10 seconds pass.
		while (!(qr.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(qr.getDrawable() instanceof BitmapDrawable);
		pay.findViewById(R.id.iv_home).performClick();
		assertTrue(pay.isFinishing());
	}

	@Test
	public void paymentPageLoadsItsUrlAndItsAlertRefreshesTheVipState() {
		Intent intent = new Intent(app, PaymentWebView.class).putExtra("url", "http://api.service.example/pay.html").putExtra("title", "购买VIP");
		PaymentWebView page = Robolectric.buildActivity(PaymentWebView.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals("http://api.service.example/pay.html", shadowOf(web).getLastLoadedUrl());

		// a confirm the page asks is answered (as not confirmed: it is only shown), so its script goes on
		JsResult confirm = new JsResult(null);
		shadowOf(web).getWebChromeClient().onJsConfirm(web, "http://api.service.example/pay.html", "确认?", confirm);
		// wasCancelled shows the page's confirm got an answer, as not confirmed, instead of
		// blocking its script.
		assertTrue(shadowOf(confirm).wasCancelled());
		assertFalse(page.isFinishing());

		// the page's payment reaches the backend, then the page alerts
		new PayAction().payInformation(app, Constants.baby.uid, 1);
		shadowOf(web).getWebChromeClient().onJsAlert(web, "http://api.service.example/pay.html", "ok", null);
		Host.settle();
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertTrue(new BaseCommon().JudgeIsVip(app));
	}

	@Test
	public void backGoesBackInThePageHistoryThenCloses() {
		Intent intent = new Intent(app, PaymentWebView.class).putExtra("url", "http://api.service.example/a.html").putExtra("title", "购买VIP");
		PaymentWebView page = Robolectric.buildActivity(PaymentWebView.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webview);
		// the user follows a link on the page
		shadowOf(web).pushEntryToHistory("http://api.service.example/a.html");
		shadowOf(web).pushEntryToHistory("http://api.service.example/b.html");
		// With two history entries the page can go back, so the first back calls goBack once and
		// keeps the screen.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(page.isFinishing());
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// The second back is expected to close the screen instead of going back again.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}

	/** The VIP state as saved from the backend's seconds left, and read back against today's date. */
	@Test
	public void vipStateKeepsTheExpiryDateAndLapsesAfterIt() {
		BaseCommon base = new BaseCommon();
		// 86400 seconds is one day, so the saved expiry becomes tomorrow's date.
		base.sharedIsVip(app, new Gson().fromJson("{isVip:'86400'}", UnReadcount.class));
		assertEquals(date(System.currentTimeMillis() + DAY), base.getSharedIsVip(app));
		// a blank value keeps the saved state; none left or a failed lookup clears it
		base.sharedIsVip(app, new Gson().fromJson("{isVip:''}", UnReadcount.class));
		assertTrue(base.JudgeIsVip(app));
		base.sharedIsVip(app, new Gson().fromJson("{isVip:'0'}", UnReadcount.class));
		assertFalse(base.JudgeIsVip(app));
		base.sharedIsVip(app, new Gson().fromJson("{isVip:'86400'}", UnReadcount.class));
		// A null reply stands for a lookup that failed, which clears the state saved just before.
		base.sharedIsVip(app, null);
		assertFalse(base.JudgeIsVip(app));

		// the last day still counts, the day after it does not
		SharedPreferences saved = app.getSharedPreferences("status_vip", 0);
		// Writing is_vip and time into "status_vip" directly tests JudgeIsVip's date comparison on
		// its own: today's date still counts, yesterday's does not.
		saved.edit().putBoolean("is_vip", true).putString("time", date(System.currentTimeMillis())).commit();
		assertTrue(base.JudgeIsVip(app));
		saved.edit().putString("time", date(System.currentTimeMillis() - DAY)).commit();
		assertFalse(base.JudgeIsVip(app));
	}
}
