/*
 * Mutable bean of an address string, a photo URL and three boolean switches.
 */
package com.evsavo.app.bean;

public class ReleaseEntity {
private String dizhi;
public String getDizhi() {
		return dizhi;
	}


	public void setDizhi(String dizhi) {
		this.dizhi = dizhi;
	}


public boolean isFlag() {
	return flag;
}


public void setFlag(boolean flag) {
	this.flag = flag;
}


/**
 * Only flag has an initializer, so a new instance starts with flag true while addCtrls and
 * transfer start false.
 */
private boolean flag=true;
private String qnPhotoUrl;
public boolean isAddCtrls() {
	return addCtrls;
}

public void setAddCtrls(boolean addCtrls) {
	this.addCtrls = addCtrls;
}

private boolean addCtrls;
public String getQnPhotoUrl() {
	return qnPhotoUrl;
}

public void setQnPhotoUrl(String qnPhotoUrl) {
	this.qnPhotoUrl = qnPhotoUrl;
}

private boolean transfer;
public boolean isTransfer() {
	return transfer;
}

public void setTransfer(boolean transfer) {
	this.transfer = transfer;
}

}
