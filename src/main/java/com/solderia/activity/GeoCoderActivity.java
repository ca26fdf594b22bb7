package com.solderia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;

/**
 * 地图：按网点地址（extra address）查找位置并显示
 */
public class GeoCoderActivity extends Activity implements OnGetGeoCoderResultListener {

	private MapView mMapView;
	private GeoCoder mSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_geocoder);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		mSearch.geocode(new GeoCodeOption().city("南昌").address(getIntent().getStringExtra("address")));
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
	}

	@Override
	protected void onDestroy() {
		mSearch.destroy();
		super.onDestroy();
	}
}
