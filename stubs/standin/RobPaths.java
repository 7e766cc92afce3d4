/*
 * Registers handlers on the given ShopBackend for listing a shop's inquiries, reading one
 * inquiry's status or detail, sending a quote and listing invite types, all answered from an
 * in-memory map that addInquiries fills. Each inquiry is copied from the next seed customer in
 * round-robin order and gets a fresh id, status OPEN, and a deliveryTime of createdTime plus that
 * customer's deliveryMinutes. A quote moves it to QUOTED and endInquiry moves it to ENDED; only an
 * OPEN inquiry accepts a quote. A lookup by inquiryId also requires the request's shopId to match,
 * and otherwise answers NOT_FOUND. The shop list leaves out ENDED inquiries, sorts the rest by
 * numeric id with the newest first, and pages them from pageNo 1, so pageNo 2 with pageSize 10
 * returns positions 10 to 19.
 */
package standin;

import static standin.ShopBackend.failure;
import static standin.ShopBackend.map;
import static standin.ShopBackend.success;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the shop backend's inquiry ("rob business") and quote paths and the promo service's
 * invite types. Customers' inquiries for a shop are created by addInquiries (as the customers' apps
 * would), from the customers of seed/rob.json; the app's quotes change them (status 1 open, 3 quoted,
 * 4 ended by the customer). The invite types come from the seed, their pages addressed for the member.
 */
public final class RobPaths {

	public static final int OPEN = 1;
	public static final int QUOTED = 3;
	public static final int ENDED = 4;

	private static volatile RobPaths current;

	private final ShopBackend backend;
	private final List<Map<String, Object>> customers;
	private final List<Map<String, Object>> promoTypes;
	private final String promoBase;
	/** Inquiries by id: the customer's fields, shopId, status, createdTime, and the quote once sent. */
	private final Map<String, Map<String, Object>> inquiries = new ConcurrentHashMap<String, Map<String, Object>>();
	private int customerTurn;

