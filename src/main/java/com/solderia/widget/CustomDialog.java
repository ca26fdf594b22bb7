package com.solderia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import com.solderia.activity.R;

/**
 * 自定义对话框：加载中提示，或按布局、宽高和主题显示的窗口
 */
public class CustomDialog extends Dialog {

	/** 加载中对话框 */
	public CustomDialog(Context context) {
		super(context, R.style.Theme_dialog);
		setContentView(R.layout.layout_dialog);
	}

	/** width 单位为dp，height 原样使用（如 WRAP_CONTENT） */
	public CustomDialog(Context context, int width, int height, int layout, int style) {
		super(context, style);
		setContentView(layout);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = (int) (width * context.getResources().getDisplayMetrics().density);
		params.height = height;
		getWindow().setAttributes(params);
	}

	public CustomDialog(int width, int height, int layout, int style, Context context) {
		this(context, width, height, layout, style);
	}
}
