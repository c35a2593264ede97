package com.renlavex.babytest.model;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One bar of the ChartView charts: w wide, h high, standing on the baseline total_y at x.
 */
public class Chart {

	public int w;
	public int total_y;
	private int h;
	private int x;

	public void drawSelf(Canvas canvas, Paint paint) {
		// Canvas y grows downward, so the bar's top is total_y - h; total_y 400 and h 150 fill y
		// 250 to 400.
		canvas.drawRect(x, total_y - h, x + w, total_y, paint);
	}

	public int getH() {
		return h;
	}

	public void setH(int h) {
		this.h = h;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}
}
