/*
 * Keeps one shared GooglePlugin, since its constructor is package-private.
 */
package com.melretec.ossdk.agent.login;

public final class GooglePluginHolder {

    public static GooglePlugin googlePlugin = new GooglePlugin();
}
