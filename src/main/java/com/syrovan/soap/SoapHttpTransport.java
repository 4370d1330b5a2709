/*
 * Carries SOAP envelopes through the native interface rather than the inherited HTTP call. call
 * serializes the envelope to UTF-8 XML and passes it, with the session user id and action, to
 * sendCmd2Server. On status 0 it parses the reply back into the same envelope. The serializer,
 * parser and buffer are reused by every call on one instance.
 */
package com.syrovan.soap;

import android.util.Log;
import android.util.Xml;

import com.syrovan.home2.DeviceController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class SoapHttpTransport extends HttpTransportSE {
	XmlSerializer serializer;
	XmlPullParser parser;
	OutputStream outputBuffer;

	public SoapHttpTransport(String url) {
		super(url);

		serializer = Xml.newSerializer();
		parser = new KXmlParser();
		outputBuffer = new ByteArrayOutputStream();
	}

	public final void call(SoapEnvelope envelope, String action)
			throws IOException, XmlPullParserException {
		// Each call sends its own envelope alone.
		((ByteArrayOutputStream) outputBuffer).reset();
		serializer.setOutput(outputBuffer, "UTF-8");
		serializer.startDocument("UTF-8", true);
		// 序列化envelope 对象
		envelope.write(this.serializer);
		serializer.endDocument();
		String outgoingXml = outputBuffer.toString();
		Log.d("HMHttpTransport", "send:" + action);

		// 通过本地接口把请求发给服务器
		String incomingXml = "";

		StringBuilder xml = new StringBuilder(incomingXml);
		// The reply is read from xml after the call. Any status other than 0 leaves the envelope
		// unparsed without throwing.
		int status = DeviceController.getInstance().getJni()
				.sendCmd2Server(
						DeviceController.getInstance().getDataStore().session.userId,
						action, outgoingXml, xml);

		if (status == 0) {
			// Namespace processing is on so envelope.parse can match SOAP elements by their
			// namespaces.
			parser.setFeature(
					"http://xmlpull.org/v1/doc/features.html#process-namespaces",
					true);
			InputStream is = new ByteArrayInputStream(xml.toString().getBytes(
					"UTF-8"));
			// A null encoding lets the parser take the encoding from the XML declaration or its
			// own default.
			parser.setInput(is, null);
			Log.e("HMHttpTransport", "receive:" + xml.toString());
			// 解析得到的xml 数据
			envelope.parse(this.parser);
			if (is != null)
				is.close();
		}
	}
}
