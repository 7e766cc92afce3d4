/*
 * Static Android helpers that start SMS and dialer screens, read the package version, check phone,
 * ID and amount strings against regular expressions, copy text, check external storage and inspect
 * running services and tasks. exitApp and ExitFlagResetTask share the exitPending flag: the first
 * press sets it, and a Timer task clears it two seconds later. isServiceRunning and
 * isAppInForeground ask ActivityManager and only look at the first 100 entries it returns.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppUtils {

	/**
	 * Log tag for every Log call in this class.
	 */
	protected static final String TAG = "SysApp";
	/**
	 * Compiled once and reused by isMobileNumber, so each check does not compile the pattern
	 * again.
	 */
	private static final Pattern PHONE_PATTERN = Pattern
			.compile("(1[3|4|5|8][0-9]\\d{8})");

	/**
	 * 调起发送短信
	 *
	 * @param cxt
	 * @param targetNum
	 * @param content
	 * @return void
	 */
	public static void sendSms(Context cxt, String targetNum, String content) {
		// The caller must pass an Activity, because no FLAG_ACTIVITY_NEW_TASK is added before
		// startActivity.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SENDTO);
		// The smsto: URI fills in the recipient, and the sms_body extra fills in the message. The
		// user still sends it.
		intent.setData(Uri.parse("smsto:" + targetNum));
		intent.putExtra("sms_body", content);
		cxt.startActivity(intent);
	}

	/**
	 * Turns versionName into a number by removing its dots, so "1.2.3" becomes 123. Returns 0 when
	 * versionName is null and -1 when the package is not found. A name with non-digit parts, such
	 * as "1.0-beta", makes parseInt throw NumberFormatException.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			String versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			if (versionName != null || "".equals(versionName))
				versionCode = Integer.parseInt(versionName.replace(".", ""));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionCode = -1;
		}
		return versionCode;
	}

	/**
	 * 验证电话号码（手机或固话）
	 *
	 * @param mobile
	 */
	public static boolean isPhoneNumber(String mobile) {

		// Null and empty input return false before any call to replaceAll, so neither can throw
		// here.
		if (TextUtils.isEmpty(mobile)) {
			return false;
		} else {
			// Removes every run of spaces first, so "+86 138 1234 5678" becomes "+8613812345678".
			if(mobile.contains(" ")){
				mobile =  mobile.replaceAll("[ ]+", "");
			}
			// Only a leading "+86" is removed, so "8613812345678" keeps its prefix and fails the
			// mobile branch.
			if( mobile.startsWith("+86")){
				 mobile =  mobile.substring(3);
			}
			// Accepts one of three forms: an 11-digit mobile number starting with 1, an area code
			// starting with 0 with an optional dash and 7 or 8 digits (for example
			// "010-12345678"), or a bare local number of 7 or 8 digits.
			Pattern p = Pattern
					.compile("((1[3|4|5|8][0-9]\\d{8})|((0\\d{2,3})[-]?\\d{7,8})|(^\\d{7,8}$))");
			Matcher m = p.matcher(mobile);
			return m.matches();
		}

	}

	/**
	 * 手机号码
	 *
	 * @param str
	 * @return 验证通过返回true
	 */
	public static boolean isMobileNumber(String str) {
		Matcher m = null;
		boolean b = false;
		// str must not be null, because matcher(null) throws.
		m = PHONE_PATTERN.matcher(str);
		b = m.matches();
		return b;
	}

	public static boolean isIdCardNumber(String idCard) {
		if (TextUtils.isEmpty(idCard)) {
			return false;
		}
		// Checks the shape only: a two-digit prefix from the fixed list, four more digits, then
		// either the 18-character form (four-digit year starting with 1 or 2, last character X, x
		// or a digit) or the 15-character form. There is no checksum test here;
		// StringUtils.isValidIdCard computes one.
		Pattern p = Pattern
				.compile("((11|12|13|14|15|21|22|23|31|32|33|34|35|36|37|41|42|43|44|45|46|50|51|52|53|54|61|62|63|64|65)[0-9]{4})"
						+ "(([1|2][0-9]{3}[0|1][0-9][0-3][0-9][0-9]{3}[Xx0-9])|([0-9]{2}[0|1][0-9][0-3][0-9][0-9]{3}))");
		Matcher m = p.matcher(idCard);
		return m.matches();
	}

	/**
	 * SD卡是否存在
	 *
	 * @return boolean
	 */
	public static boolean isSdCardAvailable() {
		// Only MEDIA_MOUNTED counts, so storage that is mounted read-only reports as unavailable.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Log.i(TAG, "SD card is not avaiable/writeable right now.");
			return false;
		}
		return true;
	}

	/**
	 * Toasts "SD卡不可用" when there is no writable storage.
	 */
	public static boolean checkSdCard(Context context) {
		// Returns the same result as isSdCardAvailable, so callers can show the toast and branch
		// in one call.
		boolean available = isSdCardAvailable();
		if (!available) {
			ToastUtil.show(context, "SD卡不可用");
		}
		return available;
	}

	public static String getVersionName(Context context) {
		try {
			// Returns "" only when the package is not found. A package with no versionName set
			// returns null.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** Puts text on the clipboard. */
	public static void copyText(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip label is null. Only the text is stored.
		clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	/**
	 * 拨电
	 *
	 * @param paramContext
	 * @param paramNumber
	 */
	public static final void dialPhone(Context paramContext, String paramNumber) {
		// ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
		// CALL_PHONE permission is needed.
		Intent localIntent = new Intent(
				Intent.ACTION_DIAL);
		localIntent.setData(Uri.parse("tel:" + paramNumber));
		paramContext.startActivity(localIntent);
	}

	/**
	 * Set on the UI path by exitApp and cleared from the Timer thread by ExitFlagResetTask.
	 */
	static Boolean exitPending = false;

	/**
	 * 按两次退出
	 *
	 * @param context
	 */
	public static void exitApp(Context context) {
		// On the first press, the flag is set and a reset is scheduled 2000 ms later. Each first
		// press creates a new Timer for this.
		if (!exitPending) {// 第一次点击退出
			exitPending = true;
			ToastUtil.show(context, "再按一次退出程序");
			Timer timer = new Timer();
			/*
			 * 设置计时器清空标志 在2秒钟点击第二次退出才能生效，否则无效
			 */
			timer.schedule(new ExitFlagResetTask(), 2000);
		} else {
			// 点击了第二次
			Log.i(TAG, "停止服务");
			// Runs only on a second press made before the Timer has cleared exitPending.
			AppManager.getInstance().finishAllActivity();
		}

	}

	/**
	 * 服务是否启动
	 *
	 * @param context
	 */
	public static boolean isServiceRunning(Context context) {
		String packageName = context.getPackageName();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// On newer Android versions this list holds only the caller's own services.
		List<ActivityManager.RunningServiceInfo> infos = am.getRunningServices(100);
		if (infos != null) {
			for (ActivityManager.RunningServiceInfo info : infos) {
				// The process name must equal the package name exactly, so a service running in a
				// separate ":name" process never matches.
				if (info.process.equals(packageName)) {
					if (info.service
							.getClassName()
							.equals("com.renlarel.shop.service.BackGroudService")) {
						return true;
					}
				}
			}
		}
		return false;

	}

	@SuppressWarnings("deprecation")
	public static boolean isAppInForeground(Context cxt){
		ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
		// Since API 21 this returns only the caller's own tasks. A task that is in the background
		// but still holds the app's activities also counts as a match.
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(100);
		// Matching either the top or the base activity is enough to return true.
		for(ActivityManager.RunningTaskInfo info : taskInfo){
				if(info.topActivity.getPackageName().equals(cxt.getPackageName()) || info.baseActivity.getPackageName().equals(cxt.getPackageName())){
					return true;
				}
		}
		return false;
	}

	/**
	 * 验证输入金额的格式(精确到2位小数的0-999999.99浮点数)
	 *
	 * @param amount
	 *            待验证的字符串
	 * @return 如果是符合格式的字符串,返回 <b>true </b>,否则为 <b>false </b>
	 */
	public static boolean isValidAmount(String amount) {
		// The integer part has at most six digits and no leading zero unless it is a single digit,
		// with one or two optional decimals. "0.5" and "999999.99" pass; "012" and "-1" fail. The
		// matcher runs twice, once to log and once for the return value.
		Pattern pattern = Pattern.compile("^((([1-9]\\d{0,4})?\\d)(\\.\\d{1,2})?)$"); // 不能输入负数
		if (pattern.matcher(amount).matches()) {
			Logger.debug("amount" + amount + "is valid");
		} else {
			Logger.debug("amount" + amount + "is invalid");
		}
		return pattern.matcher(amount).matches();
	}
}
