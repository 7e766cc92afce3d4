/*
 * Collects an email address, opens a shop wallet account with it, then walks the user through SMS
 * code checks and pay-password entry in a chain of dialogs. onCreate finds the views, forces the
 * soft keyboard open and seeds the message handler with an empty-text code. A TextWatcher then
 * posts message codes as the input changes. Network handlers and dialog listeners defined
 * elsewhere reach back into the activity through the public static bridge methods to read fields
 * or start the next step. payPassword is the shared state between password dialogs: empty selects
 * the first-entry title, and a stored value selects the re-entry title.
 */
package com.renlarel.shop.activity.more;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.ahibernate.model.ShopModel;
import com.renlarel.shop.ahibernate.model.UserModel;
import com.renlarel.shop.view.ClearEditText;
import com.renlarel.shop.view.InPutCodeDialog;
import com.renlarel.shop.view.RemindDialog;
import com.renlarel.shop.view.password.InputPasswordDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kobjects.base64.Base64;

import unnamed.ExitDialogListener2;
import unnamed.FocusChangeListener;
import unnamed.NetworkUtils;
import unnamed.OpenBoxMessageHandler;
import unnamed.OpenBoxSendCodeHandler;
import unnamed.OpenBoxVerifyHandler;
import unnamed.OpenBoxVerifyListener;
import unnamed.OpenWalletConfirmListener;
import unnamed.OpenWalletHandler;
import unnamed.PasswordInputListener;
import unnamed.SetPayPasswordHandler;
import unnamed.ShareKeyClickListener;
import unnamed.ShopApi;
import unnamed.ShopStorage;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserStorage;

/**
 * Handles the activity's own clicks and passes every click to the base class first.
 */
