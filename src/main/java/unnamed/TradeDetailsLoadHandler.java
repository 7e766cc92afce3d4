/*
 * Parses the trade-detail reply and copies its fields into the activity: courier, refusal reason,
 * pay info, dispatch id, products and messages. It then sets the dispatch buttons from
 * broadcastStatus. The finally block builds the product list adapter and calls refreshTradeView,
 * so this happens on success, on an error reply and on a parse failure alike.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renlarel.shop.activity.trade.TradeDetailsActivity;
import com.renlarel.shop.ahibernate.model.MessageModel;
import com.renlarel.shop.ahibernate.model.ProductModel;
import com.renlarel.shop.ahibernate.model.TradePayInfoModle;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeDetailsLoadHandler extends BaseResponseHandler {

	final TradeDetailsActivity activity;
	
	public TradeDetailsLoadHandler(TradeDetailsActivity activity,Context context, boolean showLoadingDialog) {
		super(context, showLoadingDialog);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		super.onSuccess(statusCode, headers, response);
		try {
			// An error reply becomes a JSONException carrying the server message. The catch below
			// only prints it, and the finally block still rebuilds the product view from the
			// products list the activity already holds.
			if(response.contains("errCode") || response.contains("subErrCode")){
				throw new JSONException(new SafeJsonObject(response).getString("message"));
			}
			SafeJsonObject json = new SafeJsonObject(response);
			// With success false nothing is copied. Finally still runs, so the product list and
			// trade view are redrawn from the old data.
			if(!json.getBoolean("success")){
				return;
			}
			JSONObject object = json.getJSONObject("data");
			// Stored before anything else because the switch below reads it back through
			// getListState.
			TradeDetailsActivity.setListState(this.activity,object.getInt("broadcastStatus"));
			
			// 配送员
			if(!object.isNull("tradeSendMember")){
				TradeDetailsActivity.setSendMemberName(this.activity, object.getString("tradeSendMember"));
			}
			if(!object.isNull("refuseReason")){
				TradeDetailsActivity.setCancelReason(this.activity, object.getString("refuseReason"));
			}
			
			// 配送员电话
			if(!object.isNull("tradeSendMemberPhone")){
				TradeDetailsActivity.setSendMemberPhone(this.activity, object.getString("tradeSendMemberPhone"));
			}
			// tradePayInfo
			if(!TextUtils.isEmpty(object.getString("tradePayInfo").trim())){
				TradeDetailsActivity.setPayInfo(this.activity, new TradePayInfoModle().parsePayInfoJSON(object.getJSONObject("tradePayInfo").toString()));
				
			}else{
				TradeDetailsActivity.setPayHidden(this.activity,true);
			}
				
			TradeDetailsActivity.setDispatchId(this.activity,object.getString("broadcastId"));	
			
			JSONArray goodsArray = object.getJSONArray("productList");
			// Clearing the list first makes a reload replace its contents instead of adding to
			// them. Each element reaches parseJSON as a string through optString.
			TradeDetailsActivity.getProducts(this.activity).clear();
			for(int i=0;i<goodsArray.length();i++){
				TradeDetailsActivity.getProducts(this.activity).add(new ProductModel()
						.parseJSON(goodsArray.optString(i)));
				
			}
			
			JSONArray messageArray = object.getJSONArray("messageList");
			// Messages are cleared and refilled the same way, so repeated loads do not duplicate
			// entries.
			TradeDetailsActivity.getMessages(this.activity).clear();
			for(int i=0;i<messageArray.length();i++){
				TradeDetailsActivity.getMessages(this.activity).add(new MessageModel().parseJSON(messageArray.optString(i)));
			}	
			
			// Buttons change only while the status text reads 待送货 (set here from the trade, before
			// refreshTradeView fills the rest). States -1 and 3 allow calling, 0 and 1 allow
			// cancelling, and 1 also shows the member. Other states leave the buttons unchanged.
			TradeDetailsActivity.getStatusText(this.activity).setText(TradeDetailsActivity.getTrade(this.activity).showTradeStatus());
			if(TradeDetailsActivity.getStatusText(this.activity).getText().toString().trim().equals("待送货")){
				// The dispatch views get the raw state even when the switch below matches none of
				// its cases.
				TradeDetailsActivity.updateDispatchViews(this.activity,TradeDetailsActivity.getListState(this.activity));
				switch (TradeDetailsActivity.getListState(this.activity)) {
					case -1:
						TradeDetailsActivity.getCallDispatchButton(this.activity).setText("呼叫配送员");
						TradeDetailsActivity.getStartDispatchButton(this.activity).setEnabled(true);
						break;
					case 0:
						TradeDetailsActivity.getCallDispatchButton(this.activity).setText("取消呼叫");
						TradeDetailsActivity.getStartDispatchButton(this.activity).setEnabled(false);
						break;
					case 1:
						TradeDetailsActivity.getDispatchNameText(this.activity).setText(TradeDetailsActivity.getSendMemberName(this.activity));
						TradeDetailsActivity.getDispatchPhoneText(this.activity).setText(TradeDetailsActivity.getSendMemberPhone(this.activity));
						TradeDetailsActivity.getCallDispatchButton(this.activity).setText("取消呼叫");
						TradeDetailsActivity.getStartDispatchButton(this.activity).setEnabled(false);
						break;
					case 3:
						TradeDetailsActivity.getCallDispatchButton(this.activity).setText("呼叫配送员");
						TradeDetailsActivity.getStartDispatchButton(this.activity).setEnabled(true);
						break;
					default:
						break;
				}
			}
			if(!TradeDetailsActivity.getStatusText(this.activity).getText().equals("送货中")){
				TradeDetailsActivity.getStatusText(this.activity).getText().equals("已完成");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// With more than two products, the toggle layout is shown and the adapter gets a fresh
			// list holding only the first two. The text counts the rest: 5 products give
			// "显示其余3件商品". With two or fewer, the adapter uses the full list.
			if(TradeDetailsActivity.getProducts(this.activity).size() > 2){
				TradeDetailsActivity.getGoodsToggleLayout(this.activity).setVisibility(View.VISIBLE);
				TradeDetailsActivity.setVisibleProducts(this.activity,new ArrayList<ProductModel>());
				TradeDetailsActivity.getVisibleProducts(this.activity).add(TradeDetailsActivity.getProducts(this.activity).get(0));
				TradeDetailsActivity.getVisibleProducts(this.activity).add(TradeDetailsActivity.getProducts(this.activity).get(1));
				TradeDetailsActivity.getGoodsCountText(this.activity).setText("显示其余"+(TradeDetailsActivity.getProducts(this.activity).size()-2)+"件商品");
				TradeDetailsActivity.setProductAdapter(this.activity,new ProductListAdapter(this.activity.context, TradeDetailsActivity.getVisibleProducts(this.activity),0));
			}else{
				TradeDetailsActivity.setProductAdapter(this.activity,new ProductListAdapter(this.activity.context, TradeDetailsActivity.getProducts(this.activity),0));
			}
			// Items are shown read-only. The height is fitted after setAdapter, so it is computed
			// on the rows just installed.
			TradeDetailsActivity.getProductAdapter(this.activity).setCheckable(false);
			TradeDetailsActivity.getProductList(this.activity).setAdapter(TradeDetailsActivity.getProductAdapter(this.activity));
			this.activity.fitListViewHeight(TradeDetailsActivity.getProductList(this.activity));
			
			// Called last, after the lists and dispatch fields are set, so the refresh sees the
			// new values.
			TradeDetailsActivity.refreshTradeView(this.activity);
		}
	}

	
}
