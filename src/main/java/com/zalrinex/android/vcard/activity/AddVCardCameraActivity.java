/*
 * Runs the card-photo screen. The user picks a flash mode and one or two sides, and the shutter
 * button starts autofocus through the camera base. The base then hands each processed picture to
 * onImageAProcessed and, for a two-sided card, later to onImageBProcessed. Each picture is written
 * as a JPEG into the temporary directory; once the last side is saved, launchTrimActivity forwards
 * the paths, together with the incoming intent's extras, to the trim screen. flashMode is kept
 * even while no camera is open and is applied on resume, and hasSurface lets the preview be
 * attached only when both the surface and the camera exist.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.constant.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 名片拍照界面
 *
 * Photographs a card, one side or both, through the card camera base (focus, shutter, side A
 * then side B), saves each picture as a JPEG file and hands the paths on to the trim screen
 * (AddVCardTrimActivity) with INTENT_KEY_CARD_SCAN_PATH_FRONT/BACK.
 */
public class AddVCardCameraActivity extends com.zalrinex.android.camera.BaseActivity implements SurfaceHolder.Callback {
	private static final String TAG = "AddVCardCameraActivity";

	/** 闪光灯选项行 */
	View flashOptionsLayout;
	/** 处理中的提示 */
	View progressView;
	/** 重新启用拍照按钮 */
	Handler handler = new CameraEnableHandler(this);

	/**
	 * One listener instance serves every clickable view that initViews wires up.
	 */
	private View.OnClickListener clickListener = new CameraClickListener(this);
	private TextView flashButton;
	private TextView autoFlashText;
	private TextView closeFlashText;
	private TextView openFlashText;
	private View singleButton;
	private View doubleButton;
	private TextView sideHintText;
	private SurfaceHolder surfaceHolder;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed, so onResume attaches the preview only
	 * while a live surface exists.
	 */
	private boolean hasSurface;
	// 2000 自动, 2001 关闭, 2002 打开
	private int flashMode = 2000;
	/**
	 * Read once in onCreate and passed unchanged to the trim screen.
	 */
	private int codeName;
	/**
	 * Both paths are cleared on every resume, so a return to this screen starts a fresh capture;
	 * backImagePath stays null for a single-sided card.
	 */
	private String frontImagePath;
	private String backImagePath;

	private void initViews() {
		setContentView(R.layout.act_card_camera);
		SurfaceView previewView = (SurfaceView) findViewById(R.id.camera_preview);
		surfaceHolder = previewView.getHolder();
		// Registering the callback keeps hasSurface in step with the preview surface's life.
		surfaceHolder.addCallback(this);

		flashOptionsLayout = findViewById(R.id.camera_flash_options);
		progressView = findViewById(R.id.camera_progress);
		flashButton = (TextView) findViewById(R.id.camera_tv_flash_singleside);
		autoFlashText = (TextView) findViewById(R.id.camera_tv_auto_flash);
		closeFlashText = (TextView) findViewById(R.id.camera_tv_close_flash);
		openFlashText = (TextView) findViewById(R.id.camera_tv_open_flash);
		singleButton = findViewById(R.id.camera_btn_single);
		doubleButton = findViewById(R.id.camera_btn_double);
		sideHintText = (TextView) findViewById(R.id.camera_side_hint);

		findViewById(R.id.camera_img_back).setOnClickListener(clickListener);
		autoFlashText.setOnClickListener(clickListener);
		closeFlashText.setOnClickListener(clickListener);
		openFlashText.setOnClickListener(clickListener);
		singleButton.setOnClickListener(clickListener);
		doubleButton.setOnClickListener(clickListener);
		flashButton.setOnClickListener(clickListener);
		findViewById(R.id.camera_img_takephoto).setOnClickListener(clickListener);
		findViewById(R.id.camera_tips_scan).setOnClickListener(clickListener);

		// The progress view is hidden at start and shown only while the back side is awaited.
		progressView.setVisibility(View.GONE);
		// Brings the flash buttons and the side buttons in line with the current values: flash
		// 2000 (auto) and the base's dualSided.
		updateFlashButtons(flashMode);
		refreshSideMode(dualSided);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to 2031 when the caller sets no code.
		codeName = getIntent().getIntExtra("INTENT_CODE_NAME", 2031);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		frontImagePath = null;
		backImagePath = null;
		if (ValueUtils.isNotNull(camera)) {
			// The remembered flash mode is applied again each time the screen resumes with a
			// camera.
			setFlashMode(flashMode);
			// When the surface is not ready yet, surfaceCreated attaches the preview later
			// instead.
			if (hasSurface) {
				attachPreview();
			}
		}
	}

	/**
	 * 设置闪光灯模式
	 *
	 * @param mode 2000 自动, 2001 关闭, 2002 打开
	 */
	final void setFlashMode(int mode) {
		// The mode is stored before the camera check, so a choice made without a camera is still
		// applied by onResume.
		flashMode = mode;
		if (ValueUtils.isNull(camera)) {
			return;
		}
		String cameraMode;
		// Maps the mode to the camera's constant; for example 2001 gives FLASH_MODE_OFF, and any
		// value other than 2001 or 2002 gives auto.
		switch (mode) {
			case 2001:
				cameraMode = Camera.Parameters.FLASH_MODE_OFF;
				break;
			case 2002:
				cameraMode = Camera.Parameters.FLASH_MODE_ON;
				break;
			default:
				cameraMode = Camera.Parameters.FLASH_MODE_AUTO;
				break;
		}
		Camera.Parameters parameters = camera.getParameters();
		List<String> supported = parameters.getSupportedFlashModes();
		// getSupportedFlashModes can return null on a camera without flash. An unsupported mode is
		// skipped silently: the camera keeps its current setting while flashMode still records the
		// choice.
		if (ValueUtils.isNotNull(supported) && supported.contains(cameraMode)) {
			parameters.setFlashMode(cameraMode);
			camera.setParameters(parameters);
		}
	}

