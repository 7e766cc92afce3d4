/*
 * Lets the user choose a detailed address on a Baidu map near their current position. onCreate
 * starts the location client (GPS on, high accuracy, bd09ll coordinates, a fix every 3000 ms),
 * builds the result list and sets up the map. The first fix moves the map to zoom 14, stores the
 * coordinates as strings and starts a reverse geocode; later fixes only update the location dot.
 * Listener classes receive this activity and use the static accessors to fill the POI list and
 * adapter, set coordinates and re-run the geocode.
 */
package com.renlarel.shop.activity.more;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.cloud.NearbySearchInfo;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;

import java.util.ArrayList;

import unnamed.EmptyCloudListener;
import unnamed.MapStatusChangeListener;
import unnamed.MapTouchListener;
import unnamed.PoiAdapter;
import unnamed.PoiItemClickListener;
import unnamed.PoiSearchListener;
import unnamed.ReverseGeoCodeListener;
import unnamed.SequenceGenerator;
import unnamed.UserStorage;
import unnamed.Logger;

public class MapBaiduActivity extends BaseActivity {

	// 选择地址
	public static final int requestCode = SequenceGenerator.nextSerial();

	/* 百度地图 */
	private MapView mapView;
	private BaiduMap baiduMap;

	/* 百度定位客户端 */
	private LocationClient locationClient;
	private LocationListener locationListener = new LocationListener();

	/* 百度nearbysearch 服务 */
	private CloudManager cloudManager;

	/* Poi 周边搜索 */
	private PoiSearch poiSearch;

	/* 定位返回 */
	private ImageView locateButton;

	/* 查询结果展示列表 */
	private ListView resultList;

	/* POI返回结果 */
	private ArrayList<PoiInfo> poiResults;

	// 结果列表展示adapter
	private PoiAdapter poiAdapter;

	/* 经纬度 */
	private String latitude;
	/**
	 * Kept as strings and parsed back with Double.parseDouble on each search; a null or
	 * non-numeric value makes that parse throw.
	 */
	private String longitude;
	/* 地理编码 */
	private GeoCoder geoCoder;

	public String addressText;
	private String cityName;

	/**
	 * Cleared by the first fix so only that fix recentres the map and starts the geocode.
	 */
	public boolean firstLocation = true;

