/*
 * Lets the user pick the baby's sex and hands it back to the caller together with the birthday
 * this screen was launched with. A girl click returns "1" and a boy click "0", both as RESULT_OK
 * extras named sex and birthday; back finishes with no result set. setData holds a separate path
 * that sends sex and birthday to the server in the background and moves on to TestSubjectActivity
 * when a Baby comes back.
 */
package com.renlavex.babytest;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.renlavex.babytest.model.GetSpliceUrl;
import com.renlavex.babytest.model.TestAction;
import com.renlavex.babytest.util.CommonUtil;
import com.renlavex.babytest.util.Constants;
import com.renlavex.babytest.vo.Baby;

/**
 * 设置性别界面
 */
public class SexActivity extends UmengActivity implements View.OnClickListener{
	private ImageButton bt_back, sex_girl, sex_boy;
	private Context mContext;
	private TestAction mTestAction;
	private String birthday;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sex);
		mContext = this;
		// The launching intent must carry extras; getExtras() returns null for an intent without
		// any, and this line would then throw.
		birthday = getIntent().getExtras().getString("birthday");
		mTestAction = new TestAction();
		initView();
	}

	private void initView() {
		bt_back = (ImageButton) findViewById(R.id.bt_back);
		sex_girl = (ImageButton) findViewById(R.id.sex_girl);
		sex_boy = (ImageButton) findViewById(R.id.sex_boy);
		bt_back.setOnClickListener(this);
		sex_girl.setOnClickListener(this);
		sex_boy.setOnClickListener(this);
		sex_girl.requestFocus();
	}

	@Override
	public void onClick(View v) {
		if (v == bt_back) {
			finish();
		} else if (v == sex_girl) {
			returndata("1");
		} else if (v == sex_boy) {
			returndata("0");
		}
	}

	/**
	 * The birthday is passed back unchanged, so the caller gets both values from one result.
	 */
	private void returndata(String sex) {
		Intent intent = new Intent();
		intent.putExtra("sex", sex);
		intent.putExtra("birthday", birthday);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void setData(final String sex) {
		// Without a connection it only shows a toast and starts no task.
		boolean net_staute = new CommonUtil().hasInternetConnection(mContext);
		if (!net_staute) {
			Toast.makeText(mContext, "网络异常，获取宝宝信息失败，请稍后重试", Toast.LENGTH_SHORT)
					.show();
		} else {
			new AsyncTask<Object, Object, Baby>() {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected Baby doInBackground(Object... params) {
					String uid = Constants.baby.uid + "";
					String url = GetSpliceUrl.getURL("user", "updatebaby", uid,
							sex, birthday);
					// Runs off the main thread; the returned Baby, or null on failure, is handed
					// to onPostExecute on the main thread.
					return mTestAction.setBabyBirthday(SexActivity.this, url);
				}

				@Override
				protected void onPostExecute(Baby result) {
					super.onPostExecute(result);
					if (result != null) {
						// FLAG_ACTIVITY_NO_HISTORY keeps TestSubjectActivity out of the back stack
						// once the user leaves it.
						startActivity(new Intent(SexActivity.this,
								TestSubjectActivity.class)
								.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
						Toast.makeText(getApplicationContext(), "开始测评吧", Toast.LENGTH_SHORT)
								.show();
						finish();
					} else {
						Toast.makeText(getApplicationContext(), "设置宝宝信息失败",
								Toast.LENGTH_SHORT).show();
					}
				}
			}.execute();
		}
	}
}
