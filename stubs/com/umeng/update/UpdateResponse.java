package com.umeng.update;

/** Stand-in for the Umeng update SDK (not served by any registry): the version on offer. */
public class UpdateResponse {
    public boolean hasUpdate;
    public String version;
    public String updateLog;
    public String path;

    public UpdateResponse(boolean hasUpdate, String version, String updateLog, String path) {
        this.hasUpdate = hasUpdate;
        this.version = version;
        this.updateLog = updateLog;
        this.path = path;
    }
}
