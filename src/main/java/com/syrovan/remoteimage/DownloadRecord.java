/*
 * Holds one queued download's start and end times, file path and name, state (default "0") and
 * selection flag.
 */
package com.syrovan.remoteimage;

public final class DownloadRecord {
    public int headerIndex;
    public String endTime;
    public String filePath;
    public String fileName;
    public String startTime;
    public String state = "0";
    public boolean selected;
}
