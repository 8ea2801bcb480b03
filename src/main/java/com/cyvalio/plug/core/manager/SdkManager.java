/*
 * Process-wide holder, reached through getInstance, for the current login and role objects and a
 * string-keyed object cache, plus a cached thread pool. SessionManager writes loginInfo and
 * roleInfo before its server calls, and its heartbeat reads loginInfo. resetInstance drops the
 * static reference, so the next getInstance builds a fresh manager with an empty cache and a new
 * pool.
 */
package com.cyvalio.plug.core.manager;

import android.content.Context;
import android.os.Message;

import com.cyvalio.plug.core.channel.ChannelRole;
import com.cyvalio.plug.core.channel.ChannelUser;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SdkManager {

  // instance
  public static SdkManager instance;

  public ChannelUser loginInfo; // login data

  public ChannelRole roleInfo; // role data
	
	public HashMap<String, Object> cache;
	
	public ExecutorService executor;

  public Context context;

  public void setContext(Context context) {
    this.context = context;
  }


  // Singleton
  public static SdkManager getInstance() {
    if (instance == null) {
      instance = new SdkManager();
    }
    return instance;
  }

  public void resetInstance() {
    instance = null;
  }


	public SdkManager() {
		// The fields have no initializers, so both checks are always true here, and each instance
		// gets its own map and pool.
		if (cache == null) {
			cache = new HashMap<String, Object>();
		}
		if (executor == null) executor = Executors.newCachedThreadPool();
	}


  /**
   * get cache Value
   * @param key
   * @return Object
   */
  public Object getValue(String key) {
    // Returns null both for a missing key and for a key stored with a null value.
    return cache.get(key);
  }

	public void removeValue(String key) {
		cache.remove(key);
	}

	public void putValue(String key, Object value) {
		cache.put(key, value);
	}


	/**
	 * clear buffer
	 */
	public void clearCache() {
		cache.clear();
	}
	
	//handle message
	public void handleMessage(Message msg) {
	
	}
	
}
