/*
 * Maps a tapped row position into the activity's products list, then starts ProductDetailActivity
 * with that product's id under "productId".
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlarel.shop.activity.rob.ProductDetailActivity;
import com.renlarel.shop.activity.rob.RobBusinessDetailsActivity;
import com.renlarel.shop.ahibernate.model.ProductModel;

/**
 * 点击商品列表项时打开商品详情
 */
public class RobProductItemClickListener implements AdapterView.OnItemClickListener {

	final RobBusinessDetailsActivity activity;
	
	public RobProductItemClickListener(RobBusinessDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the list directly, so the adapter must show these products in the same
		// order with no extra rows before them; otherwise the wrong item is opened or get throws
		// IndexOutOfBoundsException.
		ProductModel pm = RobBusinessDetailsActivity.getProducts(activity).get(position);
		String productId = pm.getProductId();
		Intent intent = new Intent(activity, ProductDetailActivity.class);
		intent.putExtra("productId",productId);
		activity.startActivity(intent);
	}

}
