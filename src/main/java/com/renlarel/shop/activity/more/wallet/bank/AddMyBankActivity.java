/*
 * Collects a bank, card number, holder name, ID number and phone number and submits them through
 * ShopApi.addBankCardWithId. The bank comes back from SelectBlankTypicActivity through
 * onActivityResult and is kept in selectedBank. Its name fills bankNameView, and its id is sent on
 * submit. While the card number is typed, BankCardWatcher regroups it into blocks of four and
 * moves the cursor back to the edit, using lastFormattedText both to locate the change and to skip
 * the change caused by its own setText. The card, holder-name and button-state watchers re-check
 * the five fields on each edit to enable or disable the add button, and onClick validates every
 * field in turn before submitting.
 */
package com.renlarel.shop.activity.more.wallet.bank;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.ahibernate.model.SelectBankModel;
import com.renlarel.shop.view.ClearEditText;

import unnamed.AddBankResponseHandler;
import unnamed.StringUtils;
import unnamed.ShopApi;
import unnamed.ToastUtil;
import unnamed.UserStorage;

public class AddMyBankActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * 银行选择
	 */
	private RelativeLayout bankSelectLayout;

	/**
	 * 银行卡号
	 */
	private ClearEditText bankCardInput;

	private String userKey;

	/**
	 * 持卡人姓名
	 */
	private ClearEditText holderNameInput;

	private SelectBankModel selectedBank;

	/**
	 * 开户行名称 /银行名称
	 */
	private TextView bankNameView;

	/**
	 * 身份证号
	 */
	private ClearEditText idCardInput;

	private ClearEditText phoneInput;

	private Button addButton;

	private String pendingText = "";

	/**
	 * Text most recently written into the card field by BankCardWatcher, null before the first
	 * edit. findChangeIndex compares against it, and onTextChanged uses it to recognise the echo
	 * of its own setText.
	 */
	public String lastFormattedText;

	/**
	 * Taken from the "flag" intent extra in onCreate, 0 when the extra is absent.
	 */
	private int launchFlag = 0;

	/**
	 * Static accessor that lets code outside this class read the flag this instance was started
	 * with.
	 */
	public static int getLaunchFlag(AddMyBankActivity activity) {
		return activity.launchFlag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=this.getIntent();
		if(intent!=null) {
			launchFlag =intent.getIntExtra("flag", 0);
		}
		
		userKey = UserStorage.getMemberId(context);
		setHeadTitle("\u6211\u7684\u94f6\u884c\u5361");
		setContentView(R.layout.activity_addmybank);
		initHeadViews();
	}
	
	private void initHeadViews() {
		
		bankSelectLayout = (RelativeLayout) findViewById(R.id.choseMyBlankId);
		bankNameView = (TextView) findViewById(R.id.tv_Mygetbankcard);
		bankCardInput = (ClearEditText) findViewById(R.id.et_mybankCard);
		bankCardInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		holderNameInput = (ClearEditText) findViewById(R.id.et_myBankOfName);
		idCardInput = (ClearEditText) findViewById(R.id.et_myIdCardNumber);
		phoneInput = (ClearEditText) findViewById(R.id.et_tv_mytel);
		phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);

		addButton = (Button) findViewById(R.id.add_bank_btn);
		addButton.setOnClickListener(this);

		bankSelectLayout.setOnClickListener(this);
		
		// Regroups the digits into blocks of four on every change and then updates the add button;
		// see BankCardWatcher.
		bankCardInput.addTextChangedListener(new BankCardWatcher());

		holderNameInput.addTextChangedListener(new HolderNameWatcher());
		idCardInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		idCardInput.addTextChangedListener(new ButtonStateWatcher());
		phoneInput.addTextChangedListener(new ButtonStateWatcher());
		bankNameView.addTextChangedListener(new ButtonStateWatcher());
		// The watchers react only to later edits, so the button's starting state is set here from
		// the current contents. Any of the five fields that is blank after trimming disables it.
		if(!phoneInput.getText().toString().trim().equals("")&&!idCardInput.getText().toString().trim().equals("")&&!holderNameInput.getText().toString().trim().equals("")&&!bankCardInput.getText().toString().trim().equals("")&&!bankNameView.getText().toString().trim().equals("")){
			addButton.setEnabled(true);
		}else{
			addButton.setEnabled(false);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request code 4 matches the bank picker started in onClick. The result code is not
		// checked, so any returned intent with extras replaces the selection.
		if(requestCode == 4 && data != null){
			Bundle bundle = data.getExtras();
			if(bundle != null){
				// The picker returns the chosen bank as a Serializable extra. Its id is needed
				// later by submitBankInfo, and setting its name on the label also fires that
				// label's ButtonStateWatcher.
				selectedBank = (SelectBankModel) bundle.getSerializable("selectBankModel");
				bankNameView.setText(selectedBank.getBankName());
			}
		}
	}



	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.choseMyBlankId:
			//选择银行
			Intent intent2 =new Intent (context,SelectBlankTypicActivity.class);			
			startActivityForResult(intent2, 4);
			break;
		case R.id.add_bank_btn:
			if(isFormFilled()){
				addButton.setClickable(true);
			}else{
				addButton.setClickable(false);
			}
			
			// The checks below stop at the first failure with a toast and return, so submission
			// happens only when all pass, in this order: bank, card number, holder name, ID
			// number, phone.
			String bankName = bankNameView.getText().toString().trim();
			if(TextUtils.isEmpty(bankName)){
				ToastUtil.showToast(context, "\u94f6\u884c\u4e0d\u80fd\u4e3a\u7a7a");
				return;
			}
			
			String accountNumber = bankCardInput.getText().toString().trim();
			if(TextUtils.isEmpty(accountNumber)){
				ToastUtil.showToast(context, "\u94f6\u884c\u5361\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
				return;
			}
			// The field shows grouped text such as "1234 5678 9012 3456", so spaces are stripped
			// before counting. That example has 16 digits and passes, while 17 or 18 digits fail
			// the length check below.
			accountNumber = accountNumber.replaceAll(" ", "");
			int length = accountNumber.length();
			if(length == 16 || length == 19){
				
			}else{
				ToastUtil.showToast(context, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u94f6\u884c\u5361\u53f7");
				return;
			}
			
			if(!StringUtils.isDigitsIgnoreSpaces(accountNumber)){
				ToastUtil.showToast(context, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u94f6\u884c\u5361\u53f7");
				return;
			}
			
			String holderName = holderNameInput.getText().toString().trim();
			if(TextUtils.isEmpty(holderName)){
				ToastUtil.showToast(context, "\u6301\u5361\u4eba\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a");
				return;
			}
			// Beyond being non-empty, the holder name must satisfy StringUtils.isAllChinese.
			if(!StringUtils.isAllChinese(holderName)){
				ToastUtil.showToast(context, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u6301\u5361\u4eba\u4fe1\u606f");
				return;
			}
			
			String idCardNumber = idCardInput.getText().toString().trim();
			if(TextUtils.isEmpty(idCardNumber)){
				ToastUtil.showToast(context, "\u8eab\u4efd\u8bc1\u4fe1\u606f\u4e0d\u80fd\u4e3a\u7a7a");
				return;
			}
			if(!StringUtils.isValidIdCard(idCardNumber)){
				ToastUtil.showToast(context, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u4efd\u8bc1\u4fe1\u606f");
				return;
			}
			
			String bankPhoneNumber = phoneInput.getText().toString().trim();
			if(TextUtils.isEmpty(bankPhoneNumber)){
				ToastUtil.showToast(context, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
				return;
			}
			if(!StringUtils.isMobileNumber(bankPhoneNumber)){
				ToastUtil.showToast(context, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
				return;
			}
			
			// Sends the space-free card number, not the grouped text shown on screen.
			submitBankInfo(bankName, holderName, accountNumber, idCardNumber, bankPhoneNumber);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Uses the stored account card as the user id and selectedBank's id, so it depends on a bank
	 * having been picked through onActivityResult. The reply goes to AddBankResponseHandler, which
	 * is given this activity.
	 */
	private void submitBankInfo(String bankName, String holderName, String accountNumber, String idCardNumber, String bankPhoneNumber){
		String uId = UserStorage.getAccountCard(context);
		ShopApi.addBankCardWithId(new AddBankResponseHandler(this, context, true), uId, bankName, holderName, accountNumber, idCardNumber, bankPhoneNumber, selectedBank.getId());
	}
	
	/**
	 * Finishing right after starting removes this screen from the back stack, so going back from
	 * the new activity skips it.
	 */
	private void startActivityAndFinish(Intent intent){
		startActivity(intent);
		finish();
	}

	private boolean isFormFilled() {
		return !bankNameView.getText().toString().trim().equals("") && 
				!bankCardInput.toString().trim().equals("") && 
				!holderNameInput.toString().trim().equals("") && 
				!idCardInput.toString().trim().equals("") && 
				!phoneInput.toString().trim().equals("");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Reformats the card field in onTextChanged, then applies the five-field button rule in
	 * afterTextChanged.
	 */
	class BankCardWatcher implements TextWatcher{

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The setText call below re-enters this callback with exactly the text just stored in
			// lastFormattedText. Returning here ends that recursion.
			if(s.toString().equals(lastFormattedText)){
				return;
			}

			String originStr = bankCardInput.getText().toString();

			// Computed before lastFormattedText is overwritten, because it locates the edit by
			// comparing with the previous formatted text.
			int index = findChangeIndex(originStr);

			String originResult = formatBankCardNumber(originStr);

			// Length of the previous formatted text, or 0 before the first edit. It tells whether
			// this edit made the text longer.
			int addSpaceNum = 0;
			if(lastFormattedText != null){
				addSpaceNum = lastFormattedText.length();
			}

			String newResult = originResult;

			// Must be stored before setText so that the re-entrant call hits the guard above.
			lastFormattedText = newResult;
			bankCardInput.setText(newResult);

			// If the edit was not at the end, the cursor returns near it. Example: the previous
			// text is "1234 5678" and 0 is inserted after "12", giving "12034 5678" (10 chars)
			// with index 2, which reformats to "1203 4567 8". Since 10 > 9, the cursor goes to 3,
			// just after the new digit. For a shorter text, as on deletion, the cursor stays at
			// index, clamped to the new length.
			if(index != newResult.length()){
				if(s.length() > addSpaceNum){
					bankCardInput.setSelection(Math.min(index + 1, newResult.length()));
				}else {
					if(index <= newResult.length()){
						bankCardInput.setSelection(index);
					}else{
						bankCardInput.setSelection(newResult.length());
					}
				}
			}else{
				// The edit was at the end, so the cursor stays at the end.
				bankCardInput.setSelection(newResult.length());
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after onTextChanged has rewritten the field, so it sees the formatted card
			// number. It applies the same five-field rule as initHeadViews.
			if(!phoneInput.getText().toString().trim().equals("")&&!idCardInput.getText().toString().trim().equals("")&&!holderNameInput.getText().toString().trim().equals("")&&!bankCardInput.getText().toString().trim().equals("")&&!bankNameView.getText().toString().trim().equals("")){
				addButton.setEnabled(true);
			}else{
				addButton.setEnabled(false);
			}
		}
	}

	/**
	 * Strips spaces, then regroups into blocks of four separated by single spaces, at most five
	 * blocks. Example: "12345678901234567" (17 digits) becomes "1234 5678 9012 3456 7". Four or
	 * fewer characters come back with spaces removed but no grouping. More than 19 characters
	 * return an empty string, which empties the field when written back.
	 */
	public String formatBankCardNumber(String originStr) {
		String result = originStr;
		
		if(originStr.contains(" ")){
			result = originStr.replaceAll(" ", "");
		}
		
		if(result.length() > 4){
			if(result.length() <= 8){
				result = result.substring(0, 4) + " "
						+ result.substring(4, result.length());
			}else if(result.length() <= 12){
				result = result.substring(0, 4) + " "
						+ result.substring(4, 8) + " "
						+ result.substring(8, result.length());
			}else if(result.length() <= 16){
				result = result.substring(0, 4) + " "
						+ result.substring(4, 8) + " "
						+ result.substring(8, 12) + " "
						+ result.substring(12, result.length());
			}else if(result.length() <= 19){
				result = result.substring(0, 4) + " "
						+ result.substring(4, 8) + " "
						+ result.substring(8, 12) + " "
						+ result.substring(12, 16) + " "
						+ result.substring(16, result.length());
			}else{
				result = "";
			}
		}
		
		return result;
	}

	/**
	 * Compares the new text with lastFormattedText character by character and returns the first
	 * index where they differ. If no position differs within the shorter length, or there is no
	 * previous text, it returns the new text's length; null or empty input gives 0. Example:
	 * previous "1234 5678" and new "1234 56789" match for 9 characters, so the result is 10.
	 */
	public int findChangeIndex(CharSequence updatedText) {
		int index = 0;
		if(updatedText != null && updatedText.length() > 0){
			if(!TextUtils.isEmpty(lastFormattedText)){
				for(index = 0; index < updatedText.length(); index++){
					if(index < lastFormattedText.length()){
						char charA = updatedText.charAt(index);
						char charB = lastFormattedText.charAt(index);
						if(charA != charB){
							return index;
						}
					}else{
						// Past the end of the previous text, so the remaining characters count as
						// appended.
						break;
					}
				}
				
				index = updatedText.length();
			}else{
				index = updatedText.length();
			}
		}
		
		return index;

	}
	class NoOpWatcher implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {}
		
	}
	/**
	 * Attached to the ID, phone and bank-name views. It enables the add button only when all five
	 * fields are non-blank after trimming.
	 */
	class ButtonStateWatcher implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {
			if(!phoneInput.getText().toString().trim().equals("")&&!idCardInput.getText().toString().trim().equals("")&&!holderNameInput.getText().toString().trim().equals("")&&!bankCardInput.getText().toString().trim().equals("")&&!bankNameView.getText().toString().trim().equals("")){
				addButton.setEnabled(true);
			}else{
				addButton.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}
	
	/**
	 * Applies the same five-field rule as ButtonStateWatcher, here for the holder-name field.
	 */
	class HolderNameWatcher implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {
			if(!phoneInput.getText().toString().trim().equals("")&&!idCardInput.getText().toString().trim().equals("")&&!holderNameInput.getText().toString().trim().equals("")&&!bankCardInput.getText().toString().trim().equals("")&&!bankNameView.getText().toString().trim().equals("")){
				addButton.setEnabled(true);
			}else{
				addButton.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
	}
}
