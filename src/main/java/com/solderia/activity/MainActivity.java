package com.solderia.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.solderia.broadcastreceiver.HKBroadcast;
import com.solderia.broadcastreceiver.NJXBroadcast;
import com.solderia.broadcastreceiver.YJCBroadcast;
import com.solderia.broadcastreceiver.YQBroadcast;

/**
 * 主界面：新闻、账户、工具、关于四个标签；backtype为account时显示账户标签
 */
public class MainActivity extends TabActivity {

	// 每分钟的时间广播，由提醒接收器判断是否到提醒时间
	private BroadcastReceiver[] receivers = { new HKBroadcast(), new YQBroadcast(),
			new NJXBroadcast(), new YJCBroadcast() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.footer_tabhost);
		TabHost tabHost = getTabHost();
		addTab(tabHost, R.string.tabhost_news, R.drawable.tabitem_news, TabNewsActivity.class);
		addTab(tabHost, R.string.tabhost_account, R.drawable.tabitem_acc, TabAccountActivity.class);
		addTab(tabHost, R.string.tabhost_tools, R.drawable.tabitem_tools, TabToolsActivity.class);
		addTab(tabHost, R.string.tabhost_about, R.drawable.tabitem_us, TabAboutActivity.class);
		if ("account".equals(getIntent().getStringExtra("backtype"))) {
			tabHost.setCurrentTab(1);
		}
		for (BroadcastReceiver receiver : receivers) {
			registerReceiver(receiver, new IntentFilter(Intent.ACTION_TIME_TICK));
		}
	}

	private void addTab(TabHost tabHost, int text, int icon, Class<?> cls) {
		View indicator = LayoutInflater.from(this).inflate(R.layout.footer_tabitem, null);
		((ImageView) indicator.findViewById(R.id.tab_item_iv)).setImageResource(icon);
		((TextView) indicator.findViewById(R.id.tab_item_tv)).setText(text);
		tabHost.addTab(tabHost.newTabSpec(getString(text)).setIndicator(indicator)
				.setContent(new Intent(this, cls)));
	}

	@Override
	protected void onDestroy() {
		for (BroadcastReceiver receiver : receivers) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
}
