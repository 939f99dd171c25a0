package org.telegram.ui.Components;

import android.util.FloatProperty;

import values.ValueFactory;

/** An animatable float property whose reads and writes go to two ValueFactory functions. */
public class PropertyAccessor extends FloatProperty<Object> {
    public final ValueFactory getter;
    public final ValueFactory setter;

    public PropertyAccessor(ValueFactory getter, ValueFactory setter) {
        super("value");
        this.getter = getter;
        this.setter = setter;
    }

    @Override
    public void setValue(Object target, float value) {
        setter.setValue(target, value);
    }

    @Override
    public Float get(Object target) {
        return getter.getValue(target);
    }
}
