/*
 * Asks for the Enable setting of one channel under command code 2307 and returns the text of the
 * reply's Enable element with its first and last characters cut off, or null if the reply has no
 * Enable element.
 */
package com.syrovan.command;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class GetEnableCommand extends BaseCommand {
    private String channel;
    private String enableValue;

    public GetEnableCommand(int loginHandle, String channel) {
        super(loginHandle, 2307);
        this.channel = channel;
    }

    @Override
    protected final Object parseBody(XmlPullParser parser) throws XmlPullParserException, IOException {
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next())
            switch (eventType) {
            case XmlPullParser.START_TAG:
                if (parser.getName().equals("Enable")) {
                    String enable = parser.nextText();
                    // Keeps characters 1 through length-2, so text of length 5 keeps its middle
                    // three. Text shorter than two characters throws, which execute logs and turns
                    // into a null result. A later Enable element overwrites an earlier one.
                    enableValue = enable.substring(1, enable.length() - 1);
                }
                break;
            }

        return enableValue;
    }

    @Override
    protected final void writeBody(XmlSerializer serializer) throws IOException {
        serializer.startTag(null, "Channel");
        serializer.text(channel);
        serializer.endTag(null, "Channel");
    }
}
