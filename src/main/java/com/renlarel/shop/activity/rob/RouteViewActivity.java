/*
 * Shows a walking route from the shop's stored coordinates to a target point passed in the Intent
 * as double extras "latitude" and "longitude", with the steps listed in a sliding drawer under the
 * map. onCreate builds the views and the empty route and step lists, sets up the map, then starts
 * a RoutePlanSearch whose result listener receives this activity. Static accessors and
 * refreshRoute let code outside the class read and replace the route state and then draw it.
 * showRoute draws the first route line with custom start and end markers and zooms to fit it.
 * onDestroy releases the icons, the search and the map view.
 */
package com.renlarel.shop.activity.rob;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.ahibernate.model.ShopModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrawerCloseListener;
import unnamed.DrawerOpenListener;
import unnamed.MapStatusListener;
import unnamed.RouteOverlayManager;
import unnamed.RoutePlanListener;
import unnamed.SequenceGenerator;
import unnamed.ShopStorage;
import unnamed.ToastUtil;
import unnamed.WalkingStepAdapter;

public class RouteViewActivity extends BaseActivity{
	/**
	 * 请求code
	 */
	public static final int routeRequestCode=SequenceGenerator.nextSerial();

	private MapView mapView;
	private BaiduMap baiduMap;
	protected Marker marker;
	private ListView resultListView;
	/**
	 * Route lines found by the search. showRoute draws only the element at index 0.
	 */
	private ArrayList<WalkingRouteLine>  routeLines;
	/**
	 * This same list object is passed to routeAdapter in onCreate and returned by getRouteSteps.
	 */
	private ArrayList<WalkingRouteLine.WalkingStep>  routeSteps;	
	private RoutePlanSearch routeSearch;
	private String shopLatitude,shopLongitude;
	private String targetLatitude,targetLongitude;
	private WalkingStepAdapter routeAdapter;
	private ImageView locationIcon;

	private ScrollView scrollView;
	
	private SlidingDrawer drawer;

	
	
	/**
	 * 路线覆盖物
	 */
	private RouteOverlay routeOverlay;
	
	public boolean autoZoom=true;//是否自动缩放
	/**
	 * 默认图标
	 */
	BitmapDescriptor defaultIcon=BitmapDescriptorFactory
			.fromResource(R.drawable.icon_gcoding);
	/*
	 * 起点圖標
	 */
	BitmapDescriptor startIcon=BitmapDescriptorFactory
			.fromResource(R.drawable.qi_icon);
	BitmapDescriptor endIcon=BitmapDescriptorFactory
			.fromResource(R.drawable.zhong_icon);
	
	public static ImageView getLocationIcon(RouteViewActivity context) {
		return context.locationIcon;
	}
	public static String setShopLatitude(RouteViewActivity context,String shopLatitude) {
		return context.shopLatitude = shopLatitude;
	}
	public static ArrayList setRouteLines(RouteViewActivity context,ArrayList routeLines) {
		return context.routeLines = routeLines;
	}
	public static String setShopLongitude(RouteViewActivity context,String shopLongitude) {
		return context.shopLongitude = shopLongitude;
	}
	public static ArrayList getRouteLines(RouteViewActivity context) {
		return context.routeLines;
	}
	public static ArrayList getRouteSteps(RouteViewActivity context) {
		return context.routeSteps;
	}
	public static WalkingStepAdapter getRouteAdapter(RouteViewActivity context) {
		return context.routeAdapter;
	}
	
	/**
	 * 绘制路线
	 */
	public static void refreshRoute(RouteViewActivity context) {
		context.showRoute();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_route_view);
		setHeadTitle("到这里去");
		
		Intent intent=getIntent();
		// A missing extra defaults to 0, and String.valueOf(0.0) gives "0.0", which
		// startRouteSearch treats as unlocatable.
		targetLatitude=String.valueOf(intent.getDoubleExtra("latitude", 0));
		targetLongitude=String.valueOf(intent.getDoubleExtra("longitude", 0));
		mapView=(MapView) findViewById(R.id.mapview);
		resultListView=(ListView) findViewById(R.id.lv_result);
		locationIcon=(ImageView) findViewById(R.id.iv_dingwei);
		locationIcon.setImageResource(R.drawable.shang_jiantou);
		
		
		drawer=(SlidingDrawer) findViewById(R.id.drawer1);
		

