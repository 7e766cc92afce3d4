package standin;

import static standin.ShopBackend.failure;
import static standin.ShopBackend.fields;
import static standin.ShopBackend.map;
import static standin.ShopBackend.success;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the shop backend's account and shop-profile paths: register (SMS code), log in,
 * find the password, change it, create the shop and read it back.
 */
final class AccountPaths {

	/** An SMS code is valid this long after it was sent. */
	static final long CODE_LIFETIME_MS = 300_000;
	/** Codes one phone may ask for in a day. */
	static final int MAX_SMS_PER_DAY = 5;

	/** editShopInfo's parameters that name a shop field under another key. */
	private static final Map<String, String> EDIT_KEYS = Map.of("busStartTime", "businessHoursStart",
			"busEndTime", "businessHoursEnd", "addressName", "shopTowmName", "addressDetail", "shopAddress");

	private final ShopBackend backend;
	private final Map<String, Long> codeSentAt = new ConcurrentHashMap<String, Long>();
	private final Map<String, Integer> smsCount = new ConcurrentHashMap<String, Integer>();
	/** Phones whose find-password code was checked, until their password is changed. */
	private final Set<String> findPwdChecked = ConcurrentHashMap.newKeySet();

	AccountPaths(ShopBackend backend) {
		this.backend = backend;
		String api = "/okdishop/";
		backend.route(api + "shopInfo/validMob", r -> {
			Map<String, Object> account = backend.accounts.get(r.get("mobile"));
			return success(map("registered", account != null, "memberId", account == null ? "" : account.get("memberId")));
		});
		backend.route(api + "okdiShopValidInfo/sendSmsReg", r -> sendCode(fields(r.key(), ":").get("moblie"), null));
		backend.route(api + "shopInfo/validRegSms", r -> success(map("result", checkCode(r.get("mobile"), r.get("smsCode")))));
		backend.route(api + "okdiShopValidInfo/regist", r -> {
			Map<String, String> key = fields(r.key(), ":");
			String phone = key.get("mobile");
			if (backend.accounts.containsKey(phone)) {
				return failure("该手机号已注册");
			}
			String memberId = backend.newId();
			backend.accounts.put(phone, map("memberId", memberId, "phone", phone, "pwd", key.get("pwd"), "shopId", ""));
			return success(map("memberId", memberId));
		});
		backend.route(api + "mobDeviceRecord/record", r -> {
			Map<String, String> key = fields(r.key(), "=");
			Map<String, Object> account = backend.accountByMember(key.get("memberId"));
			if (account == null) {
				return failure("unknown member");
			}
			account.put("deviceToken", key.get("deviceToken"));
			return success(map("status", 1));
		});
		backend.route(api + "okdiShopValidInfo/login", r -> {
			Map<String, String> key = fields(r.key(), ":");
			Map<String, Object> account = backend.accounts.get(key.get("mobile"));
			if (account == null) {
				return failure("手机号未注册");
			}
			String shopId = (String) account.get("shopId");
			int status = !account.get("pwd").equals(key.get("pwd")) ? 0 : shopId.isEmpty() ? 1 : 2;
			return success(map("memberId", account.get("memberId"), "shopId", shopId, "status", status));
		});
		backend.route(api + "shopInfo/getImgByAccount", r -> {
			Map<String, Object> account = backend.accounts.get(r.get("account"));
			Map<String, Object> shop = account == null ? null : backend.shops.get(account.get("shopId"));
			return shop == null ? failure("no shop") : success(map("imgUrl", shop.get("shopHeadImgUrl")));
		});
		backend.route(api + "shopInfo/sendSmsFindPwd", r -> {
			Map<String, Object> account = backend.accounts.get(r.get("mobile"));
			return account == null ? failure("该手机号未注册") : sendCode(r.get("mobile"), (String) account.get("memberId"));
		});
		backend.route(api + "shopInfo/validFindPwdSms", r -> {
			String result = checkCode(r.get("mobile"), r.get("smsCode"));
			if (result.equals("true")) {
				findPwdChecked.add(r.get("mobile"));
			}
			return success(map("result", result));
		});
		backend.route(api + "shopInfo/updatepwdFindPwd", r -> {
			Map<String, Object> account = backend.accountByMember(r.get("memberId"));
			if (account == null || !findPwdChecked.remove(account.get("phone"))) {
				return success(map("status", 0));
			}
			account.put("pwd", r.get("newPwd"));
			return success(map("status", 1));
		});
		backend.route(api + "shopInfo/changepwd", r -> {
			Map<String, Object> account = backend.accountByMember(r.get("memberId"));
			if (account == null) {
				return success(map("status", 2));
			}
			if (!account.get("pwd").equals(r.get("oldPwd"))) {
				return success(map("status", 0));
			}
			if (r.get("oldPwd").equals(r.get("newPwd"))) {
				return success(map("status", 3));
			}
			account.put("pwd", r.get("newPwd"));
			return success(map("status", 1));
		});
		backend.route(api + "shopInfo/addShopInfo", r -> {
			Map<String, Object> account = backend.accountByMember(r.get("memberId"));
			if (account == null) {
				return failure("unknown member");
			}
			String shopId = backend.newId();
			backend.shops.put(shopId, newShop(shopId, r.get("memberId"), r.get("shopName"), r.get("shopMobile"),
					r.get("shopPhone"), r.get("addressName"), r.get("addressDetail"), r.get("longitude"), r.get("latitude")));
			account.put("shopId", shopId);
			return success(map("shopId", shopId));
		});
		backend.route(api + "shopInfo/editShopInfo", r -> {
			Map<String, Object> shop = backend.shops.get(r.get("shopId"));
			if (shop == null) {
				return failure("no such shop");
			}
			for (Map.Entry<String, String> field : r.params.entrySet()) {
				String key = EDIT_KEYS.getOrDefault(field.getKey(), field.getKey());
				if (shop.containsKey(key) && !"shopId".equals(key)) {
					shop.put(key, field.getValue());
				}
			}
			return success(map("shopId", shop.get("shopId")));
		});
		backend.route(api + "shopInfo/queryShopInfo", r -> {
			Map<String, Object> shop = backend.shops.get(r.get("shopId"));
			return shop == null ? failure("no such shop") : success(shop);
		});
	}

