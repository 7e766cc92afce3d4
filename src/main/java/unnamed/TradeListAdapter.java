/*
 * Shows a flat list of trades, each row with a title, status name, date, signed amount and icon.
 * getView inflates or recycles the row and caches its views in a TradeViewHolder tag. It then
 * attaches a fresh TradeDetailClickListener for the current model and lets bindView fill the views
 * through that tag. The same list is given to the super constructor and kept here for indexing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.ahibernate.model.TradeDetailNewListModel;

import java.util.ArrayList;

/**
 *  交易明细列表
 */
@SuppressLint({ "ViewHolder", "InflateParams", "UseSparseArrays" })
public class TradeListAdapter extends BaseListAdapter<TradeDetailNewListModel> {

	private ArrayList<TradeDetailNewListModel> listTrade;

	private ImageLoader imageLoader;

	// Context used to inflate rows, read colours and, through TradeDetailClickListener, start the
	// detail screen.
	Context context7;

	public TradeListAdapter(Context context, ArrayList<TradeDetailNewListModel> listTrade) {
		super(context, listTrade);
		this.imageLoader = new ImageLoader(context);

		this.context7 = context;
		this.listTrade = listTrade;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		TradeDetailNewListModel model = listTrade.get(position);
		TradeViewHolder holder ;
		if (convertView == null) {
			holder = new TradeViewHolder();
			convertView = LayoutInflater.from(context7).inflate(R.layout.tradedetail_item, null);
			//图片
			holder.icon  = (ImageView) convertView.findViewById(R.id.tv_trade_icon);
			//标题
			holder.nameText  = (TextView) convertView.findViewById(R.id.tv_trade_name);
			//时间
			holder.timeText  = (TextView) convertView.findViewById(R.id.tv_trade_time);
			//数量
			holder.numText  = (TextView) convertView.findViewById(R.id.tv_trade_num);
			//类型
			holder.typeText  = (TextView) convertView.findViewById(R.id.jiaoyi_type);
			
			convertView.setTag(holder);
		} else {
			holder = (TradeViewHolder) convertView.getTag();
		}
		// 复用的条目也要绑定当前位置的数据
		convertView.setOnClickListener(new TradeDetailClickListener(this, model));
		bindView(model, convertView);
		return convertView;

	}
	private void bindView(TradeDetailNewListModel model,View convertView) {

		// The holder comes from the tag, so getView must set it before calling this.
		TradeViewHolder viewHolder = (TradeViewHolder) convertView.getTag();

		viewHolder.nameText.setText(model.getTitle()); // 标题
		
			System.out.println(":::selectBankModel.getStatus()=="+model.getStatus());
			System.out.println(":::selectBankModel.getTitle()=="+model.getTitle());
			System.out.println(":::selectBankModel.getPicUrl()=="+model.getImg());
			viewHolder.typeText.setText(model.getStatusName());
			viewHolder.timeText.setText(model.getDate());
			viewHolder.numText.setText(model.getAmount());
			// The first character of the amount picks its colour: "-" red, "+" green, and any
			// other character leaves the current colour. The amount must be non-empty for
			// substring(0, 1).
			String addAndSub = model.getAmount().toString().substring(0, 1);
			if(addAndSub.equals("-")){
				viewHolder.numText.setTextColor(context7.getResources().getColor(R.color.mei_red));
			}else if(addAndSub.equals("+")){
				viewHolder.numText.setTextColor(context7.getResources().getColor(R.color.green_listview));
				
			}
			
			// The remote image is requested first; types 1 and 3 then replace it with a local
			// drawable. The type must be a numeric string, since parseInt runs on it.
			imageLoader.displayImage(model.getImg(), viewHolder.icon);
			if(Integer.parseInt(model.getType())==1){
				viewHolder.icon.setImageResource(R.drawable.icon_expenditure);	//支出
			}
			if(Integer.parseInt(model.getType())==3){
				viewHolder.icon.setImageResource(R.drawable.icon_income);;	//收入
			}
	}
	
	
	public class TradeViewHolder{
		ImageView icon;
		
		TextView nameText;

		TextView timeText;

		TextView numText;

		TextView typeText;
	}

}
