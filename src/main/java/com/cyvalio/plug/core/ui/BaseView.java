/*
 * Abstract LinearLayout base for SDK screens, built around a mainView that the constructor
 * chooses. That view can be a given view filling the layout, a top bar stacked above it, a layout
 * inflated from a resource id, or an inflated layout centred on screen by top padding. Subclasses
 * supply onClick, and initWebView or setMainViewAsWebView can make a WebView the mainView.
 */
package com.cyvalio.plug.core.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cyvalio.plug.core.util2.Logger;
import com.cyvalio.plug.core.util2.ScreenUtil;

public abstract class BaseView extends LinearLayout implements View.OnClickListener {
	
	public View mainView;
	public LayoutInflater inflater;
	
	/**
	 * Leaves mainView and inflater null until a subclass or one of the WebView methods sets
	 * mainView.
	 */
	public BaseView(Context context) {
		super(context);
	}
	
	public BaseView(Context context, View mainView) {
		super(context);
		this.mainView = mainView;
		this.mainView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(this.mainView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public BaseView(Context context, View topView, View mainView) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		addView(topView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		this.mainView = mainView;
		this.mainView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(this.mainView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public BaseView(Context context, int res) {
		super(context);
		
		inflater = LayoutInflater.from(context);
		// Inflating with no parent drops the layout root's own size attributes, so MATCH_PARENT is
		// set on the next line.
		mainView = inflater.inflate(res, null);
		mainView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		addView(mainView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public BaseView(Context context, int res, int parentWidth, int parentHeight, int type) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		inflater = LayoutInflater.from(context);
		mainView = inflater.inflate(res, null);
		mainView.setLayoutParams(new LayoutParams(parentWidth, parentHeight));
		
		//measure the main view
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// UNSPECIFIED in both directions yields the view's natural size, which drives the padding
		// below.
		mainView.measure(w, h);
		int measureHeight = mainView.getMeasuredHeight();
		int measureWidth = mainView.getMeasuredWidth();
		
		WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		int screenHeight = outMetrics.heightPixels;
		Log.e("real view data", parentWidth + "   ....." + "   " + parentHeight);
		Log.e("measure data", measureWidth + "   :   " + measureHeight);
		
		// No padding is added when the measured view is as tall as the screen or taller.
		if (screenHeight > measureHeight) {
			if (0 == type) {
				// Type 0 centres the measured content: a screen height of 1920 and a measured
				// height of 600 give a top padding of (1920-600)/2 = 660.
				setPadding(0, (screenHeight - measureHeight) / 2, 0, 0);
			} else if (1 == type) {
				// Type 1 centres by parentHeight instead: parentHeight 800 on 1920 pixels gives
				// 560, and any other type gets no padding.
				setPadding(0, (screenHeight - parentHeight) / 2, 0, 0);
			}
		}
		Logger.logError("loginView" + " - width=" + measureWidth + "," + "height=" + measureHeight);
		// Added without params, so mainView keeps the parentWidth by parentHeight params set
		// above.
		addView(mainView);
	}
	
	
	public void initWebView(ProgressBar progress, WebView webview) {
		setOrientation(LinearLayout.VERTICAL);
		// A progress strip 2 dp tall sits above the WebView; children already present are not
		// removed.
		addView(progress, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(getContext(), 2)));
		mainView = webview;
		addView(webview);
	}
	
	public void setMainViewAsWebView(WebView webview) {
		setOrientation(LinearLayout.VERTICAL);
		mainView = webview;
		addView(webview);
	}

	public void onVisibilityChanged(boolean visibility) {
	}
}
