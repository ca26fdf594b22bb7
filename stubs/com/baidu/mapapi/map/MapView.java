/* Stand-in for the Baidu Map SDK, which is not rebuilt: no map renderer or geocoding service, members the app calls only. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain placeholder where the map would be drawn. */
public class MapView extends View {

	private BaiduMap map = new BaiduMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFD8E8C8);
	}

	public BaiduMap getMap() {
		return map;
	}
}
