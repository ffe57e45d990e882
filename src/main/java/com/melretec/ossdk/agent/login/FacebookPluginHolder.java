/*
 * Creating this instance at class load registers the Facebook callback.
 */
package com.melretec.ossdk.agent.login;

public final class FacebookPluginHolder {
    public static FacebookPlugin facebookPlugin = new FacebookPlugin();
}
