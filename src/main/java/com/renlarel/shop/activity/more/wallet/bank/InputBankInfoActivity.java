/*
 * Takes a card number from the "bankCard" intent extra and collects the bank, holder name, ID
 * number and phone before calling ShopApi.bindBankCard. The bank is picked in
 * SelectBlankTypicActivity and returns through onActivityResult into selectedBank and
 * bankTypeView. onClick opens the picker and the phone hint dialog, and it validates the fields
 * and submits. It also handles the header's back button. That button and the system back key both
 * close at once when all four fields are blank, and otherwise show a RemindDialog whose buttons
 * are handled by InputBankInfoDialogListener.
 */
package com.renlarel.shop.activity.more.wallet.bank;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.ahibernate.model.SelectBankModel;
import com.renlarel.shop.view.ClearEditText;
import com.renlarel.shop.view.RemindDialog;
import com.renlarel.shop.view.TextDialog;

import unnamed.AddBankResponseHandler2;
import unnamed.StringUtils;
import unnamed.InputBankInfoDialogListener;
import unnamed.ShopApi;
import unnamed.ToastUtil;
import unnamed.UserStorage;

public class InputBankInfoActivity extends BaseActivity {

	private ClearEditText holderNameInput;
	private ClearEditText idCardInput;
	private ClearEditText phoneInput;
	private Button submitButton;
	private RelativeLayout bankSelectLayout;
	private ImageButton phoneHintButton;
	private TextView bankTypeView;
	/**
	 * From the "bankCard" extra, or null if it is absent. It is submitted as-is, and this screen
	 * does not check it.
	 */
	private String bankCardNumber;
	private SelectBankModel selectedBank;
	private String pendingBankCode;
	private String pendingBankName;
	
	/**
	 * Taken from the "flag" intent extra in onCreate, 0 when absent, and readable from outside
	 * through getLaunchFlag.
	 */
	private int launchFlag = 0;

	public static int getLaunchFlag(InputBankInfoActivity activity) {
		return activity.launchFlag;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setHeadTitle("\u586b\u5199\u94f6\u884c\u5361\u4fe1\u606f");
		
		Intent intent = this.getIntent();
		if(intent != null){
			launchFlag = intent.getIntExtra("flag", 0);
			bankCardNumber = intent.getStringExtra("bankCard");
		}
		
		initHeadViews();
	}

