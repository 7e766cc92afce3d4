/*
 * Callback for the input dialog: Yes receives the entered text.
 */
package com.renlarel.shop.view;

public interface InputCodeDialogOnClickListener {
	void Yes(String content);

	void No();
}
