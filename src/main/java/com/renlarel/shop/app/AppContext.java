/*
 * Keeps the running Application in a static field and loads assets/hosts.properties in onCreate,
 * so the static getters can look up backend hosts and ports by key; they need onCreate to have set
 * instance first. A missing asset ends startup with an IllegalStateException. It also lazily
 * creates one shared HttpClient and exposes the device's Android ID.
 */
package com.renlarel.shop.app;

import android.app.Application;
import android.provider.Settings;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

import unnamed.UserStorage;

/**
 * The application. The backend hosts are settings of the app (assets/hosts.properties), read
 * through the static getters once the application has started.
 */
public class AppContext extends Application {

	private static AppContext instance;
	private HttpClient httpClient;
	private final Properties hosts = new Properties();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The stream is closed by try-with-resources, whether loading succeeds or throws.
		try (InputStream in = getAssets().open("hosts.properties")) {
			hosts.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("assets/hosts.properties is missing", e);
		}
	}

	public HttpClient getHttpClient() {
		// Created on the first call; later calls return the same client.
		if (httpClient == null) {
			httpClient = new DefaultHttpClient();
		}
		return httpClient;
	}

	private static String host(String key) {
		// A key absent from the file gives null.
		return instance.hosts.getProperty(key);
	}

	public static String getHostIp() {
		return host("host.api");
	}

	public static String getHostNewIp() {
		return host("host.product");
	}

	public static String getHostInvitationIp() {
		return host("host.invitation");
	}

	public static String getHostExpressIp() {
		return host("host.express");
	}

	public static String getHostHtmlIp() {
		return host("host.html");
	}

	public static String getBaseUrl() {
		return host("host.base");
	}

	public static String getMsgHostIp() {
		return host("msg.host");
	}

	public static int getMsgHostPort() {
		// Integer.parseInt throws NumberFormatException if msg.port is missing or not a number.
		return Integer.parseInt(host("msg.port"));
	}

	public static String getDeviceId2() {
		return Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Asks the update service for a newer version; the answer is kept as the More tab's badge flag.
	 */
	public static void checkUpdate() {
		// With the automatic popup off, the listener alone decides what is done with the answer.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				// Status 0 stores true; any other status stores false.
				UserStorage.saveLoginFlag(instance, updateStatus == 0);
			}
		});
		// The answer arrives later through the listener set above.
		UmengUpdateAgent.update(instance);
	}
}
