/*
 * Plain Serializable holder with a getter and a setter for each field; nothing here checks that
 * the phone or the ids are set.
 */
package com.renlarel.shop.ahibernate.model;

import java.io.Serializable;

/**
 * The signed-in user: phone, member and shop ids, the shop picture and whether the login is
 * complete (a shop exists).
 */
public class UserModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userPhone;
	private String memberId;
	private String shopId;
	private String shopPic;
	/**
	 * Read through IsLogin() and written through setIsLogin; false until it is set.
	 */
	private boolean isLogin;

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopPic() {
		return shopPic;
	}

	public void setShopPic(String shopPic) {
		this.shopPic = shopPic;
	}

	public boolean IsLogin() {
		return isLogin;
	}

	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}
}
