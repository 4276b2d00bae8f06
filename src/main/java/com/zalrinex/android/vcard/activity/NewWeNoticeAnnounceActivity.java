/*
 * Lets the user write an enterprise notice, attach cropped images, and post it. Images come from
 * the camera (request 1003) or the gallery (4301), and both go through the crop screen (1004). The
 * cropped bitmap is saved to a temp file, and its path is added to both localImagePaths and
 * imageList. On submit, local images upload one at a time with request 3007, and each callback
 * swaps the local path in imageList for the returned URL before starting the next upload. After
 * the last upload, postNotice sends the content with request 3045, and a failed request re-enables
 * editing.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.adapter.AvatarAdapter;
import com.zalrinex.android.vcard.adapter.StringListAdapter;
import com.zalrinex.android.vcard.constant.StoragePaths;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.request.EnterprisePost;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.FileUrlResult;
import com.zalrinex.android.vcard.widget.CustomDialogBuilder;
import com.zalrinex.android.vcard.widget.ResizableDialog;

/**
 * 发写企业公告
 *
 */
public class NewWeNoticeAnnounceActivity extends BaseActivity {

    private EditText contentEdit;
    private GridView imageGrid;
    private Button submitButton;

    /**
     * Cropped images saved locally and still to be uploaded; each new one is added at index 0, so
     * the list runs newest first and upload positions index into it.
     */
    private ArrayList<String> localImagePaths;
    ArrayList<String> selectedImages;
    private String savedImagePath;
    String editedImagePath;

    private long enterpriseId;
    /**
     * Set by showPhotoChoiceDialog and read when the crop result arrives: true puts the new image
     * at the front of the grid, false appends it.
     */
    private boolean insertFirst = false;
    /**
     * Becomes true only after the notice posts successfully, and onBackPressed reports RESULT_OK
     * only then.
     */
    private boolean resultChanged = false;
    private HashMap<String, Integer> pathPositions = new HashMap<String, Integer>();

    // 图片相关的引用
    AvatarAdapter imageAdapter;
    File photoFile;
    private ResizableDialog sourceDialog;
    ResizableDialog choiceDialog;
    /**
     * Images shown in the grid and sent with the notice; entries are local file paths until their
     * upload returns, then they are replaced by the server URL.
     */
    ArrayList<String> imageList = new ArrayList<String>();

    private ApiUrls userInfo = AppSession.getInstance().getApiUrls();
    /**
     * Static, so the camera file path stays available to request 1003 even when photoFile is null
     * in this instance.
     */
    static String tempImagePath;

    int selectedPosition = -1;

    private View.OnClickListener clickListener = new WeNoticeAnnounceViewClickListener(this);

    /**
     * Uploads localImagePaths[position] under the notice category; the position is passed as the
     * last argument and comes back as units[0] in onCommandCallback2, which chains the next
     * upload.
     */
    private void uploadImage(int position) {
        String imagePath = localImagePaths.get(position);
        String url = userInfo.getImgBaseService() + userInfo.getCommonUpload();
        upload(3007, url + "?category=notice", imagePath, "", new JSONObject(),
                position);
    }

    /**
     * 执行图片剪裁
     *
     * @param originUri 图片Uri
     */
    private void cropImage(Uri originUri) {
        // A null Uri, such as a gallery result without data, starts no crop.
        if (ValueUtils.isNull(originUri)) {
            return;
        }
        Intent intent = ImageLoader.makeCropIntent(originUri, 200);
        // The cropped bitmap is handled under request 1004 in onActivityResult.
        startActivityForResult(intent, 1004);
    }

    /**
     * 显示照片来源选择对话框
     */
    void showPhotoChoiceDialog(boolean insertedFirst) {
        // The flag is stored on every call, including when the cached dialog is only shown again.
        this.insertFirst = insertedFirst;
        // The dialog is built on first use and reused afterwards; its item click listener receives
        // this activity.
        if (ValueUtils.isNull(choiceDialog)) {
            ArrayList<String> labelList = ImageLoader.getStringList(getBaseContext(), 2131427329);
            ListView pickList = (ListView) getLayoutInflater().inflate(2130903217, null);
            pickList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            StringListAdapter listAdapter = new StringListAdapter(getBaseContext());
            pickList.setAdapter(listAdapter);
            listAdapter.setItems(labelList);
            pickList.setOnItemClickListener(new WeNoticeAnnouncePhotoPickListener(this));
            CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(this);
            dialogBuilder.setTitleResId(2131165612).setCustomView(pickList);
            choiceDialog = DialogUtils.showBuiltDialog(dialogBuilder, true);
        } else {
            choiceDialog.show();
        }
    }

