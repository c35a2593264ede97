/*
 * Shows the training games that match the current baby's age, one game at a time, each with a
 * picture, text and up to five keyword images. A connectivity receiver registered in onCreate
 * calls testGame on each connected broadcast. The worker thread reads games from the local store,
 * fetching and storing them when none exist, and posts the list to handler, which calls clickView
 * for the field index. clickView fills the views, and through showTraning and getResPicId it also
 * fills the keyword grid. keyword3List and keyword4List are shared scratch lists that must be
 * filled right before getResPicId reads them.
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own clicks, so the arrows, tab buttons, back and the VIP button all go through
 * onClick.
 */
public class AdvancedTrainingNewActivity extends UmengActivity implements View.OnClickListener {
	/**
	 * SUCCESS and FAIL are the msg.what codes that testGame's worker thread posts to handler.
	 */
	private static final int SUCCESS = 0;
	private static final int FAIL = 1;
	private Context mContext;
	private ImageButton iv_back;
	private ImageButton iv_left,iv_right;
	ImageLoader mImageLoader;
	DisplayImageOptions options;
	private TextView tv_game_index,tvGameTitle,tvTrainingContent;
	private ImageView ivPic;
    private ImageButton ib_single_report, ib_future_trend, ib_history_report, ib_training;
    private ArrayList<String> keyword3List;
    private ArrayList<String> keyword4List;
    private GridView gridView;
    private List<TestGame> testGameList;
    private CommonUtil commonUtil;
    private NetState netStateReceiver = null;
    /**
     * Read once in onCreate. When false, only the game at position 0 shows its content and the
     * others show the become-VIP panel.
     */
    private boolean isVip = false;
    /**
     * Lets TestGameAdapter call showTraning(0) only for the first position-0 row it draws.
     */
    private boolean isFirstShow = true;
    private RelativeLayout rlTrainingContent,rlBecomeVip;
    private ImageButton ibBecomeVip;
    /**
     * Position of the game on screen. handler shows this entry on each SUCCESS, so a reload keeps
     * it, and the arrow buttons step it with wrap-around.
     */
    private int index = 0;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_training_new);
		mContext = this;
		commonUtil = new CommonUtil();
		// Evaluated only here, so a change in VIP status while this screen is open does not show
		// until the activity is created again.
		isVip = new BaseCommon().JudgeIsVip(mContext);
		index = 0;
		initialization();
		
		// Loading is driven only by this receiver. Each broadcast that reports a connected network
		// shows the progress dialog and calls testGame, and a disconnected one shows a toast.
		netStateReceiver = new NetState();
		IntentFilter filterNetState = new IntentFilter();
		filterNetState.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netStateReceiver, filterNetState);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws if the receiver is not registered; the exception is printed
		// and ignored so that destruction goes on.
		try{
			if (netStateReceiver != null) {
				unregisterReceiver(netStateReceiver);
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Handles SUCCESS and FAIL. Because the handler is created on the main
	 * thread, the view updates made here run on the UI thread.
	 */
	Handler handler = new Handler(){
	    public void handleMessage(Message msg) {
	    	super.handleMessage(msg);
	    	switch (msg.what) {
			case SUCCESS:
				dismissDialog();
				// msg.obj is null or empty when neither the local lookup nor the fetch produced
				// games; clickView then leaves the views unchanged.
				testGameList = (List<TestGame>) msg.obj;
				// Shows the entry at the kept index rather than going back to 0, so a reload after
				// a connectivity change stays on the same game.
				clickView(index);
				break;
			case FAIL:
				// The progress dialog stays up here; the SUCCESS message that testGame posts
				// afterwards dismisses it.
				Toast.makeText(mContext, "获取训练失败", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
	    }
	};
	
	/**
	 * Runs the load on a worker thread and always ends by posting SUCCESS with the games loaded,
	 * which dismisses the dialog and shows the entry at the current index on the main thread.
	 * FAIL only adds a toast on top of that.
	 */
	private void testGame() {
		new Thread(new Runnable() {
			public void run() {
				// The age in months, computed from the birthday, and the baby id, both as strings,
				// are the keys for the local lookup.
				int ageOfMonth = BabyUtil.getBabyAgeOfMonth(mContext, Constants.baby.birthday);
				List<TestGame> loaded = new TestGameDaoImpl(mContext).findByBabyAgeOfMonth(ageOfMonth+"", Constants.baby.bid+"");
				if (loaded==null || loaded.size()<=0) {
					int babyMonth = BabyUtil.getBabyAgeOfMonth(mContext, Constants.baby.birthday);
					try {
						MyAppInfo myAppInfo = new MyAppInfo(mContext);
						// Passes the same month for both age arguments and the package name joined
						// to the version name as the last argument. The returned array is read at
						// indexes 0 and 2.
						Object[] obj =  TestSubject.getTestCategoryByAnswer(Constants.baby.uid
								+"", Constants.baby.bid+"", babyMonth + "",
								babyMonth + "", null, Constants.baby.b_sex, 
								myAppInfo.getPackageNames()+myAppInfo.getVersionName());
						if (obj == null) {
							handler.sendMessage(handler.obtainMessage(FAIL));
						}
						List testOrGameList = (List) obj[0];
						if (testOrGameList == null || testOrGameList.size() <= 0) {
							handler.sendMessage(handler.obtainMessage(FAIL));
						}
						// When the first element is not a TestSubject, the result is treated as a
						// game list, with a TestScore at obj[2]. Both are stored before the
						// activity is started again in place of this one.
						if (testOrGameList.get(0).getClass() != TestSubject.class) {
							List<TestGame> games = (List<TestGame>) testOrGameList;
							new TrainingData().insertReport(mContext, (TestScore) obj[2]);
							new TrainingData().insertGame(mContext, games);
							startActivity(new Intent(mContext, AdvancedTrainingNewActivity.class));
							finish();
						}
						// Reads the store again so that games inserted above are included in the
						// SUCCESS message.
						loaded = new TestGameDaoImpl(mContext).findByBabyAgeOfMonth(ageOfMonth+"", Constants.baby.bid+"");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				handler.sendMessage(handler.obtainMessage(SUCCESS, loaded));
			}
		}).start();
	}
	/**
	 * Binds views and listeners, marks the training tab as selected, sets up the image loader with
	 * its default configuration and creates the empty keyword lists.
	 */
	private void initialization() {
		iv_back = (ImageButton) findViewById(R.id.iv_back);
		iv_left = (ImageButton)findViewById(R.id.iv_left);
		iv_left.setOnClickListener(this);
		iv_right = (ImageButton)findViewById(R.id.iv_right);
		iv_right.setOnClickListener(this);
		tvGameTitle = (TextView)findViewById(R.id.tv_game_title);
		tv_game_index = (TextView)findViewById(R.id.tv_game_index);
		tvTrainingContent = (TextView)findViewById(R.id.tv_content);
		ivPic = (ImageView)findViewById(R.id.iv_pic);
		iv_back.setOnClickListener(this);
        
        ib_single_report = (ImageButton)findViewById(R.id.ib_single_report);
        ib_training = (ImageButton)findViewById(R.id.ib_training); 
        ib_future_trend = (ImageButton)findViewById(R.id.ib_future_trend);
        ib_history_report = (ImageButton)findViewById(R.id.ib_history_report);
        new CommonUtil().setBtnFocus(ib_training);
        ib_training.setImageResource(R.drawable.ib_training_selected);
        ib_single_report.setOnClickListener(this);
        ib_training.setOnClickListener(this);
        ib_future_trend.setOnClickListener(this);
        ib_history_report.setOnClickListener(this);
		
        rlTrainingContent = (RelativeLayout)findViewById(R.id.rl_training_content);
        rlBecomeVip = (RelativeLayout)findViewById(R.id.rl_become_vip);
        ibBecomeVip = (ImageButton)findViewById(R.id.iv_become_vip);
        ibBecomeVip.setOnClickListener(this);
        
		gridView = (GridView) findViewById(R.id.gridview);
		mImageLoader = ImageLoader.getInstance();
		mImageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		
		keyword3List = new ArrayList<String>();
		keyword4List = new ArrayList<String>();
	}
	/**
	 * Shows the title and an n/total counter, then either the training content or the become-VIP
	 * panel. For example, with 4 games and position 2 the counter reads 3/4, and a non-VIP user
	 * sees the VIP panel with no picture. Does nothing when the list is null or empty. position
	 * must lie within the list.
	 */
	private void clickView(final int position) {
		if(testGameList!=null && testGameList.size()>0){
			tv_game_index.setText((position+1) + "/" + testGameList.size());
			tvGameTitle.setText(testGameList.get(position).getTitle());
			if (isVip) {
				showingAndHiding(View.VISIBLE,View.GONE);
				ivPic.setVisibility(View.VISIBLE);
				showTraning(position);
			}else {
				if (position==0) {
					showingAndHiding(View.VISIBLE,View.GONE);
					ivPic.setVisibility(View.VISIBLE);
					showTraning(position);
				}else {
					showingAndHiding(View.GONE,View.VISIBLE);
					ivPic.setVisibility(View.GONE);
				}
			}
		}
	}
	/**
	 * The first argument goes to the training content panel and the second to the become-VIP
	 * panel; callers pass one VISIBLE and one GONE.
	 */
	private void showingAndHiding(int showContent,int hidingContent){
		rlTrainingContent.setVisibility(showContent);
		rlBecomeVip.setVisibility(hidingContent);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_become_vip:
			MobclickAgent.onEvent(mContext, "report_buy_vip");
			new BaseCommon().gotoBuyVip(mContext);
			break;
		case R.id.iv_left:
			// Left wraps around: with 5 games, index 0 goes to 4.
			if(testGameList!=null && testGameList.size()>0){
				if(index>0){
					index--;
				}else{
					index = testGameList.size()-1;
				}
				clickView(index);
			}
			break;
		case R.id.iv_right:
			// Right wraps around: with 5 games, index 4 goes back to 0.
			if(testGameList!=null && testGameList.size()>0){
				if(index < testGameList.size() - 1){
					index++;
				}else{
					index = 0;
				}
				clickView(index);
			}
			break;
		case R.id.ib_single_report:
			MobclickAgent.onEvent(mContext, "report_detail","单项报告");
			commonUtil.gotoActivity(mContext, NewIndividualReportsActivity.class);
			break;
		case R.id.ib_future_trend:
			MobclickAgent.onEvent(mContext, "report_detail","未来趋势");
			commonUtil.gotoActivity(mContext, NewFutureTrendsActivity.class);
			break;
		case R.id.ib_history_report:
			MobclickAgent.onEvent(mContext, "report_detail","历史记录");
			// Unlike the other tabs, opening the history list also finishes this screen.
			startActivity(new Intent(mContext,TestHistoryReportListNewActivity.class));
			finish();
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Scans the fields of R.drawable by reflection and collects the ids whose names match the
	 * current keyword lists, returning ids and matched numbers as two parallel lists. A keyword3
	 * id plus 71 is matched against ic_keyword_id_N, and a keyword4 id minus 16 against
	 * ic_keywordnew_id_N. For example, keyword3 id "5" matches ic_keyword_id_76 and stores "76".
	 * Results follow the order in which the fields are returned, not the keyword order. Ids with
	 * no matching drawable are dropped, and a non-numeric id throws NumberFormatException.
	 */
	private Object[] getResPicId() throws IllegalArgumentException,
			IllegalAccessException {
		Object[] obj = new Object[2];
		System.out.println("getResPicId() keyword3List :"+keyword3List);
		System.out.println("getResPicId() keyword4List :"+keyword4List);
		List<Integer> imgList = new ArrayList<Integer>();
		List<String> imgTitleList = new ArrayList<String>();
		Field[] fields = R.drawable.class.getDeclaredFields();// 通过反射获取图片的id
		for (Field field : fields)
			if (field.getName().startsWith("ic_keyword")) {
				for (String id : keyword3List) {
					int num = Integer.valueOf(id);
					num = num + 71;
					if(field.getName().equals(
								"ic_keyword_id_" + num)){
						int resId = field.getInt(R.drawable.class);
						imgList.add(resId);
						imgTitleList.add(num+"");
					}
				}
				for (String id : keyword4List) {
					int num = Integer.valueOf(id);
					num = num - 16;
					if (field.getName().equals(
							"ic_keywordnew_id_" + num)) {
						int resId = field.getInt(R.drawable.class);
						imgList.add(resId);
						imgTitleList.add(num+"");
					}
				}
			}
		obj[0] = imgList;
		obj[1] = imgTitleList;
		return obj;
	}

	/**
	 * Fills keyword3List and keyword4List for the game's category, then builds the grid adapter
	 * from getResPicId. getResPicId runs twice, once for each returned list, so the lists must not
	 * change between the two calls. Also sets the title, the content text and the picture, which
	 * the image loader loads by URL.
	 */
	private void showTraning(int position) {
		// Clearing first keeps the keywords of the game shown earlier out of the grid.
		keyword3List.clear();
		keyword4List.clear();
		try {
			List<TestKeyword3> getKeyword3List = new TestKeyword3DaoImpl(
					mContext).findByTestGameId(Integer
					.toString(testGameList.get(position).getTestgame_category_id()));
			for (TestKeyword3 keyword : getKeyword3List) {
				keyword3List.add(keyword.getTestgame_keyword_id());
			}
			List<TestKeyword4> getKeyword4List = new TestKeyword4DaoImpl(
					mContext).findByTestGameId(Integer
					.toString(testGameList.get(position).getTestgame_category_id()));
			for (TestKeyword4 keyword : getKeyword4List) {
				keyword4List.add(keyword.getKeyword2_id());
			}
			List<Integer> picList = (List<Integer>)getResPicId()[0];
			List<String> tvList = (List<String>)getResPicId()[1];
			Integer[] imgs = new Integer[picList.size()];
			for (int i = 0; i < picList.size(); i++) {
				imgs[i] = picList.get(i);
			}
			// The grid only displays: it is disabled and not focusable, so its cells take neither
			// touches nor focus.
			gridView.setEnabled(false);
			gridView.setFocusable(false);
			gridView.setAdapter(new MyAdapter(mContext, imgs, tvList));
			tvGameTitle.setText(testGameList.get(position).getTitle());
			tvTrainingContent.setText(testGameList.get(position).getContent());
			mImageLoader.displayImage(testGameList.get(position).getPic_url(), ivPic, options);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gallery adapter used by TestGameAdapter. Its constructor runs getResPicId, so the keyword
	 * lists must already hold the row's keywords when it is created, which setImageAdpter ensures.
	 * If getResPicId throws, both lists stay null.
	 */
	class ImageAdapter extends BaseAdapter {
		private ArrayList<Integer> imgList;
		private ArrayList<String> imgTitleList;

		public ImageAdapter(Context context) {
			try {
				Object[] obj = getResPicId();
				imgList = (ArrayList<Integer>)obj[0];
				imgTitleList = (ArrayList<String>)obj[1];
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		class ViewHolder{
			ImageView ivPic;
			TextView tvTitle;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_training_pic, parent, false);
				holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_test_item);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.txt_test_item);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Fills cells the same way as MyAdapter: the drawable id, then a title from the first
			// 16 rows of Constants.test_item whose first column equals the stored number.
			if (position<=4) {
				holder.ivPic.setImageResource(imgList.get(position));
				String keywordId = imgTitleList.get(position);
				System.out.println("index :"+keywordId);
				for (int i = 0; i < 16; i++) {
					if (keywordId.equals(Constants.test_item[i][0])) {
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
	}

	/**
	 * Grid adapter for the shown game, holding the drawable ids and the numbers that getResPicId
	 * matched them with, in parallel.
	 */
	class MyAdapter extends BaseAdapter {
		private Integer[] mImgs;
		private List<String> mTvList;
		private Context context;

		MyAdapter(Context mcontext, Integer[] imgs, List<String> tvList) {
			this.context = mcontext;
			this.mImgs = imgs;
			this.mTvList = tvList;
		}

		@Override
		public int getCount() {
			// Five cells at most, the ones getView fills.
			return Math.min(mImgs.length, 5);
		}

		@Override
		public Object getItem(int item) {
			// Returns the position itself, not the image id.
			return item;
		}

		@Override
		public long getItemId(int id) {
			return id;
		}
		class ViewHolder{
			ImageView ivPic;
			TextView tvTitle;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_training_pic, parent, false);
				holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_test_item);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.txt_test_item);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Only the first five cells (positions 0 to 4) get an image and a title; getCount
			// shows no later one.
			if (position<=4) {
				holder.ivPic.setImageResource(mImgs[position]);
				String keywordId = mTvList.get(position);
				System.out.println("index :"+keywordId);
				// Looks titles up by the number stored with the image. For example, stored "76"
				// takes the second column of the row whose first column is "76". With no match,
				// the title is left as it is.
				for (int i = 0; i < 16; i++) {
					if (keywordId.equals(Constants.test_item[i][0])) {
						holder.tvTitle.setText(Constants.test_item[i][1]);
						break;
					}
				}
			}
			return convertView;
		}
	}
	
	/**
	 * Receives the CONNECTIVITY_ACTION broadcasts registered in onCreate and reads the current
	 * state from ConnectivityManager rather than from the intent extras.
	 */
	class NetState extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			// Each connected broadcast starts a new load, so several broadcasts start several
			// worker threads.
			if (activeNetInfo == null || !activeNetInfo.isConnected()) {
				nonConnectShowToast(mContext);
			} else {
				if (activeNetInfo != null && activeNetInfo.isConnected()) {
					showProgressDialog(mContext, "正在加载，请稍后...");
					testGame();
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		goMain();
	 }
	private void goMain(){
		Intent intent = new Intent();
		intent.setClass(mContext, MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * List adapter over testGameList with a keyword gallery in each row. Non-VIP users see a lock
	 * icon on every game but the first. Tapping a row or its icon calls clickView for that
	 * position.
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
		public View getView(final int position, View convertView,ViewGroup parent) {
			ViewHolder holder = null;
			try {
				if (convertView == null) {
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
				holder.glTraining.setEnabled(false);
				holder.glTraining.setFocusable(false);
				// setImageAdpter refills the shared keyword lists for this row, so once a row is
				// drawn they hold that row's keywords and not those of the game on screen.
				setImageAdpter(position,holder);
				
				mImageLoader.displayImage(testGameList.get(position).getPic_url(), holder.ivGameIcon,options);
				if(!isVip&&position!=0){
					holder.ivGameLock.setVisibility(View.VISIBLE);
				}else{
					holder.ivGameLock.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// "up" labels the game as improving a weak area and "down" as strengthening a strong
			// one. Any other non-empty value shows the status panel with its text unchanged.
			String status =  testGameList.get(position).getStatus();
			if (status!=null&&!status.equals("")) {
				holder.rlStatus.setVisibility(View.VISIBLE);
				System.out.println("status :"+status);
				if (status.equals("up")) {
					holder.tvStatus.setText("提升弱项");
				}else if (status.equals("down")) {
					holder.tvStatus.setText("强化优势");
				}
			}else {
				holder.rlStatus.setVisibility(View.GONE);
			}
			// The first time position 0 is drawn, the training content of game 0 is filled;
			// isFirstShow stops later redraws from repeating it.
			if (position==0&&isFirstShow) {
				isFirstShow = false;
				showTraning(0);
			}
			holder.rlView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickView(position);
				}
			});
			holder.ivGameIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickView(position);
				}
			});
			return convertView;
		}
		/**
		 * Fills the keyword lists for the row's category before ImageAdapter is built, because its
		 * constructor reads those lists through getResPicId.
		 */
		public void setImageAdpter(int position,ViewHolder holder){
			keyword3List.clear();
			keyword4List.clear();
			try {
				List<TestKeyword3> getKeyword3List = new TestKeyword3DaoImpl(
						mContext).findByTestGameId(Integer
						.toString(testGameList.get(position).getTestgame_category_id()));
				for (TestKeyword3 keyword : getKeyword3List) {
					keyword3List.add(keyword.getTestgame_keyword_id());
				}
				List<TestKeyword4> getKeyword4List = new TestKeyword4DaoImpl(
						mContext).findByTestGameId(Integer
						.toString(testGameList.get(position).getTestgame_category_id()));
				for (TestKeyword4 keyword : getKeyword4List) {
					keyword4List.add(keyword.getKeyword2_id());
				}
				ImageAdapter adapter = new ImageAdapter(mContext);
				holder.glTraining.setAdapter(adapter);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Row views of TestGameAdapter, kept as each row view's tag so that recycled rows skip the
	 * lookups.
	 */
	class ViewHolder {
		public ImageView ivGameIcon, ivGameLock;
		public TextView tvGameTitle,tvStatus;
		private Gallery glTraining;
		RelativeLayout rlView,rlStatus;
	}
}
