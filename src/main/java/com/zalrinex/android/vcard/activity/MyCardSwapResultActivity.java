/*
 * Shows the cards received in a card swap and registers the ones not yet held locally. onCreate
 * runs initViews and then readIntent, which decodes a JSON map of cards from the launching intent
 * into the list adapter; initViews must run first because readIntent writes into the adapter that
 * initViews creates. buildSwapMessage, which is package-visible and not called in this file,
 * splits the adapter's cards into those already valid in CardCache and new ones. It converts each
 * new card with buildCard, caches it, and posts one binding request for all the new card ids. It
 * then returns the tip text, which names the cached cards.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.adapter.SwapCardAdapter;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.UserCard;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.VcardDetail;
import com.zalrinex.android.vcard.model.request.CardSwapRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 换卡结果显示
 */
public class MyCardSwapResultActivity extends BaseActivity {
	/** 本方名片id */
	private long vcardId;
	/** 交换方式 */
	private int swapWay;
	/** 提示语 */
	private TextView tipView;
	/** 交换名片列表 */
	private ListView cardListView;
	/** 适配器 */
	SwapCardAdapter adapter;
	/** 确定/取消名片交换按钮 */
	Button actionButton;
	/** 按钮点击事件 */
	private View.OnClickListener buttonClickListener = new SwapResultClickListener(this);
	/**
	 * 初始化视图
	 */
	private void initViews() {
		// The layout must be set before initTop and the findViewById lookups, which search this
		// content view.
		setContentView(R.layout.my_card_swap_result);
		super.initTop();
		super.setTopTitle(R.string.my_card_swap_info);
		tipView = (TextView)findViewById(R.id.swap_result_tip_tv);
		cardListView = (ListView)findViewById(R.id.swap_result_list_lv);
		actionButton = (Button)findViewById(R.id.swap_result_action_btn);
		tipView.setText(R.string.my_card_swap_info_result_tip);
		actionButton.setOnClickListener(buttonClickListener);
		adapter = new SwapCardAdapter(this);
		cardListView.setAdapter(adapter);
		// Taps on the action button and on list rows are handled by separate listener classes that
		// receive this activity.
		cardListView.setOnItemClickListener(new SwapResultItemClickListener(this));
	}
	
	/**
	 * 读取输入数据
	 */
	private void readIntent() {
		Intent intent = getIntent();
		// The own card id defaults to 0 when the extra is absent; it becomes the owner id in the
		// swap request and the extra argument of the post.
		vcardId = intent.getLongExtra("INTENT_KEY_VCARD_ID", 0);
		// The swap way defaults to 2 when the extra is absent and is passed unchanged into
		// CardSwapRequest.
		swapWay = intent.getIntExtra("INTENT_KEY_VCARD_SWAP_WAY", 2);
		// The card list arrives as JSON for a map keyed by Long card id.
		String cardMapJson = intent.getStringExtra("INTENT_KEY_VCARD_SWAP_CARD_LIST");
		ArrayList<VcardDetail> vcardList = new ArrayList<VcardDetail>();
		@SuppressWarnings("unchecked")
		HashMap<Long, VcardDetail> vcardMap = (HashMap<Long, VcardDetail>)
			JsonUtils.fromJsonType(cardMapJson,new ResultCardMapTypeToken(this).getType());
		// If decoding yields null, the adapter keeps the empty state from initViews and
		// buildSwapMessage later returns an empty tip.
		if(ValueUtils.isNotNull(vcardMap)) {
			// Only the map values are shown, so the row order follows HashMap iteration and not
			// the sender's order.
			vcardList = new ArrayList<VcardDetail>(vcardMap.values());
			adapter.setItems(vcardList);
		}
	}
	
