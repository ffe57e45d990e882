package com.alibaba.mtl.appmonitor.model;

/**
 * The dimension values of one event record.
 */
public final class DimensionValues {
}
