/*
 * User preference settings covering message alerts, backups, privacy, address book links, cloud
 * search, language and home page. Field initializers set the defaults, and only
 * newMessageSoundName starts null. Gson builds instances through the implicit no-argument
 * constructor, so it keeps those defaults for any key absent from the JSON, and a partial settings
 * object still gives usable values. Setters store values as given, with no range checks.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 个人中心参数设置
 *
 */
public class UserSettings {


    /** 轮换的时间间隔 */
    @SerializedName("rockRate")
    private float rockRate = 30f;

    /** 交换名片时的提示音 */
    @SerializedName("swapCardSoundResourceId")
    private int swapCardSoundResourceId = 0x01;

    /** 新消息来的提示音 */
    @SerializedName("newMessageSoundName")
    private String newMessageSoundName;

    /** 新消息是否提示 */
    @SerializedName("alertNewMessage")
    private boolean alertNewMessage = true;

    /** 群消息是否提示 */
    @SerializedName("alertNewMessageForGroup")
    private boolean alertNewMessageForGroup = true;

    /** 新消息是否震动 */
    @SerializedName("alertNewMessageShock")
    private boolean alertNewMessageShock = false;

    /** 新消息提示时是否显示消息内容 */
    @SerializedName("alertNewMessageShow")
    private boolean alertNewMessageShow = true;

    /** 当离线时是否提示新消息 */
    @SerializedName("alertNewMessageOffLine")
    private boolean alertNewMessageOffLine = true;

    /** 允许朋友转交名片 */
    @SerializedName("allowFriendTransmitCard")
    private int allowFriendTransmitCard = 0;

    /** 隐藏手机号码 */
    @SerializedName("hideMobileNumber")
    private boolean hideMobileNumber = false;

    /** 删除名片时是否需要密码 */
    @SerializedName("delCardNeedPassword")
    private boolean delCardNeedPassword = true;

    /** 是否向好友显示社交资料 */
    @SerializedName("showSocialContactToFriend")
    private boolean showSocialContactToFriend = true;

    /** 是否开启备份 */
    @SerializedName("openBackups")
    private boolean openBackups = true;

    /** 备份时间 */
    @SerializedName("backupsTime")
    private int backupsTime = 2;

    /** 备份类型 */
    @SerializedName("backupsType")
    private int backupsType = 1;

    /** 是否只在WIFI下备份 */
    @SerializedName("backupsInWIFI")
    private boolean backupsInWIFI = false;

    /** 通讯录显示名片 */
    @SerializedName("addressListShowCard")
    private int addressListShowCard = 0;

    /** 帐号关联通讯录 */
    @SerializedName("accountLinkAddressBook")
    private boolean accountLinkAddressBook = true;

    /** 同步名片信息到通讯录 */
    @SerializedName("cardInfo2AddressList")
    private boolean cardInfo2AddressList = true;

    /**允许云搜索到我*/
    @SerializedName("allowCloudFindMe")
    private boolean allowCloudFindMe = true;

    /** 云搜索时可查看的名片条目 */
    @SerializedName("cloudFindShowType")
    private int cloudFindShowType = 0;

    /**语言设置*/
    @SerializedName("languageType")
    private int languageType = 0;

    /**首页*/
    @SerializedName("homePage")
    private int homePage = 0;

    /**
     * Replaces the 30f default; zero or negative values are stored unchanged.
     */
    public void setRockRate(float rockRate) {
        this.rockRate = rockRate;
    }

    /**
     * Stored as an int with default 0x01; nothing here checks it against any resource table.
     */
    public void setSwapCardSoundResourceId(int swapCardSoundResourceId) {
        this.swapCardSoundResourceId = swapCardSoundResourceId;
    }

    /**
     * The only setting with no initial value, so getNewMessageSoundName returns null until this is
     * called.
     */
    public void setNewMessageSoundName(String newMessageSoundName) {
        this.newMessageSoundName = newMessageSoundName;
    }

    /**
     * accountLinkAddressBook and cardInfo2AddressList both start true.
     */
    public void setAccountLinkAddressBook(boolean accountLinkAddressBook) {
        this.accountLinkAddressBook = accountLinkAddressBook;
    }

    public boolean isAccountLinkAddressBook() {
        return accountLinkAddressBook;
    }

    public int getSwapCardSoundResourceId() {
        return swapCardSoundResourceId;
    }

    /**
     * Takes an int, while most on/off settings here are booleans; the default is 0.
     */
    public void setAllowFriendTransmitCard(int allowFriendTransmitCard) {
        this.allowFriendTransmitCard = allowFriendTransmitCard;
    }

    public void setAlertNewMessage(boolean alertNewMessage) {
        this.alertNewMessage = alertNewMessage;
    }

