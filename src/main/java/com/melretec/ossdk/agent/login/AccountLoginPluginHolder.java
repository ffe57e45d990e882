/*
 * Keeps one shared AccountLoginPlugin, since its constructor is package-private.
 */
package com.melretec.ossdk.agent.login;

public final class AccountLoginPluginHolder {
    public static AccountLoginPlugin accountLoginPlugin = new AccountLoginPlugin();

}
