/*
 * Holds the player's role and zone and keeps the last one in a private SharedPreferences file.
 * Calling toJson both saves the fields and sets SdkCore.roleInfo to this instance before it builds
 * the JSON, so serializing is also saving. clearSavedRole blanks the stored values and resets
 * SdkCore.roleInfo. loadSavedRole and the static getters read the values back, with "" as the
 * default for absent keys. The three reserved fields are neither stored nor serialized.
 */
package com.cyvalio.plug.core.channel;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvalio.plug.core.data.AppContextHolder;
import com.cyvalio.plug.core.manager.SdkCore;
import com.cyvalio.plug.core.util2.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelRole implements ChannelMessage {
	// 用户角色信息保存的文件名和键名
	public static final String TYPE_NAME = "ChannelRole";
	/**
	 * The same single-letter keys serve both as preference keys in this file and as JSON keys.
	 */
	public static final String PREFS_NAME = "last_channel_role";
	public static final String KEY_ROLE_ID = "a";
	public static final String KEY_ROLE_NAME = "b";
	public static final String KEY_ZONE_ID = "c";
	public static final String KEY_ZONE_NAME = "d";
	public static final String KEY_ROLE_LEVEL = "e";
	public static final String KEY_ROLE_VIP = "f"; 
	
	public String roleId;
	public String roleName;
	public String zoneId;
	public String zoneName;
	public String roleLevel;
	public String roleVip;
	public String reservedOne;
	public String reservedTwo;
	public String reservedThree;

	public ChannelRole() {

	}

	/**
	 * zoneName comes before zoneId in the parameter list, unlike the field order, so callers must
	 * pass them in this order.
	 */
	public ChannelRole(String roleId, String roleName, String zoneName, String zoneId, String roleLevel, String roleVip) {
		this.roleId = roleId;
		this.roleName = roleName;
		this.zoneName = zoneName;
		this.zoneId = zoneId;
		this.roleLevel = roleLevel;
		this.roleVip = roleVip;
	}

	/**
	 * 清除保存的角色信息
	 */
	public static void clearSavedRole(Context context) {
		if (context == null) {
			return;
		}

		SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (pref != null) {
			SharedPreferences.Editor editor = pref.edit();
			// Blank strings are stored rather than keys removed; the readers default to "" as
			// well, so both look the same.
			editor.putString(KEY_ROLE_ID, "");
			editor.putString(KEY_ROLE_NAME, "");
			editor.putString(KEY_ZONE_ID, "");
			editor.putString(KEY_ZONE_NAME, "");
			editor.putString(KEY_ROLE_LEVEL, "");
			editor.putString(KEY_ROLE_VIP, "");
			// commit writes synchronously and blocks the calling thread until the file is saved.
			editor.commit();

			// SdkCore.roleInfo is only reset when the preferences object was obtained.
			SdkCore.roleInfo = null;
		}
	}

	/**
	 * 保存用户角色信息
	 */
	@Override
	public JSONObject toJson() {
		try {
			// Requires AppContextHolder.appContext to be set before this is called.
			SharedPreferences pref = AppContextHolder.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

			if (pref != null) {

				Logger.logError("-------更新SDK ChannelRole-------");

				// 保存游戏和渠道角色信息
				SharedPreferences.Editor editor = pref.edit();
				// putString with null acts as a remove, so a null field later reads back as "".
				editor.putString(KEY_ROLE_ID, roleId);
				editor.putString(KEY_ROLE_NAME, roleName);
				editor.putString(KEY_ZONE_ID, zoneId);
				editor.putString(KEY_ZONE_NAME, zoneName);
				editor.putString(KEY_ROLE_LEVEL, roleLevel);
				editor.putString(KEY_ROLE_VIP, roleVip);
				editor.commit();

				// SdkCore.roleInfo then points at this live object, so later edits to its fields
				// show there without being saved.
				SdkCore.roleInfo = this;
			}

			JSONObject json = new JSONObject();
			json.put(KEY_ROLE_ID, roleId);
			json.put(KEY_ROLE_NAME, roleName);
			json.put(KEY_ZONE_ID, zoneId);
			json.put(KEY_ZONE_NAME, zoneName);
			json.put(KEY_ROLE_LEVEL, roleLevel);
			json.put(KEY_ROLE_VIP, roleVip);
			return json;
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return null;
	}

	@Override
	public void fromJson(JSONObject json) {

	}

	@Override
	public String getTypeName() {
		return TYPE_NAME;
	}

	/**
	 * 从文件加载游戏角色数据
	 */
	public static JSONObject loadSavedRole() {
		// This method always returns an object, which is empty when there is no app context or
		// nothing is stored.
		JSONObject json = new JSONObject();

		Context context = AppContextHolder.appContext;
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			if (pref != null) {
				String roleId = pref.getString(KEY_ROLE_ID, "");
				String roleName = pref.getString(KEY_ROLE_NAME, "");
				String zoneId = pref.getString(KEY_ZONE_ID, "");
				String zoneName = pref.getString(KEY_ZONE_NAME, "");
				String level = pref.getString(KEY_ROLE_LEVEL, "");
				String vip = pref.getString(KEY_ROLE_VIP, "");
				Logger.logError("-------取出SDK Session-------");
				try {
					// Keys holding "" are skipped, so a cleared role yields {}; with only roleId
					// "r1" stored, the result is {"a":"r1"}.
					if (!roleId.equals("")) {
						json.put(KEY_ROLE_ID, roleId);
					}
					if (!roleName.equals("")) {
						json.put(KEY_ROLE_NAME, roleName);
					}
					if (!zoneId.equals("")) {
						json.put(KEY_ZONE_ID, zoneId);
					}
					if (!zoneName.equals("")) {
						json.put(KEY_ZONE_NAME, zoneName);
					}
					if (!level.equals("")) {
						json.put(KEY_ROLE_LEVEL, level);
					}
					if (!vip.equals("")) {
						json.put(KEY_ROLE_VIP, vip);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return json;
	}

	/**
	 * 获取角色Id
	 */
	public static String getRoleId(Context context) {
		// Each static getter opens the preferences file on every call and returns "" for a null
		// context or a missing key.
		String roleID = "";
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			if (pref != null) {
				roleID = pref.getString(KEY_ROLE_ID, "");
			}
		}
		return roleID;
	}
	/**
	 * 获取角色Name
	 */
	public static String getRoleName(Context context) {
		String roleName = "";
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			if (pref != null) {
				roleName = pref.getString(KEY_ROLE_NAME, "");
			}
		}
		return roleName;
	}

	/**
	 * 获取区服Id
	 */
	public static String getZoneId(Context context) {
		String zoneId = "";
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			if (pref != null) {
				zoneId = pref.getString(KEY_ZONE_ID, "");
			}
		}
		return zoneId;
	}
	/**
	 * 获取区服Name
	 */
	public static String getZoneName(Context context) {
		String zoneName = "";
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			if (pref != null) {
				zoneName = pref.getString(KEY_ZONE_NAME, "");
			}
		}
		return zoneName;
	}
	/**
	 * 获取角色等级
	 */
	public static String getRoleLevel(Context context) {
		String roleLevel = "";
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			if (pref != null) {
				roleLevel = pref.getString(KEY_ROLE_LEVEL, "");
			}
		}
		return roleLevel;
	}
	/**
	 * 获取角色VIP
	 */
	public static String getRoleVip(Context context) {
		String roleVip = "";
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			if (pref != null) {
				roleVip = pref.getString(KEY_ROLE_VIP, "");
			}
		}
		return roleVip;
	}
}
