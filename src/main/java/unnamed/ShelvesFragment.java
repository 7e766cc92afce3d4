/*
 * Shows the shelf web pages in a WebView and lets their script drive the app through JsBridge,
 * which is exposed as "Android". TitleBarFragment calls initData (layout id, shop record) and then
 * initViews, which registers ShelvesReceiver and calls loadPage. When online, loadPage attaches
 * the bridge and ShelvesWebViewClient and loads shelfUrl. After each page finishes, setShopInfo
 * pushes the shop and member ids into the page. Bridge calls switch between the shelf, add and
 * list pages. Adding goods is gated on shopModel's status. ShelvesReceiver and ShelfDialogListener
 * read and write webView, shopModel and remindDialog directly.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.HandAddProduct;
import com.renlarel.shop.activity.shelves.AuditKillActivity;
import com.renlarel.shop.activity.shelves.WaitAuditActivity;
import com.renlarel.shop.ahibernate.model.ShopModel;
import com.renlarel.shop.app.AppContext;
import com.renlarel.shop.view.RemindDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ShelvesFragment extends TitleBarFragment {
    WebView webView;
    /**
     * The three page URLs are fixed when the fragment is constructed, from the host prefix
     * AppContext returns at that moment. This one and shelfAddUrl are package-private because
     * ShelvesReceiver loads them.
     */
    final String shelfUrl = AppContext.getHostHtmlIp()
            + "okdishop/shelfV3/shelf.jsp";
    String shelfAddUrl = AppContext.getHostHtmlIp()
            + "okdishop/shelfV3/shelf-add.jsp";
    private String shelfListUrl = AppContext.getHostHtmlIp()
            + "okdishop/shelfV3/shelf-list.jsp";

    /**
     * Its shop status gates shopAddItem and toShelf. It is set in initData and replaced by
     * ShelvesReceiver on each broadcast.
     */
    ShopModel shopModel;
    private BroadcastReceiver receiver;
    /**
     * This and productId are written by getDetail from the page's argument and are read only
     * within that call.
     */
    private String productStatus;
    private String productId;
    private Button reloadButton;
    private LinearLayout noNetLayout;
    /**
     * It is replaced each time showRealNameDialog runs, and ShelfDialogListener dismisses the
     * current instance.
     */
    RemindDialog remindDialog;
    public static final String ACTION_REFRESH = "refresh.shelves";
    public static final String ACTION_ADD_URL = "addurl.shelves";

    // 广播
    private void registerShelvesReceiver() {
        // The receiver is registered on the host activity, not the fragment, so onDestroyView must
        // unregister it. initViews calls this once per view creation, which keeps registrations
        // paired.
        receiver = new ShelvesReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_REFRESH);
        filter.addAction(ACTION_ADD_URL);
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    protected void initData() {
        // This runs from TitleBarFragment.onCreateView before the content is inflated, so the
        // layout id must be set here. The head views already exist, so hiding the head is allowed.
        setHeadVisibility(View.GONE);
        setContentLayoutId(R.layout.fragment_shelves);
        shopModel = ShopStorage.getShop(activity);
    }

    @Override
    protected void initViews(View contentView) {
        webView = (WebView) contentView.findViewById(R.id.wv_shelves);
        noNetLayout = (LinearLayout) contentView.findViewById(R.id.ll_no_net);
        reloadButton = (Button) noNetLayout.findViewById(R.id.btn_reload);
        reloadButton.setOnClickListener(this);
        // The receiver is registered after webView is assigned, so a broadcast during the first
        // load finds a non-null WebView.
        registerShelvesReceiver();
        loadPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (receiver != null) {
            // The guard is needed because receiver is only set once initViews has run.
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab again reruns loadPage, which either reloads shelfUrl or shows the
        // offline layout. Hiding the tab does nothing.
        if (hidden != true) {
            loadPage();
        }
    }

    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    private void loadPage() {
        // The settings are reapplied on every loadPage. The app cache is capped at 1024 * 1024 * 8
        // = 8,388,608 bytes and stored in the activity's cache directory.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = activity.getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);

        if (NetworkUtils.isNetworkAvailable(activity)) {
            noNetLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            setHeadVisibility(View.GONE);
            // A new bridge and client are attached on every online load. Page script sees an
            // injected object only after the next page load, which the loadUrl below starts.
            webView.addJavascriptInterface(new JsBridge(activity), "Android");
            webView.setWebViewClient(new ShelvesWebViewClient(this));
            webView.loadUrl(shelfUrl);
        } else {
            // Offline, the title bar that initData hid is shown with a title beside the no-network
            // layout. Its reload button comes back here through onClick.
            webView.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.VISIBLE);
            setHeadVisibility(View.VISIBLE);
            setTitle("货架");
        }
    }

    /**
     * js交互回调. The page calls these on its JavaBridge thread, so WebView, toast and dialog work
     * is handed to the UI thread.
     */
    public class JsBridge {
        /**
         * It holds the context loadPage passes, which is the host activity. The bridge methods
         * themselves use the fragment's activity field.
         */
        Context context;
        // 外部Fragment的引用，供对话框监听器使用
        final ShelvesFragment fragment = ShelvesFragment.this;

        JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void qrAddItem() {
            // It starts HandAddProduct straight from the calling thread, with no hop to the UI
            // thread.
            Intent intent = new Intent(activity, HandAddProduct.class);
            startActivity(intent);
        }

        /**
         * 关闭底部导航栏
         */
        @JavascriptInterface
        public void closeFBanner() {
            // 关闭底部导航
            activity.sendBroadcast(new Intent(
                    "HomeFragmentHost.CLOSE_BOTTOM_MENU"));
        }

        /**
         * 显示底部导航栏
         */
        @JavascriptInterface
        public void openFBanner() {
            // 开启底部导航
            activity.sendBroadcast(new Intent("HomeFragmentHost.OPEN_BOTTOM_MENU"));

        }

        /**
         * 货库商品添加
         */
        @JavascriptInterface
        public void shopLibAddItem() {
            // loadUrl has to run on the UI thread, so the call is posted there. This is the only
            // place shelfListUrl is loaded.
            activity.runOnUiThread(() -> webView.loadUrl(shelfListUrl));
        }

        /**
         * 货架商品添加
         */
        @JavascriptInterface
        public void shopAddItem() {
            // With shop status "2", it loads the add page and hides the bottom menu. With "1", it
            // only shows a toast saying review is pending. Any other value opens the real-name
            // dialog.
            activity.runOnUiThread(() -> {
                // 判断
                if (shopModel.getShopStatus().equals("2")) {
                    webView.loadUrl(shelfAddUrl);
                    // 关闭底部导航
                    activity.sendBroadcast(new Intent(
                            "HomeFragmentHost.CLOSE_BOTTOM_MENU"));
                } else if (shopModel.getShopStatus().equals("1")) {
                    ToastUtil.show(activity, "认证信息审核中，请耐心等待");
                } else {
                    // 弹出对话框
                    showRealNameDialog();
                }
            });
        }

        /**
         * 加载商品列表
         */
        @JavascriptInterface
        public void shelfList() {
            // 加载商品列表
            activity.runOnUiThread(() -> webView.loadUrl(shelfUrl));
            // 开启底部导航
            activity.sendBroadcast(new Intent("HomeFragmentHost.OPEN_BOTTOM_MENU"));
        }

        /**
         * 加载货架商品添加页面
         */
        @JavascriptInterface
        public void shelfAdd() {
            // 加载货架商品添加
            activity.runOnUiThread(() -> webView.loadUrl(shelfAddUrl));
        }

        /**
         * 添加货架商品，未通过认证时提示去认证
         */
        @JavascriptInterface
        public void toShelf() {
            activity.runOnUiThread(() -> {
                // This is the same status gate as shopAddItem, except that status "2" leaves the
                // bottom menu as it is.
                if (shopModel.getShopStatus().equals("2")) {
                    // 添加商品
                    webView.loadUrl(shelfAddUrl);
                } else if (shopModel.getShopStatus().equals("1")) {
                    ToastUtil.show(activity, "认证信息审核中，请耐心等待");
                } else {
                    // 弹出对话框
                    showRealNameDialog();
                }
            });
        }

        /**
         * 跳转详情页面
         * 
         * @param info
         */
        @JavascriptInterface
        public void getDetail(String info) {

            // info must be "id,status". For "123,2", productId is "123" and AuditKillActivity
            // opens. For "123,1", nothing opens. Any other status opens WaitAuditActivity. Input
            // without a comma makes infos[1] throw ArrayIndexOutOfBoundsException.
            String[] infos;
            infos = info.split(",");
            // 商品Id
            productId = infos[0];
            // 商品状态
            productStatus = infos[1];

            if (!productStatus.equals("1")) {
                // 如果商品的状态是 "2",说明审核失败
                if (productStatus.equals("2")) {
                    Intent intent = new Intent(activity,
                            AuditKillActivity.class);
                    // 商品id
                    intent.putExtra("productId", productId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity,
                            WaitAuditActivity.class);
                    // 商品id
                    intent.putExtra("productId", productId);
                    startActivity(intent);
                }
            }
        }

        /**
         * 显示实名认证弹框
         */
        private void showRealNameDialog() {
            // It is only called inside runOnUiThread blocks, so the dialog is built on the UI
            // thread. Passing this bridge lets ShelfDialogListener reach the fragment and dismiss
            // this dialog.
            remindDialog = new RemindDialog(activity);
            remindDialog.setContent("您还未通过实名认证，请先完善信息，通过认证之后才可以上架商品。");
            remindDialog.setButtonNo("取消");
            remindDialog.setButtonYes("去认证");
            remindDialog.setDialogOnClickListener(new ShelfDialogListener(this));
            remindDialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        // The title bar's left and right buttons also route here from TitleBarFragment. They match
        // no case, so only the reload button acts.
        switch (view.getId()) {
        case R.id.btn_reload:
            loadPage();
            break;
        }
    }

    /**
     * 设置商铺信息
     */
    public void setShopInfo() {
        // ShelvesWebViewClient calls this after every page load, so each shelf page gets
        // {"shopId":…,"memberId":…}. In org.json, putting a null value leaves that key out.
        JSONObject shop = new JSONObject();
        try {
            String shopId = UserStorage.getShopId(activity);
            String memberId = UserStorage.getMemberId(activity);
            shop.put("shopId", shopId);
            shop.put("memberId", memberId);
            // The JSON text is spliced into a javascript: URL, so the object literal becomes
            // setNames's argument.
            webView.loadUrl("javascript:setNames(" + shop.toString() + ")");
        } catch (JSONException e) {
            Log.i("@@@", "err " + e.getMessage());
        }
    }
}
