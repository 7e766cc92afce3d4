package com.renlarel.shop.view.pullview.internal;

import android.view.View;

/**
 * Interface to call setEmptyView() methods.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * @param newEmptyView
	 *            - The new Empty View
	 */
	public void setEmptyView(View newEmptyView);

	/**
	 * @param newEmptyView
	 *            - The new Empty View
	 */
	public void setEmptyViewInternal(View newEmptyView);

}
