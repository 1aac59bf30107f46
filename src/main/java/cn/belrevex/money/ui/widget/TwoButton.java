/*
 * Splits its width into two halves, each showing a large value above a smaller title, both
 * centered on the half's midpoint. Dashed lines are drawn along the top and bottom edges and down
 * the middle. Touches record which half went down, shade that half while it is pressed, and report
 * 0 or 1 to the listener when the finger lifts. Titles, values and sizes come from XML attributes,
 * and the setValue overloads change the values and redraw.
 */
package cn.belrevex.money.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import cn.belrevex.money.R;

/**
 * 通用对称按钮。
 *
 */
public class TwoButton extends View {
    private final String TAG = "TwoButton";

    /**
     * One paint serves every text, line and fill, so each drawing step sets its own size, color
     * and style; settings from the previous step carry over.
     */
    private Paint mPaint;
    /**
     * Shared scratch bounds: the constructor fills them with title1's bounds, onMeasure reads that
     * height before overwriting them with the value's "0" bounds, and onDraw refills them for each
     * string.
     */
    private Rect mTextBound;

    //标题
    private String mTitle1;
    private String mTitle2;
    private int mTitleSize;
    //值
    private String mValue1;
    private String mValue2;
    private int mValueColor;
    private int mValueSize;
    //点击
    private boolean isLeftDown,isRightDown;
    //虚线的宽度
    private int DOTTED_LINE_WIDTH = 2;
    //标题和值之间的距离
    private int TITLE_VALUE_DISTANCE = 22;

    public interface OnViewClickListener {
        void onViewClick(int position); //0 左侧，1右侧
    }
    /**
     * May be null; OnViewClick checks before calling it.
     */
    private OnViewClickListener onViewClickListener;


    public TwoButton(Context context) {
        this(context, null);
    }

