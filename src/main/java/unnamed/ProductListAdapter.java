/*
 * Lists an order's products, each row showing name, unit price, total price, count and a picture.
 * Each row also has a checkbox and a status label whose visibility depends on the mode fixed at
 * construction. getView builds or reuses a row with a ViewHolder, then bindView fills it. A
 * listener set through setCheckClickListener goes on every row's checkbox, with the row position
 * as its tag, so one listener can tell which product was tapped.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.ahibernate.model.ProductModel;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class ProductListAdapter extends BaseListAdapter<ProductModel> {

	ImageLoader2 imageLoader;
	private Context context8 ;
	/**
	 * MODE_NONE hides both checkbox and status label. MODE_STATUS shows the label only for checked
	 * products. MODE_CHECK shows the checkbox and hides the label.
	 */
	public static final int MODE_NONE = 0;
	public static final int MODE_STATUS = 1;
	public static final int MODE_CHECK = 2;

	public class ViewHolder {
		@SuppressLint("NewApi") 
		public CheckBox checkBox;
		TextView nameView;
		TextView priceView;
    TextView countView , totalView;
		ImageView imageView;
		TextView statusView;
		LinearLayout container;
	}

	private int mode = MODE_NONE;
	/**
	 * When true, a row's container is enabled only while its product is checked. When false, the
	 * container keeps whatever enabled state the layout or a recycled row gave it.
	 */
	private boolean checkable = true;

	/**
	 * The same list object as the base class's items at construction; getView reads rows from this
	 * field.
	 */
	private List<ProductModel> products;

	private View.OnClickListener clickListener;//判断哪个被点击了
	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}

	public void setCheckClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}


	public ProductListAdapter(Context context, List<ProductModel> models, int mode) {
		super(context, models);

		this.mode = mode;
		this.products = models;
		this.imageLoader = ImageLoader2.getInstance(context);
		context8 = context ;
	}
	

	@SuppressLint("NewApi") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ProductModel model = this.products.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_trade_details_products, parent, false);

			holder.container = (LinearLayout) (convertView.findViewById(R.id.ll_container));
			holder.checkBox = (CheckBox)(convertView.findViewById(R.id.cb_choose));
			holder.nameView = (TextView) (convertView.findViewById(R.id.tv_product_name));
			holder.countView = (TextView) (convertView.findViewById(R.id.tv_count)); 
			holder.priceView = (TextView) (convertView.findViewById(R.id.tv_myprice));  
			holder.totalView = (TextView) (convertView.findViewById(R.id.tv_total_myprice)); 	
			holder.imageView = (ImageView) (convertView.findViewById(R.id.iv_product_pic));
			holder.statusView= (TextView) (convertView.findViewById(R.id.iv_product_status));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			
		}

		//接下来是自定义的回调
		if (holder.checkBox != null && clickListener != null) {
			// Set on every bind, not only on inflation, because a recycled checkbox must carry the
			// position of the row it now shows.
			holder.checkBox.setOnClickListener(clickListener);
			holder.checkBox.setTag(Integer.valueOf(position));//判断position的值 
		}

		this.bindView(model, holder);
		return  convertView;

	}	


	private void bindView(ProductModel model, ViewHolder holder){

		holder.nameView.setText(model.getProductName());

		// Both price strings must parse as numbers, since Double.parseDouble throws on null or
		// non-numeric text and nothing here catches it.
		Double salesPrice =  Double.parseDouble(model.getProductSalesPrice());
		holder.priceView.setText(StringUtils.formatTwoDecimals(salesPrice));

		Double totalPrice =  Double.parseDouble(model.getProductTotalPrice()); 	  
		holder.totalView.setText(StringUtils.formatTwoDecimals(totalPrice));
		holder.countView.setText("x " +model.getProductNum());

		// The checked state is taken from the model on every bind, so a recycled row never keeps
		// another product's tick.
		holder.checkBox.setChecked(model.isChecked());

		if (this.checkable) {
			holder.container.setEnabled(model.isChecked());          

		} 


		// Loads the picture from the product URL through the shared ImageLoader2 instance, passing
		// img_list_start as the drawable resource argument.
		this.imageLoader.display(holder.imageView,model.getProductImgUrl(),R.drawable.img_list_start);
		
		
		if (this.mode == MODE_NONE) {
			holder.statusView.setVisibility(View.GONE); 
			holder.checkBox.setVisibility(View.GONE);

		} else  if (this.mode == MODE_STATUS) {


			if (model.isChecked()) {
				holder.statusView.setVisibility(View.VISIBLE);
			} else {
				holder.statusView.setVisibility(View.GONE);
			}
			holder.checkBox.setVisibility(View.GONE);
		} else  if (this.mode == MODE_CHECK) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.statusView.setVisibility(View.GONE);
		}
	}





}
