/*
 * Lets a view report whether pull-down or pull-up gestures may start.
 */
package com.renlarel.shop.view;

public interface Pullable {
	
	/**
	* 判断是否可以下拉刷新
	* */
	public abstract boolean canPullDown();

	/**
	* 判断是否可以上拉加载
	* */
	public abstract boolean canPullUp();

}
