/*
 * Collects a bank card number, regroups its digits into blocks of four as the user types, and on
 * submit checks that it is 16, 18 or 19 digits before passing it to ShopApi.validateBankCard
 * together with the stored account card. Leaving with text entered, by the back key or the
 * head_left view, opens a confirmation RemindDialog. The dialog's choice goes to
 * InputBankNumberDialogListener. A CloseInputBankNumberReceiver is registered for CLOSE_ACTION at
 * creation and unregistered in onDestroy. The "flag" intent extra is kept and read through
 * getFlag.
 */
package com.renlarel.shop.activity.more.wallet.bank;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.view.ClearEditText;
import com.renlarel.shop.view.RemindDialog;

import unnamed.BankNumberResponseHandler;
import unnamed.CloseInputBankNumberReceiver;
import unnamed.InputBankNumberDialogListener;
import unnamed.Logger;
import unnamed.ShopApi;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserStorage;

public class InputBankNumberActivity extends BaseActivity {

    private Button nextButton;
    public ClearEditText numberEdit;
    private String previousText;
    private BroadcastReceiver closeReceiver;
    public static final int FLAG_ADD = 1;
    public static final int FLAG_EDIT = 2;
    public static final String CLOSE_ACTION = "close.inputbanknumber.activity";
    /**
     * Stays 0 when there is no intent or no "flag" extra, a value that matches neither FLAG_ADD
     * nor FLAG_EDIT.
     */
    private int flag = 0;

