/*
 * Shows the cached contacts of type -10 in a list, with their count above it and a hint whose
 * bottom margin is set from a dimension.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.adapter.ItemListAdapter;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.widget.NoScrolListView;

/**
 * 收藏列表
 * 
 */
public class MyInfoCollectListActivity extends BaseActivity {
  private TextView countText;
  private TextView hintText;
  private NoScrolListView listView;
  private void initView(){
    setContentView(R.layout.my_info_item_list_layout);
    super.initTop();
    super.setTopTitle(R.string.my_info_collect);
    hintText = (TextView) findViewById(R.id.my_info_item_list_hint);
    countText =(TextView) findViewById(R.id.my_info_item_list_num);
    listView = (NoScrolListView) findViewById(R.id.my_info_item_listview);
    hintText.setText(R.string.my_info_collect_hint);
    ItemListAdapter adapter = new ItemListAdapter(this);
    listView.setAdapter(adapter);
    adapter.addEntries(CardCache.getInstance().getContactsByType(-10));
    // The count is read after the entries are added, so it matches the cache as it was when the
    // screen opened; nothing in this class reloads the list.
    countText.setText(String.valueOf(adapter.getCount()));
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) hintText.getLayoutParams();
    params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.my_info_space_30dp);
    hintText.setLayoutParams(params);
  }
 @Override
    protected void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      initView();
  } 
}
