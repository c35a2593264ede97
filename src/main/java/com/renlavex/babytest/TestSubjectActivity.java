/*
 * Runs an age-based developmental test: it fetches a set of questions for the baby, shows them one
 * at a time, records yes, no or unknown answers, and submits the answered set. Data flows from the
 * connectivity receiver to initData and initView, then to doTestCategory on a worker thread, which
 * posts to mHandler on the main thread; refresh shows the question at mIndex, and onClick stores
 * an answer and advances. Going past the last question submits the list again. The server then
 * returns either another question set, which may be for a higher age and needs the user's
 * confirmation, or a game list that ends the test and opens the report. mTestCategory, mSize,
 * mIndex and mTestAge are written by both the worker thread and the main thread.
 */
package com.renlavex.babytest;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.babytest.base.Report;
import com.renlavex.babytest.base.TestKeyword;
import com.renlavex.babytest.base.TestKeyword2;
import com.renlavex.babytest.model.TrainingData;
import com.renlavex.babytest.net.TestGame;
import com.renlavex.babytest.util.BabyUtil;
import com.renlavex.babytest.util.CommonUtil;
import com.renlavex.babytest.util.Constants;
import com.renlavex.babytest.util.DataSharePreference;
import com.renlavex.babytest.util.MyAppInfo;
import com.renlavex.babytest.util.TestScore;
import com.renlavex.babytest.util.TestSubject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TestSubjectActivity extends UmengActivity implements View.OnClickListener
{
    
    /**
     * Message codes for mHandler: a question list is ready, the request failed, or the user must
     * be asked whether to continue with above-age questions.
     */
    private static final int GET_TEST_CATEGORY                       = 0;
    private static final int GET_TEST_CATEGORY_FAIL                 = 1;
    private static final int POPUP_DIALOG                             = 2;
    /**
     * Answers are written into these objects and the whole list is submitted at once; null means
     * nothing has loaded yet, which NetState relies on.
     */
    private List<TestSubject> mTestCategory;
    /**
     * Keyword ids of the question on screen, taken from getKeyword and getKeyword2 respectively;
     * refresh refills them before building an ImageAdapter, which reads them.
     */
    private ArrayList<String> keyword1List;
    private ArrayList<String> keyword2List;
    private ArrayList<String> keywordTitleList;

    
    private ImageAdapter adapter;
    private ImageButton ib_back,  iv_home;
    private TextView tv_test_subject_text;
    private ImageButton iv_test_subject_yes;
    private ImageButton iv_test_subject_no;
    private ImageButton iv_test_subject_other;
    /** 当前问题页数*/
    private int mIndex;
    /** 总问题页数*/
    private int mSize;
    private Context mContext;
    private TextView tv_test_subject_num;
    private ImageView iv_test_img, iv_num;
    ImageLoader mImageLoader;
    DisplayImageOptions options;
    private NetState netStateReceiver;
    private ProgressDialog downloadDialog;
    /** 测评的主要年龄 */
    private int mTestAge = 0;
    /**
     * Age in months computed from the stored birthday in initData; declining the above-age dialog
     * puts mTestAge back to this value.
     */
    private int babyAgeOfMonth;
    private Gallery iv_test_subject_type;
    /**
     * Number badge per question position, picked by mIndex in refresh, e.g. mIndex 0 shows num1
     * for the first question.
     */
    private int [] picid={R.drawable.num1,R.drawable.num2,
            R.drawable.num3,R.drawable.num4,
            R.drawable.num5,R.drawable.num6,
            R.drawable.num7,R.drawable.num8,
            R.drawable.num9,R.drawable.num10,
            R.drawable.num11,R.drawable.num12,
            R.drawable.num13,R.drawable.num14,
            R.drawable.num15,R.drawable.num16,
            R.drawable.num17,R.drawable.num18,
            R.drawable.num19,R.drawable.num20
            }; 

    
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there;
     * worker threads post here rather than touching views themselves.
     */
    Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage ( Message msg )
        {
            switch ( msg.what )
            {
                // Shows the question at mIndex, then closes whichever loading dialog started the
                // request.
                case GET_TEST_CATEGORY:
                    refresh();
                    if (downloadDialog != null && downloadDialog.isShowing())
                    {
                        downloadDialog.dismiss();
                    }
                    break;
                case GET_TEST_CATEGORY_FAIL:
                    try {
                        Toast.makeText(mContext, "测评报告下载失败，请重试", Toast.LENGTH_LONG).show();
                        if (downloadDialog != null && downloadDialog.isShowing())
                        {
                            downloadDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // msg.obj is the list built in doTestCategory: the new question list, the test age
                // as an Integer and the TestScore.
                case POPUP_DIALOG:
                    List<Object> list = (List<Object>) msg.obj;
                    final List<?> testOrGameList = (List<?>) list.get(0);
                    final int testAge = (Integer) list.get(1);
                    TestScore score = (TestScore) list.get(2);
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setCancelable(false)
                            .setIcon(android.R.drawable.btn_star_big_on)
                            .setTitle("测评提示")
                            .setMessage("宝宝发展超龄，继续测评了解超龄范围")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Accepting adopts the higher-age questions and restarts
                                    // paging at the first one, with mTestAge raised to the age
                                    // they were returned for.
                                    mTestCategory = (List<TestSubject>) testOrGameList;
                                    mSize = mTestCategory.size();
                                    mIndex = 0;
                                    mTestAge = testAge;
                                    mHandler.sendMessage(mHandler.obtainMessage(GET_TEST_CATEGORY));
                                }
                            })
                            .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Declining resets the test age to the baby's own and asks
                                    // again with no answers, so a fresh first set is fetched.
                                    mTestAge = babyAgeOfMonth;
                                    doTestCategory(null);
                                }
                            }).show();
                    break;
            }
        }
    };

    
    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        // Kept so that handlers, threads and the receiver, which are inner classes, can reach this
        // activity as a Context.
        mContext = this;
        // Loading starts from the connectivity broadcast rather than onCreate, so nothing is
        // fetched until a connected network is reported; a later connected broadcast reruns
        // initData, initView and the download only while no questions are loaded or loading.
        netStateReceiver=new NetState();
        IntentFilter filterNetState=new IntentFilter();
        filterNetState.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netStateReceiver, filterNetState);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Pairs with the registration in onCreate; an exception here is printed so that
            // destroying the activity still completes.
            if (netStateReceiver != null) unregisterReceiver(netStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void initData()
    {
        mImageLoader = ImageLoader.getInstance();
        // Runs on every initData call, so the shared loader is set up with the library's default
        // configuration before refresh displays any picture.
        mImageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        mIndex = 0;
        mSize = 0;
        keyword1List = new ArrayList<String>();
        keyword2List = new ArrayList<String>();        
        babyAgeOfMonth = BabyUtil.getBabyAgeOfMonth(mContext, Constants.baby.birthday);
        // Testing starts at the baby's actual age; the server may raise it later through obj[1].
        mTestAge = babyAgeOfMonth;
        // Shared baby record keeps the age as a string, e.g. 10 months becomes "10".
        Constants.baby.age = babyAgeOfMonth + "";

    }
    
    private void initView()
    {
        ib_back = (ImageButton)findViewById(R.id.ib_back);
        tv_test_subject_num = (TextView)findViewById(R.id.tv_test_subject_num);
        iv_test_img = (ImageView)findViewById(R.id.iv_question_pic);
        iv_num = (ImageView)findViewById(R.id.iv_num);
        tv_test_subject_text = (TextView)findViewById(R.id.tv_test_subject_text);
        iv_test_subject_no = (ImageButton)findViewById(R.id.iv_test_subject_no);
        iv_test_subject_yes = (ImageButton)findViewById(R.id.iv_test_subject_yes);
        iv_test_subject_other = (ImageButton)findViewById(R.id.iv_test_subject_unknow);
        iv_home = (ImageButton) findViewById(R.id.iv_home);
        iv_home.setOnClickListener(this);
        iv_test_subject_type=(Gallery)findViewById(R.id.iv_test_subject_type);
        ib_back.setOnClickListener(this);
        iv_test_subject_no.setOnClickListener(this);
        iv_test_subject_yes.setOnClickListener(this);
        iv_test_subject_other.setOnClickListener(this);
        iv_test_subject_yes.requestFocus();
    }
    
    /** 把用户的答案传给服务器，并获取新的问题*/
    public void doTestCategory ( final List<TestSubject> testSubject )
    {
        // Recomputed on each call and shadows the field, so every request uses the age as of that
        // moment.
        final int babyAgeOfMonth = BabyUtil.getBabyAgeOfMonth(mContext, Constants.baby.birthday);
        // The network request runs off the main thread; every result goes back through mHandler,
        // except the final report step.
        new Thread(new Runnable()
        {
            public void run ()
            {
                try
                {
                    MyAppInfo myAppInfo = new MyAppInfo(mContext);
                    
                    // Passing null asks for the first question set; passing the answered list
                    // submits the answers. As used here, slot 0 holds the returned list, slot 1
                    // the test age and slot 2 the score.
                    Object[] obj = TestSubject.getTestCategoryByAnswer(Constants.baby.uid + "",
                            Constants.baby.bid + "", babyAgeOfMonth + "", mTestAge + "", testSubject,
                            Constants.baby.b_sex, myAppInfo.getPackageNames() + myAppInfo.getVersionName());
                    // Failure messages make mHandler show a toast and close the loading dialog.
                    if (obj == null)
                    {
                        mHandler.sendMessage(mHandler.obtainMessage(GET_TEST_CATEGORY_FAIL));
                    }
                    List<?> testOrGameList = (List<?>) obj[0];
                    if (testOrGameList == null ||testOrGameList.size() <= 0) {
                        mHandler.sendMessage(mHandler.obtainMessage(GET_TEST_CATEGORY_FAIL));
                    }
                    // The element type chooses the outcome: TestSubject entries mean more
                    // questions, anything else is treated as the game list that ends the test.
                    if (testOrGameList.get(0).getClass() == TestSubject.class)
                    {
                        // A first request is adopted directly; after a submission, another
                        // question set means the baby is being tested above their age, so the user
                        // is asked first.
                        if (testSubject == null)
                        {
                            mTestCategory = (List<TestSubject>) testOrGameList;
                            mSize = mTestCategory.size();
                            mIndex = 0;
                            mTestAge = (Integer) obj[1];
                            mHandler.sendMessage(mHandler.obtainMessage(GET_TEST_CATEGORY));
                        }
                        else
                        {
                            // The test age is saved only when it does not exceed the real age:
                            // with a 10-month-old, a test age of 10 is stored but 12 is not.
                            if ( mTestAge <= babyAgeOfMonth ) {
                                DataSharePreference.setTestAge(mContext, mTestAge);
                            }
                            List<Object> list = new ArrayList<Object>();
                            list.add(testOrGameList);
                            list.add(obj[1]);
                            list.add(obj[2]);
                            mHandler.sendMessage(mHandler.obtainMessage(POPUP_DIALOG, list));
                        }
                    }
                    else
                    {
                        
                        // The test is finished: the score and games are saved locally, reports are
                        // reloaded, the "current" preference is reset to 0, and the report screen
                        // replaces this one.
                        List<TestGame> game = (List<TestGame>) testOrGameList;
                        
                        new TrainingData().insertReport(mContext, (TestScore) obj[2]);
                        new TrainingData().insertGame(mContext, game);
                        threadReport();
                        
                        new CommonUtil().setSharedPref(mContext, "current", 0);
                        startActivity(new Intent(mContext, TestReportActivity.class));
                        // Closes the submit dialog that refresh opened before calling
                        // doTestCategory.
                        if (downloadDialog != null) downloadDialog.dismiss();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
            }
        }).start();
        
    }
    
    
    /**
     * Shows the question at mIndex, or submits once mIndex has moved past the last one. Example:
     * with mSize 10, answering the tenth question gives mIndex 10, which steps back to 9, opens
     * the submit dialog and sends the whole list.
     */
    private void refresh ()
    {
        try
        {
            // Does nothing until the first list arrives or when mIndex is negative.
            if (mIndex >= 0 && mTestCategory != null) {
                if (mIndex < mSize)
                {
                    keyword1List.clear();
                    keyword2List.clear();
                    // Progress text, e.g. "3/10" when mIndex is 2 of 10.
                    tv_test_subject_num.setText((mIndex + 1) + "/" + mSize);
                    iv_num.setBackgroundResource(picid[mIndex]);
                    tv_test_subject_text.setText(mTestCategory.get(mIndex).getContent());
                    // All three keyword lists are rebuilt from the current question, ids from
                    // getKeyword first, then from getKeyword2.
                    keywordTitleList = new ArrayList<String>();
                    for(TestKeyword keyword: mTestCategory.get(mIndex).getKeyword()){
                        keyword1List.add(keyword.getKeyword_id());
                        keywordTitleList.add(keyword.getTitle());
                    }                           
                    for(TestKeyword2 keyword: mTestCategory.get(mIndex).getKeyword2()){
                        keyword2List.add(keyword.getKeywordnew_id());
                        keywordTitleList.add(keyword.getTitle());
                    }
                    try {
                        // A new adapter per question, because it captures the keyword ids while it
                        // is being built; the IllegalArgumentException is part of the
                        // constructor's signature.
                        adapter = new ImageAdapter(mContext);
                        iv_test_subject_type.setAdapter(adapter);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    
                    DisplayMetrics dis = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dis);
                    int width_Pixels = dis.widthPixels;
                    
         // Loads the question picture asynchronously into the main image view.
         mImageLoader.displayImage(mTestCategory.get(mIndex).getPic_url(), iv_test_img, options);
                }
                else
                {
                    // Moves back onto the last question so mIndex stays a valid position while the
                    // submission runs.
                    mIndex--;
                    downloadDialog = ProgressDialog.show(mContext,
                            "测评题目", "正在提交答案......");
                    doTestCategory(mTestCategory);
                    Constants.isrefreshing = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Answer codes stored on the question are 1 for yes, 2 for no and 3 for unknown; each answer
     * moves to the next question, and refresh submits after the last one.
     */
    public void onClick ( View v )
    {
        try
        {
            if ( v == ib_back) { 
                if ( mTestCategory != null ) {
                    // Steps back one question and clamps at zero: mIndex 3 becomes 2, and mIndex 0
                    // goes to -1 and is reset to 0; the earlier answer stays until it is answered
                    // again.
                    mIndex = --mIndex <= 0 ? 0 : mIndex;
                    refresh();
                }
            } else if (v == iv_test_subject_no) { 
                if (mTestCategory != null) {
                    // The bound check keeps get(mIndex) inside the list before an answer is
                    // written.
                    if (mIndex < mSize)
                    {
                        mTestCategory.get(mIndex).setAnswer(2);
                        mIndex++;
                        refresh();
                    }
                }
            } else if (v == iv_test_subject_yes) { 
                
                if (mTestCategory != null) {
                    if (mIndex < mSize) {
                        mTestCategory.get(mIndex).setAnswer(1);
                        mIndex++;
                        refresh();
                    }
                }
                
            } else if (v == iv_test_subject_other) {
                if (mTestCategory != null) {
                    if (mIndex < mSize) {
                        mTestCategory.get(mIndex).setAnswer(3);
                        mIndex++;
                        refresh();
                    }
                }
            } else if (v == iv_home) {
                // Home returns to MainActivity and closes the test, dropping any answers not yet
                // submitted.
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Reads every stored report for the current user and baby on a worker thread and hands the
     * list to handler on the main thread.
     */
    private void threadReport()
    {
        new Thread(new Runnable() {

            public void run ()
            {
                Report report = new Report(mContext);
                
                List<Report> reportList = report
                .getTestAllByUser(Constants.baby.uid, Constants.baby.bid);
                handler.sendMessage(handler.obtainMessage(0, reportList));
            }
        }).start();
    }
    
    /**
     * A second main-thread handler, used only for the report list that threadReport produces.
     */
    Handler handler = new Handler()
    {
        
        @Override
        public void handleMessage ( Message msg )
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    List<Report> reportList = (List<Report>) msg.obj;
                    // Only the first report of a non-empty list is applied; an empty or null list
                    // changes nothing.
                    if (reportList != null && reportList.size() > 0) {
                        Report report = new Report(mContext);
                        report.setReportValue(mContext,reportList.get(0));
                    }
                    
                    break;
                
            }
        }
    };
    /**
     * Maps the current question's keyword ids to drawables found by reflection, pairing each
     * resource id in imgList with its keyword id in imgTitleList at the same position.
     */
    private class ImageAdapter extends BaseAdapter
    {
        private Context   mContext;
        private ArrayList<Integer> imgList;
        private ArrayList<String> imgTitleList;
        public ImageAdapter(Context context) throws IllegalArgumentException, IllegalAccessException{
            try {
                mContext = context;
                imgList=new ArrayList<Integer>();
                imgTitleList=new ArrayList<String>();
                Field []fields = R.drawable.class.getDeclaredFields();
                for (Field field:fields){
                    // A name such as "ic_keyword_id_5" matches id "5" from keyword1List, and
                    // "ic_keywordnew_id_5" matches it from keyword2List; ids with no such drawable
                    // are skipped. Entries follow the order of the drawable fields, not the order
                    // of the keywords.
                    if(field.getName().startsWith("ic_keyword")){
                        for(String id:keyword1List){
                           if(field.getName().equals("ic_keyword_id_"+id)){
                            // These are static fields, so the argument to getInt is not used for
                            // the lookup.
                            int resId = field.getInt(R.drawable.class);
                            imgList.add(resId);
                            imgTitleList.add(id);
                           }
                        }
                        for(String id2:keyword2List){
                            if(field.getName().equals("ic_keywordnew_id_"+id2)){
                             int resId = field.getInt(R.drawable.class);
                             imgList.add(resId);
                             imgTitleList.add(id2);
                            }
                     }
                    }
                }
        
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
       
        /**
         * Inflates a fresh row each time without reusing convertView; the label comes from the
         * first 16 rows of Constants.test_item, matched on column 0 and shown from column 1.
         */
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View v = LayoutInflater.from(mContext).inflate(R.layout.test_ability_item, parent,false);
            ImageView iv_test_item = (ImageView) v.findViewById(R.id.iv_test_item);
            TextView txt_test_item = (TextView) v.findViewById(R.id.txt_test_item);
            
            String keywordId = imgTitleList.get(position);
            for (int i = 0; i < 16; i ++) {
                // With no matching id, the text keeps whatever the layout sets.
                if (keywordId.equals(Constants.test_item[i][0]) ) {
                        txt_test_item.setText(Constants.test_item[i][1]);
                        break;
                }
            }
            iv_test_item.setImageResource(imgList.get(position));
            return v;
        }
        
        public int getCount()
        {
            return imgList.size();
        }
        
        /**
         * Items have no separate object, so the position itself serves as both item and id.
         */
        public Object getItem(int position)
        {
            return position;
        }
        
        public long getItemId(int position)
        {
            return position;
        }
    }
    
    /**
     * Receives connectivity broadcasts on the main thread, so it can build views and show dialogs
     * directly.
     */
    class NetState extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any disconnected state shows the toast and skips loading; a connected one loads only
            // while no questions are loaded or loading, so a reconnect keeps the answers given.
            ConnectivityManager connectivityManager=(ConnectivityManager) mContext.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeInfo=connectivityManager.getActiveNetworkInfo();
            // nonConnectShowToast checks connectivity again on its own before showing the toast.
            if(activeInfo==null||!activeInfo.isConnected())
                 nonConnectShowToast(mContext);
            else
                   if(activeInfo!=null&&activeInfo.isConnected()
                           && mTestCategory == null && (downloadDialog == null || !downloadDialog.isShowing())){
                       initData();
                       initView();
                       downloadDialog = ProgressDialog.show(mContext,
                               "测评题目", "正在根据您宝宝的月龄获取测评题目,请稍候......");
                       // The back key can dismiss the loading dialog but a touch outside cannot;
                       // dismissing does not stop the request thread, and NetState can start a new
                       // load once the dialog is gone and no questions exist.
                       downloadDialog.setCancelable(true);
                       downloadDialog.setCanceledOnTouchOutside(false);
                       doTestCategory(null);
                   }
            }
    }   
    
}
