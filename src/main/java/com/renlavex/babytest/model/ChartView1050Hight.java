/*
 * Draws a bar-and-line chart of up to four score series over six test rounds, using fixed pixel
 * coordinates out to x 900 and y 490. onDraw keeps the canvas in mCanvas, then drawAxis lays out
 * the level grid, the band legend, the month and round labels and the level icons, and drawChart
 * draws the bars. While drawing, drawChart records each bar's x and height per series. It then
 * gives the series picked by mFlag to drawHighLines, which connects the points with a thick line
 * and marks each one with a circle chosen by height. Three series appear only when mIsVip is true.
 */
package com.renlavex.babytest.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.renlavex.babytest.R;

public class ChartView1050Hight extends View {

	private boolean mIsVip = false;
	private final int DONGZUO =1;
	private final int YUYAN =2;
	private final int RENZHI =3;
	private final int QINGXU =4;
	/**
	 * Chooses which series is highlighted and its colour. Only values 1 to 4 match the constants
	 * above, and any other value draws no highlight.
	 */
	private int mFlag;
	
	private Paint paint;
	private Chart chart;
	/**
	 * Per-round scores. size comes from the length of mDongzuo, so each other array must be at
	 * least that long when it is read.
	 */
	private int[] mDongzuo;
	private int[] mRenzhi;
	private int[] mQingxu;
	private int[] mYuyan;
	private int[] mMth;
	/**
	 * drawChart refills these on every draw. X is the x given to Chart plus 15, and Y is the
	 * height. drawHighLines consumes them.
	 */
	private int[] dongzuoX;
	private int[] dongzuoY;
	private int[] yuyanX;
	private int[] yuyanY;
	private int[] renzhiX;
	private int[] renzhiY;
	private int[] qingxuX;
	private int[] qingxuY;
	private int size;
	private Context mContext;
	/**
	 * Set at the start of each onDraw. drawHighLines uses this field, so it would hit a null
	 * canvas if called before the first onDraw.
	 */
	public  Canvas mCanvas;
	public ChartView1050Hight(Context context ,int flag, int[] dongzuo, int[] renzhi, int [] qingxu, int[] yuyan, boolean isVip, int[] mth) {
		super(context);
		mContext = context;
		mFlag = flag;
		chart = new Chart();
		// w is 15, the same as the gap between the starting bars of the four series in drawChart.
		// total_y is 450, the y of the x axis in drawAxis.
		chart.w = 15;
		chart.total_y =450;
		mDongzuo = dongzuo;
		mRenzhi = renzhi;
		mQingxu = qingxu;
		mYuyan = yuyan;
		mIsVip = isVip;
		mMth = mth;
		size = mDongzuo.length;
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

	public void drawAxis(Canvas canvas){
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(2);
		// The vertical axis is at x 110, down to y 450. The horizontal axis runs along y 450 to x
		// 900.
		canvas.drawLine(110, 20, 110, 450, paint);
		canvas.drawLine(110, 450, 900, 450, paint);
		
		//分等级
		canvas.drawLine(110, 370, 900, 370, paint);
		paint.setColor(Color.parseColor("#C2695F"));
		canvas.drawLine(110, 290, 900, 290, paint);
		paint.setColor(Color.GRAY);
		canvas.drawLine(110, 210, 900, 210, paint);
		paint.setColor(Color.parseColor("#C0D07A"));
		canvas.drawLine(110, 130, 900, 130, paint);
		paint.setColor(Color.GRAY);
		canvas.drawLine(110, 50, 900, 50, paint);

		//分等级区间范围
		Paint paintWHITE = new Paint();
		paintWHITE.setColor(Color.WHITE);
		paintWHITE.setTextSize(25);
		Paint paintRect = new Paint();
		paintRect.setColor(Color.parseColor("#C2695F"));
		// Each legend block is inset 3 pixels from its level lines. For example, 293 to 447 lies
		// between the lines at 290 and 450.
		canvas.drawRect(830, 293, 900, 447, paintRect);
		canvas.drawText("落后",840,375,paintWHITE);
		Paint paintYELLOW = new Paint();
		paintYELLOW.setColor(Color.parseColor("#F8B62B"));
		canvas.drawRect(830, 133, 900, 287, paintYELLOW);
		canvas.drawText("正常",840,215,paintWHITE);
		Paint paintGREEN = new Paint();
		paintGREEN.setColor(Color.parseColor("#C0D07A"));
		canvas.drawRect(830, 53, 900, 127, paintGREEN);
		canvas.drawText("超常",840,100,paintWHITE);
		
		//顶部写月份
		int xMth = 145;
		int y =335;
		paint.setColor(Color.BLACK);
		paint.setTextSize(25);
		// Reads mMth[0] to mMth[5], so mMth must hold six or more entries. Labels start at x 145
		// and step 110.
		for(int i=0;i<6;i++){
			canvas.drawText("第"+mMth[i]+"月", xMth, 25, paint);
			xMth = xMth+110;
		}

		//x轴写次数
		int xTime = 140;
		// Six round labels are drawn regardless of size, starting at x 140.
		for (int i = 0; i < 6; i++) {
			canvas.drawText("第"+(i+1)+"次", xTime, 490, paint);
			xTime = xTime + 110;
		}

		//绘等级图片左侧
		for (int i = 0; i < 5; i++) {
			int drawable = 0;
			if(i==0){
				drawable = R.drawable.ic_curve_e;
			}else if(i == 1){
				drawable = R.drawable.ic_curve_d;
			}else if(i == 2){
				drawable = R.drawable.ic_curve_c;
			}else if(i == 3){
				drawable = R.drawable.ic_curve_b;
			}else if(i == 4){
				drawable = R.drawable.ic_curve_a;
			}
			Bitmap mBitmap = BitmapFactory.decodeResource(getResources(),
					drawable);
			canvas.drawBitmap(mBitmap, 40, y, paint);
			y = y - 80;
		}
		
		//恢复画笔颜色
		paint.setColor(Color.GRAY);
		
	}
	
	public void drawChart(Canvas canvas) {
		
		// 动作
		paint.setColor(mContext.getResources().getColor(R.color.test_dongzuo));
		// margin is 0 for the first bar and 50 for the rest. Each x is the previous x plus 63 plus
		// margin, so dongzuo bars fall at 133, 246, 359 and so on, 113 apart.
		int margin = 0;
		int dongzuoLastX = 70;
		for (int i = 0; i < size; i++) {
			chart.setH(mDongzuo[i]);
			chart.setX(dongzuoLastX+63+margin);
			chart.drawSelf(canvas, paint);
			margin = 50;
			dongzuoX[i] = chart.getX() + 15;
			dongzuoY[i] = chart.getH();// y的高度存起来
			dongzuoLastX = chart.getX();
		}
		if (mIsVip) {
			// 语言
			margin = 0;
			paint.setColor(mContext.getResources().getColor(R.color.test_yuyan));
			// Starts of 85, 100 and 115 place the first bars at 148, 163 and 178. Each series is
			// shifted 15 to the right.
			int yuyanLastX = 85;
			for (int i = 0; i < size; i++) {
				chart.setH(mYuyan[i]);
				chart.setX(yuyanLastX+63+margin);
				chart.drawSelf(canvas, paint);
				margin = 50;
				yuyanX[i] = chart.getX() + 15;
				yuyanY[i] = chart.getH();// y的高度存起来
				yuyanLastX = chart.getX();
			}

			// 认知
			margin = 0;
			paint.setColor(mContext.getResources().getColor(R.color.test_renzhi));
			int renzhiLastX = 100;
			for (int i = 0; i < size; i++) {
				chart.setH(mRenzhi[i]);
				chart.setX(renzhiLastX+63+margin);
				chart.drawSelf(canvas, paint);
				margin = 50;
				renzhiX[i] = chart.getX() + 15;
				renzhiY[i] = chart.getH();// y的高度存起来
				renzhiLastX = chart.getX();
			}
			// 情绪
			margin = 0;
			paint.setColor(mContext.getResources().getColor(R.color.test_qingxu));
			int qingxuLastX = 115;
			for (int i = 0; i < size; i++) {
				chart.setH(mQingxu[i]);
				chart.setX(qingxuLastX+63+margin);
				chart.drawSelf(canvas, paint);
				margin = 50;
				qingxuX[i] = chart.getX() + 15;
				qingxuY[i] = chart.getH();// y的高度存起来
				qingxuLastX = chart.getX();
			}

		}
		//按当前类别高亮折线
		if (mFlag == DONGZUO) {
			drawHighLines(dongzuoX, dongzuoY);
		}else 
			if (mFlag == YUYAN) {
				drawHighLines(yuyanX, yuyanY);
			} else if (mFlag == RENZHI) {
				drawHighLines(renzhiX, renzhiY);
			} else 
				if (mFlag == QINGXU) {
				drawHighLines(qingxuX, qingxuY);
			}
		
	}

	//高亮绘制
	public void drawHighLines(int[] x, int[] y) {
		
		Paint paintView = new Paint();
		paintView.setFlags(Paint.ANTI_ALIAS_FLAG);
		if (mFlag == DONGZUO) {
			paintView.setColor(mContext.getResources().getColor(R.color.test_dongzuo));
		} else if (mFlag == YUYAN) {
			paintView.setColor(mContext.getResources().getColor(R.color.test_yuyan));
		} else if (mFlag == RENZHI) {
			paintView.setColor(mContext.getResources().getColor(R.color.test_renzhi));
		} else if (mFlag == QINGXU) {
			paintView.setColor(mContext.getResources().getColor(R.color.test_qingxu));
		}
		paintView.setStrokeWidth(8.8f);
		
		// With fewer than two points, neither lines nor circles are drawn.
		if (x.length >= 2) {
			for (int i = 0; i < x.length; i++) {
				//画折线
				if (i == 0) {
					mCanvas.drawLine(x[0] - 8, 450 - y[0] - 10,
							x[1] - 8, 450 - y[1] - 10, paintView);
				} else if((i > 0) && (i < x.length - 1)){
					mCanvas.drawLine(x[i] - 8, 450 - y[i] - 10,
							x[i + 1] - 8, 450 - y[i + 1] - 10, paintView);
				}
				//画交叉点
				if (450 - y[i] > 370 - 50) {
					mCanvas.drawBitmap(BitmapFactory.decodeResource(
							getResources(), R.drawable.ic_circle_zise),
							x[i] - 20, 450 - y[i] - 15, paint);
				} else if (450 - y[i] > 290 - 150) {
					mCanvas.drawBitmap(BitmapFactory.decodeResource(
							getResources(), R.drawable.ic_circle_huangse),
							x[i] - 20, 450 - y[i] - 15, paint);
				} else if (450 - y[i] >= 50) {
					mCanvas.drawBitmap(BitmapFactory.decodeResource(
							getResources(), R.drawable.ic_circle_qingse),
							x[i] - 20, 450 - y[i] - 15, paint);
				}
			}
		}

	}


	@Override
	public void onDraw(Canvas canvas) {
		// Saved first because the highlight step paints on mCanvas instead of the argument.
		mCanvas = canvas;
		canvas.drawColor(Color.TRANSPARENT);
		// The axis is drawn before the chart so that bars and the highlight sit on top of the
		// grid.
		drawAxis(canvas);
		drawChart(canvas);
	}
}
