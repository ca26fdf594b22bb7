package com.solderia.httpservice;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * HTTP请求：GET取JSON对象，失败时抛出异常
 */
public class HttpService {

	protected Context context;

	public HttpService(Context context) {
		this.context = context;
	}

	protected JSONObject qurryJsonByGet(String url) throws Exception {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 20000);
		try {
			HttpResponse response = client.execute(new HttpGet(url));
			int code = response.getStatusLine().getStatusCode();
			if (code != 200) {
				throw new Exception("HTTP " + code);
			}
			return new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
