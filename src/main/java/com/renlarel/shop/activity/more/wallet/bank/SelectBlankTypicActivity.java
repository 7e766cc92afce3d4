/*
 * Shows a list of banks. onCreate sets the layout, finds the ListView and requests the list
 * through ShopApi.getBankList with a SelectBankTypicResponseHandler bound to this activity. The
 * static accessors give classes that hold the activity its context, list view and adapter. The
 * item listener is a SelectBankItemClickListener2 for this activity.
 */
package com.renlarel.shop.activity.more.wallet.bank;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;

import unnamed.BankListAdapter;
import unnamed.SelectBankItemClickListener2;
import unnamed.SelectBankTypicResponseHandler;
import unnamed.ShopApi;

public class SelectBlankTypicActivity extends BaseActivity implements
        View.OnClickListener{
	private ListView bankListView;
	private BankListAdapter adapter;
	public AdapterView.OnItemClickListener itemClickListener=new SelectBankItemClickListener2(this);

	public static Context getActivityContext(SelectBlankTypicActivity activity) {
		return activity.context;
	}

	/**
	 * Returns the adapter it stores, so a caller can assign it and use it in one expression.
	 */
	public static BankListAdapter setAdapter(SelectBlankTypicActivity activity, BankListAdapter adapter) {
		activity.adapter = adapter;
		return adapter;
	}

	public static BankListAdapter getAdapter(SelectBlankTypicActivity activity) {
		return activity.adapter;
	}

	public static ListView getBankListView(SelectBlankTypicActivity activity) {
		return activity.bankListView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_addbank);
        setHeadTitle("选择银行");
		// Only finds the list view, so bankListView is set before the bank list request is sent.
		initHeadViews();
        loadBankList();
	}
	
	private void initHeadViews() {
		bankListView = (ListView) findViewById(R.id.lv_selectmybankcaid);
	}

	// 获取银行列表
	private void loadBankList() {
        ShopApi.getBankList(
                new SelectBankTypicResponseHandler(SelectBlankTypicActivity.this,
                        context, true));
    }

}
