package com.belrovik.models;

/** A message of the shared thread; the database fills it by the no-arg constructor and setters. */
public class Chat {

    private String sender, receiver, message, date, key;

    public Chat() {
    }

    public String getSender() { return sender; }
    public void setSender(String sender) { this.sender = sender; }

    public String getReceiver() { return receiver; }
    public void setReceiver(String receiver) { this.receiver = receiver; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public void setKey(String key) { this.key = key; }
}
