/*
 * Runs a radar search for nearby users: while scanning it animates the radar button, loops a sound
 * and posts command 3067 with the current card id. The reply is parsed into a list of FriendInfo
 * and merged into users, and the result area is grown as a grid of four-wide rows of hidden slots
 * that are handed out in random order. A HandlerThread worker receives refreshRunnable posts
 * whenever the list or a user's friend state changes. A broadcast receiver is registered in
 * onCreate and unregistered in onDestroy. Tapping a user opens a full-screen popup whose action
 * button reflects the friend state, and on leaving, every user with state -1 is turned into a
 * local message through MessageSender.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.contacts.MessageSender;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.CardExchangeInfo;
import com.zalrinex.android.vcard.model.CardSlot;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.FriendInfo;
import com.zalrinex.android.vcard.model2.SpListResult;
import com.zalrinex.android.vcard.model2.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * 活动雷达搜索
 */
public class MyCardRadarSearchActivity extends BaseActivity {
	/** 标题 */
    private TextView scanButtonText;
	/** 状态文字 */
    private TextView statusText;
	/** 搜索时的雷达波 */
    private ImageView scanIcon;
	/** 雷达 */
    private Button radarButton;
    /** 内部雷达 */
    ImageView radarIcon;
    /** 动画 */
    private Animation radarAnimation;

    /** 用户详细信息窗 */
    PopupWindow detailPopup;
	/** 名称 */
    private TextView popupNameText;
	/** 副标题 */
    private TextView popupSubtitleText;
	/** 详细标题 */
    private TextView popupInfoText;
	/** 头像 */
    private AsyncImageView popupAvatar;
    /** 操作控件 */
    private Button popupActionButton;
    /** 头像样式 */
    private int roundCorner = -2;

	/** 扫描线索接收器 */
    private RadarSearchReceiver scanReceiver;
	/** 分配的名片ID */
	private long cardId;
    /** 附近人 */
    private ArrayList<FriendInfo> nearbyUsers;

	/** 播放器 */
    private SoundPool soundPool;
	/** 音流ID */
    private int streamId;
	/** 音乐ID */
    private int soundId;
	/** 音量 */
    private int volume;
	/** 是否激活中 */
    boolean scanning = true;

	/** 根视图 */
    private View rootView;
	/** 结果容器 */
    LinearLayout resultContainer;
	/** 待返回索引 */
    List<Integer> pendingIndexes;
    /**
     * Created and started in initViews and quit in onDestroy; refreshUsers and updateUserState
     * post refreshRunnable onto this handler.
     */
    private HandlerThread workerThread = null;
    private Handler workerHandler = null;
    /** 是否已发送邀请 */
    private boolean invitationsSent = false;

    /** API接口 */
    private ApiUrls currentUser = AppSession.getInstance().getApiUrls();


