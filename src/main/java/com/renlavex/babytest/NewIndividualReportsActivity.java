/*
 * Shows one baby's per-area development report (motor, language, cognitive, emotional) on a
 * focus-driven TV screen. onCreate reads the latest report from static fields of
 * TestReportActivity, then setView finds the views and preselects the motor area. After that,
 * focusing an area button fills the right panel, swaps the button images, sets the percent text
 * and starts a background fetch of that area's feedback. The fetch result comes back through
 * handler, which fills the list only if it belongs to the area still selected. Non-VIP users get a
 * second left panel and different focus routes.
 */
package com.renlavex.babytest;

import android.content.Context;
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
import com.renlavex.babytest.util.BaseCommon;
import com.renlavex.babytest.util.CommonUtil;
import com.renlavex.babytest.util.Constants;
import com.renlavex.babytest.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NewIndividualReportsActivity extends UmengActivity implements View.OnClickListener, View.OnFocusChangeListener {
	private Context mContext;
	private ImageButton ivDongzuo;
	private ImageButton ivYuyan;
	private ImageButton ivQingxu;
	private ImageButton ivRenzhi;
	private ImageButton ibSingleReport;
	private ImageButton ibTraining;
	private ImageButton ibFutureTrend;
	private ImageButton ibHistoryReport;
	private ImageButton ivHome;
	private ImageButton ivBecomeVip;
	private TextView tvAge;
	private TextView tvLevel;
	private TextView tvDengjiPingjia;
	private TextView tvPercent;
	private TextView tvHanziWord;
	private TextView tvYingwenWord;
	private ImageView ivPic;
	private RelativeLayout rlBg;
	private RelativeLayout rlLeft;
	private RelativeLayout rlLeft2;
	private ListView listView;

	/**
	 * Grade codes copied from TestReportActivity; each feeds both the grade label and the
	 * evaluation text of its area.
	 */
	private String levelDz;
	private String levelRz;
	private String levelQx;
	private String levelYy;

	/**
	 * Per-area values from the report; showPic turns the selected one into the percent label.
	 */
	private String trAction;
	private String trCognitive;
	private String trMotion;
	private String trLanguage;
	public String bid;

	private IndividualReportsAdater adapter;
	private List<Feedback> feedback = new ArrayList<Feedback>();
	/** The keyword of the category whose feedback the list is to show. */
	private String keyWordId;

	/**
	 * Read once in onCreate, so a VIP purchase made elsewhere only shows after the activity is
	 * created again.
	 */
	private boolean isVip = false;
	private ToastUtil toastutil;
	private CommonUtil commonUtil;
	/**
	 * Stays 0 when the report age is null or empty, so the language (19) and cognitive (5) month
	 * checks both fail and only show a toast.
	 */
	private int month;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.individual_reports);
		mContext = this;
		toastutil = new ToastUtil();
		commonUtil = new CommonUtil();
		isVip = new BaseCommon().JudgeIsVip(mContext);
		bid = Constants.baby.bid;
		// Must run before setView, because setView's initial motor display uses levelDz and
		// trAction loaded here.
		getIntentValue();
		setView();
	}

	private void getIntentValue() {

		levelDz = TestReportActivity.levelDz;
		levelRz = TestReportActivity.levelRz;
		levelQx = TestReportActivity.levelQx;
		levelYy = TestReportActivity.levelYy;

		// The static report must already be set; a null value fails on the first getter.
		Report report = TestReportActivity.report;
		trAction = report.getActionlevel();
		trCognitive = report.getCognitivelevel();
		trMotion = report.getMotionlevel();
		trLanguage = report.getLanguagelevel();

		// The age must be empty, null or a plain integer string; any other text makes
		// Integer.valueOf throw NumberFormatException.
		String monthValue = report.getAge();
		if (monthValue != null && !monthValue.equals(""))
			month = Integer.valueOf(monthValue);

	}

	private void setView() {
		ivDongzuo = (ImageButton) findViewById(R.id.ib_dongzuo);
		ivYuyan = (ImageButton) findViewById(R.id.ib_yuyan);
		ivQingxu = (ImageButton) findViewById(R.id.ib_qingxu);
		ivRenzhi = (ImageButton) findViewById(R.id.ib_renzhi);
		ibSingleReport = (ImageButton) findViewById(R.id.ib_single_report);
		ibTraining = (ImageButton) findViewById(R.id.ib_training);
		ibFutureTrend = (ImageButton) findViewById(R.id.ib_future_trend);
		ibHistoryReport = (ImageButton) findViewById(R.id.ib_history_report);
		ivHome = (ImageButton) findViewById(R.id.iv_home);
		ivBecomeVip = (ImageButton) findViewById(R.id.iv_become_vip);
		tvAge = (TextView) findViewById(R.id.tv_age);
		tvLevel = (TextView) findViewById(R.id.tv_level);
		tvDengjiPingjia = (TextView) findViewById(R.id.tv_dengji_pingjia);
		tvPercent = (TextView) findViewById(R.id.tv_percent);
		tvHanziWord = (TextView) findViewById(R.id.tv_hanzi_word);
		tvYingwenWord = (TextView) findViewById(R.id.tv_yingwen_word);
		ivPic = (ImageView) findViewById(R.id.iv_pic);
		rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
		listView = (ListView) findViewById(R.id.list_view);
		rlLeft = (RelativeLayout) findViewById(R.id.rl_left);
		rlLeft2 = (RelativeLayout) findViewById(R.id.rl_left_2);

		// The age label comes from a Report built from the context, not from the static report
		// used for month.
		Report report = new Report(mContext);
		tvAge.setText(report.getAge() + "\n月龄");

		// Motor development is preselected for every user, VIP or not, with the main left panel
		// shown and keyword "72" fetched.
		ibSingleReport.setImageResource(R.drawable.ib_single_report_selected);

		commonUtil.setBtnFocus(ibSingleReport);
		showRightView(R.drawable.icon_dongzuo, R.color.test_dongzuo, "动作发展", "Motor development", levelDz,
				commonUtil.testEvaluate(levelDz));
		showView(R.drawable.curve_control_dongzuo, R.drawable.curve_control_yuyan_normal,
				R.drawable.curve_control_renzhi_normal, R.drawable.curve_control_qingxu_normal);
		showView(View.VISIBLE, View.GONE);
		showPic(trAction, "72");

		ivDongzuo.setOnFocusChangeListener(this);
		ivYuyan.setOnFocusChangeListener(this);
		ivQingxu.setOnFocusChangeListener(this);
		ivRenzhi.setOnFocusChangeListener(this);
		ibTraining.setOnClickListener(this);
		ibFutureTrend.setOnClickListener(this);
		ibHistoryReport.setOnClickListener(this);
		ivHome.setOnClickListener(this);
		ivBecomeVip.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each branch reacts only when its button gains focus; losing focus changes nothing, so
		// the last selected area stays on screen.
		if (v == ivDongzuo) {
			if (hasFocus) {
				if (isVip) {
					showView(View.VISIBLE, View.GONE);
					showRightView(R.drawable.icon_dongzuo, R.color.test_dongzuo, "动作发展", "Motor development", levelDz,
							commonUtil.testEvaluate(levelDz));
					showView(R.drawable.curve_control_dongzuo, R.drawable.curve_control_yuyan_normal,
							R.drawable.curve_control_renzhi_normal, R.drawable.curve_control_qingxu_normal);
					showPic(trAction, "72");
				} else
					showView(View.VISIBLE, View.GONE);
			}
		} else if (v == ivYuyan) {
			// 判断是否是VIP
			if (hasFocus) {
				if (isVip) {
					showView(View.VISIBLE, View.GONE);
					// 判断月龄
					if (month < 19)
						toastutil.showTextToast(mContext, "宝宝年龄大于19个月后才可以显示，请耐心等待");
					else {
						showRightView(R.drawable.icon_yuyan, R.color.test_yuyan, "语言发展", "Language Development", levelYy,
								commonUtil.testEvaluate(levelYy));
						showView(R.drawable.curve_control_dongzuo_normal, R.drawable.curve_control_yuyan,
								R.drawable.curve_control_renzhi_normal, R.drawable.curve_control_qingxu_normal);
						showPic(trLanguage, "75");
					}
				} else
					showView(View.GONE, View.VISIBLE);
			}
		} else if (v == ivRenzhi) {
			// 判断是否是VIP
			if (hasFocus) {
				if (isVip) {
					showView(View.VISIBLE, View.GONE);
					// 判断月龄
					if (month < 5)
						toastutil.showTextToast(mContext, "宝宝年龄大于5个月后才可以显示，请耐心等待");
					else {
						showRightView(R.drawable.icon_renzhi, R.color.test_renzhi, "认知发展", "Cognitive Development", levelRz,
								commonUtil.testEvaluate(levelRz));
						showView(R.drawable.curve_control_dongzuo_normal, R.drawable.curve_control_yuyan_normal,
								R.drawable.curve_control_renzhi, R.drawable.curve_control_qingxu_normal);
						showPic(trCognitive, "74");
					}
				} else {
					showView(View.GONE, View.VISIBLE);
				}
			}
		} else if (v == ivQingxu) {
			// 判断是否是VIP
			if (hasFocus) {
				if (isVip) {
					showView(View.VISIBLE, View.GONE);
					showRightView(R.drawable.icon_qingxu, R.color.test_qingxu, "情绪发展", "Emotional development", levelQx,
							commonUtil.testEvaluate(levelQx));
					showView(R.drawable.curve_control_dongzuo_normal, R.drawable.curve_control_yuyan_normal,
							R.drawable.curve_control_renzhi_normal, R.drawable.curve_control_qingxu);
					showPic(trMotion, "73");
				} else {
					showView(View.GONE, View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Shows one of the two left panels and routes DPAD-down from the four area buttons to
	 * whichever is visible: the become-VIP button or the feedback list.
	 */
	private void showView(int leftVisibility, int left2Visibility) {
		rlLeft.setVisibility(leftVisibility);
		rlLeft2.setVisibility(left2Visibility);
		if (left2Visibility == View.VISIBLE) {
			ivDongzuo.setNextFocusDownId(R.id.iv_become_vip);
			ivYuyan.setNextFocusDownId(R.id.iv_become_vip);
			ivQingxu.setNextFocusDownId(R.id.iv_become_vip);
			ivRenzhi.setNextFocusDownId(R.id.iv_become_vip);
			// Only set in the VIP-prompt case; going up from the become-VIP button always lands on
			// the cognitive button.
			ivBecomeVip.setNextFocusUpId(R.id.ib_renzhi);
		} else {
			ivDongzuo.setNextFocusDownId(R.id.list_view);
			ivYuyan.setNextFocusDownId(R.id.list_view);
			ivQingxu.setNextFocusDownId(R.id.list_view);
			ivRenzhi.setNextFocusDownId(R.id.list_view);
		}
	}

	@Override
	public void onClick(View v) {
		// The three report-navigation buttons each log two "report_detail" events, a shared one
		// and their own, before opening the target screen.
		if (v == ibTraining) {
			MobclickAgent.onEvent(mContext, "report_detail", "单项报告");
			MobclickAgent.onEvent(mContext, "report_detail", "训练");
			commonUtil.gotoActivity(mContext, AdvancedTrainingNewActivity.class);
		} else if (v == ibFutureTrend) {
			MobclickAgent.onEvent(mContext, "report_detail", "单项报告");
			MobclickAgent.onEvent(mContext, "report_detail", "未来趋势");
			commonUtil.gotoActivity(mContext, NewFutureTrendsActivity.class);
		} else if (v == ibHistoryReport) {
			MobclickAgent.onEvent(mContext, "report_detail", "单项报告");
			MobclickAgent.onEvent(mContext, "report_detail", "历史记录");
			commonUtil.gotoActivity(mContext, TestHistoryReportListNewActivity.class);
		} else if (v == ivHome) {
			finish();
		} else if (v == ivBecomeVip) {
			MobclickAgent.onEvent(mContext, "report_buy_vip");
			new BaseCommon().gotoBuyVip(mContext);
		}

	}

	/**
	 * Takes one image per area button; callers pass the highlighted image for the selected area
	 * and the "_normal" image for the other three.
	 */
	private void showView(int drawDz, int drawYy, int drawRz, int drawQx) {
		ivDongzuo.setImageResource(drawDz);
		ivYuyan.setImageResource(drawYy);
		ivRenzhi.setImageResource(drawRz);
		ivQingxu.setImageResource(drawQx);
	}

	/**
	 * Fills the right panel with the area's icon, background colour, Chinese and English titles,
	 * grade and the evaluation text after a " | " separator.
	 */
	private void showRightView(int drawable, int color, String word, String yingwen, String level, String evaluate) {
		ivPic.setBackgroundResource(drawable);
		System.out.println("color :" + color);
		rlBg.setBackgroundResource(color);
		tvHanziWord.setText(word);
		tvYingwenWord.setText(yingwen);
		showLevel(tvLevel, level);
		tvDengjiPingjia.setText(" | " + evaluate);
	}

	/**
	 * Leaves the old grade text in place when caseConversion returns null or empty.
	 */
	private void showLevel(TextView tv, String level) {
		String grade = commonUtil.caseConversion(level);
		if (grade != null && !grade.equals(""))
			tv.setText(grade);
	}

	private void showPic(String level, String keyWordId) {
		tvPercent.setText(commonUtil.digitalConversion(level) + "%");
		threadTopic(keyWordId);
	}

	/**
	 * keyWordId is stored on the UI thread before the worker starts, so handler can check results
	 * against the latest selection.
	 */
	private void threadTopic(final String keyWordId) {
		this.keyWordId = keyWordId;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The list goes to the handler with its keyword; only the selected one is shown.
				handler.sendMessage(handler.obtainMessage(0, Integer.parseInt(keyWordId), 0,
						new Feedback().testFeedback(mContext, bid, month + "", keyWordId)));
			}
		}).start();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Drops results from an earlier selection: after a quick move from "72" to "74", a
				// late message with arg1 72 gives "72", which does not equal "74", so it is
				// skipped.
				if (!keyWordId.equals(msg.arg1 + "")) {
					break;
				}
				feedback = (List<Feedback>) msg.obj;
				// A null or empty result clears the list instead of leaving the previous area's
				// feedback on screen.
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
}
