package cn.belrevex.component.amount;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Shows an amount rising from 0 to its value. Call on the UI thread.
 */
public class AmountHelper {

	private static final long DURATION = 1000;

	/** Text that is not a number is shown as it is, without animation. */
	public static void moneyAnimation(final String amount, final TextView target) {
		final BigDecimal value = AmountUtils.toDecimal(amount);
		if (value == null) {
			target.setText(amount);
			return;
		}
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float fraction = animation.getAnimatedFraction();
				if (fraction >= 1f) {
					target.setText(AmountUtils.moneyFormat(amount));
				} else {
					target.setText(AmountUtils.moneyFormat(value.doubleValue() * fraction, false));
				}
			}
		});
		animator.start();
	}
}
