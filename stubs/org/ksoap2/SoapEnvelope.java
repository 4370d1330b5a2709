package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/**
 * Stand-in for ksoap2 (not served by Maven Central): a SOAP envelope around one body element.
 * Writing puts bodyOut in Envelope/Body; parsing reads the first element of Body into bodyIn.
 */
public abstract class SoapEnvelope {
    public static final int VER11 = 110;
    public static final int VER12 = 120;
    public static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";

    public Object bodyIn;
    public Object bodyOut;
    public final String env;

    protected SoapEnvelope(int version) {
        env = version == VER12 ? ENV12 : ENV11;
    }

    public void write(XmlSerializer writer) throws IOException {
        writer.setPrefix("soap", env);
        writer.startTag(env, "Envelope");
        writer.startTag(env, "Body");
        writeBody(writer);
        writer.endTag(env, "Body");
        writer.endTag(env, "Envelope");
    }

    /** Reads up to Body, then its first element; a Fault there is thrown as an IOException. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) continue;
            // A fault is a plain IOException here; ksoap2 throws a SoapFault, itself an
            // IOException, that carries the fault code and string.
            if ("Fault".equals(parser.getName())) throw new IOException("SOAP fault: " + parser.nextText());
            if (!"Envelope".equals(parser.getName()) && !"Body".equals(parser.getName())
                    && !"Header".equals(parser.getName())) {
                bodyIn = parseBody(parser);
                return;
            }
            if ("Header".equals(parser.getName())) skip(parser);
        }
    }

    protected static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        for (int depth = 1; depth > 0; ) {
            int type = parser.next();
            depth += type == XmlPullParser.START_TAG ? 1 : type == XmlPullParser.END_TAG ? -1 : 0;
        }
    }

    protected abstract void writeBody(XmlSerializer writer) throws IOException;

    protected abstract Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException;
}
