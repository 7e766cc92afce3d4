/*
 * Answers the shop app's order, courier-call and wallet requests from state held in memory: the
 * constructor registers one handler per path on the backend, and those handlers read and change
 * Trade objects kept in a map by id and bill lists kept by account card. Orders and bills enter
 * that state only through the public methods that act for customers, couriers and the payment
 * system (placeOrder, cancelOrder, courierAccepts, addBills), which build them from the seed file
 * loaded once in the constructor. Once an order is in the map, each change to its status or
 * broadcastStatus happens inside a synchronized block on that Trade, so a request handler and a
 * simulated actor do not interleave their check and set. Deletion by the shop only sets a flag
 * that hides the order from the shop's list, while detail, status and payment requests still find
 * it by id.
 */
package standin;

import static standin.ShopBackend.failure;
import static standin.ShopBackend.map;
import static standin.ShopBackend.success;

import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shop backend's order and bill paths: the shop's orders by status and page,
 * their status and details, couriers near the shop (call, cancel), start of delivery, deletion,
 * receipt of payment; the wallet's bill records by month or type, a bill's buyer, and the
 * buyers' avatars. Customers' orders and bill records come from seed/trades.json: customers'
 * apps place orders for a shop (placeSeedOrders, placeOrder), cancel them (cancelOrder); a
 * courier's app accepts a call (courierAccepts, which pushes 0101 to the owner); the payment
 * system records bills for an account card (addBills).
 */
public final class TradePaths {

	/** Couriers this far (metres) from a point count as near it. */
	static final double NEAR_METRES = 3000;
	/** Bills per page of the bill lists. */
	static final int BILL_PAGE = 20;

	/** One customer's order to a shop. */
	public static final class Trade {
		public final long tradeId;
		public final String tradeNum;
		public final String shopId;
		public final Map<String, Object> buyer;
		/** [goods, count] */
		public final List<Object[]> items = new ArrayList<Object[]>();
		public final long createdTime;
		public final long deliveryTime;
		public final int timeLimit;
		public final BigDecimal amount;
		public final Map<String, String> pay = new LinkedHashMap<String, String>();
		/** 0 new, 1 delivering, 2 done, 3 cancelled. */
		public volatile int status;
		public volatile String refuseReason;
		/** Buyer's and seller's messages in turn (the buyer's first); "未留言" when none was left. */
		public final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
		/** -1 no courier called, 0 called, 1 a courier accepted, 3 call cancelled. */
		public volatile int broadcastStatus = -1;
		public volatile String broadcastId = "";
		public volatile String sendMember;
		public volatile String sendMemberPhone;
		public volatile boolean deletedByShop;
		final double distance;

		Trade(long tradeId, String shopId, Map<String, Object> buyer, long createdTime, int deliverInMinutes,
				int timeLimit, BigDecimal amount, double distance) {
			this.tradeId = tradeId;
			this.tradeNum = new SimpleDateFormat("yyyyMMdd").format(createdTime) + tradeId;
			this.shopId = shopId;
			this.buyer = buyer;
			this.createdTime = createdTime;
			this.deliveryTime = createdTime + deliverInMinutes * 60_000L;
			this.timeLimit = timeLimit;
			this.amount = amount;
			this.distance = distance;
		}
	}

	private static TradePaths current;

	private final ShopBackend backend;
	private final Map<String, Object> seed;
	/** Where the buyers' avatars are served: ?phone= follows. */
	private final String avatarUrl;
	private final Map<Long, Trade> trades = new ConcurrentHashMap<Long, Trade>();
	/** Bill records by account card, newest first. */
	private final Map<String, List<Map<String, Object>>> bills = new ConcurrentHashMap<String, List<Map<String, Object>>>();

