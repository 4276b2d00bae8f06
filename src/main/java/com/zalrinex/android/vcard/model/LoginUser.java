/*
 * Copies login-related fields from a UserProfile at construction and exposes them read-only, with
 * getFullName joining surname and first name.
 */
package com.zalrinex.android.vcard.model;

import com.google.gson.annotations.SerializedName;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.model2.UserProfile;

public class LoginUser {

	@SerializedName("username")
	private String userName;

	@SerializedName("nickName")
	private String nickName;

	@SerializedName("surname")
	protected String surname;

	@SerializedName("firstName")
	protected String firstName;

	@SerializedName("vcardNo")
	private String vcardNo;

	@SerializedName("headImg")
	protected String headImage;

	@SerializedName("password")
	private String password;

	/**
	 * Each field is read once here, so later changes to the UserProfile are not seen.
	 */
	public LoginUser(UserProfile user) {
		this.userName = user.getUsername();
		this.nickName = user.getNickName();

		this.surname = user.getSurname();
		this.firstName = user.getFirstName();
		this.vcardNo = user.getVcardNo();
		this.headImage = user.getHeadImg();
		this.password = user.getPassword();
	}

	public String getVcardNo() {
		return vcardNo;
	}

	public String getHeadImage() {
		return headImage;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Concatenates with no separator, e.g. surname "Smith" and firstName "Jo" give "SmithJo"; when
	 * both are empty the result is an empty string, never null.
	 */
	public String getFullName() {
		String fullName = "";
		if (ValueUtils.isNotEmpty(surname)) {
			fullName += surname;
		}
		if (ValueUtils.isNotEmpty(firstName)) {
			fullName += firstName;
		}
		return fullName;
	}
}
