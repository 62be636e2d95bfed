package com.garnerix.passenger.bean;

/**
 * An emergency contact. relationship: 1 父子, 2 母子, 3 同事, 4 朋友. edit is a list flag only.
 */
public class ICEBean {
    private int emergencyId;
    private String name;
    private String phone;
    private int relationship;
    private transient boolean edit;

    public int getEmergencyId() {
        return emergencyId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getRelationship() {
        return relationship;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
