package cn.belrevex.common.ui.widget.swipeback;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The layout a SwipeBackActivityBase activity puts around its content.
 */
public class SwipeBackLayout extends FrameLayout {

	public SwipeBackLayout(Context context) {
		super(context);
	}
}
