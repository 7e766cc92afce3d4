/*
 * Bottom popup with two linked wheels, for choosing a product category and then one of its
 * subcategory models. The constructor takes the category names and a map from each name to its
 * subcategory array. setUpData fills the category wheel, and updateCities refills the subcategory
 * wheel whenever the category wheel moves, keeping currentModel on the selected entry. Submit
 * hands the category name and currentModel to GetPopGoodsData. Any button click then rebuilds the
 * wheels, dismisses the popup and resets currentModel.
 */
package com.renlarel.shop.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import com.renlarel.shop.R;
import com.renlarel.shop.ahibernate.model.ProductSubMenuModel;
import com.renlarel.shop.ahibernate.widget.WheelView;

import java.util.HashMap;

import unnamed.ArrayWheelAdapter;
import unnamed.OnWheelChangedListener;

public class SelectGoodsPopupWindow extends PopupWindow implements View.OnClickListener,OnWheelChangedListener{
	
	private ArrayWheelAdapter<String> goodSpeciesAdapter = null;
	private ArrayWheelAdapter<String> goodsAdapter  = null;
	
	private Activity mContext;
	private LayoutInflater mLayoutInflater;
	private ViewFlipper viewfipper;
	
	private View mMenuView;
	private Button btn_submit;
	private Button btn_cancel;
	
	private WheelView whv_goods_species;
	private WheelView whv_goods;
	//所有商品种类名称集合
	private String[] speciesList;
	//商品种类名称对应的商品子类集合
	private HashMap<String, ProductSubMenuModel[]> hashMap;
	//选择确定之后接口回调
	private GetPopGoodsData getPopData;
	
	//保存商品种类名称
	protected String mCurrentGoodSpeciesName;
	//保存商品子类名称
	private String mCurrentGoodsName;
	
	/**
	 * Holds the selected subcategory model that submit passes on.
	 */
	private ProductSubMenuModel currentModel;
	
	/**
	 * Labels for the goods wheel, parallel by index to the current category's subcategory array.
	 */
	private String[] currentStr;
	
	public SelectGoodsPopupWindow(Activity context,String[] speciesList,
			HashMap<String, ProductSubMenuModel[]> hashMap) {
		super(context);
		this.mContext = context;
		currentModel = new ProductSubMenuModel();
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = mLayoutInflater.inflate(R.layout.popupwindow_select_goods, null);
        viewfipper = new ViewFlipper(context);
        viewfipper.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        
        this.speciesList = speciesList;
        this.hashMap = hashMap;
        
        whv_goods_species = (WheelView) mMenuView.findViewById(R.id.whv_goods_species);
        whv_goods = (WheelView) mMenuView.findViewById(R.id.whv_goods);
        
        btn_submit = (Button) mMenuView.findViewById(R.id.goods_submit);
        btn_cancel = (Button) mMenuView.findViewById(R.id.goods_cancel);
        btn_submit.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        
        viewfipper.addView(mMenuView);
        //监听wheelview选中项的变化
        whv_goods_species.addChangingListener(this);
        whv_goods.addChangingListener(this);
        
        viewfipper.setFlipInterval(6000000);
        this.setContentView(viewfipper);
         // 设置弹出窗体的宽
         this.setWidth(LayoutParams.MATCH_PARENT);
         // 设置弹出窗体的高
         this.setHeight(LayoutParams.WRAP_CONTENT);
         // 设置弹出窗体可点击
         this.setFocusable(true);
         // 实例化一个透明的ColorDrawable
         ColorDrawable dw = new ColorDrawable(0x00000000);
         // 设置弹出窗体的背景
         this.setBackgroundDrawable(dw);

         this.update();
        
        // Must run after both wheels are found. speciesList needs at least one entry, because the
        // middle index of an empty array is still 0 and reading it throws.
        setUpData();
	}
	
	
	public void setSelectListener(GetPopGoodsData l){
		this.getPopData=l;
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		viewfipper.startFlipping();
	}

