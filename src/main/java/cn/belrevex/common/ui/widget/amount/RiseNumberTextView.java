package cn.belrevex.common.ui.widget.amount;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that counts up from 0 to the number given by withNumber once start is called.
 */
public class RiseNumberTextView extends TextView implements IRiseNumber {

	public interface EndListener {
		void onEndFinish();
	}

	private float number;
	private boolean whole;
	private long duration = 1000;
	private EndListener endListener;

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void start() {
		ValueAnimator animator = whole ? ValueAnimator.ofInt(0, (int) number) : ValueAnimator.ofFloat(0, number);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Object value = animation.getAnimatedValue();
				setText(whole ? String.valueOf(value) : String.format("%.2f", (Float) value));
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (endListener != null) {
					endListener.onEndFinish();
				}
			}
		});
		animator.start();
	}

	@Override
	public void withNumber(float number) {
		this.number = number;
		this.whole = false;
	}

	@Override
	public void withNumber(int number) {
		this.number = number;
		this.whole = true;
	}

	@Override
	public void setDuration(long duration) {
		this.duration = duration;
	}

	@Override
	public void setOnEndListener(EndListener callback) {
		this.endListener = callback;
	}
}
