/*
 * Shows the user's bound bank cards in a list fetched by ShopApi.getBoundBankCard with the shop id
 * and account card. The header's right icon opens InputBankNumberActivity. BankListResponseHandler
 * receives the fetch result together with this activity. The static accessors expose the card
 * list, list view, item callback and saved bank info to code outside the class.
 */
package com.renlarel.shop.activity.more.wallet.bank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.ahibernate.model.MyBankCarkModel;
import com.renlarel.shop.view.RemindDialog;

import java.util.ArrayList;

import unnamed.BankInfoPrefs;
import unnamed.BankListResponseHandler;
import unnamed.BankPickListener;
import unnamed.SelectBankAdapter;
import unnamed.ShopApi;
import unnamed.UserStorage;

public class AddOneBankActivity extends BaseActivity{

	private ArrayList<MyBankCarkModel> bankCards;
	
	/**
	 * listview显示银行列表
	 */
	private ListView bankListView;

	/**
	 * Read in onResume from BankInfoPrefs under the member id, with an empty string when nothing
	 * is stored.
	 */
	private String savedBankInfo;
	private RemindDialog remindDialog;
	
	/**
	 * Created with the instance, before onCreate runs, and given this activity through
	 * BankPickListener.
	 */
	private SelectBankAdapter.OnBankItemClickListener bankListCallback = new BankPickListener(this);

	public static ArrayList getBankCards(AddOneBankActivity activity) {
		return activity.bankCards;
	}

	/**
	 * Replaces the stored list and returns the same list it was given.
	 */
	public static ArrayList setBankCards(AddOneBankActivity activity, ArrayList bankCards) {
		activity.bankCards = bankCards;
		return bankCards;
	}

	public static String getSavedBankInfo(AddOneBankActivity activity) {
		return activity.savedBankInfo;
	}

	public static SelectBankAdapter.OnBankItemClickListener getBankListCallback(AddOneBankActivity activity) {
		return activity.bankListCallback;
	}

	public static ListView getBankListView(AddOneBankActivity activity) {
		return activity.bankListView;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onemybank);
		setHeadTitle("\u9009\u62e9\u94f6\u884c\u5361");
		setRightIcon(R.drawable.me_plus);
		
		initHeadViews();
		loadBankList();
	}
	@Override
	protected void onResume() {
		super.onResume();
		String userId = UserStorage.getMemberId(context);
		savedBankInfo = BankInfoPrefs.getString(context, userId, "");
		// Fetches again on every resume, so the list reflects changes made while another screen
		// was on top. On first launch, this runs right after the fetch in onCreate.
		loadBankList();
	}
	
	/**
	 * 初始化控件
	 */
	private void initHeadViews() {
		bankListView = (ListView) findViewById(R.id.lv_bank_list);
	}

	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.head_right:
			startActivity(new Intent(context, InputBankNumberActivity.class));
			break;
		default:
			break;
		}
	}
	
	private void loadBankList() {
		// The handler is given this activity; the shop id and account card identify whose cards to
		// load.
		ShopApi.getBoundBankCard(new BankListResponseHandler(this, context, true), UserStorage.getShopId(context), UserStorage.getAccountCard(context));
	}
}
