/*
 * Shows a pinned-section list of people the user can recommend a card to: card users from
 * vcardList first, then address-book contacts from contactList. onCreate builds the list view,
 * records the owner's account id and starts CachedContactsLoadTask. uploadContacts posts the
 * device's phone numbers to the contacts-valid endpoint, and its 3057 reply is handed to
 * RecommendContactsLoadTask. buildDisplayList merges the two sources into header-plus-items
 * sections and caches the result as JSON, while showPage passes at most the first 20 entries of
 * allItems to the adapter. A 3040 reply sends one SMS with a share link per valid returned mobile.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.adapter.ListActionHost;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.contacts.ContactRepository;
import com.zalrinex.android.vcard.model.ContactInfo;
import com.zalrinex.android.vcard.model.BookContact;
import com.zalrinex.android.vcard.model.request.MobileListRequest;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.UrlEntry;
import com.zalrinex.android.vcard.model2.UrlListResult;
import com.zalrinex.android.vcard.model2.UserProfile;
import com.zalrinex.android.vcard.model2.ValidVcardUser;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 名片推荐给朋友 列表展现
 */
public class RecommendToFriendActivity extends BaseActivity {

    int pageIndex = 0;

    /**
     * Its size is read without a null check in buildDisplayList, so it must be set before that
     * method runs; the same holds for contactList.
     */
    ArrayList<ValidVcardUser> vcardList;

    ArrayList<BookContact> contactList;

    /**
     * Merged list that showPage slices; it must be set before showPage runs.
     */
    List<ContactInfo> allItems;

    ListActionHost listAdapter;

    /**
     * Current user's account id, used to keep the user out of the card section; it stays 0 when
     * there is no profile.
     */
    private long ownerId;

    private PinnedSectionListView listView = null;

    private TextView emptyView = null;

    /**
     * Receives the built display list as JSON under KEY_RECOMMEND_FRIEND_VCARD_USER_LIST.
     */
    PreferenceStore cacheStore = PreferenceStore.getInstance();

    private RecommendFriendListener itemClickListener = new RecommendToFriendCallback(this);


     /**
      * Does nothing when the session has no API URLs or the repository returns null. Otherwise the
      * numbers are wrapped in MobileListRequest, serialized, and posted as action 3057 with the
      * session id.
      */
     final void uploadContacts() {
        ApiUrls apiUrls = AppSession.getInstance().getApiUrls();
        if (ValueUtils.isNotNull(apiUrls)) {
            ArrayList<String> contacts = ContactRepository.getInstance().getPhoneNumbers();
            if (ValueUtils.isNotNull(contacts)) {
                MobileListRequest request = new MobileListRequest(contacts);
                String jsonRequest = JsonUtils.toJsonType(request, MobileListRequest.class);
                String url = ImageLoader.buildUrl(apiUrls.getContactsValid());

                postForResult(3057, url, AppSession.getInstance().getSessionId(),
                        jsonRequest);
            }
        }
    }

    @Override
    protected boolean onCommandCallback2(int actionCode, JSONObject json, Object... params) {
        // The base class is consulted only for 3057, and unknown codes return false, so they are
        // left unclaimed.
        switch (actionCode) {
            case 3057: {
                if (!super.onCommandCallback2(actionCode, json, params)) {
                    // The reply JSON goes to the task as its only parameter; this case returns
                    // true whether or not the base class handled it.
                    new RecommendContactsLoadTask(this).execute(new JSONObject[] { json });
                }
                return true;
            }
            case 3040: {
                UrlListResult result = JsonUtils.fromJsonObject(json, UrlListResult.class);
                if (ValueUtils.isNotNull(result) && ValueUtils.isNotNull(result.getUrlList())) {
                    int size = result.getUrlList().size();
                    for (int i = 0; i < size; i++) {

                        UrlEntry entry = result.getUrlList().get(i);
                        // Spaces are removed only for the validity check; the SMS is sent to the
                        // mobile as received.
                        if (ValueUtils.isNotEmpty(entry.getMobile()) && ImageLoader.isMobileNumber(entry.getMobile().replace(" ", ""))) {
                            // The sender name is read from the session profile for every entry,
                            // with no null check on the profile.
                            String smsContent = getString(R.string.MSG_share_cardsms, AppSession.getInstance().getUserProfile().getDisplayName(), entry.getUrl() );
                            ImageLoader.sendSms(entry.getMobile(), smsContent, false);
                        }

                    }
                }

                AppUtils.dismissDialog();
                AppUtils.showShortResToast(R.string.MNA_share_send_success);

                return true;
            }

            default:
            {
                return false;
            }
        }
    }

