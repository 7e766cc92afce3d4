/*
 * Shows a list of invitation entries, each row with a title, a description and an icon loaded from
 * the model's URL. getView inflates a row only when no recycled view is given, keeping its
 * subviews in a ViewHolder stored as the view tag. bindView then reads that tag, so new and
 * recycled rows are filled the same way.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.renlarel.shop.R;
import com.renlarel.shop.ahibernate.model.InvitaionModel;

import java.util.List;

public class InvitationAdapter extends BaseAdapter {

	protected InvitaionModel current;
	protected Context context;

	/**
	 * Must not be null, since getCount and getItem call it directly.
	 */
	protected List<InvitaionModel> items;

	public InvitationAdapter(Context context, List<InvitaionModel> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Holds the model most recently bound.
		current = items.get(position);
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();

			// Inflated without a parent, so layout params from the list are not applied to the
			// row's root.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_invitation_user, null);

			viewHolder.layout = (RelativeLayout) convertView
					.findViewById(R.id.rl_invite_shop);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.iv_app_launcher);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.tv_offline_shop);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.tv_depict);
			convertView.setTag(viewHolder);
		}

		this.bindView(current, convertView, position);

		return convertView;
	}

	private void bindView(InvitaionModel model, View view, int pos) {

		ViewHolder holder = (ViewHolder) view.getTag();

		holder.title.setText(model.getIconTitle());
		holder.content.setText(model.getIconContent());
		// A new BitmapUtils is created for each bind; IconLoadCallback sets the loaded image or a
		// fallback icon on the row's image view.
		new BitmapUtils(context).display(holder.icon, model.getIcon(),
				new IconLoadCallback(this));
	}

	class ViewHolder {
		public RelativeLayout layout;
		public ImageView icon;
		public TextView title;
		public TextView content;
	}
}
