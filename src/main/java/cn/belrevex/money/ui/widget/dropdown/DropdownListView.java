/*
 * bind fills the rows and wires both the rows and the button. Showing and hiding belong to the
 * Container, which is told after each row tap. current is public state the container can read in
 * onSelectionChanged, and refreshRows colours the rows by comparing each row's tag with current by
 * identity.
 */
package cn.belrevex.money.ui.widget.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of a dropdown filter. Its button opens and closes it through the Container; a tapped
 * row becomes current.
 */
public class DropdownListView extends LinearLayout {

	public interface Container {
		void show(DropdownListView view);

		void hide();

		void onSelectionChanged(DropdownListView view);
	}

	public DropdownButton button;
	public DropdownItemBean current;
	private Container mContainer;

	public DropdownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundColor(0xFFFFFFFF);
	}

	public void bind(List<DropdownItemBean> items, DropdownButton button, Container container, int selectedId) {
		this.button = button;
		mContainer = container;
		// Old rows and current are cleared, so bind can be called again with new items.
		removeAllViews();
		current = null;
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		for (final DropdownItemBean item : items) {
			// current ends as the last item whose id equals selectedId, or the first item if none
			// matches; with an empty list it stays null.
			if (current == null || item.id == selectedId) {
				current = item;
			}
			TextView row = new TextView(getContext());
			row.setText(item.text);
			row.setPadding(pad * 2, pad, pad * 2, pad);
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			row.setTag(item);
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Order: recolour, hide, then notify, so the container already sees the new
					// current.
					current = item;
					refreshRows();
					mContainer.hide();
					mContainer.onSelectionChanged(DropdownListView.this);
				}
			});
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		refreshRows();
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening or closing depends only on the button's checked flag; this class does
				// not change that flag itself.
				if (DropdownListView.this.button.isChecked()) {
					mContainer.hide();
				} else {
					mContainer.show(DropdownListView.this);
				}
			}
		});
	}

	/** The current row in the highlight colour, the others in grey. */
	private void refreshRows() {
		for (int i = 0; i < getChildCount(); i++) {
			TextView row = (TextView) getChildAt(i);
			// The == comparison works because each tag is the same bean object assigned to
			// current.
			row.setTextColor(row.getTag() == current ? 0xFFF5A002 : 0xFF333333);
		}
	}
}
