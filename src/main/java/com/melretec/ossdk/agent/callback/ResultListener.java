/*
 * Two-outcome callback: onSuccess carries no data, while onError receives a string.
 */
package com.melretec.ossdk.agent.callback;

public interface ResultListener {
	public abstract void onSuccess();

	public abstract void onError(String error);
}
