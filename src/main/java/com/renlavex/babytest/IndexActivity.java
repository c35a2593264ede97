/*
 * Decides at launch whether the user still needs the three-page introduction to the test. onCreate
 * asks the server, in the background, for the baby record keyed by a device identifier. A complete
 * record (birthday and sex both set) or a failed lookup sends the user straight to MainActivity,
 * while an incomplete one binds the intro views. indexid drives the pages through setView, and
 * reaching page 3 starts a thread that hands the participant count to mHandler, which spreads it
 * over digit images.
 */
package com.renlavex.babytest;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renlavex.babytest.model.GetSpliceUrl;
import com.renlavex.babytest.model.TestAction;
import com.renlavex.babytest.util.CommonUtil;
import com.renlavex.babytest.util.Constants;
import com.renlavex.babytest.util.Tools;
import com.renlavex.babytest.vo.Baby;

public class IndexActivity extends UmengActivity implements View.OnClickListener {

	private ImageButton bt_back, bt_next, ib_start_test;
	private RelativeLayout layout_index3;
	private ImageView bg_index, iv_num_1, iv_num_2, iv_num_3, iv_num_4,iv_num_5, iv_num_6, iv_num_7, iv_num_8, iv_num_9;
	/**
	 * Current intro page, kept between 1 and 3 by onClick; setView maps each value to a background
	 * and a set of visible buttons.
	 */
	private int indexid = 1;
	private Context mContext;
	private TestAction mTestAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		mContext = this;
		mTestAction = new TestAction();
		// Views are not bound here; initView runs only from onPostExecute when the record lacks a
		// birthday or sex, so the view fields stay null until then.
		getBabyData();
	}

	private void initView() {
		bt_back = (ImageButton) findViewById(R.id.bt_back);
		bt_next = (ImageButton) findViewById(R.id.bt_next);
		ib_start_test = (ImageButton) findViewById(R.id.ib_start_test);
		bt_back.setOnClickListener(this);
		bt_next.setOnClickListener(this);
		ib_start_test.setOnClickListener(this);

		bg_index = (ImageView) findViewById(R.id.bg_index);
		layout_index3 = (RelativeLayout) findViewById(R.id.layout_index3);
		iv_num_1 = (ImageView) findViewById(R.id.iv_num_1);
		iv_num_2 = (ImageView) findViewById(R.id.iv_num_2);
		iv_num_3 = (ImageView) findViewById(R.id.iv_num_3);
		iv_num_4 = (ImageView) findViewById(R.id.iv_num_4);
		iv_num_5 = (ImageView) findViewById(R.id.iv_num_5);
		iv_num_6 = (ImageView) findViewById(R.id.iv_num_6);
		iv_num_7 = (ImageView) findViewById(R.id.iv_num_7);
		iv_num_8 = (ImageView) findViewById(R.id.iv_num_8);
		iv_num_9 = (ImageView) findViewById(R.id.iv_num_9);
		
		setView();
	}

	/**
	 * Page 1 hides back, and page 3 hides next and reveals layout_index3 with the start button and
	 * counter; any other indexid changes nothing.
	 */
	private void setView() {
		if (indexid == 1) {
			bt_back.setVisibility(View.INVISIBLE);
			bg_index.setBackgroundResource(R.drawable.index1);
			layout_index3.setVisibility(View.INVISIBLE);
			bt_next.setVisibility(View.VISIBLE);
		} else if (indexid == 2) {
			bt_back.setVisibility(View.VISIBLE);
			bg_index.setBackgroundResource(R.drawable.index2);
			layout_index3.setVisibility(View.INVISIBLE);
			bt_next.setVisibility(View.VISIBLE);
		} else if (indexid == 3) {
			ib_start_test.requestFocus();
			bt_back.setVisibility(View.VISIBLE);
			bg_index.setBackgroundResource(R.drawable.index3);
			layout_index3.setVisibility(View.VISIBLE);
			bt_next.setVisibility(View.INVISIBLE);
		}
	}



	private void getBabyData() {

		// Without a connection only a toast is shown: no request is made and initView never runs.
		boolean hasInternet = new CommonUtil().hasInternetConnection(mContext);
		if (!hasInternet) {
			Toast.makeText(mContext, "网络异常，获取宝宝信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
		} else {

			new AsyncTask<Object, Object, Baby>() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected Baby doInBackground(Object... params) {
					String deviceid = Tools.getDeviceId(IndexActivity.this);
					// When no device id is available, the MAC address serves as the key sent to
					// the checkauth URL.
					if (deviceid == null)
						deviceid = Tools.getLocalMacAddress(IndexActivity.this);

					String url = GetSpliceUrl.getURL("user", "checkauth",
							deviceid);
					return mTestAction.getBaby(mContext, url);
				}

				@Override
				protected void onPostExecute(Baby result) {
					super.onPostExecute(result);
					if (result != null) {
						// The record is stored in Constants.baby, which the counter thread reads
						// later.
						Constants.baby = result;
						// Both birthday and sex must be non-empty to skip the intro; a record with
						// either missing falls through to initView.
						if (result.birthday != null
								&& !result.birthday.equals("")
								&& Constants.baby.b_sex != null
								&& !Constants.baby.b_sex.equals("")) {
							startActivity(new Intent(IndexActivity.this,
									MainActivity.class));
							IndexActivity.this.finish();
						} else {
							initView();
						}

					} else {
						// A null result is treated as a server failure, yet the user still
						// continues to MainActivity.
						Toast.makeText(mContext, "服务器异常，请稍后重试",
								Toast.LENGTH_SHORT).show();
						startActivity(new Intent(IndexActivity.this,
								MainActivity.class));
						IndexActivity.this.finish();
					}
				}

			}.execute();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == bt_next) {// 下一页

			indexid++;
			// Clamping keeps indexid at 3; the count thread starts each time next lands on page 3.
			if (indexid >= 3) {
				indexid = 3;
				new Thread(new Runnable() {

					@Override
					public void run() {
						// testcount is parsed off the UI thread and the result goes back through
						// mHandler, because views may only be touched on the main thread. A
						// missing or non-numeric testcount leaves the count unshown.
						int count;
						try {
							count = Integer.parseInt(Constants.baby.testcount);
						} catch (NumberFormatException e) {
							return;
						}
						mHandler.sendMessage(mHandler.obtainMessage(1, count));
					}
				}).start();

			}
			setView();

		} else if (v == ib_start_test) {
			startActivity(new Intent(mContext, BirthdayActivity.class));
			IndexActivity.this.finish();

		} else if (v == bt_back) {// 上一页
			// On page 1, back does nothing, so indexid never drops below 1.
			if (indexid > 1) {
				indexid--;
				setView();
			}

		}
	}

	/**
	 * Runs on the main thread, so the digit images may be changed here; message what 1 carries the
	 * count as an Integer.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				int count = (Integer) msg.obj;
				// Show the offset participant count, one digit per image level
				count = count + 100000;
				// num is the place value of the leading digit: 100000 for a six-digit total, up to
				// 100000000 for nine digits. With the offset, count is at least 100000 for any
				// testcount of zero or more.
				int num = 100000;
				if(count>=100000000){
					num = 100000000;
				}else if(count>=10000000){
					num = 10000000;
				}else if(count>=1000000){
					num = 1000000;
				}else{
					num = 100000;
				}	
				// Example: testcount 2345 gives count 102345 and num 100000, so images 1 to 6 get
				// levels 1, 0, 2, 3, 4, 5. Each step takes the remainder by the previous place
				// value and divides by the next.
				iv_num_1.setImageLevel((count)/num);
				iv_num_2.setImageLevel((count%num)/(num/10));
				iv_num_3.setImageLevel(((count%num)%(num/10))/(num/100));
				iv_num_4.setImageLevel((((count%num)%(num/10))%(num/100))/(num/1000));
				iv_num_5.setImageLevel(((((count%num)%(num/10))%(num/100))%(num/1000))/(num/10000));
				iv_num_6.setImageLevel((((((count%num)%(num/10))%(num/100))%(num/1000))%(num/10000))/(num/100000));
				
				// Digits 7 to 9 are computed only when num is large enough that the divisor for
				// that position is at least 1, which keeps those divisions from dividing by zero.
				// For example, 1234567 puts 1 through 7 on images 1 to 7.
				if(count>=1000000){
					iv_num_7.setVisibility(View.VISIBLE);
					iv_num_7.setImageLevel(((((((count%num)%(num/10))%(num/100))%(num/1000))%(num/10000))%(num/100000))/(num/1000000));
				}else{
					iv_num_7.setVisibility(View.GONE);
				}
				if(count>=10000000){
					iv_num_8.setVisibility(View.VISIBLE);
					iv_num_8.setImageLevel((((((((count%num)%(num/10))%(num/100))%(num/1000))%(num/10000))%(num/100000))%(num/1000000))/(num/10000000));
				}else{
					iv_num_8.setVisibility(View.GONE);
				}
				if(count>=100000000){
					iv_num_9.setVisibility(View.VISIBLE);
					iv_num_9.setImageLevel(((((((((count%num)%(num/10))%(num/100))%(num/1000))%(num/10000))%(num/100000))%(num/1000000))%(num/10000000))/(num/100000000));
				}else{
					iv_num_9.setVisibility(View.GONE);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onBackPressed() {
		dialog();

	}
	private void dialog() {
		Dialog alertDialog = new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("确定退出儿童测评吗?")
				.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								IndexActivity.this.finish();
								// Confirming ends the activity and then terminates the whole
								// process with System.exit(0).
								System.exit(0);

							}

						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}

						}).create();
		alertDialog.show();

	}
}
