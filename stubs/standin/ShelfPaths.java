/*
 * Loads categories and catalogue products from shelves.json, adds each product's category name and
 * image URLs under host.base, and then registers the product handlers on the ShopBackend. Audit
 * submissions are kept in productCodes with status WAITING, and their three uploaded photos are
 * kept in photos. Both addProductCodeInfo and reAuditProductCodeInfo run checkProductCode first;
 * the first also rejects a barcode the shop has already sent, and a re-audit resets the entry to
 * WAITING. refuse marks an entry REFUSED and pushes message 0009 to the owner's phone.
 * batchUpShelves parses comma-separated "id|price" pairs and stores nothing unless every pair
 * names a catalogue product with a positive price. The barcode lookup answers flag 2 when the shop
 * has already sent or shelved that barcode, 1 with the catalogue entry when only the catalogue has
 * it, and 0 otherwise.
 */
package standin;

import static standin.ShopBackend.failure;
import static standin.ShopBackend.map;
import static standin.ShopBackend.success;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the shop backend's product paths: the item categories and the catalogue of products
 * with barcodes (seed/shelves.json), a shop's products sent for audit (with their three photos),
 * the audit's verdict, and the products a shop has put on its shelf with its price.
 */
public final class ShelfPaths {

	/** A product code's audit status: waiting, passed, refused (the shelf page's "id,status"). */
	public static final String WAITING = "0", PASSED = "1", REFUSED = "2";

	private static volatile ShelfPaths current;

	private static final class Seed {
		Map<String, List<Map<String, String>>> categories;
		List<Map<String, String>> products;
	}

	private final ShopBackend backend;
	private final String imageBase;
	private final Map<String, List<Map<String, String>>> categories;
	/** The catalogue by productId. */
	private final Map<String, Map<String, String>> catalogue = new LinkedHashMap<String, Map<String, String>>();
	/** The products shops sent for audit, by productId, with the keys of queryShopProductCodeInfoById. */
	public final Map<String, Map<String, Object>> productCodes = new ConcurrentHashMap<String, Map<String, Object>>();
	/** Their photos as uploaded, by productId: code, front, behind. */
	public final Map<String, Map<String, byte[]>> photos = new ConcurrentHashMap<String, Map<String, byte[]>>();
	/** Each shop's shelf: catalogue productId to the shop's price. */
	public final Map<String, Map<String, String>> shelves = new ConcurrentHashMap<String, Map<String, String>>();

