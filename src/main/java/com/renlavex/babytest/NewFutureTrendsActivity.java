/*
 * Draws a chart from four score arrays and switches which one is shown when one of four buttons
 * gains focus; it also shows one of three centre panels based on the child's age. onCreate reads
 * the VIP flag and the static arrays held by TestReportActivity, builds the views and draws the
 * first series, then loads report groups on a background thread. That thread posts to a handler on
 * the main thread. The handler picks the group matching the current age, chooses a panel, and
 * fills four progress bars when the star panel is visible. The navigation buttons log an analytics
 * event and open other screens.
 */
package com.renlavex.babytest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.renlavex.babytest.base.NewReport;
import com.renlavex.babytest.base.Report;
import com.renlavex.babytest.model.ChartView1050;
import com.renlavex.babytest.model.ChartView1050Hight;
import com.renlavex.babytest.model.ChartView672;
import com.renlavex.babytest.util.BaseCommon;
import com.renlavex.babytest.util.CommonUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NewFutureTrendsActivity extends UmengActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private Context mContext;
    private CommonUtil commonUtil;

    private LinearLayout linearLayout;
    private ChartView1050 chartView1050;
    private ChartView1050Hight chartView1050Hight;
    private ChartView672 chartView672;
    private ImageButton ivDongzuo, ivYuyan, ivQingxu, ivRenzhi;
    private ImageButton ibSingleReport, ibTraining, ibFutureTrend, ibHistoryReport;
    private ImageButton ivBecomeVip,ivNewReport, ivHome;
    private RelativeLayout rlBecomeVip, rlSixMonth, rlStar;
    private ProgressBar pbZhuanzhuli, pbGuanlili, pbJiaowangli, pbSuzhili;

    /**
     * Report groups loaded off the UI thread by threadValue; each inner list is read as one age
     * group through its first entry.
     */
    private List<List<NewReport>> listNewReport = new ArrayList<List<NewReport>>();

    /**
     * These reference the static arrays of TestReportActivity and are passed unchanged to
     * whichever chart view is built.
     */
    private int[] dongzuo, renzhi, yuyan, qingxu;
    private int[] mth = new int[6];
    private boolean isVip = false;

    /**
     * The order matters: isVip and the score arrays must be set before setView, because setView
     * may draw the first chart, which takes both.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_future);
        mContext = this;
        commonUtil = new CommonUtil();
        BaseCommon baseCommon = new BaseCommon();
        isVip = baseCommon.JudgeIsVip(mContext);
        getValue();
        setView();
        // Starts last, so every view the handler touches is already bound when its message
        // arrives.
        threadValue();
    }

    private void getValue() {
        dongzuo = TestReportActivity.dongzuo;
        renzhi = TestReportActivity.renzhi;
        yuyan = TestReportActivity.yuyan;
        qingxu = TestReportActivity.qingxu;
        mth = TestReportActivity.mth;
    }

    private void setView() {
        linearLayout = (LinearLayout) findViewById(R.id.ll_bar_chart);

        ivDongzuo = (ImageButton) findViewById(R.id.ib_dongzuo);
        ivYuyan = (ImageButton) findViewById(R.id.ib_yuyan);
        ivQingxu = (ImageButton) findViewById(R.id.ib_qingxu);
        ivRenzhi = (ImageButton) findViewById(R.id.ib_renzhi);

        ibSingleReport = (ImageButton) findViewById(R.id.ib_single_report);
        ibTraining = (ImageButton) findViewById(R.id.ib_training);
        ibFutureTrend = (ImageButton) findViewById(R.id.ib_future_trend);
        ibHistoryReport = (ImageButton) findViewById(R.id.ib_history_report);

        ivBecomeVip = (ImageButton) findViewById(R.id.iv_become_vip);
        ivNewReport = (ImageButton) findViewById(R.id.iv_nengli);
        ivHome = (ImageButton) findViewById(R.id.iv_home);

        rlBecomeVip = (RelativeLayout) findViewById(R.id.rl_become_vip);
        rlSixMonth = (RelativeLayout) findViewById(R.id.rl_six_month);
        rlStar = (RelativeLayout) findViewById(R.id.rl_star);

        pbZhuanzhuli = (ProgressBar) findViewById(R.id.pb_zhuanzhuli);
        pbGuanlili = (ProgressBar) findViewById(R.id.pb_guanlili);
        pbJiaowangli = (ProgressBar) findViewById(R.id.pb_jiaowangli);
        pbSuzhili = (ProgressBar) findViewById(R.id.pb_suzhili);

        // This screen's own tab gets no click listener; it is only shown as selected and given
        // focus.
        ibFutureTrend.setImageResource(R.drawable.ib_future_trend_selected);
        commonUtil.setBtnFocus(ibFutureTrend);

        // The first series is drawn only when motion data exists; otherwise the chart area stays
        // empty until a series button gains focus.
        if (dongzuo != null && dongzuo.length > 0) {
            showView(1, R.drawable.curve_control_dongzuo, R.drawable.curve_control_yuyan_normal,
                    R.drawable.curve_control_renzhi_normal, R.drawable.curve_control_qingxu_normal);
        }

        // The series change on focus rather than on click, so moving focus onto a button switches
        // the chart straight away.
        ivDongzuo.setOnFocusChangeListener(this);
        ivYuyan.setOnFocusChangeListener(this);
        ivQingxu.setOnFocusChangeListener(this);
        ivRenzhi.setOnFocusChangeListener(this);

        ibSingleReport.setOnClickListener(this);
        ibTraining.setOnClickListener(this);
        ibHistoryReport.setOnClickListener(this);

        ivBecomeVip.setOnClickListener(this);
        ivNewReport.setOnClickListener(this);
        ivHome.setOnClickListener(this);
    }

    /**
     * Only a gain of focus redraws. Losing focus does nothing, because the button that takes focus
     * next redraws and sets all four images itself.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == ivDongzuo) {
            if (hasFocus) {
                showView(1, R.drawable.curve_control_dongzuo, R.drawable.curve_control_yuyan_normal,
                        R.drawable.curve_control_renzhi_normal, R.drawable.curve_control_qingxu_normal);
            }
        } else if (v == ivYuyan) {
            if (hasFocus) {
                showView(2, R.drawable.curve_control_dongzuo_normal, R.drawable.curve_control_yuyan,
                        R.drawable.curve_control_renzhi_normal, R.drawable.curve_control_qingxu_normal);
            }
        } else if (v == ivRenzhi) {
            if (hasFocus) {
                showView(3, R.drawable.curve_control_dongzuo_normal, R.drawable.curve_control_yuyan_normal,
                        R.drawable.curve_control_renzhi, R.drawable.curve_control_qingxu_normal);
            }
        } else if (v == ivQingxu) {
            if (hasFocus) {
                showView(4, R.drawable.curve_control_dongzuo_normal, R.drawable.curve_control_yuyan_normal,
                        R.drawable.curve_control_renzhi_normal, R.drawable.curve_control_qingxu);
            }
        }
    }

    /**
     * Each navigation branch first logs an analytics event with an id and a label, then opens its
     * screen; the home button just finishes this activity.
     */
    @Override
    public void onClick(View v) {
        if (v == ibTraining) {
            MobclickAgent.onEvent(mContext, "report_detail", "训练");
            commonUtil.gotoActivity(mContext, AdvancedTrainingNewActivity.class);
        } else if (v == ibSingleReport) {
            MobclickAgent.onEvent(mContext, "report_detail", "单项报告");
            commonUtil.gotoActivity(mContext, NewIndividualReportsActivity.class);
        } else if (v == ibHistoryReport) {
            MobclickAgent.onEvent(mContext, "report_detail", "历史记录");
            commonUtil.gotoActivity(mContext, TestHistoryReportListNewActivity.class);
        } else if (v == ivBecomeVip) {
            MobclickAgent.onEvent(mContext, "report_buy_vip");
            new BaseCommon().gotoBuyVip(mContext);
        } else if (v == ivNewReport) {
            startActivity(new Intent(mContext, ReportMoreActivity.class));
        } else if (v == ivHome) {
            finish();
        }
    }


    /**
     * The container is cleared first so that it holds only the chart just built; the four images
     * are then set so that exactly one button shows its selected drawable.
     */
    private void showView(int which, int drawDz, int drawYy, int drawRz, int drawQx) {
        linearLayout.removeAllViews();
        showLineChart(which);
        ivDongzuo.setImageResource(drawDz);
        ivYuyan.setImageResource(drawYy);
        ivRenzhi.setImageResource(drawRz);
        ivQingxu.setImageResource(drawQx);
    }

    /**
     * Any width under 1500 px gets ChartView672 whatever the density. Wider screens get
     * ChartView1050 at medium density or below, and ChartView1050Hight above it. For example, a
     * 1920 px display at 240 dpi gets ChartView1050Hight, and a 1280 px one gets ChartView672.
     */
    private void showLineChart(int which) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        if (dm.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
            if (width < 1500) {
                chartView672 = new ChartView672(mContext, which, dongzuo, renzhi, qingxu, yuyan, isVip, mth);
                linearLayout.addView(chartView672);
            } else {
                chartView1050 = new ChartView1050(mContext, which, dongzuo, renzhi, qingxu, yuyan, isVip, mth);
                linearLayout.addView(chartView1050);
            }
        } else {
            if (width < 1500) {
                chartView672 = new ChartView672(mContext, which, dongzuo, renzhi, qingxu, yuyan, isVip, mth);
                linearLayout.addView(chartView672);
            } else {
                chartView1050Hight = new ChartView1050Hight(mContext, which, dongzuo, renzhi, qingxu, yuyan, isVip, mth);
                linearLayout.addView(chartView1050Hight);
            }
        }
    }

    /**
     * Static, so it keeps its last value between instances; if no group matches the current age,
     * the handler reads whatever was stored before, or an empty list at first.
     */
    public static List<NewReport> newReport = new ArrayList<NewReport>();

    /**
     * Loads the groups on a worker thread, then hands control to the handler with message 0 so
     * that the view changes run on the main thread.
     */
    private void threadValue() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listNewReport = new NewReport().newReport(mContext);
                handler.sendMessage(handler.obtainMessage(0));
            }
        }).start();
    }

    /**
     * Built while the activity is constructed, so it is tied to the main thread's looper and its
     * handleMessage runs there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Report report = new Report(mContext);
                    String month = report.getAge();
                    // pos stays 0 when nothing matches, and that leads to the same panel choice as
                    // a match on the first group.
                    int pos = 0;
                    if (listNewReport != null && !listNewReport.equals("")) {
                        // Scans the groups in order and stops at the first one whose first entry
                        // has the same age as the current report.
                        for (int i = 0; i < listNewReport.size(); i++) {
                            String age = listNewReport.get(i).get(0).getAge();
                            if (month.equals(age)) {
                                pos = i;
                                newReport = listNewReport.get(i);
                                break;
                            }
                        }
                    }

                    // Only positions 5, 11, 17 and so on pass the second test: for pos 5, (5 + 1)
                    // % 6 is 0. Other positions, such as pos 4, where 5 % 6 is 5, show the
                    // six-month panel.
                    if (pos == 0 || (pos + 1) % 6 != 0) {
                        showCenterView(View.GONE, View.VISIBLE, View.GONE);
                    } else {
                        // At those positions a VIP sees the star panel, and anyone else sees the
                        // become-VIP panel.
                        if (isVip) {
                            showCenterView(View.VISIBLE, View.GONE, View.GONE);
                        } else {
                            showCenterView(View.GONE, View.GONE, View.VISIBLE);
                        }
                    }
                    // The bars are filled only when the star panel is visible, which means only
                    // for a VIP at one of those positions.
                    if (rlStar.getVisibility() == View.VISIBLE) {
                        int xuexiSum = 0, qingxuSum = 0, huanjingSum = 0, shentiSum = 0;
                        // Adds up each field over every entry in the group, skipping null or empty
                        // strings so that they count as zero.
                        for (int i = 0; i < newReport.size(); i++) {
                            String xuexi = newReport.get(i).getXuexi();
                            if (xuexi != null && !xuexi.equals("")) {
                                xuexiSum = xuexiSum + Integer.valueOf(xuexi);
                            }
                            String qingxu = newReport.get(i).getQingxu();
                            if (qingxu != null && !qingxu.equals("")) {
                                qingxuSum = qingxuSum + Integer.valueOf(qingxu);
                            }
                            String huanjing = newReport.get(i).getHuanjing();
                            if (huanjing != null && !huanjing.equals("")) {
                                huanjingSum = huanjingSum + Integer.valueOf(huanjing);
                            }
                            String shenti = newReport.get(i).getShenti();
                            if (shenti != null && !shenti.equals("")) {
                                shentiSum = shentiSum + Integer.valueOf(shenti);
                            }
                        }
                        // Each bar shows the summed score plus 2. For example, xuexi values "3"
                        // and "4" give xuexiSum = 7 and a progress of 9. Non-numeric text in any field
                        // makes Integer.valueOf throw here on the UI thread.
                        pbZhuanzhuli.setProgress(xuexiSum + 2);
                        pbGuanlili.setProgress(qingxuSum + 2);
                        pbJiaowangli.setProgress(huanjingSum + 2);
                        pbSuzhili.setProgress(shentiSum + 2);
                    }

                    break;
            }
        }
    };

    /**
     * Sets all three panels in one call; every call in this class makes exactly one of them
     * visible.
     */
    private void showCenterView(int star, int sixMonth, int becomeVip) {
        rlStar.setVisibility(star);
        rlSixMonth.setVisibility(sixMonth);
        rlBecomeVip.setVisibility(becomeVip);
    }
}