	/**
	 * 刷新闪光灯按钮：收起选项行，折叠按钮显示当前模式
	 */
	final void updateFlashButtons(int mode) {
		// For 2000 to 2002 exactly one option is marked selected; any other value marks none, and
		// the folded button shows auto.
		autoFlashText.setSelected(mode == 2000);
		closeFlashText.setSelected(mode == 2001);
		openFlashText.setSelected(mode == 2002);
		switch (mode) {
			case 2001:
				flashButton.setText(R.string.camera_flash_off);
				break;
			case 2002:
				flashButton.setText(R.string.camera_flash_on);
				break;
			default:
				flashButton.setText(R.string.camera_flash_auto);
				break;
		}
		// Choosing a mode collapses the option row back into the single flash button.
		flashOptionsLayout.setVisibility(View.GONE);
		flashButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 单面/双面拍摄
	 */
	final void setDoubleSide(boolean doubleSide) {
		// Only records the choice; the buttons and hint change through refreshSideMode.
		dualSided = doubleSide;
	}

	/**
	 * 刷新单双面按钮与提示
	 */
	final void refreshSideMode(boolean doubleSide) {
		singleButton.setSelected(!doubleSide);
		doubleButton.setSelected(doubleSide);
		sideHintText.setText(doubleSide ? R.string.camera_hint_front_of_two : R.string.camera_hint_one_side);
	}

	/**
	 * 拍照：对焦成功后取图
	 */
	final void takePicture() {
		// Without a camera a toast is shown and no focus is started.
		if (ValueUtils.isNull(camera)) {
			AppUtils.showShortResToast(com.zalrinex.android.camera.UiResourceIds.hint_abs_vcard_scan_system_camera_error);
			return;
		}
		// The picture is taken after focusing succeeds, and the result arrives in
		// onImageAProcessed or onImageBProcessed.
		beginAutoFocusing();
	}

	@Override
	protected void onImageAProcessed(byte[] image, String ocrResult) {
		// When saving fails, saveImage has already shown a toast and returned null, so the screen
		// stays as it is.
		frontImagePath = saveImage(image, "front");
		if (ValueUtils.isNull(frontImagePath)) {
			return;
		}
		if (dualSided) {
			// The back comes next: the hint changes while the base prepares the second picture.
			sideHintText.setText(R.string.camera_hint_back);
			progressView.setVisibility(View.VISIBLE);
			AppUtils.createRequest(1000, new AddVCardCameraCallback(this));
		} else {
			launchTrimActivity();
		}
	}

	@Override
	protected void onImageBProcessed(byte[] image, String ocrResult) {
		// backImagePath may be null if saving failed; launchTrimActivity then drops the back
		// extras and goes on with the front side only.
		backImagePath = saveImage(image, "back");
		launchTrimActivity();
	}

	/**
	 * 保存照片，返回文件路径；失败时返回null
	 */
	private String saveImage(byte[] image, String side) {
		if (ValueUtils.isNull(image)) {
			return null;
		}
		// The result of mkdirs is not checked; if the directory cannot be made, the
		// FileOutputStream constructor throws and the catch below handles it.
		File dir = new File(StoragePaths.tempDir);
		dir.mkdirs();
		// A millisecond timestamp keeps each capture in its own file, such as card_front_ followed
		// by the time and .jpg.
		File file = new File(dir, "card_" + side + "_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(image);
			// The path is returned from inside try; the finally block still closes the stream
			// first.
			return file.getAbsolutePath();
		} catch (IOException e) {
			Log.e(TAG, "save picture failed", e);
			AppUtils.showShortResToast(com.zalrinex.android.camera.UiResourceIds.hint_abs_vcard_scan_take_photo_faile);
			return null;
		} finally {
			if (ValueUtils.isNotNull(out)) {
				try {
					out.close();
				} catch (IOException e) {
					// closed
				}
			}
		}
	}

	/**
	 * 进入名片裁剪页
	 */
	private void launchTrimActivity() {
		// Copies the incoming intent so that any caller extras travel on, and then overrides the
		// card keys.
		Intent intent = new Intent(getIntent());
		intent.putExtra("INTENT_CODE_NAME", codeName);
		// Camera pictures are full frames, so the trim screen is told to cut out the card frame;
		// both rotations are 0 because camera shots are not turned.
		intent.putExtra("INTENT_KEY_IS_CARD_NEED_CROP", true);
		intent.putExtra("INTENT_KEY_CARD_FORM", 1);
		intent.putExtra("INTENT_KEY_CARD_SCAN_PATH_FRONT", frontImagePath);
		intent.putExtra("INTENT_KEY_CARD_SCAN_FRONT_ROTATE", 0);
		// The removals in the else branch keep a back path that the copied intent might carry from
		// not reaching the trim screen with a one-sided capture.
		if (ValueUtils.isNotEmpty(backImagePath)) {
			intent.putExtra("INTENT_KEY_CARD_SCAN_PATH_BACK", backImagePath);
			intent.putExtra("INTENT_KEY_CARD_SCAN_BACK_ROTATE", 0);
		} else {
			intent.removeExtra("INTENT_KEY_CARD_SCAN_PATH_BACK");
			intent.removeExtra("INTENT_KEY_CARD_SCAN_BACK_ROTATE");
		}
		AppUtils.startActivity(this, AddVCardTrimActivity.class, intent, true);
	}

	private void attachPreview() {
		try {
			// On IOException the error is only logged and the preview stays unattached.
			camera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			Log.e(TAG, "preview display failed", e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (ValueUtils.isNotNull(camera)) {
			attachPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
}
