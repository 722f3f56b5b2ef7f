/*
 * Gson-mapped payload inside Response; only fields marked @Expose are read or written when Gson
 * excludes unexposed fields.
 */
package com.telnonix.android.data.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Body {
  public Body() {
  }

  @Expose
  @SerializedName("mobile")
  public String mobile;
  @Expose
  @SerializedName("verifyCode")
  public String verifyCode;

  @Expose
  @SerializedName("user_id")
  public String userId;

  @Expose
  @SerializedName("token")
  public String token;





}