	ShelfPaths(ShopBackend backend) {
		this.backend = backend;
		imageBase = hostBase() + "okdishop/images/";
		Seed seed = ShopBackend.seed("shelves.json", new TypeToken<Seed>() {
		});
		categories = seed.categories;
		for (Map<String, String> product : seed.products) {
			product.put("catName", catName(product.get("cid")));
			product.put("img", imageBase + product.get("productId") + ".jpg");
			product.put("codeImgUrl", imageBase + product.get("productId") + "-code.jpg");
			product.put("behindImgUrl", imageBase + product.get("productId") + "-behind.jpg");
			catalogue.put(product.get("productId"), product);
		}
		current = this;
		String api = "/okdishop/";
		backend.route(api + "shopProductInfo/queryItem", r -> {
			Map<String, Object> data = new LinkedHashMap<String, Object>(categories);
			data.put("lastRequestTime", String.valueOf(System.currentTimeMillis()));
			return success(data);
		});
		backend.route(api + "productInfo/queryProductInfoByBarcode", r -> barcodeLookup(r.get("shopId"), r.get("barcode")));
		backend.route(api + "shopProductCode/addProductCodeInfo", r -> {
			Map<String, Object> shop = backend.shops.get(r.get("shopId"));
			if (shop == null || !shop.get("memberId").equals(r.get("memberId"))) {
				return failure("店铺信息有误");
			}
			String error = checkProductCode(r);
			if (error == null && codeByBarcode(r.get("shopId"), r.get("barCode")) != null) {
				error = "该条形码的商品已提交过";
			}
			if (error != null) {
				return failure(error);
			}
			String productId = addProductCode(r.get("shopId"), r.get("barCode"), r.get("productName"),
					r.get("specifications"), r.get("productItem"), r.get("productPrice"), r.get("productDesc"));
			setPhotos(productId, r);
			return success(map("productId", productId));
		});
		backend.route(api + "productInfo/queryShopProductCodeInfoById", r -> {
			Map<String, Object> code = productCodes.get(String.valueOf(r.get("productId")));
			if (code == null || !code.get("shopId").equals(r.get("shopId"))) {
				return failure("商品不存在");
			}
			return success(map("codeUrl", code.get("codeUrl"), "frontUrl", code.get("frontUrl"),
					"behindUrl", code.get("behindUrl"), "shopProductCodeInfo", code));
		});
		backend.route(api + "shopProductCode/reAuditProductCodeInfo", r -> {
			Map<String, Object> code = productCodes.get(String.valueOf(r.get("productId")));
			if (code == null || !code.get("shopId").equals(r.get("shopId"))) {
				return failure("商品不存在");
			}
			String error = checkProductCode(r);
			if (error != null) {
				return failure(error);
			}
			code.putAll(map("barCode", r.get("barCode"), "productName", r.get("productName"),
					"specifications", r.get("specifications"), "productItem", r.get("productItem"),
					"catName", catName(r.get("productItem")), "productPrice", r.get("productPrice"),
					"productDesc", r.get("productDesc"), "productStatus", WAITING, "refuseDec", "",
					"lastModifiedTime", String.valueOf(System.currentTimeMillis())));
			setPhotos((String) code.get("productId"), r);
			return success(map("productId", code.get("productId")));
		});
		backend.route(api + "productInfo/deleteProductCodeInfoById", r -> {
			Map<String, Object> code = codeByBarcode(r.get("shopId"), r.get("barCode"));
			if (code == null) {
				return failure("商品不存在");
			}
			productCodes.remove(code.get("productId"));
			photos.remove(code.get("productId"));
			return success(map("productId", code.get("productId")));
		});
		backend.route(api + "shopProductInfo/queryProductInfo", r -> {
			Map<String, String> product = catalogue.get(r.get("productId"));
			if (product == null) {
				return map("success", false, "errCode", "PRODUCT_NOT_FOUND", "message", "商品不存在");
			}
			// Asked by member (put on shelf) or by shop (product detail; "" for no shop).
			String shopId = r.get("shopId");
			if (r.params.containsKey("memberId")) {
				Map<String, Object> account = backend.accountByMember(r.get("memberId"));
				if (account == null) {
					return failure("用户不存在");
				}
				shopId = (String) account.get("shopId");
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>(product);
			Map<String, String> shelf = shelves.get(String.valueOf(shopId));
			if (shelf != null && shelf.containsKey(product.get("productId"))) {
				data.put("salesPrice", shelf.get(product.get("productId")));
			}
			data.put("deleteMark", "0");
			return success(data);
		});
		backend.route(api + "shopProductRelation/batchUpShelves", r -> {
			Map<String, Object> shop = backend.shops.get(r.get("shopId"));
			if (shop == null || !shop.get("memberId").equals(r.get("memberId"))) {
				return failure("店铺信息有误");
			}
			Map<String, String> prices = new LinkedHashMap<String, String>();
			for (String entry : r.get("shopProductIds").split(",")) {
				String[] idAndPrice = entry.split("\\|");
				if (idAndPrice.length != 2 || !catalogue.containsKey(idAndPrice[0])) {
					return failure("商品不存在");
				}
				if (!isPrice(idAndPrice[1])) {
					return failure("价格有误");
				}
				prices.put(idAndPrice[0], idAndPrice[1]);
			}
			shelves.computeIfAbsent(r.get("shopId"), k -> new ConcurrentHashMap<String, String>()).putAll(prices);
			return success(map("count", prices.size()));
		});
	}

	/** The module of the running stand-in (the one its last reset made). */
	public static ShelfPaths current() {
		return current;
	}

	/** A product the shop sent for audit (as addProductCodeInfo stores it); returns its productId. */
	public String addProductCode(String shopId, String barCode, String name, String specifications, String cid,
			String price, String description) {
		String productId = backend.newId();
		String now = String.valueOf(System.currentTimeMillis());
		Map<String, Object> code = map("productId", productId, "shopId", shopId, "barCode", barCode,
				"productName", name, "specifications", specifications, "productItem", cid, "catName", catName(cid),
				"productPrice", price, "productDesc", description, "productStatus", WAITING, "refuseDec", "",
				"createdTime", now, "lastModifiedTime", now);
		for (String side : new String[] { "code", "front", "behind" }) {
			code.put(side + "Url", imageBase + "code-" + productId + "-" + side + ".jpg");
		}
		productCodes.put(productId, Collections.synchronizedMap(code));
		return productId;
	}

	/** The audit refuses the product with this reason and tells the owner (push 0009). */
	public void refuse(String productId, String reason) {
		Map<String, Object> code = productCodes.get(productId);
		code.putAll(map("productStatus", REFUSED, "refuseDec", reason,
				"lastModifiedTime", String.valueOf(System.currentTimeMillis())));
		Map<String, Object> owner = backend.accountByMember((String) backend.shops.get(code.get("shopId")).get("memberId"));
		backend.push.post((String) owner.get("phone"), "0009",
				"您的商品“" + code.get("productName") + "”审核未通过：" + reason, productId);
	}

	/** flag 2: the shop has this barcode already (sent for audit or on its shelf); 1: in the catalogue; 0: unknown. */
	private Object barcodeLookup(String shopId, String barcode) {
		Map<String, String> known = null;
		for (Map<String, String> product : catalogue.values()) {
			if (product.get("barcode").equals(barcode)) {
				known = product;
			}
		}
		Map<String, String> shelf = shelves.get(String.valueOf(shopId));
		if (codeByBarcode(shopId, barcode) != null
				|| (known != null && shelf != null && shelf.containsKey(known.get("productId")))) {
			return success(map("flag", 2));
		}
		if (known == null) {
			return success(map("flag", 0));
		}
		Map<String, Object> info = new LinkedHashMap<String, Object>(known);
		info.put("shopId", shopId);
		info.put("deleteMark", "0");
		return success(map("flag", 1, "shopProductInfo", info));
	}

	/** What the audit can't take: returns the message, or null. */
	private String checkProductCode(ShopBackend.Request r) {
		if (r.get("barCode") == null || r.get("barCode").isEmpty() || r.get("productName") == null
				|| r.get("productName").isEmpty()) {
			return "请填写商品条形码和名称";
		}
		if (catName(r.get("productItem")) == null) {
			return "商品类目不存在";
		}
		if (!isPrice(r.get("productPrice"))) {
			return "价格有误";
		}
		for (String file : new String[] { "productCodeImage", "productFrontImage", "productBehindImage" }) {
			if (r.files.get(file) == null || r.files.get(file).length == 0) {
				return "请上传商品的三张照片";
			}
		}
		return null;
	}

	private void setPhotos(String productId, ShopBackend.Request r) {
		photos.put(productId, new LinkedHashMap<String, byte[]>(Map.of("code", r.files.get("productCodeImage"),
				"front", r.files.get("productFrontImage"), "behind", r.files.get("productBehindImage"))));
	}

	private Map<String, Object> codeByBarcode(String shopId, String barCode) {
		for (Map<String, Object> code : productCodes.values()) {
			if (code.get("shopId").equals(shopId) && code.get("barCode").equals(barCode)) {
				return code;
			}
		}
		return null;
	}

	private String catName(String cid) {
		for (List<Map<String, String>> group : categories.values()) {
			for (Map<String, String> item : group) {
				if (item.get("cid").equals(cid)) {
					return item.get("catName");
				}
			}
		}
		return null;
	}

	private static String hostBase() {
		try {
			return ShopBackend.hostSettings().getProperty("host.base");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean isPrice(String text) {
		try {
			return text != null && Double.parseDouble(text) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
