/*
 * Shows one shop order. The screen takes a TradeModel from the "tradeModel" extra and reads the
 * intent's flags as one of the MODE_* values, which decides which panels, progress image and
 * bottom-button label appear. onCreate runs in a fixed order: load data, bind views, set up the
 * mode, send a detail request through ShopApi with a handler holding this activity, and finally
 * register a receiver for RECEIVER_ACTION and REFRESH_ACTION, which onDestroy removes. The public
 * static accessors let outside code read and replace private state such as payInfo, the message
 * and product lists and the courier fields, and trigger fillTradeInfo, which paints the order from
 * that state. Leaving by the back key or the head's left button sends one of four list-refresh
 * broadcasts, chosen by the status text.
 */
package com.renlarel.shop.activity.trade;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.ahibernate.model.MessageModel;
import com.renlarel.shop.ahibernate.model.ProductModel;
import com.renlarel.shop.ahibernate.model.ShopModel;
import com.renlarel.shop.ahibernate.model.TradeModel;
import com.renlarel.shop.ahibernate.model.TradePayInfoModle;
import com.renlarel.shop.app.AppContext;
import com.renlarel.shop.view.ClearEditText;
import com.renlarel.shop.view.DialogWebView;
import com.renlarel.shop.view.RemindDialog;
import com.renlarel.shop.view.SelectPhoneWindow;

import java.util.ArrayList;
import java.util.List;

import unnamed.TradeRefreshReceiver;
import unnamed.TradeRefreshHandler;
import unnamed.TradeCancelDialogListener;
import unnamed.TradeSubmitHandler;
import unnamed.TradeShipHandler;
import unnamed.TradeFinishHandler;
import unnamed.RemarkTextWatcher;
import unnamed.TradeDetailsLoadHandler;
import unnamed.RemindDialogListener;
import unnamed.ContactClickListener;
import unnamed.CallDispatcherHandler;
import unnamed.CancelCallHandler;
import unnamed.CallCountHandler;
import unnamed.TradeStatusHandler;
import unnamed.ProductListAdapter;
import unnamed.ShopApi;
import unnamed.DateUtil;
import unnamed.ShopStorage;
import unnamed.UserStorage;
import unnamed.Logger;
import unnamed.AppUtils;
import unnamed.StringUtils;

/**
 * setOnClickListener(this) in initViews compiles only because BaseActivity is a
 * View.OnClickListener. The inherited context field is what every handler, dialog and ShopApi call
 * here receives.
 */
public class TradeDetailsActivity extends BaseActivity {

    /**
     * Registered alongside RECEIVER_ACTION in initHeadViews, so a broadcast with either action
     * reaches the TradeRefreshReceiver built around this activity.
     */
    public static final String REFRESH_ACTION = "TradeDetailsActivity.refresh";

    /**
     * The MODE_* values are compared with == against the whole getIntent().getFlags() word in
     * initModeViews and showPhoneWindow. The caller must therefore make one of them the entire
     * flag value. Any other value, including one carrying extra system flag bits, takes the same
     * initModeViews branch as MODE_SHIPPING.
     */
    public static final int MODE_WAIT_DISPATCH = 1;                                              //等待配送    

    public static final int MODE_SHIPPING = 2;                                                      //配送中

    public static final int MODE_DELETE = 3;//订单已取消

    public static final int MODE_DONE = 4;//已完成

    public static final int NO_VALUE = -1;

    /**
     * These are cases of updateDispatchViewsByState. That switch also handles 2, which hides the
     * whole dispatch panel, and sends every other value, such as NO_VALUE, to the nearby-couriers
     * view.
     */
    public static final int STATE_WAIT_DISPATCH = 0;                                                //待配送
    public static final int STATE_RECEIVED = 1;                                                     //已接单

    public static final String RECEIVER_ACTION = "trade_BroadcastReceiver";

    /**
     * Built when the instance is constructed, so it uses whatever AppContext.getBaseUrl() returns
     * at that moment. The btn_dispatch_hint click opens it in a DialogWebView.
     */
    private final String aboutCourierUrl = AppContext.getBaseUrl() + "okdishop/forapp/about-courier.jsp";

    private BroadcastReceiver receiver;                                                             //广播接收器

    private LinearLayout dispatchLayout;                                                            //配送整体布局

    private RelativeLayout nearbyDispatchLayout;                                                    //显示附近配送员数目

    private TextView dispatchNumText;                                                               //附近配送员数目

    private Button dispatchHintButton;                                                              //为什么附近无配送员，点击显示

    private RelativeLayout waitDispatchLayout;                                                      //页面待配送状态布局

    private RelativeLayout dispatchReceiveLayout;                                                   //接单后整体布局

    private TextView dispatchNameText;                                                              //配送员名称

    private TextView dispatchPhoneText;                                                             //配送员电话

    private Button callDispatchPhoneButton;                                                         //拨打配送员电话

    private Button callDispatchButton;                                                              //呼叫配送员

    private Button startDispatchButton;                                                             //开始配送

    /**
     * Replaced by a fresh window on each bt_phone click; getPhoneWindow hands the latest one to
     * outside code, and it is null before the first click.
     */
    private SelectPhoneWindow phoneWindow;                                                          //拨打电话的弹框
    private View headerView;
    private View footerView;
    /**
     * Created during construction, before onCreate runs, and handed to every SelectPhoneWindow
     * that showPhoneWindow builds.
     */
    private View.OnClickListener phoneWindowListener = new ContactClickListener(this);

    /**
     * Comes from the intent in initData, or is a blank TradeModel when the extra is missing.
     * onRestoreInstanceState may later replace it from the saved bundle.
     */
    private TradeModel trade;                                                                       //订单数据

    private ShopModel shop;                                                                         //商家信息

    private List<ProductModel> products;                                                            //商品列表

    private List<MessageModel> messages;                                                             //订单留言

    /**
     * Stays null until setVisibleProducts stores a list. The collapse branch of the goods toggle
     * clears and refills it, so a list must be stored before the user can collapse the goods.
     */
    private ArrayList<ProductModel> visibleProducts;                                                //显示商品列表

    /**
     * Changed only through setResultSet; onBackPressed reports RESULT_OK when it is true.
     */
    private boolean resultSet = false;                                                              //返回结果设置标识    

    /**
     * When true, fillTradeInfo hides payLayout and skips every read of payInfo.
     */
    private boolean payHidden = false;                                                              //隐藏支付信息标识

