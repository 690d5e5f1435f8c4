/*
 * Base for models that notify Swing ChangeListeners: subclasses call fireChanged after a change,
 * and each listener gets a ChangeEvent whose source is the subclass instance.
 */
package com.daltevex.high_d;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Keeps change listeners and tells them of changes. */
public class ChangeSource {
    /**
     * Copy-on-write iteration lets a listener add or remove listeners while it is being notified.
     */
    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    protected void fireChanged() {
        for (ChangeListener listener : listeners) {
            listener.stateChanged(new ChangeEvent(this));
        }
    }
}
