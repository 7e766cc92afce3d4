/*
 * Receives the category picked in the goods popup. It stores s and the model's catName joined by a
 * dash as the category, for example "Food" and "Rice" give "Food-Rice". It then shows
 * initHeadViews' text in the type view, keeps the chosen model and hides the keyboard.
 */
package unnamed;

import com.renlarel.shop.activity.shelves.AuditKillActivity;
import com.renlarel.shop.ahibernate.model.ProductSubMenuModel;
import com.renlarel.shop.view.SelectGoodsPopupWindow;

public class ShelfCategoryCallback implements SelectGoodsPopupWindow.GetPopGoodsData {

	final AuditKillActivity activity;
	
	public ShelfCategoryCallback(AuditKillActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void getTaday(String s, ProductSubMenuModel model) {
		activity.setCategory(s + "-" + model.getCatName());
		AuditKillActivity.getTypeView(activity).setText(activity.initHeadViews());
		activity.setProductModel(model);
		AuditKillActivity.getKeyboardHelper(activity).hideKeyboardFromWindow();
	}

}
