/* Stand-in for the Baidu Map SDK, which is not rebuilt: no map renderer or geocoding service, members the app calls only. */
package com.baidu.mapapi.map;

public class BaiduMap {

	/**
	 * The update is ignored here, while Baidu moves the map to it.
	 */
	public void setMapStatus(MapStatusUpdate update) {
	}
}