    private TextView statusText;                                                                    //订单状态
    private TextView tradeNameText;
    private TextView sendTimeText;                                                                  //配送时间
    private ListView productList;                                                                   //商品列表
    private TextView addressText;                                                                   //送货地址
    private TextView distanceText;                                                                  //距离
    private TextView shopperMobileText;                                                             //买家电话
    private TextView shopMoneyText;
    private TextView shopperMessageText;
    private TextView shopperMessageText1;
    private TextView tradeTimeText;                                                                  //交易时间
    private TextView tradeNumText;                                                                   //订单号
    private TextView totalMoneyText;                                                                //应收
    private TextView productCountText;                                                              //订单总数
    private RelativeLayout cancelReasonLayout;                                                      //取消原因layout
    private TextView cancelReasonText;                                                              //取消原因
    private TextView businessMessageText;//商家留言
    private TextView businessMessageText1;//商家留言
    private RelativeLayout stateLayout;//步骤图片整体布局
    private ImageView stateImage;                                                              //步骤进度图片
    private TextView stepText1;                                                                     //第一步
    private TextView stepText2;                                                                     //第二步
    private TextView stepText3;                                                                     //第三步
    private Button headRightButton;                                                                 //右上角按钮
    private Button phoneButton;                                                                     //电话
    private Button callButton;                                                                      //用于拨打电话
    private Button bottomButton;                                                                    //底部按钮

    public ScrollView detailScrollView;

    /**
     * Read and written only through getListState and setListState; nothing inside this class uses
     * it.
     */
    private int listState;                                                                          //配送状态

    private String sendMemberName;                                                                  //配送员

    private String sendMemberPhone;                                                                 //配送员电话

    /**
     * Sent by cancelDispatchCall. It holds whatever setDispatchId last stored and is null before
     * that.
     */
    private String dispatchId; //配送员ID

    /**
     * Shown by fillTradeInfo after the 原因： prefix; string concatenation renders an unset value as
     * the text null.
     */
    private String cancelReason;                                                                    //取消原因

    /**
     * Set only through setPayInfo. fillTradeInfo dereferences it whenever payHidden is false, so
     * either setPayInfo or setPayHidden(true) must run before the view is filled.
     */
    private TradePayInfoModle payInfo;                                                              //支付信息

    private TextView tradeTotalAmountText;                                                          //商品现金部分

    private TextView couponsAmountText;                                                             //优惠券

    private TextView accountPayText;                                                                //钱包支付金额

    private TextView weixinPayAmountText;                                                           //三方支付

    private TextView payMoneyText;                                                                  //合计金额

    private TextView payMoneyOrWeixinText;                                                          //微信或者现金

    private TextView goodsAmountText;                                                               //商品金额

    private TextView redEnvelopeText;                                                               //消费红包

    private TextView purseText;                                                                     //钱包支付

    private TextView purseWeixinText;                                                               //微信支付

    private RelativeLayout payLayout;                                                               //支付信息

    private LinearLayout goodsToggleLayout;                                                         //显示更多／收起

    private LinearLayout contactLayout;                                                             //联系外卖员

    private TextView goodsCountText;                                                                //物品数量

    private ImageView goodsArrowImage;                                                              //显示／收起指示箭头

    /**
     * Flipped on each goods-toggle click before the list to show is chosen. It starts false, so
     * the first click expands the list.
     */
    private boolean goodsExpanded = false;                                                          //商品列表展开标识

    private RelativeLayout messageLayout;                                                            //显示留言

    /**
     * These four rows hold message slots 0 to 3 in showMessages. messageLayout2 and messageLayout
     * look up the same id, so they are one view.
     */
    private RelativeLayout messageLayout1;
    private RelativeLayout messageLayout2;
    private RelativeLayout messageLayout3;
    private RelativeLayout messageLayout4;

    private TextView sendMemberNameText;                                                              //配送员姓名

    private TextView sendMemberPhoneText;                                                             //配送员电话

    /**
     * Rebuilt on every goods-toggle click; setProductAdapter lets outside code install the first
     * one.
     */
    private ProductListAdapter productAdapter;

    /**
     * Visible only in MODE_WAIT_DISPATCH. sendSellerMessage reads this box and may overwrite its
     * text.
     */
    private ClearEditText sellerMessageEdit;                                                        //卖家发货留言

    /**
     * The raw intent flags copied in initData and used from then on as the MODE_* value.
     */
    private int flags;

    /**
     * These static accessors take the activity as their first argument. They let code outside the
     * class, such as the handlers and listeners built here with this, read private fields, replace
     * them and call private methods.
     */
    public static RemindDialog getRemindDialog(TradeDetailsActivity tradeDetailsActivity) {
        return tradeDetailsActivity.remindDialog;
    }

    public static ImageView getStateImage(TradeDetailsActivity tradeDetailsActivity) {
        return tradeDetailsActivity.stateImage;
    }

    public static LinearLayout getDispatchLayout(TradeDetailsActivity tradeDetailsActivity) {
        return tradeDetailsActivity.dispatchLayout;
    }

    public static TextView getBusinessMessage1(TradeDetailsActivity tradeDetailsActivity) {
        return tradeDetailsActivity.businessMessageText1;
    }

    /**
     * Returns the value it stores. Every setter in this group does the same by returning its
     * assignment expression.
     */
    public static int setListState(TradeDetailsActivity tradeDetailsActivity, int listState1) {
        tradeDetailsActivity.listState = listState1;
        return listState1;
    }

    public static TextView getStatusText(TradeDetailsActivity tradeDetailsActivity) {
        return tradeDetailsActivity.statusText;
    }

    /**
     * Nothing else assigns payInfo, so this setter is the only way to give fillTradeInfo payment
     * data.
     */
    public static TradePayInfoModle setPayInfo(TradeDetailsActivity tradeDetailsActivity, TradePayInfoModle data) {
        return tradeDetailsActivity.payInfo = data;
    }

    public static String setSendMemberName(TradeDetailsActivity tradeDetailsActivity, String sendMemberName1) {
        return tradeDetailsActivity.sendMemberName = sendMemberName1;
    }

    /**
     * Takes a raw ArrayList, so the compiler cannot check that it holds ProductModel items. The
     * collapse branch in onClick only ever adds ProductModel entries.
     */
    public static ArrayList setVisibleProducts(TradeDetailsActivity tradeDetailsActivity, ArrayList visibleProducts1) {
        return tradeDetailsActivity.visibleProducts = visibleProducts1;
    }

    public static ProductListAdapter setProductAdapter(TradeDetailsActivity tradeDetailsActivity, ProductListAdapter productAdapter1) {
        return tradeDetailsActivity.productAdapter = productAdapter1;
    }

