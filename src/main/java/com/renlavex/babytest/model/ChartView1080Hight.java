/*
 * Renders the same score bar chart and trend line as the taller layout, but with its baseline at y
 * 350 and gridlines 60 px apart. onDraw keeps the canvas in mCanvas, draws the axes, bands, labels
 * and grade icons, and then draws the bars. The dongzuo bars are drawn always, and the yuyan,
 * renzhi and qingxu bars only for VIP. While drawing, each bar's x and height are saved into
 * per-series arrays. The series picked by mFlag is then joined by a line, with a circle at each
 * point whose bitmap is chosen by the band its top falls in.
 */
package com.renlavex.babytest.model;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.renlavex.babytest.R;

public class ChartView1080Hight extends View{
	private Context mContext;
	private int mFlag; /*1:动作；2：语言； 3：认知； 4：情绪*/
	/**
	 * A single bar drawer is reused for every bar; its height and x are reset before each
	 * drawSelf.
	 */
	private Chart chart;
	private final int DONGZUO = 1;
	private final int YUYAN = 2;
	private final int RENZHI = 3;
	private final int QINGXU = 4;
	private int[] mDongzuo,mRenzhi,mQingxu,mYuyan,mMth;
	/**
	 * This length comes from dongzuo, and every series is read up to it.
	 */
	private int size;
	/**
	 * drawChart writes these per bar and drawHighLines reads them.
	 */
	private int[] dongzuoX,dongzuoY,yuyanX,yuyanY,renzhiX,renzhiY,qingxuX, qingxuY;
	private boolean mIsVip = false;
	private Paint paint;
	/**
	 * onDraw assigns this before drawChart, and drawHighLines uses it.
	 */
	public Canvas mCanvas;

	public ChartView1080Hight(Context context, int flag, int[] dongzuo, int[] renzhi, int[] qingxu, int[] yuyan, boolean isVip, int[] mth) {
		super(context);
		this.mContext = context;
		this.mFlag = flag;

		chart = new Chart();
		chart.w = 20;//柱状图的宽度
		// 350 is the same y at which drawAxis draws the x-axis.
		chart.total_y = 350;//坐标轴y最大值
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
		// The baseline is at y 350, with gridlines every 60 px at 290, 230, 170, 110 and 50. The
		// coloured ones at 230 and 110 split the bands.
		canvas.drawLine(110, 20, 110, 350, paint);// 坐标轴y
		canvas.drawLine(110, 350, 1050, 350, paint);// 坐标轴x

		canvas.drawLine(110, 290, 1050, 290, paint);// 实线
		paint.setColor(Color.parseColor("#C2695F"));
		canvas.drawLine(110, 230, 1050, 230, paint);
		paint.setColor(Color.GRAY);
		canvas.drawLine(110, 170, 1050, 170, paint);// 实线
		paint.setColor(Color.parseColor("#C0D07A"));
		canvas.drawLine(110, 110, 1050, 110, paint);
		paint.setColor(Color.GRAY);
		canvas.drawLine(110, 50, 1050, 50, paint);// 实线

		/*set yAxis*/
		Paint paintWHITE = new Paint();
		paintWHITE.setColor(Color.WHITE);
		paintWHITE.setTextSize(35);
		Paint paintRect = new Paint();
		paintRect.setColor(Color.parseColor("#C2695F"));
		// The bands are 233..347 for 落后 (its top is 290-57, which reaches up to the 230 gridline),
		// 113..227 for 正常 and 53..107 for 超常.
		canvas.drawRect(950, 290-57, 1050, 350-3, paintRect);
		canvas.drawText("落后", 970, 295, paintWHITE);

		Paint paintYELLOW = new Paint();
		paintYELLOW.setColor(Color.parseColor("#F8B62B"));
		canvas.drawRect(950, 110+3, 1050, 230-3, paintYELLOW);
		canvas.drawText("正常", 970, 175, paintWHITE);

		Paint paintGREEN = new Paint();
		paintGREEN.setColor(Color.parseColor("#C0D07A"));
		canvas.drawRect(950, 50+3, 1050, 110-3, paintGREEN);
		canvas.drawText("超常", 970, 85, paintWHITE);

		/***xAxis***/
		/*第 月*/
		int x_mth = 160;
		int y = 260;
		paint.setColor(Color.BLACK);
		paint.setTextSize(25);
		// mMth must hold at least six entries or this loop throws ArrayIndexOutOfBoundsException.
		for(int i = 0; i < 6; i++){
			canvas.drawText("第" +mMth[i]+"月", x_mth, 25, paint);
			x_mth += 130;
		}
		/*第 次*/
		int x = 160;
		for(int i = 0; i < 6; i++){
			// Test labels sit 40 px below the baseline, at y 390.
			canvas.drawText("第" +(i+1)+"次", x, 390, paint);
			x += 130;
		}

		/*set grades*/
		int drawable = 0;
		// Icons go from e at y 260 up to a at y 20 in 60 px steps. Each top is 30 px above a
		// gridline (290, 230, 170, 110, 50), and all are drawn at x 30.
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
			canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), drawable), 30, y, paint);
			y = y-60;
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
		// The spacing matches the taller layout: dongzuo bars at 155, 280, 405 and so on, with the
		// other series starting at 175, 195 and 215.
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
		
		// The other three series and their coordinate arrays are produced only for VIP.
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
			// Only the series named by mFlag gets a line; any other flag value draws none.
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

		// Fewer than two points draw nothing, since the first segment needs x[1].
		if(x.length < 2)
			return;

		for (int i = 0; i < x.length; i++) {
			if (i == 0) {
				// Each segment starts 5 px up and left of point i and ends 10 px up and left of
				// point i+1. The last point starts no segment.
				mCanvas.drawLine(x[0]-5, 350-y[0]-5, x[1]-10, 350-y[1]-10,paintView);
			} else if(i>0&&i<x.length-1) {
				mCanvas.drawLine(x[i]-5, 350-y[i]-5, x[i+1]-10, 350-y[i+1]-10, paintView);
			}
			// The band is taken from the screen y, 350 minus the height. A height of 80 gives 270
			// > 230, the 落后 circle; 150 gives 200, the 正常 circle; 260 gives 90, the 超常 circle. A
			// height above 300 gives less than 50 and no marker.
			if( (350-y[i]) > 230){//落后
				mCanvas.drawBitmap( BitmapFactory.decodeResource(getResources(), R.drawable.ic_circle_zise),x[i]-25,350-y[i]-20,paint);
			}else if((350-y[i]) > 110){//正常
				mCanvas.drawBitmap( BitmapFactory.decodeResource(getResources(), R.drawable.ic_circle_huangse),x[i]-25,350-y[i]-20,paint);
			}else if((350-y[i]) >= 50){//超常
				mCanvas.drawBitmap( BitmapFactory.decodeResource(getResources(), R.drawable.ic_circle_qingse),x[i]-25,350-y[i]-20,paint);
			}
		}
	}

	/*画图*/
	@Override
	public void onDraw(Canvas canvas) {
		// This must be set first, because drawHighLines, reached through drawChart, draws on
		// mCanvas.
		mCanvas = canvas;
		canvas.drawColor(Color.TRANSPARENT);
		drawAxis(canvas);
		drawChart(canvas);
	}
}
