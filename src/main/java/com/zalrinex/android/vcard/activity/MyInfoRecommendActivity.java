/*
 * Shows the user's recommendation record: a summary line with three figures, an expandable list of
 * cards with their recommendation entries, and one count label per card. The record is requested
 * as command 3013. The reply is split by card id against the session card list, per-card totals
 * accumulate in countMap, and updateSummary rewrites the summary and rebuilds the labels.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.adapter.GroupedCardAdapter;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.CardDetail;
import com.zalrinex.android.vcard.model2.CardListResult;
import com.zalrinex.android.vcard.model2.RecommendResult;
import com.zalrinex.android.vcard.model2.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 推荐记录
 * 
 */
public class MyInfoRecommendActivity extends BaseActivity {
  private TextView summaryText;
  GroupedCardAdapter adapter;
  private ExpandableListView cardListView;
  private LinearLayout containerLayout;
  private TextView emptyText;
  /**
   * Taken from the profile's recommend value; the summary's third figure is this value minus the
   * number of records in the reply.
   */
  private int totalCount;
  /**
   * Sum of recommendCount per card id, read by renderCards; each reply adds to the existing
   * entries rather than resetting them.
   */
  HashMap<Long, Integer> countMap = new HashMap<Long, Integer>();
  
 /**
  * Builds one label of the form name: count 张, with the count coloured through an HTML font tag, a
  * width taken from a dimension and wrap-content height.
  */
 private TextView createCountView(String name, int c) {
	    TextView view = new TextView(this);
	    view.setTextColor(getResources().getColor(R.color.my_info_text_v3));
	    view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
			    getResources().getDimensionPixelSize(R.dimen.my_info_text_size_5));
	    view.setText(Html.fromHtml(name + ": <font color=#0a0a0b>" + c + "</font> 张"));
	    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
			    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    params.width = getResources().getDimensionPixelSize(
			    R.dimen.integral_my_exchange_detail);
	    view.setLayoutParams(params);
	    return view;
 }

	private void initView() {
		setContentView(R.layout.my_info_recommend_activity_layout);
		super.initTop();
		super.setTopTitle(R.string.my_info_recommend_title);
		summaryText = (TextView) findViewById(R.id.card_recommend_summary);
		cardListView = (ExpandableListView) 
				findViewById(R.id.card_recommend_listview);
		containerLayout = (LinearLayout) 
				findViewById(R.id.card_recommend_summary_container);
		adapter = new GroupedCardAdapter(this);
		cardListView.setAdapter(adapter);
		emptyText = (TextView) findViewById(R.id.card_recommend_empty_text);
		cardListView.setEmptyView(emptyText);
		cardListView.setGroupIndicator(null);
		UserProfile userInfo = AppSession.getInstance().getUserProfile();
		// Needs a non-null session profile; the summary starts as total, 0, 0 until the reply
		// arrives.
		totalCount = userInfo.getRecommend();
		updateSummary(totalCount, 0, 0);
	}

	 /**
   * 更新列表上方的统计信息
   */
  private void updateSummary(int total, int filler, int friends) {
		summaryText
				.setText(getString(R.string.my_info_recommend_summary, total,
						filler, friends));
		renderCards();

   }

  private void scheduleLoad() {
		AppUtils.createRequest(500, new RecommendLoadCallback(this));

	}	final void requestRecommend() {
	    // Posts an empty JSON body with the session token under command 3013; nothing is sent when
	    // the session has no API URLs.
	    ApiUrls urls = AppSession.getInstance().getApiUrls();
	    if(ValueUtils.isNotNull(urls)){
		    JSONObject content = new JSONObject();
		    postForResult(3013,
			      ImageLoader.buildRequestUrl(urls.getSmsRecommendRecord()),
			      AppSession.getInstance().getToken(), content);
	  }
	}

	@Override
	protected boolean onCommandCallback2(int commandId, JSONObject jsonObject,
			Object... args) {
		// When the base class consumes a 3013 reply, the empty text is set and false is returned.
		// Otherwise the reply is parsed here and true is returned. Other commands return false.
		switch (commandId) {
		case 3013:
			if (!super.onCommandCallback2(commandId, jsonObject, args)) {
				RecommendResult result = JsonUtils.fromJsonObject(jsonObject,
						RecommendResult.class);
				if (ValueUtils.isNotNull(result)) {
					ArrayList<CardDetail> listRecommendsDetail = result
							.getRecommendRecords();
					int totalRecommends = 0;
					CardListResult cardListResult = AppSession.getInstance()
							.getCardListResult();
					// Without a session card list, no children are set and the summary stays as it
					// was.
					if (ValueUtils.isNotNull(cardListResult)) {
						ArrayList<BusinessCard> cardList = cardListResult
								.getCardList();
						ArrayList<ArrayList<CardDetail>> children = new ArrayList<ArrayList<CardDetail>>();
						if (ValueUtils.isNotNull(cardList)
								&& ValueUtils.isNotNull(listRecommendsDetail)) {
							// For each non-null card, in list order, the records carrying its card
							// id form one child list; every record still counts in
							// totalRecommends. Example: records for cards 5, 5 and 9 with counts
							// 2, 4 and 1, against cards 5 and 9, give children [[r1, r2], [r3]]
							// and countMap 5→6, 9→1.
							totalRecommends = listRecommendsDetail.size();
							for (BusinessCard card : cardList) {
								if ( ValueUtils.isNotNull(card)) {
									long cardId = card.getCardId();
									ArrayList<CardDetail> cardRecommends = new ArrayList<CardDetail>();
									for (CardDetail cardDetail : listRecommendsDetail) {
										if (ValueUtils.isNotNull(cardDetail) && cardId == cardDetail.getCardId()) {
											cardRecommends.add(cardDetail);
											int count = countMap.containsKey(cardId) ? countMap.get(cardId) : 0;
											countMap.put(cardId, count + cardDetail.getRecommendCount());
										}
									}

									children.add(cardRecommends);
								}
							}
						}
						// Children are replaced even when either list was null, in which case they
						// are empty. With totalCount 10, 3 records give the summary 10, 3, 7,
						// while a null list gives 10, 0, 10.
						adapter.setChildren(children);
						updateSummary(totalCount, totalRecommends, totalCount
								- totalRecommends);
					}

				}
				return true;
			}
			emptyText.setText(R.string.my_info_recommend_empty);
			break;
		default:
			break;
		}
		return false;
	}
  private void renderCards(){
    // Labels are rebuilt from scratch on every call; a card with no countMap entry shows 0.
    containerLayout.removeAllViews();
    int count = adapter.getGroupCount();
    for (int i = 0; i < count; i++) {
	BusinessCard card = adapter.getGroupItem(i);
	TextView view = createCountView("名片"+(i+1), countMap.containsKey(card.getCardId()) ? countMap.get(card.getCardId()) : 0);
	containerLayout.addView(view);
    }
    
  }
 @Override
    protected void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      initView();
      scheduleLoad();
  } 
}
