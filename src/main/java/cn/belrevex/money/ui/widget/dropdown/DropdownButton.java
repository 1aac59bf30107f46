/*
 * Draws a small triangle inside extra right padding reserved by the constructor. setChecked stores
 * the open state and invalidates; onDraw rebuilds the path on each draw and fills it in the
 * current text colour. DropdownListView reads isChecked to decide whether a click opens or closes
 * its list.
 */
package cn.belrevex.money.ui.widget.dropdown;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Title that toggles a DropdownListView; its arrow points down when closed and up when checked
 * (open).
 */
public class DropdownButton extends TextView {
	private boolean mChecked;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path mArrow = new Path();
	private int mArrowSize;

	public DropdownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The arrow width is half the text size, so 32px text gives 16px. The right padding grows
		// by twice that, so text never runs under the arrow.
		mArrowSize = (int) (getTextSize() / 2);
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + mArrowSize * 2, getPaddingBottom());
	}

	public boolean isChecked() {
		return mChecked;
	}

	public void setChecked(boolean checked) {
		mChecked = checked;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// x starts half an arrow width inside the reserved padding, which leaves a margin on both
		// sides of the triangle.
		float x = getWidth() - getPaddingRight() + mArrowSize / 2f;
		float y = getHeight() / 2f;
		float half = mArrowSize / 2f;
		mArrow.reset();
		// The triangle's height is half its width, centred on y: the point is up when checked and
		// down otherwise.
		if (mChecked) {
			mArrow.moveTo(x, y + half / 2);
			mArrow.lineTo(x + mArrowSize, y + half / 2);
			mArrow.lineTo(x + half, y - half / 2);
		} else {
			mArrow.moveTo(x, y - half / 2);
			mArrow.lineTo(x + mArrowSize, y - half / 2);
			mArrow.lineTo(x + half, y + half / 2);
		}
		mArrow.close();
		mPaint.setColor(getCurrentTextColor());
		canvas.drawPath(mArrow, mPaint);
	}
}