    public static void updateTradeStatus(TradeDetailsActivity tradeDetailsActivity, TradeModel trade, int state) {
        tradeDetailsActivity.updateTradeStatus(trade, state);
    }

    public static boolean setPayHidden(TradeDetailsActivity tradeDetailsActivity, boolean payHidden) {
        return tradeDetailsActivity.payHidden = payHidden;
    }

    public static String setCancelReason(TradeDetailsActivity tradeDetailsActivity, String text) {
        return tradeDetailsActivity.cancelReason = text;
    }

    /**
     * Sends a fresh detail request through loadTradeDetailData, the same request onCreate makes.
     */
    public static void loadTradeDetail(TradeDetailsActivity tradeDetailsActivity) {
        tradeDetailsActivity.loadTradeDetailData();
    }

    public static void updateDispatchViews(TradeDetailsActivity tradeDetailsActivity, int index) {
        tradeDetailsActivity.updateDispatchViewsByState(index);
    }

    public static boolean setResultSet(TradeDetailsActivity tradeDetailsActivity, boolean resultSet1) {
        return tradeDetailsActivity.resultSet = resultSet1;
    }

    public static ClearEditText getSellerMessageEdit(TradeDetailsActivity tradeDetailsActivity) {
        return tradeDetailsActivity.sellerMessageEdit;
    }

    public static String setSendMemberPhone(TradeDetailsActivity tradeDetailsActivity, String sendMemberPhone1) {
        return tradeDetailsActivity.sendMemberPhone = sendMemberPhone1;
    }

    public static String setDispatchId(TradeDetailsActivity tradeDetailsActivity, String dispatchId1) {
        return tradeDetailsActivity.dispatchId = dispatchId1;
    }

    /**
     * Returns the live list created in initData, not a copy. There is no setter, so outside code
     * fills products and messages by changing these lists in place.
     */
    public static List getProducts(TradeDetailsActivity tradeDetailsActivity) {
        return tradeDetailsActivity.products;
    }

    public static List getMessages(TradeDetailsActivity tradeDetailsActivity) {
        return tradeDetailsActivity.messages;
    }

    public static int getListState(TradeDetailsActivity tradeDetailsActivity) {
        return tradeDetailsActivity.listState;
    }

    public static Button getCallDispatchButton(TradeDetailsActivity tradeDetailsActivity) {
        return tradeDetailsActivity.callDispatchButton;
    }

    public static Button getStartDispatchButton(TradeDetailsActivity tradeDetailsActivity) {
        return tradeDetailsActivity.startDispatchButton;
    }

    public static String getSendMemberName(TradeDetailsActivity tradeDetailsActivity) {
        return tradeDetailsActivity.sendMemberName;
    }

    public static TextView getDispatchNameText(TradeDetailsActivity tradeDetailsActivity) {
        return tradeDetailsActivity.dispatchNameText;
    }

    public static String getSendMemberPhone(TradeDetailsActivity tradeDetailsActivity) {
        return tradeDetailsActivity.sendMemberPhone;
    }

    public static TextView getDispatchPhoneText(TradeDetailsActivity tradeDetailsActivity) {
        return tradeDetailsActivity.dispatchPhoneText;
    }

    public static LinearLayout getGoodsToggleLayout(TradeDetailsActivity tradeDetailsActivity) {
        return tradeDetailsActivity.goodsToggleLayout;
    }

    public static ArrayList getVisibleProducts(TradeDetailsActivity tradeDetailsActivity) {
        return tradeDetailsActivity.visibleProducts;
    }

    public static TextView getGoodsCountText(TradeDetailsActivity tradeDetailsActivity) {
        return tradeDetailsActivity.goodsCountText;
    }

    public static ProductListAdapter getProductAdapter(TradeDetailsActivity tradeDetailsActivity) {
        return tradeDetailsActivity.productAdapter;
    }

    public static ListView getProductList(TradeDetailsActivity tradeDetailsActivity) {
        return tradeDetailsActivity.productList;
    }

    /**
     * Runs fillTradeInfo, which needs payInfo set unless payHidden is true.
     */
    public static void refreshTradeView(TradeDetailsActivity tradeDetailsActivity) {
        tradeDetailsActivity.fillTradeInfo();
    }

    public static TradeModel getTrade(TradeDetailsActivity tradeDetailsActivity) {
        return tradeDetailsActivity.trade;
    }

    public static int getFlags(TradeDetailsActivity tradeDetailsActivity) {
        return tradeDetailsActivity.flags;
    }

    public static SelectPhoneWindow getPhoneWindow(TradeDetailsActivity tradeDetailsActivity) {
        return tradeDetailsActivity.phoneWindow;
    }

    public static void loadNearbyDispatch(TradeDetailsActivity tradeDetailsActivity) {
        tradeDetailsActivity.loadNearbyDispatchInfo();
    }

    public static TextView getDispatchNumText(TradeDetailsActivity tradeDetailsActivity) {
        return tradeDetailsActivity.dispatchNumText;
    }

    public static void submitSellerMessage(TradeDetailsActivity tradeDetailsActivity) {
        tradeDetailsActivity.sendSellerMessage();
    }

    public static void requestCancelTrade(TradeDetailsActivity tradeDetailsActivity) {
        tradeDetailsActivity.requestCancelTradeData();
    }

