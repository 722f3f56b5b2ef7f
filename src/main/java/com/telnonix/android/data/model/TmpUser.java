/*
 * Plain copy of a user's profile fields, filled from an RUser through newObject. Equality and
 * hashing both use only user_id, so such objects can be deduplicated by id in sets and maps.
 */
package com.telnonix.android.data.model;

import com.telnonix.android.data.local.RUser;

public class TmpUser {
  public String user_id;
  public String name;
  public String local_name;
  public String profile_pic;
  public String phone_number;
  public String about_me;
  public String language;
  public String status;

  public TmpUser() {
  }

  /**
   * Copies each of the eight getters one to one. The result does not refer back to rUser, so later
   * changes to its fields do not reach that RUser.
   */
  public static TmpUser newObject(RUser rUser) {
      TmpUser tmpUser = new TmpUser();
      tmpUser.user_id = rUser.getUser_id();
      tmpUser.name = rUser.getName();
      tmpUser.local_name = rUser.getLocal_name();
      tmpUser.profile_pic = rUser.getProfile_pic();
      tmpUser.phone_number = rUser.getPhone_number();
      tmpUser.about_me = rUser.getAbout_me();
      tmpUser.language = rUser.getLanguage();
      tmpUser.status = rUser.getStatus();
      return tmpUser;

  }


  /**
   * Two TmpUsers with the same user_id are equal even if their names or status differ; user_id
   * must be non-null because it is dereferenced here and in hashCode.
   */
  @Override
  public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      TmpUser tmpUser = (TmpUser) o;

      return user_id.equals(tmpUser.user_id);

  }

  @Override
  public int hashCode() {
      return user_id.hashCode();
  }
}
