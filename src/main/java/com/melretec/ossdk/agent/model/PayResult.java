package com.melretec.ossdk.agent.model;

/**
 * Result of a purchase handed to the game's pay listener.
 */
public class PayResult {
    public String goodsId;
    /**
     * The platform's order id, not the game's own order id.
     */
    public String platformOrderId;
    public String message;
}
