package com.alibaba.mtl.appmonitor.event;

/**
 * Kinds of monitor events, each with the id its events are stored under and whether it is open.
 */
public enum EventType {
    /**
     * The only kind there is; isOpen() returns true for it and getEventId() 65502.
     */
    COUNTER(65502, true);

    private final int eventId;
    private final boolean open;

    EventType(int eventId, boolean open) {
        this.eventId = eventId;
        this.open = open;
    }

    public int getEventId() {
        return this.eventId;
    }

    public boolean isOpen() {
        return this.open;
    }
}