	protected Marker locationMarker;
	/**
	 * Loaded once per instance and recycled in onDestroy.
	 */
	BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_baidu);
		setHeadTitle("选择详细地址");
		cityName = UserStorage.getMemberId(context);
		// 打开定位
		startLocation();
		// Location starts before the map view is found; any fix that arrives while mapView is
		// still null is dropped by onReceiveLocation.
		mapView = (MapView) findViewById(R.id.mapview);
		resultList = (ListView) findViewById(R.id.lv_result);
		locateButton = (ImageView) findViewById(R.id.iv_dingwei);
		poiResults = new ArrayList<PoiInfo>();
		poiAdapter = new PoiAdapter(context, poiResults);
		resultList.setAdapter(poiAdapter);
		// 点击监听
		initHeadViews();
		// 去除缩放按钮和缩放比例尺
		mapView.showScaleControl(false);
		mapView.showZoomControls(false);
		// 定位按钮点击监听
		locateButton.setOnClickListener(new MapTouchListener(this));
		// 获取baiduMap
		baiduMap = mapView.getMap();
		// 初始化地图
		setupMap();

	}

	private void initHeadViews() {
		resultList.setOnItemClickListener(new PoiItemClickListener(this));
	}

	// 逆向地理编码
	private void reverseGeocode() {
		// 创建地理编码检索实例
		geoCoder = GeoCoder.newInstance();
		// 创建地理编码监听对象
		ReverseGeoCodeListener listener = new ReverseGeoCodeListener(this);
		// 注册监听函数
		geoCoder.setOnGetGeoCodeResultListener(listener);
		// 反地理编码查询的经纬度
		ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
		// 设置查询位置
		Logger.debug("BAIDU", "initReverseGeoCode#" + this.latitude + "#" + this.longitude);
		// Both strings must parse as doubles, e.g. "39.9" and "116.4" become the query point
		// (39.9, 116.4); the result arrives later at ReverseGeoCodeListener.
		reverseGeoCodeOption.location(new LatLng(Double.parseDouble(this.latitude), Double.parseDouble(this.longitude)));
		// 异步查询
		geoCoder.reverseGeoCode(reverseGeoCodeOption);

	}

	/* 调用POI搜索结果动作 */
	private void searchNearbyPois() {
		// 创建搜索实例
		poiSearch = PoiSearch.newInstance();
		// Old hits are cleared before searching so the shared list holds only this search's
		// results; the adapter is not notified here.
		poiResults.clear();
		// 监听回调方法
		PoiSearchListener listener = new PoiSearchListener(this);
		// 注册监听
		poiSearch.setOnGetPoiSearchResultListener(listener);
		// 搜索中心点
		LatLng center = new LatLng(Double.parseDouble(this.latitude), Double.parseDouble(this.longitude));
		// 周边搜索实例
		PoiNearbySearchOption detailOption = new PoiNearbySearchOption();
		// 检索中心点
		detailOption.location(center);
		// 检索半径
		detailOption.radius(2000);
		// 每页容量大小
		detailOption.pageCapacity(20);
		// 页码
		detailOption.pageNum(1);
		// 检索关键字
		detailOption.keyword("大厦");

		// 进行检索
		poiSearch.searchNearby(detailOption);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView must receive the activity's resume and pause to keep its rendering in step.
		this.mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// 释放资源
		if (markerIcon != null) {
			markerIcon.recycle();
		}
		// Stops the 3000 ms updates; mapView is then set to null so any late callback returns
		// early.
		if (locationClient != null) {
			locationClient.stop();
		}
		if (baiduMap != null) {
			baiduMap.setMyLocationEnabled(false);
		}
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		if (this.mapView != null) {
			this.mapView.onDestroy();
		}
		this.mapView = null;

		// Runs last, after the map resources have been released.
		super.onDestroy();
	}

	/* 定位 */
	public class LocationListener implements BDLocationListener {
		public void onLocation(BDLocation location) {
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Returns early after onDestroy has cleared mapView.
			if (location == null || mapView == null) {
				return;
			}
			// 实例百度地图数据位置
			MyLocationData data = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			// 设置百度地图数据位置
			baiduMap.setMyLocationData(data);

			Logger.debug("BAIDU", "444:" + location.getLatitude() + "##" + location.getLongitude());

			if (firstLocation) {
				firstLocation = false;
				// 移动到定位点
				MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 14.0f);
				baiduMap.animateMapStatus(status);
				// 经纬度
				latitude = String.valueOf(location.getLatitude());
				longitude = String.valueOf(location.getLongitude());

				reverseGeocode();
			}
		}
	}

	/* 云检索 */
	private void cloudNearbySearch() {
		cloudManager = CloudManager.getInstance();
		EmptyCloudListener listener = new EmptyCloudListener(this);
		cloudManager.init(listener);
		NearbySearchInfo nearbySearchInfo = new NearbySearchInfo();
		// The service receives the position as "lat,lng" text, e.g. "39.9,116.4", searched within
		// 5000 m.
		nearbySearchInfo.location = latitude + "," + longitude;
		nearbySearchInfo.radius = 5000;
		cloudManager.nearbySearch(nearbySearchInfo);
	}

	/* 地图初始化 */
	private void setupMap() {
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// setMyLocationData in LocationListener draws the location dot only while this is enabled.
		baiduMap.setMyLocationEnabled(true);
		baiduMap.setOnMapStatusChangeListener(new MapStatusChangeListener(this));
	}

	/* 启动定位 */
	private void startLocation() {
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(this.locationListener);
		LocationClientOption option = new LocationClientOption();
		// 打开GPS
		option.setOpenGps(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		// A fix every 3000 ms; each one moves the dot, but only the first recentres the map.
		option.setScanSpan(3000);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	/**
	 * Static accessors let the listeners reach this screen's private state; setters return the value
	 * stored.
	 */
	public static ArrayList<PoiInfo> getPoiResults(MapBaiduActivity activity) {
		return activity.poiResults;
	}

	public static PoiAdapter getPoiAdapter(MapBaiduActivity activity) {
		return activity.poiAdapter;
	}

	/**
	 * triggerReverseGeocode parses both coordinates, so set latitude and longitude before calling
	 * it.
	 */
	public static String setLatitude(MapBaiduActivity activity, String latitude) {
		return activity.latitude = latitude;
	}

	public static String setLongitude(MapBaiduActivity activity, String longitude) {
		return activity.longitude = longitude;
	}

	public static void triggerReverseGeocode(MapBaiduActivity activity) {
		activity.reverseGeocode();
	}
}
