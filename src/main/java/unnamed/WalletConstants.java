/*
 * Holds storage keys, the wallet page URL and transaction type codes. Two lookups turn numeric
 * type and status codes into Chinese labels.
 */
package unnamed;

import com.renlarel.shop.app.AppContext;

public class WalletConstants {

	public static final String FIRST_LOGIN_KEY="fristLogin";
	
	public static final String LIST_CART_KEY = "list_cart";
	public static final String FLAG_KEY = "flag";
	public static final String TRANSACTION_CODE = "100001";

	public static final String MY_BANK_ID_KEY = "myBankId";
	/**
	 * Not final, and built when the class first loads from the host returned by
	 * AppContext.getHostHtmlIp().
	 */
	public static String WALLET_URL = AppContext.getHostHtmlIp() + "demoappshop/forapp/wallet.jsp";
	
	public static final String WECHAT_FLAG_KEY="wechatflag";
	
	public static final String SELECT_BANK_MODEL_KEY = "selectBankModel";
	/**
	 * 图片分类
	 * <p>0 商品正面图
	 * <p>1 商品背面图
	 * <p>2 商品条码图
	 *
	 */
	public enum ProductImageType{
		PRODUCTFRONTIMAGE,PRODUCTBEHINDIMAGE,PRODUCTBARCODEIMAGE
	}
	public static final String INTENT_TAB_TYPE_KEY = "Intent_tab_type";
	public static final int TYPE_DEFAULT = 0;
	// 付款
	public static final int TYPE_PAYMENT = 1;
	// 提现
	public static final int TYPE_WITHDRAW = 2;
	// 转账
	public static final int TYPE_TRANSFER = 3;
	// 充值
	public static final int TYPE_RECHARGE = 4;
	public static final int TYPE_OTHER = 5;


    public static final String INQUIRY_COUNT_KEY="inquirycount";

	public static final String FROM_ORDER_CONFIRM_KEY = "fromOrderConfirmToInquiryDetail";

	public static final String BALANCE_STRING_KEY = "balanceString";
	
	public static String getPaymentTypeName(int paymentType) {
		String paymentTypeName = "";
		// Codes 1 to 4 each get a label. Any other value, including TYPE_DEFAULT (0) and
		// TYPE_OTHER (5), yields an empty string.
		switch (paymentType) {
		case WalletConstants.TYPE_TRANSFER:
			paymentTypeName = "转账";
			break;
		case WalletConstants.TYPE_WITHDRAW:
			paymentTypeName = "提现";
			break;
		case WalletConstants.TYPE_PAYMENT:
			paymentTypeName = "付款";
			break;
		case WalletConstants.TYPE_RECHARGE:
			paymentTypeName = "充值";
			break;
		default:
			break;
		}
		return paymentTypeName;
	}

	public static String getTransactionStatusText(int status) {
		String statusStr = "";
		// Status 1 means success, 2 processing and 3 failure. Any other value gives an empty
		// string.
		switch (status) {
		case 1:
			statusStr = "交易成功";
			break;
		case 2:
			statusStr = "处理中";
			break;
		case 3:
			statusStr = "交易失败";
			break;
		default:
			break;
		}
		return statusStr;
	}
}
