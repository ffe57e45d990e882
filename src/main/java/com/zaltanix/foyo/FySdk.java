/*
 * Adapts the game's SdkInterface to the Foyo OS SDK for login, payment and role reporting, and
 * feeds AppsFlyer and Firebase event tracking. init takes the activity from SdkManager, builds
 * both trackers and the product table, initializes the OS SDK and registers its listeners. The
 * login and account-switch callbacks store the LoginRequest that getUserID, getSessionID and
 * getGameCode read. Results go to Unity through UnityPipe, with "0" for success and "1" otherwise.
 * pay records the price that a later track call attaches to the purchase event.
 */
package com.zaltanix.foyo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.listener.OSInitStatusListener;
import com.melretec.ossdk.agent.listener.OSLoginListener;
import com.melretec.ossdk.agent.listener.OSLogoutListener;
import com.melretec.ossdk.agent.listener.OSPayListener;
import com.melretec.ossdk.agent.listener.OSSwitchAccountListener;
import com.melretec.ossdk.agent.model.FyosRoleInfo;
import com.melretec.ossdk.agent.model.LoginRequest;
import com.melretec.ossdk.agent.model.OSOrderParam;
import com.melretec.ossdk.agent.model.PayResult;
import com.zaltanix.comsdk.PlayerInfo;
import com.zaltanix.comsdk.SdkInterface;
import com.zaltanix.comsdk.SdkManager;
import com.zaltanix.comsdk.UnityPipe;

import java.util.HashMap;
import java.util.Map;

public class FySdk implements SdkInterface
{
	private final class GameLanguage 
	{
		public static final int CN = 1;
		public static final int TW = 2;
		public static final int EN = 3;
	}

	/**
	 * Initial capacity only; initProductMap puts more entries than this and the map grows as
	 * needed.
	 */
	private final int PRODUCT_COUNT = 9;
	private Activity m_activity;
	/**
	 * Price of the most recent pay call, reused by track for AppsFlyer revenue; null until pay
	 * runs.
	 */
	private String m_payPrice;
	
	/**
	 * Set by the login or account-switch success callback; the ID, session and game-code getters
	 * read it and need a successful login first.
	 */
	private LoginRequest m_loginRequest;
	private AppsFlyerTrack m_appsFlyerTrack;
	private FirebaseTrack m_firebaseTrack;
	private HashMap<String, String> m_productMap = new HashMap<String, String>(PRODUCT_COUNT);

	@Override
	public String getUserID() 
	{
		return m_loginRequest.uid;
	}

	@Override
	public String getSessionID() 
	{
		return  m_loginRequest.token;
	}

	@Override
	public String getGameID()
	{
		return SdkManager.instance().getStrFromMetaData("gameID");
	}

	@Override
	public String getGameCode() 
	{
		// Embeds the login extra as raw JSON; e.g. extra {"k":1} gives {"ver":"v1",
		// "ext":{"k":1}}. %s inserts the value's string form as is.
		String ret = String.format("{\"ver\":\"v1\", \"ext\":%s}", m_loginRequest.extra);
		showLog(ret);

		return ret;
	}

	@Override
	public String getValueByKey ( String _key) 
	{
		// Only the "currency" key is answered, with "USD"; every other key returns null.
		if ( _key.equals(CurrenyKey) )
		{
			return "USD";
		}
		return null;
	}

	@Override
	public int getChannelId() 
	{
		return 0;
	}

	@Override
	public int getLogicId() 
	{
		return 7;
	}

	@Override
	public int getSdkLevel() 
	{
		return Build.VERSION.SDK_INT;
	}

	@Override
	public int getStatusBarHeight() 
	{
		return 0;
	}

	@Override
	public boolean hasAccountSystem() 
	{
		return true;
	}

	@Override
	public boolean hasNotch() 
	{
		return false;
	}

	@Override
	public void hideMenu() 
	{
		
	}

	@Override
	public void showMenu() 
	{
		
	}

	@Override
	public void contactCustomService() 
	{
		
	}
	
