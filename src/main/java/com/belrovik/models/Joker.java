/*
 * Holds one joker offer as Strings. JokerAdapter shows title, subtitle and amount, googlecode is
 * read through its getter, and id can only be set.
 */
package com.belrovik.models;

public class Joker {

    private String id, title, subtitle, amount, googlecode;

    public void setId(String id) { this.id = id; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }

    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }

    public String getGooglecode() { return googlecode; }
    public void setGooglecode(String googlecode) { this.googlecode = googlecode; }
}
