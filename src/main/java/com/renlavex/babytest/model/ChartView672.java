/*
 * Draws a bar chart with one highlighted trend line onto this View's canvas, using fixed pixel
 * coordinates. The constructor keeps four score series and a month array, and sizes every
 * coordinate buffer from the first series. onDraw stores the canvas in mCanvas, then drawAxis
 * paints the grid, legend boxes, labels and band icons. drawChart then places the bars for the
 * first series (and the other three when mIsVip is set), records each bar's marker position, and
 * passes the series chosen by mFlag to drawHighLines. drawHighLines draws through mCanvas, so it
 * relies on onDraw having run first.
 */
package com.renlavex.babytest.model;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.renlavex.babytest.R;

public class ChartView672 extends View {
	/**
	 * Compared against the four constants below; any other value draws bars but no trend line or
	 * markers.
	 */
	private int mFlag;
	private final int DONGZUO = 1;
	private final int YUYAN = 2;
	private final int RENZHI = 3;
	private final int QINGXU = 4;
	/**
	 * Assigned in onDraw and read by drawHighLines, so it is null until the first onDraw.
	 */
	public Canvas mCanvas;
	private Paint paint;
	/**
	 * A single instance is reused for every bar; each loop resets its height and x before
	 * drawSelf.
	 */
	private Chart chart;
	private Context mContext;
	/**
	 * Point count, taken from the dongzuo array; the other three series are indexed up to it as
	 * well, so each must be at least this long.
	 */
	private int size;
	private int[] mDongzuo, mRenzhi, mQingxu, mYuyan, mMth;
	/**
	 * Per point: the X arrays hold the marker x (bar x + 20) and the Y arrays hold the bar height
	 * read back from chart; filled in drawChart.
	 */
	private int[] dongzuoX, dongzuoY, yuyanX, yuyanY, renzhiX, renzhiY,
			qingxuX, qingxuY;
	private boolean mIsVip = false;

	public ChartView672(Context context, int flag, int[] dongzuo, int[] renzhi,
			int[] qingxu, int[] yuyan, boolean is_vip, int[] mmth) {
		super(context);
		mContext = context;
		mFlag = flag;
		chart = new Chart();
		chart.w = 12;
		// 280 is also the y of the x-axis line in drawAxis and the base of the 280 - height
		// conversion in drawHighLines.
		chart.total_y = 280;
		mDongzuo = dongzuo;
		mRenzhi = renzhi;
		mQingxu = qingxu;
		mYuyan = yuyan;
		mIsVip = is_vip;
		mMth = mmth;
		size = dongzuo.length;
		dongzuoX = new int[size];
		dongzuoY = new int[size];

		yuyanX = new int[size];
		yuyanY = new int[size];

		renzhiX = new int[size];
		renzhiY = new int[size];

		qingxuX = new int[size];
		qingxuY = new int[size];

		paint = new Paint();
		paint.setAntiAlias(true);
	}

