/*
 * Shows a baby's development test results: a header for one selected report and a line chart over
 * a block of up to six reports. onCreate reads the VIP flag, the baby's age in months, a saved
 * status and position, and screen-based scale factors, then registers a connectivity receiver.
 * Each time a connection is reported, threadReport fetches all reports on a worker thread and
 * posts message 0. The handler picks the report, fills the header texts and four bar heights, then
 * builds the chart arrays through showReportNewView, arrayValue and showView. The category buttons
 * redraw the chart from the same arrays.
 */
package com.renlavex.babytest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavex.babytest.base.Report;
import com.renlavex.babytest.model.ChartView1080;
import com.renlavex.babytest.model.ChartView1080Hight;
import com.renlavex.babytest.model.ChartView720;
import com.renlavex.babytest.util.BabyUtil;
import com.renlavex.babytest.util.BaseCommon;
import com.renlavex.babytest.util.CommonUtil;
import com.renlavex.babytest.util.Constants;
import com.renlavex.babytest.util.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportChartActivity extends UmengActivity implements View.OnClickListener {

	private Context mContext;
	private Report report;
	private CommonUtil commonUtil;
	private ImageButton iv_home;
	private LinearLayout linearLayout;
	private ChartView720 chartView720;
	private ChartView1080 chartView1080;
	private ChartView1080Hight chartView1080Hight;
	/**
	 * Six x-axis month labels for the chart; arrayValue overwrites slots but never clears them
	 * between calls.
	 */
	private int mth[] = new int[6];
	private List<Report> reportList = new ArrayList<Report>();
	/**
	 * Per-category chart values, one entry per report in the current block up to the selected one;
	 * rebuilt by arrayValue.
	 */
	private int dongzuo[];
	private int renzhi[];
	private int yuyan[];
	private int qingxu[];
	private ImageButton ibDongzuo;
	private ImageButton ibQingxu;
	private ImageButton ibRenzhi;
	private ImageButton ibYuyan;
	private View vDongzuo;
	private View vRenzhi;
	private View vYuyan;
	private View vQingxu;
	private TextView tvGrade;
	private TextView tvGradeDescription;
	private TextView tvDescriptionTitle;
	private TextView tvDescription;
	private TextView tvExtraAge;
	private TextView tvTestAge;
	/**
	 * Scale applied to each level before it becomes a chart value; set from screen height in
	 * getIntentData.
	 */
	private float multiple;
	/**
	 * Starts as the baby's current age in months and is replaced by the age of the shown report
	 * once reports load.
	 */
	private int currentMonth = 0;
	private boolean isVip = false;
	private ImageView ivSanjiao;
	private RelativeLayout rlLingxian;
	private RelativeLayout rlRenzhi;
	private RelativeLayout rlYuyan;
	private RelativeLayout rlGrade;
	private RelativeLayout rlPingji;
	private ImageView ivExtraAge;
	private String levelDz;
	private String levelRz;
	private String levelQx;
	private String levelYy;
	private String status;
	/**
	 * Index into reportList of the report to show, first read from shared preferences.
	 */
	private int pos = 0;
	private float plasticParameter;// 图表修正的数值
	private TextView tvLingxianPercent;

	private ImageButton btnTdb;
	private ImageButton btnFtt;
	private ImageButton btnAtt;
	
	private NetState netStateReceiver;
	
	class NetState extends BroadcastReceiver {
		 
        @Override
        public void onReceive(Context context, Intent intent) {
            
            
            // Reports are loaded only from here, each time the broadcast shows an active
            // connection; without one a toast is shown and nothing is fetched.
            ConnectivityManager conn_manager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);    
            NetworkInfo activeNetInfo = conn_manager.getActiveNetworkInfo();	//获取可用的网络
            if (activeNetInfo == null || !activeNetInfo.isConnected()) {
                nonConnectShowToast(mContext);
            } else {
                if (activeNetInfo != null && activeNetInfo.isConnected()) {
                	threadReport();
                }
            }   
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_report_chart);
		mContext = this;
		commonUtil = new CommonUtil();
		report = new Report(mContext);
		isVip = new BaseCommon().JudgeIsVip(mContext);
		currentMonth = BabyUtil.getBabyAgeOfMonth(mContext,Constants.baby.birthday);
		getIntentData();
		initialization();
		
		netStateReceiver = new NetState();
		IntentFilter filterNetState = new IntentFilter();
		filterNetState.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registering for CONNECTIVITY_ACTION is what triggers the first report load; that
		// broadcast is sticky, so the current state is normally delivered right after
		// registration.
		registerReceiver(netStateReceiver, filterNetState);
		
	}

	private void getIntentData() {
		// Values come from shared preferences: element 0 is the status string and element 1 the
		// saved report position.
		Object obj[] = commonUtil.getSharedPref(mContext);
		status = (String) obj[0];
		pos = (Integer) obj[1];

		DisplayMetrics dis = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dis);
		int height = dis.heightPixels;
		// Branches are checked from the top, so the 1032 branch covers only heights 1032 to 1079.
		// A 720-pixel-high screen gets multiple 2.3 and plasticParameter 1. Below 500 pixels both
		// stay 0, which makes every chart value 0.
		if (height >= 1080) {
			multiple = 3;
			plasticParameter = 0.7f;
		} else if (height >= 1032) {
			multiple = 4;
			plasticParameter = 1.5f;
		} else if (height >= 500) {
			multiple = 2.3f;
			plasticParameter = 1f;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (netStateReceiver != null) {
				unregisterReceiver(netStateReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showLineChart(int which) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// At medium density (160 dpi) or lower, the width picks the view: ChartView720 below 1500
		// pixels, otherwise ChartView1080. Any higher density gets ChartView1080Hight. Each
		// receives the same four arrays, the month labels and the category index.
		if (dm.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {

			if (width < 1500) {
				chartView720 = new ChartView720(mContext, which, dongzuo, renzhi, qingxu, yuyan, isVip, mth);
				linearLayout.addView(chartView720);
			} else {
				chartView1080 = new ChartView1080(mContext, which, dongzuo, renzhi, qingxu, yuyan, isVip, mth);
				linearLayout.addView(chartView1080);
			}
		} else {
			chartView1080Hight = new ChartView1080Hight(mContext, which, dongzuo, renzhi, qingxu, yuyan, isVip, mth);
			linearLayout.addView(chartView1080Hight);
		}
	}
	
	private void threadReport() {
		new Thread(new Runnable() {
			public void run() {
				// Runs off the UI thread; the list is assigned here and then read in the handler
				// on the UI thread after message 0.
				reportList = report.getTestAllByUser(Constants.baby.uid,Constants.baby.bid);
				handler.sendMessage(handler.obtainMessage(0));
			}
		}).start();
	}

	private void initialization() {
		linearLayout = (LinearLayout) findViewById(R.id.ll_bar_chart);
		ibDongzuo = (ImageButton) findViewById(R.id.btn_dongzuo);
		ibQingxu = (ImageButton) findViewById(R.id.btn_qingxu);
		ibRenzhi = (ImageButton) findViewById(R.id.btn_renzhi);
		ibYuyan = (ImageButton) findViewById(R.id.btn_yuyan);
		iv_home = (ImageButton) findViewById(R.id.iv_home);

		btnTdb = (ImageButton) findViewById(R.id.iv_individual_reports);
		btnFtt = (ImageButton) findViewById(R.id.iv_future_trends);
		btnAtt = (ImageButton) findViewById(R.id.iv_advanced_training);
		ivOverallDevelopment = (ImageButton) findViewById(R.id.iv_overall_development);
		commonUtil.setBtnFocus(ivOverallDevelopment);
		ivSanjiao = (ImageView) findViewById(R.id.iv_sanjiao);

		tvTestAge = (TextView) findViewById(R.id.tv_test_age);
		tvExtraAge = (TextView) findViewById(R.id.tv_extra_age);
		ivExtraAge = (ImageView) findViewById(R.id.iv_extra_age);

		rlLingxian = (RelativeLayout) findViewById(R.id.rl_lingxian);
		rlGrade = (RelativeLayout) findViewById(R.id.rl_grade);
		rlPingji = (RelativeLayout) findViewById(R.id.rl_pingji);
		rlYuyan = (RelativeLayout) findViewById(R.id.rl_yuyan);
		rlRenzhi = (RelativeLayout) findViewById(R.id.rl_renzhi);

		tvDescriptionTitle = (TextView) findViewById(R.id.tv_description_title);
		tvDescription = (TextView) findViewById(R.id.tv_description);
		tvLingxianPercent = (TextView) findViewById(R.id.tv_lingxian_percent);
		tvGrade = (TextView) findViewById(R.id.tv_grade);
		tvGradeDescription = (TextView) findViewById(R.id.tv_grade_description);

		vDongzuo = findViewById(R.id.bg_dongzuo);
		vYuyan = findViewById(R.id.bg_yuyan);
		vQingxu = findViewById(R.id.bg_qingxu);
		vRenzhi = findViewById(R.id.bg_renzhi);

		ivOverallDevelopment.setNextFocusDownId(R.id.btn_dongzuo);
		

		if (isVip) {
			tvExtraAge.setVisibility(View.VISIBLE);
			ivExtraAge.setVisibility(View.GONE);
		} else {
			tvExtraAge.setVisibility(View.GONE);
			ivExtraAge.setVisibility(View.VISIBLE);
		}

		iv_home.setOnClickListener(this);
		btnTdb.setOnClickListener(this);
		btnFtt.setOnClickListener(this);
		btnAtt.setOnClickListener(this);
		ibDongzuo.setOnClickListener(this);
		ibYuyan.setOnClickListener(this);
		ibQingxu.setOnClickListener(this);
		ibRenzhi.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_home:
			goMain(); // 返回首页
			break;
		// Passes the four level letters, the four raw category scores of the shown report and its
		// age, then closes this screen without a transition animation.
		case R.id.iv_individual_reports:
			Intent intent = new Intent(this, IndividualReportsActivity.class);
			intent.putExtra("level_dz", levelDz);
			intent.putExtra("level_rz", levelRz);
			intent.putExtra("level_qx", levelQx);
			intent.putExtra("level_yy", levelYy);
			intent.putExtra("tr_action", report.getActionlevel());
			intent.putExtra("tr_cognitive", report.getCognitivelevel());
			intent.putExtra("tr_motion", report.getMotionlevel());
			intent.putExtra("tr_language", report.getLanguagelevel());
			intent.putExtra("month", report.getAge());
			startActivity(intent);
			finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.iv_future_trends:
			commonUtil.gotoActivity(mContext, FutureTrendsActivity.class);
			break;
		case R.id.iv_advanced_training:
			commonUtil.gotoActivity(mContext, AdvancedTrainingActivity.class);
			break;
		// btn_dongzuo maps to 1, btn_yuyan to 2, btn_renzhi to 3 and btn_qingxu to 4; the index is
		// passed as which to the chart view.
		case R.id.btn_dongzuo:
			showView(1);
			break;
		case R.id.btn_yuyan:
			showView(2);
			break;
		case R.id.btn_renzhi:
			showView(3);
			break;
		case R.id.btn_qingxu:
			showView(4);
			break;
		default:
			break;
		}
	}

	private void showView(int which) {
		linearLayout.removeAllViews();
		showLineChart(which);
	}

	private void showBg(String level) {
		// Null or empty levels leave all texts and colors unchanged. Letters "a" to "e" map to
		// colors test_level_5 down to test_level_1 with the matching triangle; any other letter
		// updates the texts but keeps the colors.
		if(level!=null&&!level.equals("")){
			tvGrade.setText(commonUtil.caseConversion(level));
			tvGradeDescription.setText(" | "+commonUtil.testEvaluate(level));
			String[] biaoxian = commonUtil.testBiaoxian(mContext, level);
			tvDescriptionTitle.setText(biaoxian[0]);
			tvDescription.setText(biaoxian[1]);
			if (level.equals("a")) {
				showColor(R.color.test_level_5, R.drawable.sanjiao_a);
			} else if (level.equals("b")) {
				showColor(R.color.test_level_4, R.drawable.sanjiao_b);
			} else if (level.equals("c")) {
				showColor(R.color.test_level_3, R.drawable.sanjiao_c);
			} else if (level.equals("d")) {
				showColor(R.color.test_level_2, R.drawable.sanjiao_d);
			} else if (level.equals("e")) {
				showColor(R.color.test_level_1, R.drawable.sanjiao_e);
			}
		}
	}

	private void setHeight(View view, int height) {
		// Bar width is fixed at 48dp and height is the value plus 30dp, so a level of 0 still
		// shows a 30dp stub pinned to the parent's bottom. A value of 40 gives a 70dp bar.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(new DPIUtil().dip2px(this, 48), new DPIUtil().dip2px(this, height + 30));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		view.setLayoutParams(params);
	}

	private void showColor(int color, int drawable) {
		rlLingxian.setBackgroundResource(color);
		rlPingji.setBackgroundResource(color);
		rlGrade.setBackgroundResource(color);
		ivSanjiao.setBackgroundResource(drawable);
	}

	/**
	 * Finds which block of six reports holds pos and passes that block index to arrayValue. With
	 * 14 reports, pos 5 gives block 0, pos 7 and pos 11 give block 1, and pos 13, past the last
	 * full block, gives block 2. With fewer than six reports the block is 0.
	 */
	private void showReportNewView(int size, int pos, boolean isVip) {
		int groups = 0;
		int group = 0;
		if (size >= 6) {
			groups = size / 6;
			if (pos + 1 <= groups * 6) {
				group = (pos + 1) / 6;
				if (group > 0 && (pos + 1) % 6 == 0) {
					arrayValue(pos, group - 1);
				} else {
					arrayValue(pos, group);
				}
			} else {
				arrayValue(pos, groups);
			}
		} else {
			arrayValue(pos, 0);
		}
	}

	private void arrayValue(int pos, int group) {
		// i is pos modulo 6 plus one: the number of reports in the block up to and including the
		// selected one, so pos 7 gives i = 2 and two points.
		int i = pos - (pos / 6) * 6 + 1;
		dongzuo = new int[i];
		renzhi = new int[i];
		yuyan = new int[i];
		qingxu = new int[i];
		for (int j = 0; j < i; j++) {
			if (group * 6 + j < reportList.size()) {
				// With multiple 1 the age becomes age*100, so dividing by 100 gives back the
				// month: "8" becomes 800 and then 8.
				mth[j] = calculateHeight(reportList.get(group * 6 + j).getAge(), 1) / 100;
			}
		}

		// When fewer than six reports are shown, the labels from the last shown report onward
		// continue one month at a time. With i = 2 and ages 7 and 8, the labels are 7, 8, 9, 10,
		// 11, 12.
		if (i < 6 && group * 6 + i - 1 < reportList.size()) {
			int mon = calculateHeight(reportList.get(group * 6 + i - 1).getAge(), 1) / 100;
			for (int j = i - 1; j < 6; j++) {
				mth[j] = mon++;
			}
		}

		// Each chart value is a level times multiple times 100, rounded; entries whose index falls
		// past the list end stay 0.
		for (int j = 0; j < i; j++) {
			if (group * 6 + j < reportList.size()) {
				dongzuo[j] = calculateHeight(reportList.get(group * 6 + j).getActionlevel(), multiple);
				System.out.println("dongzuo[i] :" + dongzuo[j]);
				qingxu[j] = calculateHeight(reportList.get(group * 6 + j).getMotionlevel(), multiple);
				renzhi[j] = calculateHeight(reportList.get(group * 6 + j).getCognitivelevel(), multiple);
				yuyan[j] = calculateHeight(reportList.get(group * 6 + j).getLanguagelevel(), multiple);
			}
		}
		showView(1); // 在动作下，显示统计图
	}

	/**
	 * Null or empty input gives 0; other text must parse as a float or parseFloat throws
	 * NumberFormatException. With multiple 3, "0.85" gives 255.
	 */
	private int calculateHeight(String result, float multiple) {

		int num = 0;
		if (result != null && !result.equals("")) {
			float fl = Float.parseFloat(result);
			num = Math.round(fl * multiple * 100);
		}
		return num;
	}

	/**
	 * Created on the UI thread with the activity, so handleMessage runs there and may touch views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (reportList != null && reportList.size() > 0) {
					// In "current" mode at position 0, the report whose age equals the baby's
					// current age is chosen. If none matches, report stays the one built in
					// onCreate and pos stays 0.
					if (status.equals("current") && pos == 0) {
						for (int i = 0; i < reportList.size(); i++) {
							String month = reportList.get(i).getAge();
							if (month != null && !month.equals("")) {
								int reportMonth = Integer.valueOf(month);
								if (currentMonth == reportMonth) {
									pos = i;
									report = reportList.get(pos);
									break;
								}
							}
						}
					} else {
						// Otherwise the saved position is used directly as an index into the list.
						report = reportList.get(pos);
						if (report.getAge() != null && !report.getAge().equals("")) {
							currentMonth = Integer.valueOf(report.getAge());
						}
					}
					System.out.println("report :" + report);
					report.setReportValue(mContext, report);
					String age = report.getAge();
					if (age != null && !age.equals("")) {
						currentMonth = Integer.valueOf(age);
					}
					tvTestAge.setText(currentMonth + "月");// 显示当前测试月龄
					tvExtraAge.setText("+" + report.getChaoling());
					// Ages below 5 months hide the renzhi and yuyan panels, and 5 to 18 months
					// hide only yuyan; INVISIBLE keeps their space in the layout.
					if (currentMonth < 5) {
						rlRenzhi.setVisibility(View.INVISIBLE);
						rlYuyan.setVisibility(View.INVISIBLE);
					} else if (currentMonth < 19) {
						rlYuyan.setVisibility(View.INVISIBLE);
					}
					String lingxian = report.getBiglevel();
					String chaoling = report.getChaoling();
					levelDz = report.getL72();
					levelQx = report.getL73();
					levelRz = report.getL74();
					levelYy = report.getL75();
					// The percentage is shown with one decimal, so "12.345" becomes "12.3%".
					if (lingxian != null && !lingxian.equals("")) {
						double d = Double.parseDouble(lingxian);
						String result = String.format("%.1f", d);
						tvLingxianPercent.setText(result + "%");
					}
					// Replaces the text set above with a month suffix; when chaoling is null or
					// empty the earlier text stays.
					if (chaoling != null && !chaoling.equals("")) {
						tvExtraAge.setText("+" + chaoling + "月");
					}
					// Header bars are scaled by plasticParameter, not multiple, through
					// commonUtil's calculateHeight rather than this class's.
					int trC = commonUtil.calculateHeight(report.getCognitivelevel(), plasticParameter);
					int trA = commonUtil.calculateHeight(report.getActionlevel(), plasticParameter);
					int trM = commonUtil.calculateHeight(report.getMotionlevel(), plasticParameter);
					int trL = commonUtil.calculateHeight(report.getLanguagelevel(), plasticParameter);
					setHeight(vDongzuo, trA);
					setHeight(vRenzhi, trC);
					setHeight(vQingxu, trM);
					setHeight(vYuyan, trL);
					String level = report.getLevel();
					System.out.println("testReport.getLevel() :" + level);
					showBg(level);
					if (reportList == null) {
						dongzuo = new int[0];
						renzhi = new int[0];
						yuyan = new int[0];
						qingxu = new int[0];
					} else {
						showReportNewView(reportList.size(), pos, isVip);
					}
				}
				
				
				break;
			default:
				break;
			}
		};
	};

	private ImageButton ivOverallDevelopment;

	/**
	 * Back opens MainActivity and finishes this screen instead of returning to the screen that
	 * opened it.
	 */
	public void onBackPressed() {
		goMain();
	}

	private void goMain() {
		Intent intent = new Intent();
		intent.setClass(mContext, MainActivity.class);
		startActivity(intent);
		finish();
	}
}
