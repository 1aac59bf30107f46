/*
 * Five NumberPickers are laid out as equal-width columns. init sets their ranges and starting
 * values. Year and month changes re-derive the number of days, and notifyDate reports the five
 * current values. init has to run before notifyDate, since the ranges and values are only set
 * there.
 */
package cn.belrevex.money.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.belrevex.money.R;

import java.util.Calendar;

/**
 * Wheel picker of year, month (1-12), day, hour and minute, hosted by
 * PopUtils.showDatepickerWindow.
 */
public class DatePicker extends LinearLayout {

	public interface OnDateChangeListener {
		void onDateChange(int year, int month, int day, int hour, int minute);
	}

	private NumberPicker mYear, mMonth, mDay, mHour, mMinute;

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		mYear = addPicker(R.id.pop_year);
		mMonth = addPicker(R.id.pop_month);
		mDay = addPicker(R.id.pop_day);
		mHour = addPicker(R.id.pop_hour);
		mMinute = addPicker(R.id.pop_minute);
		// One listener is shared by year and month, so either change recomputes the last valid
		// day.
		NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDays();
			}
		};
		mYear.setOnValueChangedListener(dayRange);
		mMonth.setOnValueChangedListener(dayRange);
	}

	private NumberPicker addPicker(int id) {
		NumberPicker picker = new NumberPicker(getContext());
		picker.setId(id);
		addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return picker;
	}

	/**
	 * mode 1 shows the hour, mode 2 also the minute. date is {year, month, day, hour}; a -1 year
	 * starts at now.
	 */
	public void init(int mode, int[] date) {
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		// Falls back to now when date is null, shorter than 4, or has year -1; only the year is
		// checked, so other -1 fields in a full array are used as given.
		int[] d = date != null && date.length >= 4 && date[0] != -1 ? date
				: new int[] { year, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY) };
		// The year range spans at least this year to next year, widened to include d[0]; in year Y
		// with d[0]=Y-4 it becomes Y-4 to Y+1.
		mYear.setMinValue(Math.min(year, d[0]));
		mYear.setMaxValue(Math.max(year + 1, d[0]));
		mYear.setValue(d[0]);
		mMonth.setMinValue(1);
		mMonth.setMaxValue(12);
		mMonth.setValue(d[1]);
		mDay.setMinValue(1);
		// The day maximum must be set before the day value is applied.
		updateDays();
		mDay.setValue(d[2]);
		mHour.setMinValue(0);
		mHour.setMaxValue(23);
		mHour.setValue(d[3]);
		// The minute's value is never set here, because date carries no minute.
		mMinute.setMinValue(0);
		mMinute.setMaxValue(59);
		// Hidden pickers still report their values through notifyDate.
		mHour.setVisibility(mode >= 1 ? View.VISIBLE : View.GONE);
		mMinute.setVisibility(mode >= 2 ? View.VISIBLE : View.GONE);
	}

	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		// Uses day 1 of the chosen month (month - 1, since Calendar months start at 0);
		// getActualMaximum then gives 28 to 31, for example 29 for a leap February.
		c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
		mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	public void notifyDate(OnDateChangeListener listener) {
		listener.onDateChange(mYear.getValue(), mMonth.getValue(), mDay.getValue(),
				mHour.getValue(), mMinute.getValue());
	}
}