	TradePaths(ShopBackend backend) {
		this.backend = backend;
		this.seed = ShopBackend.seed("trades.json", new TypeToken<Map<String, Object>>() {});
		current = this;
		try {
			avatarUrl = ShopBackend.hostSettings().getProperty("host.api") + "img/avatar.png?phone=";
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		String api = "/okdishop/tradeInfoController/";
		backend.route(api + "getSellTradeList", r -> {
			int status = Integer.parseInt(r.get("tradStatus"));
			List<Object> list = new ArrayList<Object>();
			for (Trade t : shopTrades(r.get("shopId"))) {
				if (status == -1 || t.status == status) {
					list.add(listItem(t));
				}
			}
			return success(page(list, Integer.parseInt(r.get("currentPage")), Integer.parseInt(r.get("pageSize"))));
		});
		backend.route(api + "queryTradeStatus", r -> {
			Trade t = trade(r.get("tradeId"));
			return t == null ? failure("订单不存在") : success(map("tradeId", t.tradeId, "tradeStatus", t.status));
		});
		backend.route(api + "getTradeDetail", r -> {
			Trade t = trade(r.get("tradeId"));
			return t == null ? failure("订单不存在") : success(detail(t));
		});
		backend.route(api + "addSendPerson", r -> {
			Trade t = trade(r.get("tradeId"));
			Map<String, Object> account = backend.accountByMember(r.get("memberId"));
			if (t == null || account == null || !t.shopId.equals(account.get("shopId"))) {
				return failure("订单不存在");
			}
			synchronized (t) {
				if (t.status != 0) {
					return failure("订单状态已改变");
				}
				t.status = 1;
				if (t.broadcastStatus != 1) {
					// No courier took it: the owner delivers.
					t.sendMember = (String) backend.shops.get(t.shopId).get("shopName");
					t.sendMemberPhone = (String) account.get("phone");
				}
				t.messages.add(r.get("sellerMessage"));
			}
			return success(map("tradeId", t.tradeId));
		});
		backend.route(api + "deleteTrade", r -> {
			Trade t = trade(r.get("tradeId"));
			if (t == null || !"shop".equals(r.get("source"))) {
				return failure("订单不存在");
			}
			return delete(t) ? success(map("tradeId", t.tradeId)) : failure("订单未完成，不能删除");
		});
		backend.route(api + "batchLogicDelete", r -> {
			List<Object> deleted = new ArrayList<Object>();
			for (String id : r.get("tradeIds").split(",")) {
				Trade t = trade(id);
				if (t != null && delete(t)) {
					deleted.add(t.tradeId);
				}
			}
			return success(deleted);
		});
		backend.route(api + "receivables", r -> {
			Trade t = trade(r.get("tradeId"));
			if (t == null || !t.shopId.equals(r.get("shopId"))) {
				return failure("订单不存在");
			}
			synchronized (t) {
				if (t.status != 0 && t.status != 1) {
					return failure("订单状态已改变");
				}
				t.pay.put("cashAmount", new BigDecimal(r.get("paymentAmount")).setScale(2, RoundingMode.HALF_UP).toPlainString());
				t.status = 2;
			}
			return success(map("tradeId", t.tradeId));
		});
		backend.route(api + "getBillDetail", r -> {
			for (List<Map<String, Object>> list : bills.values()) {
				for (Map<String, Object> bill : list) {
					if (!"".equals(bill.get("tradeNum")) && bill.get("tradeNum").equals(r.get("tradeNum"))) {
						return success(map("imgUrl", bill.get("buyerImg"), "buyerName", bill.get("buyerName"),
								"buyerPhone", bill.get("buyerPhone"), "tradePayStr", bill.get("payStr")));
					}
				}
			}
			return failure("账单不存在");
		});

		String express = "/okdishop/shopCallExpress/";
		backend.route(express + "queryNearDistributionMember", r -> success(
				nearCouriers(Double.parseDouble(r.get("longitude")), Double.parseDouble(r.get("latitude"))).size()));
		backend.route(express + "callDistributionMember", r -> {
			Trade t = trade(r.get("tradeId"));
			if (t == null || !t.shopId.equals(r.get("shopId")) || !t.tradeNum.equals(r.get("tradeNum"))) {
				return failure("订单不存在");
			}
			synchronized (t) {
				if (t.status != 0) {
					return failure("订单状态已改变");
				}
				if (t.broadcastStatus == 0 || t.broadcastStatus == 1) {
					return failure("已呼叫配送员");
				}
				if (nearCouriers(t).isEmpty()) {
					return failure("附近暂无配送员");
				}
				t.broadcastStatus = 0;
				t.broadcastId = backend.newId();
			}
			return success(t.broadcastId);
		});
		backend.route(express + "cancelCall", r -> {
			Trade t = tradeByNum(r.get("tradeNum"));
			if (t == null) {
				return failure("订单不存在");
			}
			synchronized (t) {
				if ((t.broadcastStatus != 0 && t.broadcastStatus != 1) || !t.broadcastId.equals(r.get("broadcastId"))) {
					return failure("呼叫已失效");
				}
				if (t.status != 0) {
					return failure("订单状态已改变");
				}
				t.broadcastStatus = 3;
				t.sendMember = null;
				t.sendMemberPhone = null;
			}
			return success(t.broadcastId);
		});

		String wallet = "/okdishop/wallet/";
		backend.route(wallet + "getOKdiLifeCashTrade", r -> {
			List<Map<String, Object>> all = billsOf(r.get("accountCard"));
			return success(months(page(all, Integer.parseInt(r.get("currentPage")), BILL_PAGE), all));
		});
		backend.route(wallet + "getOKdiLifeCashTradeByType", r -> {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> bill : billsOf(r.get("accountCard"))) {
				if (bill.get("type").equals(Integer.parseInt(r.get("type")))) {
					list.add(bill);
				}
			}
			return success(page(list, Integer.parseInt(r.get("currentPage")), BILL_PAGE));
		});
		backend.route("/okdishop/img/avatar.png", r -> avatar(r.get("phone")));
	}

