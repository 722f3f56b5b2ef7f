/*
 * Holds one chat message; the constructor sets only the image link and message type, leaving text
 * null and time 0.
 */
package com.telnonix.android.data.model;

public class Chat {
  public String imageurl;
  public String text;
  public int msgType;
  public long time;
  public Chat(String link, int type)
  {
    imageurl=link;
    msgType=type;
  }
}
