/*
 * Builds a baby's test report screen. onCreate reads a saved status and position, picks bar
 * scaling from the screen height, finds the views, then starts two worker threads. One thread
 * loads every report for the baby. The other loads training games for the baby's current month; if
 * none are stored, it fetches them through TestSubject and saves them with TrainingData. Each
 * thread posts a message to handler, which updates the views on the main thread: message 0 fills
 * the grade, the percentile, the four bars and the public static chart arrays, message 1 fills the
 * training title, text and keyword pictures, and message 2 shows a failure toast.
 */
package com.renlavex.babytest;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.renlavex.babytest.util.DPIUtil;
import com.renlavex.babytest.util.MyAppInfo;
import com.renlavex.babytest.util.TestScore;
import com.renlavex.babytest.util.TestSubject;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Report screen; also acts as click listener for its two buttons.
 */
public class TestReportActivity extends UmengActivity implements
		View.OnClickListener {

	private TextView tvTestAge, tvExtraAge, tvDescriptionTitle, tvDescription,
			tvSubjectTitle, tvTrainingContent, tvLingxianPercent, tvGrade,
			tvGradeDescription;
	private ImageButton ivDetailReport, ivHome;
	private ImageView ivPinglunSanjiao;
	/** 操作，认知，语言，情绪显示柱子 **/
	public static int[] dongzuo, renzhi, yuyan, qingxu;
	private GridView gridView;

	private RelativeLayout rlRenzhi, rlYuyan, rlLingxian, rlGrade, rlPingji;
	private TextView tvDz, tvRz, tvQx, tvYy;
	/** 从几岁开始显示排序柱状图 **/
	public static int[] mth = new int[6];
	/**
	 * Level strings l72 to l75 of the shown report, also copied into the matching Constants
	 * fields.
	 */
	public static String levelDz, levelQx, levelRz, levelYy;
	/**
	 * Starts as an empty Report from onCreate; handler case 0 replaces it with the chosen entry of
	 * reportList.
	 */
	public static Report report;
	private List<Report> reportList = new ArrayList<Report>();
	private Context mContext;
	private CommonUtil commonUtil;
	/** 排序确定柱子高度时的倍数 **/
	private float multiple, plasticParameter;
	/**
	 * Read from shared preferences; the value "current" makes handler case 0 choose a report by
	 * month instead of by pos.
	 */
	private String status;
	/** 排序，若是从当前年月来，以网络数据为准 **/
	private int pos = 0;
	/**
	 * Set from the birthday in onCreate, then replaced by the age of the report that is shown.
	 */
	private int currentMonth = 0;// 当月 不是开始的月份 是现在的月份
	private boolean isVip = false;
	private ArrayList<String> keyword3List, keyword4List;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_home);
		mContext = this;
		report = new Report(mContext);
		Constants.report = new Report(mContext);
		commonUtil = new CommonUtil();
		BaseCommon baseCommon = new BaseCommon();
		isVip = baseCommon.JudgeIsVip(mContext);
		currentMonth = BabyUtil.getBabyAgeOfMonth(mContext,
				Constants.baby.birthday);
		getIntentData();
		setView();
		/** 获取网络数据 **/
		threadReport();
	}

	/**
	 * Takes status and pos from the array that commonUtil.getSharedPref returns, index 0 a String
	 * and index 1 an Integer, then sets the bar scaling from the height in pixels. For example,
	 * 1280 gives 3.0 and 0.7, 1040 gives 4.0 and 1.5, and 800 gives 2.3 and 1.0.
	 */
	private void getIntentData() {
		Object[] obj = commonUtil.getSharedPref(mContext);
		status = (String) obj[0];
		pos = (Integer) obj[1];
		DisplayMetrics dis = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dis);
		int height = dis.heightPixels;
		/** 根据分辨率确定柱子的高度 **/
		if (height >= 1080) {
			multiple = 3.0F;
			plasticParameter = 0.7F;
		} else if (height >= 1032) {
			multiple = 4.0F;
			plasticParameter = 1.5F;
		} else if (height >= 500) {
			multiple = 2.3F;
			plasticParameter = 1.0F;
		}
	}

	/**
	 * Must run before threadReport, because handler writes into these views and into the keyword
	 * lists created here.
	 */
	private void setView() {
		/** 测试月龄 **/
		tvTestAge = (TextView) findViewById(R.id.tv_test_age);
		/** 超龄几个月 **/
		tvExtraAge = (TextView) findViewById(R.id.tv_extra_age);
		tvDescriptionTitle = (TextView) findViewById(R.id.tv_description_title);
		tvDescription = (TextView) findViewById(R.id.tv_description);
		/** 超越多少多少宝宝 **/
		tvLingxianPercent = (TextView) findViewById(R.id.tv_lingxian_percent);
		/** b+ | 优秀 评分 **/
		tvGrade = (TextView) findViewById(R.id.tv_grade);
		tvGradeDescription = (TextView) findViewById(R.id.tv_grade_description);
		ivDetailReport = (ImageButton) findViewById(R.id.iv_detail_report);
		ivHome = (ImageButton) findViewById(R.id.iv_home);
		ivPinglunSanjiao = (ImageView) findViewById(R.id.iv_pinglun_sanjiao);
		gridView = (GridView) findViewById(R.id.gridview);
		tvDz = (TextView) findViewById(R.id.tv_dongzuo);
		tvRz = (TextView) findViewById(R.id.tv_renzhi);
		tvQx = (TextView) findViewById(R.id.tv_qingxu);
		tvYy = (TextView) findViewById(R.id.tv_yuyan);
		/** 训练标题和内容 **/
		tvSubjectTitle = (TextView) findViewById(R.id.tv_subject_title);
		tvTrainingContent = (TextView) findViewById(R.id.tv_training_content);
		rlRenzhi = (RelativeLayout) findViewById(R.id.rl_renzhi);
		rlYuyan = (RelativeLayout) findViewById(R.id.rl_yuyan);
		/** 渐变灵先，评级改变颜色 **/
		rlLingxian = (RelativeLayout) findViewById(R.id.rl_lingxian);
		rlGrade = (RelativeLayout) findViewById(R.id.rl_grade);
		rlPingji = (RelativeLayout) findViewById(R.id.rl_pingji);
		commonUtil.setBtnFocus(ivDetailReport);
		keyword3List = new ArrayList<String>();
		keyword4List = new ArrayList<String>();
		/** 查看详细评估报告 **/
		ivDetailReport.setOnClickListener(this);
		/** 测试，返回主页 **/
		ivHome.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Buttons are told apart by identity of the clicked view.
		if (v == ivDetailReport) {
			MobclickAgent.onEvent(mContext, "test_report_home");
			commonUtil.gotoActivity(mContext, NewIndividualReportsActivity.class);
		} else if (v == ivHome) {
			finish();
		}
	}

	/**
	 * Both threads run at once, so messages 0 and 1 may arrive in either order; each handler case
	 * only uses the list its own thread assigned before sending.
	 */
	private void threadReport() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				reportList = report.getTestAllByUser(Constants.baby.uid,
						Constants.baby.bid);
				handler.sendMessage(handler.obtainMessage(0));
			}
		}).start();
		/** 获取所有大类测试训练 **/
		new Thread(new Runnable() {
			@Override
			public void run() {
				testGameList = new ArrayList<TestGame>();
				int ageOfMonth = BabyUtil.getBabyAgeOfMonth(mContext,
						Constants.baby.birthday);
				testGameList = new TestGameDaoImpl(mContext)
						.findByBabyAgeOfMonth(ageOfMonth + "",
								Constants.baby.bid + "");
				// Falls back to a remote request only when nothing is stored for this month and
				// baby.
				if (testGameList == null || testGameList.size() <= 0) {
					int babyMonth = BabyUtil.getBabyAgeOfMonth(mContext,
							Constants.baby.birthday);
					try {
						MyAppInfo mai = new MyAppInfo(mContext);
						// Result layout used below: index 0 is a list of tests or games, index 2 a
						// TestScore.
						Object[] obj = TestSubject
								.getTestCategoryByAnswer(
										Constants.baby.uid + "",
										Constants.baby.bid + "",
										babyMonth + "",
										babyMonth + "", null,
										Constants.baby.b_sex,
										mai.getPackageNames()
												+ mai.getVersionName());
						if (obj == null) {
							handler.sendMessage(handler.obtainMessage(2));
						}
						List testOrGameList = (List) obj[0];
						if (testOrGameList == null || testOrGameList.size() <= 0) {
							handler.sendMessage(handler.obtainMessage(2));
						}
						// A list whose first element is not a TestSubject is treated as games: the
						// score and games are saved, then the local query is repeated.
						if (testOrGameList.get(0).getClass() != TestSubject.class) {
							new TrainingData()
									.insertReport(mContext, (TestScore) obj[2]);
							new TrainingData().insertGame(mContext,
									testOrGameList);
						}
						testGameList = new TestGameDaoImpl(mContext)
								.findByBabyAgeOfMonth(ageOfMonth + "",
										Constants.baby.bid + "");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Sent even after a failure; case 1 shows nothing unless the list is non-empty.
				handler.sendMessage(handler.obtainMessage(1));
			}
		}).start();
	}

	/**
	 * Assigned on the worker thread and read on the main thread after message 1.
	 */
	private List<TestGame> testGameList;

	/**
	 * Created in a field initializer while the activity is constructed on the main thread, so it
	 * handles messages on the main looper.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				/** (从历史记录进入加载报告) 从哪一条数据开始 例如：1~6 从头开始pos=0 **/
				if (reportList != null && reportList.size() > 0) {
					// Coming from the current month with pos 0, it looks for the report whose age
					// equals currentMonth. If none matches, pos stays 0 and report stays the empty
					// one from onCreate.
					if (status.equals("current") && pos == 0) {
						// 如果是从当前日期进入
						for (int i = 0; i < reportList.size(); i++) {
							String month = reportList.get(i).getAge();
							if (month != null && !month.equals("")) {
								int reportMonth = Integer.valueOf(month);
								if (currentMonth == reportMonth) {
									pos = i;
									report = reportList.get(i);
									Constants.report = report;
									break;
								}
							}
						}
					} else {
						// Any other entry uses pos directly as the index and takes the month from
						// that report.
						report = reportList.get(pos);
						if (report.getAge() != null
								&& !report.getAge().equals("")) {
							currentMonth = Integer.valueOf(report.getAge());
						}
					}
					System.out.println("report :" + report);
					report.setReportValue(mContext, report);
					String age = report.getAge();
					if (age != null && !age.equals("")) {
						currentMonth = Integer.valueOf(age);
					}
					tvTestAge.setText(currentMonth + "月");
					tvExtraAge.setText("+" + report.getChaoling());
					// For example, month 3 hides cognition and language, month 12 hides language
					// only, and month 19 or more hides neither. Hidden rows are never made visible
					// again here.
					if (currentMonth < 5) {
						/** 5个月以下认知语言隐藏 **/
						rlRenzhi.setVisibility(View.INVISIBLE);
						rlYuyan.setVisibility(View.INVISIBLE);
					} else if (currentMonth < 19) {
						/** 19个月以下语言隐藏 **/
						rlYuyan.setVisibility(View.INVISIBLE);
					}
					String lingxian = report.getBiglevel();
					String chaoling = report.getChaoling();
					levelDz = report.getL72();// 72
					levelQx = report.getL73();// 73
					levelRz = report.getL74();// 74
					levelYy = report.getL75();// 75
					Constants.levelDz = levelDz;
					Constants.levelQx = levelQx;
					Constants.levelRz = levelRz;
					Constants.levelYy = levelYy;
					if (lingxian != null && !lingxian.equals("")) {
						// Keeps one decimal, so "87.26" is shown as "87.3%".
						String result = String.format("%.1f",
								Double.parseDouble(lingxian));
						tvLingxianPercent.setText(result + "%");
					}
					if (chaoling != null && !chaoling.equals("")) {
						tvExtraAge.setText("+" + chaoling + "月");
					}
					// Bar heights for this screen use commonUtil.calculateHeight with
					// plasticParameter, not the local calculateHeight with multiple.
					int rz = commonUtil.calculateHeight(
							report.getCognitivelevel(), plasticParameter);
					int dz = commonUtil.calculateHeight(
							report.getActionlevel(), plasticParameter);
					int qx = commonUtil.calculateHeight(
							report.getMotionlevel(), plasticParameter);
					int yy = commonUtil.calculateHeight(
							report.getLanguagelevel(), plasticParameter);
					setHeight(tvDz, dz);
					setHeight(tvRz, rz);
					setHeight(tvQx, qx);
					setHeight(tvYy, yy);
					String level = report.getLevel();
					System.out.println("testReport.getLevel() :" + level);
					showBg(level);
					if (reportList == null) {
						dongzuo = new int[0];
						renzhi = new int[0];
						yuyan = new int[0];
						qingxu = new int[0];
						break;
					}
					// Fills the static chart arrays for the group of six that holds pos.
					showReportNewView(reportList.size(), pos, isVip);
				}
				break;
			case 1:
				if (testGameList != null && testGameList.size() > 0) {
					TestGame game = testGameList.get(0);
					String title = game.getTitle();
					String content = game.getContent();
					if (title != null) {
						tvSubjectTitle.setText(title);
					}
					System.out.println("tvTrainingContent :"
							+ tvTrainingContent);
					if (content != null) {
						tvTrainingContent.setText(content);
					}
					showTraning(0);
				}
				break;
			case 2:
				Toast.makeText(mContext, "获取训练失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Sets grade text and description, then colors by letter: "a" to "e" map to test_level_5 down
	 * to test_level_1. Any other non-empty level sets the text but leaves the colors unchanged.
	 */
	private void showBg(String level) {
		if (level != null && !level.equals("")) {
			tvGrade.setText(commonUtil.caseConversion(level));
			tvGradeDescription.setText(" | " + commonUtil.testEvaluate(level));
			// Index 0 is the description title and index 1 its body.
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

	/**
	 * Gives the percentile, rating and grade panels the same background, and sets the pointer
	 * image to match.
	 */
	private void showColor(int bgColor, int resId) {
		rlLingxian.setBackgroundResource(bgColor);
		rlPingji.setBackgroundResource(bgColor);
		rlGrade.setBackgroundResource(bgColor);
		ivPinglunSanjiao.setImageResource(resId);
	}

	/**
	 * Replaces the bar's layout params: 73dp wide, levelHeight + 30 dp tall, aligned to the parent
	 * bottom so the bar grows upward. For example, levelHeight 70 gives a 100dp bar.
	 */
	private void setHeight(TextView tvLevel, int levelHeight) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				new DPIUtil().dip2px(mContext, 73.0F),
				new DPIUtil().dip2px(mContext, levelHeight + 30));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tvLevel.setLayoutParams(params);
	}

	/**
	 * @param size
	 *            所有月龄数据
	 * @param pos
	 *            当前点击的数据
	 */
	private void showReportNewView(int size, int pos, boolean isVip) {
		// Fewer than six reports always use group 0.
		if (size >= 6) {
			// Number of complete groups of six reports. For example, size 14 gives 2 groups,
			// covering reports 0 to 11; any pos past that uses the group after them.
			int groups = size / 6;
			if (pos + 1 <= groups * 6) {
				// For a pos inside the complete groups, the group is (pos + 1) / 6, less one at the
				// last report of a group. For example, pos 5 gives 1, then 0; pos 7 gives 1; pos 11
				// gives 2, then 1.
				int group = (pos + 1) / 6;
				if (group > 0 && (pos + 1) % 6 == 0) {
					group--;
				}
				arrayValue(pos, group);
			} else {
				arrayValue(pos, groups);
			}
		} else {
			arrayValue(pos, 0);
		}
	}

	/**
	 * 转换全局数组数据
	 * 
	 */
	private void arrayValue(int pos, int group) {
		// Count of reports from the start of pos's group up to pos, that is pos % 6 + 1. For
		// example, pos 7 gives 2, and pos 11 gives 6. With size 14 and pos 12, group is 2 and i is
		// 1, so only report 12 is read.
		int i = pos - (pos / 6) * 6 + 1;
		dongzuo = new int[i];
		renzhi = new int[i];
		yuyan = new int[i];
		qingxu = new int[i];
		for (int m = 0; m < i; m++) {
			if ((group * 6) + m < reportList.size()) {
				// Scaling by 1.0 and then dividing by 100 turns the age string into whole months,
				// so "8" gives 800 and then 8.
				mth[m] = (calculateHeight(reportList.get((group * 6) + m).getAge(), 1.0F) / 100);
			}
		}
		// With fewer than six reports, the labels continue one month at a time from the last
		// report. For example, ages 7 and 8 with i 2 give 7, 8, 9, 10, 11, 12.
		if (i < 6) {
			if ((group * 6) + (i - 1) < reportList.size()) {
				int mon = (calculateHeight(
						reportList.get((group * 6) + (i - 1)).getAge(), 1.0F) / 100);
				for (int j = i - 1; j < 6; j++) {
					mth[j] = mon++;
				}
			}
		}
		// Each index is checked against reportList, so slots past the end of the list stay 0.
		for (int i1 = 0; i1 < i; i1++) {
			if ((group * 6) + i1 < reportList.size()) {
				dongzuo[i1] = calculateHeight(reportList.get((group * 6) + i1)
						.getActionlevel(), multiple);
				System.out.println("dongzuo[i] :" + dongzuo[i1]);
				qingxu[i1] = calculateHeight(reportList.get((group * 6) + i1)
						.getMotionlevel(), multiple);
				renzhi[i1] = calculateHeight(reportList.get((group * 6) + i1)
						.getCognitivelevel(), multiple);
				yuyan[i1] = calculateHeight(reportList.get((group * 6) + i1)
						.getLanguagelevel(), multiple);
			}
		}
	}

	/**
	 * 计算对应的高度倍数
	 * 
	 * @return 转成相对应的单位int型数据
	 */
	private int calculateHeight(String result, float multiple) {
		// Null or empty gives 0. Otherwise the value times multiple times 100 is rounded, so "1.5"
		// with 2.3 gives 345. Text that is not a number throws NumberFormatException.
		if (result != null && !result.equals("")) {
			float fl = Float.parseFloat(result);
			return Math.round(fl * multiple * 100);
		}
		return 0;
	}

	/**
	 * Shows keyword pictures for the game at position, using its category id to look up both
	 * keyword tables; the lists are cleared first so repeated calls do not add to them.
	 */
	private void showTraning(int position) {
		keyword3List.clear();
		keyword4List.clear();
		try {
			List<TestKeyword3> getKeyword3List = new TestKeyword3DaoImpl(
					mContext).findByTestGameId(Integer.toString(testGameList
					.get(position).getTestgame_category_id()));
			for (TestKeyword3 keyword : getKeyword3List) {
				keyword3List.add(keyword.getTestgame_keyword_id());
			}
			List<TestKeyword4> getKeyword4List = new TestKeyword4DaoImpl(
					mContext).findByTestGameId(Integer.toString(testGameList
					.get(position).getTestgame_category_id()));
			for (TestKeyword4 keyword : getKeyword4List) {
				keyword4List.add(keyword.getKeyword2_id());
			}
			// Index 0 holds drawable ids and index 1 their numbers as titles, in the same order.
			List<Integer> picList = (List<Integer>) getResPicId()[0];
			List<String> tvList = (List<String>) getResPicId()[1];
			Integer[] imgs = new Integer[picList.size()];
			for (int i = 0; i < picList.size(); i++) {
				imgs[i] = picList.get(i);
			}
			// The grid only displays pictures; it takes no clicks or focus.
			gridView.setEnabled(false);
			gridView.setFocusable(false);
			gridView.setAdapter(new MyAdapter(mContext, imgs, tvList));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 返回关键字对应的图片id和title
	 * 
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	private Object[] getResPicId() throws IllegalArgumentException,
			IllegalAccessException {
		// Scans R.drawable fields by reflection. Names beginning with ic_keyword are checked
		// against both lists, since ic_keywordnew_id also begins with that prefix. Results follow
		// the field order that getDeclaredFields returns.
		Object[] obj = new Object[2];
		System.out.println("getResPicId() keyword3List :" + keyword3List);
		System.out.println("getResPicId() keyword4List :" + keyword4List);
		List<Integer> imgList = new ArrayList<Integer>();
		List<String> imgTitleList = new ArrayList<String>();
		Field[] fields = R.drawable.class.getDeclaredFields();
		for (Field f : fields) {
			if (f.getName().startsWith("ic_keyword")) {
				for (String id : keyword3List) {
					int num = Integer.valueOf(id);
					// A keyword3 id is shifted by 71, so id "3" matches ic_keyword_id_74.
					num += 71;
					if (f.getName().equals("ic_keyword_id_" + num)) {
						// The field is static, so the argument to getInt plays no part in the
						// value read.
						int resId = f.getInt(R.drawable.class);
						imgList.add(resId);
						imgTitleList.add(num + "");
					}
				}
				for (String id : keyword4List) {
					// A non-numeric id throws NumberFormatException, a kind of
					// IllegalArgumentException, so showTraning catches it and sets no adapter.
					int num = Integer.valueOf(id);
					// A keyword4 id is shifted down by 16, so id "20" matches ic_keywordnew_id_4.
					num -= 16;
					if (f.getName().equals("ic_keywordnew_id_" + num)) {
						int resId = f.getInt(R.drawable.class);
						imgList.add(resId);
						imgTitleList.add(num + "");
					}
				}
			}
		}
		obj[0] = imgList;
		obj[1] = imgTitleList;
		return obj;
	}

	/**
	 * Grid adapter that shows at most five keyword pictures; getItem and getItemId return the
	 * position itself.
	 */
	class MyAdapter extends BaseAdapter {
		private Integer[] mImgs;
		private Context context;
		private List<String> mTvList;

		MyAdapter(Context context, Integer[] imgs, List<String> tvList) {
			this.context = context;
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
			return item;
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled cells reuse their ViewHolder, so the inflation and findViewById run only
			// for new cells.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_training_pic, parent, false);
				holder.ivPic = (ImageView) convertView
						.findViewById(R.id.iv_test_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Only positions 0 to 4 get an image; getCount shows no later one.
			if (position <= 4) {
				holder.ivPic.setImageResource(mImgs[position]);
			}
			return convertView;
		}

		class ViewHolder {
			ImageView ivPic;
		}
	}
}
