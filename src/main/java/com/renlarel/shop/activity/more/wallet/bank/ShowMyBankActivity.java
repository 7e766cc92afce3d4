/*
 * Lists the user's bank cards and removes one through a chain of dialogs. A long press opens a
 * RemindDialog handled by DeleteBankCardDialogListener. The static openPasswordDialog and
 * submitPassword methods lead into showPasswordDialog and requestDeleteBank. The password is
 * checked with ShopApi.validateWalletPassword. setDefaultBank sends ShopApi.deleteBankCard for the
 * card. The card list is requested again each time the screen resumes, and the head-right button
 * opens InputBankNumberActivity.
 */
package com.renlarel.shop.activity.more.wallet.bank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.ahibernate.model.MyBankCarkModel;
import com.renlarel.shop.view.RemindDialog;
import com.renlarel.shop.view.password.InputPasswordDialog;

import java.util.ArrayList;

import unnamed.BankCardListAdapter;
import unnamed.DeleteBankCardDialogListener;
import unnamed.DeleteBankCardPasswordListener;
import unnamed.DeleteBankCardResponseHandler;
import unnamed.NetworkUtils;
import unnamed.ShopApi;
import unnamed.ShowBankResponseHandler;
import unnamed.UserStorage;
import unnamed.VerifyPasswordResponseHandler;

public class ShowMyBankActivity extends BaseActivity implements AdapterView.OnItemLongClickListener {

    private ListView listView;
    private BankCardListAdapter adapter;
    /**
     * Given to the adapter in initViews; setBankList swaps the field to another list object, which
     * that adapter was not given.
     */
    private ArrayList<MyBankCarkModel> bankList = new ArrayList<>();
    public InputPasswordDialog passwordDialog;
    /**
     * Read once in onCreate. setDefaultBank uses this copy, while the other requests read
     * UserStorage each time.
     */
    private String token;

    public static BankCardListAdapter setAdapter(ShowMyBankActivity activity, BankCardListAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    public static ArrayList getBankList(ShowMyBankActivity activity) {
        return activity.bankList;
    }

    /**
     * Returns the list it stores, so a caller can assign it and use it in one expression.
     */
    public static ArrayList setBankList(ShowMyBankActivity activity, ArrayList bankList) {
        activity.bankList = bankList;
        return bankList;
    }

    public static void openPasswordDialog(ShowMyBankActivity activity, MyBankCarkModel bank) {
        activity.showPasswordDialog(bank);
    }

    public static void submitPassword(ShowMyBankActivity activity, String password, MyBankCarkModel bank) {
        activity.requestDeleteBank(password, bank);
    }

    public static ListView getListView(ShowMyBankActivity activity) {
        return activity.listView;
    }

    public static BankCardListAdapter getAdapter(ShowMyBankActivity activity) {
        return activity.adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = UserStorage.getAccountCard(context);
        setContentView(R.layout.activity_showmybank);
        setHeadTitle("我的银行卡");
        setRightIcon(R.drawable.me_plus);

        initViews();
    }

    /*
     * 在页面没有销毁的情况下方法能实现刷新
     * @see com.renlarel.shop.activity.BaseActivity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Being in onResume, the request goes out both on first display and on each return, e.g.
        // after InputBankNumberActivity closes.
        initHeadViews();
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

    private void initHeadViews() {
        // Member id and account card are read fresh from UserStorage on every request.
        ShopApi.getBankCard(new ShowBankResponseHandler(ShowMyBankActivity.this, context, true),
                UserStorage.getMemberId(context), UserStorage.getAccountCard(context));
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_mybankcaid);

        adapter = new BankCardListAdapter(context, bankList);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(this);
    }

    private void showDeleteDialog(MyBankCarkModel bank) {
        RemindDialog dialog = new RemindDialog(context);
        dialog.setContent("确定要删除" + bank.getBankName() + "吗？");
        dialog.setButtonNo("取消");
        dialog.setButtonYes("确定");
        dialog.setDialogOnClickListener(new DeleteBankCardDialogListener(this, bank, dialog));
        dialog.show();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes bankList directly; the empty list's placeholder row has no card.
        MyBankCarkModel bank = position < bankList.size() ? bankList.get(position) : null;
        if (bank != null) {
            showDeleteDialog(bank);
        }
        // Returning false leaves the long press unconsumed, so the list may also deliver a click
        // for it.
        return false;
    }

    private void showPasswordDialog(MyBankCarkModel bank) {
        passwordDialog = new InputPasswordDialog(context);
        passwordDialog.setTitle("请输入当前支付密码");
        passwordDialog.setButtonNo("取消");
        passwordDialog.setButtonYes("确认");
        passwordDialog.setDialogOnClickListener(new DeleteBankCardPasswordListener(this, bank));
        passwordDialog.show();
    }

    /**
     * 密码验证
     */
    private void requestDeleteBank(String password, MyBankCarkModel bank) {
        // Without a network nothing is sent and nothing is shown to the user.
        if (NetworkUtils.isNetworkAvailable(context)) {
            ShopApi.validateWalletPassword(new VerifyPasswordResponseHandler(this, context,
                            true, bank), UserStorage.getAccountCard(context),
                    UserStorage.getMemberId(context),
                    password, "1");
        }
    }

    public void setDefaultBank(MyBankCarkModel bank) {
        DeleteBankCardResponseHandler handler = new DeleteBankCardResponseHandler(this, context, true, bank);
        // Uses the token cached in onCreate and the card's id from the model.
        ShopApi.deleteBankCard(handler, token, bank.getId());
    }

    /*
     * 判断去掉首尾空格后的长度是否小于 i
     */
    public boolean isShorterThan(String string, int i) {
        // Trims before measuring, so "  ab " with i = 3 has length 2 and gives true. A null string
        // throws NullPointerException.
        return string.toString().trim().length() < i;
    }
}
