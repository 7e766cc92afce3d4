/*
 * Turns wheel items into views: getItem builds or reuses a row, finds its TextView through
 * getTextView, fills it from getItemText and styles it with configureTextView, using the colour,
 * size and resource ids set beforehand.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Supplies the items of a WheelView as text views: a plain TextView, or a row inflated from
 * setItemResource with its text in the view setItemTextResource names. Either way the text view
 * goes through configureTextView, so the adapter's size and colour apply.
 */
public abstract class WheelTextAdapter {

	/** 默认文字颜色 */
	public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
	/** 默认文字大小(sp) */
	public static final int DEFAULT_TEXT_SIZE = 24;

	protected Context context;
	protected LayoutInflater inflater;

	private int textColor = DEFAULT_TEXT_COLOR;
	private int textSize = DEFAULT_TEXT_SIZE;

	/** 0: no layout, a plain TextView is made */
	private int itemResourceId;
	/** 0: the inflated row itself is the TextView */
	private int itemTextResourceId;

	protected WheelTextAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 条目数量
	 */
	public abstract int getItemsCount();

	/**
	 * 条目文字
	 */
	public abstract CharSequence getItemText(int index);

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setItemResource(int itemResourceId) {
		this.itemResourceId = itemResourceId;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	/**
	 * Returns the view of the item, or null for an index outside the items.
	 */
	public View getItem(int index, View convertView, ViewGroup parent) {
		// The bounds check runs before any inflating, so an index of -1 or of getItemsCount()
		// returns null and leaves convertView untouched.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// A recycled convertView is kept as it is, so it must already have the shape the current
		// resource ids expect; changing setItemResource later does not rebuild old rows.
		if (convertView == null) {
			convertView = itemResourceId != 0 ? inflater.inflate(itemResourceId, parent, false)
					: new TextView(context);
		}
		TextView textView = getTextView(convertView);
		if (textView != null) {
			CharSequence text = getItemText(index);
			// A null item text becomes an empty string.
			textView.setText(text == null ? "" : text);
			configureTextView(textView);
		}
		return convertView;
	}

	/**
	 * 设置文字样式
	 */
	protected void configureTextView(TextView view) {
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
		// The size is in sp, so the default 24 scales with the user's font setting.
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setLines(1);
	}

	private TextView getTextView(View view) {
		// With no text id set, the row itself must be a TextView; an inflated layout whose root is
		// not one yields null, and getItem returns it unfilled.
		if (itemTextResourceId == 0 && view instanceof TextView) {
			return (TextView) view;
		}
		View text = itemTextResourceId != 0 ? view.findViewById(itemTextResourceId) : null;
		return text instanceof TextView ? (TextView) text : null;
	}
}
