package com.melretec.ossdk.agent.manager;

/**
 * The user agreement from the init reply: its state and the address of its text.
 */
public class AgreementInfo {
    /**
     * Both default to "" so they are never null before a reply.
     */
    public String checked = "";
    public String content = "";
}
