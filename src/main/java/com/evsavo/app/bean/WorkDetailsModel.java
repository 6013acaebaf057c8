package com.evsavo.app.bean;

import java.util.List;

/**
 * The work-detail answer: the work, whether the user likes it, the like count, the users who
 * liked it and one page of its comments.
 */
public class WorkDetailsModel {

    private WorkInfoModel workdetailinfo;
    private Integer lovestatus;
    private Integer lovecount;
    private List<LikeModel> lovelistmsg;
    private List<CommentModel> rows;

    public WorkInfoModel getWorkdetailinfo() {
        return workdetailinfo;
    }

    public Integer getLovestatus() {
        return lovestatus;
    }

    public void setLovestatus(Integer lovestatus) {
        this.lovestatus = lovestatus;
    }

    public Integer getLovecount() {
        return lovecount;
    }

    public void setLovecount(Integer lovecount) {
        this.lovecount = lovecount;
    }

    public List<LikeModel> getLovelistmsg() {
        return lovelistmsg;
    }

    public void setLovelistmsg(List<LikeModel> lovelistmsg) {
        this.lovelistmsg = lovelistmsg;
    }

    public List<CommentModel> getRows() {
        return rows;
    }
}
