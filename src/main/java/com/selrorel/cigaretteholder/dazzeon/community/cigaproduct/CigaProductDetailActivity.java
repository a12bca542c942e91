/*
 * Shows one product's details and the shops that sell it on an AMap map, along with the user's own
 * position. loadProduct reads the product uid from the intent, fills product from a stored JSON
 * reply if there is one, and always calls requestShops. DetailResponseHandler then stores the new
 * reply, replaces product and calls refreshViews, which sets the name and intro text and adds a
 * marker for each shop. The activity is also the map's LocationSource: fixes from
 * LocationManagerProxy reach the map only while the listener handed to activate is held, and
 * onPause and onStop release the manager.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigaproduct;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.ArticleGroup;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.EmptyRecord;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.PriceRecord;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CigaProductDetailActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener,
        LocationSource{
    private ImageView backButton;
    /**
     * Comes from the "cigaProductUid" intent extra. It is the preference key for the stored reply,
     * the request parameter in requestShops, and the key DetailResponseHandler saves under.
     */
    String productUid;
    /**
     * Fields are reused under other names: subtitle holds the image url, uid the intro text, title
     * the name, coverPic the product uid, and items the list of PriceRecord shops. loadProduct and
     * DetailResponseHandler each replace the whole object.
     */
    ArticleGroup product;
    
    private LocationManagerProxy locationManager;
    /**
     * Set by activate and cleared by deactivate. onLocationChanged passes fixes on only while it
     * is non-null.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;	
    private MapView mapView;
    /**
     * Taken from mapView in onCreate. addShopMarkers, and therefore refreshViews, needs it to be
     * set.
     */
    private AMap aMap;
    
    private LatLng cd = new LatLng(36.061, 103.834);
    
    private TextView tipsView;
    private TextView nameView;
    private TextView introView;

	private void loadProduct(){

		// If the extra is absent, productUid is null and the preference key built below becomes
		// the text "null".
		productUid = this.getIntent().getStringExtra("cigaProductUid");
		AppUtils.logInfo("cigaProductUid-->" + productUid);

		String info;
		this.product = new ArticleGroup();   
		info = AppUtils.getStringPreference(this, "tempCigaproductDetail",
				productUid+"", "", Context.MODE_PRIVATE);
		AppUtils.logInfo("cigaProductUid.info-->" + info);


		// With nothing stored, only the network request runs and tipsView stays visible until
		// something else hides it.
		if (info == null || info.equals("")) {
			// 如果info为空，直接请求
			requestShops();

		} else {
			// 有缓存时先解析缓存
			tipsView.setVisibility(View.GONE);	

			try {
				JSONObject infoJson = new JSONObject(info);
				if (!infoJson.toString().equals("")) {
							JSONObject json = infoJson
									.optJSONObject("cigaProduct");
							JSONArray array = infoJson.optJSONArray("cigaShop");

							// A separate object is filled and assigned to this.product only at the
							// end. An exception part way through leaves the empty ArticleGroup
							// created above.
							ArticleGroup product = new ArticleGroup();

							if (json != null) {
								// 产品图片
								product.setSubtitle(json.optString("imgUrl", "-1")
										+ "");
	
								// 产品简介
								product.setUid(json.optString("intro", "-1") + "");
	
								// 产品名称
								product.setTitle(json.optString("name", "-1") + "");
								
								json.optInt("promotion", -1);
								json.optInt("saleDate", -1);
								// 产品uid
								product.setCoverPic(json.optString("uid", "-1") + "");
								// 产品图片s
								JSONArray imgs = json.optJSONArray("introImgs");
	
								ArrayList<EmptyRecord> articles = new ArrayList<EmptyRecord>();
								if (imgs != null) {
									for (int i = 0; i < imgs.length(); i++) {
										EmptyRecord article = new EmptyRecord();

										String imgUrl = imgs.optJSONObject(i).optString(
												"imgUrl", "");
									}
								}
							}	
							
							// 店铺列表
							List places = new ArrayList();

							if (array != null) {
								for (int i = 0; i < array.length(); i++) {
									// Shop fields are mapped as follows: currency holds the intro,
									// minPrice the latitude, maxPrice the longitude and name the
									// name. A shop without "lat" or "lng" gets -1 for that
									// coordinate.
									PriceRecord place = new PriceRecord();
									place.setCurrency(array.optJSONObject(i).optString("intro", ""));
									place.setMinPrice(array.optJSONObject(i).optDouble(
											"lat", -1d));
									place.setMaxPrice(array.optJSONObject(i).optDouble(
											"lng", -1d));
									place.setName(array.optJSONObject(i).optString("name",
											""));
									String uid = array.optJSONObject(i).optString("uid",
											"");
									String imgUrl = array.optJSONObject(i).optString("imgUrl",
											"");
		
									places.add(place);
								}
							}
							// 添加店铺
							product.setItems(places);

							this.product = product;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Stored data gives only a first display. Markers for it appear from onCreate, but the
			// name and intro text wait for refreshViews, which the handler calls after the reply
			// arrives or fails.
			requestShops();
		} 
	}

	private void requestShops(){
		// On success the handler saves the reply and replaces product. On success and on failure
		// it calls refreshViews.
		com.loopj.android.http.BaseJsonHttpResponseHandler productListHandler = new DetailResponseHandler(this);
		AppUtils.getHttpClient(this).post(
				"http://server.example/ch/cigaproduct/list_cigashop_by_cigaproduct.action",
				RequestParams.buildProductParams(productUid), productListHandler);
	}
	
	
	private void addShopMarkers(){

		// The marker position is built from minPrice as latitude and maxPrice as longitude. Title
		// and snippet get + "", so a null name shows as the text "null". getInfoContents later
		// displays these two strings.
		if(product!=null&&product.getItems()!=null){
			for(int i=0;i<product.getItems().size();i++){
				

				aMap.addMarker(new MarkerOptions()
				.anchor(0.5f, 0.5f)
				.position(new LatLng(((PriceRecord)product.getItems().get(i)).getMinPrice()
						, ((PriceRecord)product.getItems().get(i)).getMaxPrice()))
				.title(((PriceRecord)product.getItems().get(i)).getName() + "")
				.snippet(((PriceRecord)product.getItems().get(i)).getCurrency() + "")
				.draggable(true)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.cigaproduct_shop_map_icon)));
			}
		}
	}
	
	/**
	 * A field missing from the reply shows as "-1", for example a product without "name" puts "-1"
	 * in nameView.
	 */
	public final void refreshViews(){
		if(product!=null){
		
			nameView.setText(product.getTitle()+ "");
			introView.setText(product.getUid()+ "");
			addShopMarkers();
		}
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cigaproduct_detail);
		new Handler();
		mapView = (MapView) findViewById(R.id.cigaproduct_detail_map);
		// The MapView must receive onCreate with the saved state before getMap is used further
		// down.
		mapView.onCreate(savedInstanceState);
		backButton = (ImageView) findViewById(R.id.common_iv_back);
		tipsView = (TextView) findViewById(R.id.cigaproduct_detail_tv_tips);
		nameView = (TextView) findViewById(R.id.cigaproduct_detail_tv_name);
		introView = (TextView) findViewById(R.id.cigaproduct_detail_tv_intro);
		backButton.setOnClickListener(new BackClickListener(this));
			
		// loadProduct runs before aMap is assigned. It only parses stored data and starts the
		// request, and does not touch aMap itself.
		loadProduct();
		
		// 定位服务
				locationManager = LocationManagerProxy.getInstance(this);
				// 设置定位最小时间间隔，最小距离间隔
				locationManager.requestLocationData("lbs",
						1, 10, this);
				// 关闭gps定位
				locationManager.setGpsEnable(false);
				
				
				// 关于地图初始化
				if (aMap == null) {
					aMap = mapView.getMap();
					aMap.setLocationSource(this);// 设置定位
					aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
					aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
					aMap.setMyLocationType(
							AMap.LOCATION_TYPE_LOCATE);
					// 设置定位的类型为定位模式
				
					aMap.setOnMapLoadedListener(this);
					aMap.setOnMarkerClickListener(this);
					aMap.setOnInfoWindowClickListener(this);
					// getInfoWindow returns null, so the map draws its own window frame around the
					// view returned by getInfoContents.
					aMap.setInfoWindowAdapter(this);
					// Draws markers for the shops from stored data straight away, before any
					// reply.
					addShopMarkers();
				}
	}
	@Override
	public void onClick(View v) {
	}

	/**
	 * The map calls this once setMyLocationEnabled(true) is set, and again after deactivate when
	 * it takes its location layer back up. Fixes are forwarded only while this listener is held.
	 */
	public void activate(
			LocationSource.OnLocationChangedListener onLocationChangedListener) {
		locationChangedListener = onLocationChangedListener;
		// deactivate released the location manager: ask for fixes again
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			locationManager.requestLocationData("lbs", 1, 10, this);
			locationManager.setGpsEnable(false);
		}
	}

	/**
	 * Called from onPause. Afterwards locationManager is null until the map activates this
	 * source again.
	 */
	public void deactivate() {
		locationChangedListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		locationManager = null;

	}


	/**
	 * The platform LocationListener callbacks here are ignored. Only the AMapLocation overload
	 * does any work.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}
	
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// The else branch below is reached only for a non-null fix with a nonzero error code,
		// because this outer test has already excluded null.
		if (locationChangedListener != null && aLocation != null) {
					
					if (aLocation != null
							&& aLocation.getAMapException().getErrorCode() == 0) {
						locationChangedListener.onLocationChanged(aLocation);// 显示系统小蓝点
						
						// The coordinates are only logged. Nothing in the activity keeps the
						// user's position.
						Double geoLat = aLocation.getLatitude();
						Double geoLng = aLocation.getLongitude();
						AppUtils.logInfo("当前坐标: " + geoLat + " // " + geoLng);

					} else {
						AppUtils.logInfo("获取坐标失败->Location ERR:"
								+ aLocation.getAMapException().getErrorCode());
					}
				}
	}


	/**
	 * The MapView has to receive the activity's onCreate, onResume, onPause, onSaveInstanceState
	 * and onDestroy calls. Each lifecycle method here forwards its own.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking needs onResume and onPause called as a pair, which these two
		// methods do.
		MobclickAgent.onResume(this);
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		mapView.onPause();
		// This leaves locationManager null, so the release block in onStop is normally skipped
		// after a pause.
		deactivate();	    
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
	
	
	@Override
	public void onInfoWindowClick(Marker marker) {//点击信息窗
        // The marker's title is the shop name set in addShopMarkers.
        Toast.makeText(this, "测试：" + marker.getTitle(), Toast.LENGTH_LONG).show();
	}

	@Override
	public View getInfoContents(Marker marker) {
		// A new view is inflated each time a window is shown. The title is coloured with
		// common_base_09d7a4 and the snippet (the shop intro) with gray #999999. A null title or
		// snippet leaves its field empty.
		View infoContent = this.getLayoutInflater().inflate(R.layout.cigaproduct_detail_marker, null);
		
		String markerName = marker.getTitle();
		//获取Marker标题  
		TextView markerTitleView = ((TextView) infoContent.findViewById(R.id.cigaproduct_detail_marker_title));
		
		if(markerName!=null){
			SpannableString span = new SpannableString(markerName);  
			span.setSpan(
					new ForegroundColorSpan(getResources().getColor(R.color.common_base_09d7a4)), 0, span.length(), 0);
			markerTitleView.setText(span);
		}else{
			((TextView) infoContent.findViewById(R.id.cigaproduct_detail_marker_title)).setText("");
		}
		
		markerName = marker.getSnippet();
		//获取Marker简介  
		TextView markerIntroView = ((TextView) infoContent.findViewById(R.id.cigaproduct_detail_marker_intro));
		if(markerName!=null){
			SpannableString span = new SpannableString(markerName);  
			span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, span.length(), 0);     
			markerIntroView.setText(span);
		}else{
			markerIntroView.setText("");
		}
		
		return infoContent;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}
	
	@Override
	public void onMapLoaded() {
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {//点击marker本身
	
		if (marker.equals(null)) {
			AMap map = aMap;
		}
		AppUtils.logInfo("你点击的是");
		// Returning false keeps the map's default marker handling, so the info window still opens.
		return false;
	
	}
	
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}
	@Override
	protected void onStop() {
		super.onStop();
		// 移除定位请求
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;

	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
	

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back leaves with the same slide-out animation as the back button.
		case KeyEvent.KEYCODE_BACK:
			finish();//隐藏当前activity
			overridePendingTransition(0, R.anim.slide_right_out);
			return true;

		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

}
