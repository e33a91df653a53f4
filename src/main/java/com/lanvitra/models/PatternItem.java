package com.lanvitra.models;

/**
 * One chart pattern of the pattern-recognition introduction: its name, explanation, icon, guide
 * page and whether its explanation is unfolded.
 */
public class PatternItem {

    private String title;
    private String description;
    private int icon;
    private String link;
    private boolean expanded;

    public PatternItem(String title, String description, int icon, String link, boolean expanded) {
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.link = link;
        this.expanded = expanded;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
