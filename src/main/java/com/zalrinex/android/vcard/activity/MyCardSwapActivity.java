/*
 * Offers my card for a swap by posting opcode 3018 and asking again after each empty reply until
 * one carries cards, a request fails, or the user leaves. The flags running, requesting and
 * isFinished gate requestSwap, so at most one request is in flight and nothing is posted once the
 * screen is ending. pollAgain re-arms the next ask through the handler, and stopSwap clears every
 * pending callback, the countdown timer and the audio. Success passes the raw reply to the result
 * screen and ends with RESULT_OK, a failed request ends with result 1, and back ends with
 * RESULT_CANCELED.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppLog;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.helper.AudioPlayer;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.CardListResult;
import com.zalrinex.android.vcard.model2.VcardDetail;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 换卡
 *
 * Offers my card for a swap (3018, VCARD_CARD_SWAP) with the swap way and the phone's heading,
 * and asks again every second for the cards offered by others at the same time, for at most ten
 * seconds. Cards received open the swap result (MyCardSwapResultActivity) and this screen ends
 * with RESULT_OK; a timeout ends it with result 1.
 */
public class MyCardSwapActivity extends BaseActivity {
	static final String tag = "MyCardSwapActivity";
	/** Time between two asks for a partner. */
	private static final long POLL_INTERVAL = 1000L;

	/**
	 * Handler messages 10001 (sent in onCreate) and 10002 (sent by startSwap) go here; stopSwap
	 * removes both.
	 */
	Handler handler = new SwapHandler(this);
	CountDownTimer countDownTimer;
	TextView countdownText;
	ImageView imageView;
	/** 动画帧 */
	List<Integer> imageIds = new ArrayList<Integer>();
	int imageIndex;
	/** 正在换卡 */
	boolean running;
	/**
	 * Set once the screen is ending; after that no start, request, timeout or reply handling takes
	 * effect.
	 */
	boolean isFinished;
	/** 已取得方向 */
	boolean sensorReady;
	/** 手机朝向（度） */
	float azimuth;

	private long vcardId;
	private int swapWay;
	/**
	 * True from posting a 3018 request until its reply is handled, so a second requestSwap call
	 * before then posts nothing.
	 */
	private boolean requesting;
	private SensorManager sensorManager;
	private Sensor orientationSensor;
	/**
	 * Registered only between onResume and onPause, and only when an orientation sensor exists.
	 */
	private SensorEventListener sensorListener = new SwapSensorListener(this);
	private Runnable pollRunnable = new Runnable() {
		@Override
		public void run() {
			requestSwap();
		}
	};

	private void initViews() {
		setContentView(R.layout.act_swap_card_single);
		initTop();
		setTopTitle(R.string.card_swap_text);
		countdownText = (TextView) findViewById(R.id.swap_countdown_text);
		imageView = (ImageView) findViewById(R.id.swap_animation_image);
		findViewById(R.id.swap_back_button).setOnClickListener(new SwapBackClickListener(this));
		imageIds.add(R.drawable.img_radar_exchange_send);
		imageIds.add(R.drawable.img_radar_exchange_receive);
		countdownText.setText("10");
	}

	/**
	 * 开始换卡：取得方向后发出换卡请求（只发一次，之后每秒询问）
	 */
	final void startSwap() {
		if (isFinished || running) {
			return;
		}
		// With an orientation sensor the request waits for its first reading.
		if (!sensorReady && ValueUtils.isNotNull(orientationSensor)) {
			return;
		}
		running = true;
		// Removing first leaves a single 10002 message in the queue even if one was still pending.
		handler.removeMessages(10002);
		handler.sendEmptyMessage(10002);
		requestSwap();
	}

	private void requestSwap() {
		if (!running || isFinished || requesting) {
			return;
		}
		ApiUrls urls = AppSession.getInstance().getApiUrls();
		// Without URLs nothing is posted and requesting stays false, so no later poll is scheduled
		// by this call.
		if (ValueUtils.isNull(urls)) {
			return;
		}
		HashMap<String, Object> body = new HashMap<String, Object>();
		body.put("cardId", vcardId);
		body.put("swapWay", swapWay);
		body.put("azimuth", azimuth);
		body.put("card", findMyCard());
		// Set before posting, so a poll tick or start arriving during a slow reply is skipped.
		requesting = true;
		postForResult(3018, ImageLoader.buildUrl(urls.getCardSwap()), AppSession.getInstance().getToken(),
				JsonUtils.toJson2(body));
	}