	/**
	 * The plot spans x 80–600 and y 20–280; horizontal lines run every 46 px from 280 up to 50,
	 * and the colored ones at 188 and 96 are the same thresholds drawHighLines uses to choose a
	 * marker icon.
	 */
	public void drawAxis(Canvas canvas) {
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(2);
		canvas.drawLine(80, 20, 80, 280, paint);
		canvas.drawLine(80, 280, 600, 280, paint);// x

		// 线
		canvas.drawLine(80, 234, 600, 234, paint);// x
		paint.setColor(Color.parseColor("#C2695F"));
		canvas.drawLine(80, 188, 600, 188, paint);// x

		paint.setColor(Color.GRAY);
		canvas.drawLine(80, 142, 600, 142, paint);// x

		paint.setColor(Color.parseColor("#C0D07A"));
		canvas.drawLine(80, 96, 600, 96, paint);// x

		paint.setColor(Color.GRAY);
		canvas.drawLine(80, 50, 600, 50, paint);// x

		// 标识 方框
		Paint paintWHITE = new Paint();
		paintWHITE.setColor(Color.WHITE);
		paintWHITE.setTextSize(15);
		Paint paintRect = new Paint();
		paintRect.setColor(Color.parseColor("#C2695F"));

		// Each legend box fills a band between colored lines: 190–278 lies below 188, 98–186
		// between 96 and 188, and 52–94 above 96.
		canvas.drawRect(550, 190, 600, 278, paintRect);// 第一个方框
		canvas.drawText("落后", 560, 238, paintWHITE);// text
		Paint paintYELLOW = new Paint();
		paintYELLOW.setColor(Color.parseColor("#F8B62B"));

		canvas.drawRect(550, 98, 600, 186, paintYELLOW);// 第二个方框
		canvas.drawText("正常", 560, 146, paintWHITE);// text
		Paint paintGREEN = new Paint();
		paintGREEN.setColor(Color.parseColor("#C0D07A"));
		canvas.drawRect(550, 52, 600, 94, paintGREEN);// 第三个方框
		canvas.drawText("超常", 560, 75, paintWHITE);// text

		// x轴的坐标
		int temp_x = 0, temp_y = 220;
		temp_x = 120;
		paint.setColor(Color.BLACK);
		paint.setTextSize(15);
		// Month labels sit at y 25 and x = 120, 197, 274, 351, 428, 505; this reads mMth[0..5], so
		// mMth needs six entries whatever size is.
		for (int i = 0; i < 6; i++) {
			canvas.drawText("第" + mMth[i] + "月", temp_x, 25, paint);
			temp_x = temp_x + 77;
		}
		// x轴的坐标
		int temp_locate = 120;
		// Run labels 1 to 6 under the axis on the same x steps, independent of the data.
		for (int i = 0; i < 6; i++) {
			canvas.drawText("第" + (i + 1) + "次", temp_locate, 300, paint);
			temp_locate = temp_locate + 77;
		}

		// y轴的柱坐标
		for (int i = 0; i < 5; i++) {
			int id = 0;
			if (i == 0) {
				id = R.drawable.ic_curve_e;
			} else if (i == 1) {
				id = R.drawable.ic_curve_d;
			} else if (i == 2) {
				id = R.drawable.ic_curve_c;
			} else if (i == 3) {
				id = R.drawable.ic_curve_b;
			} else if (i == 4) {
				id = R.drawable.ic_curve_a;
			}
			canvas.drawBitmap(
					BitmapFactory.decodeResource(getResources(), id), 35,
					temp_y, paint);

			temp_y = temp_y - 46;
		}
		paint.setColor(Color.GRAY);
	}

	/**
	 * Each series places its first bar at start + 66 and every later bar at the previous x + 76.
	 * Starts of 50, 60, 70 and 80 shift the series 10 px apart, e.g. dongzuo bars at 116, 192, 268
	 * and yuyan bars at 126, 202, 278.
	 */
	public void drawChart(Canvas canvas) {
		// Zero only for a series' first bar, and reset before each loop.
		int margin = 0;
		paint.setColor(mContext.getResources().getColor(R.color.test_dongzuo));
		int dongzuoLastX = 50;

		// 每个柱子接在上一个柱子之后，从第二个起多留 10 的间距
		for (int i = 0; i < size; i++) {
			// Position and height are read back from chart after drawing, so the stored values are
			// whatever chart holds.
			chart.setH(mDongzuo[i]);
			chart.setX(dongzuoLastX + 66 + margin);
			chart.drawSelf(canvas, paint);
			margin = 10;

			// Marker x is bar x + 20, e.g. the first dongzuo bar at 116 gives 136.
			dongzuoX[i] = chart.getX() + 20;
			dongzuoY[i] = chart.getH();
			dongzuoLastX = chart.getX();
		}

		// The other three series are drawn and their buffers filled only in this branch; otherwise
		// those buffers keep their initial zeros.
		if (mIsVip) {
			margin = 0;
			paint.setColor(mContext.getResources()
					.getColor(R.color.test_yuyan));
			int yuyanLastX = 60;

			for (int i = 0; i < size; i++) {
				chart.setH(mYuyan[i]);
				chart.setX(yuyanLastX + 66 + margin);
				chart.drawSelf(canvas, paint);
				margin = 10;
				yuyanX[i] = chart.getX() + 20;
				yuyanY[i] = chart.getH();
				yuyanLastX = chart.getX();
			}

			margin = 0;
			paint.setColor(mContext.getResources()
					.getColor(R.color.test_renzhi));
			int renzhiLastX = 70;

			for (int i = 0; i < size; i++) {
				chart.setH(mRenzhi[i]);
				chart.setX(renzhiLastX + 66 + margin);
				chart.drawSelf(canvas, paint);
				margin = 10;
				renzhiX[i] = chart.getX() + 20;
				renzhiY[i] = chart.getH();
				renzhiLastX = chart.getX();
			}

			margin = 0;
			paint.setColor(mContext.getResources()
					.getColor(R.color.test_qingxu));
			int qingxuLastX = 80;

			for (int i = 0; i < size; i++) {
				chart.setH(mQingxu[i]);
				chart.setX(qingxuLastX + 66 + margin);
				chart.drawSelf(canvas, paint);
				margin = 10;
				qingxuX[i] = chart.getX() + 20;
				qingxuY[i] = chart.getH();
				qingxuLastX = chart.getX();
			}
		}

		// Called after every bar is drawn, so the line and markers paint over the bars.
		if (mFlag == DONGZUO) {
			drawHighLines(dongzuoX, dongzuoY);
		} else if (mFlag == YUYAN) {
			drawHighLines(yuyanX, yuyanY);
		} else if (mFlag == RENZHI) {
			drawHighLines(renzhiX, renzhiY);
		} else if (mFlag == QINGXU) {
			drawHighLines(qingxuX, qingxuY);
		}
	}