	/** A new shop as queryShopInfo returns it: open, not yet verified. */
	static Map<String, Object> newShop(String shopId, String memberId, String name, String mobile, String phone,
			String townName, String address, String longitude, String latitude) {
		return map("shopId", shopId, "memberId", memberId, "shopName", name, "shopMobile", mobile,
				"shopPhone", phone, "shopTownId", "", "shopTowmName", townName, "shopAddress", address,
				"longitude", longitude, "latitude", latitude, "operatingStatus", "0",
				"businessHoursStart", "08:00", "businessHoursEnd", "22:00", "shopBackgroundUrl", "",
				"shopHeadImgUrl", "", "shopStatus", "0", "identityStatus", "0", "idCardImgUrl", "",
				"shopType", "1", "remark", "", "deliveryPrice", "0");
	}

	private Object sendCode(String phone, String memberId) {
		int sent = smsCount.merge(phone, 1, Integer::sum);
		if (sent > MAX_SMS_PER_DAY) {
			return success(map("result", "OverMaxLimited"));
		}
		backend.sendSms(phone);
		codeSentAt.put(phone, System.currentTimeMillis());
		return success(map("result", "SendTrue", "memberId", memberId == null ? "" : memberId));
	}

	/** "true", "false", or "invalid" when no code was sent or it has expired. */
	private String checkCode(String phone, String code) {
		Long sentAt = codeSentAt.get(phone);
		if (sentAt == null || System.currentTimeMillis() - sentAt > CODE_LIFETIME_MS) {
			return "invalid";
		}
		return String.valueOf(backend.smsCodes.get(phone).equals(code));
	}
}
