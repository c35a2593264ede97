/*
 * Draws a light grey full ring and, over it, an orange arc whose sweep is proportional to
 * mainProgress. setMainProgress stores the value and calls invalidate. onDraw then recomputes the
 * ring's geometry from the view's current size on every pass, so the ring follows size changes.
 */
package com.renlavex.babytest.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top as far as the progress (0~100).
 */
public class CircleProgress extends View {

	/**
	 * Percent from 0 to 100; only onDraw reads it.
	 */
	private int mainProgress;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();

	public CircleProgress(Context context) {
		super(context);
	}

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 设置进度并重绘 **/
	public void setMainProgress(int progress) {
		mainProgress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The ring fits the smaller side and is centred, its stroke is a tenth of that side, and
		// the oval is inset by half the stroke so the thick line stays inside the view. For a
		// 200x100 view, size is 100 and stroke is 10, giving the oval 55,5 to 145,95.
		int size = Math.min(getWidth(), getHeight());
		float stroke = size / 10f;
		float left = (getWidth() - size) / 2f + stroke / 2;
		float top = (getHeight() - size) / 2f + stroke / 2;
		oval.set(left, top, left + size - stroke, top + size - stroke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		// 底环
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, 0, 360, false, paint);
		// 进度环
		paint.setColor(Color.parseColor("#F8B62B"));
		// Starting at -90 puts the start at twelve o'clock; a progress of 75 sweeps 270 degrees
		// clockwise.
		canvas.drawArc(oval, -90, 360 * mainProgress / 100f, false, paint);
	}
}
