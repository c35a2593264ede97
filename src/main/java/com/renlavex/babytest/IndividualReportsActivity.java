/*
 * Shows a baby's development report in four tabs (motor, language, emotional, cognitive), built
 * from level, percentage and month strings passed as intent extras. onCreate reads the extras,
 * builds the views, opens on the motor tab and then registers a connectivity receiver. Each tab
 * switch sets the header through showRightView and the panel, percent text and progress ring
 * through showPic, which then starts threadTopic to load that tab's feedback. The loader thread
 * posts its list to the main-thread handler, which keeps it only if keyWordId still names the same
 * tab. The language, emotional and cognitive tabs need isVip, and language and cognitive also need
 * a minimum month.
 */
package com.renlavex.babytest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavex.babytest.adapter.IndividualReportsAdater;
import com.renlavex.babytest.base.Feedback;
import com.renlavex.babytest.base.Report;
import com.renlavex.babytest.model.CircleProgress;
import com.renlavex.babytest.util.BaseCommon;
import com.renlavex.babytest.util.CommonUtil;
import com.renlavex.babytest.util.Constants;
import com.renlavex.babytest.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人报告页
 */
public class IndividualReportsActivity extends UmengActivity implements View.OnClickListener {
	/**
	 * Replaced by a new adapter each time a non-empty feedback list arrives for the selected tab.
	 */
	private IndividualReportsAdater adapter;
	private Context mContext;
	private ImageButton iv_home, ivOverallDevelopment, ivIndividualReports, ivFutureTrends, ivAdvancedTraining, ivDongzuoFazhan,
			ivYuyanFazhan, ivQingxuFazhan, ivRenzhiFazhan;
	private RelativeLayout rlDongzuo, rlYuyan, rlQingxu, rlRenzhi, rlBg;
	private TextView tvHanziWord, tvYingwenWord, tvLevel, tvDengjiPingjia, tvPercent, tvDongzuo, tvYuyan, tvQingxu,
			tvRenzhi, tv_age, tvYuyanWord, tvQingxuWord, tvRenzhiWord;
	private ImageView ivYuyanClock,ivQingxuClock,ivRenzhiClock,ivPic;
	private CircleProgress progress;
	private ListView listView;
	private CommonUtil commonUtil;
	/**
	 * Raw extras: the level strings become grades through caseConversion, and the tr strings
	 * become the percent text and ring value in showPic.
	 */
	private String levelDz, levelRz, levelQx, levelYy, trAction, trCognitive, trMotion, trLanguage;
	/**
	 * Stays 0 when the "month" extra is missing or empty, so a VIP user then gets the age toast
	 * for both the language and cognitive tabs.
	 */
	private int month;
	private ToastUtil toastutil;
	private List<Feedback> feedback = new ArrayList<Feedback>();
	/** The keyword of the tab whose feedback the list is to show. */
	private String keyWordId;
	/**
	 * Read once in onCreate; the tab gating and judgeIsShow never re-check it.
	 */
	private boolean isVip=false;
	/**
	 * Copied from Constants.baby.bid in onCreate and passed to testFeedback with the month and
	 * keyword.
	 */
	public String bid;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private NetState netStateReceiver;

