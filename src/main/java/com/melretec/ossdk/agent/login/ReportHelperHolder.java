/*
 * Keeps a shared ReportHelper, although reportInfo is static and needs no instance.
 */
package com.melretec.ossdk.agent.login;

public final class ReportHelperHolder {

    public static ReportHelper reportHelper = new ReportHelper();
}
