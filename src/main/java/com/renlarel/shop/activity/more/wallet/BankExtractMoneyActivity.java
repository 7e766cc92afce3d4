/*
 * Lets the signed-in member withdraw wallet balance to one of their bank cards. onCreate takes the
 * per-withdrawal limits and monthly count from the intent and queries limits only when either
 * limit is still -1, while onResume requests the balance on every resume. Response handlers in
 * other classes write limits, balance and the card list back through the static accessors and use
 * the static entry points to load cards, refresh the selected card, check the pay password and
 * submit. Submitting validates amount and remark, then opens the password dialog.
 */
package com.renlarel.shop.activity.more.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.activity.more.wallet.bank.AddOneBankActivity;
import com.renlarel.shop.ahibernate.model.MyBankCarkModel;
import com.renlarel.shop.view.ClearEditText;
import com.renlarel.shop.view.ConfirmDialog;
import com.renlarel.shop.view.RemindDialog;
import com.renlarel.shop.view.password.InputPasswordDialog;

import java.util.ArrayList;

import unnamed.AmountTextWatcher;
import unnamed.BankBalanceResponseHandler;
import unnamed.BankCardBindHandler;
import unnamed.BankCardListResponseHandler;
import unnamed.BankExtractCancelListener;
import unnamed.BankExtractCloseListener;
import unnamed.BankExtractExitListener;
import unnamed.BankInfoPrefs;
import unnamed.DateUtil;
import unnamed.ImageLoader;
import unnamed.NetworkUtils;
import unnamed.PayPasswordDialogListener2;
import unnamed.PayPasswordVerifyHandler;
import unnamed.ShopApi;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserStorage;
import unnamed.WithdrawLimitHandler;

public class BankExtractMoneyActivity extends BaseActivity {
	private LinearLayout selectBankLayout;
	private ImageView bankIcon;
	private TextView bankNameView;
	private TextView bankTypeView;
	private TextView bankCardView;
	private ClearEditText moneyInput;
	private EditText remarksInput;
	private TextView mayTransferView;
	private TextView messageView;
	private Button confirmButton;
	private String accountId;
	private String bankName;
	private String bankId;
	private String cardNum;
	/**
	 * Compared against the typed amount on submit, so a value of 0.0 rejects every positive amount
	 * until the balance response arrives.
	 */
	private Double availableMoney = 0.0;// 会员可用余额
	/**
	 * -1 means not yet known; onCreate uses that value to decide whether to query the limits.
	 */
	private double upperLimit = -1;// 单笔提现金额最高限额
	private double lowerLimit = -1;// 单笔提现金额最低限额
	private String monthlyLimitCount;// 每月提现次数

	/**
	 * Replaced wholesale through setBankCards; refreshSelectedBank reads it by index and expects
	 * at least one entry.
	 */
	private ArrayList<MyBankCarkModel> bankCards = new ArrayList<MyBankCarkModel>();

	/**
	 * Public, and set from the amount box on each submit, so objects holding the activity can read
	 * the amount being withdrawn.
	 */
	public String money;
	public InputPasswordDialog passwordDialog;

	// 供回调类访问的方法
	public static double getLowerLimit(BankExtractMoneyActivity activity) {
		return activity.lowerLimit;
	}

	/**
	 * Each setter stores the value on the given activity and returns that same value.
	 */
	public static double setUpperLimit(BankExtractMoneyActivity activity, double upperLimit) {
		activity.upperLimit = upperLimit;
		return upperLimit;
	}

	public static Double setAvailableMoney(BankExtractMoneyActivity activity, Double availableMoney) {
		activity.availableMoney = availableMoney;
		return availableMoney;
	}

	public static String setMonthlyLimitCount(BankExtractMoneyActivity activity, String monthlyLimitCount) {
		activity.monthlyLimitCount = monthlyLimitCount;
		return monthlyLimitCount;
	}

	public static ArrayList setBankCards(BankExtractMoneyActivity activity, ArrayList bankCards) {
		activity.bankCards = bankCards;
		return bankCards;
	}