	/**
	 * Line color follows mFlag. For each i from 0 to length - 2, a segment runs from (x-7,
	 * 280-y-7) at point i to (x-10, 280-y-10) at point i+1; with fewer than two points nothing at
	 * all is drawn, markers included.
	 */
	public void drawHighLines(int[] x, int[] y) {
		Paint paintView = new Paint();
		paintView.setFlags(Paint.ANTI_ALIAS_FLAG);
		if (mFlag == DONGZUO) {
			paintView.setColor(mContext.getResources().getColor(
					R.color.test_dongzuo));

		} else if (mFlag == YUYAN) {

			paintView.setColor(mContext.getResources().getColor(
					R.color.test_yuyan));
		} else if (mFlag == RENZHI) {
			paintView.setColor(mContext.getResources().getColor(
					R.color.test_renzhi));

		} else if (mFlag == QINGXU) {

			paintView.setColor(mContext.getResources().getColor(
					R.color.test_qingxu));
		}
		paintView.setStrokeWidth(4.8f);
		if (x.length >= 2) {
			for (int i = 0; i < x.length; i++) {
				if (i == 0) {
					mCanvas.drawLine(x[0] - 7, 280 - y[0] - 7, x[1] - 10,
							280 - y[1] - 10, paintView);
				} else if (i > 0 && i < x.length - 1) {
					mCanvas.drawLine(x[i] - 7, 280 - y[i] - 7, x[i + 1] - 10,
							280 - y[i + 1] - 10, paintView);
				}
				// Screen y = 280 - height picks the icon: above 188 (height < 92) purple, above 96
				// (height < 184) yellow, at least 50 (height ≤ 230) cyan; taller points get none.
				// E.g. height 100 gives 180, so the yellow icon is drawn at (x-25, 164).
				if (280 - y[i] > 188) {
					mCanvas.drawBitmap(BitmapFactory.decodeResource(
							getResources(), R.drawable.ic_circle_zise), x[i]
							- 25, 280 - y[i] - 16, paint);// 落后 紫色
				} else if (280 - y[i] > 96) {
					mCanvas.drawBitmap(BitmapFactory
							.decodeResource(getResources(),
									R.drawable.ic_circle_huangse), x[i] - 25,
							280 - y[i] - 16, paint);// 正常 黄色
				} else if (280 - y[i] >= 50) {
					mCanvas.drawBitmap(BitmapFactory
							.decodeResource(getResources(),
									R.drawable.ic_circle_qingse), x[i] - 25,
							280 - y[i] - 16, paint);// 超常 青色
				}
			}
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Stored before drawChart, because drawHighLines draws through mCanvas rather than taking
		// a canvas argument.
		mCanvas = canvas;
		canvas.drawColor(Color.TRANSPARENT);
		// The axis goes first so the bars and lines paint over the grid.
		drawAxis(canvas);
		drawChart(canvas);
	}

}
