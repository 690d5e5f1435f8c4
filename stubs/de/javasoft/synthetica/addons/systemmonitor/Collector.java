// Stand-in for Synthetica's system monitor add-on (Javasoft): one sampled figure.
package de.javasoft.synthetica.addons.systemmonitor;

public abstract class Collector {
    protected double value;
    protected double maxValue;
    protected double percentValue;

    public abstract void collect();

    // "value", "maxValue" or "percentValue"
    public double getValue(String name) {
        return "value".equals(name) ? value : "maxValue".equals(name) ? maxValue : percentValue;
    }
}
