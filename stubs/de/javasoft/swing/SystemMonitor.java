// Stand-in for Synthetica's SystemMonitor (Javasoft): a small live chart of collectors.
package de.javasoft.swing;

import de.javasoft.synthetica.addons.systemmonitor.Collector;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JComponent;
import javax.swing.Timer;
import javax.swing.ToolTipManager;

public class SystemMonitor extends JComponent {
    private static final Pattern PLACEHOLDER = Pattern.compile("%\\{(\\w+)\\}");
    private final Map<String, Collector> collectors = new LinkedHashMap<String, Collector>();
    private final Map<String, List<Double>> histories = new LinkedHashMap<String, List<Double>>();
    private final Map<String, String> captions = new LinkedHashMap<String, String>();
    private final Map<String, Color> colors = new LinkedHashMap<String, Color>();
    private int gridSize = 8;
    private final Timer timer = new Timer(1000, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            for (Map.Entry<String, Collector> entry : collectors.entrySet()) {
                entry.getValue().collect();
                List<Double> history = histories.get(entry.getKey());
                history.add(entry.getValue().getValue("percentValue"));
                if (history.size() > Math.max(2, getWidth())) {
                    history.remove(0);
                }
            }
            repaint();
        }
    });

    public void addCollector(String id, Collector collector) {
        collectors.put(id, collector);
        histories.put(id, new ArrayList<Double>());
    }

    public void addCaption(String id, String caption, String format, boolean inPopup) {
        captions.put(id, caption + " " + format);
    }

    public void setColor(String id, Color color) {
        colors.put(id, color);
    }

    // this monitor draws no spotlight
    public void setSpotlightEnabled(boolean enabled) {
    }

    public void setGridSize(int gridSize) {
        this.gridSize = gridSize;
    }

    public void setPopupEnabled(boolean enabled) {
        if (enabled) {
            ToolTipManager.sharedInstance().registerComponent(this);
        } else {
            ToolTipManager.sharedInstance().unregisterComponent(this);
        }
    }

    public void addNotify() {
        super.addNotify();
        timer.start();
    }

    public void removeNotify() {
        timer.stop();
        super.removeNotify();
    }

    // each caption with its %{name} placeholders formatted from the collector's figures
    public String getToolTipText(MouseEvent event) {
        StringBuilder text = new StringBuilder("<html>");
        for (Map.Entry<String, String> caption : captions.entrySet()) {
            List<Object> args = new ArrayList<Object>();
            Matcher matcher = PLACEHOLDER.matcher(caption.getValue());
            while (matcher.find()) {
                args.add(collectors.get(caption.getKey()).getValue(matcher.group(1)));
            }
            text.append(String.format(matcher.replaceAll("%"), args.toArray())).append("<br>");
        }
        return text.toString();
    }

    protected void paintComponent(Graphics g) {
        int w = getWidth();
        int h = getHeight() - 1;
        g.setColor(new Color(128, 128, 128, 64));
        for (int i = gridSize; i < Math.max(w, h); i += gridSize) {
            g.drawLine(i, 0, i, h);
            g.drawLine(0, i, w, i);
        }
        for (Map.Entry<String, List<Double>> entry : histories.entrySet()) {
            List<Double> history = entry.getValue();
            g.setColor(colors.containsKey(entry.getKey()) ? colors.get(entry.getKey()) : getForeground());
            for (int i = 0, x = w - history.size(); i < history.size(); i++) {
                g.drawLine(x + i, h, x + i, (int) (h - history.get(i) * h / 100));
            }
        }
    }
}
