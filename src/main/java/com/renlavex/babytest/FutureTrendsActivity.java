/*
 * Shows the future-trends part of a baby's development report, with a star view of four scores and
 * a per-sense report panel. onCreate reads the VIP flag once, binds the views and registers a
 * connectivity receiver. Each connected broadcast starts threadValue, which loads grouped report
 * data on a worker thread and posts message 0 to the handler. The handler picks the group matching
 * the baby's age into newReport and chooses between the six-month panel and the star panel. Clicks
 * later read newReport to fill the sense report, or switch to other report screens. The receiver
 * is unregistered in onDestroy.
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
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavex.babytest.base.NewReport;
import com.renlavex.babytest.base.Report;
import com.renlavex.babytest.util.BaseCommon;
import com.renlavex.babytest.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class FutureTrendsActivity extends UmengActivity implements View.OnClickListener{

	private ImageButton ivIndividualReports,ivOverallDevelopment,ivFutureTrends,ivAdvancedTraining,ivToNewReport,ibSight,iv_home,ibHearing,ibVestibular,ibProprioceptive,ibTouch,ivBecomeVip;
	private TextView tvStatus,tvTitle,tvContent,tvWord1,tvWord2,tvWord3,tvWord4;
	private ProgressBar pbXuexi,pbQingxu,pbHuanjing,pbShenti;
	private RelativeLayout rlReport,rlGanjueReport,rlSixMonth,rlShowStarts;
	private ImageView ivClock;
	
	private CommonUtil commonUtil;
	private Context mContext;
	private NetState netStateReceiver;
	/**
	 * Replaced wholesale by the worker thread and read by the handler afterwards; each group is
	 * keyed by the age of its first entry.
	 */
	private List<List<NewReport>> listNewReport = new ArrayList<List<NewReport>>();
	/**
	 * The group for the baby's current age. It stays an empty list until the handler finds a
	 * match, so sense clicks before that do nothing.
	 */
	private List<NewReport> newReport = new ArrayList<NewReport>();
	/**
	 * Read once in onCreate; a change of VIP status takes effect only when the activity is created
	 * again.
	 */
	private boolean isVip = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_future_trends);
		mContext = this;
		commonUtil = new CommonUtil();
		BaseCommon baseCommon = new BaseCommon();
		isVip = baseCommon.JudgeIsVip(mContext);
		initialization();
		
		// 创建网络监听的广播
		netStateReceiver = new NetState();
		// 创建意图过滤器
		IntentFilter filterNetState = new IntentFilter();
		// 监听网络变化
		filterNetState.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// 注册广播接收器
		registerReceiver(netStateReceiver, filterNetState);
	}
	
	/**
	 * Called from NetState on every connected broadcast, so each reconnection reloads the data and
	 * re-runs the handler.
	 */
	private void threadValue() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				//网络上获取发展报告最新数据
				NewReport nr = new NewReport();
				listNewReport = nr.newReport(mContext);
				handler.sendMessage(handler.obtainMessage(0));
			}
		}).start();
	}

	/**
	 * The handler uses the Looper of the thread that constructs the activity, so the view updates
	 * in handleMessage run there rather than on the worker thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Report rp = new Report(mContext);
				String babyAge = rp.getAge();
				// position stays 0 when no group matches; index 0 is excluded from the six-month
				// rule below.
				int position = 0;
				if(listNewReport != null && !listNewReport.equals("")){
					for (int i = 0; i < listNewReport.size(); i++) {
						// Each group must have at least one entry, because its age is read from
						// get(0) and compared with Report.getAge.
						String age = listNewReport.get(i).get(0).getAge();
						if (babyAge.equals(age)) {
							position = i;
							newReport = listNewReport.get(i);
							break;
						}
					}
				}
				
				//是否展示六个月的课程界面
				if (position!=0&&((position+1)%6==0)) {
					// Reached for indexes 5, 11, 17 and so on, where (position+1) is a multiple of
					// 6. VIP users get the star view; others get the six-month panel with the VIP
					// prompt.
					if(isVip){
						rlSixMonth.setVisibility(View.GONE);
						rlShowStarts.setVisibility(View.VISIBLE);
					}else {
						//提示开通VIP界面显示
						rlSixMonth.setVisibility(View.VISIBLE);
						rlShowStarts.setVisibility(View.GONE);
						// Shows the two prompt texts and the become-VIP button, and hides the
						// other two texts and the clock.
						showDifInterface(View.VISIBLE, View.GONE);
					}
				}else{
					// Every other index, including no match, shows the plain six-month panel and
					// leaves the word views as laid out.
					rlSixMonth.setVisibility(View.VISIBLE);
					rlShowStarts.setVisibility(View.GONE);
				}
				//加载星级界面
				if (rlShowStarts.getVisibility()==View.VISIBLE) {
					// The stars are filled only when the star panel was just made visible. Each
					// score is summed over all entries of the group, and null or empty values are
					// skipped.
					int xuexiSum=0,qingxuSum=0,huanjingSum=0,shentiSum=0;
					for (int i = 0; i < newReport.size(); i++) {
						String xuexi = newReport.get(i).getXuexi();
						if(xuexi !=null && !xuexi.equals("")){
							xuexiSum += Integer.valueOf(xuexi);
						}
						String qingxu = newReport.get(i).getQingxu();
						if(qingxu !=null && !qingxu.equals("")){
							qingxuSum += Integer.valueOf(qingxu);
						}
						String huanjing = newReport.get(i).getHuanjing();
						if(huanjing !=null && !huanjing.equals("")){
							huanjingSum += Integer.valueOf(huanjing);
						}
						String shenti = newReport.get(i).getShenti();
						if(shenti !=null && !shenti.equals("")){
							shentiSum += Integer.valueOf(shenti);
						}
					}
					// Every bar gets a base of 2, e.g. xuexi values "3" and "4" give progress 9.
					pbXuexi.setProgress(xuexiSum+2);
					pbQingxu.setProgress(qingxuSum+2);
					pbHuanjing.setProgress(huanjingSum+2);
					pbShenti.setProgress(shentiSum+2);
				}
				
				break;
			}
		};
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception from unregistering is printed, not rethrown, so destruction continues.
		try {
			if (netStateReceiver != null)
				unregisterReceiver(netStateReceiver); // 取消网络变化广播接收
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initialization() {
		ivIndividualReports = (ImageButton) findViewById(R.id.iv_individual_reports);
		ivOverallDevelopment = (ImageButton) findViewById(R.id.iv_overall_development);
		ivFutureTrends = (ImageButton) findViewById(R.id.iv_future_trends);
		ivAdvancedTraining = (ImageButton) findViewById(R.id.iv_advanced_training);
		ivToNewReport = (ImageButton) findViewById(R.id.iv_to_new_report);
		// Marks the future-trends tab as the current one.
		commonUtil.setBtnFocus(ivFutureTrends);
		rlReport = (RelativeLayout) findViewById(R.id.rl_report);
		rlGanjueReport = (RelativeLayout) findViewById(R.id.rl_ganjue_report);
		rlSixMonth = (RelativeLayout) findViewById(R.id.rl_six_month);
		rlShowStarts = (RelativeLayout) findViewById(R.id.rl_show_starts);
		pbXuexi = (ProgressBar) findViewById(R.id.pb_zhuanzhuli);
		pbQingxu = (ProgressBar) findViewById(R.id.pb_guanlinengli);
		pbHuanjing = (ProgressBar) findViewById(R.id.pb_jiaowangli);
		pbShenti = (ProgressBar) findViewById(R.id.pb_suzhili);
		ibTouch = (ImageButton) findViewById(R.id.ib_touch);
		ibSight = (ImageButton) findViewById(R.id.ib_sight);
		ibHearing = (ImageButton) findViewById(R.id.ib_hearing);
		ibVestibular = (ImageButton) findViewById(R.id.ib_vestibular);
		ibProprioceptive = (ImageButton) findViewById(R.id.ib_proprioceptive);
		iv_home = (ImageButton) findViewById(R.id.iv_home);
		iv_home.setOnClickListener(this);
		tvStatus = (TextView) findViewById(R.id.tv_status);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvContent = (TextView) findViewById(R.id.tv_content);
		tvWord1 = (TextView) findViewById(R.id.tv_word_1);
		tvWord2 = (TextView) findViewById(R.id.tv_word_2);
		ivBecomeVip = (ImageButton) findViewById(R.id.iv_become_vip);
		tvWord3 = (TextView) findViewById(R.id.tv_word_3);
		tvWord4 = (TextView) findViewById(R.id.tv_word_4);
		ivClock = (ImageView) findViewById(R.id.iv_clock);
		
		ivIndividualReports.setOnClickListener(this);
		ivOverallDevelopment.setOnClickListener(this);
		ivAdvancedTraining.setOnClickListener(this);
		ivToNewReport.setOnClickListener(this);
		ibTouch.setOnClickListener(this);
		ibSight.setOnClickListener(this);
		ibHearing.setOnClickListener(this);
		ibVestibular.setOnClickListener(this);
		ibProprioceptive.setOnClickListener(this);
		ivBecomeVip.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_home:
			startActivity(new Intent(mContext, MainActivity.class));
			finish();
			break;
		case R.id.iv_individual_reports:
			Report report = new Report(mContext);
			// Passes the Report levels and the age under fixed keys; level_dz takes L72, level_rz
			// L74, level_qx L73, and level_yy L75.
			startActivity(new Intent(mContext, IndividualReportsActivity.class)
					.putExtra("level_dz", report.getL72())
					.putExtra("level_rz", report.getL74())
					.putExtra("level_qx", report.getL73())
					.putExtra("level_yy", report.getL75())
					.putExtra("tr_action", report.getActionlevel())
					.putExtra("tr_cognitive", report.getCognitivelevel())
					.putExtra("tr_motion", report.getMotionlevel())
					.putExtra("tr_language", report.getLanguagelevel())
					.putExtra("month", report.getAge()));
			finish();
			// Zero animation ids switch screens without a transition.
			this.overridePendingTransition(0, 0);
			break;
		case R.id.iv_overall_development:
			commonUtil.gotoActivity(mContext, TestReportActivity.class);
			break;
		case R.id.iv_advanced_training:
			commonUtil.gotoActivity(mContext, AdvancedTrainingActivity.class);
			break;
		case R.id.iv_to_new_report:
			// Replaces the report panel with the sense panel and opens it on touch, the first
			// sense button.
			rlReport.setVisibility(View.GONE);
			rlGanjueReport.setVisibility(View.VISIBLE);
			commonUtil.setBtnFocus(ibTouch);
			showGanJueReporeView("触觉");
			break;
		case R.id.ib_touch:
			showGanJueReporeView("触觉");
			break;
		case R.id.ib_sight:
			showGanJueReporeView("视觉");
			break;
		case R.id.ib_hearing:
			showGanJueReporeView("听觉");
			break;
		case R.id.ib_vestibular:
			showGanJueReporeView("前庭觉");
			break;
		case R.id.ib_proprioceptive:
			showGanJueReporeView("肌肉关节觉");
			break;
		case R.id.iv_become_vip:
			BaseCommon baseCommon = new BaseCommon();
			baseCommon.gotoBuyVip(mContext);
			break;
		}
	}
	
	//显示感觉发展报告界面
	private void showGanJueReporeView(String title) {
		// Returns when nothing has been loaded yet or no group matched.
		if(newReport == null || newReport.equals("") || newReport.size() <=0){
			return;
		}else{
			for (int i = 0; i < newReport.size(); i++) {
				String titleValue = newReport.get(i).getTitle();
				// Every entry is scanned, so if several share the title, the last one sets the
				// texts.
				if (title.equals(titleValue)) {
					String status = newReport.get(i).getState();
					if(status != null && !status.equals("")){
						// A state of "1" reads as normal, and any other non-empty state as needing
						// strengthening; a null or empty state leaves both texts as they were.
						if(status.equals("1")){
							tvStatus.setText(title + " | " +"正常");
							tvTitle.setText(title + "发展正常"+ getString(R.string.ganjue_report_title));
						}else{
							tvStatus.setText(title + " | " + "加强");
							tvTitle.setText(title + "发展加强"+ getString(R.string.ganjue_report_title));
						}
					}
					// The description is set even when the state is empty.
					tvContent.setText(newReport.get(i).getDesctext());
				}
			}
		}
	}
	
	//根据宝宝月龄显示不同界面
	private void showDifInterface(int lessThanSixMonth,int isNotVip) {
		// The first value applies to the prompt texts and the VIP button, the second to the other
		// texts and the clock.
		tvWord1.setVisibility(lessThanSixMonth);
		tvWord2.setVisibility(lessThanSixMonth);
		ivBecomeVip.setVisibility(lessThanSixMonth);
		
		tvWord3.setVisibility(isNotVip);
		tvWord4.setVisibility(isNotVip);
		ivClock.setVisibility(isNotVip);
	}

	// 网络监听广播接收器
	class NetState extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The service is taken from the activity's context, not from the broadcast's context.
			ConnectivityManager connectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			if (activeNetInfo != null && activeNetInfo.isConnected()) {
				if (activeNetInfo != null && activeNetInfo.isConnected()) {
					threadValue();
				}
			} else {
				// With no active connected network, the no-connection toast is shown and no load
				// starts.
				nonConnectShowToast(mContext);
			}
		}
	}
	
	@Override
	public void onBackPressed() { // 设置返回键
		goMain();
	}

	/**
	 * Shared by the back key: opens MainActivity and finishes this screen.
	 */
	private void goMain() {
		Intent intent = new Intent();
		intent.setClass(mContext, MainActivity.class);
		startActivity(intent);
		finish();
	}
}
