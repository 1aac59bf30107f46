package cn.belrevex.common.ui.fragment;

import android.widget.GridView;

import cn.belrevex.common.R;

import java.io.Serializable;

/**
 * An ARefreshFragment over the GridView with id gridview.
 */
public abstract class AGridFragment<T extends Serializable, Ts extends Serializable>
		extends ARefreshFragment<T, Ts, GridView> {

	@Override
	GridView findRefreshView() {
		return (GridView) findViewById(R.id.gridview);
	}
}
