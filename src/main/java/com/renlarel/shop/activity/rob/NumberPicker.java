/*
 * Extends the platform NumberPicker so that typed input stays in step with the value. Every
 * constructor attaches NumberPickerFocusListener to the inner EditText, which is found by a
 * depth-first search. On focus loss, handleFocusLost turns the text into a value with valueOf,
 * sets it when it is in range, and rewrites the field with textOf for the resulting value.
 */
package com.renlarel.shop.activity.rob;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.NumberPickerFocusListener;

/**
 * 数字选择器: the platform NumberPicker whose input field is followed by NumberPickerFocusListener
 * (select all on focus; on losing focus the typed value is taken, or the shown one restored).
 */
public class NumberPicker extends android.widget.NumberPicker {

	public NumberPicker(Context context) {
		super(context);
		// Runs after super(), by which point the platform picker has built its children, so the
		// search can find the field.
		attachFocusListener();
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		attachFocusListener();
	}

	public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		attachFocusListener();
	}

	private void attachFocusListener() {
		EditText input = getEditText(this);
		// If no EditText is found, no listener is attached and the picker behaves like the
		// platform one.
		if (input != null) {
			input.setOnFocusChangeListener(new NumberPickerFocusListener(this));
		}
	}

	/**
	 * 输入框: the picker's EditText child, or null if it has none.
	 */
	public static EditText getEditText(NumberPicker picker) {
		return findEditText(picker);
	}

	/**
	 * Searches depth-first in child order and returns the first EditText it meets, even one nested
	 * in a child group.
	 */
	private static EditText findEditText(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof EditText) {
				return (EditText) child;
			}
			if (child instanceof ViewGroup) {
				EditText found = findEditText((ViewGroup) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * 输入框失去焦点: takes the text typed into v as the value when it names one (a displayed value,
	 * or a number in range), then shows the current value again.
	 */
	public static void handleFocusLost(NumberPicker picker, View v) {
		// Only a TextView has text to read; any other view goes straight to restoring the field.
		if (v instanceof TextView) {
			String text = String.valueOf(((TextView) v).getText()).trim();
			// Empty or blank input keeps the current value.
			if (!TextUtils.isEmpty(text)) {
				int value = picker.valueOf(text);
				// Out-of-range numbers and unmatched text (MIN_VALUE) are dropped here.
				if (value >= picker.getMinValue() && value <= picker.getMaxValue()) {
					picker.setValue(value);
				}
			}
		}
		// Runs in every case, so the field always ends up showing the picker's value, even after
		// rejected text.
		EditText input = getEditText(picker);
		if (input != null) {
			input.setText(picker.textOf(picker.getValue()));
		}
	}

	/**
	 * The value the text names, or Integer.MIN_VALUE when it names none.
	 */
	private int valueOf(String text) {
		String[] displayed = getDisplayedValues();
		// When displayed values are set, only they are matched, and the text is never parsed as a
		// number.
		if (displayed != null) {
			// Exact matches, ignoring case, win over prefixes. With min 1 and {"Jan","Feb","Mar"},
			// "mar" gives 3, while "fe" has no exact match and then prefix-matches "Feb" for 2.
			for (int i = 0; i < displayed.length; i++) {
				if (displayed[i] != null && displayed[i].equalsIgnoreCase(text)) {
					return getMinValue() + i;
				}
			}
			// The first entry, in order, that starts with the text wins.
			for (int i = 0; i < displayed.length; i++) {
				if (displayed[i] != null && displayed[i].toLowerCase().startsWith(text.toLowerCase())) {
					return getMinValue() + i;
				}
			}
			return Integer.MIN_VALUE;
		}
		try {
			// Without displayed values the text must be a plain int: "12" gives 12, while "1.5" or
			// a number too large for int gives MIN_VALUE.
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return Integer.MIN_VALUE;
		}
	}

	private String textOf(int value) {
		String[] displayed = getDisplayedValues();
		// Maps back the other way: with min 1, value 3 is index 2, "Mar" in the example above. A
		// value with no displayed entry prints as its decimal.
		int index = value - getMinValue();
		if (displayed != null && index >= 0 && index < displayed.length) {
			return displayed[index];
		}
		return String.valueOf(value);
	}
}
