/*
 * The units were changed on the unit screen: metric or imperial, Celsius or Fahrenheit.
 */
package com.brirolor.maswear.event;

public class UnitChangeEvent {
    private final boolean metric;
    private final boolean celsius;

    public UnitChangeEvent(boolean metric, boolean celsius) {
        this.metric = metric;
        this.celsius = celsius;
    }

    public boolean isMetric() {
        return metric;
    }

    public boolean isCelsius() {
        return celsius;
    }
}
