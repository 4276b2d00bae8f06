/*
 * Builds and fills the detail screen for a CardcaseDetailUserInfoActivity. The constructor
 * inflates the layout, caches the views and also writes the bottom tab layouts into the activity's
 * own fields. bindCardInfo copies a UserProfile into the labels, grade icons and tag grid. It then
 * either wires the three bind tabs or installs the partner icon grid, depending on the activity's
 * sourceCode. bindUserInfo and showPartnerInfo look up further views only when called, so those
 * fields stay null until then. The listener classes in this package read and write this object's
 * package-private fields directly.
 */
package com.zalrinex.android.vcard.activity;

import android.graphics.Color;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.adapter.AvatarAdapter;
import com.zalrinex.android.vcard.constant.LayoutIds;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.UserCard;
import com.zalrinex.android.vcard.model2.UserProfile;
import com.zalrinex.android.vcard.widget.CustomDialogBuilder;
import com.zalrinex.android.vcard.widget.ResizableDialog;
import com.zalrinex.android.vcard.widget.TextLengthInputFilter;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

import java.util.ArrayList;

public final class CardcaseDetailView
{
	/**
	 * Owning screen; listeners reach it through this field for context, user data, source code and
	 * result handling.
	 */
	final CardcaseDetailUserInfoActivity activity;

	public View rootView;
	public TextView nameText;
	public TextView phoneText;
	public TextView genderText;
	public TextView birthdayText;
	public TextView companyText;
	public TextView titleText;
	public TextView departmentText;
	public TextView emailText;
	public TextView ageText;
	public TextView introText;
	public TextView cityText;
	public TextView jobText;
	public LinearLayout gradeLayout;
	public GridView gradeGrid;
	public TextView tagCountText;
	private TextView qqText;
	private TextView weiboText;
	private TextView wechatText;
	private TextView qqBindHint;
	private TextView weiboBindHint;
	private TextView wechatBindHint;
	public GridView partnerGrid;
	/**
	 * One CardDetailClickListener is shared by all three bottom tabs; it tells them apart by view
	 * id.
	 */
	private View.OnClickListener clickListener;
	
	public TextView sectionTitle;
	public LinearLayout sectionLayout;
	private RelativeLayout headerLayout;
	private RelativeLayout footerLayout;
	public TextView addressText;
	public ImageView avatar;
	public EditText remarkEdit;
	/**
	 * Built on the first showNameEditDialog call and then reused, so its EditText keeps whatever
	 * text it last held.
	 */
	private ResizableDialog nameEditDialog;
	public RelativeLayout bindLayout;
	public TextView bindLabel;
	public LinearLayout partnerLayout;
	public TextView partnerNameText;
	public TextView bindStatusText;
	/**
	 * Replaced on every bindCardInfo call; ContactItemClickListener reads tapped items from
	 * whichever adapter is current.
	 */
	AvatarAdapter tagAdapter;
	/**
	 * Assigned by CardDetailClickListener when the card tab is tapped.
	 */
	Weibo weibo;
	/**
	 * Filled by WeiboAuthCallback once authorization completes.
	 */
	Oauth2AccessToken accessToken;
	WeiboAuthListener authListener;