public class OpenShopMoneyBoxActivity extends BaseActivity implements
		View.OnClickListener {

	private InputMethodManager inputMethodManager;
	private LinearLayout openShopLayout;
	private ClearEditText emailInput;
	private Button openButton;
	private PopupWindow suggestPopup;
	private SuggestAdapter suggestAdapter;
	/**
	 * Each entry is a single-key map under "share_key". initEmailSuffixes fills it and
	 * SuggestAdapter reads it for both count and row text.
	 */
	public List<Map<String, String>> emailSuffixes; 
	private LayoutInflater inflater;
	ListView suggestListView = null;
	private final String userKey = "sample_user";
	private UserModel userModel;
	private String userPhone;
	// 存放商店信息
	private ShopModel shopModel;
	private String payPassword;

	/**
	 * Message codes posted to handler: text non-empty, text empty, text ending in '@', and text
	 * not ending in '@'.
	 */
	private final int msgTextNotEmpty = 1114112;
	private final int msgTextEmpty = 1179648;
	private final int msgEndsWithAt = 1245184;
	private final int msgNotEndsWithAt = 1310720;

	/**
	 * Built at field initialisation, so it already exists when onCreate posts its first message.
	 */
	private Handler handler = new OpenBoxMessageHandler(this);

	/**
	 * Static bridges so the dialog, handler and listener classes can reach this activity's
	 * private members.
	 */
	public static InPutCodeDialog getCodeDialog(OpenShopMoneyBoxActivity activity) {
		return activity.codeDialog;
	}

	public static ClearEditText getEmailInput(OpenShopMoneyBoxActivity activity) {
		return activity.emailInput;
	}

	public static Button getOpenButton(OpenShopMoneyBoxActivity activity) {
		return activity.openButton;
	}

	public static String getPayPassword(OpenShopMoneyBoxActivity activity) {
		return activity.payPassword;
	}

	/**
	 * Stores the value on the activity and returns that same value.
	 */
	public static String setPayPassword(OpenShopMoneyBoxActivity activity, String payPassword) {
		activity.payPassword = payPassword;
		return payPassword;
	}

	public static UserModel getUserModel(OpenShopMoneyBoxActivity activity) {
		return activity.userModel;
	}

	public static void triggerCheckUserPhone(OpenShopMoneyBoxActivity activity) {
		activity.checkUserPhone();
	}

	public static void triggerCodeDialog(OpenShopMoneyBoxActivity activity) {
		activity.showCodeDialog();
	}

	public static void triggerPasswordDialog(OpenShopMoneyBoxActivity activity) {
		activity.showPasswordDialog();
	}

	public static void triggerSetPasswordReminder(OpenShopMoneyBoxActivity activity) {
		activity.showSetPasswordReminder();
	}

	public static void triggerSuggestPopup(OpenShopMoneyBoxActivity activity) {
		activity.showSuggestPopup();
	}

	/**
	 * The password argument becomes requestVerifyCode's email parameter, so it is the value that
	 * gets Base64-encoded and sent to setWalletPassword.
	 */
	public static void triggerRequestCode(OpenShopMoneyBoxActivity activity, String password) {
		activity.requestVerifyCode(password);
	}

	public static void verifyAccount(OpenShopMoneyBoxActivity activity, String userPhone, String code) {
		activity.verifyAccount(userPhone, code);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeadTitle("开通店铺钱箱");
		setContentView(R.layout.activity_openshop_moneybox);
		initViews();
		initEmailSuffixes();
		inflater = LayoutInflater.from(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// If the input method is not active, it is toggled once with HIDE_NOT_ALWAYS. The
		// SHOW_FORCED toggle below then runs in every case.
		if (!inputMethodManager.isActive()) {
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		// The watcher only fires on changes, so an input that starts blank would otherwise never
		// report its empty state to the handler.
		if (emailInput.getText().toString().trim().equals("")) {
			Message message = handler.obtainMessage();
			message.what = msgTextEmpty;
			handler.sendMessage(message);
		}
	}

	private void initViews() {
		openShopLayout = (LinearLayout) findViewById(R.id.ll_openshop);
		emailInput = (ClearEditText) findViewById(R.id.input_email);
		openButton = (Button) findViewById(R.id.open_shopMoney_btn);
		emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		emailInput.setOnFocusChangeListener(new FocusChangeListener(this));
		openButton.setOnClickListener(this);
		openShopLayout.setOnClickListener(this);
		emailInput.addTextChangedListener(new EmailTextWatcher());
		// The user record must already be stored. userPhone keeps a copy that
		// showSetPasswordReminder later overwrites with a masked form.
		userModel = UserStorage.getUser(context);
		userPhone = userModel.getUserPhone();
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first. The head_left case here only hides the keyboard.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.head_left:
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(
						emailInput.getWindowToken(), 0);
			}
			break;
		case R.id.open_shopMoney_btn:
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(
						emailInput.getWindowToken(), 0);
			}
			// Trimmed text is checked in order: empty shows one toast, failing isValidEmailStrict
			// shows another, and only a strictly valid address reaches submitEmail.
			String email = emailInput.getText().toString().trim();
			if (!TextUtils.isEmpty(email)) {
				emailInput.setSelection(emailInput.getText().toString().trim().length());
				if (StringUtils.isValidEmailStrict(email)) {
					submitEmail(email);
				} else {
					ToastUtil.showToast(OpenShopMoneyBoxActivity.this, "请输入正确的邮箱地址");
				}
			} else {
				ToastUtil.showToast(OpenShopMoneyBoxActivity.this, "输入邮箱不能为空！");
			}
			break;
		case R.id.ll_openshop:
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(
						emailInput.getWindowToken(), 0);
			}
			break;
		default:
			break;
		}

	}

	private void submitEmail(String email) {
		// The email is passed to OpenWalletHandler so the response handler has the submitted
		// address. The API call sends shop name, shop mobile, email, shop id and member id.
		OpenWalletHandler handler = new OpenWalletHandler(OpenShopMoneyBoxActivity.this, context, true, email);
		shopModel = ShopStorage.getShop(context);
		ShopApi.createWalletAccount(handler, shopModel.getShopName(),
				shopModel.getShopMobile(), email, shopModel.getShopId(), UserStorage.getMemberId(context));
	}

	private void requestVerifyCode(String email) {
		// Without a network nothing is sent and no message is shown.
		if (NetworkUtils.isNetworkAvailable(context)) {
			// The string's bytes, in the platform default charset, are Base64-encoded before
			// sending, together with the stored account card and the flag "1".
			ShopApi.setWalletPassword(new SetPayPasswordHandler(
					OpenShopMoneyBoxActivity.this, context, true),
					UserStorage.getAccountCard(context), Base64.encode(email.getBytes()), "1");
		}
	}

	/**
	 * 提示弹出框
	 */
	private void showSetPasswordReminder() {
		// Masks characters at indices 3 to 6. For example, "13812345678" gives "1234", so the
		// field becomes "138****5678". replace changes every occurrence of that substring. A
		// second call finds "****" at those indices and leaves the value unchanged.
		String startString = userPhone.substring(3, 7);
		userPhone = userPhone.replace(startString, "****");
		String content = "您还没有设置支付密码，系统将发送验证码到" + userPhone + "手机上，是否现在设置？";
		SpannableStringBuilder ssBuilder = new SpannableStringBuilder(content);
		// The colour span covers exactly the masked number inside the message, located by indexOf.
		ssBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_deep)), content.indexOf(userPhone),
				content.indexOf(userPhone) + userPhone.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		RemindDialog dialog = new RemindDialog(context);
		dialog.setContent(ssBuilder);
		dialog.setButtonNo("取消");
		dialog.setButtonYes("设置");
		dialog.setDialogOnClickListener(new OpenWalletConfirmListener(
				OpenShopMoneyBoxActivity.this, dialog));
		dialog.show();
	}

	/**
	 * 发送短信验证码
	 */
	private void checkUserPhone() {
		// Uses the phone from userModel, not the userPhone field, so the API gets the unmasked
		// number even after the reminder has masked the field.
		ShopApi.sendCreateAccountCode(new OpenBoxSendCodeHandler(
				OpenShopMoneyBoxActivity.this, context, true), userModel
				.getUserPhone());
	}

	/**
	 * 弹出输入验证码弹出框
	 */
	private InPutCodeDialog codeDialog;
	/**
	 * A new dialog is built on each call and kept in the field so getCodeDialog can hand it to the
	 * verify listener. Input is capped at 6 characters.
	 */
	private void showCodeDialog() {
		codeDialog = new InPutCodeDialog(context);
		codeDialog.setTitle("输入验证码");
		codeDialog.setButtonNo("取消");
		codeDialog.setButtonYes("确定");
		codeDialog.setContentInputType();
		codeDialog.setContentMaxLen(6);
		codeDialog.setDialogOnClickListener(new OpenBoxVerifyListener(
				OpenShopMoneyBoxActivity.this));
		codeDialog.show();
	}

	/**
	 * 验证短信验证码
	 */
	private void verifyAccount(String userPhone, String code) {
		// The userPhone parameter shadows the field of the same name, so the caller's value is the
		// one sent.
		ShopApi.validateCreateAccountCode(new OpenBoxVerifyHandler(
				OpenShopMoneyBoxActivity.this, context, true), userPhone, code);
	}

	/**
	 * 创建密码弹出框
	 */
	private void showPasswordDialog() {
		InputPasswordDialog dialog = new InputPasswordDialog(context);
		// Null or empty payPassword means the first entry. Once a listener stores a value through
		// setPayPassword, the next dialog asks for the password again.
		if (TextUtils.isEmpty(payPassword)) {
			dialog.setTitle("设置好递支付密码");
		} else {
			dialog.setTitle("再次输入好递支付密码");
		}
		dialog.setButtonNo("取消");
		dialog.setButtonYes("确定");
		dialog.setDialogOnClickListener(new PasswordInputListener(
				OpenShopMoneyBoxActivity.this, dialog));
		dialog.show();
	}

	/**
	 * 显示联想选项
	 */
	private void showSuggestPopup() {
		// The list, adapter and popup are created once on first show. The popup width is read from
		// emailInput at that moment and is not updated afterwards.
		if (suggestPopup == null) {
			suggestListView = new ListView(this);
			suggestListView.setDividerHeight(1);
			suggestListView.setCacheColorHint(0);
			suggestAdapter = new SuggestAdapter();
			suggestPopup = new PopupWindow(suggestListView,
					emailInput.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		}
		suggestListView.setAdapter(suggestAdapter);
		// Keeping the popup non-focusable leaves input focus on the email field while the list is
		// showing.
		suggestPopup.setFocusable(false);
		suggestPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.umeng_socialize_oauth_check_off));
		suggestPopup.setOutsideTouchable(true);
		suggestPopup.showAsDropDown(emailInput, 0, 0);
		// Posts the empty-text code after showing, whatever the field currently holds.
		Message message = handler.obtainMessage();
		message.what = msgTextEmpty;
		handler.sendMessage(message);
	}

	/**
	 * 初始化邮箱后缀数据源
	 */
	private void initEmailSuffixes() {
		// Eight suffixes, shown in the order they are added.
		emailSuffixes = new ArrayList<Map<String, String>>();
		Map<String, String> map0 = new HashMap<String, String>();
		map0.put("share_key", "sina.com");		
		emailSuffixes.add(map0);
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("share_key", "163.com");
		emailSuffixes.add(map1);
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("share_key", "126.com");
		emailSuffixes.add(map2);
		Map<String, String> map3 = new HashMap<String, String>();
		map3.put("share_key", "qq.com");
		emailSuffixes.add(map3);
		Map<String, String> map4 = new HashMap<String, String>();
		map4.put("share_key", "hotmail.com");
		emailSuffixes.add(map4);
		Map<String, String> map5 = new HashMap<String, String>();
		map5.put("share_key", "sina.cn");
		emailSuffixes.add(map5);
		Map<String, String> map6 = new HashMap<String, String>();
		map6.put("share_key", "gmail.com");
		emailSuffixes.add(map6);
		Map<String, String> map7 = new HashMap<String, String>();
		map7.put("share_key", "sohu.com");
		emailSuffixes.add(map7);
	}

	/**
	 * 联想选项Adapter
	 */
	public class SuggestAdapter extends BaseAdapter {

		/**
		 * Exposes the outer activity, so ShareKeyClickListener, which receives only the adapter,
		 * can reach it.
		 */
		public final OpenShopMoneyBoxActivity activity = OpenShopMoneyBoxActivity.this;

		SuggestAdapter() {
		}

		@Override
		public int getCount() {
			// A null or empty list yields 0 rows.
			if (emailSuffixes != null && emailSuffixes.size() > 0) {
				return emailSuffixes.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return emailSuffixes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = convertView;
			// A holder is created only when a row is inflated. Recycled rows reuse the holder
			// stored in their tag.
			if (view == null) {
				SuggestItemHolder holder = new SuggestItemHolder();
				view = inflater.inflate(R.layout.activity_open_shop_box_mordle1,
						null);
				holder.itemText = (TextView) view.findViewById(R.id.op_tv_list_item);
				view.setTag(holder);
			}
			SuggestItemHolder holder = (SuggestItemHolder) view.getTag();
			holder.itemText.setText(emailSuffixes.get(position).get("share_key"));
			// The listener is replaced on every bind because a recycled row may now show a
			// different position.
			view.setOnClickListener(new ShareKeyClickListener(this, position));
			return view;
		}
	}

	class SuggestItemHolder {
		TextView itemText;
	}

	/**
	 * 监听邮箱输入变化
	 */
	class EmailTextWatcher implements TextWatcher {

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Every change posts two messages, one for empty or non-empty and one for the '@'
			// ending. Typing "abc@" posts non-empty, then ends-with-at.
			if (s.toString().length() > 0) {
				Message message = handler.obtainMessage();
				message.what = msgTextNotEmpty;
				handler.sendMessage(message);
			} else {
				Message message = handler.obtainMessage();
				message.what = msgTextEmpty;
				handler.sendMessage(message);
			}
			if (s.toString().endsWith("@")) {
				Message message = handler.obtainMessage();
				message.what = msgEndsWithAt;
				handler.sendMessage(message);
			} else {
				Message message = handler.obtainMessage();
				message.what = msgNotEndsWithAt;
				handler.sendMessage(message);
			}
		}

		public void afterTextChanged(Editable s) {
			
			String str=s.toString();
			// Empty text returns at once, skipping both the first-character and suffix checks.
			if (s.length() == 0) {
				return;
			}else{
				String str1=str.substring(0, 1);//截取第一个字符串
				// For example, "#abc" becomes "abc" and the cursor moves to the end.
				if(!StringUtils.isAlphanumericSpace(str1)){
					
					// When the first character fails the check, it is removed. setText re-enters
					// this watcher with the shortened text, so the check runs again on it.
					str=str.substring(1);
					emailInput.setText(str);
					emailInput.setSelection(emailInput.getText().toString().length());
				}
			}
			
			// This block runs after any first-character removal, but s is still the Editable
			// passed to this call.
			if (s.toString().endsWith(".com") || s.toString().endsWith(".cn")) {// 邮箱以.com或.cn结尾
				if (emailInput.getSelectionStart() == s.toString().length()) {// 光标在最后
					emailInput.setSelection(s.length());
				}
			}
		}
	}

	/**
	 * onBackPressed：回退按键，输入不为空时点击提示
	 */
	@Override
	public void onBackPressed() {
		// Trimmed empty input closes at once. Any other text shows a confirmation dialog handled
		// by ExitDialogListener2.
		String text = emailInput.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			finish();
		} else {
			RemindDialog dialog = new RemindDialog(context);
			dialog.setContent("您确定要放弃保存吗？");
			dialog.setButtonNo("取消");
			dialog.setButtonYes("确定");
			dialog.setDialogOnClickListener(new ExitDialogListener2(this,
					dialog));
			dialog.show();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 关闭联想选项弹出框
	 */
	public void initHeadViews() {
		// Does nothing if the popup was never built or is not showing.
		if (suggestPopup != null && suggestPopup.isShowing()) {
			suggestPopup.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hides the keyboard using the email field's window token.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
		}
	}
}
