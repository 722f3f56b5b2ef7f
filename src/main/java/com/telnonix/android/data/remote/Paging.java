/*
 * Empty placeholder for the paging object in Response.
 */
package com.telnonix.android.data.remote;

public class Paging {
  public Paging() {
  }
}
