/*
 * Holds one notification as Strings. NotifiAdapter loads nicon as an image URL and shows title,
 * message and notifidate as text, and id can only be set.
 */
package com.belrovik.models;

public class Notifi {

    private String id, title, message, nicon, notifidate;

    public void setId(String id) { this.id = id; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public String getNicon() { return nicon; }
    public void setNicon(String nicon) { this.nicon = nicon; }

    public String getNotifidate() { return notifidate; }
    public void setNotifidate(String notifidate) { this.notifidate = notifidate; }
}
