/*
 * Supplies JavaBeans property-change handling for High-D models: subclasses call the protected
 * firePropertyChange overloads, and registered listeners receive events whose source is this
 * model. The PropertyChangeSupport is created lazily on the first non-null registration. Every
 * method is synchronized on the model, so registration and firing never interleave.
 */
package com.daltevex.application.high_d.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class AbstractHighDModel<R, C> implements High_DModel<R, C> {

    /**
     * Stays null until a listener is added; every other method treats null as having no listeners.
     */
    private PropertyChangeSupport _changeSupport;

    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        // Null listeners are ignored rather than registered, and they do not create the support
        // object.
        if (listener == null) {
            return;
        }
        if (_changeSupport == null) {
            _changeSupport = new PropertyChangeSupport(this);
        }
        _changeSupport.addPropertyChangeListener(listener);
    }

    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        if (listener == null || _changeSupport == null) {
            return;
        }
        _changeSupport.removePropertyChangeListener(listener);
    }

    public synchronized PropertyChangeListener[] getPropertyChangeListeners() {
        if (_changeSupport == null) {
            // Returns a fresh empty array, never null, so callers can iterate without checks.
            return new PropertyChangeListener[0];
        }
        return _changeSupport.getPropertyChangeListeners();
    }

    public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (_changeSupport == null) {
            _changeSupport = new PropertyChangeSupport(this);
        }
        _changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        if (listener == null || _changeSupport == null) {
            return;
        }
        _changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public synchronized PropertyChangeListener[] getPropertyChangeListeners(String propertyName) {
        if (_changeSupport == null) {
            return new PropertyChangeListener[0];
        }
        return _changeSupport.getPropertyChangeListeners(propertyName);
    }

    protected synchronized void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // Skips firing when no listener was ever added.
        if (_changeSupport == null) {
            return;
        }
        _changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    protected synchronized void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        if (_changeSupport == null) {
            return;
        }
        _changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * PropertyChangeSupport sends no event when old and new values are equal, so firing ("x", 3,
     * 3) notifies nobody.
     */
    protected synchronized void firePropertyChange(String propertyName, int oldValue, int newValue) {
        if (_changeSupport == null) {
            return;
        }
        _changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }
}
