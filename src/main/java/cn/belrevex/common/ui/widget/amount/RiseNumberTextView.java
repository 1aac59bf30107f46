package cn.belrevex.common.ui.widget.amount;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Only its EndListener type is used (by IRiseNumber); no screen shows this view.
 */
public class RiseNumberTextView extends TextView {

	public interface EndListener {
		void onEndFinish();
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
