/*
 * Holds one category as the server describes it, with every field a String. Numeric values such as
 * questime and point stay text until a caller parses them.
 */
package com.belrovik.models;

public class Category {

    /**
     * ctrue, cfalse and cna are shown as text by CategoryAdapter without parsing, so whatever the
     * server sends appears as is.
     */
    private String id, title, img, type, background, optnum, questime, ques, cat, point, ctrue, cfalse, cna;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public void setBackground(String background) { this.background = background; }

    public void setOptnum(String optnum) { this.optnum = optnum; }

    public String getQuestime() { return questime; }
    public void setQuestime(String questime) { this.questime = questime; }

    public void setQues(String ques) { this.ques = ques; }

    public void setCat(String cat) { this.cat = cat; }

    public String getPoint() { return point; }
    public void setPoint(String point) { this.point = point; }

    public String getCtrue() { return ctrue; }
    public void setCtrue(String ctrue) { this.ctrue = ctrue; }

    public String getCfalse() { return cfalse; }
    public void setCfalse(String cfalse) { this.cfalse = cfalse; }

    public String getCna() { return cna; }
    public void setCna(String cna) { this.cna = cna; }
}
