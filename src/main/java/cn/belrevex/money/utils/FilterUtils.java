package cn.belrevex.money.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filters of the forms.
 */
public class FilterUtils {

	/**
	 * A decimal number with at most 2 fraction digits (e.g. "12.34"); any edit that would leave
	 * something else (even "." alone) is refused, so Float.parseFloat can read it.
	 */
	public static InputFilter[] float2() {
		return new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
						+ dest.subSequence(dend, dest.length());
				return result.matches("(\\d+(\\.\\d{0,2})?)?") ? null : dest.subSequence(dstart, dend);
			}
		} };
	}
}
