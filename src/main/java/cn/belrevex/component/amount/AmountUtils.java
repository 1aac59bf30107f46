package cn.belrevex.component.amount;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Formats amounts with two decimals. moneyNumber gives a plain number that can be typed back
 * into a field (cut, never rounded up, so "all" stays within the limit); moneyFormat gives
 * display text with thousands separators, rounded half up when isRound, else cut.
 */
public class AmountUtils {

	/** Text that is not a finite number comes back unchanged. */
	public static String moneyNumber(String number) {
		BigDecimal value = toDecimal(number);
		if (value == null)
			return number;
		return value.setScale(2, RoundingMode.DOWN).toPlainString();
	}

	public static String moneyNumber(float number) {
		return moneyNumber(String.valueOf(number));
	}

	public static String moneyFormat(String money) {
		return moneyFormat(money, false);
	}

	/** Text that is not a finite number comes back unchanged. */
	public static String moneyFormat(String money, boolean isRound) {
		BigDecimal value = toDecimal(money);
		if (value == null)
			return money;
		DecimalFormat format = new DecimalFormat("#,##0.00");
		format.setRoundingMode(isRound ? RoundingMode.HALF_UP : RoundingMode.DOWN);
		// an explicit "+" (profits) is kept
		format.setPositivePrefix(money.trim().startsWith("+") ? "+" : "");
		return format.format(value);
	}

	public static String moneyFormat(double money, boolean isRound) {
		return moneyFormat(String.valueOf(money), isRound);
	}

	public static String moneyFormat(float money, boolean isRound) {
		return moneyFormat(String.valueOf(money), isRound);
	}

	static BigDecimal toDecimal(String number) {
		if (number == null)
			return null;
		try {
			return new BigDecimal(number.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
