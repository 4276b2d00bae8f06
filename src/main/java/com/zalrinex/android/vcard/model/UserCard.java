/*
 * Carries a user's full profile and business card data as bound from JSON, on top of the shared
 * fields in BaseUser. Three converters split it into other objects: toUserProfile for personal
 * data, toCardInfo for a BusinessCard and toCardDetail for a CardInfoRequest that also carries
 * names and group. The imInfo JSON string and the protocols list mirror each other through their
 * setters, and getFullName writes the alias that toUserProfile later reads, so the order of calls
 * changes the profile built.
 */
package com.zalrinex.android.vcard.model;

import com.google.gson.annotations.SerializedName;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.model2.UserProfile;
import com.zalrinex.android.vcard.model.request.CardInfoRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class UserCard extends BaseUser {

	@SerializedName("sex")
	private int sex = 0;

	/**
	 * birthday and regTime are kept as strings exactly as bound; no date parsing happens here.
	 */
	@SerializedName("birthday")
	private String birthday;

	@SerializedName("regTime")
	private String regTime;

	@SerializedName("country")
	private String country;

	@SerializedName("province")
	private String province;

	@SerializedName("city")
	private String city;

	/**
	 * getFullName, toUserProfile and toCardDetail all read surname and firstName.
	 */
	@SerializedName("surname")
	private String surname;

	@SerializedName("firstName")
	private String firstName;

	@SerializedName("enName")
	private String enName;

	@SerializedName("enterpriseApproval")
	private int enterpriseApproval;

	@SerializedName("selfSign")
	private String selfSign;

	@SerializedName("eduBackground")
	private String eduBackground;

	@SerializedName("nativeplace")
	private String nativePlace;

	/**
	 * Passed to UserProfile by toUserProfile but to neither card converter.
	 */
	@SerializedName("username")
	private String username;

	@SerializedName("cardName")
	private String cardName;

	/**
	 * cardImgA, cardImgB and the cardA and cardB type, form and orientation ints go unchanged to
	 * both card converters.
	 */
	@SerializedName("cardImgA")
	private String cardImgA;

	@SerializedName("cardImgB")
	private String cardImgB;

	/**
	 * cardCountry and cardProvince, not country and province, become the card's country and
	 * province in both card converters.
	 */
	@SerializedName("cardCountry")
	private String cardCountry;

	@SerializedName("cardProvince")
	private String cardProvince;

	// 详细地址
	@SerializedName("workAddress")
	private String workAddress;

	// 邮编
	@SerializedName("postcode")
	private String postcode;

	// 移动电话
	@SerializedName("mobileTelphone")
	private String mobileTelphone;

	// 联系电话
	@SerializedName("lineTelphone")
	private String lineTelphone;

	// 传真
	@SerializedName("fax")
	private String fax;

	@SerializedName("email")
	private String email;

	// 公司网址
	@SerializedName("companyHome")
	private String companyHome;

	// 公司介绍
	@SerializedName("companyAbout")
	private String companyAbout;

	// 备注
	@SerializedName("cardRemark")
	private String cardRemark;

	/**
	 * Distinct from cardRemark: only cardRemark is passed on, as the card description.
	 */
	@SerializedName("remark")
	private String remark;

	@SerializedName("school")
	private String school;

	// 个人简介
	@SerializedName("intro")
	private String intro;

	// 本地通讯录联系人ID
	@SerializedName("contactId")
	private int contactId;

	@SerializedName("contactRawId")
	private long contactRawId;

	// 备份同步ID
	@SerializedName("syncId")
	private int syncId;

	@SerializedName("templateId")
	private long templateId;

	// 新浪
	@SerializedName("sinaWeiboUrl")
	private String sinaWeiboUrl;

	// 腾讯
	@SerializedName("tencentWeiboUrl")
	private String tencentWeiboUrl;

	// 腾讯QQ
	@SerializedName("tencentQQUrl")
	private String tencentQQUrl;

	@SerializedName("cardAType")
	private int cardAType;

	@SerializedName("cardBType")
	private int cardBType;

	@SerializedName("cardAOrientation")
	private int cardAOrientation;

	@SerializedName("cardBOrientation")
	private int cardBOrientation;

	@SerializedName("cardAForm")
	private int cardAForm;

	@SerializedName("cardBForm")
	private int cardBForm;

	/**
	 * Text form of protocols as JSON; setImInfo and setProtocols keep the two in step, but Gson
	 * binding sets this field directly without calling setImInfo, so protocols is not parsed then.
	 */
	@SerializedName("imInfo")
	private String imInfo;

	/**
	 * A single string, not a list; passed unchanged to both card converters.
	 */
	@SerializedName("companyNameList")
	private String companyNameList;

	@SerializedName("enCompanyName")
	private String enCompanyName;

	// 公司logo
	@SerializedName("companyLogo")
	private String companyLogo;

	/**
	 * Has no SerializedName; filled by setImInfo parsing or by setProtocols.
	 */
	private ArrayList<ContactField> protocols;

	@SerializedName("cloudFindShowType")
	private int cloudFindShowType;

	@SerializedName("swapHis")
	private int swapHis;

	@SerializedName("starred")
	private int starred = 0;

	public String getCompanyAbout() {
		return companyAbout;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getCardRemark() {
		return cardRemark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getStarred() {
		return starred;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getSchool() {
		return school;
	}

	/**
	 * Stores the JSON text and, when non-empty, parses it into protocols, replacing any earlier
	 * list rather than merging.
	 */
	public void setImInfo(String imInfo) {
		this.imInfo = imInfo;

		// An empty imInfo is stored as is and protocols keeps its previous list.
		if (ValueUtils.isNotEmpty(imInfo)) {
			// The TypeToken subclass supplies ArrayList<ContactField> as the target type, which
			// ArrayList.class could not carry because generic types are erased.
			Type type = new ProtocolListType(this).getType();
			protocols = (ArrayList<ContactField>) JsonUtils.fromJsonType(imInfo, type);
		}
	}

	public String getRemark() {
		return remark;
	}

	public void setTencentWeiboUrl(String tencentWeiboUrl) {
		this.tencentWeiboUrl = tencentWeiboUrl;
	}

	public String getIntro() {
		return intro;
	}

	public void setTencentQQUrl(String tencentQQUrl) {
		this.tencentQQUrl = tencentQQUrl;
	}

	public int getCardAType() {
		return cardAType;
	}

	public void setSinaWeiboUrl(String sinaWeiboUrl) {
		this.sinaWeiboUrl = sinaWeiboUrl;
	}

	public int getCardBType() {
		return cardBType;
	}

	public void setCompanyNameList(String companyNameList) {
		this.companyNameList = companyNameList;
	}

	public int getCardAForm() {
		return cardAForm;
	}

	public void setEnCompanyName(String enCompanyName) {
		this.enCompanyName = enCompanyName;
	}

	public int getCardBForm() {
		return cardBForm;
	}

	public void setCompanyLogo(String companyLogo) {
		this.companyLogo = companyLogo;
	}

	public int getCardAOrientation() {
		return cardAOrientation;
	}

	public int getCardBOrientation() {
		return cardBOrientation;
	}

	public String getImInfo() {
		return imInfo;
	}

	public String getTencentWeiboUrl() {
		return tencentWeiboUrl;
	}

	public String getTencentQQUrl() {
		return tencentQQUrl;
	}

	public String getSinaWeiboUrl() {
		return sinaWeiboUrl;
	}

	public int getCloudFindShowType() {
		return cloudFindShowType;
	}

	public String getCompanyNameList() {
		return companyNameList;
	}

	public String getEnCompanyName() {
		return enCompanyName;
	}

	public String getCompanyLogo() {
		return companyLogo;
	}

	public ArrayList<ContactField> getProtocols() {
		return protocols;
	}

	public int getSwapHis() {
		return swapHis;
	}

	/**
	 * Joins surname and firstName with no space, e.g. "Smith" and "Jo" give "SmithJo"; when both
	 * are empty it falls back to enName, which may be null.
	 */
	public String getFullName() {
		String fullName = "";
		if (ValueUtils.isNotEmpty(surname)) {
			fullName += surname;
		}

		if (ValueUtils.isNotEmpty(firstName)) {
			fullName += firstName;
		}

		if (ValueUtils.isEmpty(fullName)) {
			fullName = enName;
		}

		// The result becomes the alias, so a later toUserProfile puts the whole name in the
		// profile's surname and leaves its firstName unset.
		setAlias(fullName);
		return fullName;
	}

	public UserProfile toUserProfile() {
		UserProfile user = new UserProfile();

		// A non-empty alias, set directly or by getFullName, wins over the split names: it alone
		// goes into surname.
		if (ValueUtils.isNotEmpty(alias)) {
			user.setSurname(alias);
		} else {
			user.setSurname(surname);
			user.setFirstName(firstName);
		}

		user.setGrade(grade);
		// Only fields with a profile counterpart are copied; card data such as company name and
		// job stays behind.
		user.setBirthday(birthday);
		user.setCity(city);
		user.setCountry(country);
		user.setCreateTime(regTime);
		user.setEduBackground(eduBackground);
		user.setEnName(enName);
		user.setHeadImg(headImg);
		user.setNativeplace(nativePlace);
		user.setProvince(province);
		user.setSelfSign(selfSign);
		user.setSex(sex);
		user.setVcardNo(vcardNo);
		user.setUsername(username);
		// partnerId is passed on as the profile's status flag, and regTime above as its create
		// time.
		user.setStatusFlag(partnerId);
		user.setAccountId(accountId);

		user.setSchool(school);
		user.setIntro(intro);

		user.setTencentWeiboUrl(tencentWeiboUrl);
		user.setSinaWeiboUrl(sinaWeiboUrl);
		user.setTencentQQUrl(tencentQQUrl);

		// auth and bindWay come from BaseUser, as do grade, headImg, vcardNo and accountId.
		user.setAuth(auth);
		user.setBindWay(bindWay);

		return user;
	}

	/**
	 * Builds a BusinessCard that includes the card id; unlike toCardDetail it copies no names or
	 * group.
	 */
	public BusinessCard toCardInfo() {
		BusinessCard card = new BusinessCard();
		// cardId is a Long from BaseUser, passed as is.
		card.setCardId(cardId);
		card.setBusiness(business);
		card.setCardImgA(cardImgA);
		card.setCardImgB(cardImgB);
		card.setCardName(cardName);
		card.setCompanyAbout(companyAbout);
		card.setCompanyHome(companyHome);
		card.setCompanyName(companyName);
		card.setCompanyNameList(companyNameList);
		card.setEnCompanyName(enCompanyName);
		card.setCountry(cardCountry);
		card.setProvince(cardProvince);
		card.setEmail(email);
		card.setFax(fax);
		card.setJob(job);
		card.setLineTelphone(lineTelphone);
		card.setMobileTelphone(mobileTelphone);
		card.setPostcode(postcode);
		// cardRemark becomes the description, here and in toCardDetail.
		card.setDescription(cardRemark);
		card.setWorkAddress(workAddress);
		card.setCardAType(cardAType);
		card.setCardAForm(cardAForm);
		card.setCardAOrientation(cardAOrientation);
		card.setCardBType(cardBType);
		card.setCardBForm(cardBForm);
		card.setCardBOrientation(cardBOrientation);
		// imInfo, not protocols, carries the contact fields to the card, so list edits reach it
		// only after setProtocols has run.
		card.setImInfo(imInfo);
		card.setCompanyLogo(companyLogo);
		return card;
	}

	/**
	 * Builds a CardInfoRequest with the same card fields as toCardInfo plus surname, firstName,
	 * enName and the group, but without cardId.
	 */
	public CardInfoRequest toCardDetail() {
		CardInfoRequest card = new CardInfoRequest();
		card.setSurname(surname);
		card.setFirstName(firstName);
		card.setEnName(enName);
		card.setBusiness(business);
		card.setCardImgA(cardImgA);
		card.setCardImgB(cardImgB);
		card.setCompanyAbout(companyAbout);
		card.setCompanyHome(companyHome);
		card.setCompanyName(companyName);
		card.setCompanyNameList(companyNameList);
		card.setEnCompanyName(enCompanyName);
		card.setCountry(cardCountry);
		card.setProvince(cardProvince);
		card.setEmail(email);
		card.setFax(fax);
		card.setJob(job);
		card.setLineTelphone(lineTelphone);
		card.setMobileTelphone(mobileTelphone);
		card.setPostcode(postcode);
		card.setDescription(cardRemark);
		card.setWorkAddress(workAddress);
		card.setCardAType(cardAType);
		card.setCardAForm(cardAForm);
		card.setCardAOrientation(cardAOrientation);
		card.setCardBType(cardBType);
		card.setCardBForm(cardBForm);
		card.setCardBOrientation(cardBOrientation);
		card.setImInfo(imInfo);
		// groupId is widened from int to long for the request; BaseUser's default of 0 passes
		// through as 0.
		card.setGroupId((long) groupId);
		card.setGroupName(groupName);
		card.setCompanyLogo(companyLogo);
		return card;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * @param protocols the protocols to set
	 */
	public void setProtocols(ArrayList<ContactField> protocols) {
		this.protocols = protocols;

		// Mirror of setImInfo: a non-empty list is serialised into imInfo, while an empty list
		// replaces protocols but leaves imInfo unchanged.
		if (ValueUtils.isNotEmpty(protocols))
			imInfo = JsonUtils.toJson2(protocols);
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getEnName() {
		return enName;
	}

	public void setEnterpriseApproval(int flag) {
		this.enterpriseApproval = flag;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public String getSelfSign() {
		return selfSign;
	}

	public void setStarred(int flag) {
		this.starred = flag;
	}

	public void setSelfSign(String selfSign) {
		this.selfSign = selfSign;
	}

	public String getEduBackground() {
		return eduBackground;
	}

	public void setCardAType(int type) {
		this.cardAType = type;
	}

	public void setEduBackground(String eduBackground) {
		this.eduBackground = eduBackground;
	}

	public int getSex() {
		return sex;
	}

	public void setCardBType(int type) {
		this.cardBType = type;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setCardAForm(int form) {
		this.cardAForm = form;
	}

	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}

	public String getRegTime() {
		return regTime;
	}

	public void setCardBForm(int form) {
		this.cardBForm = form;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountry() {
		return country;
	}

	public void setCardAOrientation(int form) {
		this.cardAOrientation = form;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvince() {
		return province;
	}

	public void setCardBOrientation(int form) {
		this.cardBOrientation = form;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}

	public String getNativePlace() {
		return nativePlace;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getSurname() {
		return surname;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardImgA(String cardImgA) {
		this.cardImgA = cardImgA;
	}

	public String getCardImgA() {
		return cardImgA;
	}

	public void setCardImgB(String cardImgB) {
		this.cardImgB = cardImgB;
	}

	public String getCardImgB() {
		return cardImgB;
	}

	public void setCardCountry(String cardCountry) {
		this.cardCountry = cardCountry;
	}

	public int getEnterpriseApproval() {
		return enterpriseApproval;
	}

	public void setCardProvince(String cardProvince) {
		this.cardProvince = cardProvince;
	}

	public String getCardCountry() {
		return cardCountry;
	}

	public void setWorkAddress(String workAddress) {
		this.workAddress = workAddress;
	}

	public String getCardProvince() {
		return cardProvince;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getWorkAddress() {
		return workAddress;
	}

	public void setMobileTelphone(String mobileTelphone) {
		this.mobileTelphone = mobileTelphone;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setLineTelphone(String lineTelphone) {
		this.lineTelphone = lineTelphone;
	}

	public String getMobileTelphone() {
		return mobileTelphone;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getLineTelphone() {
		return lineTelphone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFax() {
		return fax;
	}

	public void setCompanyHome(String companyHome) {
		this.companyHome = companyHome;
	}

	public String getEmail() {
		return email;
	}

	public void setCompanyAbout(String companyAbout) {
		this.companyAbout = companyAbout;
	}

	public String getCompanyHome() {
		return companyHome;
	}

	public void setCardRemark(String remark) {
		this.cardRemark = remark;
	}

	/**
	 * The same values as getMobileTelphone and friends, under the spelling the contact code uses.
	 */
	public String getMobileTelephone() {
		// Reads the same field as getMobileTelphone, so a value set through either spelling is
		// seen by both.
		return mobileTelphone;
	}

	public void setMobileTelephone(String mobileTelephone) {
		this.mobileTelphone = mobileTelephone;
	}

	/**
	 * The landline works the same way: lineTelphone backs both spellings.
	 */
	public String getLineTelephone() {
		return lineTelphone;
	}

	public void setLineTelephone(String lineTelephone) {
		this.lineTelphone = lineTelephone;
	}

	/**
	 * The mobile with all but its first three and last four digits hidden, e.g. "138****5678".
	 * Numbers of seven digits or fewer are returned as they are.
	 */
	public String getMaskedMobile() {
		// Empty values also come back unchanged, and the length test counts characters, so a
		// number with spaces or a plus sign is masked by position as well.
		if (ValueUtils.isEmpty(mobileTelphone) || mobileTelphone.length() <= 7) {
			return mobileTelphone;
		}
		StringBuilder masked = new StringBuilder(mobileTelphone.substring(0, 3));
		// Adds length minus 7 stars, e.g. the 8-character "12345678" gets one star and becomes
		// "123*5678".
		for (int i = 7; i < mobileTelphone.length(); i++) {
			masked.append('*');
		}
		// The first three and last four characters never overlap, because length is at least 8
		// here.
		return masked.append(mobileTelphone.substring(mobileTelphone.length() - 4)).toString();
	}

	public int getContactId() {
		return contactId;
	}

	/**
	 * contactId is an int here, while BookContact keeps its contact id as a long.
	 */
	public void setContactId(int contactId) {
		this.contactId = contactId;
	}

	public void setContactRawId(long contactRawId) {
		this.contactRawId = contactRawId;
	}

	public void setSyncId(int syncId) {
		this.syncId = syncId;
	}

	public void setTemplateId(long templateId) {
		this.templateId = templateId;
	}

}
