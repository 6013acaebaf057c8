package com.evsavo.app.party3.UI.model;

/**
 * One report reason of ReportActivity: the id sent as typeid, its name and selection flag.
 */
public class ReportView {

    private int id;
    private String name;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
