/*
 * Reads and rewrites the single ShopModel stored under the "Shop" key of a ServiceManager store.
 * Each update method loads the model, changes one group of fields and puts it back under the same
 * key. If no shop has been saved, it returns false without writing.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.ahibernate.model.ShopModel;

public class ShopStorage {

	/**
	 * Set lazily from the first Context passed in, then shared by every method of the class.
	 */
	private static ServiceManager dataStore = null;
	private static final String SHOP_KEY = "Shop";

	public static ShopModel getShop(Context context) {
		if (dataStore == null) {
			dataStore = ServiceManager.getInstance(context);
		}
		// The stored object is cast to ShopModel, so any other type under this key fails here with
		// a ClassCastException.
		ShopModel shopModel = (ShopModel) dataStore.getObject(SHOP_KEY);
		if (shopModel == null) {
			return null;
		} else {
			return shopModel;
		}
	}

	public static void saveShop(Context context, ShopModel shopModel) {
		if (dataStore == null) {
			dataStore = ServiceManager.getInstance(context);
		}
		// The old entry is removed before the new one is written.
		dataStore.remove(SHOP_KEY);
		dataStore.put(SHOP_KEY, shopModel);
	}

	public static boolean updateOperatingStatus(Context context, String operatingStatus) {
		// getShop also initialises dataStore, which the put below depends on.
		ShopModel shopModel = getShop(context);
		if (shopModel == null) {
			return false;
		} else {
			shopModel.setOperatingStatus(operatingStatus);
			dataStore.put(SHOP_KEY, shopModel);
			return true;
		}
	}

	public static boolean updateBusinessHours(Context context, String businessHoursStart, String businessHoursEnd) {
		ShopModel shopModel = getShop(context);
		if (shopModel == null) {
			return false;
		} else {
			// Start and end are written together, so the stored hours change as a pair.
			shopModel.setBusinessHoursStart(businessHoursStart);
			shopModel.setBusinessHoursEnd(businessHoursEnd);
			dataStore.put(SHOP_KEY, shopModel);
			return true;
		}
	}

	public static boolean updateLocation(Context context, String shopTowmName, String shopAddress, String latitude, String longitude) {
		ShopModel shopModel = getShop(context);
		if (shopModel == null) {
			return false;
		} else {
			// Town name, address and both coordinates are replaced together in a single write.
			shopModel.setShopTowmName(shopTowmName);
			shopModel.setShopAddress(shopAddress);
			shopModel.setLatitude(latitude);
			shopModel.setLongitude(longitude);
			dataStore.put(SHOP_KEY, shopModel);
			return true;
		}
	}

	public static boolean updateShopName(Context context, String shopName) {
		ShopModel shopModel = getShop(context);
		if (shopModel == null) {
			return false;
		} else {
			shopModel.setShopName(shopName);
			dataStore.put(SHOP_KEY, shopModel);
			return true;
		}
	}

	public static boolean updateShopMobile(Context context, String shopMobile) {
		ShopModel shopModel = getShop(context);
		if (shopModel == null) {
			return false;
		} else {
			shopModel.setShopMobile(shopMobile);
			dataStore.put(SHOP_KEY, shopModel);
			return true;
		}
	}

	public static boolean updateShopPhone(Context context, String shopPhone) {
		ShopModel shopModel = getShop(context);
		if (shopModel == null) {
			return false;
		} else {
			shopModel.setShopPhone(shopPhone);
			dataStore.put(SHOP_KEY, shopModel);
			return true;
		}
	}

	public static boolean updateDeliveryPrice(Context context, String deliveryPrice) {
		ShopModel shopModel = getShop(context);
		if (shopModel == null) {
			return false;
		} else {
			shopModel.setDeliveryPrice(deliveryPrice);
			dataStore.put(SHOP_KEY, shopModel);
			return true;
		}
	}

	public static boolean updateRemark(Context context, String remark) {
		ShopModel shopModel = getShop(context);
		if (shopModel == null) {
			return false;
		} else {
			shopModel.setRemark(remark);
			dataStore.put(SHOP_KEY, shopModel);
			return true;
		}
	}

	public static boolean updateShopStatus(Context context, String shopStatus){
		ShopModel shopModel = getShop(context);
		if (shopModel == null) {
			return false;
		} else {
			// As with the other updates, a missing shop leaves the store untouched and returns
			// false.
			shopModel.setShopStatus(shopStatus);
			dataStore.put(SHOP_KEY, shopModel);
			return true;
		}
	}

}
