/*
 * Holds a user's profile on top of BaseUserEntity: text details such as birthday, city and
 * interests, money amounts, and counters for works, follows, fans, comments and similar. Every
 * field is set and read through its own accessor with no checks or derived values, except that
 * getIndustryid turns a null into an empty string. Boxed fields read null when never set while
 * primitive ones read 0, so callers that unbox a Long or Integer must check for null first.
 */
package com.evsavo.app.bean;

/**
 * Inherits further user fields from BaseUserEntity, so an instance can be passed wherever that
 * type is expected.
 */
public class UserEntity extends BaseUserEntity {
    /**基本信息*/
    private String birthday;
    private String address;
    private String lovestate;
    private String constellation;
    private String workplace;
    private String cityname;
    private String cityid;//城市id
    private String hometown;//家乡
    private String backgroundimage;
    private String interests;//爱好
    private String otherinterest;//其他兴趣
    private String invitecode;//邀请码
    /**超级好友信息*/
    private String topics;
    private String introduce;
    private String schoolname;
    private String industry;
    private String neighbor;
    private String industryid;
    /** 完整度*/
    private double integrity;
    /**
     * Long rather than long, so a missing amount stays null instead of 0; the same holds for
     * cyjamount.
     */
    private Long rmbamount;
    private Long cyjamount;//创业金
    private Integer privatechatrequetcount;//私聊请求数量
     /**
     * 作品数
     */
    private Integer workscount;
    /**
     * 关注数
     */
    private Integer followcount;
    /**
     * 粉丝数
     */
    private Integer fancount;

    /**
     * 好友状态
     */
    private int friendstatus;

    /**
     * 粉丝状态
     */
    private int fanstatus;

    /**
     * 关注状态
     */
    private int focustatus;

    /**
     * 评论回复数
     */
    private Integer commentcount;

    /**
     * 红包-领取的第几天
     */
    private Integer redbagdaystatus;


    /**
     * 正能量
     */
    private long sentiment;

    /**
     * 许愿单数量
     */
    private Integer maketcount;



    /**
     * 收藏数量
     */
    private Integer collectioncount;

//------------get set-----------------------------

    public Long getRmbamount() {
        return rmbamount;
    }

    public void setRmbamount(Long rmbamount) {
        this.rmbamount = rmbamount;
    }

    public Long getCyjamount() {
        return cyjamount;
    }

    public void setCyjamount(Long cyjamount) {
        this.cyjamount = cyjamount;
    }

    public Integer getPrivatechatrequetcount() {
        return privatechatrequetcount;
    }

    public void setPrivatechatrequetcount(Integer privatechatrequetcount) {
        this.privatechatrequetcount = privatechatrequetcount;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustryid() {
        // The only getter here that guards against null: if industryid was never set, or
        // setIndustryid was given null, this returns an empty string, so callers can compare or
        // concatenate without a null check.
        return industryid == null ? "" : industryid;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public String getOtherinterest() {
        return otherinterest;
    }

    public void setOtherinterest(String otherinterest) {
        this.otherinterest = otherinterest;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setIndustryid(String industryid) {
        // Stores the value as given, null included; the null becomes an empty string only when
        // read.
        this.industryid = industryid;
    }

    public String getInterests() {
        return interests;
    }

    public void setInterests(String interests) {
        this.interests = interests;
    }

    public void setFriendstatus(int friendstatus) {
        // Both this method and setFriendstasus further down write the same friendstatus field, so
        // either name sets what getFriendstatus returns.
        this.friendstatus = friendstatus;
    }

    public String getBackgroundimage() {
        return backgroundimage;
    }

    public void setBackgroundimage(String backgroundimage) {
        this.backgroundimage = backgroundimage;
    }

    public String getLovestate() {
        return lovestate;
    }

    public void setLovestate(String lovestate) {
        this.lovestate = lovestate;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getNeighbor() {
        return neighbor;
    }

    public void setNeighbor(String neighbor) {
        this.neighbor = neighbor;
    }

    public String getWorkplace() {
        return workplace;
    }

    public void setWorkplace(String workplace) {
        this.workplace = workplace;
    }

    public double getIntegrity() {
        // Primitive double, so it reads 0.0 when never set rather than null.
        return integrity;
    }

    public void setIntegrity(double integrity) {
        this.integrity = integrity;
    }

    public Integer getWorkscount() {
        return workscount;
    }

    public void setWorkscount(int workscount) {
        // Takes a primitive int that is boxed on store, so this setter cannot put null into
        // workscount even though the getter returns Integer.
        this.workscount = workscount;
    }

    public Integer getFollowcount() {
        return followcount;
    }

    public void setFollowcount(Integer followcount) {
        this.followcount = followcount;
    }

    public Integer getFancount() {
        return fancount;
    }

    public void setFancount(Integer fancount) {
        this.fancount = fancount;
    }

    public int getFriendstatus() {
        // Primitive int, so it reads 0 until one of the two setters is called.
        return friendstatus;
    }

    public void setFriendstasus(int friendstatus) {
        this.friendstatus = friendstatus;
    }

    public int getFanstatus() {
        return fanstatus;
    }

    public void setFanstatus(int fanstasus) {
        // The parameter spelling differs from the field, but the value goes into fanstatus;
        // setFocustatus works the same way for focustatus.
        this.fanstatus = fanstasus;
    }

    public int getFocustatus() {
        return focustatus;
    }

    public void setFocustatus(int focustasus) {
        this.focustatus = focustasus;
    }

    public long getSentiment() {
        // Primitive long, unlike the boxed counters, so it is 0 rather than null when never set.
        return sentiment;
    }

    public void setSentiment(long sentiment) {
        this.sentiment = sentiment;
    }

    public Integer getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(Integer commentcount) {
        this.commentcount = commentcount;
    }

    public Integer getRedbagdaystatus() {
        return redbagdaystatus;
    }

    public void setRedbagdaystatus(Integer redbagdaystatus) {
        this.redbagdaystatus = redbagdaystatus;
    }

    public Integer getMaketcount() {
        return maketcount;
    }

    public void setMaketcount(Integer maketcount) {
        this.maketcount = maketcount;
    }

    public Integer getCollectioncount() {
        // Like the other Integer counters, this returns null if never set, so unboxing it directly
        // can throw.
        return collectioncount;
    }

    public void setCollectioncount(Integer collectioncount) {
        this.collectioncount = collectioncount;
    }
}
