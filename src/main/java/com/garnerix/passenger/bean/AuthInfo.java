/*
 * Plain holder for one client's identity verification data: the person's name, ID card number, two
 * strings for the card's front and back pictures and the integer client id they belong to. Values
 * are only set and read through getters and setters, with no validation.
 */
package com.garnerix.passenger.bean;

/**
 * 类说明：实名认证信息
 */
public class AuthInfo {
	private String idcardFrontPic;
	private String name;
	private String idcardBackPic;
	private String idcardNo;
	private int clientId;

	public String getIdcardFrontPic() {
		return idcardFrontPic;
	}

	public void setIdcardFrontPic(String idcardFrontPic) {
		this.idcardFrontPic = idcardFrontPic;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdcardBackPic() {
		return idcardBackPic;
	}

	public void setIdcardBackPic(String idcardBackPic) {
		this.idcardBackPic = idcardBackPic;
	}

	public String getIdcardNo() {
		return idcardNo;
	}

	public void setIdcardNo(String idcardNo) {
		this.idcardNo = idcardNo;
	}

	public int getClientId() {
		return clientId;
	}

	public void setClientId(int clientId) {
		this.clientId = clientId;
	}
}
