package cn.belrevex.component.amount;

import java.math.BigDecimal;

/**
 * Counts several amounts up from 0 at once, handing each step to the callback on this
 * thread; the last call carries the final values. The constructor starts the thread.
 */
public class MoneyThread extends Thread {

	public interface MoneysCallBack {
		void onMoney(String... moneys);
	}

	private static final int STEPS = 30;

	private static final long STEP_MILLIS = 30;

	private final MoneysCallBack callBack;

	private final String[] moneys;

	public MoneyThread(MoneysCallBack callBack, String... moneys) {
		this.callBack = callBack;
		this.moneys = moneys;
		setDaemon(true);
		start();
	}

	@Override
	public void run() {
		BigDecimal[] values = new BigDecimal[moneys.length];
		for (int i = 0; i < moneys.length; i++) {
			values[i] = AmountUtils.toDecimal(moneys[i]);
		}
		String[] step = new String[moneys.length];
		for (int n = 1; n <= STEPS; n++) {
			for (int i = 0; i < moneys.length; i++) {
				// Text that is not a number is passed on as it is.
				if (values[i] == null)
					step[i] = moneys[i];
				else if (n == STEPS)
					step[i] = AmountUtils.moneyFormat(moneys[i]);
				else
					step[i] = AmountUtils.moneyFormat(values[i].doubleValue() * n / STEPS, false);
			}
			callBack.onMoney(step.clone());
			if (n < STEPS) {
				try {
					Thread.sleep(STEP_MILLIS);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
