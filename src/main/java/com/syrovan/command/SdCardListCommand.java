/*
 * Asks for all storage devices under command code 4368 and sends no request XML, because toXml is
 * overridden to return null. It returns one SdCardInfo per SD element in the reply.
 */
package com.syrovan.command;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class SdCardListCommand extends BaseCommand {
	public SdCardListCommand(int loginHandle) {
		super(loginHandle, 4368);
	}

	@Override
	protected final Object parseBody(XmlPullParser parser) throws XmlPullParserException, IOException {
		List infos = new ArrayList();
		SdCardInfo info = null;
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG: {
				String tagName = parser.getName();
				if (tagName.equals("SD")) {
					info = new SdCardInfo();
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

			// Each closing SD tag adds the info built at the most recent opening SD tag, which has
			// already filled it; a reply with no SD elements gives an empty list.
			case XmlPullParser.END_TAG: {
				String tagName = parser.getName();
				if (tagName.equals("SD"))
					infos.add(info);
			}
				break;
			}
			eventType = parser.next();
		}
		return infos;
	}

	@Override
	protected final void writeBody(XmlSerializer serializer) {
	}

	@Override
	public final String toXml() {
		return null;
	}
}
