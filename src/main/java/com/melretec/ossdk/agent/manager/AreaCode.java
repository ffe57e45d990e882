package com.melretec.ossdk.agent.manager;

/**
 * A phone area code offered by the init reply, e.g. code "86" with its country name.
 */
public class AreaCode {
    /**
     * The code text alone, as in "86"; getDefaultAreaCode returns it.
     */
    public String code;
    public String name;
}