		routeLines=new ArrayList<WalkingRouteLine>();
		routeSteps=new ArrayList<WalkingRouteLine.WalkingStep>();
		// The lists are created before the adapter so that it is built on a real list and not on
		// null.
		routeAdapter=new WalkingStepAdapter(context, routeSteps);
		
		resultListView.setAdapter(routeAdapter);
		mapView.showScaleControl(true);
		mapView.showZoomControls(false);
		initHeadViews();
		// baiduMap has to be assigned before initMap and before any showRoute call, because both
		// use it directly.
		baiduMap = mapView.getMap();
		initMap();//初始化百度地图
		// Runs last so the map and list views exist before a search result can arrive.
		startRouteSearch();
		
	}
	
	
	
	 /**
	 * 设置抽屉的打开和关闭监听器
	 */
	private void initHeadViews()
	{
        drawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
		
		drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
	}
	
	
	private void startRouteSearch() {
		routeSearch = RoutePlanSearch.newInstance();
		
		RoutePlanListener routePlanListener=new RoutePlanListener(this);
		// The listener is registered before walkingSearch is issued below, so no result can arrive
		// without a receiver.
		routeSearch.setOnGetRoutePlanResultListener(routePlanListener);
		ShopModel shop=ShopStorage.getShop(context);
	    shopLatitude=shop.getLatitude();
		shopLongitude=shop.getLongitude();
		
		// Checks the target first and then the shop. Each failure shows its own toast and returns
		// before any search is sent. For example, with no "latitude" extra targetLatitude is
		// "0.0", so the toast for the target is shown.
		if(TextUtils.isEmpty(targetLatitude)||TextUtils.isEmpty(targetLongitude)||
				targetLatitude.equals("0.0")||targetLongitude.equals("0.0")){
			ToastUtil.show(context,"目标地址无法定位");
				return ;
		}
		
		if(TextUtils.isEmpty(shopLatitude)||TextUtils.isEmpty(shopLongitude)||
				shopLatitude.equals("0.0")||shopLongitude.equals("0.0")){
			ToastUtil.show(context, "起点地址无法定位");
				return;
		}
		
		Log.i("BAIDU", shopLatitude+"#"+shopLongitude+"#"+targetLatitude+"#"+targetLongitude);
		// The coordinate strings are parsed with Double.parseDouble. The shop is the start node
		// and the target is the end node.
		PlanNode startNode = PlanNode.withLocation(new LatLng(Double.parseDouble(shopLatitude),  
	            Double.parseDouble(shopLongitude)));
		PlanNode endNode = PlanNode.withLocation(new LatLng(Double.parseDouble(targetLatitude),  
	            Double.parseDouble(targetLongitude)));  
		
		routeSearch.walkingSearch(new WalkingRoutePlanOption().from(startNode).to(endNode));  
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// The three marker icons are recycled here because they are created when the activity is
		// constructed and are held by it.
		if(defaultIcon!=null){
			defaultIcon.recycle();
		}
		if(startIcon!=null){
			startIcon.recycle();
		}
		if(endIcon!=null){
			endIcon.recycle();
		}
		if(baiduMap!=null){
			baiduMap.setMyLocationEnabled(false);;
		}
		if (routeSearch != null) {
			routeSearch.destroy();
		}
		// mapView.onDestroy runs before super.onDestroy, and the field is then cleared.
		if(mapView!=null){
			mapView.onDestroy();
		}
		mapView=null;
		super.onDestroy();
		
	}
	
	
	/**
	 * Walking route overlay that keeps its own reference to the route line, so the polyline and
	 * markers can be built from the line's step way points and not from the library's default
	 * styling.
	 */
	class RouteOverlay extends WalkingRouteOverlay {

		private WalkingRouteLine routeLine;
		public RouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		//以下方法生成自定义路线覆盖物
		public PolylineOptions getRoutePolyline(){
			PolylineOptions routePolylineOptions=  new PolylineOptions()
			.color(context.getResources().getColor(R.color.red))
			.points(getRoutePoints());
			return routePolylineOptions ;
		};
		public MarkerOptions getStartMarkerOptions(){
			MarkerOptions startmarkerOptions=new MarkerOptions()
			.position(getRoutePoints().get(0)).icon(startIcon);
			return startmarkerOptions;
		}
		public MarkerOptions getEndMarkerOptions(){
			List<LatLng> routePoints=getRoutePoints();
			// The end marker is placed on the last way point of the concatenated list.
			MarkerOptions markerOptions=	new MarkerOptions().position(routePoints.get(routePoints.size()-1)).icon(endIcon);
			
			return markerOptions;
			
		};
		public List<LatLng> getRoutePoints(){
			List<LatLng> latLngs =new ArrayList<LatLng>();
			// Concatenates getWayPoints of each step in order. For example, steps with 3 and 2 way
			// points give a list of 5 points, where index 0 is the start and index 4 is the end.
			for (int i = 0; i < routeLine.getAllStep().size(); i++) {
				latLngs.addAll(routeLine.getAllStep().get(i).getWayPoints());
			}
			return latLngs;
		}
		public BitmapDescriptor getStartMarker(){
			return super.getStartMarker();
		}
		@Override
		public BitmapDescriptor getTerminalMarker() {
			return super.getTerminalMarker();
		}
		
		/**
		 * Makes the overlay's protected getOverlayOptions available to callers outside the
		 * subclass.
		 */
		public List<OverlayOptions> getOverlayOptionsList(){
			return getOverlayOptions();
		}

		public void setData(WalkingRouteLine routeLine) {
			// Stores the line in the parent and here, because getRoutePoints reads the local copy.
			super.setData(routeLine);
			this.routeLine=routeLine;
		}
	}

	/**
	 * 绘制路线覆盖物,然后缩放至视角跨度显示路线全程
	 */
	private void showRoute() {
		// A fresh overlay is built on every call, so each redraw reads the current contents of
		// routeLines.
		routeOverlay=new RouteOverlay(baiduMap);
		if(routeLines!=null && routeLines.size()>0){
			routeOverlay.setData(routeLines.get(0));
		}
		routeOverlay.removeFromMap();
		// The list order is polyline first, then the start marker, then the end marker. This is
		// the order in which RouteOverlayManager receives them.
		List<OverlayOptions> overlayOptions =new ArrayList<OverlayOptions>();
		overlayOptions.add(routeOverlay.getRoutePolyline());
		overlayOptions.add(routeOverlay.getStartMarkerOptions());
		overlayOptions.add(routeOverlay.getEndMarkerOptions());
		OverlayManager manager=new RouteOverlayManager(this ,baiduMap,overlayOptions);
		manager.addToMap();
		// zoomToSpan comes after addToMap so the items that were just added decide the visible
		// span.
		manager.zoomToSpan();  
	}
	
	/**
	 * 初始化baiduMap,设置监听器
	 */
	private void initMap() {
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		baiduMap.setMyLocationEnabled(false); 
		// Registers the map-status listener, which receives this activity.
		baiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));//设置视角监听器
	}
	
	
	/**
     * 根据ListView子条目的数量 重新设置ListView的高
     * @param listView 需要重新设置高度的ListView
     */
    public static void setListViewHeight(ListView listView) {
        // 1. 拿到Listview的条目适配器
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // 2.根据加载到ListView的条目,动态的去计算每一个View对象,然后再根据View对象身上的宽高去反推listView的高

        // 记录整个ListView的总高度
        int totalHeight = 0;
        // 3.开始遍历条目
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // 手动获取每一个条目对应的View
            View listItemView = listAdapter.getView(i, null, listView);
            // 手动测量每一个条目对应的View的视图
            // 本质 : 每一个Item对应View内部调用View.measure(宽规格,高规格)
            // MeasureSpec.UNSPECIFIED : 未指定规格,一般用在listView上
            listItemView.measure(0, 0);
            // 从复写的onMeasure方法中, 就可以拿到测量出来的条目对应的View的宽高
            // 累加
            totalHeight += listItemView.getMeasuredHeight();
        }
        // 4.给listView身上的LayoutParams重新设置
        // 将来当前的这个方法去调用的时候, 必须要保证listView对应的LayoutParams是存在的
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // The total is the sum of each item's measured height plus one divider between each pair
        // of items. For example, 3 items of 40px with a 2px divider give 120 + 2×2 = 124.
        layoutParams.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(layoutParams);
    }
	
}
