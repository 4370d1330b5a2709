/*
 * Base for commands that send an XML request and get back an XML reply. toXml wraps the subclass's
 * writeBody output in a Message root element, and execute parses the reply text in the buffer with
 * the subclass's parseBody. Each instance keeps its own parser, serializer, reply buffer and
 * status, so it serves one exchange. The caller builds the request, records the send status with
 * setStatus, and then calls execute.
 */
package com.syrovan.command;

import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class BaseCommand {
	private int loginHandle;
	private int cmdCode;
	/**
	 * Holds the reply text that execute parses as XML, so it must hold the whole reply before
	 * execute runs.
	 */
	private StringBuilder buffer;
	private XmlPullParser parser;
	private XmlSerializer serializer;
	/**
	 * Zero means the send succeeded, and execute parses only then; it stays 0 until setStatus is
	 * called.
	 */
	private int status;

	public BaseCommand(int loginHandle, int cmdCode) {
		this.loginHandle = loginHandle;
		this.cmdCode = cmdCode;
		buffer = new StringBuilder();
		parser = Xml.newPullParser();
		serializer = Xml.newSerializer();
	}

	public final int getCmdCode() {
		return cmdCode;
	}

	public final int getLoginHandle() {
		return loginHandle;
	}

	public final int getStatus() {
		return status;
	}
	
	public final StringBuilder getBuffer() {
		return buffer;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public String toXml() {
		String xmlString = null;
		OutputStream out = new ByteArrayOutputStream();
		try {
			serializer.setOutput(out, "UTF-8");
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, "Message");
			writeBody(serializer);
			serializer.endTag(null, "Message");
			serializer.endDocument();
			xmlString = out.toString();
		} catch (Exception e) {
			Log.e("Command", "", e);
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				Log.e("Command", "", e);
			}
		}
		// Removes the standalone='yes' text that startDocument with true writes into the XML
		// declaration.
		return xmlString.replace("standalone='yes'", "");
	}
	
	public final Object execute() {
		Object obj = null;
		// Any nonzero status skips parsing, so the result is null.
		if (this.status != 0) {
			Log.e("sendCmd2PU", "sendCmd2PU fail:"+this.status);
		}else {
			String xml = buffer.toString();
			Log.e("Command", xml);
			InputStream in = new ByteArrayInputStream(xml.getBytes());
			try {
				parser.setInput(in, "UTF-8");
				// Any exception thrown while parsing, including a runtime error in a subclass, is
				// logged and leaves the result null.
				obj = parseBody(parser);
			} catch (Exception e) {
				Log.e("Command", "", e);
			} finally {
				try {
					in.close();
				} catch (IOException e) {
					Log.e("Command", "", e);
				}
			}
		}
		
		return obj;
	}

	protected abstract void writeBody(XmlSerializer serializer)
			throws IOException;

	protected abstract Object parseBody(XmlPullParser parser)
			throws XmlPullParserException, IOException;
}
