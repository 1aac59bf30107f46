/*
 * Enables a button only while an EditText's trimmed text parses as a float within [minValue,
 * maxValue]. The text is re-checked on every text change and whenever a bound is changed through
 * its setter. onTextChanged runs check first, then forwards the change to the optional
 * OtherListener. The caller must add the watcher to the field itself, and both setters read
 * editText.
 */
package cn.belrevex.support.verifyform;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * Watches an amount field and enables the button only while its text is a number within
 * [min, max]. Without bounds the range is 0 and up.
 */
public class AmountWatcher implements TextWatcher {

	public interface OtherListener {
		void onOther(CharSequence s, int start, int before, int count);
	}

	private final Button button;

	private final EditText editText;

	private float minValue = 0;

	private float maxValue = Float.MAX_VALUE;

	private OtherListener otherListener;

	public AmountWatcher(Button button, EditText editText) {
		this.button = button;
		this.editText = editText;
	}

	public AmountWatcher(Button button, EditText editText, float minValue, float maxValue) {
		this(button, editText);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	/**
	 * Sets only the lower bound; the upper bound stays Float.MAX_VALUE. The argument order is what
	 * tells this constructor apart from the two-argument one.
	 */
	public AmountWatcher(Button button, float minValue, EditText editText) {
		this(button, editText);
		this.minValue = minValue;
	}

	public void setOtherListener(OtherListener otherListener) {
		this.otherListener = otherListener;
	}

	/** Changing a bound re-checks the text already in the field. */
	public void setMinValue(float minValue) {
		this.minValue = minValue;
		check(editText.getText());
	}

	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
		check(editText.getText());
	}

	private void check(CharSequence s) {
		boolean valid = false;
		// A null or blank field leaves valid false, so the button is disabled.
		String text = s == null ? "" : s.toString().trim();
		if (text.length() > 0) {
			try {
				// Example: with bounds [10, 20], "  12.5 " trims to 12.5 and enables the button,
				// while "abc" throws and disables it. "NaN" parses, but NaN fails both
				// comparisons, so the button stays disabled.
				float value = Float.parseFloat(text);
				valid = value >= minValue && value <= maxValue;
			} catch (NumberFormatException e) {
				valid = false;
			}
		}
		button.setEnabled(valid);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		check(s);
		if (otherListener != null)
			otherListener.onOther(s, start, before, count);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
