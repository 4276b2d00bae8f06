/*
 * Screen for managing card groups, with a draggable group list, confirmation dialogs for deleting,
 * a name dialog for creating or renaming, and a password dialog with two modes. The lock state
 * comes from a stored password preference when the screen opens. Each dialog is built on its first
 * use and then reshown, and its fields are reset on every show. selectedIndex and selectedGroup
 * carry the row chosen by one call into the listeners that run when the dialog buttons are
 * pressed, and isChanged plus the adapter's dirty flag are reported to the caller on back.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.adapter.GroupManageAdapter;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.FilterItem;
import com.zalrinex.android.vcard.widget.CardcaseGroupDragListView;
import com.zalrinex.android.vcard.widget.CustomDialogBuilder;
import com.zalrinex.android.vcard.widget.ResizableDialog;
import com.zalrinex.android.vcard.widget.TextLengthInputFilter;

/**
 * 名片夹分组管理：删除、新建、重命名分组，以及分组加锁。
 */
public class CardcaseGroupManageActivity extends BaseActivity{

	
	
	private View rootView;
	/**显示名片夹的分组列表 **/
	
	private CardcaseGroupDragListView groupListView;
	private ImageView backButton;
	private RelativeLayout addGroupLayout;//添加分组 的父布局        
	ImageView lockImage;//上锁
	
	
	private TextView dialogTitle;//弹出对话框的标题
	private CharSequence openModeTitle;
	private CharSequence openModeHint;

	private ResizableDialog deleteDialog;
	private ResizableDialog renameDialog;
	private ResizableDialog addDialog;//新建、重命名对话框
	private ResizableDialog passwordDialog;//密码对话框
	
	EditText groupNameEdit;
	EditText newNameEdit;
	EditText passwordEdit;		
	/**
	 * Set by showDeleteGroupDialog, and read by showGroupNameDialog for a rename, so it must
	 * already point at that row before a rename dialog opens.
	 */
	FilterItem selectedGroup;//当前选中的分组
	/**
	 * Loaded from preferences in initViews; when no password is stored, the screen starts
	 * unlocked.
	 */
	String lockedPassword;//记录锁定密码
	GroupManageAdapter groupAdapter;
	private LinearLayout bottomLayout;
	
	boolean isLocked = false;
	boolean isChanged = false;
	/**
	 * -1 means no row; showGroupNameDialog treats any negative value as creating a new group.
	 */
	int selectedIndex = -1;// 当前操作行的序号
	boolean isOpenMode = true;//打开密码框的模式
	boolean isDragging = false;

	private View.OnClickListener clickListener = new GroupManageClickListener(this);
	
	private void initViews() {
		
		rootView = getLayoutInflater().inflate(
				2130903086, null);
		setContentView(rootView);
		super.initTop();
		super.setTopTitle(2131165349);
		super.setTopBackButtonVisibility(View.VISIBLE);
		// The top-right button of the shared top bar is reused here, with its own image and the
		// shared click listener.
		backButton = (ImageView)findViewById(R.id.base_top_right_button);
		backButton.setImageResource(2130838274);
		backButton.setVisibility(View.VISIBLE);
		addGroupLayout = (RelativeLayout) super.findView(R.id.group_item_toplayout);
		
		groupListView = (CardcaseGroupDragListView) findViewById(R.id.cardcase_group_layout);
        lockImage = (ImageView) findViewById(R.id.cardcase_group_lock_icon);
        bottomLayout = (LinearLayout)super.findView( R.id.group_item_bottomlayout );
		groupAdapter = new GroupManageAdapter(getBaseContext());
		
		groupListView.setAdapter(groupAdapter);
		
		
		backButton.setOnClickListener(clickListener);
		lockImage.setOnClickListener(clickListener);

		groupListView.setOnItemLongClickListener(new GroupItemLongClickListener(this));
		groupAdapter.setListener( new GroupChangeListener(this) );
		
		
		// The stored value decides both isLocked and which lock image is shown.
		lockedPassword = PreferenceStore.getInstance().getString("KEY_CARDCASE_COLLECT_LOCKED_PWD", "");
		
		if( ValueUtils.isEmpty( lockedPassword ) ){
			isLocked = false;
			lockImage.setImageResource(2130837935);
		}else{
			isLocked = true;
			lockImage.setImageResource(2130837936);
		}
		
		// Loads the groups into groupAdapter off the main thread.
		new GroupLoadTask(this).execute(new Void[0]);
	}
	
	
	/**
	 * 长按后弹出的确认删除某一个分组的对话框
	 */
	void showDeleteGroupDialog(int position) {
		// The row and its item are stored before the dialog shows, so the listener can read them
		// when a button is pressed.
		this.selectedIndex = position;
		selectedGroup = groupAdapter.getItem3(selectedIndex);
		if( ValueUtils.isNull(deleteDialog)){
			int codeResId = 2131165731;
			deleteDialog = DialogUtils.showConfirmDialog(this, 2131165522, codeResId, 2131165393, 2131165392, new RemoveGroupDialogListener(this, position));
		}else{
			deleteDialog.show();
		}
		
	}
	