	public static void startWithdraw(BankExtractMoneyActivity activity, String smsTicket, String password) {
		activity.submitWithdraw(smsTicket, password);
	}

	public static double setLowerLimit(BankExtractMoneyActivity activity, double lowerLimit) {
		activity.lowerLimit = lowerLimit;
		return lowerLimit;
	}

	public static ClearEditText getMoneyInput(BankExtractMoneyActivity activity) {
		return activity.moneyInput;
	}

	public static void requestTransferLimit(BankExtractMoneyActivity activity, String money) {
		activity.loadTransferLimit(money);
	}

	public static double getUpperLimit(BankExtractMoneyActivity activity) {
		return activity.upperLimit;
	}

	public static String getMonthlyLimitCount(BankExtractMoneyActivity activity) {
		return activity.monthlyLimitCount;
	}

	public static TextView getMessageView(BankExtractMoneyActivity activity) {
		return activity.messageView;
	}

	public static void requestBankCards(BankExtractMoneyActivity activity) {
		activity.loadBankCards();
	}

	public static TextView getBankNameView(BankExtractMoneyActivity activity) {
		return activity.bankNameView;
	}

	public static ArrayList getBankCards(BankExtractMoneyActivity activity) {
		return activity.bankCards;
	}

	public static void updateSelectedBank(BankExtractMoneyActivity activity) {
		activity.refreshSelectedBank();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_transfer);
		accountId = UserStorage.getMemberId(context);
		setHeadTitle("提现到银行卡");
		initViews();
		// 获取intent中的单笔提现限额信息
		Intent intent = getIntent();
		if (intent != null) {
			// Both limits default to -1 when the extra is absent, which sends control into the
			// fallback query below.
			monthlyLimitCount = intent.getStringExtra("WithdrawTotal");// 每月提现次数
			upperLimit = intent.getDoubleExtra("upperLimit", -1);// 单笔提现金额最高限额
			lowerLimit = intent.getDoubleExtra("lowerLimit", -1);// 单笔提现金额最低限额
			moneyInput.setHint("每笔最低" + StringUtils.formatDecimal(lowerLimit) + "元");
			// Built even when the extras were missing, so the hint and message can show -1 and a
			// null count until other code overwrites messageView.
			messageView.setText("保证安全，每次提现金额不超过" + getResources().getString(R.string.money_character) + StringUtils.formatDecimal(upperLimit) + "，每月可转出" + monthlyLimitCount + "次。");
		}
		// 没有传递过来当前提现相关信息
		if (upperLimit == -1 || lowerLimit == -1) {
			// 查询提现记录
			loadTodayRecords();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 提现规则
		loadTransferRules();
	}

	private void loadTodayRecords() {
		// 开始时间 0点0分0秒
		String start = DateUtil.getStartDate() + " 00:00:00";
		// 结束时间 23点59分59秒
		String end = DateUtil.getEndDate() + " 23:59:59";
		ShopApi.getWithdrawLimit(new WithdrawLimitHandler(this, context, true), UserStorage.getAccountCard(context), UserStorage.getShopId(context), start, end);

	}

	/**
	 * 加载提现上限规则
	 */
	private void loadTransferRules() {
		ShopApi.getBalance(new BankBalanceResponseHandler(this, context, true), UserStorage.getMemberId(context), UserStorage.getShopId(context), UserStorage.getAccountCard(context));
	}

	private void initViews() {
		selectBankLayout = (LinearLayout) findViewById(R.id.ll_select_bank);
		bankIcon = (ImageView) findViewById(R.id.iv_bank_icon);
		messageView = (TextView) findViewById(R.id.tv_message);// 提现限额提示
		bankNameView = (TextView) findViewById(R.id.tv_bank_name);
		bankTypeView = (TextView) findViewById(R.id.tv_bank_type);
		bankCardView = (TextView) findViewById(R.id.tv_bank_card);
		moneyInput = (ClearEditText) findViewById(R.id.et_transfer_money);
		mayTransferView = (TextView) findViewById(R.id.tv_may_transfer_money);
		remarksInput = (EditText) findViewById(R.id.et_remarks);
		confirmButton = (Button) findViewById(R.id.bt_confirm_submit);

		selectBankLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		// The watcher gets the activity and can reach the amount box through getMoneyInput.
		moneyInput.addTextChangedListener(new AmountTextWatcher(this));

	}