	// The card being offered: the one with the given id from my card list.
	private BusinessCard findMyCard() {
		CardListResult cardList = AppSession.getInstance().getCardList();
		if (ValueUtils.isNotNull(cardList) && ValueUtils.isNotNull(cardList.getCardList())) {
			for (BusinessCard card : cardList.getCardList()) {
				if (ValueUtils.isNotNull(card) && ValueUtils.isNotNull(card.getCardId())
						&& card.getCardId() == vcardId) {
					return card;
				}
			}
		}
		// Used when no listed card matches, e.g. when the intent carried no id and vcardId is 0.
		return AppSession.getInstance().getCurrentCard();
	}

	// No partner yet: ask again.
	private void pollAgain() {
		// Clears the in-flight flag first, otherwise the delayed requestSwap would return at once.
		requesting = false;
		if (running && !isFinished) {
			handler.postDelayed(pollRunnable, POLL_INTERVAL);
		}
	}

	@Override
	protected boolean onCommandCallback2(int opcode, JSONObject data, Object... args) {
		if (opcode != 3018) {
			return super.onCommandCallback2(opcode, data, args);
		}
		// A reply after the timeout or back is dropped.
		if (isFinished) {
			return true;
		}
		// A true result means the base class handled the reply itself, so it counts as no partner
		// yet.
		if (super.onCommandCallback2(opcode, data, args)) {
			pollAgain();
			return true;
		}
		requesting = false;
		HashMap<Long, VcardDetail> cards = null;
		try {
			// The reply body is read as a map from card id to detail; a parse error leaves cards
			// null.
			cards = JsonUtils.fromJsonType(data.toString(), new CardMapTypeToken(this).getType());
		} catch (JsonParseException e) {
			AppLog.logError(tag, "swap reply: " + e.getMessage());
		}
		// A null or empty map, e.g. a reply of {}, means no partner yet and another ask follows.
		if (ValueUtils.isNull(cards) || cards.isEmpty()) {
			pollAgain();
			return false;
		}
		// The raw reply JSON is passed on, not the parsed map.
		onSwapSucceeded(data);
		return false;
	}

	@Override
	protected void onResponseSuccessAndNoResult(int opcode) {
		// A success with no result is treated as no partner yet.
		if (opcode == 3018) {
			pollAgain();
		}
	}

	@Override
	protected void onResponseSuccessAndGetMsgInfo(int opcode, String msgInfo) {
		if (opcode == 3018) {
			pollAgain();
		}
	}

	@Override
	protected void onResponseFailAndGetMsgInfo(int opcode, int responseCode, String msgInfo) {
		super.onResponseFailAndGetMsgInfo(opcode, responseCode, msgInfo);
		// A failed 3018 request ends the swap like a timeout, with result 1.
		if (opcode == 3018) {
			requesting = false;
			onSwapTimeout();
		}
	}

	// Cards came back: show them, and tell my-card screen to refresh.
	private void onSwapSucceeded(JSONObject cards) {
		// Stopping before setting isFinished cancels any queued poll or handler message before the
		// result screen opens.
		stopSwap();
		isFinished = true;
		Intent intent = new Intent(this, MyCardSwapResultActivity.class);
		intent.putExtra("INTENT_KEY_VCARD_ID", vcardId);
		intent.putExtra("INTENT_KEY_VCARD_SWAP_WAY", swapWay);
		intent.putExtra("INTENT_KEY_VCARD_SWAP_CARD_LIST", cards.toString());
		startActivity(intent);
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * 超时：换卡失败
	 */
	final void onSwapTimeout() {
		if (isFinished) {
			return;
		}
		stopSwap();
		isFinished = true;
		setResult(1);
		finish();
	}

	private void stopSwap() {
		running = false;
		handler.removeCallbacks(pollRunnable);
		handler.removeMessages(10001);
		handler.removeMessages(10002);
		// The countdown timer is null when it was never created.
		if (ValueUtils.isNotNull(countDownTimer)) {
			countDownTimer.cancel();
		}
		AudioPlayer.stop();
	}

	@Override
	public void onBackPressed() {
		stopSwap();
		isFinished = true;
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing extras give card id 0, which makes findMyCard fall back to the current card, and
		// swap way 2.
		vcardId = getIntent().getLongExtra("INTENT_KEY_VCARD_ID", 0L);
		swapWay = getIntent().getIntExtra("INTENT_KEY_VCARD_SWAP_WAY", 2);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// With no orientation sensor the field stays null, and startSwap then sends without
		// waiting for a heading.
		orientationSensor = ValueUtils.isNotNull(sensorManager)
				? sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) : null;
		initViews();
		handler.sendEmptyMessage(10001);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (ValueUtils.isNotNull(orientationSensor)) {
			sensorManager.registerListener(sensorListener, orientationSensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	@Override
	protected void onPause() {
		if (ValueUtils.isNotNull(orientationSensor)) {
			sensorManager.unregisterListener(sensorListener);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stopping here keeps a queued poll or handler message from running after the activity is
		// gone.
		stopSwap();
		isFinished = true;
		super.onDestroy();
	}
}