	/**
	 * Creates both listeners before inflating, so they exist before any bind call. It then
	 * inflates with no parent and caches each view by id.
	 */
	public CardcaseDetailView(CardcaseDetailUserInfoActivity detailActivity)
	{
		activity = detailActivity;
		clickListener = new CardDetailClickListener(this);
		authListener = new WeiboAuthCallback(this);
		rootView = detailActivity.getLayoutInflater().inflate(R.layout.activity_cardcase_detail_info, null);
		nameText = (TextView) rootView.findViewById(R.id.cardcase_detail_item_name);
		phoneText = (TextView) rootView.findViewById(R.id.cardcase_detail_item_phone);
		genderText = (TextView) rootView.findViewById(R.id.cardcase_detail_item_gender);
		birthdayText = (TextView) rootView.findViewById(R.id.cardcase_detail_item_birthday);
		companyText = (TextView) rootView.findViewById(R.id.cardcase_detail_item_company);
		departmentText = (TextView) rootView.findViewById(R.id.cardcase_detail_item_department);
		titleText = (TextView) rootView.findViewById(R.id.cardcase_detail_item_title);
		emailText = (TextView) rootView.findViewById(R.id.cardcase_detail_item_email);
		ageText = (TextView) rootView.findViewById(R.id.cardcase_detail_item_age);
		introText = (TextView) rootView.findViewById(R.id.cardcase_detail_item_intro);
		cityText = (TextView) rootView.findViewById(R.id.cardcase_detail_item_city);
		jobText = (TextView) rootView.findViewById(R.id.cardcase_detail_item_job);
		gradeLayout = (LinearLayout) rootView.findViewById(R.id.cardcase_detail_item_grade_layout);
		gradeGrid = (GridView) rootView.findViewById(R.id.cardcase_detail_item_grade_grid);
		tagCountText = (TextView) rootView.findViewById(R.id.cardcase_detail_item_tag_count);
		// Stored on the activity rather than here; bindCardInfo reads them back through the
		// activity to attach the shared listener and disable tabs that are already bound.
		activity.ownLayout = (LinearLayout) rootView.findViewById(R.id.bottom_tabbar_layout);
		activity.remoteLayout = (LinearLayout) rootView.findViewById(R.id.bottom_tabbar_remote_layout);
		activity.userTabLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_tabbar_item_user_layout);
		activity.cardTabLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_tabbar_item_card_layout);
		activity.myTabLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_tabbar_item_my_layout);
		// bindCardInfo fills the user tab text from getTencentQQNo, the card tab from
		// getSinaWeiboNo and the my tab from getTencentWeiboNo.
		qqText = (TextView) rootView.findViewById(R.id.bottom_tabbar_item_user_text);
		weiboText = (TextView) rootView.findViewById(R.id.bottom_tabbar_item_card_text);
		wechatText = (TextView) rootView.findViewById(R.id.bottom_tabbar_item_my_text);
		qqBindHint = (TextView) rootView.findViewById(R.id.bottom_tabbar_item_user_bind_hint);
		weiboBindHint = (TextView) rootView.findViewById(R.id.bottom_tabbar_item_card_bind_hint);
		wechatBindHint = (TextView) rootView.findViewById(R.id.bottom_tabbar_item_my_bind_hint);
		partnerGrid = (GridView) rootView.findViewById(R.id.cardcase_detail_card_grade_grid);
	}
	
	/**
	 * Rebuilds the grade row. It keeps the first child of gradeLayout and adds one sign icon plus
	 * four more. The four are coloured only for vcard number 10000000 and gray otherwise, so the
	 * row holds five icons after the kept child.
	 */
	private void updateGradeIcons()
	{
		// Removing from index 1 stops repeated binds from piling up icons. With only one child the
		// count is 0 and nothing is removed, but the layout must hold at least one child.
		gradeLayout.removeViews(1, gradeLayout.getChildCount() - 1);
		ImageView icon = new ImageView(activity.getBaseContext());
		icon.setImageResource(R.drawable.icon_grade_sign);
		gradeLayout.addView(icon);
		
		// The emptiness check runs first, so equals is only reached for a non-empty number.
		if (ValueUtils.isNotEmpty(activity.userInfo.getVcardNo()) && activity.userInfo.getVcardNo().equals("10000000"))
		{
			for (int i = 0; i < 4; ++i)
			{
				ImageView gradeIcon = new ImageView(activity.getBaseContext());
				gradeIcon.setImageResource(R.drawable.icon_grade_sign);
				gradeLayout.addView(gradeIcon);
			}
		}
		else
		{
			for (int i = 0; i < 4; ++i)
			{
				ImageView gradeIcon = new ImageView(activity.getBaseContext());
				gradeIcon.setImageResource(R.drawable.icon_grade_sign_gray);
				gradeLayout.addView(gradeIcon);
			}
		}
		
		gradeLayout.setGravity(Gravity.CENTER_VERTICAL);
	}

	/**
	 * On the first call, builds the remark dialog with its single-line input and stores it. Every
	 * later call only re-shows the stored dialog.
	 */
	final void showNameEditDialog()
	{
		if (ValueUtils.isNull(nameEditDialog))
		{
			LayoutInflater inflater = activity.getLayoutInflater();
			View view = inflater.inflate(R.layout.dlg_edit_single_line, null);
			EditText input = (EditText) view.findViewById(R.id.edit);
			// Prefills the input with the activity's current vcardEntity remark; this happens only
			// once, when the dialog is built.
			ImageLoader.setText(input, this.activity.vcardEntity.getRemark());
			input.setFilters(new InputFilter[] { new TextLengthInputFilter(8, 16) });
			// The cast requires the input's layout params from dlg_edit_single_line to be
			// MarginLayoutParams. The grid padding is used both as the border passed to
			// getDialogWidth and as the left margin.
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) input.getLayoutParams();
			int border = ImageLoader.getDimen(activity.getBaseContext(), R.dimen.define_grid_padding);
			params.width = DialogUtils.getDialogWidth(border);
			params.leftMargin = border;
			input.setLayoutParams(params);
			input.setPadding(ImageLoader.getDimen(activity.getBaseContext(), R.dimen.define_text_padding), 0, 0, 0);
			// One listener serves both buttons; NameEditDialogListener checks which button fired
			// and dismisses in either case.
			NameEditDialogListener listener = new NameEditDialogListener(this, input);
			CustomDialogBuilder builder = new CustomDialogBuilder(activity, true);
			builder.setTitleResId(R.string.txt_set_remark).setIcon(R.drawable.icon_vcard).setCustomView(view)
					.setPositiveButton(R.string.txt_ok, listener).setNegativeButton(R.string.txt_cancel, listener);
			// Keeping the returned dialog is what sends later calls to the show() branch.
			nameEditDialog = DialogUtils.showBuiltDialog(builder);
		}
		else
		{
			nameEditDialog.show();
		}
	}

	/**
	 * Does nothing for a null profile. Otherwise it stores the vcard number on the activity, fills
	 * every label and rebuilds the grade icons and tag grid. It then picks the bottom area by
	 * activity.sourceCode.
	 */
	public void bindCardInfo(UserProfile userProfile)
	{
		if (ValueUtils.isNotNull(userProfile))
		{
			// Stored on the activity before the vcard-number label reads it back.
			activity.vcardNumber = userProfile.getVcardNo();
			ImageLoader.setLabelText(nameText, R.string.label_name, userProfile.getDisplayName());
			ImageLoader.setLabelText(phoneText, R.string.label_vcard_no, activity.vcardNumber);
			ImageLoader.setLabelText(emailText, R.string.label_email, userProfile.getEmail());
			// The create time is formatted as yyyy.MM.dd and appended to the bind-time label text.
			ageText.setText(activity.getString(R.string.label_bind_mobile_time) + ImageLoader.formatDate(userProfile.getCreateTime(), "yyyy.MM.dd"));
			ImageLoader.setText(introText, userProfile.getIntro());
			ImageLoader.setText(jobText, userProfile.getJob());
			ImageLoader.setLabelText(cityText, R.string.label_city, userProfile.getCity());
			ImageLoader.setLabelText(departmentText, R.string.label_department, userProfile.getDepartment());
			ImageLoader.setLabelText(titleText, R.string.label_title, userProfile.getJob());
			ImageLoader.setLabelText(companyText, R.string.label_company, ImageLoader.formatCompany(userProfile.getCompany()));
			ImageLoader.setLabelText(birthdayText, R.string.label_birthday, ImageLoader.formatBirthday(userProfile.getBirthday()));
			// Sex 1 shows 男; any other value, 0 included, shows 女.
			String gender = userProfile.getSex() == 1 ? "男" : "女";
			ImageLoader.setLabelText(genderText, R.string.label_gender, gender);
			int genderIcon = ImageLoader.getGenderIcon(userProfile.getSex());
			// Only the right-hand slot gets the gender icon; 0 for the other slots means no
			// drawable there.
			genderText.setCompoundDrawablesWithIntrinsicBounds(0, 0, genderIcon, 0);
			// A new listener is set on each bind; setOnClickListener replaces the previous one.
			introText.setOnClickListener(new CardcaseDetailIntroClickListener(this));
			updateGradeIcons();
			tagAdapter = new AvatarAdapter(activity.getBaseContext());
			tagAdapter.setCornerRadius(LayoutIds.resourceId);
			gradeGrid.setAdapter(tagAdapter);
			gradeGrid.setOnItemClickListener(new ContactItemClickListener(this));
			// The activity's mobileList is replaced with a new list and then handed to the adapter
			// through setItems, so the adapter and the activity share it.
			this.activity.mobileList = new ArrayList<String>();

			// Equals is called on the constant, so a null vcard number simply takes the else
			// branch. For 10000000 the list holds one empty string and the count reads /1.
			if ("10000000".equals(userProfile.getVcardNo()))
			{
				this.activity.mobileList.clear();
				this.activity.mobileList.add("");
				this.tagCountText.setText(activity.getString(R.string.label_interest_count) + "/1"
						+ activity.getString(R.string.window_title_people));
				this.tagAdapter.setGroupId("10000000");
				this.tagAdapter.setItems(this.activity.mobileList);
			}
			else
			{
				String mobileTags = userProfile.getTags();
				this.activity.mobileList.clear();

				if (ValueUtils.isNotEmpty(mobileTags))
				{
					// The tags are split on '#'. An empty tag string leaves the list empty, so the
					// count below shows /0.
					this.activity.mobileList.addAll(ImageLoader.splitString(mobileTags, "#"));
				}

				this.tagCountText.setText(activity.getString(R.string.label_interest_count) + "/"
						+ this.activity.mobileList.size() + activity.getString(R.string.window_title_people));
				this.tagAdapter.setGroupId(userProfile.getVcardNo());
				this.tagAdapter.setItems(this.activity.mobileList);
			}

			// For source code 2029, each bind tab gets the shared listener and its label. A tab
			// whose account number is non-empty loses its drawables, shows its bind hint and is
			// disabled, so it cannot start binding again.
			if (this.activity.sourceCode == 2029)
			{
				activity.cardTabLayout.setOnClickListener(clickListener);
				activity.userTabLayout.setOnClickListener(clickListener);
				activity.myTabLayout.setOnClickListener(clickListener);
				ImageLoader.setLabelText(weiboText, R.string.label_weibo, userProfile.getSinaWeiboNo());
				
				if (ValueUtils.isNotEmpty(userProfile.getSinaWeiboNo()))
				{
					weiboText.setCompoundDrawables(null, null, null, null);
					weiboBindHint.setVisibility(View.VISIBLE);
					activity.cardTabLayout.setEnabled(false);
				}

				ImageLoader.setLabelText(wechatText, R.string.label_wechat, userProfile.getTencentWeiboNo());
				
				if (ValueUtils.isNotEmpty(userProfile.getTencentWeiboNo()))
				{
					wechatText.setCompoundDrawables(null, null, null, null);
					wechatBindHint.setVisibility(View.VISIBLE);
					activity.myTabLayout.setEnabled(false);
				}

				ImageLoader.setLabelText(qqText, R.string.label_qq, userProfile.getTencentQQNo());
				
				if (ValueUtils.isNotEmpty(userProfile.getTencentQQNo()))
				{
					qqText.setCompoundDrawables(null, null, null, null);
					qqBindHint.setVisibility(View.VISIBLE);
					activity.userTabLayout.setEnabled(false);
				}
			}
			else
			{
				// Any other source code shows the partner icon grid instead. That adapter reads
				// the activity's userInfo, not this profile.
				partnerGrid.setAdapter(new GradeImageAdapter(this, activity));
			}
		}
	}

	/**
	 * Looks up the partner section views on demand and fills the address and remark from userCard.
	 * The partner section is shown unless sourceCode is 2020. remarkEdit stays null until this
	 * runs, and NameEditDialogListener writes into it.
	 */
	public void bindUserInfo(UserCard userCard)
	{
		sectionTitle = (TextView) rootView.findViewById(R.id.cardcase_detail_partner_title);
		sectionLayout = (LinearLayout) rootView.findViewById(R.id.cardcase_detail_partner_layout);
		addressText = (TextView) rootView.findViewById(R.id.cardcase_detail_partner_address_info);
		remarkEdit = (EditText) rootView.findViewById(R.id.cardcase_detail_partner_remark_view);
		avatar = (ImageView) rootView.findViewById(R.id.cardcase_detail_card_show_avatar);
		headerLayout = (RelativeLayout) rootView.findViewById(R.id.cardcase_detail_info_top_layout);
		footerLayout = (RelativeLayout) rootView.findViewById(R.id.cardcase_detail_partner_bottom_view);
		
		// A null address, or one that is the text "null" after trimming (e.g. " null "), shows the
		// default address string.
		if (ValueUtils.isNull(userCard.getWorkAddress()) || userCard.getWorkAddress().trim().equals("null"))
		{
			addressText.setText(activity.getResources().getString(R.string.label_default_address));
		}
		else
		{
			addressText.setText(userCard.getWorkAddress());
		}
		
		remarkEdit.setText(userCard.getRemark());
		// Footer taps go to the activity's own click listener, not this view's tab listener.
		footerLayout.setOnClickListener(activity.clickListener);
		
		if (activity.sourceCode != 2020)
		{
			sectionTitle.setVisibility(View.VISIBLE);
			sectionLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Looks up and reveals the bind row and partner area, then sets the name. It must run before
	 * any direct setPartnerName call, which uses the views found here.
	 */
	public void showPartnerInfo(String partnerName)
	{
		// Re-fetches the same view id the constructor already cached in tagCountText.
		tagCountText = (TextView) rootView.findViewById(R.id.cardcase_detail_item_tag_count);
		partnerLayout = (LinearLayout) rootView.findViewById(R.id.cardcase_detail_card_grade_layout);
		bindLayout = (RelativeLayout) rootView.findViewById(R.id.cardcase_detail_bind_layout);
		bindLabel = (TextView) rootView.findViewById(R.id.cardcase_detail_bind_label);
		partnerNameText = (TextView) rootView.findViewById(R.id.cardcase_detail_bind_name);
		bindStatusText = (TextView) rootView.findViewById(R.id.cardcase_detail_bind_action);
		tagCountText.setVisibility(View.VISIBLE);
		partnerLayout.setVisibility(View.VISIBLE);
		bindLayout.setVisibility(View.VISIBLE);
		bindLabel.setVisibility(View.VISIBLE);
		setPartnerName(partnerName);
	}

	/**
	 * An empty name shows the no-partner text in the highlight colour, clears the status text and
	 * makes the bind row clickable through the activity listener. A non-empty name shows in the
	 * sub-title colour with the unbind text. The else branch does not touch the row's click
	 * listener.
	 */
	public void setPartnerName(String partnerName)
	{
		if (ValueUtils.isEmpty(partnerName))
		{
			partnerNameText.setText(R.string.txt_bind_partner_null);
			// Colours are stored as string resources and parsed with Color.parseColor, so they
			// must be in a form it accepts, such as #RRGGBB.
			partnerNameText.setTextColor(Color.parseColor(activity.getString(R.string.color_highlight)));
			bindStatusText.setText("");
			bindLayout.setOnClickListener(activity.clickListener);
		}
		else
		{
			partnerNameText.setText(partnerName);
			partnerNameText.setTextColor(Color.parseColor(activity.getString(R.string.color_sub_title)));
			bindStatusText.setText(R.string.txt_unbind_partner);
		}
	}

}
