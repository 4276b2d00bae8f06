package com.zalrinex.android.vcard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseUser implements Serializable {

	@SerializedName("id")
	protected int userId;

	@SerializedName("groupId")
	protected int groupId = 0;

	@SerializedName("groupName")
	protected String groupName;

	protected String alias;

	/**
	 * The JSON key is "patnerId" as written; it must match the payload, not the field name.
	 */
	@SerializedName("patnerId")
	protected int partnerId = 0;

	@SerializedName("headImg")
	protected String headImg;

	@SerializedName("auth")
	protected int auth;

	@SerializedName("grade")
	protected int grade = 0;

	@SerializedName("companyName")
	protected String companyName;

	@SerializedName("job")
	protected String job;

	/**
	 * business, grade, partnerId and groupId start at 0 when the JSON omits them.
	 */
	@SerializedName("business")
	protected int business = 0; 

	/**
	 * Boxed: setCardId(null) is accepted and getCardId then returns null, which throws when
	 * unboxed.
	 */
	@SerializedName("cardId")
	protected Long cardId = 0l;

	@SerializedName("contactPersonId")
	private long contactPersonId = 0;

	protected String note;

	@SerializedName("accountId")
	protected long accountId;

	/**
	 * firstLetter and createTime are private, so subclasses reach them only through accessors.
	 */
	@SerializedName("firstLetter")
	private String firstLetter;

	@SerializedName("createTime")
	private String createTime;

	@SerializedName("bindWay")
	protected int bindWay;

	@SerializedName("vcardNo")
	protected String vcardNo;

	/**
	 * @param groupName
	 *            the groupName to set
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * @param alias
	 *            the alias to set
	 */
	public void setAlias(String alias) {
		this.alias = alias;
	}

	/**
	 * @param headImg
	 *            the headImg to set
	 */
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	/**
	 * @param companyName
	 *            the companyName to set
	 */
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * @param job
	 *            the job to set
	 */
	public void setJob(String job) {
		this.job = job;
	}

	/**
	 * @param note
	 *            the note to set
	 */
	public void setNote(String note) {
		this.note = note;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setVcardNo(String vcardNo) {
		this.vcardNo = vcardNo;
	}

	public void setFirstLetter(String letter) {
		this.firstLetter = letter;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

	public void setCardId(Long cardId) {
		this.cardId = cardId;
	}

	/**
	 * Takes a Long but stores a primitive long, so passing null throws NullPointerException.
	 */
	public void setContactPersonId(Long contactPersonId) {
		this.contactPersonId = contactPersonId;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * @param groupId
	 *            the groupId to set
	 */
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	/**
	 * @param partnerId
	 *            the partnerId to set
	 */
	public void setPartnerId(int partnerId) {
		this.partnerId = partnerId;
	}

	/**
	 * @param auth
	 *            the auth to set
	 */
	public void setAuth(int auth) {
		this.auth = auth;
	}

	/**
	 * @param grade
	 *            the grade to set
	 */
	public void setGrade(int grade) {
		this.grade = grade;
	}

	/**
	 * @param business
	 *            the business to set
	 */
	public void setBusiness(int business) {
		this.business = business;
	}

	public void setBindWay(int bindWay) {
		this.bindWay = bindWay;
	}

	/**
	 * @return the userId
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * @return the groupId
	 */
	public int getGroupId() {
		return groupId;
	}

	/**
	 * @return the groupName
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * @return the alias
	 */
	public String getAlias() {
		return alias;
	}

	/**
	 * @return the partnerId
	 */
	public int getPartnerId() {
		return partnerId;
	}

	/**
	 * @return the headImg
	 */
	public String getHeadImg() {
		return headImg;
	}

	/**
	 * @return the auth
	 */
	public int getAuth() {
		return auth;
	}

	/**
	 * @return the grade
	 */
	public int getGrade() {
		return grade;
	}

	/**
	 * @return the companyName
	 */
	public String getCompanyName() {
		return companyName;
	}

	/**
	 * @return the job
	 */
	public String getJob() {
		return job;
	}

	/**
	 * @return the business
	 */
	public int getBusiness() {
		return business;
	}

	/**
	 * @return the note
	 */
	public String getNote() {
		return note;
	}

	public Long getCardId() {
		return cardId;
	}

	public long getAccountId() {
		return accountId;
	}

	/**
	 * Never null, since it boxes the primitive field.
	 */
	public Long getContactPersonId() {
		return contactPersonId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getBindWay() {
		return bindWay;
	}

	public String getVcardNo() {
		return vcardNo;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

}
