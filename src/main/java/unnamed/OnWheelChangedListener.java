package unnamed;

import com.renlarel.shop.ahibernate.widget.WheelView;

/**
 * Told each time the current item of a WheelView changes, by a call or by scrolling.
 */
public interface OnWheelChangedListener {

	/**
	 * @param wheel the wheel whose item changed
	 * @param oldValue the index of the item before the change
	 * @param newValue the index of the item now current
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
