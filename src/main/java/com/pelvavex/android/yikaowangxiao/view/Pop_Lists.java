/*
 * Builds a dialog that lists DownEntity items through Lists_ListAdapter, sized to 85% of the
 * display width with the toast animation. All setup happens in the constructor, so show and
 * dismiss only forward to whichever dialog mDialog holds.
 */
package com.pelvavex.android.yikaowangxiao.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.adapter.Lists_ListAdapter;
import com.pelvavex.android.yikaowangxiao.bean.DownEntity;

import java.util.List;

public class Pop_Lists {

	private Lists_ListAdapter lists_listAdapter;
	/**
	 * Public and replaceable through setmDialog; a dialog swapped in that way skips the list and
	 * window setup done in the constructor.
	 */
	public Dialog mDialog;

	public Dialog getmDialog() {
		return mDialog;
	}
	public void setmDialog(Dialog mDialog) {
		this.mDialog = mDialog;
	}


	@ViewInject(R.id.view_lb)
	ListView view_lb;

	@SuppressWarnings("deprecation")
	public Pop_Lists(final Activity context,List<DownEntity> lists) {
		mDialog = new Dialog(context, R.style.Setting_User_login_Ok_Dialog_Style);
		mDialog.setContentView(R.layout.lists_listview);
		
		// The lookup has to come after setContentView, because the ListView only exists inside the
		// dialog's content.
		view_lb = (ListView) mDialog.findViewById(R.id.view_lb);
		lists_listAdapter = new Lists_ListAdapter(context, lists);
		view_lb.setAdapter(lists_listAdapter);
		
	
		// 采用此方法动态设置对话框样式
		Window window = mDialog.getWindow();
		WindowManager wm = context.getWindowManager();
		Display display = wm.getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// The cast truncates, so a display 1080 wide gives a dialog 918 wide.
		layoutParams.width = (int) (display.getWidth() * 0.85);
		window.setAttributes(layoutParams);
		// Sets the options panel drawable to fully transparent.
		mDialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
		window.setWindowAnimations(android.R.style.Animation_Toast);
			
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}

}
