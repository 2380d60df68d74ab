// Stand-in for the ksoap2 client's SoapSerializationEnvelope: writes the request body and keeps
// the result that the transport parsed from the answer.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

    private static final String XSD = "http://www.w3.org/2001/XMLSchema";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public boolean dotNet;
    public Object bodyOut;
    public Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject request) {
        bodyOut = request;
    }

    /**
     * Returns bodyIn as it is; ksoap2 instead throws a SoapFault held in bodyIn and otherwise
     * returns the first property of the parsed body.
     */
    public Object getResponse() {
        return bodyIn;
    }

    /** The whole SOAP 1.1 request, each argument an element in the method's namespace. */
    public String toXml() {
        SoapObject call = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV).append("\" xmlns:i=\"").append(XSI)
                .append("\" xmlns:d=\"").append(XSD).append("\"><v:Body><").append(call.name)
                .append(" xmlns=\"").append(call.namespace).append("\">");
        for (java.util.Map.Entry<String, Object> p : call.properties.entrySet()) {
            Object value = p.getValue();
            xml.append('<').append(p.getKey());
            if (value == null) {
                xml.append(" i:nil=\"true\"/>");
                continue;
            }
            xml.append(" i:type=\"d:").append(xsdType(value)).append("\">")
                    .append(escape(value.toString())).append("</").append(p.getKey()).append('>');
        }
        return xml.append("</").append(call.name).append("></v:Body></v:Envelope>").toString();
    }

    private static String xsdType(Object value) {
        if (value instanceof Integer) return "int";
        if (value instanceof Long) return "long";
        if (value instanceof Boolean) return "boolean";
        return "string";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