	@Override
	public int checkPermission(String _permission, int _pid, int _uid) {
		return 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// The listener only logs AppsFlyer attribution and conversion results; nothing is stored
		// or forwarded.
		AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                //get conversion data listener.
                for (String attrName : conversionData.keySet()) {
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }
            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
            }
            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                // get conversion data for deferred deep linking
                for (String attrName : conversionData.keySet()) {
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }
            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
            }
		};
				
		// m_activity is set by init and is null before it, so AppsFlyer starts with whatever
		// activity init stored.
		AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionDataListener, m_activity);
		AppsFlyerLib.getInstance().startTracking(m_activity.getApplication());
	}

	@Override
	public void onStart() 
	{
		
	}

	@Override
	public void onStop() 
	{
		
	}

	@Override
	public void onResume() 
	{
		FoyoOSSDK.getInstance().onResume(m_activity);
	}

	@Override
	public void onPause() 
	{
		FoyoOSSDK.getInstance().onPause(m_activity);
	}

	@Override
	public void onRestart() 
	{
		
	}

	@Override
	public void onDestroy() 
	{
		FoyoOSSDK.getInstance().onDestory();
	}

	@Override
	public boolean onActivityResult(int _requestCode, int _resultCode, Intent _data) 
	{
		// Returns the inverse of the OS SDK's result.
		return !FoyoOSSDK.getInstance().onActivityResult(_requestCode, _resultCode, _data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) 
	{
		FoyoOSSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		
	}

	@Override
	public void onNewIntent(Intent intent) 
	{
		
	}

	@Override
	public void sendMsg(int _msgId, String _msg) 
	{
		
	}
	/**
	 * Maps the game's item id to the store product id that pay sends as the goods id; an item id
	 * not listed yields a null goods id.
	 */
	private void initProductMap () {
		m_productMap.put("601", "com.poly.011.a001g");
		m_productMap.put("1201", "com.poly.011.a002g");
		m_productMap.put("3001", "com.poly.011.a003g");
		m_productMap.put("6801", "com.poly.011.a004g");
		m_productMap.put("9801", "com.poly.011.a005g");
		m_productMap.put("12801", "com.poly.011.a006g");
		m_productMap.put("19801", "com.poly.011.a007g");
		m_productMap.put("32801", "com.poly.011.a008g");
		m_productMap.put("44801", "com.poly.011.a009g");
		m_productMap.put("64801", "com.poly.011.a010g");
		m_productMap.put("1", "com.poly.011.t001g");
		m_productMap.put("2", "com.poly.011.t002g");
		m_productMap.put("3", "com.poly.011.p001g");
		m_productMap.put("4", "com.poly.011.p002g");
		m_productMap.put("5", "com.poly.011.p003g");
		m_productMap.put("6", "com.poly.011.p004g");
		m_productMap.put("7", "com.poly.011.p005g");
	}

	@Override
	public void init() {
		m_activity = SdkManager.instance().getActivity();
		m_appsFlyerTrack = new AppsFlyerTrack(m_activity);
		m_firebaseTrack = new FirebaseTrack(m_activity);

		initProductMap();

		
		// The OS SDK is initialized before initSdk registers its listeners.
		FoyoOSSDK.getInstance().init(m_activity);
		initSdk();
	}

	private void showLog(String _msg) 
	{
		Log.i("FySdk", _msg);
	}
	
	private void initSdk()
	{
		// Registers listeners for init status, login, account switch, logout and payment; each
		// logs, and most report to Unity through UnityPipe.
		FoyoOSSDK.getInstance().setInitStatusListener(new OSInitStatusListener() {

			@Override
			public void callbackStatus(int status, String msg)
			{
				showLog("init sdk call back:" + msg);
			}
		});

		FoyoOSSDK.getInstance().setLoginListener(new OSLoginListener() {
			
			@Override
			public void osLoginSuccess(LoginRequest request)
			{
				showLog("login success");
				m_loginRequest = request;
                // Binds AppsFlyer events to the OS SDK uid before telling Unity the login
                // succeeded.
                AppsFlyerLib.getInstance().setCustomerUserId(m_loginRequest.uid);
				UnityPipe.onSdkLoginCallBack( "0" );
			}
			
			@Override
			public void osLoginFail(String msg)
			{
				showLog("login failed:" + msg);
				// Failure and cancel both report "1", so Unity cannot tell them apart from this
				// code.
				UnityPipe.onSdkLoginCallBack( "1" );
			}

			@Override
			public void osLoginCancel() 
			{
				showLog("login cancel");
				UnityPipe.onSdkLoginCallBack( "1" );
			}
		});

		// A successful switch replaces the stored LoginRequest and reports like a fresh login;
		// failure and cancel are ignored.
		FoyoOSSDK.getInstance().setSwitchAccountListener(new OSSwitchAccountListener() {
			
			@Override
			public void osLoginSuccess(LoginRequest request)
			{
				showLog("switch success");
				m_loginRequest = request;
                AppsFlyerLib.getInstance().setCustomerUserId(m_loginRequest.uid);
				UnityPipe.onSdkLoginCallBack("0");
			}

			@Override
			public void osLoginFail(String msg) {}
			@Override
			public void osLoginCancel() {}
			
		});

		FoyoOSSDK.getInstance().setLogoutListener(new OSLogoutListener() {
			
			@Override
			public void LogoutSuccess()
			{
				showLog("logout success");
				// Logout reports "1" through the login callback, the same code as a failed login.
				UnityPipe.onSdkLoginCallBack("1");
			}
			
			@Override
			public void LogoutFailed()
			{

			}
		});

		FoyoOSSDK.getInstance().setPayListener(new OSPayListener() {

			@Override
			public void onSuccess(PayResult result)
			{
				showLog("pay success");
				UnityPipe.onPayResultCallBack( "0" );
			}
			
			// Any Google Play status delivered here is treated as a failed payment.
			@Override
			public void onGpStatus(String status)
			{
				showLog("pay failed:" + status);
				UnityPipe.onPayResultCallBack( "1" );
			}
			
			@Override
			public void onCancel()
			{
				showLog("pay cancel");
				UnityPipe.onPayResultCallBack( "1" );
			}
		});
	}

	@Override
	public void login()
	{
		// The OS SDK login is posted to the UI thread, so this returns before the login listener
		// fires.
		m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				FoyoOSSDK.getInstance().login(m_activity);
			}
		});
	}

	private String getOrderId() 
	{
		PlayerInfo playInfo = SdkManager.instance().getPlayerInfo();
		// Builds the order id as roleId, an underscore and the current milliseconds; e.g. role
		// 1001 at 123456 gives "1001_123456".
		return playInfo.roleId + "_" + System.currentTimeMillis();
	}  

	
    private static String getNewExt(String _ext) 
	{
		PlayerInfo playInfo = SdkManager.instance().getPlayerInfo();
        // Inserts uid and serverId before every closing brace of the ext JSON; e.g. {"a":1} with
        // roleId 7 and serverId 3 becomes {"a":1,"uid":7,"serverId":3}. The values are
        // concatenated unquoted.
        return _ext.replace("}", ",\"uid\":" + playInfo.roleId + ",\"serverId\":" + playInfo.serverId + "}");
    }
	
	@Override
	public void pay(String _itemId, String _goodsName, String _price, String _ext) 
	{
		PlayerInfo playInfo = SdkManager.instance().getPlayerInfo();
		String cpOrderId = getOrderId();
		String productId = m_productMap.get(_itemId);
		
		// Kept for the AppsFlyer purchase event sent by a later track call.
		m_payPrice = _price;

		// Final so the UI-thread runnable can capture it; the order is fully built before it is
		// posted.
		final OSOrderParam op = new OSOrderParam();
		op.setExt(getNewExt(_ext));			
		op.setGoodsId(productId);
		op.setGoodsName(_goodsName);
		op.setGoodsPrice(_price);			
				
		op.setRoleId(playInfo.roleId);
		op.setRoleName(playInfo.userName);
		op.setsId(playInfo.serverId);
		op.setCpOrderId(cpOrderId);			
		m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				FoyoOSSDK.getInstance().pay(op);
			}
		});
	}

	@Override
	public void track(String _eventName, HashMap<String,String> _listArgs) 
	{
		// Purchase tracking uses the price from the latest pay call.
		m_appsFlyerTrack.track(_eventName, _listArgs, m_payPrice);
	}

	private static final String CurrenyKey = "currency";
	private static final String SelectServer = "SelectServer";
	private static final String ChangeName = "ChangeName";
	private static final String ExitGame = "ExitGame";
	
	public static final String CreateRole = "CreateRole";
	public static final String LevelUp = "LevelUp";
	public static final String EnterServer = "EnterServer";
	public static final String JoinGroup = "JoinGroup";
	

	@Override
	public void setUserInfo() 
	{
		PlayerInfo playInfo = SdkManager.instance().getPlayerInfo();
		// Firebase gets every info type, including JoinGroup, before the filter below drops the
		// types the OS SDK does not receive.
		m_firebaseTrack.Track(playInfo);
		
		String roleCreateTime = "";
		int type = 0;

		// The info type selects the OS SDK report type: CreateRole is 10 with a creation time in
		// milliseconds, EnterServer 11, LevelUp 12; other types return without submitting.
		if (playInfo.userInfoType.equals(CreateRole)) {
			roleCreateTime = System.currentTimeMillis() + "";
			type = 10;

		} else if (playInfo.userInfoType.equals(EnterServer)) {
			type = 11;

		} else if (playInfo.userInfoType.equals(LevelUp)) {
			type = 12;

		} else {
			return;
		}

		FyosRoleInfo fyosRoleInfo = new FyosRoleInfo();
		fyosRoleInfo.type = type;
		fyosRoleInfo.roleCreateTime = roleCreateTime;
		fyosRoleInfo.roleId = playInfo.roleId;
		fyosRoleInfo.roleName = playInfo.userName;
		fyosRoleInfo.roleLevel = playInfo.level;
		fyosRoleInfo.roleVipLevel = playInfo.vip;
		fyosRoleInfo.serverId = playInfo.serverId;
		fyosRoleInfo.serverName = playInfo.serverName;
		
		FoyoOSSDK.getInstance().submitData(fyosRoleInfo);
	}

	@Override
	public void switchUser() 
	{
		// Switching user is done by logging out of the OS SDK; the logout listener then reports
		// "1" to Unity.
		FoyoOSSDK.getInstance().logout();
	}

	@Override
	public void logout() 
	{
		
	}

	@Override
	public void quitGame() 
	{
		// Reports "1" to Unity immediately without calling the OS SDK.
		UnityPipe.onSdkQuitCallBack( "1" );
	}

	@Override
	public void setLanguage(int _language) 
	{
		// Language ids other than CN (1) and TW (2) fall back to EN (3); e.g. 5 is sent as 3.
		int lan = GameLanguage.EN;
		if ( GameLanguage.CN == _language )
		{
			lan = GameLanguage.CN;
		}
		else if ( GameLanguage.TW == _language )
		{
			lan = GameLanguage.TW;
		}
		
		FoyoOSSDK.getInstance().switchLanguage(lan);
	}


	private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
	
}
