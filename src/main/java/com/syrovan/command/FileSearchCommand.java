/*
 * Builds a file search request under command code 2050, with fixed Channel 0, CapType 7,
 * SearchMode 1 and SearchTime 0 plus the caller's start and end times, and parses the reply into a
 * list of DownloadRecord entries.
 */
package com.syrovan.command;

import com.syrovan.remoteimage.DownloadRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class FileSearchCommand extends BaseCommand {

	private String startTime;
	private String endTime;

	public FileSearchCommand(int loginHandle, String startTime, String endTime) {
		super(loginHandle, 2050);
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	protected final Object parseBody(XmlPullParser parser) throws XmlPullParserException, IOException {
		List files = new ArrayList();
        			// Entries are matched by numbered tag names starting at FileInfo1, and the
        			// counter moves on only after a match, so tags must come in unbroken order;
        			// for example, FileInfo1 followed by FileInfo3 collects only the first.
        			int index = 1;
		for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next())
			switch (eventType) {
			case XmlPullParser.START_TAG: {
				String tagName = "FileInfo" + index;
				if (parser.getName().equals(tagName)) {
					index++;
					DownloadRecord file = new DownloadRecord();
					file.fileName = parser.getAttributeValue(null, "FileName");
					// The FileLen attribute is stored in filePath and CapTime in startTime; a
					// missing attribute leaves its field null.
					file.filePath = parser.getAttributeValue(null, "FileLen");
					file.startTime = parser.getAttributeValue(null, "CapTime");
					files.add(file);
				}
			}
				break;
			}

		return files;
	}

	@Override
	protected final void writeBody(XmlSerializer serializer) throws IOException {
		serializer.startTag(null, "Channel");
		serializer.text("0");
		serializer.endTag(null, "Channel");
		serializer.startTag(null, "CapType");
		serializer.text("7");
		serializer.endTag(null, "CapType");

		serializer.startTag(null, "StartTime");
		serializer.text(startTime);
		serializer.endTag(null, "StartTime");

		serializer.startTag(null, "EndTime");
		serializer.text(endTime);
		serializer.endTag(null, "EndTime");

		serializer.startTag(null, "SearchMode");
		serializer.text("1");
		serializer.endTag(null, "SearchMode");

		serializer.startTag(null, "SearchTime");
		serializer.text("0");
		serializer.endTag(null, "SearchTime");

	}

}
