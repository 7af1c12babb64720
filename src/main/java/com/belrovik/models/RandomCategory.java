/*
 * Holds one selectable category. selected is a String flag, and RandomCategoryAdapter treats only
 * "1" as checked.
 */
package com.belrovik.models;

public class RandomCategory {

    private String id, title, img, selected;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }

    public String getSelected() { return selected; }
    public void setSelected(String selected) { this.selected = selected; }
}