	RobPaths(ShopBackend backend) {
		this.backend = backend;
		Map<String, List<Map<String, Object>>> seed = ShopBackend.seed("rob.json",
				new TypeToken<Map<String, List<Map<String, Object>>>>() {
				});
		customers = seed.get("customers");
		promoTypes = seed.get("promoTypes");
		try {
			promoBase = ShopBackend.hostSettings().getProperty("host.invitation");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		String api = "/okdishop/";
		backend.route(api + "inquiryInfo/queryInquiryInfoByShopId", r -> {
			if (!backend.shops.containsKey(r.get("shopId"))) {
				return failure("no such shop");
			}
			List<Map<String, Object>> open = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> inquiry : inquiries.values()) {
				if (inquiry.get("shopId").equals(r.get("shopId")) && (int) inquiry.get("status") != ENDED) {
					open.add(inquiry);
				}
			}
			open.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("inquiryId")),
					Long.parseLong((String) a.get("inquiryId"))));
			int pageNo = Integer.parseInt(r.get("pageNo"));
			int pageSize = Integer.parseInt(r.get("pageSize"));
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (int i = (pageNo - 1) * pageSize; i >= 0 && i < open.size() && items.size() < pageSize; i++) {
				Map<String, Object> inquiry = open.get(i);
				items.add(map("inquiryId", inquiry.get("inquiryId"), "inquiryType", inquiry.get("inquiryType"),
						"isCanQuote", (int) inquiry.get("status") == OPEN ? 1 : 0,
						"addresseeAddress", inquiry.get("addresseeAddress"), "memberId", inquiry.get("memberId"),
						"distance", distance(inquiry), "deliveryTime", inquiry.get("deliveryTime"),
						"createdTime", inquiry.get("createdTime"), "productNum", count(products(inquiry)),
						"productAmount", amount(products(inquiry))));
			}
			return success(map("items", items, "total", open.size(), "pageNo", pageNo));
		});
		backend.route(api + "inquiryInfo/getInquiryStatus", r -> {
			Map<String, Object> inquiry = inquiryOf(r);
			return inquiry == null ? notFound() : success(map("inquiryStatus", inquiry.get("status")));
		});
		backend.route(api + "inquiryInfo/queryUnQuotedInquiryDetail", r -> {
			Map<String, Object> inquiry = inquiryOf(r);
			return inquiry == null ? notFound() : success(detail(inquiry, "", "", "productDetailInfo", products(inquiry)));
		});
		backend.route(api + "quote/quotePrice", r -> quote(r));
		backend.route(api + "quote/queryQuotedInquiryDetail", r -> {
			Map<String, Object> inquiry = inquiryOf(r);
			if (inquiry == null) {
				return notFound();
			}
			@SuppressWarnings("unchecked")
			Map<String, Object> quote = (Map<String, Object>) inquiry.get("quote");
			if (quote == null) {
				return error("NOT_QUOTED", "该询价单尚未报价");
			}
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> quoted = (List<Map<String, Object>>) quote.get("items");
			return success(detail(inquiry, quote.get("message"), quote.get("quotePrice"), "quoteItemInfo", quoted));
		});
		backend.route("/promo/lgrg/allPromoType", r -> {
			if (backend.accountByMember(r.get("memberId")) == null) {
				return failure("unknown member");
			}
			List<Map<String, Object>> types = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> type : promoTypes) {
				String query = "?productType=" + type.get("productType") + "&memberId=" + r.get("memberId");
				types.add(map("productType", type.get("productType"), "title", type.get("title"),
						"content", type.get("content"), "iconTitle", type.get("iconTitle"),
						"iconContent", type.get("iconContent"), "memberId", r.get("memberId"),
						"memberSrc", r.get("memberSrc"), "icon", promoBase + "img/" + type.get("page") + ".png",
						"iconInvite", promoBase + "img/" + type.get("page") + "_invite.png",
						"scanCodeUrl", promoBase + "lgrg/scanCode" + query, "intiveUrl", promoBase + "lgrg/invite" + query));
			}
			return success(types);
		});
		current = this;
	}

	/** The module of the running stand-in (the one its last reset made). */
	public static RobPaths current() {
		return current;
	}

	/**
	 * Customers ask the shop for prices: count new inquiries, one after another from the seed's
	 * customers in turn. Returns their ids, oldest first.
	 */
	public synchronized List<String> addInquiries(String shopId, int count) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			Map<String, Object> customer = customers.get(customerTurn++ % customers.size());
			String id = backend.newId();
			long now = System.currentTimeMillis();
			Map<String, Object> inquiry = new ConcurrentHashMap<String, Object>(customer);
			inquiry.remove("deliveryMinutes");
			inquiry.put("inquiryId", id);
			inquiry.put("shopId", shopId);
			inquiry.put("status", OPEN);
			inquiry.put("createdTime", String.valueOf(now));
			inquiry.put("deliveryTime", String.valueOf(now + ((Number) customer.get("deliveryMinutes")).longValue() * 60000));
			List<Map<String, Object>> products = new ArrayList<Map<String, Object>>();
			for (Object product : (List<?>) customer.get("products")) {
				Map<String, Object> copy = new ConcurrentHashMap<String, Object>(cast(product));
				copy.put("productNum", ((Number) copy.get("productNum")).intValue());
				products.add(copy);
			}
			inquiry.put("products", products);
			inquiry.put("inquiryType", ((Number) customer.get("inquiryType")).intValue());
			inquiries.put(id, inquiry);
			ids.add(id);
		}
		return ids;
	}

	/** The customer ends the inquiry (took another shop's quote or cancelled it). */
	public void endInquiry(String inquiryId) {
		inquiries.get(inquiryId).put("status", ENDED);
	}

	/** The inquiry as the stand-in keeps it: status, and "quote" (quotePrice, message, items) once quoted. */
	public Map<String, Object> inquiry(String inquiryId) {
		return inquiries.get(inquiryId);
	}

	private Object quote(ShopBackend.Request r) {
		Map<String, Object> inquiry = inquiryOf(r);
		if (inquiry == null) {
			return notFound();
		}
		int status = (int) inquiry.get("status");
		if (status != OPEN) {
			return status == QUOTED ? error("QUOTED", "该询价单已报价") : error("ENDED", "该询价单已结束");
		}
		double price;
		try {
			price = Double.parseDouble(r.get("quotePrice"));
		} catch (RuntimeException e) {
			return error("BAD_PRICE", "报价金额有误");
		}
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		JsonArray chosen = JsonParser.parseString(r.get("jsonProductItemInfo")).getAsJsonArray();
		for (JsonElement element : chosen) {
			JsonObject item = element.getAsJsonObject();
			Map<String, Object> product = productOf(inquiry, item.get("productId").getAsString());
			int num = item.get("productNum").getAsInt();
			if (product == null || num < 1 || num > (int) product.get("productNum")) {
				return error("BAD_PRODUCT", "报价商品有误");
			}
			Map<String, Object> quoted = new ConcurrentHashMap<String, Object>(product);
			quoted.put("productNum", num);
			items.add(quoted);
		}
		if (items.isEmpty() || price < 0) {
			return error("BAD_QUOTE", "报价商品有误");
		}
		String quoteId = backend.newId();
		inquiry.put("quote", map("quoteId", quoteId, "quotePrice", String.format(Locale.US, "%.2f", price),
				"message", r.get("message"), "items", items));
		inquiry.put("status", QUOTED);
		return success(map("quoteId", quoteId));
	}

	private Map<String, Object> inquiryOf(ShopBackend.Request r) {
		Map<String, Object> inquiry = inquiries.get(String.valueOf(r.get("inquiryId")));
		return inquiry != null && inquiry.get("shopId").equals(r.get("shopId")) ? inquiry : null;
	}

	private Map<String, Object> detail(Map<String, Object> inquiry, Object sellerMessage, Object quotePrice,
			String productsKey, List<Map<String, Object>> products) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> product : products) {
			rows.add(map("productId", product.get("productId"), "productName", product.get("productName"),
					"productNum", product.get("productNum"), "productSalesPrice", product.get("productSalesPrice"),
					"productTotalPrice", String.format(Locale.US, "%.2f", total(product)),
					"productImgUrl", product.get("productImgUrl")));
		}
		return map("inquiryId", inquiry.get("inquiryId"), "inquiryType", inquiry.get("inquiryType"),
				"addresseeAddress", inquiry.get("addresseeAddress"), "buyerMessage", inquiry.get("buyerMessage"),
				"deliveryTime", inquiry.get("deliveryTime"), "distance", distance(inquiry),
				"addresseeLatitude", inquiry.get("addresseeLatitude"), "addresseeLongitude", inquiry.get("addresseeLongitude"),
				"sellerMessage", sellerMessage, "quotePrice", quotePrice, productsKey, rows);
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> products(Map<String, Object> inquiry) {
		return (List<Map<String, Object>>) inquiry.get("products");
	}

	private static Map<String, Object> productOf(Map<String, Object> inquiry, String productId) {
		for (Map<String, Object> product : products(inquiry)) {
			if (product.get("productId").equals(productId)) {
				return product;
			}
		}
		return null;
	}

	private static double total(Map<String, Object> product) {
		return (int) product.get("productNum") * Double.parseDouble((String) product.get("productSalesPrice"));
	}

	private static double amount(List<Map<String, Object>> products) {
		double sum = 0;
		for (Map<String, Object> product : products) {
			sum += total(product);
		}
		return Math.round(sum * 100) / 100.0;
	}

	private static int count(List<Map<String, Object>> products) {
		int sum = 0;
		for (Map<String, Object> product : products) {
			sum += (int) product.get("productNum");
		}
		return sum;
	}

	/** Metres from the shop to the customer, great-circle. */
	private String distance(Map<String, Object> inquiry) {
		Map<String, Object> shop = backend.shops.get(inquiry.get("shopId"));
		double lat1 = Math.toRadians(Double.parseDouble((String) shop.get("latitude")));
		double lat2 = Math.toRadians(((Number) inquiry.get("addresseeLatitude")).doubleValue());
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(((Number) inquiry.get("addresseeLongitude")).doubleValue()
				- Double.parseDouble((String) shop.get("longitude")));
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return String.valueOf(Math.round(2 * 6371000 * Math.asin(Math.sqrt(h))));
	}

	/** The answer the app's handlers read as an error: errCode and its message. */
	private static Map<String, Object> error(String code, String message) {
		return map("success", false, "errCode", code, "message", message);
	}

	private static Map<String, Object> notFound() {
		return error("NOT_FOUND", "询价单不存在");
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> cast(Object value) {
		return (Map<String, Object>) value;
	}
}
