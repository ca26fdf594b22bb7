package com.solderia.api;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

/**
 * 弹出窗口：显示一个布局，从锚点视图下方弹出
 */
public class QuickAction {

	private PopupWindow mWindow;
	private View mRootView;

	public QuickAction(Context context, int layout) {
		mRootView = LayoutInflater.from(context).inflate(layout, null);
		mWindow = new PopupWindow(mRootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		mWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		mWindow.setOutsideTouchable(true);
	}

	public View getmRootView() {
		return mRootView;
	}

	public void show(View anchor) {
		mWindow.showAsDropDown(anchor);
	}

	public void dismiss() {
		mWindow.dismiss();
	}
}
