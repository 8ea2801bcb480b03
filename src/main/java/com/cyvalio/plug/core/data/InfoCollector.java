/*
 * Holds one shared collector that reads device and system data through ChannelDeviceBase and
 * ChannelDeviceExt. buildPayload merges that data with optional user, role and order objects into
 * one JSON object keyed by each part's type name. getInstance builds the shared instance on the
 * first call. It rebuilds the instance later if the device data had no IMEI and the phone-state
 * permission has since been granted.
 */
package com.cyvalio.plug.core.data;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.cyvalio.plug.core.channel.ChannelDeviceBase;
import com.cyvalio.plug.core.channel.ChannelDeviceExt;
import com.cyvalio.plug.core.channel.ChannelOrder;
import com.cyvalio.plug.core.channel.ChannelRole;
import com.cyvalio.plug.core.channel.ChannelUser;
import com.cyvalio.plug.core.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据汇集器
 * 
 */
public class InfoCollector {

	// 上下文
	public Context context;
	// 当前实例
	public static InfoCollector instance;

	// 设备
	public ChannelDeviceBase deviceHelper;
	// 系统信息
	public ChannelDeviceExt systemInfo;

	// 获取实例
	public static synchronized InfoCollector getInstance(Context context) {

		if (instance == null) {
			instance = new InfoCollector(context);
		}

		// From API 23 the permission is granted at run time, so an instance built before the grant
		// may lack the IMEI. The rebuild replaces the whole instance, including the context it
		// holds.
		if (instance.getDeviceHelper()!=null && StringUtil.isEmpty(instance.getDeviceHelper().getImei()))
        {
            if (Build.VERSION.SDK_INT >= 23){
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    //实例已有但IMEI为空且已获权限时,重新创建实例以获取设备信息
                    instance = new InfoCollector(context);
                }
            }
        }
		return instance;
	}

	// 构造器
	public InfoCollector(Context context) {
		this.context = context;
		deviceHelper = new ChannelDeviceBase(this.context);
		systemInfo = new ChannelDeviceExt(this.context);
	}

	// 返回设备类
	public ChannelDeviceBase getDeviceHelper() {
		return deviceHelper;
	}

	/**
	 * 构建数据容器包,包含设备、系统信息及非空的用户/角色/订单信息
	 * 
	 * @return payload json
	 */
	public JSONObject buildPayload(ChannelUser user, ChannelRole role, ChannelOrder order) {

		JSONObject payload = null;

		// A JSONException from any put is printed and the partly filled object is returned. Parts
		// that share a type name overwrite each other.
		try {
			payload = new JSONObject();
			// 设置设备相关信息
			payload.put(deviceHelper.getTypeName(), deviceHelper.toJson());
			// 设置软件相关信息
			payload.put(systemInfo.getTypeName(), systemInfo.toJson());
			// 可选的 user/role/order
			if (user != null) {
				payload.put(user.getTypeName(), user.toJson());
			}
			if (role != null) {
				payload.put(role.getTypeName(), role.toJson());
			}
			if (order != null) {
				payload.put(order.getTypeName(), order.toJson());
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return payload;
	}

}
