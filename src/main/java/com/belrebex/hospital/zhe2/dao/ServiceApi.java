/*
 * Starts requests to the hospital service through HttpUtil.getWithParams. Each method builds a URL
 * from a fixed host plus path parts, then passes a number and the caller's Handler along. Every
 * method returns true whether or not the call threw, so the return value says nothing about
 * success.
 */
package com.belrebex.hospital.zhe2.dao;

import android.os.Handler;
import android.util.Log;

import com.belrebex.hospital.zhe2.general.CardUiHelper;

import app.net.HttpUtil;

import org.json.JSONObject;

/**
 *
 * 功能描述：服务实现接口
 */
public class ServiceApi {
	/**
	 * Joined in the order host2, proxy, additional, so every URL starts with the host and
	 * "proxy/", and most also carry "additional/".
	 */
	private static final String host2 = "https://s1.service.example:443/";
	private static final String proxy = "proxy/";
	private static final String additional = "additional/";

	/**
	 * Sends the user code held in CardUiHelper under the "token" parameter; that code is read at
	 * the moment of the call.
	 */
	public static boolean getLaboratories(final Handler handler) {
		try{
			JSONObject json = new JSONObject();
			json.put("token", CardUiHelper.userCode);
			HttpUtil.getWithParams(host2 + proxy + additional + "singlelaboratorys", json,3100, handler);
		}catch(Exception e){
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Builds the same URL as getHealthInformationDetail but passes 3400 instead of 3500 with the
	 * handler.
	 */
	public static boolean getHealthInformation(final Handler handler, String id){
		String url = host2 + proxy +  "health/" + id + "/healthinformations";
		try{
			HttpUtil.getWithParams(url,null, 3400, handler);
		}catch(Exception e){
			e.printStackTrace();
		}
		return true;
	}
	/**
	 * Passes 3100, the same number getLaboratories uses.
	 */
	public static boolean getMedications(String id, final Handler handler){
		String url = host2 + proxy + additional + "medications/" + id;
		try{
			HttpUtil.getWithParams(url, null,3100, handler);
		}catch(Exception e){
			e.printStackTrace();
		}
		return true;
	}
	public static boolean getHealthInformationDetail(final Handler handler, String id){
		String url = host2 + proxy +"health/" + id + "/healthinformations";
		try{
			HttpUtil.getWithParams(url, null,3500, handler);
		}catch(Exception e){
			e.printStackTrace();
		}
		return true;
	}
	public static boolean getLaboratoryDetail(String id, final Handler handler){
		String url = host2  + proxy + additional + "singlelaboratorys/" + id;
		try{
			HttpUtil.getWithParams(url, null,3300, handler);
		}catch(Exception e){
			e.printStackTrace();
		}
		return true;
	}
	/**
	 * The name goes into the URL path unchanged. Exceptions are swallowed without printing, unlike
	 * the methods above.
	 */
	public static boolean queryVaccinesByName(final Handler handler, String name){
		String url = host2 + proxy + additional + name + "/getAllVaccinationByName";
		Log.i("info", url);
		try{
			HttpUtil.getWithParams(url, null,3600, handler);
		}catch(Exception e){
		}
		return true;
	}

	/**
	 * Passes 3600 like queryVaccinesByName, and the card value goes into the path unchanged.
	 */
	public static boolean queryVaccinesByDate(final Handler handler, String card){
		String url = host2 + proxy + additional + card + "/getAllVaccination";
		try{
			HttpUtil.getWithParams(url, null,3600, handler);
		}catch(Exception e){
		}
		return true;
	}
	/**
	 * Same pattern, ending in getRecentVaccinationInfo and passing 3700.
	 */
	public static boolean queryOtherVaccinesByDate(final Handler handler,String card){
		String url = host2 + proxy + additional + card + "/getRecentVaccinationInfo";
		try{
			HttpUtil.getWithParams(url, null,3700, handler);
		}catch(Exception e){
		}
		return true;
	}

}