	private void initHeadViews() {
		// The layout is set here, so it must come before the findViewById calls below.
		setContentView(R.layout.activity_input_bank_info);
		
		bankSelectLayout = (RelativeLayout) findViewById(R.id.rl_select_bank);
		bankTypeView = (TextView) findViewById(R.id.tv_bank_type);
		holderNameInput = (ClearEditText) findViewById(R.id.et_myBankOfName);
		idCardInput = (ClearEditText) findViewById(R.id.et_myIdCardNumber);
		phoneInput = (ClearEditText) findViewById(R.id.et_tv_mytel);
		phoneHintButton = (ImageButton) findViewById(R.id.ib_bank_phone_hint);
		submitButton = (Button) findViewById(R.id.add_bank_btn);
		
		holderNameInput.addTextChangedListener(new RequiredFieldsWatcher());
		idCardInput.addTextChangedListener(new RequiredFieldsWatcher());
		phoneInput.addTextChangedListener(new RequiredFieldsWatcher());
		
		bankSelectLayout.setOnClickListener(this);
		phoneHintButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	/**
	 * Does not call super.onClick. The header's left button is handled by the head_left case
	 * below.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.rl_select_bank:
			Intent intent = new Intent(context,SelectBlankTypicActivity.class);			
			// Request code 4 is the one onActivityResult checks for.
			startActivityForResult(intent, 4);
			break;

		case R.id.ib_bank_phone_hint:
			new TextDialog(context).show();
			break;
			
		case R.id.add_bank_btn:
			// Stops at the first failure with a toast. The order is bank, holder name, ID number,
			// phone; the card number from the intent is not checked here.
			String bankName = bankTypeView.getText().toString().trim();
			if(TextUtils.isEmpty(bankName)){
				ToastUtil.showToast(context, "\u94f6\u884c\u5361\u7c7b\u578b\u4e0d\u80fd\u4e3a\u7a7a");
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
			
			String accountPhone = phoneInput.getText().toString().trim();
			if(TextUtils.isEmpty(accountPhone)){
				ToastUtil.showToast(context, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
				return;
			}
			if(!StringUtils.isMobileNumber(accountPhone)){
				ToastUtil.showToast(context, "\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e");
				return;
			}
			
			submitBankInfo(bankName, holderName, bankCardNumber, idCardNumber, accountPhone);
			break;

		case R.id.head_left:
			// Same rule as onBackPressed: with all four fields blank the screen closes, and with
			// any text the dialog is shown instead.
			if(TextUtils.isEmpty(bankTypeView.getText().toString().trim()) &&
					TextUtils.isEmpty(holderNameInput.getText().toString().trim()) &&
					TextUtils.isEmpty(idCardInput.getText().toString().trim()) &&
					TextUtils.isEmpty(phoneInput.getText().toString().trim())){
				finish();
			}else{
				showDiscardDialog();
			}
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request code 4 matches the picker launch. Any non-null result with extras replaces
		// selectedBank, whatever the result code.
		if(requestCode == 4 && data != null){
			Bundle bundle = data.getExtras();
			if(bundle != null){
				selectedBank = (SelectBankModel) bundle.getSerializable("selectBankModel");
				bankTypeView.setText(selectedBank.getBankName());
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// A trimmed blank counts as empty, so fields holding only spaces still allow an immediate
		// close.
		if(TextUtils.isEmpty(bankTypeView.getText().toString().trim()) &&
				TextUtils.isEmpty(holderNameInput.getText().toString().trim()) &&
				TextUtils.isEmpty(idCardInput.getText().toString().trim()) &&
				TextUtils.isEmpty(phoneInput.getText().toString().trim())){
			super.onBackPressed();
		}else{
			showDiscardDialog();
		}
	}
	
	private void showDiscardDialog(){
		// A new dialog is built on each call, and both this activity and the dialog are passed to
		// InputBankInfoDialogListener.
		final RemindDialog discardDialog = new RemindDialog(context);
		discardDialog.setTitle("");
		discardDialog.setContent("\u662f\u5426\u653e\u5f03\u5bf9\u94f6\u884c\u5361\u7684\u6dfb\u52a0\uff1f");
		discardDialog.setButtonNo("\u53d6\u6d88");
		discardDialog.setButtonYes("\u786e\u5b9a");
		discardDialog.setDialogOnClickListener(new InputBankInfoDialogListener(this, discardDialog));
		discardDialog.show();
	}
	
	/**
	 * The argument order differs from addBankCardWithId: the card number comes first and the bank
	 * name after the phone, with selectedBank's id last. selectedBank must already have been set
	 * through onActivityResult.
	 */
	private void submitBankInfo(String bankName, String holderName, String accountNumber, String idCardNumber, String bankPhoneNumber){
		String uId = UserStorage.getAccountCard(context);
		ShopApi.bindBankCard(new AddBankResponseHandler2(this, context, true), accountNumber, uId, holderName, idCardNumber, bankPhoneNumber, bankName, selectedBank.getId());
	}
	
	/**
	 * Attached to the holder-name, ID and phone fields. On each edit it reads and trims all three.
	 */
	class RequiredFieldsWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			String holderName = holderNameInput.getText().toString().trim();
			String idNumber = idCardInput.getText().toString().trim();
			String bankPhoneNumber = phoneInput.getText().toString().trim();
			if(!TextUtils.isEmpty(holderName) && !TextUtils.isEmpty(idNumber) && !TextUtils.isEmpty(bankPhoneNumber)){
			}
		}
		
	}
}
