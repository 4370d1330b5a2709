/*
 * Sends a request naming one storage device under command code 4355 and reads the reply's SD
 * element into an SdCardInfo, which CommandSender returns from formatSdCard.
 */
package com.syrovan.command;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class SdCardCommand extends BaseCommand {
	private String device;

	public SdCardCommand(int loginHandle, String device) {
		super(loginHandle, 4355);
		this.device = device;
	}

	@Override
	protected final Object parseBody(XmlPullParser parser) throws XmlPullParserException, IOException {
		// Stays null when the reply has no SD element; when there are several, each one replaces
		// the previous, so the last one is returned.
		SdCardInfo info = null;
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG: {
				String tagName = parser.getName();
				if (tagName.equals("SD")) {
					info = new SdCardInfo();
					// A missing or non-numeric STATUS, SDSIZE or FREESIZE attribute throws
					// NumberFormatException, so execute returns null.
					info.status = Integer.parseInt(parser.getAttributeValue(
							null, "STATUS"));
					info.device = parser.getAttributeValue(null, "DEV");
					info.totalSize = Long.parseLong(parser.getAttributeValue(
							null, "SDSIZE"));
					info.freeSize = Long.parseLong(parser.getAttributeValue(
							null, "FREESIZE"));
				}
			}
				break;
			}
			eventType = parser.next();
		}
		return info;
	}

	@Override
	protected final void writeBody(XmlSerializer serializer) throws IOException {
		serializer.startTag(null, "DEV");
		serializer.text(device);
		serializer.endTag(null, "DEV");
	}
}
