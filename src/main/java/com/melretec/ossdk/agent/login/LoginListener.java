/*
 * Has no methods. It is the type of GoogleSignOutListener's loginListener field.
 */
package com.melretec.ossdk.agent.login;

public interface LoginListener {
}
