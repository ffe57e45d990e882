/*
 * Logs player milestones to Firebase Analytics: Track reads the player's userInfoType and sends
 * sign-up, login, level-up (with the level) or join-group (with the group id), and logs nothing
 * for any other type.
 */
package com.zaltanix.foyo;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zaltanix.comsdk.PlayerInfo;

public class FirebaseTrack  
{
	private Activity m_activity;

	public FirebaseTrack(Activity _activity) {
		m_activity = _activity;
		// The analytics instance is fetched once here and reused by every Track call.
		m_firebaseAnalytics = FirebaseAnalytics.getInstance(m_activity);
	}

	public void Track(PlayerInfo info)
	{
		if(info.userInfoType.equals("CreateRole"))
		{
			Bundle b = new Bundle();
			m_firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, b);
		}
		else if(info.userInfoType.equals("EnterServer"))
		{
			Bundle b = new Bundle();
			m_firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, b);
		}
		else if(info.userInfoType.equals("LevelUp"))
		{
			Bundle b = new Bundle();
			b.putString("level", info.level);
			m_firebaseAnalytics.logEvent("level_up", b);
		}
		else if(info.userInfoType.equals("JoinGroup"))
		{
			Bundle b = new Bundle();
			b.putString("group_id", info.guildId);
			m_firebaseAnalytics.logEvent("join_group", b);
		}
	}

	
	private FirebaseAnalytics m_firebaseAnalytics;	




} //class FirebaseTrack
