/*
 * Loads the one or two card pictures named in the intent. Each is decoded at most about 1600
 * pixels on its longest side, turned by its rotation and, when INTENT_KEY_IS_CARD_NEED_CROP is
 * set, cut to a centred card-shaped frame, then saved again as a JPEG. The front picture also
 * decides the card orientation. onCreate starts the flow by sending message 1001, and the handlers
 * and animation listener carry it through the scan-line animation to completeTrim, whose dialog
 * asks how to go on. onDestroy removes pending messages 1000 and 1001 so that none arrive after
 * the screen is gone.
 */
package com.zalrinex.android.vcard.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.constant.StoragePaths;
import com.zalrinex.android.vcard.helper.ImageLoader;

/**
 * 名片裁剪页
 *
 * Turns the captured or uploaded card pictures by their rotation, cuts a camera picture to the
 * card frame, shows the result under a scan animation, and on completion asks how to go on:
 * enter the card details (NewCardInfomationEditActivity, with the trimmed paths and the card
 * orientation) or take / pick the pictures again.
 */
public class AddVCardTrimActivity extends BaseActivity {
	/** The card frame of a camera picture: its width against the picture's, and its aspect. */
	private static final float FRAME_WIDTH_RATIO = 0.8f;
	/**
	 * Width divided by height of the cut frame. For a 2000-pixel-wide picture the frame is 1600
	 * wide and 1600 / 1.66667, which is 959 pixels, high.
	 */
	private static final float CARD_ASPECT = 1.66667f;
	/** Longest side a picture is decoded at. */
	private static final int MAX_SIDE = 1600;

	/** 来源：2013 名片夹, 2031 拍照, 2033 上传 */
	int codeName;
	/** 名片方向：0 横向, 1 竖向 */
	int cardOrientation;
	/** 对话框中选择的后续操作：0 录入名片信息, 1 重新拍摄/选择 */
	int selectedFormat = 0;
	/**
	 * Holds the saved trimmed file, or the original path when nothing could be trimmed or saved.
	 */
	String frontImagePath;
	/**
	 * null when only one side was given.
	 */
	String backImagePath;

	int tickCount;
	int animationEndCount;
	boolean animationStarted;
	/**
	 * Receives message 1000, while animationHandler receives 1001; onDestroy removes both kinds.
	 */
	Handler countdownHandler = new TrimCountdownHandler(this);
	Handler animationHandler = new TrimCompleteHandler(this);
	/** 扫描线 */
	View scanView;

	private View cardLayout;
	private ImageView frontImage;
	private ImageView backImage;
	private View.OnClickListener clickListener = new TrimClickListener(this);

	private void initViews() {
		setContentView(R.layout.act_card_trim);
		initTop();
		setTopTitle(R.string.card_trim_title);
		cardLayout = findViewById(R.id.trim_card_layout);
		frontImage = (ImageView) findViewById(R.id.trim_front_image);
		backImage = (ImageView) findViewById(R.id.trim_back_image);
		scanView = findViewById(R.id.trim_scan_line);
		findViewById(R.id.button0).setOnClickListener(clickListener);
		findViewById(R.id.completeButton).setOnClickListener(clickListener);
		findViewById(R.id.trim_explain).setOnClickListener(new ExplainCameraClickListener(this));
		// The scan line stays hidden until startScanAnimation shows it.
		scanView.setVisibility(View.GONE);
	}

	/**
	 * 读取并裁剪图片
	 */
	private void loadImages() {
		// The defaults are 2031, no cropping and no rotation, so a picture arriving without these
		// extras is only turned as given and kept whole.
		codeName = getIntent().getIntExtra("INTENT_CODE_NAME", 2031);
		boolean needCrop = getIntent().getBooleanExtra("INTENT_KEY_IS_CARD_NEED_CROP", false);
		String front = getIntent().getStringExtra("INTENT_KEY_CARD_SCAN_PATH_FRONT");
		String back = getIntent().getStringExtra("INTENT_KEY_CARD_SCAN_PATH_BACK");
		int frontRotate = getIntent().getIntExtra("INTENT_KEY_CARD_SCAN_FRONT_ROTATE", 0);
		int backRotate = getIntent().getIntExtra("INTENT_KEY_CARD_SCAN_BACK_ROTATE", 0);

		// An empty front path makes trim return null, and save then passes the original path
		// straight through.
		Bitmap frontBitmap = trim(front, frontRotate, needCrop);
		frontImagePath = save(frontBitmap, front, "front");
		if (ValueUtils.isNotNull(frontBitmap)) {
			frontImage.setImageBitmap(frontBitmap);
			// A square picture counts as landscape (0). For example, a 1600×959 trimmed front
			// gives 0, and a 959×1600 one gives 1.
			cardOrientation = frontBitmap.getWidth() >= frontBitmap.getHeight() ? 0 : 1;
		}
		if (ValueUtils.isNotEmpty(back)) {
			Bitmap backBitmap = trim(back, backRotate, needCrop);
			backImagePath = save(backBitmap, back, "back");
			if (ValueUtils.isNotNull(backBitmap)) {
				backImage.setImageBitmap(backBitmap);
			}
			// The back view is shown whenever a back path exists, even if its picture could not be
			// decoded.
			backImage.setVisibility(View.VISIBLE);
		} else {
			// Cleared so that useLongInterval reports a single side.
			backImagePath = null;
			backImage.setVisibility(View.GONE);
		}
	}

