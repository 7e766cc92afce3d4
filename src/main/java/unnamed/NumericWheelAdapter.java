/*
 * Gives a wheel the numbers from minValue to maxValue as text with a unit suffix; the item count
 * and each item's text follow from the two bounds.
 */
package unnamed;

import android.content.Context;

/**
 * Wheel adapter over the numbers minValue..maxValue, each shown with the unit set by setTextType
 * (e.g. "2015年").
 */
public class NumericWheelAdapter extends WheelTextAdapter {

	private int minValue;
	private int maxValue;
	/** 单位 */
	private String textType = "";

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	/**
	 * 设置单位(年、月、日)
	 */
	public void setTextType(String textType) {
		// null clears the unit instead of printing "null".
		this.textType = textType == null ? "" : textType;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < getItemsCount()) {
			// Example: minValue 1, maxValue 12, unit "月": index 2 gives "3月"; index 12 is out of
			// range and gives null.
			return (minValue + index) + textType;
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// A maximum below the minimum gives no items.
		return Math.max(0, maxValue - minValue + 1);
	}
}
