/*
 * Binds a list of Feedback items to rows of the single_query_item layout for a list widget.
 * getView reuses recycled rows through a ViewHolder kept in the view's tag, so the three lookups
 * by id run only when a row is first inflated. Each row shows an icon chosen from the answer code,
 * the item's content text, and its difficulty shown as a percentage.
 */
package com.renlavex.babytest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavex.babytest.R;
import com.renlavex.babytest.base.Feedback;

import java.text.DecimalFormat;
import java.util.List;

public class IndividualReportsAdater extends BaseAdapter {

	private Context mContext;
	private List<Feedback> mFeedback;
	private LayoutInflater mInflater;

	/**
	 * The feedback list is kept by reference, not copied, so the adapter always reads the caller's
	 * current list.
	 */
	public IndividualReportsAdater(Context context, List<Feedback> feedback) {
		mContext = context;
		mFeedback = feedback;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mFeedback.size();
	}

	@Override
	public Object getItem(int position) {
		return mFeedback.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.single_query_item, null);
			holder.tvDaAn = (TextView) convertView.findViewById(R.id.tv_da_an);
			holder.tvTopic = (TextView) convertView.findViewById(R.id.tv_topic);
			holder.tvPercent = (TextView) convertView
					.findViewById(R.id.tv_percent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (mFeedback.get(position).getAnswer().equals("1")) {
			holder.tvDaAn.setBackgroundResource(R.drawable.ic_can);
		} else if (mFeedback.get(position).getAnswer().equals("2")) {
			holder.tvDaAn.setBackgroundResource(R.drawable.ic_can_not);
		} else {
			holder.tvDaAn.setBackgroundResource(R.drawable.ic_unclear);
		}
		String subjectContent = mFeedback.get(position).getContent(); // 子题目内容
		String bili = mFeedback.get(position).getDifficulty(); // 百分率
		holder.tvTopic.setText(subjectContent);
		System.out.println("bili :" + bili);
		// Difficulty is read as a fraction, scaled by 100 and shown with one decimal place, so
		// "0.456" becomes 45.6 and appears as "45.6%". A non-numeric string throws
		// NumberFormatException.
		float fl = Float.valueOf(bili);
		DecimalFormat fnum = new DecimalFormat("##0.0");
		String percent = fnum.format((fl * 100));
		System.out.println("percent :" + percent);

		if (percent != null) {
			holder.tvPercent.setText(percent + "%");
		}

		return convertView;
	}

	/**
	 * Caches a row's three TextViews so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView tvDaAn, tvTopic, tvPercent;
	}

}
