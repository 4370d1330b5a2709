/*
 * Sends a channel and a file name under a command code the caller supplies; its reply parsing
 * reads the whole document and always returns null, so callers get no data back.
 */
package com.syrovan.command;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class ChannelFileCommand extends BaseCommand{
    private String channel;
    private String fileName;

    /**
     * The command code comes from the caller.
     */
    public ChannelFileCommand(int loginHandle,int cmdCode,String channel,String fileName) {
        super(loginHandle, cmdCode);
        this.channel = channel;
        this.fileName = fileName;
    }

    @Override
    protected final Object parseBody(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Steps through every event to the end of the document; an Enable start tag reaches the
        // same break as any other event.
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next())
            switch (eventType) {
            case XmlPullParser.START_TAG:
                String tagName = parser.getName();
                if (!tagName.equals("Enable"))
                    break;
            default:
                break;
            }

        return null;
    }

    @Override
    protected final void writeBody(XmlSerializer serializer) throws IOException {
        serializer.startTag(null, "Channel");
        serializer.text(channel);
        serializer.endTag(null, "Channel");
        
        // The element name is written exactly as given, including its trailing space, and the end
        // tag uses the identical string so the serializer can match the pair.
        serializer.startTag(null, "FileName ");
        serializer.text(fileName);
        serializer.endTag(null, "FileName ");

    }

}
