/*
 * Handler that places one radar search result into the grid per message. Each message carries a
 * FriendInfo in obj; the handler draws a random slot from the activity, then walks each row of
 * resultContainer four cells at a time, with c counting cells across all rows. A visible cell
 * already showing this account only has its status icon refreshed. The invisible cell whose
 * running index equals the slot is filled and shown, unless the account was already reported.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model2.FriendInfo;

class RadarSearchHandler extends Handler {
	final MyCardRadarSearchActivity activity;
	
	RadarSearchHandler(MyCardRadarSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Drawn once per message, and c matches it at one cell only, so a message fills at most
		// one new cell.
		int slot = activity.takeRandomSlot();
		
		// 布局容器
		int rowCount = activity.resultContainer.getChildCount();
		FriendInfo info = (FriendInfo) msg.obj;
		// c keeps counting across rows, so the cell in row 1, column 2 has c = 6.
		for (int i = 0, col, c = 0; i < rowCount; i++) {
			LinearLayout rowView = (LinearLayout) 
					activity.resultContainer.getChildAt(i);
			for (col = 0; col < 4; col++, c++) {
				View colView = rowView.getChildAt(col);
				RadarItemHolder holder = (RadarItemHolder) colView.getTag();

				// 已显示的节点
				if (colView.getVisibility() == View.VISIBLE 
						&& holder.vcardId == info.getAccountId()) {
					// The status icon depends on the friend value: -1, 1 and 2 each choose a
					// drawable, and any other value clears the icon.
					switch (info.getFriend()) {
					default:
						holder.icon.setImageDrawable(null);
						break;
					case -1:
						holder.icon.setImageResource(2130838036);
						break;
					case 1:
						holder.icon.setImageResource(2130838038);
						break;
					case 2:
						holder.icon.setImageResource(2130838037);
						break;
					}
				} else if (colView.getVisibility() == View.INVISIBLE 
						&& c == slot 
						&& !activity.isReported(info.getAccountId())) {
					String name = info.getPersonName();
					holder.title.setText(name);
					holder.avatar.setDefaultImageResId(2130838097);
					
					long vcardId = info.getAccountId();
					// The id is recorded at once, so later messages for this account skip the fill
					// branch and only refresh its icon.
					activity.reportedIds.add(vcardId);
					
					holder.vcardId = (int) info.getAccountId();
					holder.position = slot;
					
					colView.setVisibility(View.VISIBLE);
					colView.setOnClickListener(new RadarItemClickListener(
							activity, info, slot));
					// load head image
					if (ValueUtils.isNotEmpty(info.getHeadImg())) {
						// The avatar is fetched only when a head image path is present; otherwise
						// the default image set above stays.
						String imageUrl = ImageLoader.buildImageUrl(
								info.getHeadImg(), 0);
						ImageLoader.displayImage(holder.avatar, imageUrl);
					}
					
					switch (info.getFriend()) {
					default:
						holder.icon.setImageDrawable(null);
						break;
					case -1:
						holder.icon.setImageResource(2130838036);
						break;
					case 1:
						holder.icon.setImageResource(2130838038);
						break;
					case 2:
						holder.icon.setImageResource(2130838037);
						break;
					}
				}
			}
		}
	}

}
