/*
 * Plugs into the pull-to-refresh widget as its pull event listener, but every body is empty, so
 * constructing it, registering a sound for a state, receiving pull events and clearing sounds have
 * no effect.
 */
package com.renlarel.shop.view.pullview.extras;

import android.content.Context;
import android.view.View;

import com.renlarel.shop.view.pullview.PullToRefreshBase;

public class SoundPullEventListener<V extends View> implements PullToRefreshBase.OnPullEventListener<V> {

	public SoundPullEventListener(Context context) {
	}

	public void addSoundEvent(PullToRefreshBase.State event, int resId) {
	}

	@Override
	public final void onPullEvent(PullToRefreshBase<V> refreshView, PullToRefreshBase.State event, PullToRefreshBase.Mode direction) {
	}

	public void clearSounds() {
	}
}
