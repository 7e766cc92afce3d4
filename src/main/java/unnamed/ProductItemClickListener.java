/*
 * Opens ProductDetailActivity for the product tapped in RobBusinessDetailsOfferActivity's list,
 * passing its id as the "productId" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlarel.shop.activity.rob.ProductDetailActivity;
import com.renlarel.shop.activity.rob.RobBusinessDetailsOfferActivity;
import com.renlarel.shop.ahibernate.model.ProductModel;

public class ProductItemClickListener implements AdapterView.OnItemClickListener {

	final RobBusinessDetailsOfferActivity activity;

	public ProductItemClickListener(RobBusinessDetailsOfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes getProducts() directly with no row offset, unlike
		// RobBusinessFragment.onItemClick. The list bound to the view must therefore hold the same
		// items in the same order.
		String productId = ((ProductModel) activity
				.getProducts().get(pos)).getProductId();
		// 打开商品详情页
		Intent intent = new Intent(activity, ProductDetailActivity.class);
		intent.putExtra("productId", productId);
		activity.startActivity(intent);
	}

}
