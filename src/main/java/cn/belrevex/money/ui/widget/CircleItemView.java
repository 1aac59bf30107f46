/*
 * Draws a value text centred in a white disc, with a smaller title just below it, all inside a
 * grey ring and a thin border. Text sizes and ring width come from XML attributes, with 11sp, 20sp
 * and 15dp as defaults. When the parent does not fix the size, onMeasure picks a square side large
 * enough for both texts. setDatas and setValue replace the texts and redraw through
 * postInvalidate.
 */
package cn.belrevex.money.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.belrevex.money.R;

public class CircleItemView extends View {
	private int mTitleTextSize;//标题字体大小
	private int mValueTextSize;//值字体大小
	private int mCircleWidth;//圆环宽度
	private final int DISTANCE=10;//值与标题的距离
	
	private String mTitleText;//标题文字
	private String mValueText;//值文字
	
	private Paint mPaint;
	private Rect mTextBound;
	public CircleItemView(Context context) {
		this(context,null);
	}

	public CircleItemView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public CircleItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// defStyle is passed as the default style attribute. The fallbacks below convert sp and dp
		// into pixels for the current display.
		TypedArray typedArray=context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleItemView, defStyle, 0);
		mTitleText=typedArray.getString(R.styleable.CircleItemView_civTitle);
		mTitleTextSize=typedArray.getDimensionPixelSize(R.styleable.CircleItemView_civTitleSize,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,11, getResources().getDisplayMetrics()));
		mValueText=typedArray.getString(R.styleable.CircleItemView_civValue);
		mValueTextSize=typedArray.getDimensionPixelSize(R.styleable.CircleItemView_civValueSize, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
		mCircleWidth=typedArray.getDimensionPixelSize(R.styleable.CircleItemView_civCircleWidth, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
		typedArray.recycle();
		mPaint=new Paint();
		mTextBound=new Rect();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width;
		int height;
		int widthSize=MeasureSpec.getSize(widthMeasureSpec);
		int widthMode=MeasureSpec.getMode(widthMeasureSpec);
		int heightSize=MeasureSpec.getSize(heightMeasureSpec);
		int heightMode=MeasureSpec.getMode(heightMeasureSpec);
		
		// A non-exact width mode is sized from the text bounds, so both texts must be set by then.
		if (widthMode==MeasureSpec.EXACTLY) {
			width=widthSize;
		}else {
			mPaint.setTextSize(mTitleTextSize);
			mPaint.getTextBounds(mTitleText, 0, mTitleText.length(), mTextBound);
			int titleTextWidth=mTextBound.width();
			int titleTextHeight=mTextBound.height();
			mPaint.setTextSize(mValueTextSize);
			mPaint.getTextBounds(mValueText, 0, mValueText.length(), mTextBound);
			int valueTextWidth=mTextBound.width();
			int valueTextHeight=mTextBound.height();
			// Example when the value is wider: value width 100, ring 15 gives 100 + 2*(15+18) =
			// 166.
			if(valueTextWidth > titleTextWidth) {
                width = valueTextWidth + 2 * (mCircleWidth + 18/*边框粗细*/);//内部圆经宽度 + 圆环厚度 + 边框
            } else {
                //勾股定理求
                width = (int) Math.sqrt(Math.pow(titleTextWidth, 2) / 4d + Math.pow(valueTextHeight / 2 + titleTextHeight + DISTANCE, 2));
                width = width + mCircleWidth + 12/*边框粗细*/;
                width = 2 * width;
            }
		}
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			// Falls back to a square so the circles, which are sized from the width, fit
			// vertically.
			height = width;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int stroke=2;
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(0.1f);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(0xFFFFFFFF);
		// The white disc stops inside the ring and the 2px border; the radius depends only on the
		// width.
		canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()/2-stroke-mCircleWidth, mPaint);
		
		//画值文字
		mPaint.setColor(0xFF595959);
		mPaint.setTextSize(mValueTextSize);
		mPaint.getTextBounds(mValueText, 0, mValueText.length(), mTextBound);
		int valueTextHeight=mTextBound.height();
		// The baseline (height + textHeight)/2 centres the value vertically. For a height of 200
		// and a text height of 40 the baseline is 120.
		canvas.drawText(mValueText, (getWidth()-mTextBound.width())/2, (getHeight()+valueTextHeight)/2, mPaint);
		//画标题文字
		mPaint.setColor(0xFF808080);
		mPaint.setTextSize(mTitleTextSize);
		mPaint.getTextBounds(mTitleText, 0, mTitleText.length(), mTextBound);
		// Title baseline sits one title height plus DISTANCE below the value baseline.
		canvas.drawText(mTitleText, (getWidth()-mTextBound.width())/2,(getHeight()+valueTextHeight)/2+mTextBound.height()+DISTANCE, mPaint);
		//画圈
		mPaint.setColor(0xFFE5E5E5);
		mPaint.setStrokeWidth(mCircleWidth);
		mPaint.setStyle(Paint.Style.STROKE);
		// A stroke is centred on its radius, so the radius (width - ringWidth)/2 puts the ring's
		// outer edge on the view edge. With a width of 200 and a ring of 15 the radius is 92.
		canvas.drawCircle(getWidth()/2, getHeight()/2, (getWidth()-mCircleWidth)/2, mPaint);
		
		mPaint.setColor(0xFFBFBFBF);
		mPaint.setStrokeWidth(stroke);
		// A 2px border drawn at the inner edge of the ring.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - mCircleWidth, mPaint);
	}
	//设置数据源
	public void setDatas(String textKey,String textValue){
		mTitleText=textKey;
		mValueText=textValue;
		postInvalidate();
	}
	//设置值
	public void setValue(String value){
		mValueText=value;
		postInvalidate();
	}

}
