/*
 * Bean of a sent red bag: its bagid, the sender's uid, nickname and photo as strings, and an int
 * type.
 */
package com.evsavo.app.bean;

public class SendRobRedModel {

    private String bagid;
    private String fromuid;
    private String fromnickname;
    private String fromphoto;
    /**
     * Primitive int, so a model whose type was never set reads 0, unlike the boxed redbagtype in
     * RobRedResultModel.
     */
    private int redbagytype;

    public String getBagid() {
        return bagid;
    }

    public void setBagid(String bagid) {
        this.bagid = bagid;
    }

    public String getFromuid() {
        return fromuid;
    }

    public void setFromuid(String fromuid) {
        this.fromuid = fromuid;
    }

    public String getFromnickname() {
        return fromnickname;
    }

    public void setFromnickname(String fromnickname) {
        this.fromnickname = fromnickname;
    }

    public String getFromphoto() {
        return fromphoto;
    }

    public void setFromphoto(String fromphoto) {
        this.fromphoto = fromphoto;
    }

    public int getRedbagytype() {
        return redbagytype;
    }

    public void setRedbagytype(int redbagytype) {
        this.redbagytype = redbagytype;
    }
}
