package com.evsavo.app.bean;

/**
 * One place of the location list of the publish screen; selected marks the chosen row.
 */
public class LocationModel {

    private String name;
    private String address;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