    /**
     * Returns 30 on a new instance. The value is a float, so fractional rates are kept.
     */
    public float getRockRate() {
        return rockRate;
    }

    /**
     * backupsTime defaults to 2 and backupsType to 1; both accept any int.
     */
    public void setBackupsTime(int backupsTime) {
        this.backupsTime = backupsTime;
    }

    public void setAlertNewMessageForGroup(boolean alertNewMessageForGroup) {
        this.alertNewMessageForGroup = alertNewMessageForGroup;
    }

    public void setBackupsType(int backupsType) {
        this.backupsType = backupsType;
    }

    public void setAlertNewMessageOffLine(boolean alertNewMessageOffLine) {
        this.alertNewMessageOffLine = alertNewMessageOffLine;
    }

    /**
     * True by default, as are the group and offline alert flags, so these alerts stay on until
     * turned off.
     */
    public boolean isAlertNewMessage() {
        return alertNewMessage;
    }

    public void setAddressListShowCard(int addressListShowCard) {
        this.addressListShowCard = addressListShowCard;
    }

    /**
     * hideMobileNumber starts false, unlike delCardNeedPassword, which starts true.
     */
    public void setHideMobileNumber(boolean hideMobileNumber) {
        this.hideMobileNumber = hideMobileNumber;
    }

    public boolean isAlertNewMessageForGroup() {
        return alertNewMessageForGroup;
    }

    /**
     * cloudFindShowType, like addressListShowCard, languageType and homePage, is an int that
     * defaults to 0.
     */
    public void setCloudFindShowType(int cloudFindShowType) {
        this.cloudFindShowType = cloudFindShowType;
    }

    public void setDelCardNeedPassword(boolean delCardNeedPassword) {
        this.delCardNeedPassword = delCardNeedPassword;
    }

    public boolean isAlertNewMessageOffLine() {
        return alertNewMessageOffLine;
    }

    public int getAllowFriendTransmitCard() {
        return allowFriendTransmitCard;
    }

    /**
     * Stores any int; the default 0 is what getLanguageType returns when no value came from JSON
     * or a setter.
     */
    public void setLanguageType(int languageType) {
        this.languageType = languageType;
    }

    public void setShowSocialContactToFriend(boolean showSocialContactToFriend) {
        this.showSocialContactToFriend = showSocialContactToFriend;
    }

    public void setHomePage(int homePage) {
        this.homePage = homePage;
    }

    /**
     * Backups start enabled. openBackups, backupsTime, backupsType and backupsInWIFI are stored
     * separately, and nothing here links them.
     */
    public void setOpenBackups(boolean openBackups) {
        this.openBackups = openBackups;
    }

    public boolean isHideMobileNumber() {
        return hideMobileNumber;
    }

    /**
     * Starts false; it does not change openBackups, which is a separate flag.
     */
    public void setBackupsInWIFI(boolean backupsInWIFI) {
        this.backupsInWIFI = backupsInWIFI;
    }

    public boolean isDelCardNeedPassword() {
        return delCardNeedPassword;
    }

    /**
     * Writes cardInfo2AddressList even though the parameter is named card2AddressList; its getter
     * is isCardInfo2AddressList.
     */
    public void setCardInfo2AddressList(boolean card2AddressList) {
        this.cardInfo2AddressList = card2AddressList;
    }

    public boolean isShowSocialContactToFriend() {
        return showSocialContactToFriend;
    }

    /**
     * allowCloudFindMe starts true and is independent of cloudFindShowType.
     */
    public void setAllowCloudFindMe(boolean allowCloudFindMe) {
        this.allowCloudFindMe = allowCloudFindMe;
    }

    public boolean isOpenBackups() {
        return openBackups;
    }

    /**
     * Returns 2 unless changed by JSON or setBackupsTime.
     */
    public int getBackupsTime() {
        return backupsTime;
    }

    public int getBackupsType() {
        return backupsType;
    }

    public boolean isBackupsInWIFI() {
        return backupsInWIFI;
    }

    /**
     * Returns 0 on a new instance.
     */
    public int getAddressListShowCard() {
        return addressListShowCard;
    }

    public boolean isCardInfo2AddressList() {
        return cardInfo2AddressList;
    }

    public boolean isAllowCloudFindMe() {
        return allowCloudFindMe;
    }

    public int getCloudFindShowType() {
        return cloudFindShowType;
    }

    public int getLanguageType() {
        return languageType;
    }

    /**
     * May return null, since no default is set and the setter accepts null.
     */
    public String getNewMessageSoundName() {
        return newMessageSoundName;
    }

    /**
     * Returns 0 unless set through JSON or setHomePage.
     */
    public int getHomePage() {
        return homePage;
    }
}
