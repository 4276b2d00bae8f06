package com.zalrinex.android.vcard.activity;

/**
 * 附近的人（名片夹入口的旧名），与NewNearbyPeopleActivity同一个页面
 */
public class CardcaseNearbyPersonActivity extends NewNearbyPeopleActivity {
}
