package com.umeng.update;

/**
 * Stand-in for Umeng's update callback: status 0 = an update, 1 = none.
 */
public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
