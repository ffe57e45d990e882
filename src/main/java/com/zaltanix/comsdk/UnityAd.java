/*
 * Default ad back end; both methods do nothing.
 */
package com.zaltanix.comsdk;

public class UnityAd  implements AdInterface  {
    @Override
    public void init() {

    }

    @Override
    public void show(int msgType, String value)
    {

    }
}
