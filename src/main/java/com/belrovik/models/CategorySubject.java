/*
 * Holds one subject of a category as String fields. CategorySubjectAdapter reads only img and
 * title, and id and type also have getters.
 */
package com.belrovik.models;

public class CategorySubject {

    private String id, title, img, type, cat, view, background;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public void setCat(String cat) { this.cat = cat; }

    public void setView(String view) { this.view = view; }

    public void setBackground(String background) { this.background = background; }
}
