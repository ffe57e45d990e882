/*
 * Receives the saved user whose delete icon was tapped in the phone-number popup.
 */
package com.melretec.ossdk.agent.widget;

import com.melretec.ossdk.agent.model.UserInfo;

public interface PhoneDeleteListener {
    void onDelete(UserInfo user);
}
