/*
 * Single-page form of the launch check: it binds a start button and a count text at once, then
 * fetches the baby record in the background by device identifier. A complete record or a failed
 * lookup moves on to MainActivity. Any non-null record also starts a thread that parses testcount
 * and posts it to mHandler, which writes the offset count into tx_num. The start button logs an
 * analytics event and opens BirthdayActivity.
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
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.babytest.model.GetSpliceUrl;
import com.renlavex.babytest.model.TestAction;
import com.renlavex.babytest.util.CommonUtil;
import com.renlavex.babytest.util.Constants;
import com.renlavex.babytest.util.Tools;
import com.renlavex.babytest.vo.Baby;
import com.umeng.analytics.MobclickAgent;

public class IndexNewActivity extends UmengActivity implements View.OnClickListener {

	private ImageButton iv_start;
	private TextView tx_num;
	private Context mContext;
	private TestAction mTestAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_new);
		mContext = this;
		mTestAction = new TestAction();
		// Views are bound before the request, so tx_num already exists by the time mHandler writes
		// to it.
		initView();
		getBabyData();
	}

	private void initView() {
		tx_num = (TextView) findViewById(R.id.tx_num);
		iv_start = (ImageButton) findViewById(R.id.iv_start);
		iv_start.setOnClickListener(this);
		
		iv_start.requestFocus();
		new CommonUtil().setBtnFocus(iv_start);
	}


	private void getBabyData() {
		boolean hasInternet = new CommonUtil().hasInternetConnection(mContext);
		if (!hasInternet) {
			// With no connection only a toast appears; no request is made and the count text keeps
			// its layout value.
			Toast.makeText(mContext, "网络异常，获取宝宝信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
		} else {

			new AsyncTask<Object, Object, Baby>() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected Baby doInBackground(Object... params) {
					String deviceid = Tools.getDeviceId(mContext);
					// The MAC address is the fallback key when no device id is found.
					if (deviceid == null)
						deviceid = Tools.getLocalMacAddress(mContext);

					String url = GetSpliceUrl.getURL("user", "checkauth",
							deviceid);
					return mTestAction.getBaby2(mContext, url);
				}

				@Override
				protected void onPostExecute(Baby result) {
					super.onPostExecute(result);
					if (result != null) {
						Constants.baby = result;
						// Skipping the start page needs both birthday and sex to be non-empty.
						if (result.birthday != null
								&& !result.birthday.equals("")
								&& Constants.baby.b_sex != null
								&& !Constants.baby.b_sex.equals("")) {
							startActivity(new Intent(mContext,
									MainActivity.class));
							IndexNewActivity.this.finish();
						} else {
							// For an incomplete record, initView runs a second time and rebinds
							// the same views and listener.
							initView();
						}
						
						// The counter thread starts for every non-null record, including one that
						// has just sent the user to MainActivity.
						new Thread(new Runnable() {

							@Override
							public void run() {
								// Parsing happens off the UI thread, and the view update is posted
								// to mHandler. A null or non-numeric testcount leaves the count unshown.
								int count;
								try {
									count = Integer.parseInt(Constants.baby.testcount);
								} catch (NumberFormatException e) {
									return;
								}
								mHandler.sendMessage(mHandler.obtainMessage(1, count));
							}
						}).start();

					} else {
						// A null result is shown as a server error, and the user is still
						// forwarded to MainActivity.
						Toast.makeText(mContext, "服务器异常，请稍后重试",
								Toast.LENGTH_SHORT).show();
						startActivity(new Intent(mContext,
								MainActivity.class));
						IndexNewActivity.this.finish();
					}
				}

			}.execute();
		}
	}

	@Override
	public void onClick(View v) {
		if(v == iv_start){
			// The test_index event is recorded before leaving for BirthdayActivity, which replaces
			// this screen.
			MobclickAgent.onEvent(mContext, "test_index");
			startActivity(new Intent(mContext, BirthdayActivity.class));
			IndexNewActivity.this.finish();
		}
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				int count = (Integer) msg.obj;
				// Displayed participant count is offset by 100000
				count = count + 100000;
				// Example: a testcount of 2345 is shown as 102345.
				tx_num.setText("您是第 "+count+" 位参与该测评的父母");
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
								IndexNewActivity.this.finish();
								// Confirming finishes the activity and then ends the process with
								// System.exit(0).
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
