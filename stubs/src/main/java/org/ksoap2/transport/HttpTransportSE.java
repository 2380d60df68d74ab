// Stand-in for the ksoap2 client's HttpTransportSE: POSTs the envelope with its SOAPAction and
// parses the answer. When the system property ksoap2.endpoint is set (e.g. http://127.0.0.1:8089)
// the call goes there instead of the URL's scheme, host and port; the path is kept.
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {

    public final String url;
    /**
     * Never read in this stub; in ksoap2 it makes the transport keep the request and answer text
     * in requestDump and responseDump.
     */
    public boolean debug;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws Exception {
        URL target = new URL(url);
        String endpoint = System.getProperty("ksoap2.endpoint");
        if (endpoint != null && !endpoint.isEmpty()) {
            target = new URL(new URL(endpoint), target.getFile());
        }
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("SOAPAction", soapAction);
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(envelope.toXml().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        String answer = in == null ? "" : read(in);
        String fault = firstText(answer, "faultstring");
        // A fault is thrown here as a plain IOException, while ksoap2 puts a SoapFault in bodyIn
        // for getResponse to throw.
        if (fault != null) {
            throw new IOException("SOAP fault: " + fault);
        }
        if (status >= 400) {
            throw new IOException("HTTP " + status);
        }
        String result = firstText(answer, ((org.ksoap2.serialization.SoapObject) envelope.bodyOut).name + "Result");
        // Only the text of the method's Result element goes into bodyIn here; ksoap2 puts the
        // whole parsed body there.
        envelope.bodyIn = result == null ? null : new SoapPrimitive(result);
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            stream.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        }
    }

    /** The text of the first element with this local name, or null when there is none. */
    private static String firstText(String xml, String localName) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(xml));
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && parser.getName().equals(localName)) {
                return parser.nextText();
            }
        }
        return null;
    }
}
