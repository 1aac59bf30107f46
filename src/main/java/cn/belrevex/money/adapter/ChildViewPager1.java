/*
 * Records where each touch goes down, and on the matching up calls the listener when the finger
 * moved less than the system touch slop on both axes. The event always goes on to the parent's
 * dispatch afterwards, so paging behaves as before.
 */
package cn.belrevex.money.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import cn.belrevex.money.viewpager.ChildViewPager;

/**
 * Child pager (banners, welcome guide) that also reports a tap: down and up without a drag.
 */
public class ChildViewPager1 extends ChildViewPager {

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}

	private OnSingleTouchListener mListener;
	private float mDownX, mDownY;
	private int mTouchSlop;

	public ChildViewPager1(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSingleTouchListener(OnSingleTouchListener listener) {
		mListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// A move equal to the slop or more counts as a drag; for example, with a slop of 16
			// px, an up 10 px from the down still fires.
			if (mListener != null && Math.abs(ev.getX() - mDownX) < mTouchSlop
					&& Math.abs(ev.getY() - mDownY) < mTouchSlop) {
				mListener.onSingleTouch();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
