/*
 * Reads and updates a stored UserModel, plus standalone values in a ServiceManager key-value
 * store: a login flag, an account card number and two notification flags. Getters that read a user
 * field return null or false when no user is stored. Writers that change the user load it, modify
 * it and put it back under the same key.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.renlarel.shop.ahibernate.model.UserModel;

public class UserStorage {

	/**
	 * Set lazily from the first Context passed to a method that checks it, then shared.
	 */
	private static ServiceManager dataStore = null;
	private static final String USER_KEY = "User";
	private static final String ACCOUNT_CARD_KEY = "accountcard";
	private static final String NOTIFY_FLAG_KEY = "userNotifiFlag";
	private static final String SELECT_NOTIFY_FLAG_KEY = "userSelectNotifiFlag";

	public static UserModel getUser(Context context) {
		if (dataStore == null) {
			dataStore = ServiceManager.getInstance(context);
		}
		UserModel userModel = (UserModel) dataStore.getObject(USER_KEY);
		if (userModel == null) {
			return null;
		} else {
			return userModel;
		}
	}

	public static void saveUser(Context context, UserModel userModel) {
		if (dataStore == null) {
			dataStore = ServiceManager.getInstance(context);
		}
		dataStore.remove(USER_KEY);
		dataStore.put(USER_KEY, userModel);
	}
	public static void clearUser(Context context){
		if(dataStore==null){
			dataStore=ServiceManager.getInstance(context);
		}
		// Only the user entry is removed. The login flag, card number and notification flags stay.
		dataStore.remove(USER_KEY);
	}
	public static String getUserPhone(Context context) {
		UserModel userModel = getUser(context);
		if (userModel == null) {
			return null;
		} else {
			return userModel.getUserPhone();
		}
	}

	public static String getUserContactPhone(Context context) {
		UserModel userModel = getUser(context);
		if (userModel == null) {
			return null;
		} else {
			// Reads the same userPhone field as getUserPhone.
			return userModel.getUserPhone();
		}
	}

	public static String getMemberId(Context context) {
		UserModel userModel = getUser(context);
		if (userModel == null) {
			return null;
		} else {
			return userModel.getMemberId();
		}
	}

	public static void saveLoginFlag(Context context,Boolean flag){
		if(dataStore==null){
			dataStore=ServiceManager.getInstance(context);
		}
		// Stored under WalletConstants.FLAG_KEY, separate from the IsLogin field inside the user
		// model.
		dataStore.remove(WalletConstants.FLAG_KEY);
		dataStore.put(WalletConstants.FLAG_KEY,flag);
	}
	public static boolean getLoginFlag(Context context){
		if(dataStore==null){
			dataStore=ServiceManager.getInstance(context);
		}
		// A missing flag reads as false. Otherwise the stored value must be a Boolean for the cast
		// below.
		if(dataStore.getObject(WalletConstants.FLAG_KEY)==null){
			return false;
		}else{
			return (Boolean)dataStore.getObject(WalletConstants.FLAG_KEY);
		}
	}

	public static String getShopId(Context context) {
		UserModel userModel = getUser(context);
		if (userModel == null) {
			return null;
		} else {
			return userModel.getShopId();
		}
	}

	public static boolean isLoggedIn(Context context) {
		UserModel userModel = getUser(context);
		if (userModel == null) {
			return false;
		} else {
			// Returns the IsLogin field saved in the model, which logout sets to false.
			return userModel.IsLogin();
		}
	}
	public static String getShopPic(Context context) {
		UserModel userModel = getUser(context);
		if (userModel == null) {
			return null;
		} else {
			return userModel.getShopPic();
		}
	}
	public static boolean updateShopPic(Context context, String shopPic) {
		UserModel userModel = getUser(context);
		if (userModel == null) {
			return false;
		} else {
			userModel.setShopPic(shopPic);
			// getUser has already set dataStore, which this put needs.
			dataStore.put(USER_KEY, userModel);
			return true;
		}
	}

	/**
	 * 记录账户卡号
	 * 
	 * @param context
	 * @param accountCard
	 * @return
	 */
	public static boolean saveAccountCard(Context context, String accountCard) {
		// Null and empty values are rejected with false before the store is touched.
		if (TextUtils.isEmpty(accountCard)) {
			return false;
		}
		if (dataStore == null) {
			dataStore = ServiceManager.getInstance(context);
		}
		dataStore.put(ACCOUNT_CARD_KEY, accountCard);
		return true;
	}

	/**
	 * 获得卡号
	 * 
	 * @param context
	 * @return
	 */
	public static String getAccountCard(Context context) {
		if (dataStore == null) {
			dataStore = ServiceManager.getInstance(context);
		}
		String accountCard = dataStore.getString(ACCOUNT_CARD_KEY);
		// An empty stored string is reported as null, the same as a missing one.
		return TextUtils.isEmpty(accountCard) ? null : accountCard;
	}
	/**
	 * 用户退出标记
	 *
	 * @param context
	 * @return
	 */

	public static boolean logout(Context context){
		UserModel userModel = getUser(context);
		if (userModel == null) {
			return false;
		} else {
			// The user record stays stored and only its login field is cleared, so getUser still
			// returns it afterwards.
			userModel.setIsLogin(false);
			dataStore.put(USER_KEY, userModel);
			return true;
		}
	}

	public static boolean saveNotifiFlag(Context context,boolean key){
		if (dataStore == null) {
			dataStore = ServiceManager.getInstance(context);
		}
		dataStore.put(NOTIFY_FLAG_KEY, key);
		// Always returns true.
		return true;
	}

	public static boolean getNotifiFlag(Context context){
		if (dataStore == null){
			dataStore = ServiceManager.getInstance(context);
		}
		// Defaults to false when never saved.
		if (dataStore.getObject(NOTIFY_FLAG_KEY) == null) {
			return false;
		} else {
			return (Boolean) dataStore.getObject(NOTIFY_FLAG_KEY);
		}
	}

	// 设置页面设置通知标记
	public static boolean saveSelectNotifiFlag(Context context, boolean key) {
		if (dataStore == null) {
			dataStore = ServiceManager.getInstance(context);
		}
		// Uses a key separate from NOTIFY_FLAG_KEY, so the two flags are stored independently.
		dataStore.put(SELECT_NOTIFY_FLAG_KEY, key);
		return true;
	}

	public static boolean getSelectNotifiFlag(Context context) {
		if (dataStore == null) {
			dataStore = ServiceManager.getInstance(context);
		}
		if (dataStore.getObject(SELECT_NOTIFY_FLAG_KEY) == null) {
			return false;
		} else {
			return (Boolean) dataStore.getObject(SELECT_NOTIFY_FLAG_KEY);
		}
	}

}
