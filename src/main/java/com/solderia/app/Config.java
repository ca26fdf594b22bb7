package com.solderia.app;

public class Config {

	/**
	 * This is fixed at compile time, and unlike server(), no system property changes it.
	 */
	public static final String BASE_HTTP_URL = "http://203.0.113.1:8081/GJJ_Interface/servlet/";

	/** The fund's server, set with the system property gjj.server. */
	public static String server() {
		// The default is used only when the property is unset. An empty value set for it is
		// returned as is.
		return System.getProperty("gjj.server", "http://203.0.113.10:8081/");
	}

}