    /**
     * Forwards to confirmTradeReceipt, which sends the trade id to ShopApi.refuseTrade.
     */
    public static void confirmTrade(TradeDetailsActivity tradeDetailsActivity) {
        tradeDetailsActivity.confirmTradeReceipt();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_details);
        setHeadTitle("订单详情");
        // initData must come first, because initModeViews reads flags and, in MODE_WAIT_DISPATCH,
        // the shop's coordinates.
        initData();
        // Binds every view that initModeViews and the click handling touch, so it must follow
        // setContentView and come before initModeViews.
        initViews();
        initModeViews();
        // The detail request goes out before the receiver is registered on the next line.
        loadTradeDetailData();
        initHeadViews();
    }

    /**
     * Holds only the dialog from showRejectDialog; getRemindDialog returns it, and it is null
     * until that method runs.
     */
    private RemindDialog remindDialog;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press is handled here, so holding the key does not
        // repeat the broadcast. The text that fillTradeInfo put in statusText picks the refresh
        // action. If none of the four strings matches, no broadcast is sent, but the screen still
        // closes through onBackPressed, which applies resultSet.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (statusText.getText().equals("送货中")) {
                Intent intent = new Intent("com.renlarel.shop_fragment.order.refresh.ing");
                sendBroadcast(intent);

            } else if (statusText.getText().equals("待送货")) {
                Intent intent = new Intent("com.renlarel.shop_fragment.order.refresh");
                sendBroadcast(intent);

            } else if (statusText.getText().equals("已完成")) {
                Intent intent = new Intent("com.renlarel.shop_fragment.order.refresh.two");
                sendBroadcast(intent);

            } else if (statusText.getText().equals("已取消")) {
                Intent intent = new Intent("com.renlarel.shop_fragment.order.refresh.FOUR");
                sendBroadcast(intent);
            }
            onBackPressed();
            // Returning true consumes the key, so super.onKeyDown never sees this back press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initHeadViews() {
        // Called last in onCreate. Until it runs, receiver is null, which is why onDestroy checks
        // it before unregistering.
        receiver = new TradeRefreshReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(RECEIVER_ACTION);
        filter.addAction(REFRESH_ACTION);

        registerReceiver(receiver, filter);
    }

    private void initData() {
        // The shop record supplies the coordinates for the nearby-courier query and the shop id
        // for calling a courier.
        shop = ShopStorage.getShop(context);

        products = new ArrayList<ProductModel>();
        messages = new ArrayList<MessageModel>();
        if (getIntent().getSerializableExtra("tradeModel") != null) {
            trade = (TradeModel) getIntent().getSerializableExtra("tradeModel");

        } else {
            // A missing extra leaves a blank TradeModel, so the detail request then carries
            // whatever trade id a new model holds.
            trade = new TradeModel();
        }
        // The whole flag word becomes the mode; see MODE_WAIT_DISPATCH for how it is matched.
        flags = getIntent().getFlags();

    }

    private void initViews() {
        productList = (ListView) findViewById(R.id.lv_product);
        addressText = (TextView) findViewById(R.id.tv_trade_addr);
        distanceText = (TextView) findViewById(R.id.tv_distance);
        shopperMobileText = (TextView) findViewById(R.id.tv_shopper_mobile);
        sendTimeText = (TextView) findViewById(R.id.tv_send_time);
        statusText = (TextView) findViewById(R.id.tv_trade_status);
        callButton = (Button) findViewById(R.id.btn_call);


        headRightButton = (Button) findViewById(R.id.head_right);

        shopMoneyText = (TextView) findViewById(R.id.tv_shop_money);
        totalMoneyText = (TextView) findViewById(R.id.tv_total_money);
        productCountText = (TextView) findViewById(R.id.tv_product_countss);
        sellerMessageEdit = (ClearEditText) findViewById(R.id.cet_seller_message);

        bottomButton = (Button) findViewById(R.id.btn_bottom);
        shopperMessageText = (TextView) findViewById(R.id.tv_shopper_message);
        shopperMessageText1 = (TextView) findViewById(R.id.tv_shopper_message1);
        businessMessageText = (TextView) findViewById(R.id.tv_business_message);
        tradeTimeText = (TextView) findViewById(R.id.tv_trade_time);
        tradeNumText = (TextView) findViewById(R.id.tv_trade_num);

        businessMessageText1 = (TextView) findViewById(R.id.tv_business_message1);


        dispatchLayout = (LinearLayout) findViewById(R.id.ll_dispatch);

        goodsToggleLayout = (LinearLayout) findViewById(R.id.tv_count_leftedgoods);
        goodsCountText = (TextView) findViewById(R.id.tv_count_goods);
        goodsArrowImage = (ImageView) findViewById(R.id.iv_count_goods);

        nearbyDispatchLayout = (RelativeLayout) findViewById(R.id.rl_nearby_dispatch_num);
        dispatchNumText = (TextView) findViewById(R.id.tv_dispatch_num);
        dispatchHintButton = (Button) findViewById(R.id.btn_dispatch_hint);
        waitDispatchLayout = (RelativeLayout) findViewById(R.id.rl_wait_dispatch);
        dispatchReceiveLayout = (RelativeLayout) findViewById(R.id.rl_dispatch_receive);
        dispatchNameText = (TextView) findViewById(R.id.tv_dispatch_name);
        dispatchPhoneText = (TextView) findViewById(R.id.tv_dispatch_phone);
        callDispatchPhoneButton = (Button) findViewById(R.id.btn_call_dispatch_phone);
        callDispatchButton = (Button) findViewById(R.id.btn_call_dispatch);
        startDispatchButton = (Button) findViewById(R.id.btn_start_dispatch);
        stateLayout = (RelativeLayout) findViewById(R.id.rl_iv_state);
        stateImage = (ImageView) findViewById(R.id.iv_state);

        tradeTotalAmountText = (TextView) findViewById(R.id.tv_tradeTotalAmount);
        couponsAmountText = (TextView) findViewById(R.id.tv_couponsTotalAmount);
        accountPayText = (TextView) findViewById(R.id.tv_thirdPayAmount);
        weixinPayAmountText = (TextView) findViewById(R.id.tv_weixinPayAmount);
        payMoneyText = (TextView) findViewById(R.id.pay_money);
        payMoneyOrWeixinText = (TextView) findViewById(R.id.pay_money_or_weixin);

        payLayout = (RelativeLayout) findViewById(R.id.rl_pay);
        contactLayout = (LinearLayout) findViewById(R.id.ll_contact_man);
        sendMemberNameText = (TextView) findViewById(R.id.tv_tradeSendMember);
        sendMemberPhoneText = (TextView) findViewById(R.id.tv_tradeSendMemberPhone);

        messageLayout1 = (RelativeLayout) findViewById(R.id.rl_1);//根据留言数量进行活动显影

        messageLayout2 = (RelativeLayout) findViewById(R.id.ll_leveWords);

        messageLayout3 = (RelativeLayout) findViewById(R.id.rl_3);
        messageLayout4 = (RelativeLayout) findViewById(R.id.rl_4);

        // Looks up ll_leveWords again, the id already bound to messageLayout2. Both fields point
        // at one view, so hiding either hides the other.
        messageLayout = (RelativeLayout) findViewById(R.id.ll_leveWords);

        detailScrollView = (ScrollView) findViewById(R.id.My_trde_detail_scrollview);

        phoneButton = (Button) findViewById(R.id.bt_phone);
        goodsAmountText = (TextView) findViewById(R.id.amount_goods);
        redEnvelopeText = (TextView) findViewById(R.id.consumption_red_envelopes);
        purseText = (TextView) findViewById(R.id.purse_pay);
        purseWeixinText = (TextView) findViewById(R.id.purse_weixin_pay);
        tradeNameText = (TextView) findViewById(R.id.tv_trade_name);

        cancelReasonText = (TextView) findViewById(R.id.tv_cancel_reson);
        cancelReasonLayout = (RelativeLayout) findViewById(R.id.rl_cancel_reson);


        stepText1 = (TextView) findViewById(R.id.tv_1);
        stepText2 = (TextView) findViewById(R.id.tv_2);
        stepText3 = (TextView) findViewById(R.id.tv_3);

        // Every listener is this activity, so all these clicks arrive in onClick and are told
        // apart by view id.
        headRightButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        dispatchHintButton.setOnClickListener(this);
        callDispatchPhoneButton.setOnClickListener(this);
        callDispatchButton.setOnClickListener(this);
        startDispatchButton.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        goodsToggleLayout.setOnClickListener(this);
        // Each edit in the seller message box goes to a RemarkTextWatcher holding this activity.
        sellerMessageEdit.addTextChangedListener(new RemarkTextWatcher(this));

    }

    private void initModeViews() {
        // Runs once in onCreate. The bottom-button label set here for MODE_DELETE and MODE_DONE
        // later decides what btn_bottom does in onClick.
        Logger.log("trade_detail", "type==" + flags);
        if (flags == MODE_WAIT_DISPATCH) {
            stepText2.setTextColor(getResources().getColor(R.color.gray_listview));
            stepText3.setTextColor(getResources().getColor(R.color.gray_listview));
            // Only this mode queries the couriers near the shop's coordinates.
            loadNearbyDispatchInfo();
            sellerMessageEdit.setVisibility(View.VISIBLE);
            dispatchLayout.setVisibility(View.VISIBLE);
            stateImage.setImageResource(R.drawable.dingdan_jindu_dsh);
        } else if (flags == MODE_DELETE) {
            bottomButton.setText("删除订单");
            sellerMessageEdit.setVisibility(View.GONE);
            headRightButton.setVisibility(View.VISIBLE);
            cancelReasonLayout.setVisibility(View.VISIBLE);
            dispatchLayout.setVisibility(View.GONE);
            stateLayout.setVisibility(View.GONE);

        } else if (flags == MODE_DONE) {

            bottomButton.setText("删除订单");
            sellerMessageEdit.setVisibility(View.GONE);
            headRightButton.setVisibility(View.VISIBLE);
            dispatchLayout.setVisibility(View.GONE);
            stateImage.setImageResource(R.drawable.dingdan_jindu_ywc);
            payLayout.setVisibility(View.VISIBLE);
            contactLayout.setVisibility(View.VISIBLE);
        } else {
            // Reached for MODE_SHIPPING and for any flag value not matched above. Only step 3 is
            // greyed and the in-delivery image is shown.
            stepText3.setTextColor(getResources().getColor(R.color.gray_listview));
            sellerMessageEdit.setVisibility(View.GONE);
            contactLayout.setVisibility(View.VISIBLE);
            dispatchLayout.setVisibility(View.GONE);
            stateImage.setImageResource(R.drawable.dingdan_jindu_shz);
        }
    }

    private void fillTradeInfo() {
        // Copies trade, cancelReason, payInfo, the courier fields and messages into the views,
        // reading only fields. Outside code therefore stores new values through the accessors and
        // then calls refreshTradeView. The status text set here is what onKeyDown and the
        // head-left click compare against.
        headRightButton.setText("删除订单");
        statusText.setText(trade.showTradeStatus());
        addressText.setText(trade.getTradeDetailAddr());
        distanceText.setText(StringUtils.formatDistance(trade.getDistance()));
        shopperMobileText.setText(trade.getShopperMobile());

        tradeNameText.setText(trade.getShopperName());
        tradeTimeText.setText(DateUtil.format(trade.getTradeTime(), "yyyy.MM.dd   HH:mm:ss"));
        sendTimeText.setText(DateUtil.format(trade.getDeliveryTime(), "MM月dd日  HH:mm"));
        //订单号
        String tradeNumStr = "" + trade.getTradeNum();
        // Prefixing an empty string turns the trade number into text whatever its type.
        tradeNumText.setText(tradeNumStr);
        //取消原因
        cancelReasonText.setText("原因：" + cancelReason);

        //合计
        shopMoneyText.setText("合计:");
        //合计金额
        Double price = Double.valueOf(trade.getProductPrice());
        //应收
        totalMoneyText.setText("¥" + StringUtils.formatTwoDecimals(price));
        String productText = trade.getProductNum() + " 件";
        SpannableString spannableString = new SpannableString(productText);
        //设置前景色字体的颜色
        ForegroundColorSpan one = new ForegroundColorSpan(Color.parseColor("#000000"));
        spannableString.setSpan(one, 1, productText.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        productCountText.setText(spannableString);
        //显示支付具体信息
        if (!payHidden) {
            //显示支付信息
            if (TextUtils.isEmpty(payInfo.getTradeTotalAmount()) || Double.valueOf(payInfo.getTradeTotalAmount()) == 0.00) {
                //隐藏商品金额
                goodsAmountText.setVisibility(View.GONE);
                tradeTotalAmountText.setVisibility(View.GONE);
            } else {
                //显示商品金额
                tradeTotalAmountText.setText(getResources().getText(R.string.money_character) + payInfo.getTradeTotalAmount());
            }

            if (TextUtils.isEmpty(payInfo.getCouponsTotalAmount()) || Double.valueOf(payInfo.getCouponsTotalAmount()) == 0.00) {
                //隐藏优惠券
                redEnvelopeText.setVisibility(View.GONE);
                couponsAmountText.setVisibility(View.GONE);
            } else {
                //显示优惠券：
                couponsAmountText.setText("+" + getResources().getText(R.string.money_character) + payInfo.getCouponsTotalAmount());

            }

            if (TextUtils.isEmpty(payInfo.getOutcomeAccountPayAmount()) || Double.valueOf(payInfo.getOutcomeAccountPayAmount()) == 0.00) {

                //隐藏钱包支付
                purseText.setVisibility(View.GONE);
                accountPayText.setVisibility(View.GONE);
            } else {
                //显示钱包支付：
                accountPayText.setText("+" + getResources().getText(R.string.money_character) + payInfo.getOutcomeAccountPayAmount());

            }

            // Third-party payment takes precedence over cash. With thirdPayAmount "0" and
            // cashAmount "12.50", the row is labelled 现金支付 and shows + followed by the money
            // character and 12.50. When both are empty or zero the row is hidden. Unlike the rows
            // above, this pair is explicitly made visible again on each call.
            if (TextUtils.isEmpty(payInfo.getThirdPayAmount()) || Double.valueOf(payInfo.getThirdPayAmount()) == 0.00) {
                //隐藏微信支付或者现金支付
                if (TextUtils.isEmpty(payInfo.getCashAmount()) || Double.valueOf(payInfo.getCashAmount()) == 0.00) {
                    //都是空or0，全部隐藏
                    weixinPayAmountText.setVisibility(View.GONE);
                    purseWeixinText.setVisibility(View.GONE);


                } else {
                    //显示现金支付
                    weixinPayAmountText.setVisibility(View.VISIBLE);
                    purseWeixinText.setVisibility(View.VISIBLE);
                    purseWeixinText.setText("现金支付");
                    weixinPayAmountText.setText("+" + getResources().getString(R.string.money_character) + payInfo.getCashAmount());

                }

            } else {
                //显示微信支付
                weixinPayAmountText.setVisibility(View.VISIBLE);
                purseWeixinText.setVisibility(View.VISIBLE);
                purseWeixinText.setText("微信支付");
                weixinPayAmountText.setText("+" + getResources().getText(R.string.money_character) + payInfo.getThirdPayAmount());
            }

            // The total line falls back to the money character followed by 0.00 when
            // tradeTotalAmount is empty or zero, so both "" and "0" give that text.
            if (TextUtils.isEmpty(payInfo.getTradeTotalAmount()) || Double.valueOf(payInfo.getTradeTotalAmount()) == 0.00) {
                payMoneyText.setText(getResources().getString(R.string.money_character) + "0.00");
            } else {
                payMoneyText.setText(getResources().getText(R.string.money_character) + payInfo.getTradeTotalAmount());
            }

        } else {
            //隐藏支付信息
            payLayout.setVisibility(View.GONE);
        }
        //配送员
        sendMemberNameText.setText(sendMemberName);
        //配送员电话
        sendMemberPhoneText.setText(sendMemberPhone);
        //显示留言
        showMessages();
    }


    private void loadTradeDetailData() {
        // Only the trade id is sent. The TradeDetailsLoadHandler receives this activity, so the
        // reply can be applied through the accessors above.
        TradeDetailsLoadHandler handler = new TradeDetailsLoadHandler(this, context, true);
        ShopApi.getTradeDetail(handler, trade.getTradeId());
    }

    @Override
    public void onClick(View v) {
        // BaseActivity sees every click before the ids below are checked.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_dispatch_hint:
                DialogWebView webView = new DialogWebView(context, aboutCourierUrl);
                webView.show();
                break;
            case R.id.btn_call_dispatch_phone:
                // Dials whatever the courier phone view shows, trimmed; the number is not taken
                // from sendMemberPhone.
                AppUtils.dialPhone(context, dispatchPhoneText.getText().toString().trim());
                break;
            case R.id.btn_call_dispatch:
                // The button's label acts as its state. 呼叫配送员 places a call, 取消呼叫 withdraws it,
                // and any other label does nothing, so whatever relabels the button after a reply
                // decides the next action.
                String buttonString = callDispatchButton.getText().toString().trim();
                if ("呼叫配送员".equals(buttonString)) {
                    callDispatcher();
                } else if ("取消呼叫".equals(buttonString)) {
                    cancelDispatchCall();
                }
                break;
            case R.id.btn_start_dispatch:
                // The 1 travels inside the TradeStatusHandler; the request itself carries only the
                // trade id.
                updateTradeStatus(trade, 1);
                break;

            case R.id.tv_count_leftedgoods:
                //展开或者收起商品列表
                goodsExpanded = !goodsExpanded;
                if (goodsExpanded) {
                    rotateGoodsArrow(goodsExpanded);
                    goodsCountText.setText("收起商品");
                    // The expanded view hands the full products list straight to the adapter.
                    productAdapter = new ProductListAdapter(context, products, 0);
                } else {
                    // Collapsing assumes products holds at least two items and visibleProducts is
                    // not null. With five products the label reads 显示其余3件商品 and the adapter gets
                    // items 0 and 1 only.
                    rotateGoodsArrow(goodsExpanded);
                    goodsToggleLayout.setVisibility(View.VISIBLE);
                    visibleProducts.clear();
                    visibleProducts.add(products.get(0));
                    visibleProducts.add(products.get(1));
                    goodsCountText.setText("显示其余" + (products.size() - 2) + "件商品");
                    productAdapter = new ProductListAdapter(context, visibleProducts, 0);
                }
                // Both branches end with a non-checkable adapter and a height fitted to every row,
                // so the list shows all its items at full length instead of scrolling itself.
                productAdapter.setCheckable(false);
                productList.setAdapter(productAdapter);
                fitListViewHeight(productList);
                break;

            case R.id.bt_phone:
                showPhoneWindow();
                break;

            case R.id.head_left:
                // Mirrors onKeyDown, except that the .FOUR action goes with 未知状态 rather than 已取消.
                // It also calls finish directly, so resultSet is not turned into RESULT_OK on this
                // path.
                if (statusText.getText().equals("送货中")) {
                    //刷新订单列表
                    Intent intent = new Intent("com.renlarel.shop_fragment.order.refresh.ing");
                    sendBroadcast(intent);

                } else if (statusText.getText().equals("待送货")) {
                    //刷新订单列表
                    Intent intent = new Intent("com.renlarel.shop_fragment.order.refresh");
                    sendBroadcast(intent);

                } else if (statusText.getText().equals("已完成")) {
                    //刷新订单列表
                    Intent intent = new Intent("com.renlarel.shop_fragment.order.refresh.two");
                    sendBroadcast(intent);

                } else if (statusText.getText().equals("未知状态")) {
                    //刷新订单列表
                    Intent intent = new Intent("com.renlarel.shop_fragment.order.refresh.FOUR");
                    sendBroadcast(intent);
                }
                finish();
                break;

            // 确认收款 (its label in the layout) confirms the payment on TradePaymentActivity, whose
            // RESULT_OK comes back as request 2; modes 3 and 4 relabel it 删除订单, which goes on to
            // the delete confirmation below.
            case R.id.btn_bottom:
                if (!"删除订单".equals(bottomButton.getText().toString())) {
                    Intent payIntent = new Intent(context, TradePaymentActivity.class);
                    payIntent.putExtra("tradeId", trade.getTradeId());
                    payIntent.putExtra("totalprice", trade.getProductPrice());
                    startActivityForResult(payIntent, 2);
                    break;
                }
            // Both the head's right button and a bottom button labelled 删除订单 open the delete
            // confirmation.
            case R.id.head_right:
                String titleName = bottomButton.getText().toString().trim();

                // This local dialog shadows the remindDialog field, so getRemindDialog does not
                // return it; the RemindDialogListener is handed the dialog directly.
                RemindDialog remindDialog = new RemindDialog(this);

                remindDialog.setDialogOnClickListener(new RemindDialogListener(this, remindDialog));
                remindDialog.setTitle("确认删除订单？");
                remindDialog.setContent("删除之后将无法恢复");
                remindDialog.setButtonNo("取消");
                remindDialog.setButtonYes("确定");
                remindDialog.setButtonYesTextColor(getResources().getColor(R.color.blue_deep));
                remindDialog.setButtonNoTextColor(getResources().getColor(R.color.blue_deep));

                remindDialog.show();
                break;

            case R.id.btn_call: //拨打电话
                // Nothing happens when the buyer's number is null or empty.
                if (trade.getShopperMobile() != null && !TextUtils.isEmpty(trade.getShopperMobile())) {
                    AppUtils.dialPhone(context, trade.getShopperMobile());
                }
                break;

            default:
                break;
        }
    }

    private void showPhoneWindow() {
        // A new window is created and shown on every call, then filled according to flags.
        // MODE_WAIT_DISPATCH and MODE_DELETE list only the buyer, while MODE_SHIPPING and
        // MODE_DONE add the courier when sendMemberPhone is not empty. Any other flag value leaves
        // the window shown with no number set.
        phoneWindow = new SelectPhoneWindow(this, phoneWindowListener);
        // Anchored at the bottom centre over the view with id sv, before its numbers are filled
        // in.
        phoneWindow.showAtLocation((View) findViewById(R.id.sv),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        if (flags == MODE_WAIT_DISPATCH) {
            //只显示买家电话
            phoneWindow.isHideItem2(true);
            phoneWindow.setSendPhoneNumber(trade.getShopperMobile());


        } else if (flags == MODE_SHIPPING) {
            //有配送员电话时同时显示配送员和买家电话
            if (TextUtils.isEmpty(sendMemberPhone)) {
                phoneWindow.isHideItem2(true);
                phoneWindow.setSendPhoneNumber(trade.getShopperMobile());
            } else {
                phoneWindow.setSendAndShopPhoneNumber(sendMemberPhone, trade.getShopperMobile());
            }

        } else if (flags == MODE_DONE) {
            //有配送员电话时同时显示配送员和买家电话
            if (TextUtils.isEmpty(sendMemberPhone)) {
                phoneWindow.isHideItem2(true);

                phoneWindow.setSendPhoneNumber(trade.getShopperMobile());
            } else {
                phoneWindow.setSendAndShopPhoneNumber(sendMemberPhone, trade.getShopperMobile());
            }

        } else if (flags == MODE_DELETE) {
            //只显示买家电话
            phoneWindow.isHideItem2(true);
            phoneWindow.setSendPhoneNumber(trade.getShopperMobile());
        }
    }

    /**
     * 商品列表显示与隐藏状态,箭头上下指示
     * */
    public void rotateGoodsArrow(boolean isOpen) {
        AnimationSet animationSet = new AnimationSet(true);

        RotateAnimation rotateAnimation;

        // Opening turns the arrow from 0 to 180 degrees about its centre, and closing runs from
        // -180 back to 0, so a closed arrow always ends at its drawn orientation. setFillAfter
        // keeps the final angle after the 500 ms run stops.
        if (isOpen) {
            rotateAnimation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotateAnimation = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }

        rotateAnimation.setDuration(500);
        animationSet.addAnimation(rotateAnimation);
        animationSet.setFillAfter(true);
        goodsArrowImage.startAnimation(animationSet);
    }

    private void callDispatcher() {
        // Sends the trade id as text, the trade number and the shop id loaded in initData. It runs
        // only when the call button reads 呼叫配送员.
        ShopApi.callDistributionMember(new CancelCallHandler(this, context, true), String.valueOf(trade.getTradeId()), trade.getTradeNum(), shop.getShopId());
    }

    private void cancelDispatchCall() {
        // Runs when the call button reads 取消呼叫, pairing the courier id from setDispatchId with the
        // trade number.
        ShopApi.cancelCall(new CallDispatcherHandler(this, context, true), dispatchId, trade.getTradeNum());
    }

    private void loadNearbyDispatchInfo() {
        // The shop's stored coordinate strings are passed unchanged. getDispatchNumText exposes
        // the view that shows the resulting count.
        String longitude = shop.getLongitude();
        String latitude = shop.getLatitude();
        Logger.log("trade_detail", longitude + "===" + latitude);

        ShopApi.getNearDistributionMembers(new CallCountHandler(this, context, true), longitude, latitude);
    }

    private void updateTradeStatus(TradeModel trade, int status) {
        // The status value is carried by the handler, not the request. A null trade skips the
        // request, though the handler is still built.
        TradeStatusHandler handler = new TradeStatusHandler(this, context, true, status);
        if (trade != null) {
            ShopApi.getTradeStatus(handler, String.valueOf(trade.getTradeId()));
        }
    }

    private void requestCancelTradeData() {
        // Removes the trade by id through ShopApi.deleteTrade; reached from requestCancelTrade.
        ShopApi.deleteTrade(new TradeRefreshHandler(this, context, true), String.valueOf(trade.getTradeId()));
    }

    private void showRejectDialog() {
        // Stores the dialog in the field, where getRemindDialog finds it.
        // TradeCancelDialogListener gets this activity rather than the dialog.
        remindDialog = new RemindDialog(this);
        remindDialog.setDialogOnClickListener(new TradeCancelDialogListener(this));
        remindDialog.setContent("您确定要标记为拒收交易吗？");
        remindDialog.setButtonNo("取消");
        remindDialog.setButtonYes("确定");
        remindDialog.show();
    }

    private void confirmTradeReceipt() {
        // Like loadTradeByNumber, it passes false as the handler's third argument, where the other
        // requests here pass true. It is reached through confirmTrade.
        TradeSubmitHandler submitHandler = new TradeSubmitHandler(this, context, false);
        ShopApi.refuseTrade(submitHandler, trade.getTradeId());
    }

    private void sendSellerMessage() {
        // Typed text is shown at once in businessMessageText1 and sent. With an empty box, the box
        // is set to 未留言 first. For input "  ", messageText trims to "", the box becomes 未留言, the
        // request carries 未留言 and the TradeShipHandler is given "".
        String messageText = sellerMessageEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(messageText)) {
            businessMessageText1.setText(messageText);
        } else {
            sellerMessageEdit.setText("未留言");
        }
        TradeShipHandler handler = new TradeShipHandler(this, context, true, messageText);
        // The text is read from the box again here rather than taken from messageText, which is
        // what lets the 未留言 fallback reach the request.
        ShopApi.addSendPerson(handler, trade.getTradeId(), UserStorage.getMemberId(context), sellerMessageEdit.getText().toString().trim());
    }

    private void loadTradeByNumber(String trackingNum) {
        // Looks a trade up by its tracking number with a TradeFinishHandler built around this
        // activity.
        TradeFinishHandler tradeFinishHandler = new TradeFinishHandler(this, context, false);
        ShopApi.getTradeByNumber(tradeFinishHandler, trackingNum);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK == resultCode) {

            if (2 == requestCode) {
                // Passing RESULT_OK on lets whoever opened this screen react to the completed
                // payment as well.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes either way. Without setResult the caller receives the framework default,
        // RESULT_CANCELED.
        if (resultSet) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Guards against onDestroy running before initHeadViews registered the receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only trade is saved under "tm"; payInfo, the lists, the courier fields and the
        // flags-derived view setup are not put in the bundle.
        outState.putSerializable("tm", trade);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onStart, so onCreate has already sent the detail request for
        // the intent's trade before this restored copy replaces it.
        trade = (TradeModel) savedInstanceState.getSerializable("tm");
    }

    public void fitListViewHeight(ListView listView) {
        // Measures every row unconstrained (measure(0, 0) passes an UNSPECIFIED spec) and sets the
        // list's height to the sum of the rows plus one divider between each pair. Three rows of
        // 120 px with a 2 px divider give 360 + 2 × 2 = 364 px. With no rows the sum is 0 and one
        // divider height is subtracted. A null adapter leaves the layout untouched.
        ListAdapter adapter = listView.getAdapter();

        if (adapter != null) {
            int count = adapter.getCount();
            int totalHeight = 0;
            for (int i = 0; i < count; i++) {
                // Passing null as convertView makes the adapter build a new row each time, so
                // every height is measured on a fresh view.
                View childView = adapter.getView(i, null, listView);
                childView.measure(0, 0);
                totalHeight += childView.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    private void updateDispatchViewsByState(int state) {
        // Case 2 hides the whole dispatch panel and leaves the three inner panels as they were.
        // The other cases show exactly one of the nearby, waiting or received panels and do not
        // touch the outer panel's visibility.
        switch (state) {
            case STATE_WAIT_DISPATCH:
                nearbyDispatchLayout.setVisibility(View.GONE);
                waitDispatchLayout.setVisibility(View.VISIBLE);
                dispatchReceiveLayout.setVisibility(View.GONE);
                break;
            case STATE_RECEIVED:
                nearbyDispatchLayout.setVisibility(View.GONE);
                waitDispatchLayout.setVisibility(View.GONE);
                dispatchReceiveLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                dispatchLayout.setVisibility(View.GONE);
                break;
            default:
                nearbyDispatchLayout.setVisibility(View.VISIBLE);
                waitDispatchLayout.setVisibility(View.GONE);
                dispatchReceiveLayout.setVisibility(View.GONE);
                break;
        }
    }

    //显示留言
    private void showMessages() {
        //根据留言数量进行活动显影
        if (messages == null) {
            // With a null or empty list only messageLayout is hidden, and that is the same view as
            // row 2; rows 1, 3 and 4 keep whatever state they had.
            messageLayout.setVisibility(View.GONE);
        } else if (messages.size() == 0) {
            messageLayout.setVisibility(View.GONE);

        } else if (messages.size() == 1) {
            //显示第一条
            if (!messages.get(0).getMessage().equals("未留言")) {
                // Slots are fixed by position. Message 0 goes to shopperMessageText in row 1,
                // message 1 to businessMessageText in row 2, message 2 to shopperMessageText1 in
                // row 3 and message 3 to businessMessageText1 in row 4. A message equal to 未留言
                // hides its row, and rows beyond the list size are hidden.
                shopperMessageText.setText(messages.get(0).getMessage());
            } else {
                // No branch ever sets a row visible, so a row hidden by one fill stays hidden on
                // every later fill.
                messageLayout1.setVisibility(View.GONE);
            }
            messageLayout2.setVisibility(View.GONE);
            messageLayout3.setVisibility(View.GONE);
            messageLayout4.setVisibility(View.GONE);

        } else if (messages.size() == 2) {
            //显示第一条，第二条
            if (!messages.get(0).getMessage().equals("未留言")) {
                // With two messages, hi and 未留言, row 1 shows hi and rows 2, 3 and 4 are hidden.
                shopperMessageText.setText(messages.get(0).getMessage());
            } else {
                messageLayout1.setVisibility(View.GONE);
            }

            if (!messages.get(1).getMessage().equals("未留言")) {
                businessMessageText.setText(messages.get(1).getMessage());
            } else {
                messageLayout2.setVisibility(View.GONE);
            }
            messageLayout3.setVisibility(View.GONE);
            messageLayout4.setVisibility(View.GONE);
        } else if (messages.size() == 3) {
            //显示第一条，第二条，第三条
            if (!messages.get(0).getMessage().equals("未留言")) {
                shopperMessageText.setText(messages.get(0).getMessage());
            } else {
                messageLayout1.setVisibility(View.GONE);
            }

            if (!messages.get(1).getMessage().equals("未留言")) {
                businessMessageText.setText(messages.get(1).getMessage());
            } else {
                messageLayout2.setVisibility(View.GONE);
            }

            if (!messages.get(2).getMessage().equals("未留言")) {
                shopperMessageText1.setText(messages.get(2).getMessage());
            } else {
                messageLayout3.setVisibility(View.GONE);
            }

            messageLayout4.setVisibility(View.GONE);

        } else if (messages.size() == 4) {
            //显示第一条，第二条，第三条，第四条
            if (!messages.get(0).getMessage().equals("未留言")) {
                // Only sizes one to four have branches. Five or more messages match none of them,
                // so every row keeps its previous text and visibility.
                shopperMessageText.setText(messages.get(0).getMessage());
            } else {
                messageLayout1.setVisibility(View.GONE);
            }

            if (!messages.get(1).getMessage().equals("未留言")) {
                businessMessageText.setText(messages.get(1).getMessage());
            } else {
                messageLayout2.setVisibility(View.GONE);
            }

            if (!messages.get(2).getMessage().equals("未留言")) {
                shopperMessageText1.setText(messages.get(2).getMessage());
            } else {
                messageLayout3.setVisibility(View.GONE);
            }

            if (!messages.get(3).getMessage().equals("未留言")) {
                // businessMessageText1 is also written by sendSellerMessage, so a fourth message
                // painted on a later fill replaces that immediate echo.
                businessMessageText1.setText(messages.get(3).getMessage());
            } else {
                messageLayout4.setVisibility(View.GONE);

            }
        }
    }

}
