package com.solderia.adapter;

import android.content.Context;

import com.solderia.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 常见问题列表适配器：标题和发布日期
 */
public class FAQListAdapter extends NewsListAdapter {

	public FAQListAdapter(Context context, ArrayList<HashMap<String, Object>> data) {
		super(context, data, R.layout.faq_list_item, R.id.faq_title, R.id.faq_date);
	}
}