	/**
	 * 比较本地缓存的名片，对本地没有的进行保存并提交服务器
	 * @return 需要显示的提示语句
	 */
	final String buildSwapMessage() {
		// The tip starts as an empty string, so the caller gets "" rather than null when there are
		// no cards.
		String tip = "";
		ArrayList<VcardDetail> list = adapter.getItems();
		if(ValueUtils.isNotNull(list)) {
			// Ids of cards not yet cached are gathered so that one request covers all of them.
			ArrayList<Long> vcardIdList = new ArrayList<Long>();
			// Both buffers are created lazily, so null later means no card fell into that group,
			// and that decides which tip lines appear.
			StringBuffer cache = null;
			StringBuffer server = null;
			for(VcardDetail vcard : list) {
				// A card counts as cached only when CardCache holds an entry for its id that
				// ImageLoader.isValidCard accepts; any other case, including no entry, takes the
				// new-card branch.
				if(ImageLoader.isValidCard(CardCache.getInstance().getCard(Long.valueOf(vcard.getCardId())))) { //已经缓存
					if(ValueUtils.isNull(cache)) {
						cache = new StringBuffer();
					}
					// Each name is surname plus first name followed by a full-width comma; for
					// example, cards "A"+"B" and "C"+"D" give "AB，CD，".
					cache.append(vcard.getSurname()).append(vcard.getFirstName()).append("，");
				} else { //远程数据
					if(ValueUtils.isNull(server)) {
						server = new StringBuffer();
					}
					// The names collected here never reach the tip text; this buffer only records
					// that at least one card was new.
					server.append(vcard.getSurname()).append(vcard.getFirstName()).append("，");
					vcardIdList.add(Long.valueOf(vcard.getCardId()));
					UserCard buddy = buildCard(vcard);
					// The card is cached before the server request is sent, so a later call of
					// this method treats it as already cached.
					CardCache.getInstance().putCard(buddy);
				}
			}
			// The binding request is posted only when at least one card was new.
			if(vcardIdList.size() > 0) {
				CardSwapRequest request = new CardSwapRequest(vcardId, vcardIdList, swapWay);
				ApiUrls urls = AppSession.getInstance().getApiUrls();
				// Without API urls in the session, no request is sent, but the new cards stay in
				// the cache.
				if(ValueUtils.isNotNull(urls)) {
					String url = urls.getCardBinding();
					String json = JsonUtils.toJsonType(request, CardSwapRequest.class);
					String vcardJson = AppSession.getInstance().getToken();
					// The session token goes as the third argument; the request is tagged with id
					// 3019 and carries vcardId as its extra argument.
					postForResult(3019, ImageLoader.buildRequestUrl(url), vcardJson, json, vcardId);
				}
			}
			if(ValueUtils.isNotNull(cache)) {
				// With two cached cards this gives "AB，CD，" followed by the cache tip string and a
				// newline.
				tip += cache.toString() + getString(R.string.my_card_swap_info_result_cache_tip) + "\n";
			}
			if(ValueUtils.isNotNull(server)) {
				// The server tip is a fixed string appended after the cache line, with no names.
				tip += getString(R.string.my_card_swap_info_result_server_tip);
			}
		}
		return tip;
	}
	
