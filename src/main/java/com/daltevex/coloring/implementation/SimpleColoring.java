package com.daltevex.coloring.implementation;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.igraphics.CPColor;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SimpleColoring<Color, R> implements MutableColoring<Color, R> {
    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();
    private final Map<R, CPColor<Color>> colors = new HashMap<R, CPColor<Color>>();

    public void setColorElements(Collection<? extends R> elements, CPColor<Color> color) {
        for (R element : elements) {
            colors.put(element, color);
        }
        fire();
    }

    public void clearColoring() {
        colors.clear();
        fire();
    }

    public CPColor<Color> getColor(R element) {
        return colors.get(element);
    }

    private void fire() {
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : listeners) {
            listener.stateChanged(event);
        }
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        listeners.remove(listener);
    }
}
