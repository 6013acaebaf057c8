/*
 * Data holder for one published work and its author: media addresses, text, share details, like
 * and comment counts and status flags. Each field has its own getter and setter that store and
 * return the value unchanged, with no validation and no link between related fields. Several
 * fields look alike but are kept apart, such as uid and userid, wtype and workstype, and
 * lovecount, lovescount and zancount, so code must read the one the data source actually fills.
 */
package com.evsavo.app.bean;

/**
 * Extends Entity, so it can be used wherever that base type is expected.
 */
public class WorkInfo extends Entity {

    /** 图片 */
    private String photos;
    /** 标题 */
    private String title;
    /** 用户头像 */
    private String userphoto;
    /** 用户昵称 */
    private String nickname;
    /** 用户id */
    private String uid;
    /** 图片分类 （图片:photo ，video视频，shuoshuo说说） */
    private String category;
    /** 距离 */
    private String distance;
    /** 分享链接 */
    private String shareurl;
    /** 用户id */
    private String userid;
    /** 作品id */
    private String wid;
    /** 类型id 推荐没有 */
    private String objid;
    /** 类型 */
    private int wtype;
    /** 点赞数 */
    private Integer lovecount;
    /** 评论 */
    private Integer commentcount;
    /** 点赞数 */
    private Integer lovescount;
    /** 1爱过0没有 */
    private Integer lovestatus;
    /** 描述 */
    private String description;

    /** 宫格视频用 */
    private String vediourl;

    /** 时间戳 */
    private Long date;
    /*** 点赞赞数 */
    private long zancount;
    /** 点赞状态 1是已赞 0否 */
    private int zanstatus;
    /** 宫格 视频截图*/
    private String thumb;
    /** 推送标识 */
    private Integer pushflag;
    /** 内容 */
    private String content;
    /** 作品类型 */
    private Integer workstype;
    /** 音频地址 */
    private String audiourl;
    /** 时长 */
    private String duration;
    /** 分享主题 */
    private String shareTitle;
    /** 分享小图 */
    private String sharethumbnail;
/** primitiveWorksId*/
    private String primitiveWorksId;



    /**
     * Leaves every field at its default: strings and boxed numbers null, wtype, zanstatus and
     * zancount 0.
     */
    public WorkInfo() {
    }

    public String getPrimitiveWorksId() {
        // Returned as stored; nothing here ties it to wid.
        return primitiveWorksId;
    }

    public void setPrimitiveWorksId(String primitiveWorksId) {
        this.primitiveWorksId = primitiveWorksId;
    }

    public String getSharethumbnail() {
        return sharethumbnail;
    }

    public void setSharethumbnail(String sharethumbnail) {
        this.sharethumbnail = sharethumbnail;
    }

    public Integer getWorkstype() {
        return workstype;
    }

    public void setWorkstype(Integer workstype) {
        this.workstype = workstype;
    }

    public Integer getPushflag() {
        return pushflag;
    }

    public void setPushflag(Integer pushflag) {
        this.pushflag = pushflag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserid() {
        // Independent of uid: setting one does not change the other, though both are documented as
        // the user id.
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getObjid() {
        return objid;
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }

    public Integer getLovecount() {
        // lovecount and lovescount are two separate Integer fields; updating one leaves the other
        // as it was, and either may be null.
        return lovecount;
    }

    public void setLovecount(Integer lovecount) {
        this.lovecount = lovecount;
    }

    public Integer getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(Integer commentcount) {
        this.commentcount = commentcount;
    }

    public Integer getLovescount() {
        return lovescount;
    }

    public void setLovescount(Integer lovescount) {
        this.lovescount = lovescount;
    }

    public Integer getLovestatus() {
        // Integer, so it is null when not supplied, besides the documented 1 and 0.
        return lovestatus;
    }

    public void setLovestatus(Integer lovestatus) {
        this.lovestatus = lovestatus;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setZancount(long zancount) {
        this.zancount = zancount;
    }

    public long getZancount() {
        // Primitive long, so it is 0 rather than null when never set, unlike the Integer like
        // counts.
        return zancount;
    }

    public int getZanstatus() {
        // Primitive int, so an unset status reads 0, the same as the documented not-liked value.
        return zanstatus;
    }

    public void setZanstatus(int zanstatus) {
        this.zanstatus = zanstatus;
    }

    public Long getDate() {
        // Boxed Long, so it may be null; unboxing it for time arithmetic without a check throws
        // NullPointerException.
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public void setWtype(int wtype) {
        this.wtype = wtype;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public int getWtype() {
        // Primitive int, separate from the Integer workstype; an unset wtype reads 0.
        return wtype;
    }

    public String getWid() {
        return wid;
    }

    public String getTitle() {
        return title;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public String getCategory() {
        return category;
    }

    public String getDistance() {
        return distance;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getPhotos() {
        // Stored as a single String; this class does not split it into separate images.
        return photos;
    }

    public String getVediourl() {
        return vediourl;
    }

    public void setVediourl(String vediourl) {
        this.vediourl = vediourl;
    }

    public String getAudiourl() {
        return audiourl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getShareTitle() {
        // shareTitle is camel-cased while shareurl and sharethumbnail are lower case; each
        // accessor matches its own field's spelling.
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
}
