/*
 * Lists the steps of a walking route. The first row is labeled as the start at the user's location
 * and the last row as the end, each with its instructions and its own icon. Rows in between show
 * the step's instructions and its distance in meters. Text colors are set on every bind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.route.WalkingRouteLine.WalkingStep;
import com.renlarel.shop.R;

import java.util.List;

public class WalkingStepAdapter extends BaseListAdapter<WalkingStep> {

	public WalkingStepAdapter(Context context, List<WalkingStep> dataSet) {
		super(context, dataSet);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=new ViewHolder();

		WalkingStep routeLine = this.items.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_route, parent, false);

			holder.name = (TextView) (convertView.findViewById(R.id.tv_name));
			holder.street = (TextView) (convertView.findViewById(R.id.tv_street));
			holder.icon = (ImageView) (convertView.findViewById(R.id.iv_icon));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null step leaves the recycled row's earlier contents in place.
		if(routeLine!=null){
			// Checked before the last-row case, so a one-step route shows only the start label.
			if(position==0){
				holder.name.setText("起点(我的位置)");
				holder.street.setText(routeLine.getInstructions());
				holder.icon.setBackgroundResource(R.drawable.qi);
			}
			else if(position==items.size()-1){
				holder.name.setText("终点");
				holder.street.setText(routeLine.getInstructions());
				holder.icon.setBackgroundResource(R.drawable.zhong);
			}
			else{
				holder.name.setText(routeLine.getInstructions());
				// The distance gets an "m" suffix, so 120 is shown as 120m.
				holder.street.setText(routeLine.getDistance()+"m");
				holder.icon.setBackgroundResource(R.drawable.ren_you);
			}
			holder.name.setTextColor(context.getResources()
					.getColor(R.color.black_new));
			holder.street.setTextColor(context.getResources().getColor(
					R.color.light_gray));
		}
		
		return convertView;
	}


	public class ViewHolder {

		public TextView name;
		public TextView street;
		public ImageView icon;
	}
}
