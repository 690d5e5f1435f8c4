// Stand-in for Synthetica's system monitor add-on (Javasoft): heap and CPU collectors.
package de.javasoft.synthetica.addons.systemmonitor;

import com.sun.management.OperatingSystemMXBean;
import java.lang.management.ManagementFactory;

public class CollectorFactory {
    public enum CollectorID {
        HEAP_MEMORY_USAGE, CPU_USAGE;

        public final String id = name();
    }

    public static CollectorFactory getFactory() {
        return new CollectorFactory();
    }

    // heap: value and maxValue in MB; CPU: the process's share of all processors
    public Collector createCollector(final String id) {
        return new Collector() {
            public void collect() {
                if (CollectorID.CPU_USAGE.id.equals(id)) {
                    value = 100 * Math.max(0, ((OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getProcessCpuLoad());
                    maxValue = 100;
                } else {
                    value = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1048576.0;
                    maxValue = Runtime.getRuntime().maxMemory() / 1048576.0;
                }
                percentValue = 100 * value / maxValue;
            }
        };
    }
}
