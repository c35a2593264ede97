/*
 * Shows the training games stored for the current baby's age in months and lets the user open one
 * to see its title, text, picture and up to five keyword icons. Loading is driven by connectivity
 * broadcasts: when a connection is reported, NetState shows a progress dialog and calls testGame,
 * whose worker thread reads the local store (fetching and saving from the server if it is empty)
 * and posts the result to the handler, which rebuilds the list. Tapping or selecting a row calls
 * clickView, which for non-VIP users unlocks only the first row and otherwise shows the VIP offer
 * panel. keyword3List and keyword4List are shared scratch lists: showTraning and the row adapter
 * refill them just before each getResPicId call turns them into drawable ids found by reflection.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.babytest.base.Report;
import com.renlavex.babytest.model.TrainingData;
import com.renlavex.babytest.net.TestGame;
import com.renlavex.babytest.net.TestGameDaoImpl;
import com.renlavex.babytest.net.TestKeyword3;
import com.renlavex.babytest.net.TestKeyword3DaoImpl;
import com.renlavex.babytest.net.TestKeyword4;
import com.renlavex.babytest.net.TestKeyword4DaoImpl;
import com.renlavex.babytest.util.BabyUtil;
import com.renlavex.babytest.util.BaseCommon;
import com.renlavex.babytest.util.CommonUtil;
import com.renlavex.babytest.util.Constants;
import com.renlavex.babytest.util.MyAppInfo;
import com.renlavex.babytest.util.TestScore;
import com.renlavex.babytest.util.TestSubject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AdvancedTrainingActivity extends UmengActivity implements OnClickListener{
	/**
	 * Set to the activity itself in onCreate, then used by the worker thread, the receiver and
	 * every adapter for inflating, database access and toasts.
	 */
	private Context mContext;
	
	private CommonUtil commonUtil;
	
	private ImageButton ivBecomeVip;
	
	private ImageButton ivIndividualReports,// 个人报告
						ivFutureTrends,// 发展专题
						ivOverallDevelopment,// 综合测验
						ivAdvancedTraining,// 专项训练
						iv_home;
	
	private TextView tvGameTitle,// 游戏标题
					 tvTrainingContent;// 训练内容
	
	private ImageView ivPic;// 图片
	
	private RelativeLayout rlTrainingContent,// 训练内容
						   rlBecomeVip;
	
	private GridView gridView;
	
	/**
	 * Read once in onCreate and not re-read while this screen lives; when false, clickView and the
	 * row lock icons treat only position 0 as open.
	 */
	private boolean isVip = false;
	/**
	 * Cleared the first time getView draws row 0, so the detail panel is filled with game 0 once;
	 * later redraws of row 0 leave the user's choice alone.
	 */
	private boolean isFirstShow = true;
	
	ImageLoader mImageLoader;
	DisplayImageOptions options;
	
	private NetState netStateReceiver;
	
	private ListView listView;
	/**
	 * Null until the first message 0 arrives; replaced only on the main thread, and read by the
	 * adapter, clickView and showTraning.
	 */
	private List<TestGame> testGameList;
	private TestGameAdapter testGameAdapter;
	
	/**
	 * Inputs for getResPicId, filled from the keyword tables for one game's category. Whoever
	 * calls getResPicId must refill them first, because both lists are shared by the detail panel
	 * and every list row.
	 */
	private ArrayList<String> keyword3List;
	private ArrayList<String> keyword4List;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_training);
		
		mContext = this;
		
		commonUtil = new CommonUtil();
		
		// VIP status is decided before initialization so that the first getView already knows
		// which rows to lock.
		isVip = new BaseCommon().JudgeIsVip(mContext);
		
		initialization();
		
		netStateReceiver = new NetState();// 注册广播接收者，用来监测网络状态的变化
		IntentFilter filterNetState = new IntentFilter();
		filterNetState.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// There is no direct load call in onCreate; the list is filled only when this receiver's
		// onReceive sees a connected network.
		registerReceiver(netStateReceiver, filterNetState);
		
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws if the receiver is not registered; the catch keeps onDestroy
		// from failing in that case.
		try {
			if (netStateReceiver != null)
				unregisterReceiver(netStateReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	};
	
	/**
	 * Runs off the main thread. It loads the games stored for the baby's age in months. If none
	 * are stored, it fetches them from the network, saves them, starts this screen again in its
	 * place, and then queries again. In every case it ends by posting message 0 with the games,
	 * so the list gets rebuilt on the main thread.
	 */
	private void testGame(){
		// Each connectivity broadcast starts a new thread, so loads can overlap and each one posts
		// its own message 0.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The month count and baby id are turned into strings by concatenation because the
				// DAO query takes string keys.
				int ageOfMonth = BabyUtil.getBabyAgeOfMonth(mContext, Constants.baby.birthday);
				List<TestGame> loaded = new TestGameDaoImpl(mContext).findByBabyAgeOfMonth(ageOfMonth + "", Constants.baby.bid + "");
				
				if(loaded == null || loaded.size() <= 0){
					int babyMonth = BabyUtil.getBabyAgeOfMonth(mContext, Constants.baby.birthday);
					
					try {
						MyAppInfo myAppInfo = new MyAppInfo(mContext);
						// The result is used as an array whose element 0 is a list of games or of
						// TestSubject items and whose element 2 is a TestScore, as the casts below
						// show.
						Object[] obj = TestSubject.getTestCategoryByAnswer(Constants.baby.uid + "", Constants.baby.bid + "", babyMonth + "", 
								babyMonth + "", null, Constants.baby.b_sex, myAppInfo.getPackageNames() + myAppInfo.getVersionName());
						
						if(obj == null)
							handler.sendMessage(handler.obtainMessage(1));
						
						List<?> testOrGameList = (List<?>) obj[0];
						
						if(testOrGameList == null || testOrGameList.size() <= 0)
							handler.sendMessage(handler.obtainMessage(1));
						
						// Only a list of games is saved; when the first item is a TestSubject
						// nothing is stored, and the query below sees the store unchanged.
						if (testOrGameList.get(0).getClass() != TestSubject.class) {
							@SuppressWarnings("unchecked")
							List<TestGame> testGameList = (List<TestGame>) testOrGameList;
							// The score report is saved before the games, both through
							// TrainingData on this worker thread.
							new TrainingData().insertReport(mContext, (TestScore) obj[2]);
							new TrainingData().insertGame(mContext, testGameList);
							// A fresh instance of this screen is started and this one finished;
							// the new instance registers its own receiver and reloads from the
							// store, while this thread still goes on to query and post.
							startActivity(new Intent(mContext, AdvancedTrainingActivity.class));
							finish();
						}
						
						// Queries again so that the games just saved are read back in the same
						// form as a normal local load.
						loaded = new TestGameDaoImpl(mContext).findByBabyAgeOfMonth(ageOfMonth + "", Constants.baby.bid + "");
					
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				// msg.obj may be null here; TestGameAdapter.getCount turns a null list into zero
				// rows.
				handler.sendMessage(handler.obtainMessage(0, loaded));
			}
		}).start();
	};
	
	/**
	 * Created on the main thread while the activity is constructed, so handleMessage runs there
	 * and may touch views posted from the worker thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				dismissDialog();
				testGameList = (List<TestGame>) msg.obj;
				// A new adapter per load makes the ListView draw every row again from the new
				// list.
				testGameAdapter = new TestGameAdapter();
				listView.setAdapter(testGameAdapter);
				break;
			case 1:
				Toast.makeText(mContext, "获取训练失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * 初始化控件
	 */
	private void initialization(){
		ivIndividualReports = (ImageButton)findViewById(R.id.iv_individual_reports);// 个人报告
		ivFutureTrends = (ImageButton)findViewById(R.id.iv_future_trends);// 发展专题
		ivOverallDevelopment = (ImageButton)findViewById(R.id.iv_overall_development);// 综合测验
		ivAdvancedTraining = (ImageButton)findViewById(R.id.iv_advanced_training);// 专项训练
		iv_home = (ImageButton)findViewById(R.id.iv_home);
		iv_home.setOnClickListener(this);
		
		tvGameTitle = (TextView)findViewById(R.id.tv_game_title);// 游戏标题
		tvTrainingContent = (TextView)findViewById(R.id.tv_content);// 训练内容
		
		ivPic = (ImageView)findViewById(R.id.iv_pic);// 图片
		
		// Marks the training tab as the current section among the four navigation buttons.
		commonUtil.setBtnFocus(ivAdvancedTraining);
		
		listView = (ListView)findViewById(R.id.lv_test_game_lv);// 列表
		rlTrainingContent = (RelativeLayout)findViewById(R.id.rl_training_content);// 训练内容
		rlBecomeVip = (RelativeLayout)findViewById(R.id.rl_become_vip);// 成为vip
		ivBecomeVip = (ImageButton)findViewById(R.id.iv_become_vip);
		// With a D-pad, pressing down from the training tab moves focus into the game list.
		ivAdvancedTraining.setNextFocusDownId(R.id.lv_test_game_lv);
		
		gridView=(GridView)findViewById(R.id.gridview);
	
		ivIndividualReports.setOnClickListener(this);
		ivFutureTrends.setOnClickListener(this);
		ivOverallDevelopment.setOnClickListener(this);
		ivBecomeVip.setOnClickListener(this);
		mImageLoader = ImageLoader.getInstance();
		// Sets up the shared image loader with default settings each time this screen is created.
		mImageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		
		
		keyword3List = new ArrayList<String>();
		keyword4List = new ArrayList<String>();
		
		// Moving the highlight with a D-pad or remote updates the detail panel the same way a
		// click does.
		listView.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				clickView(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clickView(position);
			}
		});
	};
	
	
	/**
	 * VIP users see any game; others see only row 0. For example, a non-VIP tap on row 2 hides the
	 * content panel and shows the VIP panel without calling showTraning.
	 */
	private void clickView(int position){
		if(isVip){
			showingAndHiding(View.VISIBLE, View.GONE);
			showTraning(position);
		} else {
			if(position == 0){
				showingAndHiding(View.VISIBLE, View.GONE);
				showTraning(position);
			} else {
				showingAndHiding(View.GONE, View.VISIBLE);
			}
		}
	}
	
	/**
	 * The two arguments are visibility values applied to the content panel and the VIP panel;
	 * (VISIBLE, GONE) shows content, (GONE, VISIBLE) shows the offer.
	 */
	private void showingAndHiding(int showContent, int hidingContent){
		rlTrainingContent.setVisibility(showContent);
		rlBecomeVip.setVisibility(hidingContent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_overall_development:

			commonUtil.gotoActivity(mContext, TestReportActivity.class);

			break;

		case R.id.iv_individual_reports:
			
			Report report = new Report(mContext);
			// The report levels are passed as extras; this screen then finishes, and
			// overridePendingTransition(0, 0) switches without an animation.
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
			this.overridePendingTransition(0, 0);

			break;

		case R.id.iv_future_trends:

			commonUtil.gotoActivity(mContext, FutureTrendsActivity.class);

			break;
			
		case R.id.iv_become_vip:

			new BaseCommon().gotoBuyVip(mContext);

			break;
			
		case R.id.iv_home:

			// Home and back both go to MainActivity and finish this screen instead of returning to
			// the previous one.
			startActivity(new Intent(mContext, MainActivity.class));
			
			finish();

			break;

		default:
			break;
		}

	}
	
	
	/**
	 * Scans every field of R.drawable and, for each name starting with ic_keyword, compares it
	 * against each shifted keyword id. It returns two parallel lists: icons at index 0, shifted
	 * ids as strings at index 1. Their order follows getDeclaredFields, which Java does not
	 * guarantee to be in any particular order, not the order of the keyword lists.
	 */
	private Object[] getResPicId() throws IllegalArgumentException, IllegalAccessException{
		Object[] obj = new Object[2]; 
		
		System.out.println("getResPicId() keyword3List :" + keyword3List);
		System.out.println("getResPicId() keyword4List :" + keyword4List);
		
		List<Integer> imgList = new ArrayList<Integer>();// 训练图标集合
		List<String> imgTitleList = new ArrayList<String>();// 训练名称集合
		
		// 得到图片id
		Field[] fields = R.drawable.class.getDeclaredFields();
		for(Field field : fields){
			if(field.getName().startsWith("ic_keyword")){
				for (String id : keyword3List) {
					// A non-numeric id throws NumberFormatException, a subclass of
					// IllegalArgumentException, so the callers' IllegalArgumentException catches
					// handle it.
					int num = Integer.valueOf(id);
					// For example, id "5" becomes 76 and matches field ic_keyword_id_76; "76" is
					// stored as the title key.
					num += 71;
					if(field.getName().equals("ic_keyword_id_" + (num))){
						// The drawable fields are static, so the object argument is ignored and
						// getInt returns the resource id.
						int resId = field.getInt(R.drawable.class);
						imgList.add(resId);
						imgTitleList.add((num) + "");
					}
				}
				
				for (String id2 : keyword4List) {
					int num = Integer.valueOf(id2);
					// For example, id "20" becomes 4 and matches ic_keywordnew_id_4, with "4"
					// stored as the title key.
					num -= 16;
					if(field.getName().equals("ic_keywordnew_id_" + (num))){
						int resId = field.getInt(R.drawable.class);
						imgList.add(resId);
						imgTitleList.add((num) + "");
					}
				}
			}
		}
		obj[0] = imgList;
		obj[1] = imgTitleList;
		return obj;
	}
	/**
	 * Fills the detail panel for the game at position, which must be a valid index into
	 * testGameList. It first refills the shared keyword lists so that getResPicId works on this
	 * game's keywords.
	 */
	private void showTraning(int position){
		keyword3List.clear();
		keyword4List.clear();
		
		try {
			List<TestKeyword3> getKeyword3List = new TestKeyword3DaoImpl(mContext).findByTestGameId(Integer.toString(testGameList.get(position).getTestgame_category_id()));
			for (TestKeyword3 keyword : getKeyword3List) {
				keyword3List.add(keyword.getTestgame_keyword_id());
			}
			
			List<TestKeyword4> getKeyword4List = new TestKeyword4DaoImpl(mContext).findByTestGameId(Integer.toString(testGameList.get(position).getTestgame_category_id()));
			for (TestKeyword4 keyword : getKeyword4List) {
				keyword4List.add(keyword.getKeyword2_id());
			}
			
			
			// getResPicId is called twice with the same inputs, so both scans yield lists of equal
			// length and order.
			List<Integer> picList = (List<Integer>)this.getResPicId()[0];
			List<String> tvList = (List<String>)this.getResPicId()[1];
			
			Integer[] imgs = new Integer[picList.size()];
			for (int i = 0; i < picList.size(); i++) {
				imgs[i] = picList.get(i);
			}
			// The grid only displays icons; disabling it keeps D-pad focus on the game list.
			gridView.setEnabled(false);
			gridView.setFocusable(false);
			gridView.setAdapter(new MyAdapter(mContext, imgs, tvList));
			
			tvGameTitle.setText(testGameList.get(position).getTitle());
			tvTrainingContent.setText(testGameList.get(position).getContent());
			
			// ImageLoader fetches the picture in the background and sets it on ivPic when it
			// arrives.
			mImageLoader.displayImage(testGameList.get(position).getPic_url(), ivPic, options);
			
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	};
	
	@Override
	public void onBackPressed() {
		goMain();
	}

	private void goMain(){
		Intent intent =new Intent();
		intent.setClass(mContext, MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	// 注册广播接收者，用来监测网络状态的变化
		class NetState extends BroadcastReceiver {

			@Override
			public void onReceive(Context context, Intent intent) {
				// 判断网络是否连接成功
				ConnectivityManager manager = (ConnectivityManager) mContext
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
				// Without a connection only a toast is shown, and the list is left as it is.
				if (activeNetInfo == null || !activeNetInfo.isConnected()) {
					nonConnectShowToast(mContext);
					return;
				}

				if (activeNetInfo != null && activeNetInfo.isConnected()) {
					// Every connection broadcast while online shows the dialog and starts a new
					// load, so reconnecting reloads the list.
					showProgressDialog(mContext, "正在加载，请稍后...");
					testGame();
					return;
				}
			}
		}
		
		/**
		 * 测试训练
		 */
		class TestGameAdapter extends BaseAdapter {

			@Override
			public int getCount() {
				return testGameList != null ? testGameList.size() : 0;
			}

			@Override
			public Object getItem(int position) {
				return testGameList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder holder = null;
				try {

					if (convertView == null) {
						// The row is inflated without a parent; the holder is stored in the tag so
						// recycled rows skip the findViewById calls.
						convertView = LayoutInflater.from(mContext).inflate(R.layout.item_test_game, null, false);
						holder = new ViewHolder();
						holder.ivGameIcon = (ImageView) convertView.findViewById(R.id.iv_game_icon);
						holder.ivGameLock = (ImageView) convertView.findViewById(R.id.iv_game_lock);
						holder.tvGameTitle = (TextView) convertView.findViewById(R.id.iv_game_title);
						holder.rlView = (RelativeLayout)convertView.findViewById(R.id.rl_view);
						holder.rlStatus = (RelativeLayout)convertView.findViewById(R.id.rl_status);
						holder.tvStatus = (TextView)convertView.findViewById(R.id.tv_status);
						
						holder.glTraining = (Gallery)convertView.findViewById(R.id.gl_training);
						convertView.setTag(holder);
					} else {
						holder = (ViewHolder) convertView.getTag();
					}
					
					holder.tvGameTitle.setText(testGameList.get(position).getTitle());
					
					// The gallery only shows icons; it takes neither input nor focus, so the row's
					// own listeners handle taps.
					holder.glTraining.setEnabled(false);
					holder.glTraining.setFocusable(false);
					
					setImageAdpter(position, holder);
					
					mImageLoader.displayImage(testGameList.get(position).getPic_url(), holder.ivGameIcon, options);
					
					// Same rule as clickView: the lock is hidden for VIP users and for row 0.
					if(isVip || position == 0){
						holder.ivGameLock.setVisibility(View.GONE);
					} else {
						holder.ivGameLock.setVisibility(View.VISIBLE);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				String status = testGameList.get(position).getStatus();// up:弱项，down:优势
				if(status != null && (!status.equals(""))){
					holder.rlStatus.setVisibility(View.VISIBLE);
					System.out.println("status :" + status);
					// Only "up" and "down" set a label; any other non-empty status shows the
					// status area with whatever text it already had.
					if(status.equals("up")){
						holder.tvStatus.setText("提升弱项");
					} else if(status.equals("down")){
						holder.tvStatus.setText("强化优势");
					}
				} else {
					holder.rlStatus.setVisibility(View.GONE);
				}
				if(position == 0 && isFirstShow){
					isFirstShow = false;
					// showTraning is called directly, so the panel visibility stays as the layout
					// sets it until the user clicks a row.
					showTraning(0);
				}
				
				// Listeners are set again on each call because a recycled row may now stand for a
				// different position.
				holder.rlView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						clickView(position);
					}
				});
				
				holder.ivGameIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						clickView(position);
					}
				});
				
				return convertView;
			}

			/**
			 * The shared lists must be filled before ImageAdapter is built, because its
			 * constructor reads them through getResPicId at once.
			 */
			public void setImageAdpter(int position, ViewHolder holder) {
				keyword3List.clear();
				keyword4List.clear();
				
				try {
					List<TestKeyword3> getKeyword3List = new TestKeyword3DaoImpl(mContext).findByTestGameId(Integer.toString(testGameList.get(position).getTestgame_category_id()));
					for (TestKeyword3 keyword : getKeyword3List) {
						keyword3List.add(keyword.getTestgame_keyword_id());
					}
					
					List<TestKeyword4> getKeyword4List = new TestKeyword4DaoImpl(mContext).findByTestGameId(Integer.toString(testGameList.get(position).getTestgame_category_id()));
					for (TestKeyword4 keyword : getKeyword4List) {
						keyword4List.add(keyword.getKeyword2_id());
					}
					
					// After this call the shared lists hold this row's keywords; showTraning
					// refills them before its own use.
					ImageAdapter adapter = new ImageAdapter(mContext);
					holder.glTraining.setAdapter(adapter);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			
		}
		
		
		class ViewHolder {
			public ImageView ivGameIcon;
			public ImageView ivGameLock;
			public TextView tvGameTitle;
			RelativeLayout rlView;
			RelativeLayout rlStatus;
			TextView tvStatus;
			private Gallery glTraining;
		}
		
		
		/**
		 * Icon adapter for a row's gallery. It copies the result of getResPicId when constructed,
		 * so later changes to the shared keyword lists do not affect it.
		 */
		class ImageAdapter extends BaseAdapter {
			private ArrayList<Integer> imgList;
			private ArrayList<String> imgTitleList;
			public ImageAdapter(Context context) {
				try {
					Object[] obj = getResPicId();
					// These casts hold because getResPicId builds both lists as ArrayList.
					imgList = (ArrayList<Integer>)obj[0];
					imgTitleList = (ArrayList<String>)obj[1];
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder holder = null;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(mContext).inflate(R.layout.item_training_pic, parent, false);
					holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_test_item);
					holder.tvTitle = (TextView) convertView.findViewById(R.id.txt_test_item);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				
				// Only the first five icons are given an image and a title; getCount shows no
				// later one.
				if(position <= 4){
					holder.ivPic.setImageResource(imgList.get(position));// 设置图标
					String keywordId = imgTitleList.get(position);
					System.out.println("index :" + keywordId);
					// Searches the first 16 entries of Constants.test_item for the key; if none
					// matches, the title text is not set.
					for(int i = 0 ; i < 16 ; i ++){
						if(keywordId.equals(Constants.test_item[i][0])){
							holder.tvTitle.setText(Constants.test_item[i][1]);
							break;
						}
					}
				}
				return convertView;
			}

			@Override
			public int getCount() {
				// Five cells at most, the ones getView fills.
				return Math.min(imgList.size(), 5);
			}

			@Override
			public Object getItem(int position) {
				return imgList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			class ViewHolder {
				ImageView ivPic;
				TextView tvTitle;
			}
		}
		
		/**
		 * Works like ImageAdapter but receives the icons and title keys ready-made, as showTraning
		 * builds them for the detail grid.
		 */
		class MyAdapter extends BaseAdapter{
			 private List<String> mTvList;
			 private Integer[] mImgs;
			 private Context context;
			 MyAdapter(Context ctx,Integer[] imgs,List<String> tvList){
			  context=ctx;
			  mImgs = imgs;
			  mTvList = tvList;
			 }
			 @Override
			 public int getCount() {
			  // At most five cells, matching the position <= 4 check in getView.
			  return Math.min(mImgs.length, 5);
			 }
			 @Override
			 public Object getItem(int item) {
			  // Returns the position, not the icon id.
			  return item;
			 }
			 @Override
			 public long getItemId(int id) {
			  return id;
			 }
			 
			 @Override
			public View getView(int position, View convertView, ViewGroup parent) {
				 ViewHolder holder = null;
					if (convertView == null) {
						holder = new ViewHolder();
						convertView = LayoutInflater.from(AdvancedTrainingActivity.this.mContext).inflate(R.layout.item_training_pic, parent, false);
						holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_test_item);
						holder.tvTitle = (TextView) convertView.findViewById(R.id.txt_test_item);
						convertView.setTag(holder);
					} else {
						holder = (ViewHolder) convertView.getTag();
					}
					
					if(position <= 4){
						holder.ivPic.setImageResource(mImgs[position]);// 设置图标
						String keywordId = mTvList.get(position);
						System.out.println("index :" + keywordId);
						for(int i = 0 ; i < 16 ; i ++){
							if(keywordId.equals(Constants.test_item[i][0])){
								holder.tvTitle.setText(Constants.test_item[i][1]);
								break;
							}
						}
					}
					return convertView;
			}
			 class ViewHolder {
					ImageView ivPic;
					TextView tvTitle;
				}
		}
}
