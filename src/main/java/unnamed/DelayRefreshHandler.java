/*
 * Adds no behaviour of its own: the HandAddProduct screen, context and progress flag go straight
 * to CategoryListHandler, which handles the reply.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.more.HandAddProduct;

/**
 * Handles the reply to HandAddProduct's later re-read of the item list. The reply is read as the
 * category list is: each key of "data" is a menu name holding its sub-menu entries, and the
 * screen's menu names and sub-menus are replaced with them.
 */
public class DelayRefreshHandler extends CategoryListHandler {

	public DelayRefreshHandler(HandAddProduct product, Context context, boolean showProgress) {
		super(product, context, showProgress);
	}
}
