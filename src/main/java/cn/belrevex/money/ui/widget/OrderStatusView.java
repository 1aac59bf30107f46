/*
 * Draws a vertical timeline of status strings, one row per list entry, with a dot per row on a
 * shared vertical line and the first row in green. When no list is set, it draws a centered
 * default message instead. onMeasure derives the padding and row gap from the width and, unless
 * the height is exact, sizes the view to the row count. setOrderStatusList stores the list, then
 * asks for both a redraw and a new layout.
 */
package cn.belrevex.money.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.belrevex.money.R;

import java.util.List;

/**
 * 我的订单-订单状态View。
 *
 */
public class OrderStatusView extends View {

    private Paint mPaint;
    /**
     * Holds the bounds of DefaultMsg measured in the constructor; its height serves as the row
     * height for every status line, whatever the actual strings are.
     */
    private Rect mTextBound;

    private int mTextColor;
    private int mTextSize;
    private int mDistance; //相邻两段文字的距离，控件宽度的十二分之一
    private int mPadding;  //控件上下padding，控件宽度的十分之一

    /**
     * Null means there is no data, so onDraw shows DefaultMsg instead of the timeline.
     */
    private List<String> mOrderStatus;
    private final String DefaultMsg = "暂时没有订单信息!";

    public OrderStatusView(Context context) {
        this(context, null);
    }

    public OrderStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取相关属性
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.OrderStatusView, defStyleAttr, 0);
        mTextColor = attributes.getColor(R.styleable.OrderStatusView_osvTextColor, Color.GRAY);
        // Size falls back to 13sp when the attribute is absent.
        mTextSize = attributes.getDimensionPixelSize(R.styleable.OrderStatusView_osvTextSize, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        attributes.recycle();
        //初始化画笔
        mPaint = new Paint();
        mTextBound = new Rect();
        //初始化_默认文字
        mPaint.setTextSize(mTextSize);
        // The text is measured once here, so the row height is fixed; the paint's text size is not
        // changed afterwards.
        mPaint.getTextBounds(DefaultMsg, 0, DefaultMsg.length(), mTextBound);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        //内边距、线段间距
        mPadding = MeasureSpec.getSize(widthMeasureSpec)/10;
        mDistance = MeasureSpec.getSize(widthMeasureSpec)/12;

        if(mode == MeasureSpec.EXACTLY){
            //精确模式
            height = height;
        } else {
            // Wrap height example: 3 rows, textHeight 20, width 600 give 3*20 + 2*50 + 2*60 = 280;
            // a null list gives count 0 and only the two paddings, 120.
            int count = mOrderStatus == null ? 0 : mOrderStatus.size();
            //非精确模式，计算高度
            height = count * mTextBound.height() + (count != 0 ? count - 1 : 0) * mDistance + mPadding * 2;
        }

        //测量宽和高
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int textHeight = mTextBound.height();

        if(mOrderStatus == null) {
            //数据为空(默认值)
            canvas.drawText(DefaultMsg, (getWidth() - mTextBound.width())/2, mPadding, mPaint);
            return ;
        } else {
            // circle_x is both the dot radius and the dot center's offset from mPadding, so each
            // dot's left edge sits on mPadding.
            float circle_x = 5;
        /*-----绘图准备-----*/
            mPaint.setAntiAlias(true);
        /*----绘制竖线------*/
            mPaint.setStrokeWidth(2f);
            mPaint.setColor(mTextColor);
            // The line runs from the middle of the first row to the middle of the last row, one
            // row pitch (mDistance + textHeight) per entry; with a single entry both ends
            // coincide.
            canvas.drawLine(mPadding + circle_x, mPadding + textHeight/2, mPadding + circle_x, mPadding + textHeight/2 + (mDistance + textHeight) * (mOrderStatus.size() - 1), mPaint);

        /*----绘制圆点跟状态文字----*/
            mPaint.setStrokeWidth(0.5f);
            mPaint.setStyle(Paint.Style.FILL);
            String orderStatus;


            for(int i = 0;i < mOrderStatus.size();i++){
                // Only the topmost entry is drawn in green; every other entry uses mTextColor.
                if(i == 0)
                    mPaint.setColor(Color.GREEN);
                else
                    mPaint.setColor(mTextColor);

                orderStatus = mOrderStatus.get(i);

                //绘制文字 g_x坐标，g_y要绘制文字的基线坐标
                float g_x = mPadding + circle_x + 30;
                // The baseline falls at the bottom of row i; with mPadding 60, textHeight 20 and
                // mDistance 50, row 0 is at 80 and row 1 at 150.
                float g_y = mPadding + (i + 1)*textHeight + i * mDistance;

                canvas.drawText(orderStatus, g_x, g_y, mPaint);
                //绘制圆点
                float circle_y = mPadding + textHeight/2f + 2f + i*(mDistance + textHeight);
                canvas.drawCircle(mPadding + circle_x, circle_y, circle_x , mPaint);

            }



        }

    }

    /**
     * 给类设置内容
     * @param orderStatus 状态(由上而下的)
     */
    public void setOrderStatusList(List<String> orderStatus) {
        // The caller's list reference is stored as is, so later edits to that list show up on the
        // next draw.
        mOrderStatus = orderStatus; //设置内容
        // postInvalidate and post let the list be set from a non-UI thread; the new row count
        // needs a new measure.
        postInvalidate();
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }
}
