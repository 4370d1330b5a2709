/*
 * Asks for the list of recording dates under command code 1555 with an empty request body, and
 * returns each RecordInfo element's date attribute rewritten with dashes.
 */
package com.syrovan.command;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class RecordDateListCommand extends BaseCommand {

	public RecordDateListCommand(int loginHandle) {
		super(loginHandle, 1555);
	}

	@Override
	protected final Object parseBody(XmlPullParser parser) throws XmlPullParserException, IOException {
		List dates = new ArrayList();
		for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
				.next())
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if (parser.getName().equals("RecordInfo")) {
					String date = parser.getAttributeValue(null, "date");
					StringBuilder sb = new StringBuilder();
					// Splits after the fourth and sixth characters, so an eight-character value
					// ABCDEFGH becomes ABCD-EF-GH. A missing attribute or one shorter than six
					// characters throws, and execute then returns null.
					sb.append(date.substring(0, 4)).append("-");
					sb.append(date.substring(4, 6)).append("-");
					sb.append(date.substring(6));
					dates.add(sb.toString());
				}
				break;
			}

		return dates;
	}

	@Override
	protected final void writeBody(XmlSerializer serializer) {
	}
}
