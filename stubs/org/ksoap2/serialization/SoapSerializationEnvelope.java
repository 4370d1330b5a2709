package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/**
 * Stand-in for ksoap2 (not served by Maven Central). Writes SoapObject trees (with dotNet, child
 * elements take the request's namespace, as .NET services expect) and reads replies back: an
 * element with child elements, or an empty one, becomes a SoapObject, a text-only one a SoapPrimitive.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The result inside the reply element (.NET "XxxResult"), or null with no reply. */
    public Object getResponse() {
        if (bodyIn instanceof SoapObject && ((SoapObject) bodyIn).getPropertyCount() > 0) {
            return ((SoapObject) bodyIn).getProperty(0);
        }
        return null;
    }

    @Override
    protected void writeBody(XmlSerializer writer) throws IOException {
        SoapObject body = (SoapObject) bodyOut;
        writeObject(writer, body.getNamespace(), body.getName(), body);
    }

    private void writeObject(XmlSerializer writer, String namespace, String name, Object value) throws IOException {
        writer.startTag(namespace, name);
        if (value instanceof SoapObject) {
            SoapObject object = (SoapObject) value;
            for (int i = 0; i < object.getPropertyCount(); i++) {
                writeObject(writer, dotNet ? namespace : "", object.getPropertyName(i), object.getProperty(i));
            }
        } else if (value != null) {
            writer.text(value.toString());
        }
        writer.endTag(namespace, name);
    }

    @Override
    protected Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace(), name = parser.getName();
        SoapObject object = new SoapObject(namespace, name);
        StringBuilder text = new StringBuilder();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_TAG) {
            if (type == XmlPullParser.START_TAG) {
                String child = parser.getName();
                object.addProperty(child, parseBody(parser));
            } else if (type == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        if (object.getPropertyCount() == 0 && text.toString().trim().length() > 0) {
            return new SoapPrimitive(text.toString().trim());
        }
        return object;
    }
}
