/*
 * Collects a baby's birth year, month and day, checks that the baby is at least one month old and
 * younger than three years, and builds a "year-MM-dd" string. The OK button passes that string to
 * SexActivity for a result. When SexActivity returns OK, its sex and birthday extras are sent in a
 * background task through TestAction. On success the activity opens TestSubjectActivity and
 * closes. Both the back key and the back button return to MainActivity.
 */
package com.renlavex.babytest;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.renlavex.babytest.model.GetSpliceUrl;
import com.renlavex.babytest.model.TestAction;
import com.renlavex.babytest.util.AgeUtil;
import com.renlavex.babytest.util.CommonUtil;
import com.renlavex.babytest.util.Constants;
import com.renlavex.babytest.vo.Baby;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BirthdayActivity extends UmengActivity implements View.OnClickListener {
	
	private Context mContext;
	private EditText et_year, et_month, et_day;
	private TestAction mTestAction;
	
	private ImageButton bt_back, img_ok;
	
	/**
	 * Request code for SexActivity; onActivityResult acts only when this code comes back with
	 * RESULT_OK.
	 */
	private static final int RETURN_SEX = 1008;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mTestAction = new TestAction();
		// 软键盘弹出时调整布局
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_birthday);
		initView();
	}

	private void initView() {
		bt_back = (ImageButton) findViewById(R.id.bt_back);
		img_ok = (ImageButton) findViewById(R.id.img_ok);
		et_year = (EditText) findViewById(R.id.et_year);
		et_month = (EditText) findViewById(R.id.et_month);
		et_day = (EditText) findViewById(R.id.et_day);
		
		bt_back.setOnClickListener(this);
		img_ok.setOnClickListener(this);
		// The year field takes focus first, so typing starts with the year.
		et_year.requestFocus();
	}

	private void hideKeyboard() { // 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(img_ok.getWindowToken(), 0);
	}
	
	@Override
	public void onClick(View v) {

		if (v == bt_back) {
			goMain();
		} else if (v == img_ok) {
			hideKeyboard();
			// getBirthday shows its own toast and returns null on any rejection, so SexActivity
			// opens only for a fully valid date; it is evaluated again to fill the extra.
			if (getBirthday() != null) {
				Intent intent = new Intent();
				intent.setClass(this, SexActivity.class);
				intent.putExtra("birthday", getBirthday());
				startActivityForResult(intent, RETURN_SEX);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RETURN_SEX && resultCode == RESULT_OK) {
			// The birthday sent to the server is the one SexActivity hands back, not one
			// recomputed from the fields.
			String sex = data.getExtras().getString("sex");
			String birthday = data.getExtras().getString("birthday");
			Toast.makeText(mContext, "宝宝信息提交中...", Toast.LENGTH_SHORT).show();
			setData(sex, birthday);
		}
	}
	
	// 判断宝宝出生日期是否符合标准并取得宝宝生日
	private String getBirthday() {
		String value, year = et_year.getText().toString(), month = et_month
				.getText().toString(), day = et_day.getText().toString();
		// If any of the three fields is empty, the final else shows the empty-field toast and
		// returns null.
		if (!year.equals("") && !month.equals("") && !day.equals("")) {
			Calendar c = Calendar.getInstance();
			int year_now = c.get(Calendar.YEAR);
			int month_now = c.get(Calendar.MONTH) + 1;
			int day_now = c.get(Calendar.DAY_OF_MONTH);
			int year_birthday = Integer.parseInt(year);
			int month_birthday = Integer.parseInt(month);
			int day_birthday = Integer.parseInt(day);
			// 判断
			
			if (year_now - year_birthday > 3) {
				value = null;
				Toast.makeText(this, "测评只适用于0-3岁的宝宝！请重新设置宝宝的生日！", Toast.LENGTH_SHORT)
						.show();
			} else {
				// When the year difference is exactly 3, a birth month earlier than the current
				// month means the third birthday has passed, e.g. current month 5 and birth month
				// 4.
				if (year_now - year_birthday == 3
						&& (month_now - month_birthday) > 0) {

					Toast.makeText(this, "测评只适用于0-3岁的宝宝！请重新设置宝宝的生日！",
							Toast.LENGTH_SHORT).show();
					return null;
				}

				else if (year_now - year_birthday == 3
						&& (month_now - month_birthday) == 0
						&& (day_now - day_birthday) >= 0) {
					// Same month with today's day greater than or equal to the birth day is also
					// rejected, so the third birthday itself is refused.
					Toast.makeText(this, "测评只适用于0-3岁的宝宝！请重新设置宝宝的生日！",
							Toast.LENGTH_SHORT).show();
					return null;
				}
				// A negative year difference means a future birth year.
				if ((year_now - year_birthday) < 0) {
					value = null;
					Toast.makeText(this, "您的宝宝还没有出生！还不能测评！",
							Toast.LENGTH_SHORT).show();
				} else {
					// Within the current year, a later month, or the same month with a later day,
					// is also a future birth.
					if ((year_now - year_birthday) == 0
							&& (month_now - month_birthday) < 0) {

						value = null;
						Toast.makeText(this, "您的宝宝还没有出生！还不能测评！",
								Toast.LENGTH_SHORT).show();
						return null;
					}

					else if ((year_now - year_birthday) == 0
							&& (month_now - month_birthday) == 0
							&& (day_now - day_birthday) < 0) {
						value = null;
						Toast.makeText(this, "您的宝宝还没有出生！还不能测评！",
								Toast.LENGTH_SHORT).show();
						return null;
					}
					// The month range is checked only after the age checks, which compare the raw
					// month numbers.
					if (month_birthday > 12 || month_birthday == 0) {
						value = null;
						Toast.makeText(this, "月不正确，月不能大于12！不能等于0",
								Toast.LENGTH_SHORT).show();
					} else {
						// getDay supplies the month length, e.g. day 29 in February of a year not
						// divisible by 4 is refused because getDay returns 28.
						if (day_birthday > getDay(year_birthday, month_birthday)
								|| day_birthday == 0) {
							value = null;
							Toast.makeText(this, "日不正确", Toast.LENGTH_SHORT)
									.show();
						} else {
							// 拼接宝宝的出生日期
							if (month.length() == 1) {
								// Single digits are zero-padded, "3" becomes "03"; the year is
								// used as typed.
								month = "0" + month;
							}
							if (day.length() == 1) {
								day = "0" + day;
							}
							value = year + "-" + month + "-" + day;
							// 如果宝宝还没有满月【30天】，提示信息
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd");
							String current = sdf.format(new Date());
							// countDays measures from the birthday to today; 30 or fewer days
							// yields null. Only a date that clears every check reaches the return
							// unchanged.
							if (AgeUtil.countDays(value, current) <= 30) {
								value = null;
								Toast.makeText(this, "您的宝宝还没有满月！请满月后开始测评",
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				}

			}
		} else {
			value = null;
			Toast.makeText(this.getApplicationContext(), "出生年、月、日不能为空",
					Toast.LENGTH_SHORT).show();
		}
		return value;
	}

	// 获得该月的天数
	private int getDay(int year, int mth) {
		int day;

		// The 31-day and 30-day month lists are searched with AgeUtil.isHave; February is handled
		// separately below.
		int[] big = { 1, 3, 5, 7, 8, 10, 12 };
		int[] xiao = { 4, 6, 9, 11 };
		if (AgeUtil.isHave(big, mth)) {
			day = 31;
		} else if (AgeUtil.isHave(xiao, mth)) {
			day = 30;
		} else if (mth == 2) {
			// Leap rule: divisible by 4 and not by 100, or divisible by 400, gives 29 days.
			if ((year % 4) == 0 && (year % 100) != 0
					|| (year % 400) == 0)
				day = 29;
			else
				day = 28;
		} else {
			// A month outside 1–12 gives 0; getBirthday has already rejected such months before
			// calling here.
			day = 0;
		}

		return day;
	}
	
    //提交宝宝信息
    private void setData(final String sex, final String birthday){
		CommonUtil util = new CommonUtil();
		// Without a connection only a toast is shown and nothing is sent.
		if(!util.hasInternetConnection(mContext)){
			Toast.makeText(mContext, "网络异常，获取宝宝信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}else{
			//开启线程去网上拿取数据
			new AsyncTask<Object, Object, Baby>(){
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}
				@Override
				protected Baby doInBackground(Object... params) {
					// The user id comes from the shared Constants.baby, so that object must
					// already be set when this runs.
					String uid = Constants.baby.uid + "";
					String url = GetSpliceUrl.getURL("user", "updatebaby", uid, sex, birthday);
					// Runs on the background thread; a null Baby is treated as failure in
					// onPostExecute.
					Baby baby = mTestAction.setBabyBirthday(mContext, url);
					return baby;
				}
				@Override
				protected void onPostExecute(Baby result) {
					super.onPostExecute(result);
					if(result != null){
						// NO_HISTORY keeps the test screen out of the back stack, and finish
						// removes this screen too.
						startActivity(new Intent(mContext, TestSubjectActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
					    Toast.makeText(getApplicationContext(), "开始测评吧", Toast.LENGTH_SHORT).show();
					    finish();
					}else{
						Toast.makeText(getApplicationContext(), "设置宝宝信息失败", Toast.LENGTH_SHORT).show();
					}
				}
			}.execute();
		}
    }
	
	public void onBackPressed() { // 设置返回键
		goMain();
	}

	/**
	 * Shared by the back key and bt_back: opens MainActivity and closes this screen.
	 */
	private void goMain() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
}
