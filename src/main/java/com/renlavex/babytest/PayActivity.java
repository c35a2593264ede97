/*
 * Sells a VIP plan through the YunOS pay client. The pay button starts an AsyncTask that reads the
 * checked plan, has YunOSOrderManager build and sign an order from Config values and the current
 * orderid, and calls YunPay with the alipay provider. onPostExecute toasts the message, creates a
 * new orderid and, on success, starts a thread that refreshes the shared VIP flag and records the
 * payment through PayAction. That thread posts message 0, and mHandler refreshes the VIP flag once
 * more when payinfor is not empty. month, status_pay, orderid and payinfor are shared between
 * these steps.
 */
package com.renlavex.babytest;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Toast;

import com.aliyun.pay.client.PayClient;
import com.aliyun.pay.client.YunOSPayResult;
import com.aliyun.pay.order.YunOSOrderManager;
import com.renlavex.babytest.model.PayAction;
import com.renlavex.babytest.util.BaseCommon;
import com.renlavex.babytest.util.Constants;
import com.renlavex.babytest.util.Tools;
import com.renlavex.babytest.util.UnReadcount;
import com.yunos.pay.util.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayActivity extends Activity {

	private ImageButton paybutton;
	private ImageButton iv_home;
	private RadioButton pay_num1;
	private RadioButton pay_num2;
	private RadioButton pay_num3;
	private Context mContext;
	private Button unsignButton;
	/**
	 * Written in doInBackground and read in onPostExecute to decide whether the VIP-refresh thread
	 * runs.
	 */
	private boolean status_pay = false;
	private PayAction mPayAction;
	/**
	 * Plan length in months chosen in doInBackground; it is later passed to payInformation.
	 */
	private int month = 0;
	private String orderid ;
	private String payinfor = "";

	/**
	 * Rows line up with price by index: the code, label and price of one plan all share a row
	 * number.
	 */
	private String[][] product = { { "1001", "1个月 RMB：12元" },
			{ "1002", "3个月 RMB：30元" }, { "1003", "12个月 RMB：108元" } };
	/**
	 * Each price is the amount in its label multiplied by 100, for example 12 becomes 1200 and 108
	 * becomes 10800.
	 */
	private int[] price = { 1200,3000,10800 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_tv);
		pay_num1 = (RadioButton) findViewById(R.id.pay_num1);
		pay_num2 = (RadioButton) findViewById(R.id.pay_num2);
		pay_num3 = (RadioButton) findViewById(R.id.pay_num3);
		mContext = this;
		mPayAction = new PayAction();
		Date dt=new Date();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
        // The order id is the timestamp text followed by the number from Tools.createRandom(10000,
        // 99999).
        orderid = sdf.format(dt) + Tools.createRandom(10000, 99999);

        iv_home = (ImageButton) findViewById(R.id.iv_home);
		iv_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		paybutton = (ImageButton) findViewById(R.id.pay_bt);
		paybutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AsyncTask<Integer, Object, String>() {

					@Override
					protected void onPreExecute() {
						// Disables the button while a payment is running, so a second tap cannot
						// start another order with the same orderid.
						paybutton.setClickable(false);
						super.onPreExecute();

					}

					@Override
					protected String doInBackground(Integer... params  ) { 
						PayClient payer = new PayClient();

						YunOSOrderManager orderManager = new YunOSOrderManager();
						// The radio buttons are checked in order; the first checked one sets month
						// and the matching product row.
						if (pay_num1.isChecked()) {
							month = 1;
							orderManager.GenerateOrder(Config.getPrikey(),
									Config.getPartner(), product[0][0],
									product[0][1], price[0] + "",
									Config.getPartnerNotifyUrl(),orderid);
						} else if (pay_num2.isChecked()) {
							month =3;
							orderManager.GenerateOrder(Config.getPrikey(),
									Config.getPartner(), product[1][0],
									product[1][1], price[1] + "",
									Config.getPartnerNotifyUrl(),orderid);
						} else if (pay_num3.isChecked()) {
							month =12;
							orderManager.GenerateOrder(Config.getPrikey(),
									Config.getPartner(), product[2][0],
									product[2][1], price[2] + "",
									Config.getPartnerNotifyUrl(),orderid);
						
						} else {
							month =1;
							orderManager.GenerateOrder(Config.getPrikey(),
									Config.getPartner(), product[0][0],
									product[0][1], price[0] + "",
									Config.getPartnerNotifyUrl(),orderid);
						}
						String order = orderManager.getOrder();
						String sign = orderManager.getSign();
						YunOSPayResult payResult = null;
						String errorMsg = "";
						Bundle bundle = new Bundle();
						bundle.putString("provider", "alipay");
						if (payer != null) {
							// Any exception leaves payResult null, and its message text goes into
							// errorMsg for the launch-failure toast.
							try {
								payResult = payer.YunPay(getBaseContext(),
										order, sign, bundle);
							} catch (Exception e) {

								errorMsg += (e.getMessage() + "----");
								errorMsg += e.getLocalizedMessage();
							}
						}
						String msg = "";
						// Whatever the earlier assignments did, status_pay ends up true only when
						// getPayResult returns true; a null result always sets it to false.
						if (payResult != null) {
							if (payResult.getPayResult())
								status_pay = true;
							else
								status_pay = false;
							if (!payResult.getPayResult())
								msg = "付款失败," + payResult.getPayFeedback();
							if (payResult.getPayResult()) {
								msg = "付款成功";
								status_pay = true;
							} else {
								msg = "付款失败," + payResult.getPayFeedback();
								status_pay = false;
							}
						} else {
							msg = "支付调起失败 :" + errorMsg;
							status_pay = false;
						}
						return msg;
					}

					@Override
					protected void onPostExecute(String result) {
						Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG)
								.show();
						paybutton.setClickable(true);

						Date dt=new Date();
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
						// A new order id is made after every attempt, whether it succeeded or not,
						// so the next tap submits a different order.
						orderid = sdf.format(dt) + Tools.createRandom(10000, 99999);
						
						
						if (status_pay) {
						
							new Thread(new Runnable() {
								@Override
								public void run() {
									new BaseCommon().sharedIsVip(mContext,
											UnReadcount.getUnreadCount(mContext,
													Constants.baby.uid,
													Constants.baby.email));
									// Runs after sharedIsVip on the same thread and uses the month
									// of the plan just paid; its result decides whether mHandler
									// refreshes again.
									payinfor = mPayAction.payInformation(
											mContext, Constants.baby.uid, month);
									mHandler.sendMessage(mHandler
											.obtainMessage(0));
								}
							}).start();
						}

					}
				}.execute();
			}
		});

	}
	Handler mHandler = new Handler()

	{

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// A null or empty payinfor skips the second VIP refresh.
				if (payinfor != null && !payinfor.equals("")) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							new BaseCommon().sharedIsVip(mContext, UnReadcount.getUnreadCount(mContext, Constants.baby.uid, Constants.baby.email));
							
						}
					}).start();
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) { // Inflate the menu; this
													// adds items to the action
													// bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