    private void setChanged(boolean isChanged) {
        resultChanged = isChanged;
    }

    void showUserHead(String selectedImageUrl) {
        Intent intent = new Intent(this, ShowUserHeadActivity.class);
        intent.putExtra("INTENT_KEY_USER_HEAD_URL", selectedImageUrl);
        intent.putExtra("INTENT_CODE_NAME", 2040);
        startActivityForResult(intent, 1009);
    }

    private void initViews() {
        setContentView(2130903274);
        super.initTop();
        super.setTopTitle(2131166642);

        submitButton = super.findView(R.id.top_right_btn);
        contentEdit = super.findView(R.id.tf_notice_content);
        imageGrid = super.findView(R.id.notice_avatar_grid);
        submitButton.setOnClickListener(clickListener);
        imageGrid.setOnItemClickListener(new WeNoticeAnnounceItemClickListener(this));
        imageGrid.setOnItemLongClickListener(new WeNoticeAnnounceItemLongClickListener(this));
    }

    private void initData() {
        Intent intent = getIntent();
        enterpriseId = intent.getLongExtra("INTENT_KEY_ENTERPRISE_ID", 0);
        imageAdapter = new AvatarAdapter(getBaseContext());
        imageAdapter.setShowAddButton(true);
        imageGrid.setAdapter(imageAdapter);
        if (ValueUtils.isNull(imageList)) {
            imageList = new ArrayList<String>();
        }
        imageAdapter.setItems(imageList);
    }

    final void showSourceDialog() {
        // Built on the first call and shown again on later calls.
        if (ValueUtils.isNull(sourceDialog)) {
            sourceDialog = DialogUtils.showConfirmDialog(NewWeNoticeAnnounceActivity.this,
                    2131165521, 2131165732, 2131165393, 0,
                    new WeNoticeAnnounceDeleteDialogListener(this));
        } else {
            sourceDialog.show();
        }
    }

