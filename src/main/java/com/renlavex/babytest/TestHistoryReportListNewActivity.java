/*
 * Shows the baby's past assessment reports in a list, with a VIP status strip and tab buttons to
 * other report screens. In onCreate a worker thread refreshes the VIP state and posts message 1,
 * so the main-thread handler redraws the VIP icon and text. A connectivity receiver is registered
 * in onCreate and unregistered in onDestroy. Each time the network is connected, it shows a
 * progress dialog and fetches the report list off the main thread. The result reaches the handler
 * as GET_TEST_CATEGORY, which stores the list and attaches a fresh adapter. Tapping a row saves
 * its position under "history" in shared preferences, opens the report screen and finishes this
 * one.
 */
package com.renlavex.babytest;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavex.babytest.net.TestReport;
import com.renlavex.babytest.util.BaseCommon;
import com.renlavex.babytest.util.CommonUtil;
import com.renlavex.babytest.util.Constants;
import com.renlavex.babytest.util.DateUtil;
import com.renlavex.babytest.util.UnReadcount;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class TestHistoryReportListNewActivity extends UmengActivity implements View.OnClickListener{

	private TextView tv_vip_date;
	private ListView lv_test_hisrepo_lv;
	private ImageButton ib_single_report, ib_training, ib_future_trend, ib_history_report, ib_vip, iv_back, iv_buy;
	private Context mContext;
	/**
	 * Replaced only inside the handler, on the main thread; it stays null until the first fetch
	 * arrives, and getCount counts null as zero rows.
	 */
	protected List<TestReport> testHisRepoList;

	private ProgressDialog downloadDialog;

	/**
	 * Message code for a finished report fetch; code 1, used as a bare number, asks for a VIP
	 * redraw, so the two codes must stay distinct.
	 */
	private static final int GET_TEST_CATEGORY = 0;

	private NetState netStateReceiver;

	private CommonUtil commonUtil;

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before redrawing, so the VIP strip is refreshed once for each time
		// the flag is set rather than on every resume.
		if(Constants.vipUpdate){
			Constants.vipUpdate = false;
			showVipTime();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_report_new);
		mContext = this;

		commonUtil = new CommonUtil();

		// The VIP refresh runs on a worker thread and hands back through message 1, because views
		// may only be changed on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				new BaseCommon().sharedIsVip(mContext, UnReadcount.getUnreadCount(mContext, Constants.baby.uid, Constants.baby.email));
				mHandler.sendMessage(mHandler.obtainMessage(1));
			}
		}).start();

		// setView must come before the receiver is registered, because the receiver's callback
		// uses lv_test_hisrepo_lv. Message 1 from the thread above can't be handled before
		// onCreate returns, so ib_vip and tv_vip_date are set by then.
		setView();

		netStateReceiver = new NetState();
		IntentFilter filterNetState = new IntentFilter();
		filterNetState.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netStateReceiver, filterNetState);
	}

	private void showVipTime(){
		// A null or empty expiry string selects the grey icon and the not-VIP text; otherwise the
		// text reads 到期： followed by the stored value.
		String isVipTime = new BaseCommon().getSharedIsVip(mContext);
		if(isVipTime != null && !isVipTime.equals("")){
			showVipView(R.drawable.vip_icon, "到期：" + isVipTime);
		}else{
			showVipView(R.drawable.vip_icon_gray, "您还不是VIP会员");
		}
	}

	private void showVipView(int vipIcon, String vipTime){
		ib_vip.setImageResource(vipIcon);
		tv_vip_date.setText(vipTime);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws if the receiver is not registered; the catch logs that error
		// so the dialog below is still dismissed.
		try {
			if(netStateReceiver!=null){
				unregisterReceiver(netStateReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (downloadDialog != null) downloadDialog.dismiss();

	}

	private void setView(){
		tv_vip_date = (TextView) this.findViewById(R.id.tv_vip_date);
		lv_test_hisrepo_lv = (ListView) this.findViewById(R.id.lv_test_hisrepo_lv);
		ib_vip = (ImageButton) this.findViewById(R.id.ib_vip);
		iv_back = (ImageButton) this.findViewById(R.id.iv_back);
		iv_buy = (ImageButton) this.findViewById(R.id.iv_buy);
		iv_buy.setVisibility(View.VISIBLE);

		ib_single_report = (ImageButton) this.findViewById(R.id.ib_single_report);
		ib_training = (ImageButton) this.findViewById(R.id.ib_training);
		ib_future_trend = (ImageButton) this.findViewById(R.id.ib_future_trend);
		ib_history_report = (ImageButton) this.findViewById(R.id.ib_history_report);
		// The history tab is this screen, so it gets focus and its selected image; onClick has no
		// branch for it, so tapping it does nothing.
		commonUtil.setBtnFocus(ib_history_report);
		ib_history_report.setImageResource(R.drawable.ib_history_report_selected);

		ib_single_report.setOnClickListener(this);
		ib_training.setOnClickListener(this);
		ib_future_trend.setOnClickListener(this);
		ib_history_report.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		iv_buy.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {

		// Branches compare view references, so each button must be the same object that setView
		// stored.
		if(v == iv_back){
			this.finish();
		}else if(v == iv_buy){
			MobclickAgent.onEvent(mContext,"report_buy_vip");
			new BaseCommon().gotoBuyVip(mContext);
		}else if(v == ib_single_report){
			MobclickAgent.onEvent(mContext,"report_detail","单项报告");
			commonUtil.gotoActivity(mContext, NewIndividualReportsActivity.class);
		}else if(v == ib_training){
			MobclickAgent.onEvent(mContext,"report_detail","训练");
			commonUtil.gotoActivity(mContext, AdvancedTrainingNewActivity.class);
		}else if(v == ib_future_trend){
			MobclickAgent.onEvent(mContext,"report_detail","未来趋势");
			commonUtil.gotoActivity(mContext, NewFutureTrendsActivity.class);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 10 with RESULT_OK refreshes VIP state, and the worker skips the
		// refresh when the baby's uid is null or empty.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 10:
				new Thread(new Runnable() {
					@Override
					public void run() {
						if(Constants.baby.uid != null && !Constants.baby.uid.equals("")){
							new BaseCommon().sharedIsVip(mContext, UnReadcount.getUnreadCount(mContext, Constants.baby.uid, Constants.baby.email));
							mHandler.sendMessage(mHandler.obtainMessage(1));
						}
					}
				}).start();
				break;
			}
		}
	}

	/**
	 * Built during construction on the main thread with no looper argument, so it binds to the
	 * main looper and handleMessage runs there.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case GET_TEST_CATEGORY:
				testHisRepoList = (List<TestReport>) msg.obj;
				// A new adapter is built for each fetch, so the list redraws from the replaced
				// testHisRepoList without any notify call.
				TestHisRepoAdapter TestReportAdapter = new TestHisRepoAdapter();
				lv_test_hisrepo_lv.setAdapter(TestReportAdapter);
				
				if(downloadDialog != null && downloadDialog.isShowing()){
					downloadDialog.dismiss();
				}
				break;

			case 1:
				showVipTime();
				break;
			}
		};
	};


	class TestHisRepoAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return testHisRepoList != null ? testHisRepoList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return testHisRepoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_test_historyreport, null, false);
				holder = new ViewHolder();
				holder.tv_hisrepo_age_datetime = (TextView) convertView.findViewById(R.id.tv_hisrepo_age_datetime);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			try{
				// Dates are in seconds and are scaled to milliseconds, e.g. "1400000000" becomes
				// 1400000000000. If parsing fails, the row shows the age alone.
				holder.tv_hisrepo_age_datetime.setText(testHisRepoList.get(position).getCategory_id() + "月龄测评报告"
						+ "  |  测评时间：" + DateUtil.getDate(Long.parseLong(testHisRepoList.get(position).getDate()) * 1000));
			}catch (Exception e) {
				e.printStackTrace();
				holder.tv_hisrepo_age_datetime.setText(testHisRepoList.get(position).getCategory_id() + "月龄测评报告");
			}
			// A new listener is set on every bind and captures the current position; for example,
			// a recycled row now showing position 3 writes 3 under "history".
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					commonUtil.setSharedPref(mContext, "history", position);
					startActivity(new Intent(mContext, TestReportActivity.class));
					finish();
					
				}
			});
			return convertView;
		}

	}

	class ViewHolder{
		public TextView tv_hisrepo_age_datetime;
	}
	
	/**
	 * Does the same as each row's own listener: it saves the tapped position, opens the report
	 * screen and finishes this activity.
	 */
	class HistoryListOnItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			commonUtil.setSharedPref(mContext, "history", pos);
			startActivity(new Intent(mContext, TestReportActivity.class));
			finish();
		}
		
		
	}

	// 监听网络连接
	class NetState extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager manager = ((ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE));
			NetworkInfo info = manager.getActiveNetworkInfo();

			// With no active network, or one that is not connected, only the no-connection toast
			// is shown, and the current list stays as it is.
			if (info == null || !info.isConnected()) {
				nonConnectShowToast(mContext);
			} else {
				if (info != null && info.isConnected()) {
					// A new dialog is shown on each connected broadcast in place of the one before,
					// and is dismissed when a load finishes.
					if (downloadDialog != null) downloadDialog.dismiss();
					downloadDialog = ProgressDialog.show(mContext, "测试报告",
							"正在加载测评报告列表,请稍候......");
					downloadDialog.setCancelable(true);
					downloadDialog.setCanceledOnTouchOutside(false);	
					new Thread(new Runnable() {
						@Override
						public void run() {

							// The fetch runs off the main thread. The list and adapter are only
							// touched in the handler, which runs on the main thread.
							mHandler.sendMessage(mHandler.obtainMessage(GET_TEST_CATEGORY, TestReport.getHistoryReport()));
						}
					}).start();
					
					// Runs again on every connected broadcast; each call replaces the listener set
					// before.
					lv_test_hisrepo_lv.setOnItemClickListener(new HistoryListOnItemClick());
				}
			}
		}
	}


}
