package com.evsavo.app.bean;

/**
 * One industry of the second level (IndustrySubsList.subs).
 */
public class IndustryEntity {

    private String industryid;
    private String name;

    public String getIndustryid() {
        return industryid;
    }

    public String getName() {
        return name;
    }
}
