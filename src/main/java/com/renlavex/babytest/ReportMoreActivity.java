/*
 * Shows the assessment result for one of five senses at a time, picked by which of five image
 * buttons holds focus. On creation it takes its report list from the newReport field of a freshly
 * constructed NewFutureTrendsActivity, then finds the views, focuses the touch button and renders
 * the touch entry. Each focus gain looks that sense's title up in the list and fills the status,
 * title and content text views; the home button only closes the screen.
 */
package com.renlavex.babytest;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renlavex.babytest.base.NewReport;
import com.renlavex.babytest.util.CommonUtil;
import com.renlavex.babytest.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportMoreActivity extends UmengActivity implements
		View.OnFocusChangeListener {
	private ImageButton ibTouch,ibSight,ibHearing,ibVestibular,ibProprioceptive,ivHome;
	private Context mContext;
	private TextView tvStatus,tvTitle,tvContent;
	private List<NewReport> newReport = new ArrayList<NewReport>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_more);
		mContext = this;
		// getValue must run before setView, because setView renders the touch entry from newReport
		// straight away.
		getValue();
		setView();
		
	}
	
	private void getValue(){
		NewFutureTrendsActivity NFA = new NewFutureTrendsActivity();
		newReport = NFA.newReport;
	}

	private void setView() {
		ibTouch = (ImageButton) findViewById(R.id.ib_touch);
		ibSight = (ImageButton) findViewById(R.id.ib_sight);
		ibHearing = (ImageButton) findViewById(R.id.ib_hearing);
		ibVestibular = (ImageButton) findViewById(R.id.ib_vestibular);
		ibProprioceptive = (ImageButton) findViewById(R.id.ib_proprioceptive);
		ivHome = (ImageButton) findViewById(R.id.iv_home);
		tvStatus = (TextView) findViewById(R.id.tv_status);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvContent = (TextView) findViewById(R.id.tv_content);
		new CommonUtil().setBtnFocus(ibTouch);
		
		showGanJueReporeView("触觉");
		ibTouch.setOnFocusChangeListener(this);
		ibSight.setOnFocusChangeListener(this);
		ibHearing.setOnFocusChangeListener(this);
		ibVestibular.setOnFocusChangeListener(this);
		ibProprioceptive.setOnFocusChangeListener(this);
		ivHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Only gaining focus redraws; the losing-focus event is ignored, so moving from one button to
	 * the next renders once.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v==ibTouch) {
			if (hasFocus) {
				showGanJueReporeView("触觉");
			}
		}else if (v==ibSight) {
			if (hasFocus) {
				showGanJueReporeView("视觉");
			}
		}else if (v==ibHearing) {
			if (hasFocus) {
				showGanJueReporeView("听觉");
			}
		}else if (v==ibVestibular) {
			if (hasFocus) {
				showGanJueReporeView("前庭觉");
			}
		}else if (v==ibProprioceptive) {
			if (hasFocus) {
				showGanJueReporeView("肌肉关节觉");
			}
		}
	}
	
	private void showGanJueReporeView(String title){
		// A null or empty list shows a failure toast and leaves the text views untouched.
		if (newReport!=null&&!newReport.equals("") && newReport.size() > 0) {
			
			for (int i = 0; i < newReport.size(); i++) {
				String titleValue = newReport.get(i).getTitle();
				
				// Every entry whose title matches is applied in list order, so with duplicate
				// titles the last one is what stays on screen.
				if (title.equals(titleValue)) {
					
					String status = newReport.get(i).getState();
					// State "1" gives the normal wording and any other non-empty state the
					// strengthen wording; a null or empty state leaves status and title as they
					// were, though the content is still replaced.
					if (status!=null&&!status.equals("")) {
						if (status.equals("1")) {
							tvStatus.setText(title + " | 正常");
							tvTitle.setText(title+"发展正常"+getString(R.string.ganjue_report_title));
						}else {
							tvStatus.setText(title + " | 加强");
							tvTitle.setText(title+"发展加强"+getString(R.string.ganjue_report_title));
						}
					}
					tvContent.setText(newReport.get(i).getDesctext());
				}
			}
		}else {
			new ToastUtil().showTextToast(mContext, "获取数据失败");
		}
	}

}