	void showRenameDialog( boolean isOpen ){
		
		isOpenMode = isOpen;
		if( ValueUtils.isNull( passwordDialog )){
			
			View customView =  getLayoutInflater().inflate(
					2130903140, null);

			dialogTitle = (TextView) customView.findViewById(R.id.title);
			newNameEdit = (EditText) customView.findViewById(R.id.new_name);
			passwordEdit = (EditText) customView.findViewById(R.id.locked_password);
			// The layout's own title and hint are captured once, so open mode can restore them
			// after a non-open call has replaced them.
			openModeTitle = dialogTitle.getText();
			openModeHint = newNameEdit.getHint();
			
			PasswordDialogListener listener = new PasswordDialogListener(this);
			CustomDialogBuilder builder = new CustomDialogBuilder(this, true);
			builder.setTitleResId(2131165687)
					.setIcon(2130838267)
					.setCustomView(customView)
	 
					.setPositiveButton(2131165393, listener)
					.setNegativeButton(2131165392, listener);
			passwordDialog = DialogUtils.showBuiltDialog(builder);
			
		}else{
			passwordDialog.show();
		}
		
		int titleResId = 2131165687;
		// Open mode restores the captured title and hint and shows the password field. Any other
		// mode switches the title and hint, hides the password field and clears the name.
		dialogTitle.setText(openModeTitle);
		passwordEdit.setVisibility(View.VISIBLE);
		newNameEdit.setHint(openModeHint);
		if( !isOpen ){
			titleResId = 2131165528;
			dialogTitle.setText(2131165624);
			passwordEdit.setVisibility(View.GONE);
			newNameEdit.setHint(2131165718);
			newNameEdit.setText("");
		
		}
		
		// The dialog title is set last, after the mode branch has chosen it.
		passwordDialog.setTitle(titleResId);
	}

	final void showDeleteConfirm( int position ) {
		
		// Built once with RemoveGroupConfirmListener, and later calls only show it again.
		if( ValueUtils.isNull(renameDialog)){
			renameDialog = DialogUtils.showConfirmDialog(this, 2131165522, 
					2131165733, 2131165397, 2131165398,
					new RemoveGroupConfirmListener(this));
			
		}else{
			renameDialog.show();
		}		
	}
	
	 
	
	/**
	 * 弹出新建或重命名分组的对话框
	 * 
	 * @param selectedPosition 重命名的行序号，小于 0 时为新建
	 */
	final void showGroupNameDialog(int selectedPosition) {

		this.selectedIndex = selectedPosition;

		if (ValueUtils.isNull(addDialog)) {
			View customView = getLayoutInflater().inflate(2130903149, null);
			groupNameEdit = (EditText) customView.findViewById(R.id.dialog_group_name);

			//长度控制
			InputFilter[] arrayOfInputFilter = new InputFilter[] {
					new TextLengthInputFilter( 5, 10) };

			groupNameEdit.setFilters(arrayOfInputFilter);
			int padding = ImageLoader.getDimension(CardcaseGroupManageActivity.this, 2131492923);
			groupNameEdit.setPadding(padding, 0, 0, 0);
			GroupRenameDialogListener listener = new GroupRenameDialogListener(this);
			CustomDialogBuilder builder = new CustomDialogBuilder( this, true);
			builder.setTitleResId(2131165584)
					.setIcon(2130838267)
					.setCustomView(customView)
					.setPositiveButton(2131165393, listener)
					.setNegativeButton(2131165392, listener);
			addDialog = DialogUtils.showBuiltDialog(builder);

		} else {
			addDialog.show();
		}

		// Text is cleared on every show; for example, -1 leaves it empty with the create title,
		// and 2 fills it with selectedGroup's text under the rename title.
		groupNameEdit.setText("");
		addDialog.setTitle(2131165584);
		if (this.selectedIndex >= 0) {
			addDialog.setTitle(2131165585);
			groupNameEdit.setText(selectedGroup.getText());
		}

	}

	/**
	 * 把分组相关的修改，反映到名片夹列表页面
	 */
	@Override
	public void onBackPressed() {
		
		// Reports an edit when either this screen's own flag or the adapter's dirty state is set,
		// and always returns RESULT_OK.
		boolean isEdited = isChanged || groupAdapter.isDirty();
		
		Intent intent = new Intent();
		intent.putExtra("INTENT_KEY_IS_CONTACT_GROUP_EDIT", isEdited );
		setResult(RESULT_OK, intent );
		
		finish();
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All views, the lock state and the group load are set up in initViews.
		super.onCreate(savedInstanceState);
		
		initViews();
	}



}
