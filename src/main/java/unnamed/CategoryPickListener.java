/*
 * Receives a pick from the goods-selection popup, records it on the product screen and hides the
 * keyboard.
 */
package unnamed;

import com.renlarel.shop.activity.more.HandAddProduct;
import com.renlarel.shop.ahibernate.model.ProductSubMenuModel;
import com.renlarel.shop.view.SelectGoodsPopupWindow;

public class CategoryPickListener implements SelectGoodsPopupWindow.GetPopGoodsData {

	final HandAddProduct product;

	public CategoryPickListener(final HandAddProduct product) {
		this.product = product;
	}

	@Override
	public void getTaday(String s, ProductSubMenuModel paramProductSubMenuModel) {
		// The goods id joins the menu name and the sub-category name with a dash; "Drinks" and
		// "Tea" give "Drinks-Tea". It is set before initHeadViews builds the type view's text.
		product.setGoodsId(s + "-" + paramProductSubMenuModel.getCatName());
		HandAddProduct.getGoodsTypeView(this.product).setText(product.initHeadViews());
		product.setSelectedModel(paramProductSubMenuModel);
		HandAddProduct.getCatalogHelper(this.product).hideKeyboardFromWindow();
	}
}
