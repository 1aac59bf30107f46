/*
 * Draws everything in onDraw from the arrays given to the four setters. The setters do not
 * invalidate, so a caller must call invalidate after changing data. Values, colors and titles are
 * matched by index: a missing colour falls back to grey and a missing title to empty text.
 */
package cn.belrevex.money.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Pie of the given values, slice i in colors[i], with a legend of titles[i] and its share.
 * Without values it shows the empty message.
 */
public class PieChart extends View {
	private String[] mTitles;
	private int[] mColors;
	private double[] mValues;
	private String mEmptyMsg;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mOval = new RectF();

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
	}

	public void setTitles(String[] titles) {
		mTitles = titles;
	}

	public void setColors(int[] colors) {
		mColors = colors;
	}

	public void setValues(double[] values) {
		mValues = values;
	}

	public void setEmptyMsg(String emptyMsg) {
		mEmptyMsg = emptyMsg;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		mPaint.setColor(0xFF666666);
		// Only a null values array shows the empty message; an empty array passes here and draws
		// the grey disc with no legend.
		if (mValues == null) {
			if (mEmptyMsg != null) {
				mPaint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(mEmptyMsg, w / 2f, h / 2f, mPaint);
			}
			return;
		}
		double sum = 0;
		for (double v : mValues) {
			sum += v;
		}
		// pie on the left half, legend on the right half
		float r = Math.min(w / 2f, h) / 2f - 8;
		// For example, w=800 and h=300 give r = min(400,300)/2 - 8 = 142, centred at (200,150).
		mOval.set(w / 4f - r, h / 2f - r, w / 4f + r, h / 2f + r);
		// If the values sum to zero or less, a grey disc is drawn and every share below becomes 0,
		// so no arcs show.
		if (sum <= 0) {
			mPaint.setColor(0xFFDDDDDD);
			canvas.drawOval(mOval, mPaint);
		}
		// -90 degrees starts the first slice at twelve o'clock, and slices follow clockwise.
		float start = -90;
		float lineH = mPaint.getTextSize() * 1.8f;
		// Centres the legend vertically: with 3 rows and lineH 45, the first baseline sits 45
		// above h/2.
		float y = h / 2f - lineH * (mValues.length - 1) / 2f;
		mPaint.setTextAlign(Paint.Align.LEFT);
		for (int i = 0; i < mValues.length; i++) {
			int color = mColors != null && i < mColors.length ? mColors[i] : 0xFF999999;
			float share = sum > 0 ? (float) (mValues[i] / sum) : 0;
			mPaint.setColor(color);
			canvas.drawArc(mOval, start, share * 360, true, mPaint);
			start += share * 360;
			float size = mPaint.getTextSize();
			// The swatch is a square of text-size side whose bottom sits on the row's baseline, at
			// the start of the right half.
			canvas.drawRect(w / 2f, y - size, w / 2f + size, y, mPaint);
			mPaint.setColor(0xFF333333);
			String title = mTitles != null && i < mTitles.length ? mTitles[i] : "";
			// Shares are shown with two decimals, so values {1,3} print 25.00% and 75.00%.
			canvas.drawText(String.format("%s %.2f%%", title, share * 100), w / 2f + size * 1.5f, y, mPaint);
			y += lineH;
		}
	}
}