     final ArrayList<ContactInfo> buildDisplayList() {

        // displayList is the result; each section list holds a header followed by its items, and
        // each item list holds one entry per kept source record.
        ArrayList<ContactInfo> displayList = new ArrayList<ContactInfo>();
        ArrayList<ContactInfo> vcardDisplayList = new ArrayList<ContactInfo>();
        ArrayList<ContactInfo> contactDisplayList = new ArrayList<ContactInfo>();
        ArrayList<ContactInfo> contactItems = new ArrayList<ContactInfo>();
        ArrayList<ContactInfo> vcardItems = new ArrayList<ContactInfo>();

        int vcardSize = vcardList.size();
        if(vcardSize > 0){
            // 展现名片联系人
            for (int i = 0; i < vcardSize; i++) {
                ValidVcardUser vcardUser = vcardList.get(i);
                long accountId = vcardUser.getAccountId();
                // Card users already in CardCache, and the owner's own account, are left out. For
                // example, 5 card users with 2 cached and 1 being the owner give a header count of
                // 3.
                if(! CardCache.getInstance().containsAccount(accountId) && accountId !=ownerId){
                    // Item rows are built with 0 as the first argument, and section headers are
                    // built with 1.
                    ContactInfo contactItem = new ContactInfo(0, "vcard");

                    contactItem.accountId = accountId;
                    contactItem.auth = vcardUser.getAuth();
                    contactItem.displayName = vcardUser.getDisplayName();
                    contactItem.bindWay = vcardUser.getBindWay();
                    contactItem.headImg = vcardUser.getHeadImg();
                    contactItem.mobile = vcardUser.getMobile();

                    contactItem.vcardNo = vcardUser.getVcardNo();

                    contactItem.flag = "vcard";

                    vcardItems.add(contactItem);

                }
            }

            // A section and its header are added only when there is at least one item, so a source
            // with nothing to show adds no header.
            if(vcardItems.size()>0){
                ContactInfo vcardTitle = new ContactInfo(1,
                        getString(R.string.MN_cardshare_list_biznum, vcardItems.size() ));
                vcardDisplayList.add(vcardTitle);
                vcardDisplayList.addAll(vcardItems);

                displayList.addAll(vcardDisplayList);
            }

        }


        //展现通讯录联系人
        int contactSize = contactList.size() ;
        if(contactSize > 0){
            // Every address-book contact is copied; nothing here drops contacts that also appear
            // in the card section.
            for (int i = 0; i < contactSize; i++) {
                BookContact contactItem2 = contactList.get(i);

                ContactInfo contactItem = new ContactInfo(0, "book");

                contactItem.contactId = contactItem2.getContactId() ;
                contactItem.contactRawId = contactItem2.getContactRawId();
                contactItem.displayName = contactItem2.getDisplayName() ;
                contactItem.hasPhone = contactItem2.getHasPhone();
                contactItem.headData = contactItem2.getHeadData();
                contactItem.headPhoto = contactItem2.getHeadPhoto();
                contactItem.mobile = contactItem2.getMobile();
                contactItem.nameSpell = contactItem2.getNameSpell();
                contactItem.sortKey = contactItem2.getSortKey();
                contactItem.vcardUser = contactItem2.isVcardUser() ;
                contactItem.flag = "book";
                contactItems.add(contactItem);
            }

            // This is true whenever contactSize > 0, since each contact adds exactly one item.
            if(contactItems.size() > 0){
                ContactInfo contactTitle = new ContactInfo(1,
                        getResources().getString(R.string.MN_cardshare_friends));
                contactDisplayList.add(contactTitle);
                contactDisplayList.addAll(contactItems);

                displayList.addAll(contactDisplayList);
            }

        }

        // The whole list, headers included, is stored under the same key each time it is built.
        cacheStore.putString("KEY_RECOMMEND_FRIEND_VCARD_USER_LIST",
                JsonUtils.toJson2(displayList));

        return displayList;
    }

    private void initView() {
        setContentView(R.layout.recommend_card);
        initTop();
        setTopTitle(R.string.MNS_recommend_to_friend);

        emptyView = (TextView) findViewById(R.id.empty_tv);
        listView = (PinnedSectionListView) findViewById(R.id.list);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // The empty text is visible and registered as the list's empty view, so it shows until the
        // adapter holds items.
        emptyView.setVisibility(View.VISIBLE);
        listView.setEmptyView(emptyView);

        listAdapter = new ListActionHost(this);
        listAdapter.setItemListener(itemClickListener);
        listView.setOnScrollListener(new RecommendScrollListener(this));
        listView.setAdapter(listAdapter);
    }

    final void showPage() {
        List<ContactInfo> displayList;
        int totalSize = allItems.size();

        // Shows the first page only: 35 items give subList(0, 20), 12 give subList(0, 12), and 0
        // give an empty list. The sublist is a view backed by allItems.
        if (totalSize > 20 && totalSize != 0) {
            displayList = allItems.subList(0, 20);
            listAdapter.setItems(displayList, true);
        } else {
            displayList = allItems.subList(0, totalSize);
            listAdapter.setItems(displayList, true);
        }

    }

    private void loadOwnerInfo() {

        UserProfile userProfile = AppSession.getInstance().getUserProfile();
        if ( ValueUtils.isNotNull(userProfile)) {
            // Without a profile, ownerId stays 0, so the owner filter then matches only account id
            // 0.
            ownerId = userProfile.getAccountId();
        }

        // ownerId is set before the loader starts.
        CachedContactsLoadTask contactsLoader = new CachedContactsLoadTask(this);
        contactsLoader.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadOwnerInfo();
    }
}