	/**
	 * 初始化数据
	 */
	private void setUpData() {
		goodSpeciesAdapter = new ArrayWheelAdapter<String>(mContext, speciesList);
		setTextSizeColor(goodSpeciesAdapter);
		whv_goods_species.setViewAdapter(goodSpeciesAdapter);
		
		whv_goods_species.setVisibleItems(20);
		whv_goods.setVisibleItems(20);
		// Starts on the middle category: with 5 names, index 5/2 = 2.
		whv_goods_species.setCurrentItem(speciesList.length/2);
		updateCities();
	}

	private void updateCities() {
		int current = whv_goods_species.getCurrentItem();
		mCurrentGoodSpeciesName = speciesList[current];
		
		// A category missing from the map gets one placeholder model with an empty name, so the
		// goods wheel still has a row. An empty array in the map is not replaced, and the middle
		// lookup below then throws.
		ProductSubMenuModel[] goods = hashMap.get(mCurrentGoodSpeciesName);
		//当商品子类没有数据的时候
		if(goods == null){
			ProductSubMenuModel model = new ProductSubMenuModel();
			model.setCatName("");
			model.setCatName("");
			model.setCatName("");
			
			goods = new ProductSubMenuModel[1];
			goods[0] = model;
		}
		currentStr = new String[goods.length];
		// Until the goods wheel moves, mCurrentGoodsName holds the category name rather than a
		// subcategory name.
		setmCurrentGoodsName(mCurrentGoodSpeciesName);
		for (int i = 0; i < goods.length; i++) {
			currentStr[i] = goods[i].getCatName();
		}
		goodsAdapter = new ArrayWheelAdapter<String>(mContext, currentStr);
		setTextSizeColor(goodsAdapter);
		whv_goods.setViewAdapter(goodsAdapter);
		// The middle row is selected and mirrored in currentModel; for example, 4 models select
		// index 2.
		whv_goods.setCurrentItem(goods.length/2);
		
		currentModel = goods[goods.length/2];
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goods_submit:
			if(getPopData!=null){
				
				getPopData.getTaday(getmCurrentGoodSpeciesName(),getCurrentModel());
			}
			
			break;

		default:
			break;
		}
		// Runs for submit and cancel alike, after the callback, so the wheels return to their
		// middle rows before the popup closes.
		setUpData();
		dismiss();
		// This runs after setUpData, so the model chosen by the reset is replaced. A later submit
		// without moving a wheel sends this blank model.
		this.currentModel = new ProductSubMenuModel();
	}
	
	
	/**
	 * wheelview选中项变化后的监听
	 */
	@Override
	public void onChanged(WheelView wv, int oldValue, int newValue) {
		if(wv==whv_goods_species){
			updateCities();
		}else if(wv == whv_goods){
			// The array is looked up again by the stored category name, since newValue indexes the
			// same array the labels came from. For a placeholder category the lookup is null, and
			// currentModel stays as it is.
			ProductSubMenuModel[] goods = hashMap.get(mCurrentGoodSpeciesName);
			if(goods != null){
				currentModel = goods[newValue];
				setmCurrentGoodsName(currentModel.getCatName());
			}
		}
		setCurrentModel(currentModel);
		setmCurrentGoodSpeciesName(mCurrentGoodSpeciesName);
		setmCurrentGoodsName(mCurrentGoodsName);
	}
	
	private void setTextSizeColor(ArrayWheelAdapter adapt) {
		adapt.setTextSize(17);
		adapt.setTextColor(mContext.getResources().getColor(R.color.light_gray));
	}
	
	
	public String getmCurrentGoodSpeciesName() {
		return mCurrentGoodSpeciesName;
	}
	public void setmCurrentGoodSpeciesName(String mCurrentGoodSpeciesName) {
		this.mCurrentGoodSpeciesName = mCurrentGoodSpeciesName;
	}
	public String getmCurrentGoodsName() {
		return mCurrentGoodsName;
	}
	public void setmCurrentGoodsName(String mCurrentGoodsName) {
		this.mCurrentGoodsName = mCurrentGoodsName;
	}
	public ProductSubMenuModel getCurrentModel() {
		return currentModel;
	}
	
	public void setCurrentModel(ProductSubMenuModel currentModel) {
		this.currentModel = currentModel;
	}

	public interface GetPopGoodsData {
		void getTaday(String species, ProductSubMenuModel model);
	}
	
}
