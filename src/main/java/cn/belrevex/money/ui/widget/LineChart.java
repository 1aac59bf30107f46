/*
 * Draws a line chart on a grid. Y labels show three decimals and the grid has a fixed set of
 * vertical lines. Under each segment is a gradient-filled area down to the X axis. setData takes
 * the X maximum and a padded Y range from the points, resets itemNum and starts DrawThread.
 * DrawThread raises itemNum step by step over about two seconds and posts redraws, and onDraw
 * draws only the segments up to itemNum, so the line appears to grow.
 */
package cn.belrevex.money.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.belrevex.money.R;
import cn.belrevex.money.entity.LineData;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {
	private int mXMaxData;//x坐标值最大值
	private float mYMaxData;//y坐标值最大值
	private float mYMinData;//y坐标值最小值
	private int mYSplitCount;//y轴剖分份数
	private int mLineWidth;//折线宽度
	private int mLineColor;//折线的颜色
	/**
	 * Count of segments onDraw currently draws, from point 0 to point itemNum; changed by
	 * DrawThread.
	 */
	private int itemNum;//即将绘制的折线数据的数量
	private final int DISTANCE=10;//坐标轴轴头与值的距离
	/**
	 * Fraction of the data's Y span added above and below it. For data from 100 to 200, the axis
	 * runs from 85 to 215.
	 */
	private float mChartDis = 0.15f;
	/**
	 * Intervals along X, so the grid has seven vertical lines.
	 */
	private int mXSplitCount = 6;
	private int mTextSize;
	private Paint mPaint;
	private Rect mTextBound;
	private List<LineData> mDatas;
	public LineChart(Context context) {
		this(context,null);
	}
	public LineChart(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray=context.getTheme().obtainStyledAttributes(attrs, R.styleable.LineChart, defStyle, 0);
		mXMaxData=typedArray.getInt(R.styleable.LineChart_lcXMax, 60);
		mYMaxData=typedArray.getFloat(R.styleable.LineChart_lcYMax, 500);
		mYSplitCount=typedArray.getInt(R.styleable.LineChart_lcYSplitCount, 6);
		mLineColor=typedArray.getColor(R.styleable.LineChart_lcLineColor,0xFFF5BE13);
		mLineWidth=typedArray.getDimensionPixelSize(R.styleable.LineChart_lcLineWidth,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
		mTextSize=typedArray.getDimensionPixelSize(R.styleable.LineChart_lcTextSize, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
		typedArray.recycle();
		mPaint=new Paint();
		mTextBound=new Rect();
		mPaint.setTextSize(mTextSize);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL);
		String yMaxData=String.format("%.3f", mYMaxData);
		mPaint.getTextBounds(yMaxData, 0, yMaxData.length(), mTextBound);
		int yMaxDataTextWidth=mTextBound.width();
		// Y labels are right-aligned within the width of the formatted maximum, and the grid
		// starts DISTANCE to the right of them.
		int left=yMaxDataTextWidth+DISTANCE;//左竖轴纵坐标值的x坐标值
		int bottom=mTextBound.height()+DISTANCE;//底横轴横坐标值的y坐标值
		int xValue =mXMaxData ;
		// Measures the largest X value to reserve a right margin. mTextBound keeps that measure,
		// so the next line subtracts its height.
		mPaint.getTextBounds(xValue + "", 0, (xValue+ "").length(), mTextBound);
		int xLinesH = getWidth() - left - mTextBound.width();//不包括横坐标数据宽度
		int yLinesH = getHeight() - bottom - mTextBound.height();//不包括纵坐标数据高度
		int splitColor = 0xFFE5E2E2;
		int textColor = 0xFF6D6D6D;
		//画Y轴线
		for (int i = 0; i <= mYSplitCount; i++) {
			mPaint.setColor(textColor);
			// Evenly spaced label values. With min 0, max 500 and 6 splits, i = 3 gives 250.000.
			float dataY = (mYMaxData - mYMinData) * i / mYSplitCount + mYMinData;
			String yText=String.format("%.3f", dataY);
			mPaint.getTextBounds(yText, 0, yText.length(), mTextBound);
			canvas.drawText(yText, yMaxDataTextWidth-mTextBound.width(), getHeight() - yLinesH * i / mYSplitCount - bottom+mTextBound.height()/2, mPaint);
			mPaint.setColor(splitColor);
			// The first line, at the bottom, is the axis and is drawn thicker.
			if (i == 0) {
				mPaint.setStrokeWidth(2.2f);
			} else {
				mPaint.setStrokeWidth(1.0f);
			}
			canvas.drawLine(left, getHeight() - bottom - yLinesH * i/ mYSplitCount, left + xLinesH,getHeight() - bottom - yLinesH * i / mYSplitCount, mPaint);
		}
		//画X轴线
		for (int i = 0; i < mXSplitCount + 1; i++) {
			mPaint.setColor(textColor);
			xValue = mXMaxData * i/ mXSplitCount;
			String xText=xValue+"";
			mPaint.getTextBounds(xText, 0, xText.length(), mTextBound);
			mPaint.setColor(splitColor);
			if (i == 0) {
				mPaint.setStrokeWidth(2.2f);
			} else {
				mPaint.setStrokeWidth(1.0f);
			}
			canvas.drawLine(xLinesH * i / mXSplitCount	+ left, getHeight() - bottom, xLinesH* i /mXSplitCount + left,getHeight() - bottom - yLinesH, mPaint);
		}
		mPaint.setStrokeWidth(mLineWidth);
		mPaint.setAntiAlias(true);
		//画折线
		if (mDatas == null || mDatas.size() < 2) {
			return;
		}
		for (int i = 1; i <= itemNum; i++) {
			LineData line1 = mDatas.get(i - 1);
			LineData line2 = mDatas.get(i);
			// Integer scaling of X onto the grid. With x = 30, mXMaxData = 60, a grid width of 600
			// and left = 50, the point lands at 350.
			float startX = line1.getX() * xLinesH / mXMaxData + left;
			// Y is scaled within the padded range and flipped, because canvas Y grows downward.
			float startY = getHeight() - bottom - yLinesH	* (line1.getY() - mYMinData) / (mYMaxData - mYMinData);
			float stopX = line2.getX() * xLinesH / mXMaxData + left;
			float stopY = getHeight() - bottom - yLinesH * (line2.getY()- mYMinData) / (mYMaxData - mYMinData);
			mPaint.setColor(mLineColor);
			canvas.drawLine(startX, startY, stopX, stopY, mPaint);
			int gradientStartColor = 0x80FEFAF0;
			int gradientStopColor = 0x80FFD072;
			// Each segment gets its own gradient, running from the baseline under its start to its
			// end point.
			LinearGradient gradient = new LinearGradient(startX,	getHeight() - bottom, stopX, stopY, gradientStartColor,gradientStopColor, Shader.TileMode.MIRROR);
			mPaint.setShader(gradient);
			// A trapezoid bounded by the segment, two verticals and the X axis, filled with the
			// gradient.
			Path path = new Path();
			path.moveTo(startX, getHeight() - bottom);
			path.lineTo(startX, startY);
			path.lineTo(stopX, stopY);
			path.lineTo(stopX, getHeight() - bottom);
			path.close();
			canvas.drawPath(path, mPaint);
			mPaint.setShader(null);// 恢复默认模式
		}
	}
	private float round3Decimals(float num) {
		// Rounds to three decimals by scaling: 1.23456 becomes 1235, then 1.235.
		return (Math.round(num * 1000)) * 1.0f / 1000;
	}
	

	
	
	public void setData(List<LineData> datas) {
		this.mDatas = datas;
		// Resetting to 0 makes the next draw show only the grid until DrawThread advances.
		this.itemNum = 0;
		int maxX = 0;
		// Extremes start at opposite limits, so the first point sets both maxY and minY.
		float maxY = -Float.MAX_VALUE, minY = Float.MAX_VALUE;
		for (int i = 0; i < mDatas.size(); i++) {
			LineData data = mDatas.get(i);

			if (data.getX() > maxX) {
				maxX = data.getX();
			}
			if (data.getY() > maxY) {
				maxY = data.getY();
			}
			if (data.getY() < minY) {
				minY = data.getY();
			}
		}
		// Flat data would make the Y range zero and break the division in onDraw. With all Y at
		// 10, the range becomes 9.9925 to 10.0075.
		float distance = (maxY - minY);
		if (distance == 0)
			distance = 0.05f;

		// A zero X maximum, or an empty list for Y, keeps the previous value or the attribute default.
		if (maxX != 0) {
			mXMaxData = maxX;
		}
		if (!mDatas.isEmpty()) {
			mYMaxData = maxY + mChartDis * distance;
			this.mYMinData = minY - mChartDis * distance;
		}
		// Each call starts a new animation thread over the new list.
		new DrawThread().start();
		
	}
	/**
	 * List indexes become the X values, so n values span X 0 to n-1.
	 */
	public void setYDatas(List<Float> datas){
		List<LineData> lineDatas=new ArrayList<LineData>();
		for (int i = 0; i < datas.size(); i++) {
			lineDatas.add(new LineData(i, datas.get(i)));
		}
		setData(lineDatas);
	}

	private class DrawThread extends Thread {
		@Override
		public void run() {
			if (mDatas == null || mDatas.size() < 2) {
				return;
			}
			// Spreads the animation over about two seconds. Twenty points give 100 ms per step.
			int delay = 2000 / mDatas.size();
			for (int i = 1; i < mDatas.size(); i++) {
				try {
					Thread.sleep(delay);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Above 60 points only every third step and the last one redraw. For 100 points,
				// itemNum takes the values 3, 6, …, 99.
				if (mDatas.size() <= 60 || i % 3 == 0 || i == mDatas.size() - 1) {
					itemNum = i;
					// postInvalidate is used because this runs off the UI thread.
					postInvalidate();
				}
			}
		}
		
	}

}
