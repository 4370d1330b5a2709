package org.ksoap2.serialization;

/** Stand-in for ksoap2 (not served by Maven Central): an element holding text only. */
public class SoapPrimitive {
    private final String value;

    /**
     * ksoap2's constructor also takes the element's namespace and name; this one keeps only the
     * text.
     */
    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() { return value; }
}
