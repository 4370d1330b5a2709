package org.ksoap2.serialization;

/** Stand-in for ksoap2 (not served by Maven Central): an element holding text only. */
public class SoapPrimitive {
    private final String namespace, name, value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }

    public String getNamespace() { return namespace; }

    @Override
    public String toString() { return value; }
}