	/**
	 * 创建名片对象
	 * @return 名片对象
	 */
	private UserCard buildCard(VcardDetail vcard) {
		// buildCard copies fields from the server detail into a new cache card. Most string fields
		// are copied only when ValueUtils.isNotNull accepts them, so UserCard keeps its own
		// defaults otherwise, and the id fields are copied only when non-zero.
		UserCard card = new UserCard();
		long accountId = vcard.getAccountId();
		if(accountId != 0) {
			card.setAccountId(accountId);
		}
		String birthday = vcard.getBirthday();
		if(ValueUtils.isNotNull(birthday)) {
			card.setBirthday(birthday);
		}
		// Image B is set here even when null; the guarded copy further down sets it again only
		// when it is present.
		card.setCardImgB(vcard.getCardImgB());
		String cardTag = vcard.getCardTag();
		if(ValueUtils.isNotNull(cardTag)) {
			card.setGroupName(cardTag);
		}
		long cardId = vcard.getCardId();
		// A card id of 0 leaves the card's id unset.
		if(cardId != 0) {
			card.setCardId(Long.valueOf(cardId));
		}
		String cardImgA = vcard.getCardImgA();
		if(ValueUtils.isNotNull(cardImgA)) {
			card.setCardImgA(cardImgA);
		}
		String cardImgB = vcard.getCardImgB();
		if(ValueUtils.isNotNull(cardImgB)) {
			card.setCardImgB(cardImgB);
		}
		String name = vcard.getCardName();
		if(ValueUtils.isNotNull(name)) {
			card.setCardName(name);
		}
		String cardProvince = vcard.getCardProvince();
		if(ValueUtils.isNotNull(cardProvince)) {
			card.setCardProvince(cardProvince);
		}
		String city = vcard.getCity();
		if(ValueUtils.isNotNull(city)) {
			card.setCity(city);
		}
		String about = vcard.getCompanyAbout();
		if(ValueUtils.isNotNull(about)) {
			card.setCompanyAbout(about);
		}
		String companyHome = vcard.getCompanyHome();
		if(ValueUtils.isNotNull(companyHome)) {
			card.setCompanyHome(companyHome);
		}
		String postcode = vcard.getPostcode();
		if(ValueUtils.isNotNull(postcode)) {
			card.setPostcode(postcode);
		}
		String enCompanyName = vcard.getEnCompanyName();
		if(ValueUtils.isNotNull(enCompanyName)) {
			card.setEnCompanyName(enCompanyName);
		}
		String companyNameList = vcard.getCompanyNameList();
		if(ValueUtils.isNotNull(companyNameList)) {
			card.setCompanyNameList(companyNameList);
		}
		String constellation = vcard.getConstellation();
		if(ValueUtils.isNotNull(constellation)) {
		}
		String country = vcard.getCountry();
		if(ValueUtils.isNotNull(country)) {
			card.setCountry(country);
		}
		String cardRemark = vcard.getDescription();
		if(ValueUtils.isNotNull(cardRemark)) {
			card.setCardRemark(cardRemark);
		}
		String eduBackground = vcard.getEduBackground();
		if(ValueUtils.isNotNull(eduBackground)) {
			card.setEduBackground(eduBackground);
		}
		String email = vcard.getEmail();
		if(ValueUtils.isNotNull(email)) {
			card.setEmail(email);
		}
		String fax = vcard.getFax();
		if(ValueUtils.isNotNull(fax)) {
			card.setFax(fax);
		}
		String firstName = vcard.getEnName();
		if(ValueUtils.isNotNull(firstName)) {
			card.setEnName(firstName);
		}
		int type = vcard.getEnterpriseApproval();
		if(ValueUtils.isNotNull(type)) {
			card.setEnterpriseApproval(type);
		}
		String group = vcard.getFirstName();
		if(ValueUtils.isNotNull(group)) {
			card.setFirstName(group);
		}
		int grade = vcard.getGrade();
		if(ValueUtils.isNotNull(grade)) {
			card.setGrade(grade);
		}
		String headImage = vcard.getHeadImg();
		if(ValueUtils.isNotNull(headImage)) {
			card.setHeadImg(headImage);
		}
		String jobTitle = vcard.getJob();
		if(ValueUtils.isNotNull(jobTitle)) {
			card.setJob(jobTitle);
		}
		String office = vcard.getLineTelephone();
		if(ValueUtils.isNotNull(office)) {
			card.setLineTelephone(office);
		}
		String address = vcard.getWorkAddress();
		if(ValueUtils.isNotNull(address)) {
			card.setWorkAddress(address);
		}
		String native_ = vcard.getNativeplace();
		if(ValueUtils.isNotNull(native_)) {
			card.setNativePlace(native_);
		}
		String nickname = vcard.getNickName();
		if(ValueUtils.isNotNull(nickname)) {
		}
		String mobile = vcard.getLineTelephone();
		if(ValueUtils.isNotNull(mobile)) {
			card.setLineTelephone(mobile);
		}
		String province = vcard.getProvince();
		if(ValueUtils.isNotNull(province)) {
			card.setProvince(province);
		}
		String time = vcard.getRegDate();
		if(ValueUtils.isNotNull(time)) {
			card.setRegTime(time);
		}
		String job = vcard.getSelfSign();
		if(ValueUtils.isNotNull(job)) {
			card.setSelfSign(job);
		}
		// Sex is copied without any check.
		card.setSex(vcard.getSex());
		String designation = vcard.getSurname();
		if(ValueUtils.isNotNull(designation)) {
			card.setSurname(designation);
		}
		String phone = vcard.getUsername();
		if(ValueUtils.isNotNull(phone)) {
			card.setUsername(phone);
		}
		String workEmail = vcard.getMobileTelephone();
		if(ValueUtils.isNotNull(workEmail)) {
			card.setMobileTelephone(workEmail);
		}
		String workAddress = vcard.getCompanyName();
		if(ValueUtils.isNotNull(workAddress)) {
			card.setCompanyName(workAddress);
		}
		int countryType = vcard.getAuth();
		if(ValueUtils.isNotNull(countryType)) {
			card.setAuth(countryType);
		}
		int way = vcard.getBindWay();
		if(ValueUtils.isNotNull(way)) {
			card.setBindWay(way);
		}
		String weiboOffslide = vcard.getTencentWeiboUrl();
		if(ValueUtils.isNotNull(weiboOffslide)) {
			card.setTencentWeiboUrl(weiboOffslide);
		}
		String qqOffslide = vcard.getSinaWeiboUrl();
		if(ValueUtils.isNotNull(qqOffslide)) {
			card.setSinaWeiboUrl(qqOffslide);
		}
		String tencentQQUrl = vcard.getTencentQQUrl();
		if(ValueUtils.isNotNull(tencentQQUrl)) {
			card.setTencentQQUrl(tencentQQUrl);
		}
		String sinaUrl = vcard.getImInfo();
		// The IM info and the form, orientation and type of both card sides are copied as they
		// are, without null checks.
		card.setImInfo(sinaUrl);;
		int form = vcard.getCardAForm();
		card.setCardAForm(form);
		int cardType = vcard.getCardAOrientation();
		card.setCardAOrientation(cardType);
		int orientation = vcard.getCardAType();
		card.setCardAType(orientation);
		
		card.setCardBForm(vcard.getCardBForm());
		card.setCardBOrientation(vcard.getCardBOrientation());
		card.setCardBType(vcard.getCardBType());
		
		return card;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before readIntent, because readIntent fills the adapter that
		// initViews creates.
		super.onCreate(savedInstanceState);
		initViews();
		readIntent();
	}
}