	/** The module of the running stand-in (the one its last reset made). */
	public static TradePaths current() {
		return current;
	}

	// ===== what customers, couriers and the payment system do =====

	/** Customers place every order of the seed with this shop; returns them in seed order. */
	public List<Trade> placeSeedOrders(String shopId) {
		List<Trade> placed = new ArrayList<Trade>();
		for (int i = 0; i < seedList("orders").size(); i++) {
			placed.add(placeOrder(shopId, i));
		}
		return placed;
	}

	/** A customer places the seed's order number index with this shop (again), as new as the seed says. */
	@SuppressWarnings("unchecked")
	public Trade placeOrder(String shopId, int index) {
		Map<String, Object> order = (Map<String, Object>) seedList("orders").get(index);
		Map<String, Object> buyer = (Map<String, Object>) seedList("buyers").get(num(order.get("buyer")));
		Map<String, Object> shop = backend.shops.get(shopId);
		BigDecimal amount = BigDecimal.ZERO.setScale(2);
		List<Object[]> items = new ArrayList<Object[]>();
		for (Object item : (List<Object>) order.get("items")) {
			Map<String, Object> goods = (Map<String, Object>) seedList("goods").get(num(((List<Object>) item).get(0)));
			int count = num(((List<Object>) item).get(1));
			items.add(new Object[] { goods, count });
			amount = amount.add(new BigDecimal((String) goods.get("price")).multiply(BigDecimal.valueOf(count)));
		}
		Trade t = new Trade(Long.parseLong(backend.newId()), shopId, buyer,
				System.currentTimeMillis() - num(order.get("minutesAgo")) * 60_000L, num(order.get("deliverInMinutes")),
				num(order.get("timeLimit")), amount,
				metres(Double.parseDouble((String) shop.get("longitude")), Double.parseDouble((String) shop.get("latitude")),
						(Double) buyer.get("longitude"), (Double) buyer.get("latitude")));
		t.items.addAll(items);
		Map<String, Object> pay = (Map<String, Object>) order.get("pay");
		BigDecimal coupons = new BigDecimal((String) pay.get("coupons"));
		BigDecimal walletPart = new BigDecimal((String) pay.get("wallet"));
		String rest = amount.subtract(coupons).subtract(walletPart).toPlainString();
		t.pay.put("tradeTotalAmount", amount.toPlainString());
		t.pay.put("couponsTotalAmount", coupons.toPlainString());
		t.pay.put("outcomeAccountPayAmount", walletPart.toPlainString());
		t.pay.put("thirdPayAmount", "weixin".equals(pay.get("by")) ? rest : "0");
		t.pay.put("cashAmount", "cash".equals(pay.get("by")) ? rest : "0");
		String message = (String) order.get("message");
		t.messages.add(message.isEmpty() ? "未留言" : message);
		t.status = num(order.get("status"));
		if (order.containsKey("courier")) {
			Map<String, Object> courier = (Map<String, Object>) seedList("couriers").get(num(order.get("courier")));
			t.broadcastStatus = 1;
			t.broadcastId = backend.newId();
			t.sendMember = (String) courier.get("name");
			t.sendMemberPhone = (String) courier.get("phone");
			t.messages.add((String) order.get("sellerMessage"));
		}
		t.refuseReason = (String) order.get("refuseReason");
		trades.put(t.tradeId, t);
		return t;
	}

