/*
 * Second level of the industry tree: an industryid and a name over a child list of IndustryEntity
 * items, exposed both through getSubs and, as a ListEntity, through getList.
 */
package com.evsavo.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业相关 第二层
 */
public class IndustrySubsList extends Entity implements ListEntity<IndustryEntity> {
    private String industryid;
    private String name;
    /**
     * Final and never null; getSubs and getList hand out the same list, so a change made through
     * one is seen through the other.
     */
    private final List<IndustryEntity> subs = new ArrayList<IndustryEntity>();

    @Override
    public List<IndustryEntity> getList() {
        return subs;
    }

    public List<IndustryEntity> getSubs() {
        return subs;
    }

    public void setIndustryid(String industryid) {
        this.industryid = industryid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndustryid() {
        return industryid;
    }

    public String getName() {
        return name;
    }
}
