/*
 * Shows orders open for bidding. Each row has the delivery address, a formatted distance, the
 * product amount with two decimals, the product count, an icon chosen by whether a quote is
 * allowed, and the delivery time. getView inflates or reuses a row and stores a ViewHolder in its
 * tag; bindView reads that tag and fills the fields. Number parse errors for amount and time are
 * caught, so one bad row does not stop the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.ahibernate.model.RobBusinessModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RobBusinessAdapter extends BaseAdapter {
	
	private static final String TAG = RobBusinessAdapter.class.getSimpleName();
	

	/**
	 * Only a scratch reference that each getView call reassigns; bindView reads the holder from
	 * the view tag instead.
	 */
	private ViewHolder holder;

	private SimpleDateFormat timeFormat;
	private SimpleDateFormat dateFormat;
	private Context context; 
	private List<RobBusinessModel> items; 

	public RobBusinessAdapter(Context context, List<RobBusinessModel> items) {
		this.items = items;
		this.context = context;
		
	}


	public int getCount() {
		return items.size();
	}

	public RobBusinessModel getModel(int position) {
		return null;
	}


	public Object getItem(int position) {
		return getModel(position);
	}


	public long getItemId(int position) {
		return 0;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		
		RobBusinessModel current = items.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_rob,
					parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon_rob);
			holder.priceSum = (TextView) convertView.findViewById(R.id.tv_price_sum);
			holder.address = (TextView) convertView.findViewById(R.id.tv_addr);
			holder.distance = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.proCount = (TextView) convertView.findViewById(R.id.tv_pro_count);
			holder.sendTime = (TextView) convertView.findViewById(R.id.tv_send_time);
			
			convertView.setTag(holder);

		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		bindView(current, convertView);
		return convertView;
	}
	
	private void bindView(RobBusinessModel model, View view) {
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.address.setText(model.getAddresseeAddress());
		holder.distance.setText(StringUtils.formatDistance(model.getDistance()));
		try {
			double productAmount = Double.parseDouble(model.getProductAmount());
			holder.priceSum.setText(StringUtils.formatTwoDecimals(productAmount));
		} catch (NumberFormatException e) {
			// A non-numeric amount is logged with its raw text and shown as 0.00.
			Logger.error(TAG, "exception:"+model.getProductAmount());
			holder.priceSum.setText("0.00");
		}
		
		holder.proCount.setText(model.getProductNum()+"");
	
		//根据是否可报价设置按钮图标
		if (model.getIsCanQuote() == 0) {
			// Only isCanQuote values 0 and 1 set a background (icon_rob for 0, icon_rob_right for
			// 1). Any other value leaves whatever background the reused view already had.
			holder.icon.setBackgroundResource(R.drawable.icon_rob);
		} else if (model.getIsCanQuote() == 1) {
			holder.icon.setBackgroundResource(R.drawable.icon_rob_right);
		}
		
		//送达某个时间
		try {
			// The delivery time is a string of milliseconds since the epoch, as new Date(long)
			// expects. The two debug lines log the same time in two more patterns.
			holder.sendTime.setText(DateUtil.formatDate(new Date(Long.parseLong(model.getDeliveryTime()))));
			Logger.debug(TAG, DateUtil.format(Long.parseLong(model.getDeliveryTime()), "MM-dd kk:mm"));
			Logger.debug(TAG, DateUtil.format(Long.parseLong(model.getDeliveryTime()), "yyyy.MM.dd HH:mm:ss"));
		}catch (NumberFormatException e) {
			// On a non-numeric time only the raw value is logged, and the time text is left
			// unchanged.
			Logger.debug("TAG", "时间戳："+model.getDeliveryTime());
		}
	}

	static class ViewHolder {
		public ImageView icon;
		public TextView  distance,proCount;
		public TextView priceSum;
		public TextView address;
		public TextView sendTime;
		
	}

}
