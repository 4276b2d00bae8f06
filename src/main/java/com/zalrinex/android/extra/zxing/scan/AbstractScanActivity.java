/*
 * Drives a decode loop over camera preview frames. The camera opens in onResume, and the preview
 * starts once both the camera and the surface exist, from onResume or surfaceCreated, whichever
 * comes later. restartScan sets scanning and asks for one frame; onPreviewFrame hands that frame
 * to a DecodeTask whose decode runs on a worker thread, and onDecoded, back on the main thread,
 * either asks for the next frame or stops and reports the result. The scanning and decoding flags
 * gate every step so that only one frame is decoded at a time, and onPause clears scanning and
 * releases the camera.
 */
package com.zalrinex.android.extra.zxing.scan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.List;

/**
 * 二维码扫描界面的基类
 *
 * Shows the camera preview (preview_view) with the scan frame (viewfinder_view) and the text
 * result (txv_result), and decodes preview frames one at a time with zxing's MultiFormatReader
 * until a code is read. Subclasses add their own views over the preview (doAddNewViews) and get
 * each result in doAfterScan; restartScan scans again.
 */
public abstract class AbstractScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private static final String TAG = "AbstractScanActivity";

	// The scan frame: its distance from the top and its size, in pixels (0: the whole preview).
	private int frameOffset;
	private int frameWidth;
	private int frameHeight;
	/**
	 * Read by restartScan on each restart, so a change shows from the next restart; the two flags
	 * below are read when a result arrives.
	 */
	private boolean showRedLineInMiddle = true;
	private boolean showScanImage = true;
	private boolean showScanTextResult = true;

	private Camera camera;
	private SurfaceHolder surfaceHolder;
	/**
	 * Set by the surface callbacks; startPreview needs both this surface and an open camera.
	 */
	private boolean hasSurface;
	/**
	 * Guards startPreview against starting twice and tells onPause whether to stop the preview.
	 */
	private boolean previewing;
	// True while frames are being decoded; false once a code was read.
	private boolean scanning;
	/**
	 * True from the moment a frame is handed to a DecodeTask until onDecoded runs; requestFrame
	 * and onPreviewFrame both check it.
	 */
	private boolean decoding;
	/**
	 * Shared by every DecodeTask; the decoding flag keeps only one task using it at a time.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	private ImageView viewfinderView;
	private TextView resultText;

	/**
	 * 设置扫描框：距顶部的偏移与宽高。须在super.onCreate之前调用
	 */
	public void setDisplayFrame(int offset, int width, int height) {
		frameOffset = offset;
		frameWidth = width;
		frameHeight = height;
	}

	/**
	 * 是否在扫描框中间显示红线
	 */
	public void setShowRedLineInMiddle(boolean show) {
		showRedLineInMiddle = show;
	}

	/**
	 * 扫描成功后是否显示所扫描的图像
	 */
	public void setShowScanImage(boolean show) {
		showScanImage = show;
	}

	/**
	 * 扫描成功后是否显示文字结果
	 */
	public void setShowScanTextResult(boolean show) {
		showScanTextResult = show;
	}

	/**
	 * 添加子类的界面，盖在预览之上
	 */
	protected abstract View doAddNewViews();

	/**
	 * 扫描成功
	 *
	 * @param result 解码结果
	 * @param barcode 所扫描的图像（灰度缩略图）
	 */
	protected abstract void doAfterScan(Result result, Bitmap barcode);

	/**
	 * 开始扫描之前
	 */
	protected abstract void doBeforeScan();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fwex_scan_layout_scan);
		FrameLayout mainLayout = (FrameLayout) findViewById(R.id.frl_scan_main);
		SurfaceView previewView = (SurfaceView) findViewById(R.id.preview_view);
		viewfinderView = (ImageView) findViewById(R.id.viewfinder_view);
		resultText = (TextView) findViewById(R.id.txv_result);

		// Unless both sizes are positive, the viewfinder keeps its layout size; a negative offset
		// becomes 0, e.g. (-20, 300, 300) gives a 300x300 frame at the top.
		if (frameWidth > 0 && frameHeight > 0) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(frameWidth, frameHeight,
					Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			params.topMargin = Math.max(0, frameOffset);
			viewfinderView.setLayoutParams(params);
		}
		surfaceHolder = previewView.getHolder();
		surfaceHolder.addCallback(this);

		// Added after the preview views, so it draws over them; null adds nothing.
		View newViews = doAddNewViews();
		if (newViews != null) {
			mainLayout.addView(newViews, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			Log.e(TAG, "open camera failed", e);
			camera = null;
		}
		// Without a camera, restartScan is not reached, so scanning stays false and the flash
		// methods return early.
		if (camera == null) {
			Toast.makeText(this, R.string.fwex_scan_toast_no_camera, Toast.LENGTH_SHORT).show();
			return;
		}
		// When the surface is not created yet, surfaceCreated starts the preview instead.
		if (hasSurface) {
			startPreview();
		}
		restartScan();
	}

	@Override
	protected void onPause() {
		// Cleared first, so a DecodeTask that finishes after the pause is dropped by onDecoded.
		scanning = false;
		if (camera != null) {
			// Removes the frame callback before stopping, so no frame arrives for a released
			// camera.
			camera.setPreviewCallback(null);
			if (previewing) {
				camera.stopPreview();
				previewing = false;
			}
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	/**
	 * 重新开始扫描
	 */
	public void restartScan() {
		resultText.setVisibility(View.GONE);
		if (showRedLineInMiddle) {
			viewfinderView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			viewfinderView.setImageResource(R.drawable.fwex_zx_code_line);
			viewfinderView.setVisibility(View.VISIBLE);
		} else {
			viewfinderView.setImageDrawable(null);
			viewfinderView.setVisibility(View.INVISIBLE);
		}
		doBeforeScan();
		// Set only after doBeforeScan, so the subclass's setup is done before the first frame is
		// requested.
		scanning = true;
		requestFrame();
	}

	/**
	 * 是否支持闪光灯常亮
	 */
	public boolean isSupportCameraFlash() {
		if (camera == null) {
			return false;
		}
		List<String> modes = camera.getParameters().getSupportedFlashModes();
		// A null list means the camera reports no flash modes.
		return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
	}

	/**
	 * 设置闪光灯模式
	 *
	 * @param mode "off" 或 "torch"
	 */
	public void setCameraFlashMode(String mode) {
		if (camera == null) {
			return;
		}
		// Parameters are read, changed and written back, since Camera applies them only on
		// setParameters.
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode(mode);
		camera.setParameters(parameters);
	}

	private void startPreview() {
		if (camera == null || previewing) {
			return;
		}
		try {
			camera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			Log.e(TAG, "preview display failed", e);
			// previewing stays false here, so a later surfaceCreated or onResume tries again.
			return;
		}
		camera.setDisplayOrientation(90);
		camera.startPreview();
		previewing = true;
	}

	// The next preview frame goes to onPreviewFrame.
	private void requestFrame() {
		if (camera != null && scanning && !decoding) {
			// One-shot: the camera delivers a single frame and then drops the callback, so each
			// frame must be asked for again.
			camera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (!scanning || decoding || data == null) {
			return;
		}
		// Read for each frame because the bytes are laid out at the preview size; the luminance
		// source takes the first width*height bytes, e.g. 307200 at 640x480.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Set before the task starts, so a frame arriving meanwhile is ignored.
		decoding = true;
		new DecodeTask(this, data, size.width, size.height).execute();
	}

	// Called on the main thread with the decode outcome (result null: nothing read).
	final void onDecoded(Result result, Bitmap barcode) {
		// Cleared first, so requestFrame below or a later restartScan can ask for frames again.
		decoding = false;
		if (!scanning) {
			return;
		}
		// Nothing read: ask for the next frame, looping until a code is found.
		if (result == null) {
			requestFrame();
			return;
		}
		// Stops further frames; only restartScan starts scanning again.
		scanning = false;
		if (showScanTextResult) {
			resultText.setText(result.getText());
			resultText.setVisibility(View.VISIBLE);
		}
		if (showScanImage && barcode != null) {
			viewfinderView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			viewfinderView.setImageBitmap(barcode);
			viewfinderView.setVisibility(View.VISIBLE);
		}
		doAfterScan(result, barcode);
	}

	final Result decode(byte[] data, int width, int height, Bitmap[] barcode) {
		// The crop covers the whole frame, so a code outside viewfinder_view can still be read.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			// The thumbnail is made only on success; on a failed read barcode[0] stays null.
			int[] pixels = source.renderThumbnail();
			barcode[0] = Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(),
					Bitmap.Config.ARGB_8888);
			return result;
		} catch (ReaderException e) {
			return null;
		} finally {
			// Runs after every attempt, success or failure, so no reader state carries into the
			// next frame.
			reader.reset();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * Decodes one preview frame off the main thread.
	 */
	private static class DecodeTask extends AsyncTask<Void, Void, Result> {
		private final AbstractScanActivity activity;
		private final byte[] data;
		private final int width;
		private final int height;
		/**
		 * decode fills this on the worker thread and onPostExecute reads it on the main thread,
		 * carrying the thumbnail beside the Result.
		 */
		private final Bitmap[] barcode = new Bitmap[1];

		DecodeTask(AbstractScanActivity activity, byte[] data, int width, int height) {
			this.activity = activity;
			this.data = data;
			this.width = width;
			this.height = height;
		}

		@Override
		protected Result doInBackground(Void... params) {
			return activity.decode(data, width, height, barcode);
		}

		@Override
		protected void onPostExecute(Result result) {
			// Runs on the main thread, so onDecoded can update views.
			activity.onDecoded(result, barcode[0]);
		}
	}
}