	@Override
	public void onBackPressed() {
		exitWithConfirm();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			exitWithConfirm();
			break;
		case R.id.ll_select_bank:

			// Opens the card screen without waiting for a result; any new card reaches this screen
			// only through later requests.
			Intent intent = new Intent(context, AddOneBankActivity.class);
			startActivity(intent);

			break;
		case R.id.bt_confirm_submit:
			money = moneyInput.getText().toString().trim();
			String remarks = remarksInput.getText().toString().trim();
			if (TextUtils.isEmpty(money)) {
				ToastUtil.show(context, "金额不能为空");
				return;
			}
			// 判断金额是否在限额和可用余额范围内
			if (!TextUtils.isEmpty(money)) {
				// Example: upper 5000, lower 10, balance 300: 400 fails as above the balance, 5
				// fails as below the minimum, and 200 passes.
				double is = Double.valueOf(money);
				if (is > upperLimit || is < lowerLimit || is > availableMoney) {
					ToastUtil.show(context, "请输入正确的金额");
					return;
				}
			}
			// 判断备注数字数有没有超过50个字
			if (remarks.length() > 50) {
				ToastUtil.show(context, "备注信息不得多于50字");
				return;
			}
			//显示输入密码弹出框
			showPasswordDialog();
			break;
		}
	}

	private void showPasswordDialog() {
		passwordDialog = new InputPasswordDialog(context);
		passwordDialog.setTitle("请输入当前支付密码");
		passwordDialog.setButtonNo("取消");
		passwordDialog.setButtonYes("确认");
		passwordDialog.setDialogOnClickListener(new PayPasswordDialogListener2(this));
		passwordDialog.show();
	}

	/**
	 * Returns true only when the trimmed length is strictly below length: "  ab " with 3 gives
	 * "ab", 2 < 3, so true; "abc" with 3 gives false.
	 */
	public boolean isShorterThan(String str, int length) {
		String tempStr = str.toString().trim();
		int len = tempStr.length();
		if (len < length) {
			return true;
		}
		return false;
	}
	private void loadTransferLimit(String money) {
		// With no connection nothing is sent and nothing is shown.
		if (NetworkUtils.isConnected(context)) {
			ShopApi.validateWalletPassword(new PayPasswordVerifyHandler(this, context, true), UserStorage.getAccountCard(context), UserStorage.getShopId(context), money, "1");
		}
	}

	/**
	 * 我的银行卡列表
	 * 
	 */
	private void loadBankCards() {
		ShopApi.getBankCard(new BankCardListResponseHandler(this, context, true), UserStorage.getShopId(context), UserStorage.getAccountCard(context));
	}

	/**
	 * 更新显示当前选择银行
	 */
	private void refreshSelectedBank() {
		// Index of the last card: with 3 cards this is 2, so the third card is the default.
		int size = bankCards.size() - 1;

		ImageLoader imageLoader = new ImageLoader(context);
		String memberId = UserStorage.getMemberId(context);
		// Stores one saved card id per member id; an empty result means no card has been saved for
		// this member.
		String showLayout = BankInfoPrefs.getString(context, memberId, "");
		// 已用过提款功能下的是否显示，然后初始化默认显示最后一条的储蓄卡信息
		if (!TextUtils.isEmpty(showLayout)) {
			// The loop does not stop at a match, so if several cards shared the saved id the last
			// one would be shown.
			for (int i = 0; i < bankCards.size(); i++) {
				if (showLayout.equals(bankCards.get(i).getId())) {
					MyBankCarkModel info = bankCards.get(i);
					bankName = info.getBankName();
					cardNum = info.getCardNum();
					imageLoader.displayImage(info.getPicUrl(), bankIcon);
					bankId = info.getBankId();
					bankNameView.setText(bankName);
					bankTypeView.setText("储蓄卡");
					bankCardView.setText("***" + StringUtils.getLastFour(cardNum));
				}
			}
			// Covers the case where the saved id matches no card in the list; the last card is
			// shown and its id saved in place of the old one.
			if (TextUtils.isEmpty(bankId) || TextUtils.isEmpty(bankNameView.getText().toString().trim())) {
				// SP里保存的id查不到相关的银行信息时走这里
				imageLoader.displayImage(bankCards.get(size).getPicUrl(), bankIcon);
				bankName = bankCards.get(size).getBankName();
				bankId = bankCards.get(size).getBankId();
				bankNameView.setText(bankName);
				cardNum = bankCards.get(size).getCardNum();
				bankTypeView.setText("储蓄卡");
				bankCardView.setText("***" + StringUtils.getLastFour(cardNum));
				// 保存默认的银行，最后一条
				BankInfoPrefs.putString(context, UserStorage.getMemberId(context), bankCards.get(size).getId());
			}
		} else {
			imageLoader.displayImage(bankCards.get(size).getPicUrl(), bankIcon);
			bankId = bankCards.get(size).getBankId();
			bankName = bankCards.get(size).getBankName();
			bankNameView.setText(bankName);
			cardNum = bankCards.get(size).getCardNum();
			bankTypeView.setText("储蓄卡");
			bankCardView.setText("***" + StringUtils.getLastFour(cardNum));
			// 保存默认的银行，最后一条
			BankInfoPrefs.putString(context, UserStorage.getMemberId(context), bankCards.get(size).getId());
		}
		// When the balance is below the minimum, the minimum is shown instead of the balance.
		if (availableMoney < lowerLimit) {
			mayTransferView.setText(getResources().getString(R.string.money_character) + StringUtils.formatDecimal(lowerLimit));
		} else {
			mayTransferView.setText(getResources().getString(R.string.money_character) + StringUtils.formatDecimal(availableMoney));
		}
	}

	/**
	 * 提现服务
	 */
	private void submitWithdraw(String smsTicket, String password) {

		// cardNum and bankId are those last set by refreshSelectedBank; the SMS ticket and
		// password come from the caller.
		ShopApi.withdraw(new BankCardBindHandler(this, context, true), UserStorage.getAccountCard(context), UserStorage.getShopId(context), smsTicket, password, cardNum, bankId);

	}

	/**
	 * Shows the success notice; the close and cancel listeners both receive this activity.
	 */
	public void initHeadViews() {
		ConfirmDialog dialog = new ConfirmDialog(context, R.style.dialog2, new BankExtractCloseListener(this));
		dialog.setPrompt("提现申请成功，预计1-2个工作日到账");
		dialog.setButtonYes("知道了");
		dialog.setButtonTextColor(this.getResources().getColor(R.color.blue_deep));
		dialog.setTitle("");
		dialog.setOnCancelListener(new BankExtractCancelListener(this));
		dialog.show();
	}

	/**
	 * Back key and header back both come here, so an untouched form closes at once while any typed
	 * amount or remark asks first.
	 */
	private void exitWithConfirm() {
		String money = moneyInput.getText().toString().trim();
		String remarks = remarksInput.getText().toString().trim();
		if (TextUtils.isEmpty(money) && TextUtils.isEmpty(remarks)) {
			finish();
		}else {
			final RemindDialog exitDialog = new RemindDialog(context);
			exitDialog.setContent("您确定要放弃保存吗?");
			exitDialog.setButtonNo("取消");
			exitDialog.setButtonYes("确定");
			exitDialog.setDialogOnClickListener(new BankExtractExitListener(this, exitDialog));
			exitDialog.show();
		}
	}

}
