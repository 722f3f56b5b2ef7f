/*
 * Common server reply: a status flag, a message, paging and a Body payload, all mapped by Gson
 * key.
 */
package com.telnonix.android.data.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {
  public Response() {
  }

  @Expose
  @SerializedName("status")
  public Boolean status;

  @Expose
  @SerializedName("message")
  public String message;

  @Expose
  @SerializedName("paging")
  public Paging paging;


  @Expose
  @SerializedName("body")
  public Body body;



}
