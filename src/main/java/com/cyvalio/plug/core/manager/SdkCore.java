/*
 * Holds one shared set of SDK state: the current Activity, the login and logout listeners, a stack
 * of screens, account lists, status flags, and a single-thread executor whose tasks run one at a
 * time in submission order. initSdk records the activity and then runs initInternal, and it logs
 * any failure instead of throwing. reportOnlineTime uses the stored activity to look up the user
 * id, and it sends a request only when that id is not empty. The lifecycle hooks and
 * onRequestResult do nothing here.
 */
package com.cyvalio.plug.core.manager;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;

import com.cyvalio.plug.core.callback2.LoginListener;
import com.cyvalio.plug.core.callback2.LogoutListener;
import com.cyvalio.plug.core.channel.ChannelRole;
import com.cyvalio.plug.core.channel.SessionInfo;
import com.cyvalio.plug.core.data.AccountDbHelper;
import com.cyvalio.plug.core.data.AccountFileStore;
import com.cyvalio.plug.core.data.AppContextHolder;
import com.cyvalio.plug.core.request.AppUpdateInfoRequest;
import com.cyvalio.plug.core.request.OnlineTimeRequest;
import com.cyvalio.plug.core.response.ChannelUserLoginResult;
import com.cyvalio.plug.core.response.OneKeyGameResult;
import com.cyvalio.plug.core.ui.BaseView;
import com.cyvalio.plug.core.util2.Logger;
import com.cyvalio.plug.core.util2.NetUtil;
import com.cyvalio.plug.core.util2.ResponseHolder;
import com.cyvalio.plug.core.util.StringUtil;

import java.util.ArrayList;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SdkCore {
	public static SdkCore instance;

	/**
	 * Synchronized, so concurrent first calls create one instance; the public constructor still
	 * lets other code build separate instances, and those share only the static fields.
	 */
	public static synchronized SdkCore getInstance() {
		if (instance == null) {
			instance = new SdkCore();
		}
		return instance;
	}

	public SdkCore() {
	}

	//job queue
	public ExecutorService workerExecutor = Executors.newSingleThreadExecutor();

	public Stack<BaseView> viewStack = new Stack<BaseView>();

	public Activity activity;
	/**
	 * isInitialized, appInfo and roleInfo are static, so every SdkCore instance sees the same
	 * values.
	 */
	public static boolean isInitialized;

	public static SessionInfo appInfo;

	public static ChannelRole roleInfo;

	public AsyncTask<Integer, Integer, Integer> task;

	public ResponseHolder<OneKeyGameResult> oneKeyGameHolder;

	public ResponseHolder<ChannelUserLoginResult> loginResultHolder;

	//ArrayList
	public ArrayList<AccountDbHelper.AccountRow> accountRowList = new ArrayList<AccountDbHelper.AccountRow>();

	//ArrayList
	public ArrayList<AccountFileStore.Account> itemList = new ArrayList<AccountFileStore.Account>();

	//login listener
	public LoginListener loginListener = null;
	//logoutListener
	public LogoutListener logoutListener = null;

	public Dialog loadingDialog = null;

	public void setLoginListener(LoginListener loginListener) {
		this.loginListener = loginListener;
	}

	public void setLogoutListener(LogoutListener logoutListener) {
		this.logoutListener = logoutListener;
	}

  public boolean isBusy = false;

	public boolean isShowing = false;
	public boolean isUpdating = false;
  public boolean isRunning = false;


	public Activity getActivity() {
		return activity;
	}




	public static boolean isActive = true;
	public static boolean isReady = true;

  public AppUpdateInfoRequest appUpdateInfo;

  public long lastActionTime = 0;


  public static final int requestCode = 1;




	public void setActivity(Activity activity) {
		this.activity = activity;
	}




  // report online time when a user id is present
  public final void reportOnlineTime() {
    // Needs activity set first, through setActivity or initSdk, because it is passed to both the
    // session lookup and AppContextHolder; the result of the report is not checked here.
    String userId = SessionInfo.getUserId(activity);
    if (!StringUtil.isEmpty(userId)) {
      OnlineTimeRequest onlineTimeRequest = new OnlineTimeRequest();
      AppContextHolder.getInstance(activity).reportOnlineTime(onlineTimeRequest);
    }
  }



	/**
	 * 
	 * 
	 * @param activity
	 * @param appId
	 * @param productCode
	 * @param cpName
	 */
	public void initSdk(Activity activity, String appId, String productCode, String cpName) {

		// Stored before initInternal because initInternal reads this field; the catch below means
		// an init failure only becomes a log line, and the caller gets no signal.
		this.activity = activity;

		try {
			initInternal(appId, productCode, cpName);

		} catch (Exception e) {
			Logger.logDefault("initac error."+e.getMessage());
		}
	}

  public void onRequestResult(int requestCmd) {
  }

	public final void initInternal(String appId, String productCode, String cpName) {
		// A null activity makes getBaseContext throw a NullPointerException, which initSdk's catch
		// turns into a log line.
		NetUtil.isNetworkConnected(activity.getBaseContext());
	}
	
	

	public void onStop() {
	}
	
	
	public void onPause() {
	}

	public void onDestroy() {
	}
}
