package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.vcard.model2.CardTemplate;

/**
 * 网格点击事件监听
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {

	final AddVCardTemplateActivity activity;

	GridItemClickListener(AddVCardTemplateActivity activity) {
		this.activity = activity;
	}

	/**
	 * 网格项点击处理
	 * 
	 * @param parent
	 *            AdapterView
	 * @param view
	 *            网格项视图
	 * @param position
	 *            网格项位置
	 * @param id
	 *            网格项ID
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CardTemplate item = activity.gridAdapter.getEntry(position);
		// Every tap shows the tapped template in the overlay, to use it (not to add it).
		AddVCardTemplateActivity.showTemplateOverlay(activity, item, false);
	}

}
