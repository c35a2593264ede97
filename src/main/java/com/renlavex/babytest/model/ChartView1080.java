/*
 * Draws a bar chart of per-test scores on fixed coordinates, with a trend line over one chosen
 * series. onDraw stores the canvas in mCanvas, then drawAxis paints the gridlines, the three
 * coloured bands, the month and test-number labels and five grade icons. drawChart then draws the
 * bars: the dongzuo series always, and the yuyan, renzhi and qingxu series only when mIsVip is
 * true. For each bar it records the x and height in that series' coordinate arrays. It then passes
 * the arrays chosen by mFlag to drawHighLines, which joins the points and marks each one on
 * mCanvas, so it relies on onDraw having set that field first.
 */
package com.renlavex.babytest.model;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.renlavex.babytest.R;

public class ChartView1080 extends View{
	private Context mContext;
	private int mFlag; /*1:动作；2：语言； 3：认知； 4：情绪*/
	/**
	 * One bar drawer is reused for every bar; drawChart sets its height and x before each drawSelf
	 * call.
	 */
	private Chart chart;
	private final int DONGZUO = 1;
	private final int YUYAN = 2;
	private final int RENZHI = 3;
	private final int QINGXU = 4;
	private int[] mDongzuo,mRenzhi,mQingxu,mYuyan,mMth;
	/**
	 * Every series is indexed from 0 up to this length, which is taken from dongzuo, so the other
	 * score arrays must be at least as long when mIsVip is true.
	 */
	private int size;
	/**
	 * drawChart fills these with each bar's x (getX()+20) and height, and drawHighLines reads
	 * them.
	 */
	private int[] dongzuoX,dongzuoY,yuyanX,yuyanY,renzhiX,renzhiY,qingxuX, qingxuY;
	private boolean mIsVip = false;
	private Paint paint;
	/**
	 * onDraw sets this on each pass, and drawHighLines draws through it instead of taking a canvas
	 * parameter.
	 */
	public Canvas mCanvas;

	public ChartView1080(Context context, int flag, int[] dongzuo, int[] renzhi, int[] qingxu, int[] yuyan, boolean isVip, int[] mth) {
		super(context);
		this.mContext = context;
		this.mFlag = flag;

		chart = new Chart();
		chart.w = 20;//柱状图的宽度
		// 450 is the same y at which drawAxis draws the x-axis.
		chart.total_y = 450;//坐标轴y最大值
		this.mDongzuo = dongzuo;
		this.mRenzhi = renzhi;
		this.mQingxu = qingxu;
		this.mYuyan = yuyan;
		mIsVip = isVip;
		mMth = mth;

		size = dongzuo.length;
		dongzuoX = new int[size];//柱状图顶部中心x的坐标
		dongzuoY = new int[size];
		yuyanX = new int[size];
		yuyanY = new int[size];
		renzhiX = new int[size];
		renzhiY = new int[size];
		qingxuX = new int[size];
		qingxuY = new int[size];

		paint = new Paint(); // 建立画笔
		paint.setAntiAlias(true);
	}