	/** The order as the stand-in holds it now. */
	public Trade trade(long tradeId) {
		return trades.get(tradeId);
	}

	/** The customer cancels an order not yet delivered. */
	public void cancelOrder(long tradeId, String reason) {
		Trade t = trades.get(tradeId);
		synchronized (t) {
			if (t.status == 0 || t.status == 1) {
				t.status = 3;
				t.refuseReason = reason;
			}
		}
	}

	/**
	 * The nearest courier accepts the shop's call for this order; the owner's app is told by push
	 * notice 0101 (on the phones with a push session).
	 */
	@SuppressWarnings("unchecked")
	public void courierAccepts(long tradeId) {
		Trade t = trades.get(tradeId);
		synchronized (t) {
			if (t.broadcastStatus != 0) {
				return;
			}
			Map<String, Object> courier = nearCouriers(t).get(0);
			t.broadcastStatus = 1;
			t.sendMember = (String) courier.get("name");
			t.sendMemberPhone = (String) courier.get("phone");
		}
		Map<String, Object> owner = backend.accountByMember((String) backend.shops.get(t.shopId).get("memberId"));
		backend.push.post((String) owner.get("phone"), "0101", t.sendMember + "已接单，订单号" + t.tradeNum,
				String.valueOf(t.tradeId));
	}