	/**
	 * Runs on the main thread, so the feedback, the adapter and the list are touched only there.
	 * what 0 is posted by threadTopic with the feedback of a tab's keyword (arg1); that of a tab
	 * no longer selected is dropped, and an empty or null result empties the list.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// arg1 holds the keyword as an int, so it is turned back into text to compare:
				// "75" is sent as 75 and read back as "75". A "72" result arriving after the user
				// switched to "75" fails the check.
				if (!keyWordId.equals(msg.arg1 + "")) {
					break;
				}
				// The field is replaced by the posted list, which may be null.
				feedback = (List<Feedback>) msg.obj;
				if (feedback != null && feedback.size() > 0) {
					adapter = new IndividualReportsAdater(mContext, feedback);
					listView.setAdapter(adapter);
				} else {
					listView.setAdapter(null);
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_query);
		mContext = this;
		commonUtil = new CommonUtil();
		toastutil = new ToastUtil();
		BaseCommon base=new BaseCommon();
		isVip=base.JudgeIsVip(mContext);
		bid = Constants.baby.bid;
		// getIntentValue must come first because initialization reads the levels, percentages and
		// month it fills.
		getIntentValue();
		initialization();
		// The receiver is registered only after initialization, whose opening showPic sets
		// keyWordId to "72", so a broadcast never reloads with an unset keyword.
		netStateReceiver = new NetState();
		IntentFilter filtNetState = new IntentFilter();
		filtNetState.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netStateReceiver, filtNetState);
		
	}
	
	/**
	 * Starts a new thread on every call, including each tab click and each connectivity broadcast;
	 * overlapping loads are not cancelled, but only the selected tab's feedback is shown.
	 */
	private void threadTopic(final String keyWordId) {
		// Set on the main thread before the loader starts, so the handler always compares against
		// the latest request.
		this.keyWordId = keyWordId;
		Thread thread = new Thread(new Runnable() {
			public void run() {
				Feedback fb = new Feedback();
				// Runs off the main thread; the list goes to the handler with its keyword.
				handler.sendMessage(handler.obtainMessage(0, Integer.parseInt(keyWordId), 0,
						fb.testFeedback(mContext, bid, month + "", keyWordId)));
			}
		});
		thread.start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception from unregistering is printed and swallowed so destruction still
		// completes.
		try {
			if (netStateReceiver != null) {
				unregisterReceiver(netStateReceiver);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getIntentValue() {

		// Expects the launching intent to carry extras; a missing key makes getString return null.
		levelDz = getIntent().getExtras().getString("level_dz");
		levelRz = getIntent().getExtras().getString("level_rz");
		levelQx = getIntent().getExtras().getString("level_qx");
		levelYy = getIntent().getExtras().getString("level_yy");

		trAction = getIntent().getExtras().getString("tr_action");
		trCognitive = getIntent().getExtras().getString("tr_cognitive");
		trMotion = getIntent().getExtras().getString("tr_motion");
		trLanguage = getIntent().getExtras().getString("tr_language");

		String month1 = getIntent().getExtras().getString("month");
		// Integer.valueOf throws NumberFormatException on non-numeric text, which would stop
		// onCreate.
		if(month1!=null&&!month1.equals("")){
			month = Integer.valueOf(month1);	
		}
	}

	private void initialization() {
		ivOverallDevelopment = (ImageButton) findViewById(R.id.iv_overall_development);
		ivIndividualReports = (ImageButton) findViewById(R.id.iv_individual_reports);
		ivFutureTrends = (ImageButton) findViewById(R.id.iv_future_trends);
		ivAdvancedTraining = (ImageButton) findViewById(R.id.iv_advanced_training);
		// The button for this page is only focused; it gets no click listener.
		commonUtil.setBtnFocus(ivIndividualReports);

		tvDongzuo = (TextView) findViewById(R.id.tv_dongzuo_grade);
		tvYuyan = (TextView) findViewById(R.id.tv_yuyan_grade);
		tvQingxu = (TextView) findViewById(R.id.tv_qingxu_grade);
		tvRenzhi = (TextView) findViewById(R.id.tv_renzhi_grade);

		Report report = new Report(mContext);
		tv_age = (TextView) findViewById(R.id.tv_age);
		// The age label comes from Report, not from the "month" extra used for gating.
		tv_age.setText(report.getAge() + "个月");
		ivDongzuoFazhan = (ImageButton) findViewById(R.id.iv_dongzuo_fazhan);
		ivYuyanFazhan = (ImageButton) findViewById(R.id.iv_yuyan_fazhan);
		ivQingxuFazhan = (ImageButton) findViewById(R.id.iv_qingxu_fazhan);
		ivRenzhiFazhan = (ImageButton) findViewById(R.id.iv_renzhi_fazhan);

		rlDongzuo = (RelativeLayout) findViewById(R.id.rl_dongzuo);
		rlYuyan = (RelativeLayout) findViewById(R.id.rl_yuyan);
		rlQingxu = (RelativeLayout) findViewById(R.id.rl_qingxu);
		rlRenzhi = (RelativeLayout) findViewById(R.id.rl_renzhi);

		rlBg = (RelativeLayout) findViewById(R.id.rl_bg);

		iv_home = (ImageButton) findViewById(R.id.iv_home);
		iv_home.setOnClickListener(this);
		tvHanziWord = (TextView) findViewById(R.id.tv_hanzi_word);
		tvYingwenWord = (TextView) findViewById(R.id.tv_yingwen_word);
		tvLevel = (TextView) findViewById(R.id.tv_level);
		tvDengjiPingjia = (TextView) findViewById(R.id.tv_dengji_pingjia);
		tvPercent = (TextView) findViewById(R.id.tv_percent);
		
		ivPic=(ImageView) findViewById(R.id.iv_pic);

		progress = (CircleProgress) findViewById(R.id.progress);
		listView = (ListView) findViewById(R.id.list_view);
		Drawable drawable = getResources().getDrawable(R.color.light_blue);
		listView.setSelector(drawable);
		
		tvYuyanWord = (TextView) findViewById(R.id.tv_yuyan_word);
		tvQingxuWord = (TextView) findViewById(R.id.tv_qingxu_word);
		tvRenzhiWord = (TextView) findViewById(R.id.tv_renzhi_word);
		
		ivYuyanClock = (ImageView) findViewById(R.id.iv_yuyan_clock);
		ivQingxuClock = (ImageView) findViewById(R.id.iv_qingxu_clock);
		ivRenzhiClock = (ImageView) findViewById(R.id.iv_renzhi_clock);
		
		// All four grades are filled even when judgeIsShow later hides three of them.
		showLevel(tvDongzuo,levelDz);
		showLevel(tvRenzhi,levelRz);
		showLevel(tvQingxu,levelQx);
		showLevel(tvYuyan,levelYy);
		
		if (isVip) {
			judgeIsShow(View.VISIBLE, View.GONE);
		} else {
			judgeIsShow(View.GONE, View.VISIBLE);
		}

		// Opens on the motor tab, which starts the first feedback load with keyword "72".
		showRightView(R.drawable.icon_dongzuo, R.color.test_dongzuo, "动作发展", "Motor development",levelDz,
				commonUtil.testEvaluate(levelDz));
		showPic(View.VISIBLE, View.GONE, View.GONE, View.GONE, trAction, "72");

		ivOverallDevelopment.setOnClickListener(this);

		ivFutureTrends.setOnClickListener(this);

		ivAdvancedTraining.setOnClickListener(this);
		
		ivDongzuoFazhan.setOnClickListener(this);

		ivYuyanFazhan.setOnClickListener(this);

		ivQingxuFazhan.setOnClickListener(this);

		ivRenzhiFazhan.setOnClickListener(this);

	}
	/**
	 * The first value applies to the grade texts and words of the three gated areas and the second
	 * to their clock icons; a VIP user sees grades, and anyone else sees clocks.
	 */
	private void judgeIsShow(int isPayMoney,int isNoPayMoney){
		tvYuyan.setVisibility(isPayMoney);
		tvQingxu.setVisibility(isPayMoney);
		tvRenzhi.setVisibility(isPayMoney);
		
		tvYuyanWord.setVisibility(isPayMoney);
		tvQingxuWord.setVisibility(isPayMoney);
		tvRenzhiWord.setVisibility(isPayMoney);
		
		ivYuyanClock.setVisibility(isNoPayMoney);
		ivQingxuClock.setVisibility(isNoPayMoney);
		ivRenzhiClock.setVisibility(isNoPayMoney);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_home) {
			// Home starts a fresh MainActivity and finishes this screen, the same as goMain.
			startActivity(new Intent(mContext, MainActivity.class));
			this.finish();
		} else if (id == R.id.iv_overall_development) {
			commonUtil.gotoActivity(mContext, TestReportActivity.class);
		} else if (id == R.id.iv_future_trends) {
			commonUtil.gotoActivity(mContext, FutureTrendsActivity.class);
		} else if (id == R.id.iv_advanced_training) {
			commonUtil.gotoActivity(mContext, AdvancedTrainingActivity.class);
		} else if (id == R.id.iv_dongzuo_fazhan) {
			showRightView(R.drawable.icon_dongzuo, R.color.test_dongzuo, "动作发展", "Motor development",levelDz,
					commonUtil.testEvaluate(levelDz));
			showPic(View.VISIBLE, View.GONE, View.GONE, View.GONE, trAction, "72");
		} else if (id == R.id.iv_yuyan_fazhan) {
			if (isVip) {
				// With month 18 the toast shows and the tab stays unchanged; from 19 the language
				// tab opens with keyword "75".
				if(month<19){
					toastutil.showTextToast(mContext, "宝宝年龄大于19个月后才可以显示，请耐心等待");
				}else{
					showRightView(R.drawable.icon_yuyan, R.color.test_yuyan, "语言发展", "Language Development",levelYy,
							commonUtil.testEvaluate(levelYy));
					showPic(View.GONE, View.VISIBLE, View.GONE, View.GONE, trLanguage, "75");
				}
			} else {
				// Non-VIP users get gotoBuyVip and the selected tab is left as it was.
				BaseCommon base = new BaseCommon();
				base.gotoBuyVip(mContext);
			}
		} else if (id == R.id.iv_qingxu_fazhan) {
			if (isVip) {
				showRightView(R.drawable.icon_qingxu, R.color.test_qingxu, "情绪发展", "Emotional development",levelQx,
						commonUtil.testEvaluate(levelQx));
				showPic(View.GONE, View.GONE, View.VISIBLE, View.GONE, trMotion, "73");
			} else {
				BaseCommon base = new BaseCommon();
				base.gotoBuyVip(mContext);
			}
		} else if (id == R.id.iv_renzhi_fazhan) {
			if (isVip) {
				// A VIP user sees the cognitive tab from month 5 onward; below that only the toast
				// shows.
				if(month<5){
					toastutil.showTextToast(mContext, "宝宝年龄大于5个月后才可以显示，请耐心等待");
				}else{
					showRightView(R.drawable.icon_renzhi, R.color.test_renzhi, "认知发展", "Cognitive Development",levelRz,
							commonUtil.testEvaluate(levelRz));
					showPic(View.GONE, View.GONE, View.GONE, View.VISIBLE, trCognitive, "74");
				}
			} else {
				BaseCommon base = new BaseCommon();
				base.gotoBuyVip(mContext);
			}
		}
	}

	/**
	 * If caseConversion gives null or empty text, the view keeps its current text.
	 */
	private void showLevel(TextView tv, String level) {
		String grade = commonUtil.caseConversion(level);
		if(grade!=null&&!grade.equals("")){
			tv.setText(grade);	
		}
	}

	private void showRightView(int drawable, int color, String word, String yingwen, String level, String evaluate) {
		ivPic.setBackgroundResource(drawable);
		rlBg.setBackgroundResource(color);
		tvHanziWord.setText(word);
		tvYingwenWord.setText(yingwen);
		showLevel(tvLevel, level);
		// The evaluation text is shown after a separator, beside the grade filled by showLevel.
		tvDengjiPingjia.setText("  |  " + evaluate);
	}

	/**
	 * level is a tr percentage string, not a grade; keyWordId selects which feedback to load.
	 */
	private void showPic(int dongzuoVisibility, int yuyanVisibility, int qingxuVisibility, int renzhiVisibility, String level, String keyWordId) {
		// Exactly one of the four panels is passed View.VISIBLE by each caller.
		rlDongzuo.setVisibility(dongzuoVisibility);
		rlYuyan.setVisibility(yuyanVisibility);
		rlQingxu.setVisibility(qingxuVisibility);
		rlRenzhi.setVisibility(renzhiVisibility);

		// The same string gives both the shown percent text and the integer that drives the ring.
		tvPercent.setText(commonUtil.digitalConversion(level)+ "%");

		int percent = commonUtil.percentValue(level);
		progress.setMainProgress(percent);

		// Starting the load last means each tab switch also resets keyWordId, so replies for
		// earlier tabs are ignored.
		threadTopic(keyWordId);
	}

	@Override
	public void onBackPressed() {
		// Back returns to MainActivity instead of the previous screen.
		goMain();
	}

	private void goMain() {
		Intent intent = new Intent();
		intent.setClass(mContext, MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Inner receiver that reacts to CONNECTIVITY_ACTION broadcasts while the activity is
	 * registered.
	 */
	class NetState extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Uses the activity's mContext rather than the context passed in.
			ConnectivityManager connectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				if (networkInfo != null && networkInfo.isConnected()) {
					// Reloads the feedback of the tab showing (motor, "72", at first).
					threadTopic(keyWordId);
				}
			} else {
				// With no active connected network, nonConnectShowToast is called and nothing is
				// reloaded.
				nonConnectShowToast(mContext);
			}
		}
	}
}
