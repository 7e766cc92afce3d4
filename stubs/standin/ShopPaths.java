package standin;

import static standin.ShopBackend.failure;
import static standin.ShopBackend.map;
import static standin.ShopBackend.success;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

/**
 * Stand-in for the shop backend's shop-picture and identity-verification paths: the shop icon
 * upload, the upload of the three verification photos (which puts the shop under review), the
 * query of the verification state, and the review itself, which a backend operator does and which
 * reaches the owner's phone as a push notice (0010 approved, 0011 rejected). Uploaded images are
 * kept in memory and served back from the URL the answer names.
 */
public final class ShopPaths {

	/** Verification states of a shop (its "shopStatus"): 0 nothing uploaded, then these. */
	static final String UNDER_REVIEW = "1", APPROVED = "2", REJECTED = "3";

	private static ShopPaths current;

	private final ShopBackend backend;
	private final String imageBase;

	/** The module of the running stand-in (the one its last reset made). */
	public static ShopPaths current() {
		return current;
	}

	ShopPaths(ShopBackend backend) {
		current = this;
		this.backend = backend;
		try {
			imageBase = ShopBackend.hostSettings().getProperty("host.api") + "upload/";
		} catch (IOException e) {
			throw new IllegalStateException("no host settings", e);
		}
		String api = "/okdishop/";
		backend.route(api + "shopInfo/uploadPicShop", r -> {
			Map<String, Object> shop = backend.shops.get(r.get("shopId"));
			if (shop == null) {
				return failure("no such shop");
			}
			byte[] image = r.files.get("myfiles");
			if (image == null || image.length == 0) {
				return success(map("status", 0, "url", ""));
			}
			String url = keep("shopHead/" + shop.get("shopId") + ".jpg", image);
			shop.put("shopHeadImgUrl", url);
			return success(map("status", 1, "url", url));
		});
		backend.route(api + "shopInfoQuery/findShopsDetail", r -> {
			Map<String, Object> shop = backend.shops.get(r.get("shopId"));
			if (shop == null) {
				return failure("no such shop");
			}
			return success(map("shopId", shop.get("shopId"), "shopStatus", shop.get("shopStatus"),
					"idCardImgUrl", shop.get("idCardImgUrl"),
					"idCardImgUrlBehind", shop.getOrDefault("idCardImgUrlBehind", ""),
					"shopBusinessImgUrl", shop.getOrDefault("shopBusinessImgUrl", "")));
		});
		backend.route(api + "shopPictureUpload/uploadPicShopInfo", r -> {
			Map<String, Object> shop = backend.shops.get(r.get("shopId"));
			if (shop == null || !shop.get("memberId").equals(r.get("memberId"))) {
				return failure("店铺信息有误");
			}
			String[][] photos = { { "certIdPic", "idCardImgUrl", "idCard" },
					{ "certIdBehindPic", "idCardImgUrlBehind", "shopFront" },
					{ "shopBusinessPic", "shopBusinessImgUrl", "license" } };
			for (String[] photo : photos) {
				byte[] image = r.files.get(photo[0]);
				if (image == null || image.length == 0) {
					return failure("图片上传失败");
				}
			}
			for (String[] photo : photos) {
				shop.put(photo[1], keep(photo[2] + "/" + shop.get("shopId") + ".jpg", r.files.get(photo[0])));
			}
			shop.put("shopStatus", UNDER_REVIEW);
			return success(map("shopId", shop.get("shopId"), "shopStatus", UNDER_REVIEW));
		});
	}

	/** The verification review sets the shop's status: "0" nothing uploaded, "1" in review, "2" approved, "3" rejected. */
	public void setShopStatus(String shopId, String status) {
		backend.shops.get(shopId).put("shopStatus", status);
	}

	/**
	 * The review of a shop's verification photos, as a backend operator does it: the shop becomes
	 * approved or rejected and the owner's phone gets the notice (0010 or 0011). Returns how many
	 * push sessions got it.
	 */
	public int review(String shopId, boolean approved) {
		Map<String, Object> shop = backend.shops.get(shopId);
		if (shop == null || !UNDER_REVIEW.equals(shop.get("shopStatus"))) {
			throw new IllegalStateException("shop " + shopId + " is not under review");
		}
		shop.put("shopStatus", approved ? APPROVED : REJECTED);
		Map<String, Object> owner = backend.accountByMember((String) shop.get("memberId"));
		return backend.push.post((String) owner.get("phone"), approved ? "0010" : "0011",
				approved ? "您的实名认证已审核通过" : "您的实名认证未通过审核，请重新上传", (String) shop.get("shopId"));
	}

	/** Keeps an uploaded image and serves it at its URL; returns the URL. */
	private String keep(String name, byte[] image) {
		String url = imageBase + name;
		backend.route(URI.create(url).getPath(), r -> image);
		return url;
	}
}
