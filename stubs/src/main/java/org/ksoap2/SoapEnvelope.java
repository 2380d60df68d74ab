// Stand-in for the ksoap2 client's SoapEnvelope: the SOAP 1.1 envelope version.
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
