/*
 * Plain mutable holder grouping one event's module, monitor point, dimension values, measure
 * values and success flag.
 */
package com.alibaba.mtl.appmonitor;

import com.alibaba.mtl.appmonitor.model.DimensionValues;
import com.alibaba.mtl.appmonitor.model.MeasureValues;

final class EventRecord {
    public DimensionValues dimensions;
    public MeasureValues measures;
    public String module;
    public String monitorPoint;
    public boolean success;

    EventRecord() {
    }
}