	/** 扫描文字点击事件 */
    private View.OnClickListener scanClickListener = new RadarBackClickListener(this);
	/** 刷新 */
    private Runnable refreshRunnable = new RefreshRunnable(this);
    /** 消息处理器 */
    Handler uiHandler = new RadarSearchHandler(this);

//构造部分
    /** 活动的生命周期 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置声音
        soundPool = new SoundPool(1, AudioManager.STREAM_RING, 5);
        soundId = soundPool.load(getBaseContext(), R.raw.radar, 1);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Captured once at creation from the music stream; startScan divides it by that stream's
        // maximum to get a playback ratio.
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        //注册广播接收器
        registerScanReceiver();
        //根据布局初始化控件
        initViews();
    }

    /** 初始化控件 */
    private void initViews() {
        //设置布局
        LayoutInflater inflater = getLayoutInflater();
        // rootView is kept because the popup is later anchored to it with showAtLocation.
        rootView = inflater.inflate(R.layout.activity_myvcardsearch, null);
        setContentView(rootView);

        //获取到控件
        scanButtonText = (TextView) findViewById(R.id.myvcard_radar_scan_text);
        statusText = (TextView) findViewById(R.id.myvcard_radar_status_text);
        scanIcon = (ImageView) findViewById(R.id.myvcard_radar_scan_icon);
        radarButton = (Button) findViewById(R.id.myvcard_radar_search_button);
        radarIcon = (ImageView) findViewById(R.id.myvcard_radar_search_icon);
        resultContainer = (LinearLayout) findViewById(R.id.myvcard_radar_result_list);
        
        //初始化部分数据
        AppSession session = AppSession.getInstance();
        // requestNearbyUsers sends nothing when this id is 0 or negative.
        cardId = session.getCurrentCardId();

        //设置列表动画
        LayoutAnimationController animationController = createListAnimation();
        // The controller animates each child (row) of the result container as it is laid out.
        resultContainer.setLayoutAnimation(animationController);
        //执行初始化任务
        AppUtils.createRequest(50, new RadarCallback(this));

        //设置点击事件
        scanButtonText.setOnClickListener(scanClickListener);
        
        //启动异步任务线程
        workerThread = new HandlerThread("lisen");
        // The thread must be started before getLooper, and workerHandler runs posted work on that
        // thread instead of the UI thread.
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /** 可见 */
    @Override
    protected void onStart() {
    	super.onStart();
    }

    /** 开始扫描 */
    final void startScan() {
		// Starting a scan sends the nearby request, starts the flashing animation, runs a ScanTask
		// and begins the looping sound; stopScan undoes each of these except the task.
		scanning = true;
		//启动雷达后获取名片
		requestNearbyUsers();
        //定义动画
        if (ValueUtils.isNull(radarAnimation)) {
            // The animation is loaded once and reused on later scans.
            radarAnimation = AnimationUtils.loadAnimation(this, R.anim.flash_search);
            LinearInterpolator interpolator = new LinearInterpolator();
            radarAnimation.setInterpolator(interpolator);
        }
        statusText.setVisibility(View.VISIBLE);
        radarButton.startAnimation(radarAnimation);
        //开启任务来进行指令处理
        new ScanTask(this).execute();
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The float cast avoids integer division: a volume of 7 with a maximum of 15 gives about
        // 0.467 instead of 0.
        float ratio = (float) volume / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Loop -1 repeats the sound until stopped, and the returned streamId is what stopScan
        // later stops.
        streamId = soundPool.play(soundId, ratio, ratio, 0, -1, 1F);
    }

    /** 结束扫描 */
    final void stopScan() {
		// Besides stopping the sound and animation locally, this tells CardManager to stop the
		// radar scan for the same card id.
		scanning = false;
        radarButton.clearAnimation();
        soundPool.stop(streamId);
        statusText.setVisibility(View.INVISIBLE);
        CardManager.getInstance().stopRadarScan(cardId);
    }

    /** 指令回调 */
    @Override
    protected boolean onCommandCallback2(int commandId, JSONObject jsonObject,
                                         Object... objects) {
        // Only handles the command when the base class did not; the method returns true in every
        // case.
        if (!super.onCommandCallback2(commandId, jsonObject, objects)) {
            //扫描附近人
            if (3067 == commandId) {
                SpListResult result = JsonUtils.fromJsonObject(jsonObject, SpListResult.class);
                // A null list leaves the grid untouched, and a non-null one replaces users inside
                // refreshUsers.
                nearbyUsers = result.getSpList();
                if (ValueUtils.isNotNull(nearbyUsers)) {
                    refreshUsers(this.nearbyUsers);
                }
            }
        }
        return true;
    }

    /** 活动消亡 */
    @Override
    protected void onDestroy() {
        // Releases the receiver, the sound pool and the worker thread, then sends any invitations
        // that a back press did not already send.
        super.onDestroy();
        //注销广播接收器
        if (ValueUtils.isNotNull(scanReceiver)) {
            unregisterReceiver(scanReceiver);
        }
        if (ValueUtils.isNotNull(soundPool)) {
            soundPool.release();
            soundPool = null;
        }
        // Stops the worker looper; refresh work posted after this point is not run.
        workerThread.quit();
        // 在活动结束时进行批量发送
        if (!invitationsSent) {
            // Covers the case where the activity ends without going through onBackPressed.
            sendInvitations();
        }
    }

	/** 返回 */
    @Override
    public void onBackPressed() {
		// With the popup showing, the first back press only closes it; the next one stops
		// scanning, sends invitations and finishes.
		if (!dismissDetailPopup()) {
			//停止扫描
			stopScan();
			//发送名片交换消息
			sendInvitations();
			// Marked after sending so onDestroy skips the second send.
			invitationsSent = true;
			//然后结束
			finish();
		}
    }

	/** 注册扫描接收器 */
    private void registerScanReceiver() {
        scanReceiver = new RadarSearchReceiver(this);
        // The receiver gets only broadcasts with this action string.
        IntentFilter filter = new IntentFilter("ACTION_INTENT_RADAR_SCAN");
        registerReceiver(scanReceiver, filter);
    }

    /** 关闭弹出框 */
    final boolean dismissDetailPopup() {
		// Returns true only when a popup existed and was visible, which onBackPressed uses to
		// decide whether to leave.
		boolean showing = false;
		if (ValueUtils.isNotNull(detailPopup)) {
			if (detailPopup.isShowing()) {
				detailPopup.dismiss();
				showing = true;
			}
		}
		return showing;
	}
    
    /** 请求周围的人 */
    private void requestNearbyUsers() {
        //先判断参数是否有效
        if (cardId > 0L) {
            // The body is a JSON object holding the card id, for example {"cardId":42}, posted
            // with the session token under command 3067.
            String getUrl = ImageLoader.getRequestUrl(currentUser.getRadarScan());
            Map<String, Object> cardMap = new HashMap<String, Object>();
            cardMap.put("cardId", cardId);
            String cardJson = JsonUtils.toJson(cardMap);
            postForResult(3067, 
            		getUrl, AppSession.getInstance().getToken(), cardJson);
        }
    }

    /** 创建列表动画 */
    protected LayoutAnimationController createListAnimation() {
        // Passing true makes the set's children share a single interpolator.
        AnimationSet set = new AnimationSet(true);

        //透明
        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
        animation1.setDuration(300);
        set.addAnimation(animation1);

        //上下
        Animation animation3 = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        // Each row slides down from one of its own heights above its place to its final position
        // while fading in over 300 ms.
        animation3.setDuration(300);
        set.addAnimation(animation3);
        // A delay of 0.5 starts each row half the 300 ms duration, that is 150 ms, after the
        // previous one.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    /**
     * 更新附近用户的好友状态
     *
     * @param accountId 账号
     * @param cardId 名片
     * @param friend 好友状态
     */
    public void updateUserState(final long accountId, final long cardId, int friend) {
        // Only the first user with a matching account id is updated, and a refresh is posted to
        // the worker for it.
        for (int i = 0, size = users.size(); i < size; i++) {
            FriendInfo friendInfo = users.get(i);
            if (friendInfo.getAccountId() == accountId) {
				friendInfo.setFriend(friend);
                workerHandler.post(refreshRunnable);
                break;
            }
        }
    }

    /** 显示用户窗 */
    void showUserPopup(FriendInfo item, int position) {
        // The popup and its views are built once and reused, so later calls only rebind data.
        if (ValueUtils.isNull(detailPopup)) {
            LayoutInflater inflater = getLayoutInflater();
                View popupView = inflater.inflate(R.layout.cn_radar_user_list_item_popup, null);
                //查询控件
                popupNameText = (TextView) popupView.findViewById(R.id.radar_item_popup_name);
                popupSubtitleText = (TextView) popupView.findViewById(R.id.radar_item_popup_subtitle);
                popupInfoText = (TextView) popupView.findViewById(R.id.radar_item_popup_info);
                popupActionButton = (Button) popupView.findViewById(R.id.radar_item_popup_action);
                popupAvatar = (AsyncImageView) popupView.findViewById(R.id.radar_item_popup_avatar);

                //等同配置
                popupAvatar.setDefaultImageResId(R.drawable.card_detail_default_edit_bg);
                // Uses the same corner value as the grid avatars so both look alike.
                popupAvatar.setRoundCorner(roundCorner);

                //增加关闭
                popupView.setOnClickListener(new RadarSearchClickListener(this));

                //占满全屏
                detailPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                //动画
                detailPopup.setAnimationStyle(R.style.menu_bottom);
        }


        //开始绑定数据
        popupNameText.setText(item.getPersonName());
        // The info line carries the company and the subtitle carries the job.
        popupInfoText.setText(item.getCompanyName());
        popupSubtitleText.setText(item.getJob());
        String url = ImageLoader.getImageUrl(item.getHeadImg(), 0);
        ImageLoader.loadImage(popupAvatar, url);
        //设置操作按钮
        int friend = item.getFriend();
        // The action button's state is set before the listener is attached, using the same friend
        // value.
        updateActionButton(friend);

        //交换名片指令
        long accountId = item.getAccountId();
        // The listener captures the friend state and item as they were when the popup opened.
        popupActionButton.setOnClickListener(new RadarSearchDialogListener(
                this, friend, accountId, item));

        //显示弹出框
        detailPopup.showAtLocation(rootView, Gravity.FILL, 0, 0);
    }

    /** 交换名片 */
    void exchangeCard(FriendInfo item, String message) {
        // Copies the user's account, card, head image and name into the exchange request, which
        // CardManager receives with the value 6.
        CardExchangeInfo exchangeInfo = new CardExchangeInfo();
        exchangeInfo.setAccountId(item.getAccountId());
        exchangeInfo.setCardId(item.getCardId());
        exchangeInfo.setHeadImg(item.getHeadImg());
        exchangeInfo.setName(item.getPersonName());
        CardManager.getInstance().exchangeCard(exchangeInfo, 6);
    }

    /** 更新操作状态按钮 */
    private void updateActionButton(int friend) {
        // Zero or negative enables the button, with -1 swapping in a different label; 1 and 2
        // disable it with their own labels, and any other positive value disables it but keeps the
        // previous text.
        if (friend <= 0) {
            popupActionButton.setBackgroundResource(R.drawable.loginregister_button_bg);
            //系统颜色
            int addColor = getResources().getColor(R.color.loginregister_input_bg);
            popupActionButton.setTextColor(addColor);
            popupActionButton.setEnabled(true);
            popupActionButton.setText(R.string.dialog_button_statee);
            if (-1 == friend) {
                popupActionButton.setText(R.string.card_scan_already_add);
            }
        } else {
            popupActionButton.setBackgroundResource(R.drawable.loginregister_button_dis_bg);
            //系统颜色
            int disColor = getResources().getColor(R.color.loginregister_font_color_dis);
            popupActionButton.setTextColor(disColor);
            popupActionButton.setEnabled(false);
            if (1 == friend) {
                popupActionButton.setText(R.string.card_scan_already_friend);
            } else if (2 == friend) {
                popupActionButton.setText(R.string.card_scan_already_sended);
            }
        }
    }

//保存的数据
    /** 周围人列表 */
    ArrayList<FriendInfo> users = new ArrayList<FriendInfo>();
    /** 已上报的ID */
    ArrayList<Long> reportedIds = new ArrayList<Long>();
    /** 空槽位 */
	private List<Integer> availableSlots = new ArrayList<Integer>();
	/** 槽位总数 */
    private int slotCount = 0;

    /** 同步刷新 */
    synchronized void refreshUsers(ArrayList<FriendInfo> nearbyUsers) {
        //合并数据
        if (ValueUtils.isNotNull(nearbyUsers)) {
            // The list is replaced only when a new one arrives, so a null argument keeps the
            // current users.
            users.clear();
            users.addAll(nearbyUsers);
        }
        boolean validate = ValueUtils.isNotNull(users);
        int userSize = users.size();
        int childCount = resultContainer.getChildCount();
        // On the first fill the grid gets (users / 16 + 1) units of 16 slots, for example 20 users
        // gives 2 units and 32 slots; after that, one more unit is added only once no free slot
        // remains.
        if (validate && (0 != userSize) && (0 == childCount)) {
            //重新批量创建
            int size = (userSize / 16) + 1;
            inflateGrid(size);
        }else if (0 == availableSlots.size()) {
            inflateGrid(1);
        }
        // The actual placement into slots happens when the worker runs refreshRunnable.
        workerHandler.post(refreshRunnable);
    }

    /** 是否上报过名片 */
	boolean isReported(long cardId) {
		// A linear search over the reported ids, which costs O(n) per lookup.
		boolean report = false;
		for (int i = 0, reportSize = reportedIds.size(); i < reportSize; i++) {
			if (cardId == reportedIds.get(i).longValue()) {
				report = true;
				break;
			}
		}
		return report;
	}
    
    /**
     * 创建网格布局
     *
     * @param size 批量创建
     */
    private void inflateGrid(int size) {
        // Each unit becomes 4 rows of 4 items, so inflateGrid(2) builds 8 rows and 32 slots.
        size *= 4;
        //批量创建网格
        for (int i = 0; i < size; i++) {
            LinearLayout itemLayout = new LinearLayout(this);
            LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //横向
            itemLayout.setOrientation(LinearLayout.HORIZONTAL);
            itemLayout.setLayoutParams(parentParams);
            for (int j = 0; j < 4; j++) {
                //每个均匀分布
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 3);

                RadarItemHolder item = new RadarItemHolder(this);
                //创建项
                LayoutInflater inflater = LayoutInflater.from(this);
                View view = inflater.inflate(
                        R.layout.radar_user_list_item, null);
                view.setLayoutParams(params);

                item.avatar = (AsyncImageView) view
                        .findViewById(R.id.radar_item_avatar);
                //设置等同样式
                item.avatar.setRoundCorner(roundCorner);
                item.title = (TextView) view.findViewById(R.id.radar_item_text);
                item.icon = (ImageView) view.findViewById(R.id.radar_item_icon);
                // Zero marks a holder that has no user assigned yet.
                item.vcardId = 0;
                item.position = 0;
				// 记录空槽位
				availableSlots.add(Integer.valueOf(slotCount));
				slotCount++;
                //初始隐藏
                view.setVisibility(View.INVISIBLE);
                //设置标签
                view.setTag(item);
                //连接进去
                itemLayout.addView(view);
            }
            //添加一行
            resultContainer.addView(itemLayout);
        }
    }

	/** 随机取到的空槽号 */
    final int takeRandomSlot() {
		// Draws random numbers in [0, slotCount) until one matches a free slot, then removes that
		// slot from the free list and returns it; with slots 0 to 15 and only 3 and 9 free, draws
		// repeat until 3 or 9 comes up.
		int resultSlot = 0, availableSize = availableSlots.size();
		while (true) {
			resultSlot = new Random().nextInt(slotCount);
			//判断是否为空槽
			for (int i = 0; i < availableSize; i++) {
				//表示找到空位
				if (availableSlots.get(i).intValue() == resultSlot) {
					availableSlots.remove(i);
					return resultSlot;
				}
			}
		}

    }
    
	/**
	 * 发送名片交换信息
	 */
	public void sendInvitations() {
		// Requires a stored profile, because its account id becomes the recipient of each message.
		UserProfile myProfile = AppSession.getInstance().getUserProfile();
		if (ValueUtils.isNotNull(myProfile)) {
			long myAccountId = myProfile.getAccountId();
			for (int i = 0, size = users.size(); i < size; i++) {
				FriendInfo friendInfo = users.get(i);
				//仅对状态为-1的用户发送
				if (-1 == friendInfo.getFriend()) {
					CardSlot slot = new CardSlot();
					slot.setMessageId(ImageLoader.generateId());
					slot.setType(21);
					slot.setCreateTime(0L);
					slot.setFromCardId(friendInfo.getCardId());
					slot.setFromAccountId(friendInfo.getAccountId());
					slot.setFromHeadImg(friendInfo.getHeadImg());
					slot.setFromName(friendInfo.getPersonName());
					// The nearby user is recorded as the sender and the own account as the
					// recipient, with both timestamps left at 0.
					slot.setToAccountId(myAccountId);
					slot.setUpdateTime(0L);
					slot.setCaption(getString(R.string.message_send_single_failure));
					//提示状态
					slot.setStatus(-1);
					slot.setData(getString(R.string.radar_exchange_template, friendInfo.getPersonName()));
					// Each qualifying user gets a separate send call with a newly generated
					// message id.
					MessageSender.getInstance().send(slot);
				}
			}
		}
	}

}
