/*
 * Lists the baby's past test reports and shows the VIP expiry state. Worker threads make the slow
 * calls and post results to mHandler, which touches views on the main thread: what 1 refreshes the
 * VIP icon and text, and GET_TEST_CATEGORY swaps in the fetched report list with a new adapter and
 * closes the loading dialog. The list load is started by a connectivity receiver registered in
 * onCreate and unregistered in onDestroy. Tapping a row passes its position to
 * CommonUtil.setSharedPref under the key history and opens TestReportActivity.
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

import java.util.List;

public class TestHistoryReportListActivity extends UmengActivity implements
		View.OnClickListener {

	private Context mContext;
	private static final int GET_TEST_CATEGORY = 0;
	private ImageButton iv_buy, iv_home, ib_vip;
	private NetState netStateReceiver;
	private ListView lv_test_hisrepo_lv;
	protected List<TestReport> testHisRepoList;
	private ProgressDialog downloadDialog;
	private TextView tv_vip_date;

	/**
	 * Built with the no-argument constructor while the activity is constructed on the main thread,
	 * so its messages run there; both worker threads depend on this to update views.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_TEST_CATEGORY:
				// The list field is replaced wholesale and a fresh adapter built each time a load
				// finishes; a null result just gives an empty list view.
				testHisRepoList = (List<TestReport>) msg.obj;
				TestHisRepoAdapter mTestReportAdapter = new TestHisRepoAdapter();
				lv_test_hisrepo_lv.setAdapter(mTestReportAdapter);
				if (downloadDialog != null && downloadDialog.isShowing())
					downloadDialog.dismiss();
				break;
			case 1:
				showVipTime();
				break;

			default:
				break;
			}

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_report);
		mContext = this;
		new Thread(new Runnable() {
			@Override
			public void run() {
				new BaseCommon().sharedIsVip(mContext,
						UnReadcount.getUnreadCount(mContext,
								Constants.baby.uid, Constants.baby.email));
				// Posted only after sharedIsVip returns, so the getSharedIsVip read in showVipTime
				// comes after that call.
				mHandler.sendMessage(mHandler.obtainMessage(1));
			}
		}).start();
		setView();

		// A sticky connectivity broadcast is usually delivered right after registering, which
		// triggers the first list load; each later connect starts another load, and its dialog
		// replaces the one before.
		netStateReceiver = new NetState();
		IntentFilter filter_net_state = new IntentFilter();
		filter_net_state.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netStateReceiver, filter_net_state);
	}

	private void showVipTime() {
		// A non-empty value is treated as the expiry date and shown with the coloured icon; null
		// or empty means no VIP and shows the grey icon.
		String vipTime = new BaseCommon().getSharedIsVip(mContext);

		if (vipTime != null && !vipTime.equals("")) {
			showVipView(R.drawable.vip_icon, "到期：" + vipTime);
		} else {
			showVipView(R.drawable.vip_icon_gray, "您还不是VIP会员");
		}
	}

	private void showVipView(int vipIcon, String vipTime) {
		ib_vip.setImageResource(vipIcon);
		tv_vip_date.setText(vipTime);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Unregistering is wrapped because unregisterReceiver throws IllegalArgumentException for
		// a receiver that is not registered.
		try {
			if (netStateReceiver != null) {
				unregisterReceiver(netStateReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Dismissing here keeps a still-showing loading dialog from outliving the activity window.
		if (downloadDialog != null) downloadDialog.dismiss();
	}

	private void setView() {
		tv_vip_date = (TextView) findViewById(R.id.tv_vip_date);
		lv_test_hisrepo_lv = (ListView) findViewById(R.id.lv_test_hisrepo_lv);
		ib_vip = (ImageButton) findViewById(R.id.ib_vip);
		iv_home = (ImageButton) findViewById(R.id.iv_home);
		iv_buy = (ImageButton) findViewById(R.id.iv_buy);

		iv_home.setOnClickListener(this);
		iv_buy.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == iv_home) {
			startActivity(new Intent(mContext, MainActivity.class));
			this.finish();
		} else if (v == iv_buy) {
			new BaseCommon().gotoBuyVip(mContext);
		}
	}

	// 返回结果后更新Vip显示信息
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 10:
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Without a uid the refresh is skipped and the VIP view keeps its current
						// content.
						if (Constants.baby.uid == null
								|| Constants.baby.equals("")) {
							return;
						} else {
							new BaseCommon().sharedIsVip(mContext,
									UnReadcount.getUnreadCount(mContext,
											Constants.baby.uid, Constants.baby.email));
							mHandler.sendMessage(mHandler.obtainMessage(1));
						}
					}
				}).start();
				
				break;

			default:
				break;
			}
		}
	}

	class HistoryListOnItemClick implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			// Stores the same position as the row click listener set in getView, then opens the
			// report screen.
			new CommonUtil().setSharedPref(mContext, "history", pos);
			startActivity(new Intent(mContext, TestReportActivity.class));
		}
	}

	class TestHisRepoAdapter extends BaseAdapter {
		public int getCount() {
			// A null list before the first load yields zero rows instead of an exception.
			return testHisRepoList != null ? testHisRepoList.size() : 0;
		}

		public Object getItem(int position) {
			return testHisRepoList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows reuse their ViewHolder from the tag, so the text view lookup happens
			// once per inflated row.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_test_historyreport, null, false);
				holder = new ViewHolder();
				holder.tv_hisrepo_age_datetime = (TextView) convertView
						.findViewById(R.id.tv_hisrepo_age_datetime);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Date is seconds since the epoch, scaled to milliseconds; for example "1400000000"
			// becomes 1400000000000. A non-numeric date leaves the row with the age alone.
			try {
				holder.tv_hisrepo_age_datetime.setText(testHisRepoList.get(
						position).getCategory_id()
						+ "月龄测评报告  |  测评时间："
						+ DateUtil.getDate(Long.parseLong(testHisRepoList.get(
								position).getDate()) * 1000));
			} catch (Exception e) {
				e.printStackTrace();
				holder.tv_hisrepo_age_datetime.setText(testHisRepoList.get(
						position).getCategory_id() + "月龄测评报告");
			}
			// The listener is set again on every bind so the captured position always matches the
			// row now shown.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new CommonUtil().setSharedPref(mContext, "history",
							position);
					startActivity(new Intent(mContext, TestReportActivity.class));
				}
			});
			return convertView;
		}
	}

	class ViewHolder {
		public TextView tv_hisrepo_age_datetime;
	}

	class NetState extends BroadcastReceiver {

		public void onReceive(Context context, Intent intent) {
			// Each broadcast asks the system for the current active network rather than reading
			// the intent's extras.
			ConnectivityManager manager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo current = manager.getActiveNetworkInfo();
			if (current == null || !current.isConnected()) {
				nonConnectShowToast(mContext);
				return;
			} else {
				if (current != null && current.isConnected()) {
					if (downloadDialog != null) downloadDialog.dismiss();
					downloadDialog = ProgressDialog.show(mContext, "测试报告",
							"正在加载测评报告列表,请稍候......");
					// Back cancels only the dialog; the worker thread keeps running and the
					// handler still installs the list when it arrives.
					downloadDialog.setCancelable(true);
					downloadDialog.setCanceledOnTouchOutside(false);
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The list goes to the handler, which replaces the field and sets a new
							// adapter on the main thread.
							mHandler.sendMessage(mHandler
									.obtainMessage(GET_TEST_CATEGORY, TestReport.getHistoryReport()));
						}
					}).start();
					// Set on each connect while still on the main thread, so it is in place before
					// the handler can run the posted list.
					lv_test_hisrepo_lv
							.setOnItemClickListener(new HistoryListOnItemClick());
				}
			}
		}
	}
}
