/*
 * BaseUserEntity subtype adding userid, createtime, status, nameorid and scourid fields with plain
 * accessors.
 */
package com.evsavo.app.bean;

public class ScoreEntity extends BaseUserEntity {

	
	private String userid;
	/**
	 * Primitive long, so an unset value reads 0, while scourid is a boxed Long and reads null
	 * until set.
	 */
	private long createtime;
	private String status;
	private String nameorid;
	private Long scourid;


	public long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}


	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getNameorid() {
		return nameorid;
	}

	public void setNameorid(String nameorid) {
		this.nameorid = nameorid;
	}

	public Long getScourid() {
		return scourid;
	}

	public void setScourid(Long scourid) {
		this.scourid = scourid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}


}
