/*
 * Handles the select-all box on RobBusinessDetailsActivity. When it is checked, every product is
 * checked and the count becomes the product count; when unchecked, all are cleared and the count
 * becomes 0. The product adapter is then created on first use (mode 2) or refreshed. Finally
 * initHeadViews updates the header to match.
 */
package unnamed;

import android.view.View;

import com.renlarel.shop.activity.rob.RobBusinessDetailsActivity;

public class RobDetailsCheckListener implements View.OnClickListener {

	final RobBusinessDetailsActivity activity;

	public RobDetailsCheckListener(RobBusinessDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (RobBusinessDetailsActivity.getChooseAllBox(activity).isChecked()) {
			RobBusinessDetailsActivity.setCheckedCount(activity,
					RobBusinessDetailsActivity.getProducts(activity).size());
			activity.checkAll();
		} else {
			RobBusinessDetailsActivity.setCheckedCount(activity, 0);
			activity.uncheckAll();
		}

		// 刷新适配器
		if (null == RobBusinessDetailsActivity.getAdapter(activity)) {
			RobBusinessDetailsActivity.setAdapter(activity,
					new ProductListAdapter(activity.context,
							RobBusinessDetailsActivity.getProducts(activity),
							2));
			RobBusinessDetailsActivity.getListView(activity).setAdapter(
					RobBusinessDetailsActivity.getAdapter(activity));
		} else {
			RobBusinessDetailsActivity.getAdapter(activity).notifyDataSetChanged();
		}

		// 更新控件状态
		activity.initHeadViews();
	}

}
