package com.alibaba.mtl.appmonitor.model;

/**
 * The measure values of one event record.
 */
public final class MeasureValues {
}
