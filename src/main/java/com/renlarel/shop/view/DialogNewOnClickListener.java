/*
 * Callback for a three-choice dialog: yes, no and neutral.
 */
package com.renlarel.shop.view;

public interface DialogNewOnClickListener {
	void Yes();

	void No();

	void Neutral();
}