    /**
     * 从图库获取图片 (crop 裁剪)
     */
    final void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 4301);
    }

    final void submit() {
        // The progress dialog stays up until onResponseSuccessAndNoResult or
        // onResponseFailAndGetMsgInfo dismisses it.
        AppUtils.showDialog(this, 2131165385);
        // With images pending, the post waits until the upload chain in onCommandCallback2
        // finishes; otherwise the notice posts at once.
        if (ValueUtils.isNotEmpty(localImagePaths)) {
            uploadImage(0);
        } else {
            postNotice();
        }
    }

    private void postNotice() {
        // Editing stays disabled while the request runs and is re-enabled by either response
        // handler.
        contentEdit.setEnabled(false);
        EnterprisePost post = new EnterprisePost();
        post.setEnterpriseId(enterpriseId);
        post.setContent(contentEdit.getText().toString());
        post.setCardId(AppSession.getInstance().getCardId());
        // By now every uploaded image in imageList is a URL, so this field holds those entries
        // joined by "#", for example "u1#u2".
        post.setImage(ImageLoader.joinWithSeparator(imageList, "#"));
        String url = ImageLoader.buildUrl(userInfo.getEnterpriseNotice());
        String json = JsonUtils.toJson2(post);
        postForResult(3045, url, AppSession.getInstance().getAccessToken(), json);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1003: {
                if (RESULT_OK == resultCode) {
                    // When photoFile is null, the camera file is rebuilt from the static
                    // tempImagePath.
                    if (ValueUtils.isNull((Object) photoFile)) {
                        photoFile = new File(tempImagePath);
                    }
                    Uri originUri = Uri.fromFile(photoFile);
                    cropImage(originUri);
                }
                break;
            }
            case 1004: {
                if (RESULT_OK == resultCode) {
                    // The uncropped camera file is deleted after cropping, and tempImagePath is
                    // cleared.
                    if (ValueUtils.isNotEmpty(photoFile)) {
                        photoFile.delete();
                        tempImagePath = "";
                    }
                    Bundle bundle = data.getExtras();
                    if (ValueUtils.isNotNull(bundle)) {
                        Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
                        // A missing bitmap shows a toast and adds nothing to either list.
                        if (ValueUtils.isNull(bitmap)) {
                            AppUtils.showShortResToast(2131165820);
                            return;
                        }
                        savedImagePath = ImageLoader.saveBitmap(bitmap, StoragePaths.tempDir, null);
                        if (ValueUtils.isNull(localImagePaths)) {
                            localImagePaths = new ArrayList<String>();
                        }
                        // Example: with imageList [x] and insertFirst false, the new path p goes
                        // in at location 1, giving [x, p]; with insertFirst true it becomes [p,
                        // x]. In both cases localImagePaths gets p at index 0.
                        localImagePaths.add(0, savedImagePath);
                        if (insertFirst) {
                            imageAdapter.insertItem(0, savedImagePath);
                            imageList.add(0, savedImagePath);
                            pathPositions.put(savedImagePath, 0);
                        } else {
                            int location = imageList.size();
                            imageAdapter.insertItem(location, savedImagePath);
                            pathPositions.put(savedImagePath, location);
                            imageList.add(savedImagePath);
                        }
                    }
                }
                break;
            }
            case 1009: {
                if (resultCode == RESULT_OK) {
                    boolean isInEditMode = data.getBooleanExtra("INTENT_KEY_IS_CONTACT_GROUP_EDIT", false);
                    // In edit mode, the viewed image moves to the front of both imageList and the
                    // adapter.
                    if (isInEditMode) {
                        imageList.remove(editedImagePath);
                        imageList.add(0, editedImagePath);
                        imageAdapter.moveToTop(editedImagePath);
                    }
                }
                // Runs for any result code, so the grid redraws after returning from the viewer.
                imageAdapter.notifyDataSetChanged();
                break;
            }
            case 4301: {
                if (RESULT_OK == resultCode && ValueUtils.isNotNull(data)) {
                    Uri uri = data.getData();
                    try {
                        cropImage(uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (resultChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected boolean onCommandCallback2(int status, JSONObject data, Object... units) {
        // Statuses that the base class handles are not processed here.
        if (super.onCommandCallback2(status, data, units)) {
            return true;
        }
        switch (status) {
            case 3007: {
                // units[0] is the position handed to upload in uploadImage.
                int position = Integer.valueOf(units[0].toString());
                FileUrlResult result = JsonUtils.fromJsonObject(data, FileUrlResult.class);
                // The chain continues only when the response carries file URLs, and the first URL
                // is taken for this image.
                if (ValueUtils.isNotNull(result) && ValueUtils.isNotNull(result.getFileUrls())) {
                    String imageUrl = result.getFileUrls().get(0);
                    String localImagePath = localImagePaths.get(position);
                    int size = imageList.size();
                    for (int i = 0; i < size; i++) {
                        // Every imageList entry equal to the local path is replaced, so duplicate
                        // entries all receive the URL.
                        if (localImagePath.equals(imageList.get(i))) {
                            imageList.set(i, imageUrl);
                        }
                    }
                    // upload the next local image, or post the notice once all are uploaded
                    if (position < localImagePaths.size() - 1) {
                        uploadImage(position + 1);
                    } else {
                        postNotice();
                    }
                }
                break;
            }
        }
        // Returns true for every status that reaches this point.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    protected void onResponseFailAndGetMsgInfo(int what, int resultCode, String msg) {
        super.onResponseFailAndGetMsgInfo(what, resultCode, msg);
        AppUtils.dismissProgress();
        // Clears the changed flag, so a later back press does not report success.
        setChanged(false);
        contentEdit.setEnabled(true);
    }

    @Override
    protected void onResponseSuccessAndNoResult(int what) {
        // Only the notice post (3045) is handled; other requests that end without a result are
        // ignored here.
        if (what == 3045) {
            setChanged(true);
            AppUtils.dismissProgress();
            AppUtils.showShortResToast(2131166484);
            contentEdit.setEnabled(true);
            // Goes through onBackPressed, so the RESULT_OK set by setChanged(true) is delivered
            // before finishing.
            onBackPressed();
        }
    }
}
