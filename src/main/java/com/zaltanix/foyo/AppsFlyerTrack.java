/*
 * Translates the game's event names into AppsFlyer in-app events and sends them through the
 * AppsFlyer SDK for one activity. track picks a branch by name. Start, download and login events
 * are sent directly. The purchase event adds order, revenue and currency fields. Level, pass and
 * VIP events look up a value in a static table, so only listed values produce an event. Every send
 * goes through trackEvent with the shared m_argsDic, which track empties first.
 */
package com.zaltanix.foyo;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;

public class AppsFlyerTrack  
{  
	private static final String kStartApp = "startApp";
	private static final String kFinishDownloadRes = "finishDownloadRes";
	private static final String kSdkLoginSuccess = "sdkLoginSuccess";
	private static final String kPassLevel = "passLevel";
	private static final String kVipLevelUp = "vipLevelUp";
	private static final String kLevelUp = "levelUp";
	private static final String kPurchaseFinish = "finishPurchase";
	
	private static final String kStartAppEvent = "af_open";
	private static final String kFinishDownloadResEvent = "af_patch_complete";
	private static final String kSdkLoginSuccessEvent = "af_login";
	private static final String kPurchaseFinishEvent = "af_purchase";
	
	/**
	 * Static tables keyed by the value string; each constructor call re-puts the same pairs, so
	 * extra instances overwrite them rather than grow them.
	 */
	private static HashMap<String, String> s_userLevelMap = new HashMap<String, String>();
	private static HashMap<String, String> s_passLevelMap = new HashMap<String, String>();
	private static HashMap<String, String> s_vipLevelMap = new HashMap<String, String>();

	private Activity m_activity;
	/**
	 * Parameter map reused for every send; only the purchase branch fills it.
	 */
	private HashMap<String, Object> m_argsDic ;

	public AppsFlyerTrack ( Activity _activity ) 
	{
		m_activity = _activity;
		m_argsDic = new HashMap<String, Object>();

		s_userLevelMap.put("52", "af_level_52_vip0");
		s_userLevelMap.put("65", "af_level_65_vip0");
		s_userLevelMap.put("75", "af_level_75_vip0");
		s_userLevelMap.put("88", "af_level_88_vip0");
		
		s_passLevelMap.put("1", "af_createrole");
		s_passLevelMap.put("4", "af_active_player");
		s_passLevelMap.put("2", "af_7_day_login");
		s_passLevelMap.put("12", "af_core_user");
		s_passLevelMap.put("110", "af_dungeon_12_5_vip6");
		s_passLevelMap.put("130", "af_dungeon_13_5_vip6");
		s_passLevelMap.put("160", "af_dungeon_16_5_vip6");
		s_passLevelMap.put("180", "af_dungeon_18_5_vip6");

		s_vipLevelMap.put("2", "af_VIP_2");
		s_vipLevelMap.put("4", "af_VIP_4");
		s_vipLevelMap.put("9", "af_VIP_9");
		s_vipLevelMap.put("14", "af_VIP_14");
		s_vipLevelMap.put("20", "af_VIP_20");
		
	}

	public void track ( String eventName, HashMap<String, String> listArgs, String price ) {
		// Clearing here keeps purchase fields from being attached to the next non-purchase event.
		m_argsDic.clear();

		if ( eventName.equals( kStartApp ) )
		{
			trackEvent( kStartAppEvent );
		} 
		else if ( eventName.equals( kFinishDownloadRes ) )
		{
			trackEvent( kFinishDownloadResEvent );
		}
		else if ( eventName.equals( kSdkLoginSuccess ) )
		{
			trackEvent( kSdkLoginSuccessEvent );
		}
		else if ( eventName.equals( kPurchaseFinish ) )
		{
			// The order id is the current time in milliseconds, and revenue is the price passed
			// in, which FySdk takes from its latest pay call.
			m_argsDic.put("af_order_id", System.currentTimeMillis());
			m_argsDic.put("af_revenue", price);
			m_argsDic.put("af_currency","USD");
			trackEvent( kPurchaseFinishEvent );
		}
		else if ( eventName.equals( kPassLevel ) )
		{
			// The value is read from listArgs under the same key as the event name; e.g. passLevel
			// with {"passLevel":"4"} sends af_active_player, while "5" sends nothing.
			trackPassLevel( listArgs.get(kPassLevel) );
		}
		else if ( eventName.equals( kLevelUp ) )
		{
			trackLevelUp( listArgs.get(kLevelUp) );
		}
		else if ( eventName.equals( kVipLevelUp ) )
		{
			trackVipLevelUp( listArgs.get(kVipLevelUp) );
		}
	}

	private void trackEvent(String _eventName) 
	{
		AppsFlyerLib.getInstance().trackEvent(m_activity, _eventName, m_argsDic);
	}

	private void trackLevelUp(String _level) 
	{
		// A level missing from the table, or a null level, gives no event; e.g. "65" sends
		// af_level_65_vip0 and "66" is dropped.
		String eventName = s_userLevelMap.get(_level);
		if (eventName != null)
		{
			trackEvent(eventName);
		}
	}

	private void trackVipLevelUp(String _level) 
	{
		String eventName = s_vipLevelMap.get(_level);
		if (eventName != null)
		{
			trackEvent(eventName);
		}
	}

	private void trackPassLevel(String _passId) 
	{
		String eventName = s_passLevelMap.get(_passId);
		if (eventName != null)
		{
			trackEvent(eventName);
		}
	}
	

} //class AppsFlyerTrack
