/*
 * Runs the SDK's server calls (init, login, role submit, pay, event upload) as tasks on a cached
 * thread pool. Each task goes through AppContextHolder bound to the stored context, and
 * ResultData.code 0 counts as success. init must come first: it stores the context the other tasks
 * use, and a successful init starts a background heartbeat that reports online time. The loggedIn
 * flag and the login and role kept in SdkManager tie these calls to that heartbeat.
 */
package com.cyvalio.plug.core.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cyvalio.plug.core.channel.ChannelOrder;
import com.cyvalio.plug.core.channel.ChannelRole;
import com.cyvalio.plug.core.channel.ChannelUploadEvent;
import com.cyvalio.plug.core.channel.ChannelUser;
import com.cyvalio.plug.core.channel.ResultData;
import com.cyvalio.plug.core.config.AuthConfig;
import com.cyvalio.plug.core.data.AppContextHolder;
import com.cyvalio.plug.core.log.SdkLog;
import com.cyvalio.plug.core.request.OnlineTimeRequest;
import com.cyvalio.plug.core.util2.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SessionManager {
	public static SessionManager instance;
	public ExecutorService executor;
	public Context context = null;

	/**
	 * Set true by a successful init, login, submitRole or pay, and set false by logout; the
	 * heartbeat reports only while it is true.
	 */
	public boolean loggedIn = false;

	public SessionManager() {
		if (executor == null) executor = Executors.newCachedThreadPool();
	}

	public static SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}


	/**
	 * Set once the heartbeat loop runs, so a repeated init does not start a second one.
	 */
	public boolean heartbeatStarted = false;

	/**
	 * Starts the endless loop on the pool once; later calls return, and the loop has no exit.
	 */
	public final synchronized void runHeartbeat() {
		// The check and the set run under the method's lock, so init tasks that finish on two pool
		// threads still start only one loop.
		if (heartbeatStarted) return;
		heartbeatStarted = true;

		// Built once and sent again on every beat.
		final OnlineTimeRequest timeRequest = new OnlineTimeRequest();
		executor.execute(new Runnable() {
			private long interval;
			@Override
			public void run() {

				while (true) {
					try {

					//get heartbeat time
					interval = AuthConfig.heartbeatInterval;
					// A non-positive heartbeatInterval falls back to 300000 ms, so the loop wakes
					// every 5 minutes.
					if (interval <= 0) {
						interval = 300000;
					}
					// The interval is read again on each pass, so a new heartbeatInterval applies
					// after the current sleep; with 60000 the loop sleeps one minute and then
					// reports.
					Thread.sleep(interval); //sleep and switch threads

					// Nothing is sent until login or pay has stored a user in SdkManager and
					// loggedIn is true; init alone sets only the flag.
					if (null == SdkManager.getInstance().loginInfo || !loggedIn) {
						continue;
					}
					// Checked again after the sleep, so the fallback interval alone sends nothing
					// until heartbeatInterval turns positive.
					if (AuthConfig.heartbeatInterval <= 0) {
						continue;
					}
					//send
					ResultData rst = AppContextHolder.getInstance(context).reportOnlineTime(timeRequest);
					// Code 0 logs success; any other code logs the server's message.
					if (null != rst) {
						if (rst.code == 0) {
							SdkLog.info("OnlineTime success");
						} else {
							SdkLog.error("OnlineTime error." + rst.message);
						}
					} else {
						Logger.logError("OnlineTime rst is null");
					}

				} catch (Throwable e) {
					// The catch sits inside the while, so any failure, including an interrupted
					// sleep, is logged and the loop goes on.
					Logger.logTagged("stp error.",e.toString());
				}
			}

			}
		});

	}

	//logout
	public void logout() {
		// Only the flag changes; SdkManager.loginInfo stays set, so the heartbeat resumes once a
		// later call succeeds and sets loggedIn again.
		loggedIn = false;
	}


	public void init(Context context, String appId, String productCode) {
	    // Stored before the task is queued; every later task reads this field when it runs, so
	    // calls that run before any init pass a null context to AppContextHolder.
	    this.context = context;
		executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on a pool thread, which is why a failure toast goes through showToast
                    // and the main looper.
                    ResultData rst = AppContextHolder.getInstance(SessionManager.this.context).init();
                    if (null != rst) {
                        if (rst.code == 0) {
                            SdkLog.info("init success");
                            // The flag is set before runHeartbeat, so the first beat already sees
                            // the session as logged in.
                            loggedIn = true;
                            runHeartbeat();
                        } else {
                            showToast(rst.message);
                            SdkLog.error("init error." + rst.message);
                        }
                    } else {
                        // A null result is only logged; unlike a non-zero code, no toast is shown.
                        Logger.logError("init rst is null");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
	}

	//登录
	public void login(final ChannelUser user) {
		// Stored before the request runs, so loginInfo holds this user even if the server rejects
		// the login.
		SdkManager.getInstance().loginInfo = user;
		// The pool runs tasks concurrently, so this task can overlap or finish before an init task
		// queued earlier.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {

					ResultData rst = AppContextHolder.getInstance(context).login(user);
					if (null != rst) {
						if (rst.code == 0) {
							SdkLog.info("login success");
							loggedIn = true;
						} else {
							SdkLog.error("login error." + rst.message);
						}
					} else {
						Logger.logError("login rst is null");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}



	//角色信息提交
	public void submitRole(final ChannelUser user,final ChannelRole role){

		// The role is stored before the request, and a successful submit also sets loggedIn.
		SdkManager.getInstance().roleInfo = role;
		executor.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    ResultData rst = AppContextHolder.getInstance(context).submitRole(user,role);
                    if (null != rst) {
                        if (rst.code == 0) {
                            SdkLog.info("Role success");
                            loggedIn = true;
                        } else {
                            SdkLog.error("Role error." + rst.message);
                        }
                    } else {
                        Logger.logError("Role rst is null");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
	}


    //pay
    public void pay(final ChannelUser user, final ChannelRole role, final ChannelOrder order) {
        // Both are stored up front, replacing any earlier login and role, whether or not the
        // payment call succeeds.
        SdkManager.getInstance().loginInfo = user;
        SdkManager.getInstance().roleInfo = role;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ResultData rst = AppContextHolder.getInstance(context).pay(user, role, order);
                    if (null != rst) {
                        if (rst.code == 0) {
                            SdkLog.info("pay success");
                            loggedIn = true;
                        } else {
                            SdkLog.error("pay error." + rst.message);
                        }
                    } else {
                        Logger.logError("pay rst is null");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


	//上传事件
	public void uploadEvent(final ChannelUser user, final ChannelRole role, final ChannelUploadEvent uploadEvent) {
		// Unlike the other calls, this one neither stores user or role in SdkManager nor changes
		// loggedIn.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					ResultData rst = AppContextHolder.getInstance(context).uploadEvent(user, role, uploadEvent);
					if (null != rst) {
						if (rst.code == 0) {
							SdkLog.info("pay success");
						} else {
							SdkLog.error("pay error." + rst.message);
						}
					} else {
						Logger.logError("pay rst is null");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}



	/**
	 * Toast needs a Looper and pool threads have none, so the toast is posted to the main looper
	 * and the calling thread goes back to the pool.
	 */
	public void showToast(final String message) {
		// With no context stored by init, the message is dropped without any sign.
		if (context == null) return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		});
	}

}
