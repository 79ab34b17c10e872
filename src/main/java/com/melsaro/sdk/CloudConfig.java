/*
 * Stores cloud-delivered settings in a private SharedPreferences file and reads them back with
 * fixed defaults: 0 for ints, an empty string for strings, false for the force flag and null for
 * missing update data. getInstance lazily creates one shared instance with double-checked locking,
 * so the Context passed on the first call is the one kept and later callers' contexts are ignored.
 * Setters write with apply, which updates the in-memory values at once and saves to disk in the
 * background.
 */
package com.melsaro.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sdk.cloud.UpdateData;

public class CloudConfig {

	public final String prefsName="c_l_o_u_d";
	/**
	 * volatile so the double-checked read in getInstance sees a fully constructed instance.
	 */
	public static volatile CloudConfig instance;
	public static Object instanceLock = new Object();
	public int intValue;
	public String stringValue;
	public Context context;
	public SharedPreferences prefs;

	public CloudConfig(Context context){
		super();
		this.context = context;
		this.prefs= this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	public static CloudConfig getInstance(Context context) {
		if (CloudConfig.instance == null) {
			synchronized (CloudConfig.instanceLock) {
				if (CloudConfig.instance == null) {
					CloudConfig.instance = new CloudConfig(context);
				}
			}
		}
		return CloudConfig.instance;
	}


	public int getJzShow(){
		return this.prefs.getInt("jzshow",0);
	}
	public int getNewVersion(){
		return this.prefs.getInt("newVersion",0);
	}

	public UpdateData getUpdateData(){
		String json=this.prefs.getString("UpdateData","");
		// Stored as Gson JSON by setUpdateData; a missing or empty value returns null instead of
		// being parsed.
		if(TextUtils.isEmpty(json)){
			return null;
		}
		return new Gson().fromJson(json,UpdateData.class);
	}

	//是否要强制升级
	public boolean isForce(){
		return this.prefs.getBoolean("isforce",false);
	}

	//云端数据上传地址
	public String getUploadUrl(){
		return this.prefs.getString("uploadUrl","");
	}
	public String getUrlShow(){
		return this.prefs.getString("urlshow","");
	}
	public String getUploadTitle(){
		return this.prefs.getString("uploadTitle","");
	}


	public void setJzShow(int jzShow){
		this.prefs.edit().putInt("jzshow",jzShow).apply();
	}
	public void setNewVersion(int newVersion){
		this.prefs.edit().putInt("newVersion",newVersion).apply();

	}
	public void setUpdateData(UpdateData data){
		String json=new Gson().toJson(data);
		this.prefs.edit().putString("UpdateData",json).apply();
	}
	//是否要强制升级
	public void setForce(boolean isForce){
		this.prefs.edit().putBoolean("isforce",isForce).apply();
	}

	public void setUploadTitle(String uploadTitle){
		this.prefs.edit().putString("uploadTitle",uploadTitle).apply();
	}
	public void setUploadUrl(String uploadUrl){
		this.prefs.edit().putString("uploadUrl",uploadUrl).apply();
	}
	public void setUrlShow(String urlShow){
		this.prefs.edit().putString("urlshow",urlShow).apply();
	}
}
