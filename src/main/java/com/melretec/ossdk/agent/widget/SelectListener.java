/*
 * Receives either a picked saved user or a picked area code from AreaCodePopup's lists.
 */
package com.melretec.ossdk.agent.widget;

import com.melretec.ossdk.agent.model.UserInfo;

public interface SelectListener {
    void onPhoneSelected(UserInfo user);

    void onAreaCodeSelected(String code);
}
