/*
 * Immutable pair of a contact's name and phone: both fields are final and set only by the
 * constructor.
 */
package com.selviro.kenaixin.bean;

/**
 * An emergency contact: name and phone number.
 */
public class ContactBean {
    private final String name;
    private final String phone;

    public ContactBean(String name, String phone) {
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
