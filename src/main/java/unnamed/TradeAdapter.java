/*
 * Shows trade records as list rows with address, trade and delivery times, total price, item
 * count, distance and, for type 1 only, a colored status flag. getView inflates a row and tags it
 * with its holder, then bindView reads the holder back from that tag and fills every field from
 * the trade.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.ahibernate.model.TradeModel;

import java.util.List;

public class TradeAdapter extends BaseListAdapter<TradeModel> {

	private Context	context9;
	/**
	 * Fixed at construction; only the value 1 makes bindView show the status flag.
	 */
	private int		type;
	private ImageLoader2 prefs;
	
	private boolean flagEnabled=false;
	
	public void setFlagEnabled(boolean flagEnabled) {
		this.flagEnabled = flagEnabled;
	}

	public TradeAdapter(Context context, List<TradeModel> list, int type) {
		super(context, list);
		context9 = context;
		this.type = type;
		prefs = ImageLoader2.getInstance(context9, "shopperHead");
	}

	public class TradeViewHolder {
		TextView	tradeTimeView;
		TextView	deliveryTimeView;
		TextView	distanceView;
		TextView	addressView;
		TextView	totalPriceView;
		TextView	productCountView;
		TextView	flagView;
	}

	/**
	 * The holder built here is filled only for a new row; bindView always takes the holder from
	 * the row's tag, so recycled rows keep their first lookups.
	 */
	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		TradeViewHolder holder = new TradeViewHolder();
		TradeModel item = items.get(position);
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.list_item_trade, parent,
					false);
			holder.distanceView = (TextView) contentView.findViewById(R.id.tv_distance);
			holder.addressView = (TextView) contentView.findViewById(R.id.tv_trade_addr);
			holder.tradeTimeView = (TextView) contentView.findViewById(R.id.tv_trade_time);
			holder.deliveryTimeView = (TextView) contentView.findViewById(R.id.tv_deliver_time);
			holder.productCountView = (TextView) contentView.findViewById(R.id.tv_product_count);
			holder.totalPriceView = (TextView) contentView.findViewById(R.id.tv_total_price);
			holder.flagView = (TextView) contentView.findViewById(R.id.tv_trade_flag);
			contentView.setTag(holder);
		}
		bindView(item, contentView);
		return contentView;
	}

	private void bindView(final TradeModel tm, View contentView) {
		TradeViewHolder holder = (TradeViewHolder) contentView.getTag();
		holder.addressView.setText(tm.getTradeDetailAddr());
		holder.tradeTimeView.setText(DateUtil.format(tm.getTradeTime(), "yyyy-MM-dd  HH:mm:ss"));
		holder.deliveryTimeView.setText(DateUtil.format(tm.getDeliveryTime(), "MM月dd日    HH:mm"));
		// For other types the flag keeps whatever visibility the layout gives it. When type is 1,
		// getFlag must not be null, since equals is called on it.
		if (type==1) {
				holder.flagView.setVisibility(View.VISIBLE);
				// The two in-progress statuses get the select color; any other status gets the
				// secondary text color.
				if (tm.getFlag().equals("待送货")||tm.getFlag().equals("送货中")) {
					holder.flagView.setTextColor(context9.getResources().getColor(R.color.tab_text_select));
				} else {
					holder.flagView.setTextColor(context9.getResources().getColor(R.color.text2));
				}
				holder.flagView.setText(tm.getFlag());
		}
		String str = StringUtils.formatTwoDecimals(Double.valueOf(tm.getProductPrice()));
		holder.totalPriceView.setText("合计：" + str + "元");
		
		// 只改变时间颜色
		String time = "送货时间 " + DateUtil.format(tm.getDeliveryTime(), "MM月dd日 HH:mm");
		SpannableString sypan = new SpannableString(time);
		// Index 5 lies just past the four-character label and its space, so only the formatted
		// time takes the dark color.
		sypan.setSpan(new ForegroundColorSpan(Color.parseColor("#2a2a2a")),5, time.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		holder.deliveryTimeView.setText(sypan);
	
		// 只改变件数颜色
		String pruduct = tm.getProductNum()+" 件商品";
		SpannableString sypan1 = new SpannableString(pruduct);
		// The suffix after the count is a space plus three characters, so the span covers the
		// count and one space: count 12 gives "12 件商品" of length 6, colored from 0 to 3.
		sypan1.setSpan(new ForegroundColorSpan(Color.parseColor("#f95755")),0, pruduct.length()-3,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		holder.productCountView.setText(sypan1);
		
		String tmpDistance = StringUtils.formatDistance(tm.getDistance());
		holder.distanceView.setText(tmpDistance);
	}
}
