package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

/**
 * Stand-in for the Umeng social SDK's callbacks: sign-in (UMAuthListener), the signed-in user's
 * profile (UMDataListener) and sharing (SnsPostListener). The stand-in calls them on the main thread.
 */
public class SocializeListeners {

	public interface UMAuthListener {
		void onStart(SHARE_MEDIA platform);

		void onError(SocializeException e, SHARE_MEDIA platform);

		/** The bundle holds "uid" and "access_token". */
		void onComplete(Bundle value, SHARE_MEDIA platform);

		void onCancel(SHARE_MEDIA platform);
	}

	public interface UMDataListener {
		void onStart();

		/** status 200 with the profile map, or another status with null. */
		void onComplete(int status, Map<String, Object> info);
	}

	public interface SnsPostListener {
		void onStart();

		/** status 200 when the share went out. */
		void onComplete(SHARE_MEDIA platform, int status);
	}
}
