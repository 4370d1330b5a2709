/*
 * Immutable apart from sectionIndex and selected: the path, section key, title and video path are
 * fixed at construction, while the section index is assigned after grouping and selection is
 * toggled as items are picked. The alias getters return the same fields, so changing a field
 * changes what both names return.
 */
package com.syrovan.headergridview;

/**
 * One local picture in the sticky-header grid. A recording's picture carries the path of its
 * video (empty for a plain picture). Items are grouped per day (section key) and sorted by their
 * date-time, newest first (ReverseComparator). Screens read some values under a second name:
 * image path = path, header title = section key, header id = section index, checked = selected.
 */
public final class ImageItem {
    private final String path;
    private final String sectionKey;
    private final String title;
    private final String videoPath;
    /**
     * Stays 0 until setSectionIndex runs, so unassigned items share index 0 with the first
     * section.
     */
    private int sectionIndex;
    /**
     * Starts false; only setSelected changes it.
     */
    private boolean selected;

    public ImageItem(String path, String sectionKey, String title, String videoPath) {
        this.path = path;
        this.sectionKey = sectionKey;
        this.title = title;
        this.videoPath = videoPath;
    }

    public String getPath() {
        return path;
    }

    public String getImagePath() {
        return path;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getTitle() {
        return title;
    }

    public String getSortKey() {
        return title;
    }

    public String getSectionKey() {
        return sectionKey;
    }

    public String getHeaderTitle() {
        return sectionKey;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }

    public int getHeaderId() {
        return sectionIndex;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isChecked() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
