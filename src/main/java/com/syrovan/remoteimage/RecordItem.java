/*
 * Mutable bean for one cloud record in the data store's recordItems. RemoteThumbAdapter reads
 * index as the header group, time for the header title, url for the thumbnail, type to show the
 * video icon and checked for the check mark. DownloadRunnable fetches downloadUrl.
 */
package com.syrovan.remoteimage;

public final class RecordItem {

    private String title;
    private String date;
    private String time;
    private String url;
    private String downloadUrl;
    private String thumbnail;
    private String type;
    private String path;
    /**
     * Toggled per group by RemoteGroupSelectListener, which adjusts activity.selectedCount
     * alongside it.
     */
    private boolean checked;
    /**
     * Records with equal index must sit next to each other in recordItems to form one header
     * group.
     */
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getTitle() {
        return title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setDownloadUrl(String url) {
        downloadUrl = url;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
