/*
 * Main screen of a baby assessment app. On each connectivity broadcast it fetches this device's
 * baby record from the server into the shared `Constants.baby`. If that record has a birthday and
 * age, it shows the next assessment date. Otherwise it shows the total test count, digit by digit,
 * as images. The `isstart` flag, set through `setStartView`, decides whether the start button
 * opens the test or the report. The delete button confirms, deletes the record on the server and
 * clears the shared fields. Network calls run in `AsyncTask`s or threads, and their results reach
 * the views on the main thread through `onPostExecute` or `mHandler`.
 */
package com.renlavex.babytest;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.babytest.model.GetSpliceUrl;
import com.renlavex.babytest.model.TestAction;
import com.renlavex.babytest.util.BaseCommon;
import com.renlavex.babytest.util.CommonUtil;
import com.renlavex.babytest.util.Constants;
import com.renlavex.babytest.util.DataSharePreference;
import com.renlavex.babytest.util.DateUtil;
import com.renlavex.babytest.util.BabyUtil;
import com.renlavex.babytest.util.Tools;
import com.renlavex.babytest.util.UnReadcount;
import com.renlavex.babytest.vo.Baby;
import com.renlavex.babytest.vo.DelBaby;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class MainActivity extends UmengActivity implements View.OnClickListener {

	/**
	 * `iv_del` is visible only while the shared baby has a non-empty `bid`, and each place that
	 * changes the baby re-applies that rule.
	 */
	private ImageButton iv_start, iv_del;
	
	private RelativeLayout layout_num, layout_date;
	/**
	 * Digit images that show a digit through `setImageLevel`. `iv_num_1`..`iv_num_9` hold the test
	 * count, most significant first, and `iv_date_1`..`iv_date_8` hold year, month and day.
	 */
	private ImageView iv_num_1, iv_num_2, iv_num_3, iv_num_4,
			iv_num_5, iv_num_6, iv_num_7, iv_num_8, iv_num_9, iv_date_1,
			iv_date_2, iv_date_3, iv_date_4, iv_date_5, iv_date_6,
			iv_date_7, iv_date_8;
	/**
	 * Registered in `onCreate` and unregistered in `onDestroy`; its callback is what starts the
	 * baby fetch.
	 */
	private NetState netStateReceiver;
	private TextView txt_ren, txt_ren2;
 
	private GregorianCalendar mCalendar;

	private TestAction mTestAction;

	private DisplayMetrics dm;

	/**
	 * `what` codes for `mHandler`.
	 */
	final int GET_TESTCOUNT_SUCCESS = 0x00;
	final int GET_TESTCOUNT_FAIL = 0x01;
	
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		UmengUpdateAgent.update(this);
		MobclickAgent.onError(this);
		
		// 设置参数控制：非wifi环境下也检查更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// 设置更新时自动弹出对话框
		UmengUpdateAgent.setUpdateAutoPopup(true);

		// 更新在线参数
		MobclickAgent.updateOnlineConfig(this);
		mContext = MainActivity.this;
		mTestAction = new TestAction();
		// Views must be bound before the receiver is registered, because the receiver's callback
		// reaches `getBabyData`, which writes to these views.
		initView();
		netStateReceiver = new NetState();
		IntentFilter filterNetState = new IntentFilter();
       filterNetState.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netStateReceiver, filterNetState);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
			// Unregistering is wrapped so that an exception here, such as one for a receiver that
			// is not registered, is printed instead of crashing teardown.
			try {
				if (netStateReceiver != null) {
					unregisterReceiver(netStateReceiver);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	}

	private void initView() {
		iv_start = (ImageButton) findViewById(R.id.iv_start);
		iv_del = (ImageButton)findViewById(R.id.iv_del);
		iv_start.setOnClickListener(this);
		iv_del.setOnClickListener(this); 
		
		layout_num = (RelativeLayout) findViewById(R.id.layout_num);
		layout_date = (RelativeLayout) findViewById(R.id.layout_date);
		
		iv_start.requestFocus();
		new CommonUtil().setBtnFocus(iv_start);
		
		iv_num_1 = (ImageView) findViewById(R.id.iv_num_1);
		iv_num_2 = (ImageView) findViewById(R.id.iv_num_2);
		iv_num_3 = (ImageView) findViewById(R.id.iv_num_3);
		iv_num_4 = (ImageView) findViewById(R.id.iv_num_4);
		iv_num_5 = (ImageView) findViewById(R.id.iv_num_5);
		iv_num_6 = (ImageView) findViewById(R.id.iv_num_6);
		iv_num_7 = (ImageView) findViewById(R.id.iv_num_7);
		iv_num_8 = (ImageView) findViewById(R.id.iv_num_8);
		iv_num_9 = (ImageView) findViewById(R.id.iv_num_9);

		iv_date_1 = (ImageView) findViewById(R.id.iv_date_1);
		iv_date_2 = (ImageView) findViewById(R.id.iv_date_2);
		iv_date_3 = (ImageView) findViewById(R.id.iv_date_3);
		iv_date_4 = (ImageView) findViewById(R.id.iv_date_4);
		iv_date_5 = (ImageView) findViewById(R.id.iv_date_5);
		iv_date_6 = (ImageView) findViewById(R.id.iv_date_6);
		iv_date_7 = (ImageView) findViewById(R.id.iv_date_7);
		iv_date_8 = (ImageView) findViewById(R.id.iv_date_8);

		txt_ren = (TextView) findViewById(R.id.txt_ren);
		txt_ren2 = (TextView) findViewById(R.id.txt_ren2);
		// Stays hidden until `setNextReportTime` switches the screen to date mode.
		txt_ren2.setVisibility(View.GONE);
	}

	private void getBabyData() {

		// Without a connection it only shows a toast and starts no request.
		boolean b = new CommonUtil().hasInternetConnection(mContext);
		if (!b) {
			Toast.makeText(mContext, "网络异常，获取宝宝信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}

		AsyncTask<Object, Object, Baby> at = new AsyncTask<Object, Object, Baby>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Baby doInBackground(Object... params) {
				String deviceid = Tools.getDeviceId(MainActivity.this);
				// Falls back to the MAC address when no device id is available.
				if (deviceid == null) {
					deviceid = Tools.getLocalMacAddress(MainActivity.this);
				}

				String url = GetSpliceUrl.getURL("user", "checkauth", deviceid);
				Baby result = mTestAction.getBaby2(mContext, url);
				return result;
			}

			@Override
			protected void onPostExecute(final Baby result) {
				super.onPostExecute(result);
				if (result != null) {
					// Replaces the shared baby that `onClick`, `onResume` and other screens read.
					Constants.baby = result;
					// Date mode needs both birthday and age; otherwise the count path runs.
					if (result.birthday != null && !result.birthday.equals("")
							&& Constants.baby.age != null
							&& !Constants.baby.age.equals("")) {

						// The server's age is saved as the test age and read back. `age` is then
						// overwritten with the month age computed from the birthday.
						DataSharePreference.setTestAge(
								MainActivity.this.mContext,
								Integer.parseInt(Constants.baby.age));

						int testAge = DataSharePreference
								.getTestAge(MainActivity.this.mContext);
						Constants.baby.age = BabyUtil.getBabyAgeOfMonth(
								MainActivity.this.mContext, Constants.baby.birthday)
								+ "";

						int nextReportAge = Integer.parseInt(Constants.baby.age);

						// If the saved test age exceeds the computed age, the next report stays at
						// the computed age; otherwise it is one month later. For example, server
						// age 6 and computed age 6 give 7, while server age 7 and computed age 6
						// give 6.
						if (testAge > Integer.parseInt(Constants.baby.age)) {
						} else {

							nextReportAge = Integer.parseInt(Constants.baby.age) + 1;

						}

						Calendar nextTestCal = getNextReportTime(result,
								nextReportAge);

						String nextTime = setNextReportTime(nextTestCal);

						setVisibility(nextTestCal, nextTime);

						// The unread-count and VIP lookup runs on a worker thread so it does not
						// block the UI.
						new Thread(new Runnable() {
							@Override
							public void run() {
								new BaseCommon().sharedIsVip(
										MainActivity.this.mContext, UnReadcount
												.getUnreadCount(
														MainActivity.this.mContext,
														result.uid,
														result.email));
							}
						}).start();
					} else {
						new Thread(new Runnable() {
							@Override
							public void run() {
								// The count is parsed off the main thread and handed to
								// `mHandler`, which updates the digit images on the main thread.
								int count = Integer.parseInt(result.testcount);
								mHandler.sendMessage(mHandler.obtainMessage(
										GET_TESTCOUNT_SUCCESS, count));
							}
						}).start();
					}

					if (Constants.baby.bid!=null&&!Constants.baby.bid.equals("")) {
						iv_del.setVisibility(View.VISIBLE);
					} else {
						iv_del.setVisibility(View.GONE);
					}
					
				} else {
					// A null result means the request produced nothing, so the delete button is
					// hidden.
					iv_del.setVisibility(View.GONE);
					Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT)
							.show();
				}
			}

		};
		at.execute();
	}

	private void setVisibility(Calendar nextTestCal, String nextTime) {

		int status = new BaseCommon().compareDate(nextTime);

		// A negative `compareDate` result puts the button in report mode; zero or positive puts it
		// in start mode.
		if (status < 0) {
			setStartView(false);
		} else {
			setStartView(true);
		}
	}

	private boolean isstart = true;

	private void setStartView(boolean isstart) {

		// Stored so that `onClick` can choose between the test and the report later.
		this.isstart = isstart;

		if (isstart) {
			iv_start.setImageResource(R.drawable.iv_start);
		} else {
			iv_start.setImageResource(R.drawable.bt_report);
		}

	}

	private String setNextReportTime(Calendar nextTestCal) {

		// Switches the screen from the count layout to the date layout.
		layout_num.setVisibility(View.GONE);
		layout_date.setVisibility(View.VISIBLE);
		txt_ren.setVisibility(View.GONE);
		txt_ren2.setVisibility(View.VISIBLE);
		txt_ren2.setText("下阶段测评日期");

		// Moves the passed calendar back one month in place, so the caller's `Calendar` is changed
		// as well.
		nextTestCal.add(Calendar.MONTH, -1);

		int year = nextTestCal.get(Calendar.YEAR);
		// `Calendar.MONTH` is zero-based, hence the `+ 1`.
		int month = nextTestCal.get(Calendar.MONTH) + 1;
		int day = nextTestCal.get(Calendar.DAY_OF_MONTH);

		// Each `/` and `%` pair isolates one decimal digit, thousands first. A month of 9 gives
		// levels 0 and 9, and a day of 27 gives levels 2 and 7.
		iv_date_1.setImageLevel(year / 1000);
		iv_date_2.setImageLevel(year % 1000 / 100);
		iv_date_3.setImageLevel(year % 1000 % 100 / 10);
		iv_date_4.setImageLevel(year % 1000 % 100 % 10 / 1);

		iv_date_5.setImageLevel(month / 10);
		iv_date_6.setImageLevel(month % 10 / 1);

		iv_date_7.setImageLevel(day / 10);
		iv_date_8.setImageLevel(day % 10 / 1);

		// The returned string is not zero-padded, for example month 9 and day 5 appear as `-9-5`.
		return year + "-" + month + "-" + day;
	}

	private Calendar getNextReportTime(Baby baby, int nextReportAge) {

		String babyBirthday = baby.birthday;

		// Birthday moved forward by `nextReportAge` months.
		Calendar testCal = DateUtil.addMonthToCalendar(babyBirthday,
				nextReportAge);

		Calendar babyCal = DateUtil.addMonthToCalendar(babyBirthday, 0);

		// Sets the day to the day after the birthday's day, then adds 30 days. For a birthday on
		// day 10 and `nextReportAge` 7, this gives the 11th of the seventh month after birth plus
		// 30 days. `setNextReportTime` then subtracts one month before display.
		testCal.set(Calendar.DATE, babyCal.get(Calendar.DATE) + 1);

		testCal.add(Calendar.DATE, 30);

		return testCal;

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1001:
			if (resultCode == RESULT_OK) {
				// Copies the birthday and sex returned by the finished activity into the shared
				// baby.
				Constants.baby.birthday = data.getExtras().getString("birthday");
				Constants.baby.b_sex = data.getExtras().getString("sex");
				
				if (Constants.baby.bid!=null&&!Constants.baby.bid.equals("")) {
					iv_del.setVisibility(View.VISIBLE);
				} else {
					iv_del.setVisibility(View.GONE);
				}
				
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {

		// Every click first needs a connection.
		boolean b = new CommonUtil().hasInternetConnection(mContext);
		if (!b) {
			Toast.makeText(mContext, "网络异常，获取宝宝信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (v == iv_start) {

			// With no birthday the user is sent to enter one, whatever `isstart` says.
			if (Constants.baby.birthday==null || Constants.baby.birthday.equals("")) {
				MobclickAgent.onEvent(mContext, "test_start", "填写宝宝生日");
				
					Intent i = new Intent(mContext, BirthdayActivity.class);
				startActivity(i);
				return;
				
			}
			
			// `isstart` picks the target: the test when true, the report when false.
			if (isstart) {
				MobclickAgent.onEvent(mContext, "test_start", "开始测评");
				Intent i = new Intent(mContext, TestSubjectActivity.class);
				startActivity(i);
			} else {
				MobclickAgent.onEvent(mContext, "test_start", "查看报告");
				Intent i = new Intent(mContext, TestReportActivity.class);
				startActivity(i);
			}
			
		}else if (v ==iv_del) {
			
			// Deletion starts only from the positive button; cancelling closes the dialog without
			// deleting.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);   
			builder.setIcon(android.R.drawable.ic_dialog_alert);   
			builder.setCancelable(true); 
			builder.setMessage("注销会删除宝宝的所有信息，确定注销宝宝的信息吗？");
			builder.setPositiveButton("确定",   new DialogInterface.OnClickListener()   {  
              public void onClick(DialogInterface dialog, int which)   {   
				
            	  Toast.makeText(mContext, "宝宝信息注销中...", Toast.LENGTH_SHORT).show();
            	  delBabyData();
            	  
              }   
           });   
			builder.setNegativeButton("取消", null); 
			
			builder.show();
			
		}
		
	}

	private void delBabyData() {
		
		AsyncTask<Object, Object, DelBaby> at = new AsyncTask<Object, Object, DelBaby>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected DelBaby doInBackground(Object... params) {
				
				// Deletes by the current shared `bid`.
				String url = GetSpliceUrl.getURL("user", "delBaby", Constants.baby.bid);
				DelBaby result = mTestAction.delBaby(mContext, url);
				return result;
			}

			@Override
			protected void onPostExecute(final DelBaby result) {
				super.onPostExecute(result);
				if (result != null) {
					// Only `errCode` `"0"` counts as success; any other code changes nothing on
					// screen.
					if (result.errCode.equals("0")) {
						
						iv_del.setVisibility(View.GONE);
						
						Toast.makeText(mContext, "注销宝宝信息成功", Toast.LENGTH_SHORT).show();
						
						// Clears the fields on the shared object in place, so every holder of
						// `Constants.baby` sees the empty record.
						Baby baby = Constants.baby;
						baby.bid="";
						baby.b_sex="";
						baby.birthday="";
						baby.age="";
						baby.lastTestDate="";
						baby.testcount="";
						
						Intent i = new Intent(mContext, BirthdayActivity.class);
						startActivity(i);
						
					}
				} else {
					// A null result means the call failed, so the button stays available for a
					// retry.
					iv_del.setVisibility(View.VISIBLE);
					Toast.makeText(mContext, "网络异常，注销宝宝信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}

		};
		at.execute();
		
	}
	
	/**
	 * Created at field initialisation on the main thread, so messages posted from worker threads
	 * are handled there.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case GET_TESTCOUNT_SUCCESS: {

				setStartView(true);

				int count = (Integer) msg.obj;

				// 按位数将测评人数逐位显示到各数字图片上
				int scale = 100000;

				if (count >= 100000000) {
					scale = 100000000;
				} else if (count >= 10000000) {
					scale = 10000000;
				} else if (count >= 1000000) {
					scale = 1000000;
				} else if (count >= 100000) {
					scale = 100000;
				} else {
					scale = 100000;
				}

				iv_num_1.setImageLevel(count / scale);
				iv_num_2.setImageLevel(count % scale / (scale / 10));
				iv_num_3.setImageLevel(count % scale % (scale / 10)
						/ (scale / 100));
				iv_num_4.setImageLevel(count % scale % (scale / 10)
						% (scale / 100) / (scale / 1000));
				iv_num_5.setImageLevel(count % scale % (scale / 10)
						% (scale / 100) % (scale / 1000) / (scale / 10000));
				iv_num_6.setImageLevel(count % scale % (scale / 10)
						% (scale / 100) % (scale / 1000) % (scale / 10000)
						/ (scale / 100000));
				// A seventh, eighth or ninth digit image appears only when the count has that many
				// digits. In each case the last divisor reaches 1, so that image holds the ones
				// digit.
				if (count >= 1000000) {
					iv_num_7.setVisibility(View.VISIBLE);
					iv_num_7.setImageLevel(count % scale % (scale / 10)
							% (scale / 100) % (scale / 1000) % (scale / 10000)
							% (scale / 100000) / (scale / 1000000));
				} else {
					iv_num_7.setVisibility(View.GONE);
				}
				if (count >= 10000000) {
					iv_num_8.setVisibility(View.VISIBLE);
					iv_num_8.setImageLevel(count % scale % (scale / 10)
							% (scale / 100) % (scale / 1000) % (scale / 10000)
							% (scale / 100000) % (scale / 1000000)
							/ (scale / 10000000));
				} else {
					iv_num_8.setVisibility(View.GONE);
				}
				if (count >= 100000000) {
					iv_num_9.setVisibility(View.VISIBLE);
					iv_num_9.setImageLevel(count % scale % (scale / 10)
							% (scale / 100) % (scale / 1000) % (scale / 10000)
							% (scale / 100000) % (scale / 1000000)
							% (scale / 10000000) / (scale / 100000000));
				} else {
					iv_num_9.setVisibility(View.GONE);
				}

			}
				break;

			case GET_TESTCOUNT_FAIL:
				
				Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
				
				break;

			default:
				break;
			}

			super.handleMessage(msg);

		}

	};
 
	class NetState extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Queries the active network at the moment of the broadcast rather than reading the
			// intent's extras.
			ConnectivityManager connectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();

			if (info != null && info.isConnected()) {
				if (info != null && info.isConnected()) {
					getBabyData();
				}
			} else {
				// Without an active connection no fetch is attempted.
				nonConnectShowToast(mContext);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// When the shared flag is set, the next date is recomputed from the shared baby with the
		// same age rule as `getBabyData`. The flag is then cleared so this runs once.
		if (Constants.isrefreshing) {
			
			iv_del.setVisibility(View.VISIBLE);
			
			DataSharePreference.setTestAge(MainActivity.this.mContext,
					Integer.parseInt(Constants.baby.age));

			int testAge = DataSharePreference
					.getTestAge(MainActivity.this.mContext);
			Constants.baby.age = BabyUtil.getBabyAgeOfMonth(
					MainActivity.this.mContext, Constants.baby.birthday)
					+ "";

			int nextReportAge = Integer.parseInt(Constants.baby.age);

			if (testAge > Integer.parseInt(Constants.baby.age)) {
			} else {

				nextReportAge = Integer.parseInt(Constants.baby.age) + 1;

			}

			Calendar nextTestCal = getNextReportTime(Constants.baby,
					nextReportAge);

			String nextTime = setNextReportTime(nextTestCal);

			setVisibility(nextTestCal, nextTime);

			Constants.isrefreshing = false;
		}

		// With no birthday the button image returns to start mode.
		if (Constants.baby.birthday==null || Constants.baby.birthday.equals("")) {
			setStartView(true);
		}
		
	}
	
	@Override
	public void onBackPressed() {
	
			// Back does not close the screen directly; it asks for confirmation first.
			dialog();
 
	}

	private void dialog() {

		Dialog alertDialog = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("确定退出儿童测评吗?").setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();
								// After finishing, `System.exit(0)` ends the whole process, not
								// only this activity.
								finish();
								System.exit(0);
							}
						}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();
							}
						}).create();
		alertDialog.show();

	}

}
