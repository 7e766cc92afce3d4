package standin;

import static standin.ShopBackend.failure;
import static standin.ShopBackend.map;
import static standin.ShopBackend.success;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the shop backend's wallet paths: open a shop's wallet (the account card is the
 * owner's e-mail), the SMS codes for setting and recovering its pay password, the pay password,
 * the balance, the month's withdrawal limits and withdrawals to a bound bank card, the bank list
 * (seed/wallet.json), the bound bank cards and the bound WeChat account.
 *
 * Parameters named accountCard or memberId carry, depending on the screen, the account card, the
 * member id, the shop id or (deleteOkdiWechatInfo) the WeChat record's id; a wallet is found by
 * whichever of them it holds. Money moves through credit (a customer's payment) and withdraw; an
 * accepted withdrawal is pending ("受理中") until settle (the bank paid it out) is called.
 */
public final class WalletPaths {

	private static final String TIME = "yyyy-MM-dd HH:mm:ss";
	private static volatile WalletPaths current;

	/** One shop's wallet. */
	public static final class Wallet {
		public final String accountCard, shopId, memberId, phone, nick;
		/** The pay password as the app sent it (Base64), or null. */
		public volatile String password;
		public volatile BigDecimal balance = BigDecimal.ZERO;
		public final List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>();
		/** The bound WeChat account (queryOkdiWechatInfo's keys), or null. */
		public volatile Map<String, Object> wechat;
		/** Accepted withdrawals: id, money, cardNo, time, settled. */
		public final List<Map<String, Object>> withdrawals = new ArrayList<Map<String, Object>>();

		Wallet(String accountCard, String shopId, String memberId, String phone, String nick) {
			this.accountCard = accountCard;
			this.shopId = shopId;
			this.memberId = memberId;
			this.phone = phone;
			this.nick = nick;
		}

		boolean pending() {
			for (Map<String, Object> w : withdrawals) {
				if (!(Boolean) w.get("settled")) {
					return true;
				}
			}
			return false;
		}

		/** Withdrawals made between the two times ("yyyy-MM-dd HH:mm:ss"), pending ones too if asked. */
		int withdrawalsBetween(String from, String to, boolean withPending) {
			int n = 0;
			for (Map<String, Object> w : withdrawals) {
				String time = (String) w.get("time");
				if ((withPending || (Boolean) w.get("settled")) && time.compareTo(from) >= 0 && time.compareTo(to) <= 0) {
					n++;
				}
			}
			return n;
		}
	}

	private final ShopBackend backend;
	/** Wallets by account card. */
	public final Map<String, Wallet> wallets = new ConcurrentHashMap<String, Wallet>();
	private final List<Map<String, Object>> banks;
	private final int withdrawTotal;
	private final BigDecimal lowerLimit, upperLimit;
	/** The code last sent for each purpose ("create"/"find") and phone, and when. */
	private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	private final Map<String, Long> codeSentAt = new ConcurrentHashMap<String, Long>();
	private final Map<String, Integer> smsCount = new ConcurrentHashMap<String, Integer>();

	WalletPaths(ShopBackend backend) {
		this.backend = backend;
		Map<String, Object> seed = ShopBackend.seed("wallet.json", new TypeToken<Map<String, Object>>() {
		});
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> seedBanks = (List<Map<String, Object>>) seed.get("banks");
		banks = seedBanks;
		@SuppressWarnings("unchecked")
		Map<String, Object> rules = (Map<String, Object>) seed.get("withdrawRules");
		withdrawTotal = ((Number) rules.get("withdrawTotal")).intValue();
		lowerLimit = new BigDecimal((String) rules.get("lowerLimit"));
		upperLimit = new BigDecimal((String) rules.get("upperLimit"));
		current = this;

		String api = "/okdishop/";
		backend.route(api + "okdiAccountInfo/isHaveOkdiAccount", r -> {
			Wallet wallet = find(r.get("shopId"));
			return success(map("isHaveOkdiAccount", wallet == null ? 0 : 1, "okdiAccount", wallet == null ? "" : wallet.accountCard));
		});
		backend.route(api + "wallet/createAccount", r -> {
			String card = r.get("accountCard");
			if (card == null || card.isEmpty() || r.get("shopId") == null) {
				return failure("参数错误");
			}
			if (wallets.containsKey(card) || find(r.get("shopId")) != null) {
				return map("RESULT", "fail", "DATA", map("MSG", "该店铺或邮箱已开通钱包"));
			}
			wallets.put(card, new Wallet(card, r.get("shopId"), r.get("memberId"), r.get("userPhone"), r.get("nick")));
			return map("RESULT", "success", "DATA", map("accountCard", card));
		});
		backend.route(api + "wallet/sendVerifyCodeCreateAccount", r -> sendCode("create", r.get("mobile")));
		backend.route(api + "wallet/sendVerifyCodeFindPassword", r -> sendCode("find", r.get("mobile")));
		backend.route(api + "wallet/validVerifyCodeCreateAccount", r -> map("result", checkCode("create", r.get("mobile"), r.get("verifyCode"))));
		backend.route(api + "wallet/validVerifyCodeFindPassword", r -> map("result", checkCode("find", r.get("mobile"), r.get("verifyCode"))));
		backend.route(api + "wallet/checkAccountPwdIsExist", r -> {
			Wallet wallet = find(r.get("accountCard"));
			return wallet == null ? noWallet() : ok(map("flag", wallet.password == null ? "0" : "1"));
		});
		backend.route(api + "wallet/setWalletPassword", r -> {
			Wallet wallet = find(r.get("accountCard"));
			if (wallet == null || r.get("password") == null || r.get("password").isEmpty()) {
				return noWallet();
			}
			wallet.password = r.get("password");
			return ok(map("MSG", "设置成功"));
		});
		backend.route(api + "wallet/validatePassword", r -> {
			Wallet wallet = find(r.get("accountCard"), r.get("memberId"));
			if (wallet == null) {
				return noWallet();
			}
			return r.get("password") != null && r.get("password").equals(wallet.password) ? ok(map("MSG", "密码正确"))
					: map("RESULT", "fail", "DATA", map("MSG", "密码错误"));
		});
		backend.route(api + "wallet/getBalance", r -> {
			Wallet wallet = find(r.get("accountCard"), r.get("shopId"), r.get("memberId"));
			return wallet == null ? noWallet() : ok(map("DATA", map("balance", wallet.balance.toPlainString())));
		});
		backend.route(api + "wallet/getWithdrawLimit", r -> {
			Wallet wallet = find(r.get("accountCard"), r.get("memberId"));
			if (wallet == null) {
				return noWallet();
			}
			return ok(map("isWithding", wallet.pending(), "withdrawTotal", String.valueOf(withdrawTotal),
					"withdrawSuccess", String.valueOf(wallet.withdrawalsBetween(r.get("startTime"), r.get("endTime"), false)),
					"lowerLimit", lowerLimit.toPlainString(), "upperLimit", upperLimit.toPlainString()));
		});
		backend.route(api + "wallet/withdraw", r -> withdraw(find(r.get("accountCard"), r.get("memberId")), r));
		backend.route(api + "wallet/findBankCard", r -> {
			Wallet wallet = find(r.get("accountCard"), r.get("memberId"));
			return wallet == null ? noWallet() : map("RESULT", "success", "RECORD", wallet.cards);
		});
		backend.route(api + "wallet/getBankInfoList", r -> ok(map("LIST1", banks)));
		backend.route(api + "bankAccount/validBankCard", r -> {
			Wallet wallet = find(r.get("accountCard"));
			if (wallet == null) {
				return failure("钱包账户不存在");
			}
			return cardOf(wallet, r.get("cardNo")) != null ? failure("该银行卡已绑定") : success(map("cardNo", r.get("cardNo")));
		});
		backend.route(api + "bankAccount/bindBankCard", r -> {
			Wallet wallet = find(r.get("accountCard"));
			Map<String, Object> bank = bank(r.get("bankId"));
			if (wallet == null || bank == null || !bank.get("bankName").equals(r.get("bankName"))) {
				return failure("银行卡信息不匹配");
			}
			if (cardOf(wallet, r.get("cardNo")) != null) {
				return failure("该银行卡已绑定");
			}
			Map<String, Object> card = bind(wallet, bank, r.get("cardNo"));
			card.put("cardOwnerName", r.get("cardOwnerName"));
			card.put("certifId", r.get("certifId"));
			card.put("phoneNo", r.get("phoneNo"));
			return success(map("id", card.get("id")));
		});
		backend.route(api + "bankAccount/deleteBankCark", r -> {
			Wallet wallet = find(r.get("accountCard"));
			if (wallet == null) {
				return noWallet();
			}
			synchronized (wallet.cards) {
				return wallet.cards.removeIf(c -> c.get("id").equals(r.get("id"))) ? ok(map("MSG", "删除成功"))
						: map("RESULT", "fail", "DATA", map("MSG", "银行卡不存在"));
			}
		});
		backend.route(api + "okdiAccountInfo/isHaveBankOrWechat", r -> {
			Wallet wallet = find(r.get("accountCard"));
			return wallet == null ? failure("钱包账户不存在")
					: success(map("isHaveBankFlag", wallet.cards.isEmpty() ? 0 : 1, "isHaveWechatFlag", wallet.wechat == null ? 0 : 1));
		});
		backend.route(api + "okdiAccountInfo/queryOkdiWechatInfo", r -> {
			Wallet wallet = find(r.get("accountCard"), r.get("memberId"));
			List<Object> list = new ArrayList<Object>();
			if (wallet != null && wallet.wechat != null) {
				list.add(wallet.wechat);
			}
			return wallet == null ? noWallet() : map("RESULT", "success", "DATA", list);
		});
		backend.route(api + "okdiAccountInfo/createOkdiWechatInfo", r -> {
			Wallet wallet = find(r.get("accountCard"));
			if (wallet == null || r.get("openId") == null) {
				return failure("钱包账户不存在");
			}
			if (wallet.wechat != null) {
				return failure("已添加微信账户");
			}
			String now = now();
			wallet.wechat = map("id", backend.newId(), "accountId", wallet.accountCard, "wechatCard", r.get("openId"),
					"openId", r.get("openId"), "nickname", r.get("nickName"), "sex", r.get("sex"),
					"headimgurl", r.get("headimgurl"), "unionid", r.get("unionid"), "createdTime", now, "updateTime", now,
					"deleteMark", 0);
			Map<String, Object> answer = map("success", true);
			answer.putAll(wallet.wechat);
			return answer;
		});
		backend.route(api + "okdiAccountInfo/deleteOkdiWechatInfo", r -> {
			String key = r.get("accountCard");
			Wallet owner = find(key);
			for (Wallet wallet : wallets.values()) {
				Map<String, Object> wechat = wallet.wechat;
				if (wechat != null && (wechat.get("id").equals(key) || wallet == owner)) {
					wallet.wechat = null;
					return success(map("id", wechat.get("id")));
				}
			}
			return failure("微信账户不存在");
		});
	}

	/** The module of the running stand-in (the one its last reset made). */
	public static WalletPaths current() {
		return current;
	}

	/** A wallet the shop opened earlier, with its pay password set (as the app sends it: Base64) unless null. */
	public Wallet addWallet(String shopId, String accountCard, String payPassword) {
		Map<String, Object> shop = backend.shops.get(shopId);
		Wallet wallet = new Wallet(accountCard, shopId, (String) shop.get("memberId"), (String) shop.get("shopMobile"),
				(String) shop.get("shopName"));
		wallet.password = payPassword == null ? null : ShopBackend.encode64(payPassword);
		wallets.put(accountCard, wallet);
		return wallet;
	}

	/** A card of a seeded bank that the wallet bound earlier; returns its record (findBankCard's keys). */
	public Map<String, Object> addCard(String walletId, String bankId, String cardNo) {
		return bind(find(walletId), bank(bankId), cardNo);
	}

	/** A withdrawal the wallet made earlier this month (the balance already without it), pending until settle. */
	public void addWithdrawal(String walletId, String money) {
		Wallet wallet = find(walletId);
		synchronized (wallet) {
			wallet.withdrawals.add(map("id", backend.newId(), "money", money, "cardNo", "", "time",
					now(), "settled", false));
		}
	}

	/** A customer's payment reaches the wallet (found by any of its ids). */
	public void credit(String walletId, String money) {
		Wallet wallet = find(walletId);
		synchronized (wallet) {
			wallet.balance = wallet.balance.add(new BigDecimal(money));
		}
	}

	/** The bank has paid out the wallet's pending withdrawals. */
	public void settle(String walletId) {
		for (Map<String, Object> w : find(walletId).withdrawals) {
			w.put("settled", true);
		}
	}

	/** The wallet whose account card, member id or shop id is one of the values, or null. */
	public Wallet find(String... values) {
		for (String value : values) {
			if (value == null || value.isEmpty()) {
				continue;
			}
			Wallet wallet = wallets.get(value);
			if (wallet != null) {
				return wallet;
			}
			for (Wallet w : wallets.values()) {
				if (value.equals(w.memberId) || value.equals(w.shopId)) {
					return w;
				}
			}
		}
		return null;
	}


	private Object withdraw(Wallet wallet, ShopBackend.Request r) {
		if (wallet == null) {
			return noWallet();
		}
		synchronized (wallet) {
			Map<String, Object> card = cardOf(wallet, r.get("cardNo"));
			if (card == null) {
				return map("RESULT", "error", "DATA", map("cardNo", "银行卡不存在"));
			}
			BigDecimal money;
			try {
				money = new BigDecimal(r.get("money"));
			} catch (RuntimeException e) {
				return map("RESULT", "error", "DATA", map("cardNo", "提现金额格式不正确"));
			}
			String now = now();
			String month = now.substring(0, 7);
			if (wallet.pending()) {
				return ok(map("MSG", "您的提现申请正在受理中"));
			}
			if (wallet.withdrawalsBetween(month + "-01 00:00:00", month + "-31 23:59:59", true) >= withdrawTotal) {
				return ok(map("MSG", "本月已达提现次数上限"));
			}
			if (money.compareTo(lowerLimit) < 0 || money.compareTo(upperLimit) > 0) {
				return ok(map("MSG", "提现金额须在" + lowerLimit + "-" + upperLimit + "元之间"));
			}
			if (money.compareTo(wallet.balance) > 0) {
				return ok(map("MSG", "余额不足"));
			}
			wallet.balance = wallet.balance.subtract(money);
			String id = backend.newId();
			wallet.withdrawals.add(map("id", id, "money", money.toPlainString(), "cardNo", card.get("cardNum"), "time", now,
					"settled", false));
			return ok(map("CHECK", id, "MSG", "提现申请成功"));
		}
	}

	private Map<String, Object> bind(Wallet wallet, Map<String, Object> bank, String cardNo) {
		Map<String, Object> card = map("id", backend.newId(), "bankName", bank.get("bankName"), "cardNum", cardNo,
				"picUrl", bank.get("picUrl"), "bankId", bank.get("id"));
		synchronized (wallet.cards) {
			wallet.cards.add(card);
		}
		return card;
	}

	private Map<String, Object> cardOf(Wallet wallet, String cardNo) {
		synchronized (wallet.cards) {
			for (Map<String, Object> card : wallet.cards) {
				if (card.get("cardNum").equals(cardNo)) {
					return card;
				}
			}
		}
		return null;
	}

	private Map<String, Object> bank(String id) {
		for (Map<String, Object> bank : banks) {
			if (bank.get("id").equals(id)) {
				return bank;
			}
		}
		return null;
	}

	private Object sendCode(String purpose, String phone) {
		if (phone == null || backend.accounts.get(phone) == null) {
			return map("result", "SendFalse");
		}
		if (smsCount.merge(phone, 1, Integer::sum) > AccountPaths.MAX_SMS_PER_DAY) {
			return map("result", "OverMaxLimited");
		}
		codes.put(purpose + phone, backend.sendSms(phone));
		codeSentAt.put(purpose + phone, System.currentTimeMillis());
		return map("result", "SendTrue");
	}

	/** "true", "false", or "invalid" when no code was sent for this purpose or it has expired. */
	private String checkCode(String purpose, String phone, String code) {
		Long sentAt = codeSentAt.get(purpose + phone);
		if (sentAt == null || System.currentTimeMillis() - sentAt > AccountPaths.CODE_LIFETIME_MS) {
			return "invalid";
		}
		return String.valueOf(codes.get(purpose + phone).equals(code));
	}

	private static String now() {
		return new SimpleDateFormat(TIME).format(new Date());
	}

	private static Map<String, Object> ok(Object data) {
		return map("RESULT", "success", "DATA", data);
	}

	private static Map<String, Object> noWallet() {
		return map("RESULT", "fail", "DATA", map("MSG", "钱包账户不存在"));
	}
}
