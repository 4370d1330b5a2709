package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for ksoap2 (not served by Maven Central): an element with named child properties, in order. */
public class SoapObject {
    private final String namespace, name;
    private final List<String> names = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();

    public SoapObject() {
        this("", "");
    }

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getName() { return name; }

    public String getNamespace() { return namespace; }

    public SoapObject addProperty(String propertyName, Object value) {
        names.add(propertyName);
        values.add(value);
        return this;
    }

    public int getPropertyCount() { return values.size(); }

    public String getPropertyName(int index) { return names.get(index); }

    public Object getProperty(int index) { return values.get(index); }

    /** The first property of that name; a missing one is an error, as callers read fields they expect. */
    public Object getProperty(String propertyName) {
        int i = names.indexOf(propertyName);
        if (i < 0) throw new RuntimeException("illegal property: " + propertyName);
        return values.get(i);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (int i = 0; i < names.size(); i++) sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
        return sb.append('}').toString();
    }
}
