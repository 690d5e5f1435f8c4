package com.daltevex.properties;

public class PropertyEvent<T> {
    private final MutableProperty<T> property;
    private final T oldValue;
    private final T newValue;

    public PropertyEvent(MutableProperty<T> property, T oldValue, T newValue) {
        this.property = property;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public MutableProperty<T> getProperty() {
        return property;
    }

    public T getOldValue() {
        return oldValue;
    }

    public T getNewValue() {
        return newValue;
    }
}