	/**
	 * 画坐标轴
	 */
	public void drawAxis(Canvas canvas){
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(2);
		// The plot spans x 110..1050 with its baseline at y 450. Gridlines are 80 px apart at 370,
		// 290, 210, 130 and 50, and the coloured ones at 290 and 130 are the band boundaries.
		canvas.drawLine(110, 20, 110, 450, paint);// 坐标轴y
		canvas.drawLine(110, 450, 1050, 450, paint);// 坐标轴x

		canvas.drawLine(110, 370, 1050, 370, paint);// 实线
		paint.setColor(Color.parseColor("#C2695F"));
		canvas.drawLine(110, 290, 1050, 290, paint);
		paint.setColor(Color.GRAY);
		canvas.drawLine(110, 210, 1050, 210, paint);// 实线
		paint.setColor(Color.parseColor("#C0D07A"));
		canvas.drawLine(110, 130, 1050, 130, paint);
		paint.setColor(Color.GRAY);
		canvas.drawLine(110, 50, 1050, 50, paint);// 实线

		/*set yAxis*/
		Paint paintWHITE = new Paint();
		paintWHITE.setColor(Color.WHITE);
		paintWHITE.setTextSize(35);
		Paint paintRect = new Paint();
		paintRect.setColor(Color.parseColor("#C2695F"));
		// Each band is inset 3 px from its gridlines: 293..447 for 落后, 133..287 for 正常 and 53..127
		// for 超常.
		canvas.drawRect(950, 290+3, 1050, 450-3, paintRect);
		canvas.drawText("落后", 970, 375, paintWHITE);

		Paint paintYELLOW = new Paint();
		paintYELLOW.setColor(Color.parseColor("#F8B62B"));
		canvas.drawRect(950, 130+3, 1050, 290-3, paintYELLOW);
		canvas.drawText("正常", 970, 215, paintWHITE);

		Paint paintGREEN = new Paint();
		paintGREEN.setColor(Color.parseColor("#C0D07A"));
		canvas.drawRect(950, 50+3, 1050, 130-3, paintGREEN);
		canvas.drawText("超常", 970, 100, paintWHITE);

		/***xAxis***/
		/*第 月*/
		int x_mth = 160;
		int y = 355;
		paint.setColor(Color.BLACK);
		paint.setTextSize(25);
		// This reads mMth[0..5], so mMth must hold at least six entries. Labels start at x 160 and
		// step 130 px.
		for(int i = 0; i < 6; i++){
			canvas.drawText("第" +mMth[i]+"月", x_mth, 25, paint);
			x_mth += 130;
		}
		/*第 次*/
		int x = 160;
		// Exactly six test labels are always drawn, whatever the value of size.
		for(int i = 0; i < 6; i++){
			canvas.drawText("第" +(i+1)+"次", x, 490, paint);
			x += 130;
		}

		/*set grades*/
		int drawable = 0;
		// Icons run from e at y 355 up to a at y 35. Each top sits 15 px above a gridline (370,
		// 290, 210, 130, 50).
		for(int i = 0; i < 5; i++){
			if(i == 0){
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
			canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), drawable), 50, y, paint);
			y = y-80;
		}
		paint.setColor(Color.GRAY);
	}

	/**
	 * 画直方图
	 */
	public void drawChart(Canvas canvas){
		paint.setColor(this.mContext.getResources().getColor(R.color.test_dongzuo));
		/*绘制动作能力直方图*/
		int margin = 0;
		// The first bar is at 80+75 = 155, and each later bar adds 75+50 = 125, giving 155, 280,
		// 405 and so on. The other series start at 175, 195 and 215, so the four bars of a test
		// sit 20 px apart.
		int dongzuoLastX = 80;  //直方图的间距和起始位置
		for(int i = 0; i < size; i++){
			this.chart.setH(mDongzuo[i]); //设置柱状图高
			this.chart.setX(dongzuoLastX+75+margin);//设置点x轴坐标
			this.chart.drawSelf(canvas, paint);//画柱状图
			margin = 50; //第二个点开始的直方图间距
			dongzuoX[i] = chart.getX()+20; //中心点
			dongzuoY[i] = chart.getH();//顶部中心的点的y
			dongzuoLastX = this.chart.getX();
		}
		
		// The other three coordinate arrays are filled only in this branch.
		if(mIsVip){
			/*绘制语言能力直方图*/
			margin = 0;
			paint.setColor(this.mContext.getResources().getColor(R.color.test_yuyan));
			int yuyanLastX = 100;
			for(int i = 0; i < size; i++){
				this.chart.setH(mYuyan[i]); //设置柱状图高
				this.chart.setX(yuyanLastX+75+margin);//设置点x轴坐标
				this.chart.drawSelf(canvas, paint);//画柱状图
				margin = 50; //第二个点开始的直方图间距
				yuyanX[i] = chart.getX()+20; //中心点
				yuyanY[i] = chart.getH();//顶部中心的点的y
				yuyanLastX = this.chart.getX();
			}

			/*绘制认知能力直方图*/
			margin = 0;
			paint.setColor(this.mContext.getResources().getColor(R.color.test_renzhi));
			int renzhiLastX = 120;
			for(int i = 0; i < size; i++){
				this.chart.setH(mRenzhi[i]); //设置柱状图高
				this.chart.setX(renzhiLastX+75+margin);//设置点x轴坐标
				this.chart.drawSelf(canvas, paint);//画柱状图
				margin = 50; //第二个点开始的直方图间距
				renzhiX[i] = chart.getX()+20; //中心点
				renzhiY[i] = chart.getH();//顶部中心的点的y
				renzhiLastX = this.chart.getX();
			}

			/*绘制情绪能力直方图*/
			margin = 0;
			paint.setColor(this.mContext.getResources().getColor(R.color.test_qingxu));
			int qingxuLastX = 140;
			for(int i = 0; i < size; i++){
				this.chart.setH(mQingxu[i]); //设置柱状图高
				this.chart.setX(qingxuLastX+75+margin);//设置点x轴坐标
				this.chart.drawSelf(canvas, paint);//画柱状图
				margin = 50; //第二个点开始的直方图间距
				qingxuX[i] = chart.getX()+20; //中心点
				qingxuY[i] = chart.getH();//顶部中心的点的y
				qingxuLastX = this.chart.getX();
			}
		}

		/*画线*/
		if(mFlag == DONGZUO){//动作
			// Only the series named by mFlag gets a trend line; a flag outside 1..4 draws none.
			drawHighLines(dongzuoX,dongzuoY);
		}else if (mFlag == YUYAN) {//语言
			drawHighLines(yuyanX,yuyanY);
		}else if (mFlag == RENZHI) {//认知
			drawHighLines(renzhiX,renzhiY);
		}else if (mFlag == QINGXU) {//情绪
			drawHighLines(qingxuX,qingxuY);
		}
	}

	/*画线*/
	public void drawHighLines(int[] x, int[]y){
		Paint paintView = new Paint();
		paintView.setFlags(Paint. ANTI_ALIAS_FLAG);

		if(mFlag == DONGZUO){//动作
			paintView.setColor(this.mContext.getResources().getColor(R.color.test_dongzuo));
		}else if (mFlag == YUYAN) {//语言
			paintView.setColor(this.mContext.getResources().getColor(R.color.test_yuyan));
		}else if (mFlag == RENZHI) {//认知
			paintView.setColor(this.mContext.getResources().getColor(R.color.test_renzhi));
		}else if (mFlag == QINGXU) {//情绪
			paintView.setColor(this.mContext.getResources().getColor(R.color.test_qingxu));
		}
		paintView.setStrokeWidth(8.8f);

		// At least two points are needed, because the first segment reads x[1].
		if(x.length < 2)
			return;

		// A segment joins each point i to i+1 for every i below length-1, so n points give n-1
		// segments. y holds bar heights, so 450-y is the screen y of the bar top.
		for (int i = 0; i < x.length; i++) {
			if (i == 0) {
				mCanvas.drawLine(x[0]-8, 450-y[0]-10, x[1]-8, 450-y[1]-10,paintView);
			} else if(i>0&&i<x.length-1) {
				mCanvas.drawLine(x[i]-8, 450-y[i]-10, x[i+1]-8, 450-y[i+1]-10, paintView);
			}
			// The marker is chosen from the screen y of the bar top. A height of 100 gives 350 >
			// 320, the 落后 circle; 200 gives 250, the 正常 circle; 350 gives 100, the 超常 circle. A
			// height above 400 gives less than 50 and no marker.
			if( (450-y[i]) > 320){//落后
				mCanvas.drawBitmap( BitmapFactory.decodeResource(getResources(), R.drawable.ic_circle_zise),x[i]-20,450-y[i]-15,paint);
			}else if((450-y[i]) > 140){//正常
				mCanvas.drawBitmap( BitmapFactory.decodeResource(getResources(), R.drawable.ic_circle_huangse),x[i]-20,450-y[i]-15,paint);
			}else if((450-y[i]) >= 50){//超常
				mCanvas.drawBitmap( BitmapFactory.decodeResource(getResources(), R.drawable.ic_circle_qingse),x[i]-20,450-y[i]-15,paint);
			}
		}
	}

	/*画图*/
	@Override
	public void onDraw(Canvas canvas) {
		// This must be assigned before drawChart, because drawHighLines draws through mCanvas.
		mCanvas = canvas;
		canvas.drawColor(Color.TRANSPARENT);
		drawAxis(canvas);
		drawChart(canvas);
	}
}
