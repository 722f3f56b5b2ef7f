package com.telnonix.android.data.model;

/**
 * One name and number from the phone's contacts.
 */
public class Contact {
    /**
     * Set only by the constructor; the class has no setters.
     */
    private String name;
    private String phoneNum;

    public Contact(String name, String phoneNum) {
        this.name = name;
        this.phoneNum = phoneNum;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
