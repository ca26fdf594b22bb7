/* Stand-in for the Baidu Map SDK, which is not rebuilt: no map renderer or geocoding service, members the app calls only. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {

	public static MapStatusUpdate newLatLng(LatLng latLng) {
		return new MapStatusUpdate(latLng);
	}
}
