/* Stand-in for the Baidu Map SDK, which is not rebuilt: no map renderer or geocoding service, members the app calls only. */
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {

	String city, address;

	public GeoCodeOption city(String city) {
		this.city = city;
		return this;
	}

	public GeoCodeOption address(String address) {
		this.address = address;
		return this;
	}
}
