/*
 * Enables a button only while the watched text and the text of every other TextView are non-empty.
 * The check is redone from scratch on each change, and the change is then forwarded to the
 * optional OtherListener.
 */
package cn.belrevex.support.verifyform;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

/**
 * Watches one field and enables the button only while that field and every one of the others
 * hold text.
 */
public class CharacterWatcher implements TextWatcher {

	public interface OtherListener {
		void onOther(CharSequence s, int start, int before, int count);
	}

	private final Button button;

	private final TextView[] others;

	private OtherListener otherListener;

	public CharacterWatcher(Button button, TextView... others) {
		this.button = button;
		this.others = others;
	}

	public void setOtherListener(OtherListener otherListener) {
		this.otherListener = otherListener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// TextUtils.isEmpty looks only for null or zero length, so text made only of spaces counts
		// as filled.
		boolean filled = !TextUtils.isEmpty(s);
		// The loop stops at the first empty field. With no others given, only the watched text
		// decides.
		for (int i = 0; filled && i < others.length; i++) {
			filled = !TextUtils.isEmpty(others[i].getText());
		}
		button.setEnabled(filled);
		if (otherListener != null)
			otherListener.onOther(s, start, before, count);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
