/*
 * Callback for dialogs offering a yes and a no choice.
 */
package com.renlarel.shop.view;

public interface DialogOnClickListener {
	void Yes();

	void No();
}
