/*
 * Shows hotels on a Baidu map in one of two modes, chosen by the caller name passed in the intent.
 * From the hotel detail screen it draws a device-location pin and a labelled centre pin. From the
 * hotel list screen it draws two markers per hotel: a price badge in price_markers, shown at
 * first, and a detail card in detail_markers, hidden at first; the map status listener swaps them
 * when zoom crosses 17. Each hotel marker's zIndex equals its position in htlist, which is how a
 * marker tap finds its hotel; tapping the info window opens the room list. The "get more" button
 * reverse-geocodes the map centre and calls getData, which redraws at most 50 hotels near that
 * point.
 */
package cn.fenritor.vip.hotel.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.hotel.entity.HotelMarker;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.hotel.request.HotelListRequest;
import cn.fenritor.vip.hotel.response.Da;
import cn.fenritor.vip.hotel.response.HotelListResponse;
import cn.fenritor.vip.hotel.response.Ht;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.ToolButton;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;

/**
 * The activity is its own click, marker-click and geocoder listener, so the map, the buttons and
 * reverse-geocode results all call back into this object.
 */
public class HotelMapActivity  extends BaseAcitivty implements OnClickListener,OnMarkerClickListener,OnGetGeoCoderResultListener{

	/**
	 * Hotels currently drawn; item i owns the price and detail markers with zIndex i.
	 */
	private List<Ht> htlist;
	private BaiduMap mBaiduMap;
	private MapView mMapView;
	/**
	 * Zoom after the previous status change; compared with criticalValue to detect a crossing.
	 */
	private float LastZoomLevel = 0;
	/**
	 * Starts at 14 for the initial map status, then tracks the zoom buttons and the status-change
	 * listener.
	 */
	private float zoomLevel = 14.0f;
	/**
	 * Above this zoom detail cards are shown, below it price badges; a zoom of exactly 17 triggers
	 * neither swap.
	 */
	private final float criticalValue = 17.0f;
	/**
	 * Last marker added to the map; delMarker and MarkerVisable do nothing while it is still null.
	 */
	private Marker mMarker;
	GeoCoder mSearch = null;
	List<BitmapDescriptor> bitmapDescriptors;
	List<HotelMarker> price_markers = new ArrayList<HotelMarker>();
	List<HotelMarker> detail_markers = new ArrayList<HotelMarker>();
	/**
	 * Location and centre pins, kept apart so marker taps on them are ignored.
	 */
	List<HotelMarker> markers = new ArrayList<HotelMarker>();
	private HotelListRequest requestObj;
	/**
	 * Name of the launching screen; left empty, neither branch of init_show or onMarkerClick runs.
	 */
	private String JUMP_CLASS_NAME = "";
	private LinearLayout hotel_map_getmore_layout;
	LinearLayout hotel_map_mapview_layout,hotel_map_plus_layout,hotel_map_sub_layout,hotel_map_docenter_layout;
	int height , width;
	/**
	 * Makes onResume build the overlays only on the first resume.
	 */
	boolean overlayShown = false;
	/**
	 * Holds one inflated view per marker kind; each hotel rewrites its texts and is snapshotted
	 * with fromView before the next hotel reuses it.
	 */
	ViewCatch viewCatch;
	ToolButton hotel_map_toolbutton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.hotel_map_layout);
		if (getIntent().getExtras() != null) {
			if(StringUtils.isNotBlank(getIntent().getExtras().getString("JUMP_CLASS_NAME"))){
				JUMP_CLASS_NAME = getIntent().getExtras().getString("JUMP_CLASS_NAME");
			}
		}
		// initMap must come first, because init_widget reads hotel_map_mapview_layout, which
		// initMap assigns.
		initMap();
		init_widget();
		// The map is built at zoom 14 and then moved to 15; the zoomLevel field catches up only
		// when the status-change listener fires.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
		mBaiduMap.setMapStatus(msu);
		
	}

	private void init_widget() {
		viewCatch = new ViewCatch();
		bitmapDescriptors = new ArrayList<BitmapDescriptor>();
		hotel_map_getmore_layout = (LinearLayout) findViewById(R.id.hotel_map_getmore_layout);
		// These sizes give showLocationOverlay its centre point; the get-more handler re-reads
		// getWidth and getHeight before its own use.
		height =  hotel_map_mapview_layout.getMeasuredHeight();
		width = hotel_map_mapview_layout.getMeasuredWidth();
		hotel_map_toolbutton = (ToolButton) findViewById(R.id.hotel_map_toolbutton);
		hotel_map_plus_layout = (LinearLayout) findViewById(R.id.hotel_map_plus_layout);
		hotel_map_sub_layout = (LinearLayout) findViewById(R.id.hotel_map_sub_layout);
		hotel_map_docenter_layout = (LinearLayout) findViewById(R.id.hotel_map_docenter_layout);

		hotel_map_plus_layout.setOnClickListener(this);
		hotel_map_sub_layout.setOnClickListener(this);
		hotel_map_docenter_layout.setOnClickListener(this);
		hotel_map_getmore_layout.setOnClickListener(this);
		init_toolbutton(hotel_map_toolbutton);

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!overlayShown) {
			overlayShown = true;
			init_show(hotel_map_toolbutton);
		}
	}

	private void init_show(ToolButton tool) {
		Bundle bundle = getIntent().getExtras();
		// Detail mode pins the hotel, creates an empty request for later searches and hides the
		// screening/list toolbar.
		if ("HotelDetailActivity".equals(JUMP_CLASS_NAME)) {
			String hotelName = bundle.getString("HotelName");
			if (StringUtils.isNotBlank(hotelName)) {
				showLocationOverlay(hotelName, true);
			}
			requestObj = new HotelListRequest();
			tool.setVisibility(View.GONE);
		} else if ("HotelListActivity".equals(JUMP_CLASS_NAME)) {
			tool.setVisibility(View.VISIBLE);
			if (getIntent().getExtras() != null) {
				HotelListResponse respone = (HotelListResponse) bundle.getSerializable("HotelListResponse");
				// List mode reuses the response and request passed from the list screen.
				requestObj = (HotelListRequest) bundle.getSerializable("HotelListRequest");
				htlist = respone != null ? respone.getHts() : null;
				if (htlist != null && htlist.size() > 0) {
					// Both loops assign zIndex 0..n-1 in list order; details start hidden because
					// the start zoom of 15 is below 17.
					init_Price_Overlay(htlist);
					init_Detail_Overlay(htlist);
					MarkerVisable(price_markers, true);
					MarkerVisable(detail_markers, false);
					
					Ht ht = htlist.get(0);
					// Pans to the first hotel after the timer's 1.8 second delay.
					timer(ht.getLat(), ht.getLon());
				}
			}
		}
	}

	private void init_toolbutton(ToolButton tool) {
		tool.addTextTab(getResources().getString(R.string.vip_screening));
		tool.addTextTab(getResources().getString(R.string.vip_list));
		tool.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The ToolButton reports the tab position as the view id: 0 is screening, 1 is the
				// list, in addTextTab order.
				switch (v.getId()) {
				case 0:
					HotelBrandStarDialog brandStarDialog = new HotelBrandStarDialog(HotelMapActivity.this, 2);
					brandStarDialog.showDialog();
					// The dialog later calls refreshfoMap, which applies the chosen filters and
					// searches again.
					brandStarDialog.setForList(refreshfoMap);
					break;
				case 1:
					Intent intent = new Intent(HotelMapActivity.this, HotelListActivity.class);
					startActivity(intent);
					break;
				}

			}

		});

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtils.Toast_default(this, "抱歉，未能找到结果");
			return;
		}
		// The found address becomes the text of the centre pin.
		String address = result.getAddress();
		showLocationOverlay(address, false);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		if ("HotelListActivity".equals(JUMP_CLASS_NAME)) {
			if (htlist != null && htlist.size() > 0) {
				// zIndex indexes htlist; the location pin also has zIndex 0, so isLocationMarker
				// stops it opening the first hotel's window. Returning false leaves the map's
				// default handling in place.
				if (marker.getZIndex() >= 0 && marker.getZIndex() < htlist.size() && !isLocationMarker(marker)) {
					initPopOverlay(marker, htlist.get(marker.getZIndex()));
				}

			}
		}
		return false;
	}

	private boolean isLocationMarker(Marker marker) {
		for (HotelMarker item : markers) {
			if (marker.equals(item.getMarker())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotel_map_plus_layout:
			// Each tap moves 0.9 levels, for example 15.0 to 15.9.
			zoomLevel += 0.9f;
			MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(zoomLevel);
			mBaiduMap.setMapStatus(msu);
			break;
		case R.id.hotel_map_sub_layout:
			zoomLevel -= 0.9f;
			MapStatusUpdate msu2 = MapStatusUpdateFactory.zoomTo(zoomLevel);
			mBaiduMap.setMapStatus(msu2);
			break;
		case R.id.hotel_map_docenter_layout:
			// A coordinate of 0 is treated as no location fix yet.
			if (CrashApplication.mlatitude != 0 && CrashApplication.mlontitude != 0) {
				LatLng ll = new LatLng(CrashApplication.mlatitude, CrashApplication.mlontitude);
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
			break;
		case R.id.hotel_map_getmore_layout:
			// Resets the zoom to 15.5 before the centre is sampled, so every search starts from
			// the same scale.
			if (zoomLevel != 15.5f) {
				zoomLevel = 15.5f;
				MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomTo(zoomLevel);
				mBaiduMap.setMapStatus(msu1);
			}
			requestObj.setRange("5");
			width = hotel_map_mapview_layout.getWidth();
			height = hotel_map_mapview_layout.getHeight();
			// Pixel centre of the map view, for example (540, 750) for a 1080×1500 view, projected
			// to a LatLng below.
			Point point = new Point(width / 2, height / 2);
			LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(point);
			// Asynchronous; the address arrives in onGetReverseGeoCodeResult while getData fetches
			// hotels at the same time.
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
			// Checks the string form of each double before it is sent as a request field.
			if (CommonUtil.isNumeric(latLng.latitude + "") && CommonUtil.isNumeric(latLng.longitude + "")) {
				getData(latLng.latitude + "", latLng.longitude + "");
			}
			break;
		}

	}

	private void initMap() {
		com.baidu.mapapi.map.MapStatus mapStatus = null;
		// 获取当前的的定位经纬度
		if (CrashApplication.mlatitude != 0 && CrashApplication.mlontitude != 0) {
			mapStatus = new com.baidu.mapapi.map.MapStatus.Builder().target(new LatLng(CrashApplication.mlatitude, CrashApplication.mlontitude))
					.zoom(zoomLevel).build();
		} else {
			// Without a location fix the map opens on fixed coordinates.
			mapStatus = new com.baidu.mapapi.map.MapStatus.Builder().target(new LatLng(39.904965, 116.327764)).zoom(zoomLevel).build();
		}

		// 设定地图初始参数并使用
		BaiduMapOptions mapOptions = new BaiduMapOptions();
		mapOptions.zoomControlsEnabled(false).mapStatus(mapStatus);

		mMapView = new MapView(HotelMapActivity.this, mapOptions);
		hotel_map_mapview_layout = (LinearLayout) findViewById(R.id.hotel_map_mapview_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mMapView.setLayoutParams(params);
		hotel_map_mapview_layout.addView(mMapView);

		mBaiduMap = mMapView.getMap();
		// Marker taps go to onMarkerClick on this activity.
		mBaiduMap.setOnMarkerClickListener(this);
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);

		UiSettings mUiSettings = mBaiduMap.getUiSettings();
		mUiSettings.setCompassEnabled(true);

		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		// Reverse-geocode results are delivered to onGetReverseGeoCodeResult.
		mSearch.setOnGetGeoCodeResultListener(this);

		mBaiduMap.setOnMapClickListener(new OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}

			@Override
			public void onMapClick(LatLng arg0) {
				// Tapping empty map closes any open hotel info window.
				mBaiduMap.hideInfoWindow();
			}
		});
		mBaiduMap.setOnMapStatusChangeListener(new OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {

			}

			// 比例监听用于价格的显示切换
			@Override
			public void onMapStatusChangeFinish(MapStatus status) {
				// Reads the settled zoom so the + and - buttons continue from it.
				zoomLevel = mBaiduMap.getMapStatus().zoom;
				if ("HotelListActivity".equals(JUMP_CLASS_NAME)) {
					// Example: 16.5 to 17.2 shows detail cards, 17.2 to 16.0 restores price
					// badges; a move that stays on one side changes nothing.
					if (zoomLevel > criticalValue && LastZoomLevel < criticalValue) {
						MarkerVisable(price_markers, false);
						MarkerVisable(detail_markers, true);
					} else if (zoomLevel < criticalValue && LastZoomLevel > criticalValue) {
						MarkerVisable(price_markers, true);
						MarkerVisable(detail_markers, false);
					}
				}
				// Recorded in every mode, so a later crossing is measured from the true last zoom.
				LastZoomLevel = status.zoom;
			}

			@Override
			public void onMapStatusChange(MapStatus status) {

			}
		});
		// The shared location client runs while this screen is open; onDestroy stops it.
		CrashApplication.mLocationClient.start();
	}

	/**
	 * 定位覆盖物
	 */
	private void init_location_Overlay(double mlatitude, double mlontitude) {
		// Clears hotel markers from the map before drawing the pin, which is recorded in markers
		// so taps skip it.
		delMarker();
		View popview = getLayoutInflater().inflate(R.layout.hotel_map_popview, null);
		TextView image = (TextView) popview.findViewById(R.id.image);
		image.setBackgroundResource(R.drawable.icon_mark_hotel);
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(popview);
		LatLng lng = new LatLng(mlatitude, mlontitude);
		OverlayOptions overlayOptions = new MarkerOptions().position(lng).icon(bitmap).zIndex(0);
		mMarker = (Marker) mBaiduMap.addOverlay(overlayOptions);
		markers.add(new HotelMarker(mMarker, true));
	}

	/**
	 * 区域内酒店详情
	 */
	int index;

	private void init_Detail_Overlay(List<Ht> list) {
		index = 0;
		for (Ht item : list) {
			View view = null;
			if (viewCatch.getDetailview() == null) {
				view = getLayoutInflater().inflate(R.layout.hotel_map_price_detail, null);
				viewCatch.setDetailview(view);
			} else {
				view = viewCatch.getDetailview();
			}
			TextView price = (TextView) view.findViewById(R.id.hotel_map_price_detail_price);
			TextView name = (TextView) view.findViewById(R.id.hotel_map_price_detail_name);
			TextView info = (TextView) view.findViewById(R.id.hotel_map_price_detail_info);
			name.setText(item.getHnm());
			// Card price text, "¥" + price + "起".
			price.setText("¥" + item.getMpr() + "起");
			info.setText(item.getAdd());
			BitmapDescriptor bitmaps = BitmapDescriptorFactory.fromView(view);
			bitmapDescriptors.add(bitmaps);
			double lat = item.getLon();
			double lon = item.getLat();
			LatLng lng = new LatLng(lat, lon);
			OverlayOptions overlayOptions = new MarkerOptions().position(lng).icon(bitmaps).zIndex(index);
			mMarker = (Marker) mBaiduMap.addOverlay(overlayOptions);
			detail_markers.add(new HotelMarker(mMarker, false));
			index++;
		}
	}

	/**
	 * 区域内酒店价格
	 */
	private void init_Price_Overlay(List<Ht> list) {
		index = 0;
		for (Ht item : list) {
			View view = null;
			if (viewCatch.getPriceView() == null) {
				view = getLayoutInflater().inflate(R.layout.hotel_map_popview, null);
				viewCatch.setPriceView(view);
			} else {
				view = viewCatch.getPriceView();
			}

			TextView image = (TextView) view.findViewById(R.id.image);
			// Blank or non-numeric prices skip setText, so the shared view keeps whatever text it
			// held before.
			if (StringUtils.isNotBlank(item.getMpr()) && CommonUtil.isNumeric(item.getMpr())) {
				// A price of zero or less shows the "查  看" label instead of an amount.
				if (Double.parseDouble(item.getMpr()) <= 0) {
					image.setText("查  看");
				} else {
					image.setText("¥" + item.getMpr() + "起");
				}
			}
			BitmapDescriptor bitmaps = BitmapDescriptorFactory.fromView(view);
			bitmapDescriptors.add(bitmaps);
			double lat = item.getLon();
			double lon = item.getLat();
			LatLng lng = new LatLng(lat, lon);
			OverlayOptions overlayOptions = new MarkerOptions().position(lng).icon(bitmaps).zIndex(index);
			mMarker = (Marker) mBaiduMap.addOverlay(overlayOptions);
			price_markers.add(new HotelMarker(mMarker, true));
			index++;
		}
	}

	/**
	 * Removes price and detail markers from the map, not the location or centre pins, and only
	 * once a marker has been added.
	 */
	public void delMarker() {
		mBaiduMap.hideInfoWindow();
		if (mMarker != null) {
			if (price_markers.size() > 0) {
				for (int i = 0; i < price_markers.size(); i++) {
					price_markers.get(i).getMarker().remove();
				}
			}
			if (detail_markers.size() > 0) {
				for (int i = 0; i < detail_markers.size(); i++) {
					detail_markers.get(i).getMarker().remove();
				}
			}
		}
	}

	/**
	 * Chooses the centre pin position: in detail mode from the BLA/BLO extras, also panning there;
	 * on the first other call from the device location; afterwards from the projected map centre.
	 */
	private void showLocationOverlay(String text, boolean isDetail) {
		LatLng latLng = null;
		String address = text;
		Point p = new Point(width / 2, height / 2);
		if (isDetail) {
			double la = getIntent().getExtras().getDouble("BLA", 0);
			double lon = getIntent().getExtras().getDouble("BLO", 0);
			if (la > 0 && lon > 0) {
				latLng = new LatLng(la, lon);
			}
			timer(lon, la);
		} else if (first) {
			latLng = new LatLng(CrashApplication.mlatitude, CrashApplication.mlontitude);
			first = false;
		} else {

			latLng = mBaiduMap.getProjection().fromScreenLocation(p);
		}
		// Also redraws the device-location pin, which first clears hotel markers through
		// delMarker.
		init_location_Overlay(CrashApplication.mlatitude, CrashApplication.mlontitude);
		View mView = getLayoutInflater().inflate(R.layout.hotel_map_popview_child_center, null);
		TextView center = (TextView) mView.findViewById(R.id.centerP);
		center.setText(address);
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(mView);
		OverlayOptions overlayOptions = new MarkerOptions().position(latLng).icon(bitmap).zIndex(index + 2);
		Marker ma = (Marker) mBaiduMap.addOverlay(overlayOptions);
		markers.add(new HotelMarker(ma, true));
		if (bitmapDescriptors != null) {
			bitmapDescriptors.add(bitmap);
		}
	}

	/**
	 * Goes through screen coordinates so that, in detail mode, the window can be raised by
	 * getDimenT(45) pixels above the marker before converting back.
	 */
	private void initPopOverlay(Marker marker, final Ht ht) {
		View view = getLayoutInflater().inflate(R.layout.hotel_map_popview_child, null);
		LatLng ll = marker.getPosition();
		Point p = mBaiduMap.getProjection().toScreenLocation(ll);
		if ("HotelDetailActivity".equals(JUMP_CLASS_NAME)) {
			p.y -= ScreenUtils.getDimenT(45);
		}
		LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(p);
		TextView textView = (TextView) view.findViewById(R.id.hotelname);
		textView.setText(ht.getHnm());
		OnInfoWindowClickListener listener = new OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick() {
				// Tapping the info window opens that hotel's room list.
				getRoomPrice(ht);
			}
		};
		InfoWindow mInfoWindow = new InfoWindow(view, latLng, listener);
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	private void getRoomPrice(Ht ht) {
		Intent intent = new Intent(HotelMapActivity.this, HotelRoomListActivity.class);// 携带酒店信息
		Bundle bundle = new Bundle();
		bundle.putSerializable("Ht", ht);
		// Tells the room list screen it was opened from this map.
		bundle.putString("JUMP_CLASS_FLAG", "HotelMapActivity");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Ensures only the first non-detail centre pin uses the device location.
	 */
	boolean first = true;
	Timer timer;
	/**
	 * 延时将地图中心移动到指定经纬度
	 * 
	 * @param lon
	 *            经度
	 * @param lat
	 *            纬度
	 */
	public void timer(final double lon, final double lat) {
		// A new Timer per call; the field keeps only the latest for onDestroy to cancel. The task
		// runs on the timer thread and pans only when both values are positive.
		timer = new Timer(false);
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				if (lon > 0 && lat > 0) {
					LatLng ll = new LatLng(lat, lon);
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
					mBaiduMap.animateMapStatus(u);
				}
			}
		};
		timer.schedule(task, 1800);
	}

	/**
	 * Stores the wanted state on each HotelMarker, then posts it to the handler, which applies it
	 * on the main thread; does nothing before any marker exists. The parameter shadows the markers
	 * field.
	 */
	public void MarkerVisable(List<HotelMarker> markers, boolean isshow) {
		mBaiduMap.hideInfoWindow();
		if (mMarker != null) {
			if (markers.size() > 0) {
				for (final HotelMarker mark : markers) {
					Message msg = new Message();
					msg.what = 2;
					msg.obj = mark;
					mark.setShwo(isshow);
					handler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Message 2 carries a HotelMarker whose stored visibility is applied; message 1 has no action.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				break;
			case 2:
				HotelMarker marker = (HotelMarker) msg.obj;
				marker.setVisible();
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时销毁定位
		CrashApplication.mLocationClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		// Cancels the most recent pan timer so it does not fire after destroy.
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Runs the hotel search through the wait dialog: onRequest builds and sends the request,
	 * onSuccess parses the reply and redraws the markers.
	 */
	private void getData(final String lat, final String lon) {
		final WaitProgressDialog dialog = new WaitProgressDialog(this);
		dialog.startNetWork(new RequestCallBackImpl() {

			@Override
			public String onSuccess(String json) {
				if (StringUtils.isNotBlank(json)) {
					HotelListResponse response = PraseJson.getPraseResponse(json, HotelListResponse.class);
					if (response != null) {
						htlist = response.getHts();
						if (htlist != null && htlist.size() > 0) {
							delMarker();
							// Keeps the first 50 by removing from the end, for example 73 hotels
							// lose indices 72 down to 50.
							if (htlist.size() > 50) {
								for (int i = htlist.size() - 1; i >= 50; i--) {
									htlist.remove(i);
								}
							}
							// Same build order as init_show, so zIndex again matches the trimmed
							// list.
							init_Price_Overlay(htlist);
							init_Detail_Overlay(htlist);
							MarkerVisable(price_markers, true);
							MarkerVisable(detail_markers, false);
							Ht ht = htlist.get(0);
							timer(ht.getLat(), ht.getLon());
						} else {
							ToastUtils.Toast_default(HotelMapActivity.this, "未找到可用的网络，请检查网络连接！");
						}
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				// With coordinates the search is type "2" within range "5" of them; without them,
				// as the filter refresh sends, every location field is blank and the type is "0".
				if (StringUtils.isNotBlank(lat) && StringUtils.isNotBlank(lon)) {
					requestObj.setRange("5");
					requestObj.setLatitude(lat);
					requestObj.setLongitude(lon);
					requestObj.setType("2");
				} else {
					requestObj.setRange("");
					requestObj.setLatitude("");
					requestObj.setLongitude("");
					requestObj.setType("0");
				}
				RequestForJson json = new RequestForJson();
				return json.getHotelList(requestObj.toXML());
			}

		}, "1");

	}

	/**
	 * Holds the two reusable marker views; see viewCatch.
	 */
	private class ViewCatch {
		private View priceView;
		private View detailview;

		public View getPriceView() {
			return priceView;
		}

		public void setPriceView(View view) {
			this.priceView = view;
		}

		public View getDetailview() {
			return detailview;
		}

		public void setDetailview(View view) {
			this.detailview = view;
		}
	}
	

	/**
	 * Copies dialog choices into the request; a blank choice writes "", clearing any earlier
	 * filter of that kind.
	 */
	private void hotelScreening(String star, String brand, String price, String facilities, HotelListRequest request) {
		if (StringUtils.isNotBlank(brand)) {
			request.setBrand(brand);// 连锁
		} else {
			request.setBrand("");// 连锁
		}
		if (StringUtils.isNotBlank(star)) {
			request.setStar(star);// 星级
		} else {
			request.setStar("");// 星级
		}
		if (StringUtils.isNotBlank(price)) {
			// price is an id looked up in cached base data; an unknown id leaves the previous min
			// and max unchanged.
			Da da = HotelDataCatchManager.getInstance().getDatacatch().getBaseData().get_da_by_id(price);
			if (da != null) {
				request.setMinPrice(da.getBeg());// 最低价格
				request.setMaxPrice(da.getEnd());// 最高价格
			}
		} else {
			request.setMinPrice("");// 最低价格
			request.setMaxPrice("");// 最高价格
		}
		if (StringUtils.isNotBlank(facilities)) {
			request.setFacility(facilities);// 设施
		} else {
			request.setFacility("");// 设施
		}
	}

	/**
	 * Callback from the screening dialog; it does nothing until requestObj exists, then searches
	 * with blank coordinates.
	 */
	HotelBrandStarDialog.DadaRefreshForList refreshfoMap = new HotelBrandStarDialog.DadaRefreshForList() {

		@Override
		public void refresh(String star, String brand, String price, String facilities) {
			if (requestObj != null) {
				hotelScreening(star, brand, price, facilities, requestObj);
				getData("", "");
			}
		}

	};
}
