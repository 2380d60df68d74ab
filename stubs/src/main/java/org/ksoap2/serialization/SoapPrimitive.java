// Stand-in for the ksoap2 client's SoapPrimitive: a method's text result.
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