	/** The payment system records the seed's bills for this account card; returns them newest first. */
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> addBills(String accountCard) {
		List<Map<String, Object>> list = bills.computeIfAbsent(accountCard,
				k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
		for (Object o : seedList("bills")) {
			Map<String, Object> seedBill = (Map<String, Object>) o;
			String paytime = (String) seedBill.get("paytime");
			Map<String, Object> bill = map("title", seedBill.get("title"), "statusName", seedBill.get("statusName"),
					"date", paytime.substring(5, 7) + "月" + paytime.substring(8, 10) + "日", "img", "",
					"tradeNum", "", "bankName", seedBill.getOrDefault("bankName", ""), "tid", "LS" + backend.newId(),
					"paytime", paytime, "amount", seedBill.get("amount"), "type", num(seedBill.get("type")),
					"status", num(seedBill.get("status")));
			if (Boolean.TRUE.equals(seedBill.get("order"))) {
				Map<String, Object> buyer = (Map<String, Object>) seedList("buyers").get(num(seedBill.get("buyer")));
				bill.put("tradeNum", paytime.replaceAll("[^0-9]", "").substring(0, 8) + backend.newId());
				bill.put("buyerName", buyer.get("name"));
				bill.put("buyerPhone", buyer.get("phone"));
				bill.put("buyerImg", avatarUrl + buyer.get("phone"));
				bill.put("payStr", seedBill.get("payStr"));
			}
			list.add(bill);
		}
		list.sort(Comparator.comparing((Map<String, Object> b) -> (String) b.get("paytime")).reversed());
		return new ArrayList<Map<String, Object>>(list);
	}

	// ===== answers =====

	private List<Trade> shopTrades(String shopId) {
		List<Trade> list = new ArrayList<Trade>();
		for (Trade t : trades.values()) {
			if (t.shopId.equals(shopId) && !t.deletedByShop) {
				list.add(t);
			}
		}
		// Newest first.
		list.sort(Comparator.comparingLong((Trade t) -> t.createdTime).thenComparingLong(t -> t.tradeId).reversed());
		return list;
	}

	private Map<String, Object> listItem(Trade t) {
		int count = 0;
		for (Object[] item : t.items) {
			count += (Integer) item[1];
		}
		return map("tradeId", t.tradeId, "tradeNum", t.tradeNum, "tradeStatus", t.status, "createdTime", t.createdTime,
				"deliveryTime", t.deliveryTime, "timeLimit", t.timeLimit, "tradeAmount", t.amount,
				"productNum", count, "distance", String.valueOf(Math.round(t.distance)),
				"consigneeName", t.buyer.get("name"), "consigneePhone", t.buyer.get("phone"),
				"consigneeTownId", num(t.buyer.get("townId")), "consigneeTownName", t.buyer.get("townName"),
				"consigneeAddress", t.buyer.get("townName") + (String) t.buyer.get("address"),
				"memberId", num(t.buyer.get("memberId")), "imgUrl", "");
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> detail(Trade t) {
		Map<String, Object> detail = listItem(t);
		List<Object> products = new ArrayList<Object>();
		for (Object[] item : t.items) {
			Map<String, Object> goods = (Map<String, Object>) item[0];
			BigDecimal price = new BigDecimal((String) goods.get("price"));
			products.add(map("productId", goods.get("productId"), "productName", goods.get("productName"),
					"productNum", item[1], "productPrice", price.toPlainString(),
					"totalProductAmount", price.multiply(BigDecimal.valueOf((Integer) item[1])).toPlainString(),
					"productImage", ""));
		}
		List<Object> messages = new ArrayList<Object>();
		synchronized (t.messages) {
			for (int i = 0; i < t.messages.size(); i++) {
				boolean buyer = i % 2 == 0;
				messages.add(map("MESSAGE_ID", i + 1, "MESSAGE", t.messages.get(i), "MESSAGE_MARK", buyer ? 1 : 2,
						"TRADE_ID", t.tradeId, "CREATER", buyer ? t.buyer.get("name") : "店铺",
						"CREATED_TIME", t.createdTime, "BROADCAST_ID", t.broadcastId.isEmpty() ? 0 : Long.parseLong(t.broadcastId)));
			}
		}
		detail.put("broadcastStatus", t.broadcastStatus);
		detail.put("broadcastId", t.broadcastId);
		detail.put("tradeSendMember", t.sendMember);
		detail.put("tradeSendMemberPhone", t.sendMemberPhone);
		detail.put("refuseReason", t.refuseReason);
		detail.put("tradePayInfo", new LinkedHashMap<String, String>(t.pay));
		detail.put("productList", products);
		detail.put("messageList", messages);
		return detail;
	}

	/** Bills grouped by month (as listed), with each month's income and outcome over all its bills. */
	private List<Object> months(List<Object> page, List<Map<String, Object>> all) {
		Map<String, List<Object>> byMonth = new LinkedHashMap<String, List<Object>>();
		for (Object bill : page) {
			byMonth.computeIfAbsent(month(bill), k -> new ArrayList<Object>()).add(bill);
		}
		List<Object> months = new ArrayList<Object>();
		for (Map.Entry<String, List<Object>> entry : byMonth.entrySet()) {
			BigDecimal income = BigDecimal.ZERO.setScale(2);
			BigDecimal outcome = BigDecimal.ZERO.setScale(2);
			for (Map<String, Object> bill : all) {
				if (month(bill).equals(entry.getKey())) {
					income = income.add(income(bill));
					outcome = outcome.add(outcome(bill));
				}
			}
			months.add(map("month", entry.getKey(), "intcome", "收入 " + income.toPlainString(),
					"outcome", "支出 " + outcome.toPlainString(), "tradeList", entry.getValue()));
		}
		return months;
	}

	/** A bill's signed amount as income (0 for an outcome) and as outcome. */
	private static BigDecimal income(Map<String, Object> bill) {
		return new BigDecimal((String) bill.get("amount")).max(BigDecimal.ZERO);
	}

	private static BigDecimal outcome(Map<String, Object> bill) {
		return new BigDecimal((String) bill.get("amount")).min(BigDecimal.ZERO).negate();
	}

	@SuppressWarnings("unchecked")
	private static String month(Object bill) {
		String paytime = (String) ((Map<String, Object>) bill).get("paytime");
		return paytime.substring(0, 4) + "年" + paytime.substring(5, 7) + "月";
	}

	private List<Map<String, Object>> billsOf(String accountCard) {
		List<Map<String, Object>> list = bills.get(accountCard);
		return list == null ? new ArrayList<Map<String, Object>>() : new ArrayList<Map<String, Object>>(list);
	}

	private static <T> List<Object> page(List<T> list, int page, int size) {
		int from = Math.min(list.size(), Math.max(0, (page - 1) * size));
		return new ArrayList<Object>(list.subList(from, Math.min(list.size(), from + size)));
	}

	private boolean delete(Trade t) {
		synchronized (t) {
			if (t.status != 2 && t.status != 3) {
				return false;
			}
			t.deletedByShop = true;
			return true;
		}
	}

	private Trade trade(String tradeId) {
		try {
			return trades.get(Long.parseLong(tradeId));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private Trade tradeByNum(String tradeNum) {
		for (Trade t : trades.values()) {
			if (t.tradeNum.equals(tradeNum)) {
				return t;
			}
		}
		return null;
	}

	private List<Map<String, Object>> nearCouriers(Trade t) {
		Map<String, Object> shop = backend.shops.get(t.shopId);
		return nearCouriers(Double.parseDouble((String) shop.get("longitude")), Double.parseDouble((String) shop.get("latitude")));
	}

	/** Couriers within NEAR_METRES of the point, nearest first. */
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> nearCouriers(double longitude, double latitude) {
		List<Map<String, Object>> near = new ArrayList<Map<String, Object>>();
		for (Object o : seedList("couriers")) {
			Map<String, Object> courier = (Map<String, Object>) o;
			if (metres(longitude, latitude, (Double) courier.get("longitude"), (Double) courier.get("latitude")) <= NEAR_METRES) {
				near.add(courier);
			}
		}
		near.sort(Comparator.comparingDouble(c -> metres(longitude, latitude, (Double) c.get("longitude"), (Double) c.get("latitude"))));
		return near;
	}

	/** Great-circle distance in metres. */
	static double metres(double lng1, double lat1, double lng2, double lat2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** A buyer's avatar: a plain square in a colour of the phone number. */
	private static byte[] avatar(String phone) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(Math.abs(String.valueOf(phone).hashCode()) % 0xFFFFFF).brighter().getRGB();
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	@SuppressWarnings("unchecked")
	private List<Object> seedList(String name) {
		return (List<Object>) seed.get(name);
	}

	private static int num(Object value) {
		return ((Number) value).intValue();
	}
}