	/**
	 * 读取图片，按角度旋转；需要时裁出名片框。无法读取时返回null
	 */
	private Bitmap trim(String path, int rotate, boolean needCrop) {
		// An empty path returns null without a toast; only a failed decode shows one.
		if (ValueUtils.isEmpty(path)) {
			return null;
		}
		// The first decode reads only the size, without allocating pixels.
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		int longest = Math.max(bounds.outWidth, bounds.outHeight);
		// Doubles the sample size until the longest side fits. For example, 4000×3000 gives 4000,
		// then 2000, then 1000, so inSampleSize becomes 4 and the picture decodes at about
		// 1000×750.
		while (longest / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (ValueUtils.isNull(bitmap) || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
			AppUtils.showShortResToast(R.string.toast_crop_failed);
			return null;
		}
		// Only whole turns are removed: 360 means no turn, 450 turns by 90, and -90 turns the
		// other way.
		if (rotate % 360 != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotate % 360);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		if (needCrop) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// Cuts a centred frame 80% of the width with the card aspect, capped at the full
			// height. For a 1600×1200 picture this gives 1280×767, taken at x 160, y 216.
			int cropWidth = (int) (width * FRAME_WIDTH_RATIO);
			int cropHeight = Math.min(height, (int) (cropWidth / CARD_ASPECT));
			// A picture too small to give a frame of at least one pixel each way is kept whole.
			if (cropWidth > 0 && cropHeight > 0) {
				bitmap = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
						cropWidth, cropHeight);
			}
		}
		return bitmap;
	}

	/**
	 * 保存裁剪后的图片，返回其路径；没有图片或保存失败时返回原路径
	 */
	private String save(Bitmap bitmap, String original, String side) {
		// Returning the original path lets the next screen still receive a picture when trimming
		// failed.
		if (ValueUtils.isNull(bitmap)) {
			return original;
		}
		String path = ImageLoader.saveBitmap(bitmap, StoragePaths.tempDir,
				"trim_" + side + "_" + System.currentTimeMillis() + ".jpg");
		// A failed save also falls back to the original path.
		return ValueUtils.isNull(path) ? original : path;
	}

	/**
	 * 两面时扫描间隔较长
	 */
	final boolean useLongInterval() {
		return ValueUtils.isNotEmpty(backImagePath);
	}

	/**
	 * 扫描线从名片顶端移到底端
	 */
	final void startScanAnimation() {
		scanView.setVisibility(View.VISIBLE);
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f);
		// A two-sided card scans for 2000 ms, a single side for 1000 ms.
		animation.setDuration(useLongInterval() ? 2000 : 1000);
		animation.setAnimationListener(new TrimAnimationListener(this));
		scanView.startAnimation(animation);
	}

	/**
	 * 完成裁剪：询问录入名片信息还是重新拍摄
	 */
	final void completeTrim() {
		View content = getLayoutInflater().inflate(R.layout.dlg_recognize_fail, null);
		RadioGroup choices = (RadioGroup) content.findViewById(R.id.recognize_fail_choices);
		choices.setOnCheckedChangeListener(new CardTypeCheckedListener(this));
		// The radio button is preselected from selectedFormat: 1 checks radio_crosswise, anything
		// else checks radio_transverse.
		choices.check(selectedFormat == 1 ? R.id.radio_crosswise : R.id.radio_transverse);
		TrimDialogClickListener listener = new TrimDialogClickListener(this);
		// Both dialog buttons share one listener, which tells them apart.
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.card_trim_dialog_title)
				.setView(content)
				.setPositiveButton(R.string.ok, listener)
				.setNegativeButton(R.string.cancel, listener)
				.create();
		dialog.setOnDismissListener(new TrimDismissListener(this));
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views must exist before loadImages fills them, and message 1001 is sent only after
		// the pictures are in place.
		initViews();
		loadImages();
		cardLayout.setVisibility(View.VISIBLE);
		animationHandler.sendEmptyMessage(1001);
	}

	@Override
	protected void onDestroy() {
		countdownHandler.removeMessages(1000);
		animationHandler.removeMessages(1001);
		super.onDestroy();
	}
}
