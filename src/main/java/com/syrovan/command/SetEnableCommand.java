/*
 * Sends the enable flag as 1 or 0 for channel 0 under command code 2306, always with
 * AudioRecordEnable set to 1.
 */
package com.syrovan.command;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class SetEnableCommand extends BaseCommand {
    private boolean enable;

    public SetEnableCommand(int loginHandle, boolean enable) {
        super(loginHandle, 2306);
        this.enable = enable;
    }

    @Override
    protected final Object parseBody(XmlPullParser parser) {
        // This runs only when the status is zero, so a successful send returns Integer 0, which
        // setEnable treats as success.
        return getStatus();
    }

    @Override
    protected final void writeBody(XmlSerializer serializer) throws IOException {
        serializer.startTag(null, "Channel");
        serializer.text("0");
        serializer.endTag(null, "Channel");
        serializer.startTag(null, "Enable");
        String val = enable ? "1" : "0";
        serializer.text(val);
        serializer.endTag(null, "Enable");
        serializer.startTag(null, "AudioRecordEnable");
        serializer.text("1");
        serializer.endTag(null, "AudioRecordEnable");
    }
}