    public TwoButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取相关属性
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TwoButton, defStyleAttr, 0);

        mTitle1 = attributes.getString(R.styleable.TwoButton_tbTitle1);
        // Defaults to 14sp, converted to pixels with the display metrics.
        mTitleSize = attributes.getDimensionPixelSize(R.styleable.TwoButton_tbTitleSize, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));

        mValue1 = attributes.getString(R.styleable.TwoButton_tbValue1);
        mValueColor = attributes.getColor(R.styleable.TwoButton_tbValueColor, 0xff4c4c4c);
        // Defaults to 25sp, converted the same way.
        mValueSize = attributes.getDimensionPixelSize(R.styleable.TwoButton_tbValueSize, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, getResources().getDisplayMetrics()));

        mTitle2 = attributes.getString(R.styleable.TwoButton_tbTitle2);
        mValue2 = attributes.getString(R.styleable.TwoButton_tbValue2);
        // Values left out of the layout draw as empty until setValue.
        if (mValue1 == null) mValue1 = "";
        if (mValue2 == null) mValue2 = "";

        attributes.recycle();
        //初始化画笔
        mPaint = new Paint();
        mTextBound = new Rect();
        //初始化_默认文字
        mPaint.setTextSize(mTitleSize);
        // This measures title1 at the title size, and onMeasure then reads its height from
        // mTextBound.
        mPaint.getTextBounds(mTitle1, 0, mTitle1.length(), mTextBound);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);

        // This must be read before the next line overwrites mTextBound with the value text's
        // bounds.
        int title_h = mTextBound.height();
        mPaint.setTextSize(mValueSize);
        // Measuring "0" gives a value height that does not depend on the current value strings.
        mPaint.getTextBounds("0", 0, "0".length(), mTextBound);
        int value_h = mTextBound.height();


        if (mode == MeasureSpec.EXACTLY){
            //精确模式
            height = height;
        } else {
            //wrap_content
            height = title_h + value_h +
                    getPaddingTop() + getPaddingBottom()+
                    DOTTED_LINE_WIDTH * 2 +
                    TITLE_VALUE_DISTANCE + 70;
        }

        // The width is always the spec size, whatever the width mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
    /*-----绘图准备-----*/
        mPaint.setAntiAlias(true);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mValueColor);

        mPaint.setTextSize(mValueSize);
        mPaint.getTextBounds(mValue1, 0, mValue1.length(), mTextBound);
        // This centers value1 on the left half's midpoint at w/4; with a height of 149 the
        // baseline is (149 - 22)/2 + 5 = 68 in integer math.
        canvas.drawText(mValue1, getWidth()/4 - mTextBound.width()/2, (getHeight() - TITLE_VALUE_DISTANCE)/2 + 5, mPaint);

        mPaint.setTextSize(mTitleSize);
        mPaint.setColor(0xff8c8c8c);
        mPaint.getTextBounds(mTitle1, 0, mTitle1.length(), mTextBound);
        // The title baseline sits below the gap: for height 149 and title height 19, (149 + 22)/2
        // + 5 + 19 = 109.
        canvas.drawText(mTitle1, getWidth()/4 - mTextBound.width()/2, (getHeight() + TITLE_VALUE_DISTANCE)/2 + 5 + mTextBound.height(), mPaint);


        mPaint.setTextSize(mValueSize);
        mPaint.setColor(mValueColor);
        mPaint.getTextBounds(mValue2, 0, mValue2.length(), mTextBound);
        // The right-hand value is centered on 3w/4 with the same baseline as the left value.
        canvas.drawText(mValue2, getWidth()*3/4 - mTextBound.width()/2, (getHeight() - TITLE_VALUE_DISTANCE)/2 + 5, mPaint);

        mPaint.setTextSize(mTitleSize);
        mPaint.setColor(0xff8c8c8c);
        mPaint.getTextBounds(mTitle2, 0, mTitle2.length(), mTextBound);
        canvas.drawText(mTitle2, getWidth()*3/4 - mTextBound.width()/2, (getHeight() + TITLE_VALUE_DISTANCE)/2 + 5 + mTextBound.height(), mPaint);


    /*-----绘制虚线------*/
        //画笔属性
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xffd9d9d9);
        mPaint.setStrokeWidth(DOTTED_LINE_WIDTH);
        // Draws dashes 5 px on and 5 px off, starting 1 px into the pattern.
        PathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        Path path = new Path();
        //画线
        path.moveTo(15, 0);
        path.lineTo(getWidth() - 15*1, 0);
        mPaint.setPathEffect(effect);
        canvas.drawPath(path, mPaint);
        path.moveTo(15, getHeight());
        path.lineTo(getWidth() - 15*1, getHeight());
        canvas.drawPath(path, mPaint);
        path.moveTo(getWidth()/2, 15);
        path.lineTo(getWidth()/2, getHeight() - 15*1);
        canvas.drawPath(path, mPaint);

    /*------阴影----*/
        mPaint.setPathEffect(null);
        mPaint.setColor(0x80cccccc);
        mPaint.setStyle(Paint.Style.FILL);

        // Semi-transparent gray (alpha 0x80) covers the pressed half between the top and bottom
        // dashed lines.
        if (isLeftDown){
            Rect rect = new Rect(0, DOTTED_LINE_WIDTH, getWidth()/2, getHeight() - DOTTED_LINE_WIDTH);
            canvas.drawRect(rect, mPaint);
        }else if (isRightDown){
            Rect rect= new Rect(getWidth()/2, DOTTED_LINE_WIDTH, getWidth(), getHeight() - DOTTED_LINE_WIDTH);
            canvas.drawRect(rect, mPaint);
        }
    }

    /**
    * 输入set值
    * @param position 0 左边，1 右边。(扩展用)
    * */
    public void setValue(int position, String value) {
        // Null is refused because onDraw measures the value's length.
        if(value == null) {
            throw new NullPointerException("value为空。");
        }

        if(position == 0){
            mValue1 = value;
            postInvalidate();
        } else if(position == 1) {
            mValue2 = value;
            postInvalidate();
        } else {
            // Any other position is only logged; nothing changes and no redraw is posted.
            Log.e(TAG, "position的值超出了范围！");
        }
    }

    /*
    * 设置左右边值
    * */
    public void setValue(String valueLeft, String valueRight) {
        if (valueLeft == null || valueRight == null) {
            throw new NullPointerException("value为空。");
        }

        mValue1 = valueLeft;
        mValue2 = valueRight;
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // A touch exactly on the midpoint counts as the right half.
                if (event.getX() < getWidth()/2){
                    isLeftDown = true;
                    isRightDown = false;
                }else {
                    isLeftDown = false;
                    isRightDown = true;
                }
                postInvalidate();
                // Consuming ACTION_DOWN keeps the later up and cancel events coming to this view.
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel skips the click and only clears the press state below.
                break;
            case MotionEvent.ACTION_UP:
                // The click goes to the half pressed at down, wherever the finger lifts.
                if (isLeftDown) {OnViewClick(0);}
                else if (isRightDown) {OnViewClick(1);}
                break;
            default:
                // Moves and other actions keep the press state unchanged.
                return true;
        }
        // Reached after up or cancel: the shading clears on the next redraw.
        isLeftDown = isRightDown = false;
        postInvalidate();
        return true;
    }

    /**
    * 通知OnViewClickListener接口
    */
    private void OnViewClick (int position) {
        if (this.onViewClickListener != null) {
            this.onViewClickListener.onViewClick(position);
        }
    }

    /**
    * 设置onViewClickListener接口，响应用户点击操作
    */
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }
}