    public static int getFlag(InputBankNumberActivity activity) {
        return activity.flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("添加银行卡");

        Intent intent = getIntent();
        if (null != intent) {
            flag = intent.getIntExtra("flag", 0);
        }

        // Registers the close receiver once per instance; onDestroy unregisters it
        // unconditionally, so it must be registered before the activity can be destroyed.
        initHeadViews();
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.activity_input_bank_number);
        numberEdit = (ClearEditText) findViewById(R.id.et_bank_number);
        nextButton = (Button) findViewById(R.id.btn_next);
        numberEdit.addTextChangedListener(new CardNumberWatcher());
        nextButton.setOnClickListener(this);
    }

    private void initHeadViews() {
        closeReceiver = new CloseInputBankNumberReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(CLOSE_ACTION);
        registerReceiver(closeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initHeadViews; without it the receiver would stay
        // registered after the activity is gone.
        unregisterReceiver(closeReceiver);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.head_left:
                // Whitespace-only input counts as empty, so the screen closes without asking.
                if (TextUtils.isEmpty(numberEdit.getText().toString().trim())) {
                    finish();
                } else {
                    showAbandonDialog();
                }
                break;
            case R.id.btn_next:
                String number = numberEdit.getText().toString().trim();
	            if (TextUtils.isEmpty(number)) {
		            ToastUtil.show(context, "银行卡号不能为空");
	            } else {
		            // Removes the separators added by the formatting watcher before counting, e.g.
		            // "6222 0200 1234 5678" becomes 16 digits.
		            number = number.replaceAll(" ", "");
		            int length = number.length();
		            // Only 16, 18 or 19 characters pass; 17, for example, is rejected with the
		            // same message as a non-digit entry.
		            if (length != 16 && length != 18 && length != 19) {
			            ToastUtil.show(context, "请输入正确的银行卡号");

		            } else {
			            // The length test alone lets letters through, so the number is submitted
			            // only when StringUtils.isDigitsIgnoreSpaces accepts it.
			            if (StringUtils.isDigitsIgnoreSpaces(number)) {
				            submitBankNumber(number);
			            } else {
				            ToastUtil.show(context, "请输入正确的银行卡号");
			            }
		            }
	            }
	            break;
	            default:
		            break;
	            }
    }
	
	private void submitBankNumber(String number) {
		// The handler receives the activity and the spaceless number, so the response can be tied
		// back to what was submitted.
		BankNumberResponseHandler handler = new BankNumberResponseHandler(this, context, true, number);
		ShopApi.validateBankCard(handler, number, UserStorage.getAccountCard(context));
	}

    @Override
    public void onBackPressed() {
        // Same rule as the head_left branch: empty input closes at once, anything else asks first.
        if (TextUtils.isEmpty(numberEdit.getText().toString().trim())) {
            super.onBackPressed();
        } else {
            showAbandonDialog();
        }
    }

    private void showAbandonDialog() {
        RemindDialog dialog = new RemindDialog(context);
        dialog.setTitle("");
        dialog.setContent("是否放弃对银行卡的添加？");
        dialog.setButtonNo("取消");
        dialog.setButtonYes("确定");
        dialog.setDialogOnClickListener(new InputBankNumberDialogListener(this, dialog));
        dialog.show();
    }

    /**
     * Works across the three callbacks of one edit: beforeTextChanged records the old length and
     * space count, onTextChanged copies the new text into buffer and decides whether to reformat,
     * and afterTextChanged rebuilds the text with spaces and restores the cursor.
     */
    class CardNumberWatcher implements TextWatcher {
	
	    int lastLength = 0;
		
		int currentLength = 0;
		
		boolean needsFormat = false; //标记需要处理的变化
		
		int cursorPos = 0;//光标移动
	    private char[] chars;
	
	    @Override
	    public void onTextChanged(CharSequence s, int start, int before,
	                              int count) {
		
		    currentLength = s.length();
		    buffer.append(s.toString());//记录改变后的字符串
		    // Reformatting is needed only when the length changed, more than three characters are
		    // present and no reformat is already running. During the nested callback caused by
		    // setText in afterTextChanged, needsFormat is still true, so this branch resets it to
		    // false and the nested afterTextChanged does nothing, which stops endless recursion.
		    if (currentLength != lastLength && currentLength > 3 && !needsFormat) {
			    needsFormat = true;
		    } else {
			    needsFormat = false;
		    }
	    }
	
	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count,
	                                  int after) {
		    // The buffer is emptied here so the append in onTextChanged leaves only the new text
		    // in it.
		    lastLength = s.length();//记录更改前EditText 字符串长度
		    if (buffer.length() > 0) {
			    buffer.delete(0, buffer.length());//清除
		    }
		    // Space count before the edit, compared in afterTextChanged with the number of spaces
		    // inserted to shift the cursor.
		    spaceCount = 0;
		    for (int i = 0; i < s.length(); i++) {
			    char cc = s.charAt(i);
			    if (cc == ' ') {
				    spaceCount++;
			    }
		    }
		
	    }
	
	    private StringBuffer buffer = new StringBuffer();
	    int spaceCount = 0;
	
	    @Override
	    public void afterTextChanged(Editable s) {
	
		    if (!numberEdit.getText().toString().trim().equals("")) {
		    }
		
		    if (needsFormat) {
			    // The cursor is read before the text is replaced, because setText moves it.
			    cursorPos = numberEdit.getSelectionEnd();
			    int i = 0;
			    // Removes every space; i advances only when nothing was deleted, so adjacent
			    // spaces are all caught.
			    while (i < buffer.length()) {
				    char cc = buffer.charAt(i);
				    if (cc == ' ') {
					    buffer.deleteCharAt(i);
				    } else {
					    i++;
				    }
			    }
			    int j = 0;
			    // The buffer grows with each insert, so the loop reaches later group boundaries:
			    // "12345678" gets a space at index 4, giving "1234 5678", and "123456789012" gets
			    // spaces at 4 and 9, giving "1234 5678 9012". No trailing space is added.
			    for (int index = 0; index < buffer.length(); index++) {
				    if (index % 5 == 4) {
					    buffer.insert(index, ' ');
					
					    j++;//空格数加1；
					
				    }
			    }
			    // The cursor moves right by the number of spaces added: typing a fifth digit after
			    // "1234" gives spaceCount 0 and j 1, so the cursor goes from 5 to 6. Fewer spaces
			    // than before leaves the cursor to the clamp below.
			    if (j > spaceCount) {
				    cursorPos += (j - spaceCount);
			    }

			    chars = new char[buffer.length()];
			    buffer.getChars(0, buffer.length(), chars, 0);
			    String str = buffer.toString();
			    // Keeps the selection inside the new text, whose length can differ from the edited
			    // one.
			    if (cursorPos > str.length()) {
				    cursorPos = str.length();
			    } else if (cursorPos < 0) {
				    cursorPos = 0;
			    }
			    // Re-enters all three callbacks and clears buffer and spaceCount, so str and
			    // cursorPos must be taken first.
			    numberEdit.setText(str);
			    Editable etable = numberEdit.getText();
			    Selection.setSelection(etable, cursorPos);
			    needsFormat = false;
		    }
	    }
    }

    /**
     * Formats by comparing the field against previousText instead of counting spaces, using
     * formatBankNumber for the text and getChangedIndex for the cursor.
     */
    class CardNumberFormatWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!s.toString().equals(previousText)) { // 字符串真正发生变化时
                String current = numberEdit.getText().toString(); // 获取当前字符串
                int index = getChangedIndex(current); // getChangedIndex方法在下面
                String ret = formatBankNumber(current); // formatBankNumber方法在下面
                int preLen = 0;
                if (previousText != null) {
                    preLen = previousText.length();
                }
                // previousText is set to the formatted result before setText, so the nested
                // onTextChanged sees an equal string and returns without formatting again.
                previousText = ret;
                numberEdit.setText(ret);
                if (index != ret.length()) { //判断正确字符位置
                    // If the text grew, the cursor goes one past the first changed character,
                    // limited to the text length. If it shrank, the cursor goes to that character.
                    if (s.length() > preLen) {
                        numberEdit.setSelection(Math.min(index + 1, ret.length()));
                    } else {
                        Logger.d("devtag", "index: " + index + "  ret.length():" + ret.length());
                        if (index <= ret.length()) {
                            numberEdit.setSelection(index);
                        } else {
                            numberEdit.setSelection(ret.length());
                        }
                    }
                } else { // 光标移到末尾
                    numberEdit.setSelection(ret.length());
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (!numberEdit.getText().toString().trim().equals("")) {
            }
        }

    }

    /**
     * Strips spaces, then inserts one after every four digits: "123456" gives "1234 56". Four
     * digits or fewer come back unchanged, and more than 19 digits give an empty string.
     */
    public String formatBankNumber(String text) {
        if (text.contains(" ")) {
            text = text.replaceAll(" ", "");
        }

        if (text.length() > 4) {
            if (text.length() > 4 && text.length() <= 8) {
                text = text.substring(0, 4) + " " + text.substring(4, text.length());
            } else if (text.length() > 8 && text.length() <= 12) {
                text = text.substring(0, 4) + " " + text.substring(4, 8) + " "
                        + text.substring(8, text.length());
            } else if (text.length() > 12 && text.length() <= 16) {
                text = text.substring(0, 4) + " " + text.substring(4, 8) + " "
                        + text.substring(8, 12) + " " + text.substring(12, text.length());
            } else if (text.length() > 16 && text.length() <= 19) {
                text = text.substring(0, 4) + " " + text.substring(4, 8) + " "
                        + text.substring(8, 12) + " " + text.substring(12, 16) + " " + text.substring(16, text.length());
            } else {
                text = "";
            }
        }
        return text;
    }

    /**
     * Returns the first position where s differs from previousText, or s.length() when there is no
     * previous text or no difference within it. For example, previous "1234 5" and current "1234
     * 56" give 7.
     */
    private int getChangedIndex(CharSequence s) {
        if (s == null || s.length() <= 0) {
            return 0;
        }
        if (TextUtils.isEmpty(previousText)) {
            return s.length();
        }

        for (int i = 0; i < s.length(); i++) {
            if (i < previousText.length() && s.charAt(i) != previousText.charAt(i)) {
                return i;
            }
        }
        return s.length();
    }
}
