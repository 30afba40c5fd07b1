package com.ixtetix.insurance.model.event;

/**
 * The user's name and phone as they now stand, for screens that show them.
 */
public class UserInfoEvent {

    private String name;
    private String phone;

    /**
     * MyRootFragment shows these only while logged in; otherwise it blanks both.
     */
    public UserInfoEvent(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
