package com.zalrinex.android.vcard.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.location.Address;
import android.location.Geocoder;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.util.TypedValue;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.constant.StoragePaths;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.model.BaseUser;
import com.zalrinex.android.vcard.model.CardTemplateEntity;
import com.zalrinex.android.vcard.model.FilterItem;
import com.zalrinex.android.vcard.model.LoginUser;
import com.zalrinex.android.vcard.model.MailMessage;
import com.zalrinex.android.vcard.model2.ApiUrls;

import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens: server and image URLs, image display, bitmaps and files,
 * resources, item lists, formatting, validation, view states and device actions.
 */
public class ImageLoader {

	/** Server base used when the setting "vcard.server.url" is not given. */
	private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080";

	public static final String DATE_FORMAT = "yyyy-MM-dd";

	public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm";

	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	/** Input forms a date string may come in, longest first. */
	private static final String[] DATE_INPUT_PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
			"yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd", "yyyy.MM.dd", "yyyyMMdd" };

	/** How long a clicked button stays disabled before it is enabled again. */
	private static final int CLICK_EFFECT_MILLIS = 1000;

	/** Request code of the gallery pick started by pickImage, as the screens use for it. */
	private static final int REQUEST_CODE_PICK_IMAGE = 4301;

	private static final Pattern EMAIL_PATTERN = Pattern.compile("^[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

	/** Mainland China mobile number: 11 digits starting with 13-19. */
	private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

	/** A vCard number: 5 to 10 digits without a leading zero (the system card is 10000000). */
	private static final Pattern VCARD_NUMBER_PATTERN = Pattern.compile("^[1-9]\\d{4,9}$");

	/** Province, city and district of an address written without separators. */
	private static final Pattern ADDRESS_PATTERN = Pattern
			.compile("^(.+?(?:省|自治区|特别行政区|市))?(.+?(?:自治州|地区|盟|市))?(.+?(?:区|县|旗|市))?(.*)$");

	/** First day of the next sign, per month; signs run from Capricorn in R.array.constellation. */
	private static final int[] CONSTELLATION_EDGES = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };

	private static final AtomicLong ID_SEQUENCE = new AtomicLong(System.currentTimeMillis());

	// ---------------------------------------------------------------- server and image URLs

	/**
	 * Prefixes the server base to a path. The base is read on every call from the system property
	 * "vcard.server.url" (default http://127.0.0.1:8080). Absolute URLs and null pass through.
	 */
	public static String buildUrl(String path) {
		if (ValueUtils.isNull(path) || path.contains("://")) {
			return path;
		}
		return joinUrl(System.getProperty("vcard.server.url", DEFAULT_SERVER_URL), path);
	}

	public static String getFullUrl(String path) { return buildUrl(path); }

	public static String buildRequestUrl(String path) { return buildUrl(path); }

	public static String buildApiUrl(String path) { return buildUrl(path); }

	public static String getRequestUrl(String path) { return buildUrl(path); }

	public static String buildPath(String path) { return buildUrl(path); }

	/**
	 * Full URL of an image. Absolute URLs and local files pass through, as do bare names without a
	 * leading "/" (local template files). Server paths ("/upload/...") get the image base of the
	 * API table, or the server base while the table is not loaded. size 0 asks for the original.
	 */
	public static String getImageUrl(String path, int size) {
		if (ValueUtils.isEmpty(path) || path.contains("://") || !path.startsWith("/") || isLocalFile(path)) {
			return path;
		}
		ApiUrls urls = AppSession.getInstance().getApiUrls();
		String base = ValueUtils.isNotNull(urls) ? urls.getImgBaseService() : null;
		if (ValueUtils.isEmpty(base)) {
			return buildUrl(path);
		}
		return joinUrl(base, path);
	}

	public static String getImageUrl(String path) { return getImageUrl(path, 0); }

	public static String buildImageUrl(String path) { return getImageUrl(path, 0); }

	public static String buildImageUrl(String path, int size) { return getImageUrl(path, size); }

	public static String getFullImageUrl(String path) { return getImageUrl(path, 0); }

	public static String getFullImageUrl(String path, int size) { return getImageUrl(path, size); }

	public static String getThumbnailUrl(String path, int size) { return getImageUrl(path, size); }

	public static String getAvatarUrl(String path, int size) { return getImageUrl(path, size); }

	public static String getResizedUrl(String path, int size) { return getImageUrl(path, size); }

	public static String formatUrl(String path, int size) { return getImageUrl(path, size); }

	public static String loadPhoto(String path, int size) { return getImageUrl(path, size); }

	private static String joinUrl(String base, String path) {
		if (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		return path.startsWith("/") ? base + path : base + "/" + path;
	}

	private static boolean isLocalFile(String path) {
		return path.startsWith(StoragePaths.rootDir) || path.startsWith(StoragePaths.modesDir) || new File(path).isFile();
	}

	// ---------------------------------------------------------------- image display

	public static void loadImage(AsyncImageView view, String url) {
		view.setImageUrl(url);
	}

	public static void display(AsyncImageView view, String url) { loadImage(view, url); }

	public static void displayImage(AsyncImageView view, String url) { loadImage(view, url); }

	public static void load(AsyncImageView view, String url) { loadImage(view, url); }

	/**
	 * Prepares the loader: keeps nothing but makes sure the cache and temp folders exist. Runs on a
	 * background thread at start.
	 */
	public static void init(Context context) {
		new File(StoragePaths.rootDir).mkdirs();
		new File(StoragePaths.tempDir).mkdirs();
	}

	/** A QR code bitmap encoding the given value; null when encoding fails. */
	public static Bitmap createQrBitmap(Context context, int value) {
		int size = AppUtils.dpToPx(160);
		try {
			BitMatrix matrix = new QRCodeWriter().encode(String.valueOf(value), BarcodeFormat.QR_CODE, size, size);
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The image stored at path (a group's own picture), or the default group image. */
	public static Bitmap getBitmap(Context context, String path) {
		Bitmap bitmap = null;
		if (ValueUtils.isNotEmpty(path) && new File(path).isFile()) {
			bitmap = BitmapFactory.decodeFile(path);
		}
		if (ValueUtils.isNull(bitmap)) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_group_img);
		}
		return bitmap;
	}

	// ---------------------------------------------------------------- bitmaps and files

	/** PNG bytes of the bitmap, which is recycled afterwards when asked. */
	public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (recycle) {
			bitmap.recycle();
		}
		return out.toByteArray();
	}

	public static byte[] toBytes(Bitmap bitmap, boolean recycle) { return bitmapToBytes(bitmap, recycle); }

	/**
	 * Writes the bitmap as JPEG into dir under fileName (a fresh name when null) and returns the
	 * file's path, or null when it cannot be written.
	 */
	public static String saveBitmap(Bitmap bitmap, String dir, String fileName) {
		File folder = new File(dir);
		folder.mkdirs();
		if (ValueUtils.isEmpty(fileName)) {
			fileName = "IMG_" + generateId() + ".jpg";
		}
		File file = new File(folder, fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (ValueUtils.isNotNull(out)) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** A new JPEG path in the temp folder (the folder is created); name is used when given. */
	public static String createImagePath(String name) {
		File folder = new File(StoragePaths.tempDir);
		folder.mkdirs();
		if (ValueUtils.isEmpty(name)) {
			name = "IMG_" + generateId() + ".jpg";
		}
		return new File(folder, name).getAbsolutePath();
	}

	public static String createPhotoPath(String name) { return createImagePath(name); }

	public static String createTempFilePath(String name) { return createImagePath(name); }

	/** Square crop of the image at uri, returned inline under the "data" extra at size x size. */
	public static Intent buildCropIntent(Uri uri, int size) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		return intent;
	}

	public static Intent createCropIntent(Uri uri, int size) { return buildCropIntent(uri, size); }

	public static Intent makeCropIntent(Uri uri, int size) { return buildCropIntent(uri, size); }

	/** File path of the image an activity result points at (file or media content URI), or null. */
	public static String getImagePath(Intent data, Context context) {
		if (ValueUtils.isNull(data) || ValueUtils.isNull(data.getData())) {
			return null;
		}
		Uri uri = data.getData();
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (ValueUtils.isNotNull(cursor) && cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ValueUtils.isNotNull(cursor)) {
				cursor.close();
			}
		}
		return path;
	}

	public static String getPathFromIntent(Intent data, Context context) { return getImagePath(data, context); }

	/**
	 * A playable path for a chat file: a local path as it is, the cached copy in the temp folder
	 * when there is one, otherwise the full remote URL.
	 */
	public static String getLocalFilePath(String url) {
		if (ValueUtils.isEmpty(url) || isLocalFile(url)) {
			return url;
		}
		File cached = new File(StoragePaths.tempDir, url.substring(url.lastIndexOf('/') + 1));
		if (cached.isFile()) {
			return cached.getAbsolutePath();
		}
		return getImageUrl(url, 0);
	}

	public static String getDecryptedAudioPath(String path) { return getLocalFilePath(path); }

	/** Opens the gallery; the choice comes back to the activity under request code 4301. */
	public static void pickImage(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
	}

	// ---------------------------------------------------------------- resources

	/** A dimension in whole pixels. */
	public static int getDimensionPixelSize(Context context, int dimenRes) {
		return context.getResources().getDimensionPixelSize(dimenRes);
	}

	public static int getDimension(Context context, int dimenRes) { return getDimensionPixelSize(context, dimenRes); }

	public static int getDimen(Context context, int dimenRes) { return getDimensionPixelSize(context, dimenRes); }

	public static int getDimensionPx(Context context, int dimenRes) { return getDimensionPixelSize(context, dimenRes); }

	public static int getDimenPixels(Context context, int dimenRes) { return getDimensionPixelSize(context, dimenRes); }

	public static int getDimensionPixel(Context context, int dimenRes) { return getDimensionPixelSize(context, dimenRes); }

	/** The number written in a dimension resource, unscaled (a rate or fraction kept as a dimen). */
	public static float getDimenValue(Context context, int dimenRes) {
		TypedValue value = new TypedValue();
		context.getResources().getValue(dimenRes, value, true);
		if (value.type == TypedValue.TYPE_FLOAT) {
			return value.getFloat();
		}
		if (value.type == TypedValue.TYPE_DIMENSION) {
			return TypedValue.complexToFloat(value.data);
		}
		return value.data;
	}

	public static float getFloatDimension(Context context, int dimenRes) { return getDimenValue(context, dimenRes); }

	/**
	 * The value a resource id names: pixels for a dimension, the number for an integer; any other
	 * resource is returned as its id.
	 */
	public static int resolveResource(Context context, int resId) {
		Resources res = context.getResources();
		String type = res.getResourceTypeName(resId);
		if ("dimen".equals(type)) {
			return res.getDimensionPixelSize(resId);
		}
		if ("integer".equals(type)) {
			return res.getInteger(resId);
		}
		return resId;
	}

	public static int getStatusBarHeight() {
		Resources res = AppUtils.getAppContext().getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	public static String[] getStringArray(Context context, int arrayRes) {
		return context.getResources().getStringArray(arrayRes);
	}

	/** The entries of a string array as items whose ids are the codes 1..n. */
	public static ArrayList<ActionItem> getStringArray(int arrayRes) {
		return getCodeItems(AppUtils.getAppContext(), arrayRes);
	}

	public static ArrayList<String> getStringArrayList(Context context, int arrayRes) {
		ArrayList<String> list = new ArrayList<String>();
		for (String item : getStringArray(context, arrayRes)) {
			list.add(item);
		}
		return list;
	}

	public static ArrayList<String> getStringList(Context context, int arrayRes) { return getStringArrayList(context, arrayRes); }

	public static ArrayList<String> loadStringList(Context context, int arrayRes) { return getStringArrayList(context, arrayRes); }

	public static ArrayList<String> getListFromArray(Context context, int arrayRes) { return getStringArrayList(context, arrayRes); }

	public static ArrayList<String> getStringRes(Context context, int arrayRes) { return getStringArrayList(context, arrayRes); }

	public static ArrayList<String> readResource(Context context, int arrayRes) { return getStringArrayList(context, arrayRes); }

	public static ArrayList<String> loadResource(Context context, int arrayRes) { return getStringArrayList(context, arrayRes); }

	/** Titles of the notification ringtones mapped to their URIs; empty when none can be read. */
	public static HashMap<String, Uri> getSystemRingtones() {
		HashMap<String, Uri> ringtones = new HashMap<String, Uri>();
		try {
			RingtoneManager manager = new RingtoneManager(AppUtils.getAppContext());
			manager.setType(RingtoneManager.TYPE_NOTIFICATION);
			Cursor cursor = manager.getCursor();
			if (ValueUtils.isNotNull(cursor)) {
				while (cursor.moveToNext()) {
					ringtones.put(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX), manager.getRingtoneUri(cursor.getPosition()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ringtones;
	}

	/** The raw sound resource of that name (an extension is ignored), or 0 when there is none. */
	public static int getSoundId(String soundName) {
		if (ValueUtils.isEmpty(soundName)) {
			return 0;
		}
		int dot = soundName.lastIndexOf('.');
		String name = dot > 0 ? soundName.substring(0, dot) : soundName;
		Context context = AppUtils.getAppContext();
		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}

	/** The card-swap sound of a stored sound mode: 1 and 2 have a sound, any other mode none (0). */
	public static int getSoundResId(int mode) {
		switch (mode) {
		case 1:
			return R.raw.voice_swap_card_anim;
		case 2:
			return R.raw.voice_flipping_card;
		default:
			return 0;
		}
	}

	// ---------------------------------------------------------------- item lists

	/** Items of a code list: the entry at index i has the code (item id) i + 1; 0 means none. */
	private static ArrayList<ActionItem> getCodeItems(Context context, int arrayRes) {
		String[] labels = getStringArray(context, arrayRes);
		ArrayList<ActionItem> items = new ArrayList<ActionItem>(labels.length);
		for (int i = 0; i < labels.length; i++) {
			items.add(new ActionItem(i + 1, labels[i], null));
		}
		return items;
	}

	/** The label of a code in a code list, "" when the code has none. */
	private static String getCodeLabel(Context context, int arrayRes, int code) {
		String[] labels = getStringArray(context, arrayRes);
		return code >= 1 && code <= labels.length ? labels[code - 1] : "";
	}

	private static ArrayList<ActionItem> getStringItems(int... stringRes) {
		ArrayList<ActionItem> items = new ArrayList<ActionItem>(stringRes.length);
		for (int res : stringRes) {
			items.add(new ActionItem(res, res, 0, 0));
		}
		return items;
	}

	/**
	 * The card case menu; item ids are the label string ids. Without full, the entries that need
	 * an account (nearby, invite, groups, cloud search) are left out.
	 */
	public static ArrayList<ActionItem> getMenuItems(Context context, boolean full) {
		if (full) {
			return getStringItems(R.string.common_add_card_manual, R.string.common_add_card_by_save, R.string.nearby_people,
					R.string.invite_friend, R.string.group_manage, R.string.backup_recover, R.string.scanner,
					R.string.cloud_search_header_title);
		}
		return getStringItems(R.string.common_add_card_manual, R.string.common_add_card_by_save, R.string.backup_recover,
				R.string.scanner);
	}

	/** The group filter: all cards (id -1), then each card group under its group id. */
	public static ArrayList<ActionItem> getPickerItems() {
		ArrayList<ActionItem> items = new ArrayList<ActionItem>();
		items.add(new ActionItem(-1, AppUtils.getString2(R.string.form_my_all_card), null));
		ArrayList<FilterItem> groups = CardCache.getInstance().getGroups(false);
		if (ValueUtils.isNotNull(groups)) {
			for (FilterItem group : groups) {
				items.add(new ActionItem(group.getStatusCode(), group.getText(), null));
			}
		}
		return items;
	}

	public static ArrayList<ActionItem> getCardTypeItems(Activity activity) {
		return getCodeItems(activity, R.array.business_card_template_types);
	}

	public static ArrayList<ActionItem> loadActionItems(Activity activity) {
		return getCodeItems(activity, R.array.card_type_optins_array);
	}

	/** The industries (business categories), ids being the business codes. */
	public static ArrayList<ActionItem> loadIndustries(Context context) {
		return getCodeItems(context, R.array.categorys_array);
	}

	/** The business categories; with includeNone a "none" item (code 0) comes first. */
	public static ArrayList<ActionItem> getGroupItems(Context context, boolean includeNone) {
		ArrayList<ActionItem> items = loadIndustries(context);
		if (includeNone) {
			items.add(0, new ActionItem(0, context.getString(R.string.text_label_none), null));
		}
		return items;
	}

	public static ArrayList<ActionItem> getTemplateOptions() {
		return getStringItems(R.string.modify_image_new_text_attachment, R.string.modify_image_new_template_attachment);
	}

	/** The template classes: class id i + 1 with its name and tag colour. */
	public static ArrayList<CardTemplateEntity> getCardTemplates() {
		Resources res = AppUtils.getAppContext().getResources();
		String[] names = res.getStringArray(R.array.act_card_template_class_name);
		String[] colors = res.getStringArray(R.array.act_card_template_class_background_color);
		ArrayList<CardTemplateEntity> items = new ArrayList<CardTemplateEntity>(names.length);
		for (int i = 0; i < names.length; i++) {
			items.add(new CardTemplateEntity(i + 1, names[i], i < colors.length ? colors[i] : null));
		}
		return items;
	}

	public static String getTemplateClassName(int classType) {
		return getCodeLabel(AppUtils.getAppContext(), R.array.act_card_template_class_name, classType);
	}

	/** The card form of a width and height: 1 is 90x54, 2 is 90x45, 3 is 90x94 (nearest ratio). */
	public static int getCardForm(int width, int height) {
		if (width <= 0 || height <= 0) {
			return 1;
		}
		float ratio = (float) Math.max(width, height) / Math.min(width, height);
		float[] ratios = { 1.66667f, 2f, 1.04444f };
		int form = 1;
		for (int i = 1; i < ratios.length; i++) {
			if (Math.abs(ratio - ratios[i]) < Math.abs(ratio - ratios[form - 1])) {
				form = i + 1;
			}
		}
		return form;
	}

	// ---------------------------------------------------------------- labels and icons from codes

	public static String getCategoryName(Context context, int business) {
		return getCodeLabel(context, R.array.categorys_array, business);
	}

	public static String getBusinessLabel(Context context, int business) { return getCategoryName(context, business); }

	/** The region name of a location code. */
	public static String resolveAddress(Activity activity, int location) {
		return getCodeLabel(activity, R.array.vcard_profile_member_region, location);
	}

	/** The member level's name: level 1 and 2 have their own, every other level is the first. */
	public static int getResourceId(int level) {
		switch (level) {
		case 1:
			return R.string.vip_class_level2;
		case 2:
			return R.string.vip_class_level3;
		default:
			return R.string.vip_class_level1;
		}
	}

	public static String getLevelName(Context context, int level) { return context.getString(getResourceId(level)); }

	public static String getGradeText(int grade) { return AppUtils.getString2(getResourceId(grade)); }

	/** The relation status as the popup title: -1 no contact, 0/3 waiting, 1 requested, 2 contact. */
	public static String getStatusTitle(Context context, int statusCode) {
		int statusRes;
		switch (statusCode) {
		case 0:
		case 3:
			statusRes = R.string.status_waiting;
			break;
		case 1:
			statusRes = R.string.status_requested;
			break;
		case 2:
			statusRes = R.string.status_contact;
			break;
		default:
			statusRes = R.string.status_not_contact;
			break;
		}
		return context.getString(R.string.rel_status) + context.getString(statusRes);
	}

	/** A round badge with the first letter of the business category's name. */
	public static Bitmap getBusinessIcon(Context context, int business) {
		String name = getCategoryName(context, business);
		String letter = ValueUtils.isEmpty(name) ? String.valueOf(business) : name.substring(0, 1);
		int size = AppUtils.dpToPx(20);
		Bitmap badge = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(badge);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.rgb(0x41, 0xaa, 0xde));
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(size * 0.6f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(letter, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
		return badge;
	}

	public static Bitmap getBusinessBitmap(Context context, int business) { return getBusinessIcon(context, business); }

	public static Bitmap getCardBitmap(Context context, int business) { return getBusinessIcon(context, business); }

	public static Bitmap getCategoryIcon(Context context, int business) { return getBusinessIcon(context, business); }

	public static Bitmap getIconBitmap(Context context, int business) { return getBusinessIcon(context, business); }

	/** Member level badge: level 0 is a normal member, any higher level a VIP. */
	public static int getLevelIconResId(int level) {
		return level > 0 ? R.drawable.icon_member_vip : R.drawable.icon_member_normal;
	}

	public static Bitmap getLevelIcon(Context context, int level) {
		return BitmapFactory.decodeResource(context.getResources(), getLevelIconResId(level));
	}

	/** Sex 1 is male; any other value female, as the screens label it. */
	public static int getGenderIcon(int sex) {
		return sex == 1 ? R.drawable.male : R.drawable.female;
	}

	public static int getSexIcon(int sex) { return getGenderIcon(sex); }

	public static int getIconResId(int sex) { return getGenderIcon(sex); }

	/** The group image of a card: one for cards in a group, another for ungrouped cards. */
	public static int getGroupIconResId(long groupId) {
		return groupId > 0 ? R.drawable.default_group_img : R.drawable.default_group_img2;
	}

	// ---------------------------------------------------------------- formatting and parsing

	/** Reads a date given as epoch millis (or seconds) or in one of the usual text forms. */
	private static Date parseDate(String value) {
		if (ValueUtils.isEmpty(value)) {
			return null;
		}
		value = value.trim();
		if (value.matches("\\d{10,13}")) {
			long time = Long.parseLong(value);
			return new Date(value.length() == 10 ? time * 1000L : time);
		}
		for (String pattern : DATE_INPUT_PATTERNS) {
			ParsePosition position = new ParsePosition(0);
			Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(value, position);
			if (ValueUtils.isNotNull(date)) {
				return date;
			}
		}
		return null;
	}

	/** The date in the given pattern; text that is no date comes back as it is, null as "". */
	public static String formatDate(String value, String pattern) {
		Date date = parseDate(value);
		if (ValueUtils.isNull(date)) {
			return ValueUtils.isNull(value) ? "" : value;
		}
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	public static String formatTime(String value, String pattern) { return formatDate(value, pattern); }

	public static String formatBirthday(String value) { return formatDate(value, "yyyy.MM.dd"); }

	/** "2014-3-5" as "2014-03-05". */
	public static String toDisplayDate(String value) { return formatDate(value, "yyyy-MM-dd"); }

	/** "2014-3-5" as "03-05". */
	public static String toShortDate(String value) { return formatDate(value, "MM-dd"); }

	public static String formatString(String format, int count) {
		return String.format(Locale.getDefault(), format, count);
	}

	public static String formatText(String format, int count) { return formatString(format, count); }

	public static String formatBalance(double balance) {
		return new DecimalFormat("0.##").format(balance);
	}

	public static String formatCount(int count) {
		return String.valueOf(count);
	}

	/** The first of the "#"-joined company entries. */
	public static String formatCompany(String company) {
		if (ValueUtils.isEmpty(company)) {
			return "";
		}
		int index = company.indexOf('#');
		return (index >= 0 ? company.substring(0, index) : company).trim();
	}

	/** The digits of a phone number, without separators and the +86 prefix. */
	public static String formatMobile(String mobile) {
		if (ValueUtils.isEmpty(mobile)) {
			return "";
		}
		String digits = mobile.replaceAll("[^0-9+]", "");
		if (digits.startsWith("+86")) {
			digits = digits.substring(3);
		} else if (digits.startsWith("0086")) {
			digits = digits.substring(4);
		}
		return digits.replace("+", "");
	}

	/** Whole years since the birth date, "" when it is unknown. */
	public static String getAge(String birthDate) {
		Date birth = parseDate(birthDate);
		if (ValueUtils.isNull(birth)) {
			return "";
		}
		Calendar born = Calendar.getInstance();
		born.setTime(birth);
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
				&& now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return age < 0 ? "" : String.valueOf(age);
	}

	/** The star sign of the birth date from R.array.constellation, "" when it is unknown. */
	public static String getConstellation(String birthDate) {
		Date birth = parseDate(birthDate);
		if (ValueUtils.isNull(birth)) {
			return "";
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(birth);
		int month = calendar.get(Calendar.MONTH);
		int index = calendar.get(Calendar.DAY_OF_MONTH) < CONSTELLATION_EDGES[month] ? month : month + 1;
		String[] signs = AppUtils.getAppContext().getResources().getStringArray(R.array.constellation);
		return signs.length == 0 ? "" : signs[index % signs.length];
	}

	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}

	/** A new id, unique within the run and increasing. */
	public static long generateId() {
		return ID_SEQUENCE.incrementAndGet();
	}

	public static String getLocale() {
		return Locale.getDefault().toString();
	}

	/**
	 * Province, city, district and the rest of an address. Parts are taken in order when the text
	 * is separated (spaces, commas, "-" or "/"), otherwise by their 省/市/区 endings. A
	 * municipality stands for its own city.
	 */
	private static String[] parseAddress(String address) {
		String[] parts = new String[4];
		if (ValueUtils.isEmpty(address)) {
			return parts;
		}
		String text = address.trim();
		String[] tokens = text.split("[\\s,，/-]+");
		if (tokens.length > 1) {
			for (int i = 0; i < tokens.length && i < 3; i++) {
				parts[i] = tokens[i];
			}
			if (tokens[0].endsWith("市") && !tokens[1].endsWith("市")) {
				parts[2] = parts[1];
				parts[1] = tokens[0];
			}
			parts[3] = text.substring(text.indexOf(tokens[0]) + tokens[0].length()).replaceFirst("^[\\s,，/-]+", "");
		} else {
			Matcher matcher = ADDRESS_PATTERN.matcher(text);
			if (matcher.matches()) {
				parts[0] = matcher.group(1);
				parts[1] = matcher.group(2);
				parts[2] = matcher.group(3);
			}
			parts[3] = ValueUtils.isNull(parts[0]) ? text : text.substring(parts[0].length());
		}
		if (ValueUtils.isNull(parts[1]) && ValueUtils.isNotNull(parts[0]) && parts[0].endsWith("市")) {
			parts[1] = parts[0];
		}
		return parts;
	}

	public static String parseProvince(String address) { return parseAddress(address)[0]; }

	/** The city, or null when none can be read from the address. */
	public static String parseCity(String address) { return parseAddress(address)[1]; }

	public static String parseDistrict(String address) { return parseAddress(address)[2]; }

	/** The address after the province. */
	public static String parseRegion(String address) { return parseAddress(address)[3]; }

	/** Latitude and longitude of an address; {0, 0} when it cannot be found. */
	public static double[] geocode(String address) {
		double[] location = new double[2];
		if (ValueUtils.isEmpty(address)) {
			return location;
		}
		try {
			List<Address> found = new Geocoder(AppUtils.getAppContext()).getFromLocationName(address, 1);
			if (ValueUtils.isNotEmpty(found)) {
				location[0] = found.get(0).getLatitude();
				location[1] = found.get(0).getLongitude();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return location;
	}

	/** Parts of text split on separator, empty parts left out; an empty list for no text. */
	public static ArrayList<String> split(String text, String separator) {
		ArrayList<String> list = new ArrayList<String>();
		if (ValueUtils.isNotEmpty(text)) {
			for (String part : text.split(Pattern.quote(separator))) {
				if (ValueUtils.isNotEmpty(part.trim())) {
					list.add(part.trim());
				}
			}
		}
		return list;
	}

	public static ArrayList<String> splitString(String text, String separator) { return split(text, separator); }

	public static ArrayList<String> splitToList(String text, String separator) { return split(text, separator); }

	/** The items joined with separator; "" for no items. */
	public static String join(ArrayList<String> items, String separator) {
		StringBuilder builder = new StringBuilder();
		if (ValueUtils.isNotNull(items)) {
			for (String item : items) {
				if (builder.length() > 0) {
					builder.append(separator);
				}
				builder.append(item);
			}
		}
		return builder.toString();
	}

	public static String joinToString(ArrayList<String> items, String separator) { return join(items, separator); }

	public static String joinWithSeparator(ArrayList<String> items, String separator) { return join(items, separator); }

	// ---------------------------------------------------------------- validation

	private static boolean matches(Pattern pattern, String value) {
		return ValueUtils.isNotNull(value) && pattern.matcher(value.trim()).matches();
	}

	public static boolean isEmail(String value) { return matches(EMAIL_PATTERN, value); }

	public static boolean isValidEmail(String value) { return isEmail(value); }

	public static boolean isMobileNumber(String value) { return matches(MOBILE_PATTERN, value); }

	public static boolean isValidMobile(String value) { return isMobileNumber(value); }

	public static boolean isMobile(String value) { return isMobileNumber(value); }

	public static boolean isVcardNumber(String value) { return matches(VCARD_NUMBER_PATTERN, value); }

	public static boolean isValidVCardNumber(String value) { return isVcardNumber(value); }

	/** A card is held when it is there and has a card id. */
	public static boolean isValidCard(BaseUser card) {
		return ValueUtils.isNotNull(card) && ValueUtils.isNotNull(card.getCardId()) && card.getCardId() > 0;
	}

	/**
	 * Length check with a shorter limit for Chinese text: valid when the value is empty or shorter
	 * than chineseLimit (text with Chinese) or otherLimit (other text).
	 */
	public static boolean checkLength(String value, int chineseLimit, int otherLimit) {
		if (ValueUtils.isEmpty(value)) {
			return true;
		}
		int limit = PinyinUtils.containsChinese(value) ? chineseLimit : otherLimit;
		return value.length() < limit;
	}

	public static boolean isLengthInRange(String value, int chineseLimit, int otherLimit) { return checkLength(value, chineseLimit, otherLimit); }

	/** True when the field is blank, after showing msgRes as a toast. */
	public static boolean validateField(TextView field, int msgRes) {
		if (ValueUtils.isEmpty(field.getText().toString().trim())) {
			AppUtils.showShortResToast(msgRes);
			return true;
		}
		return false;
	}

	public static boolean isFieldEmpty(TextView field, int msgRes) { return validateField(field, msgRes); }

	public static boolean isEmpty(Object value) { return ValueUtils.isEmpty(value); }

	public static boolean isNotEmpty(Object value) { return ValueUtils.isNotEmpty(value); }

	public static boolean hasContent(Object value) { return ValueUtils.isNotEmpty(value); }

	public static boolean isPresent(String value) { return ValueUtils.isNotEmpty(value); }

	public static boolean hasText(String value) { return ValueUtils.isNotEmpty(value); }

	public static boolean isNotNull(Object value) { return ValueUtils.isNotNull(value); }

	/** True for text that parses as a JSON object or array. */
	public static boolean isValid(String json) {
		if (ValueUtils.isEmpty(json)) {
			return false;
		}
		try {
			Object value = new JSONTokener(json).nextValue();
			return value instanceof org.json.JSONObject || value instanceof org.json.JSONArray;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean toBoolean(int value) {
		return value != 0;
	}

	/** Whether an account was saved on this device. */
	public static boolean isAccountSaved() {
		return ValueUtils.isNotEmpty(AppSession.getInstance().getLoginUsers());
	}

	public static boolean hasLocalAccount() { return isAccountSaved(); }

	/** The vCard number of the first saved account, "" when none is saved. */
	public static String getDefaultUserName() {
		ArrayList<LoginUser> users = AppSession.getInstance().getLoginUsers();
		if (ValueUtils.isEmpty(users) || ValueUtils.isEmpty(users.get(0).getVcardNo())) {
			return "";
		}
		return users.get(0).getVcardNo();
	}

	/** Cards saved without a chosen template use the plain look: template id 0. */
	public static long getDefaultTemplateId() {
		return 0L;
	}

	// ---------------------------------------------------------------- views

	public static void setText(TextView view, CharSequence text) {
		view.setText(ValueUtils.isNull(text) ? "" : text);
	}

	public static void showText(TextView view, CharSequence text) { setText(view, text); }

	/** The label string followed by the value. */
	public static void setLabelText(TextView view, int labelRes, String value) {
		view.setText(view.getContext().getString(labelRes) + (ValueUtils.isNull(value) ? "" : value));
	}

	public static void setLabeledText(TextView view, int labelRes, String value) { setLabelText(view, labelRes, value); }

	/** The format string filled with the value. */
	public static void setFormattedText(TextView view, int formatRes, String value) {
		view.setText(view.getContext().getString(formatRes, ValueUtils.isNull(value) ? "" : value));
	}

	public static void setFormatText(TextView view, int formatRes, String value) { setFormattedText(view, formatRes, value); }

	public static void setEditable(EditText view, boolean editable) {
		view.setFocusable(editable);
		view.setFocusableInTouchMode(editable);
		view.setCursorVisible(editable);
	}

	/** Enables or disables the view and gives it the background (a colour or drawable). */
	public static void setButtonState(View view, boolean enabled, int backgroundRes) {
		view.setEnabled(enabled);
		view.setBackgroundResource(backgroundRes);
	}

	public static void setButtonEnabled(View view, boolean enabled, int backgroundRes) { setButtonState(view, enabled, backgroundRes); }

	public static void setEnabledWithBackground(View view, boolean enabled, int backgroundRes) { setButtonState(view, enabled, backgroundRes); }

	public static void setButtonEnabled(View view, boolean enabled) {
		view.setEnabled(enabled);
	}

	public static void setEnabledStyle(View view, boolean enabled) { setButtonEnabled(view, enabled); }

	/** Enables or disables the view and gives its text the colour. */
	public static void setEnabledStyle(View view, boolean enabled, int textColorRes) {
		view.setEnabled(enabled);
		if (view instanceof TextView) {
			((TextView) view).setTextColor(view.getResources().getColorStateList(textColorRes));
		}
	}

	public static void setBackground(View view, int backgroundRes) {
		view.setBackgroundResource(backgroundRes);
	}

	/**
	 * Click feedback: plays the click sound and disables the view for a moment, so a double tap
	 * does not act twice. A button comes back enabled with the background backgroundRes (-1: the
	 * default one); other views just come back enabled.
	 */
	private static void clickEffect(View view, int backgroundRes) {
		view.playSoundEffect(SoundEffectConstants.CLICK);
		view.setEnabled(false);
		if (view instanceof Button) {
			AppUtils.createRequest(CLICK_EFFECT_MILLIS, new ButtonStateCallback(backgroundRes, (Button) view));
		} else {
			AppUtils.createRequest(CLICK_EFFECT_MILLIS, new ViewEnabler(view));
		}
	}

	public static void animateClick(View view, int backgroundRes) { clickEffect(view, backgroundRes); }

	public static void animateClick(View view) { clickEffect(view, -1); }

	public static void playSound(View view, int backgroundRes) { clickEffect(view, backgroundRes); }

	public static void playEffect(View view, int backgroundRes) { clickEffect(view, backgroundRes); }

	public static void setButtonStyle(View view, int backgroundRes) { clickEffect(view, backgroundRes); }

	public static void applyResource(View view, int backgroundRes) { clickEffect(view, backgroundRes); }

	public static void setTextResource(View view, int backgroundRes) { clickEffect(view, backgroundRes); }

	public static void showButtonLoading(View view, int backgroundRes) { clickEffect(view, backgroundRes); }

	public static void load(View view, int backgroundRes) { clickEffect(view, backgroundRes); }

	public static void load(View view) { clickEffect(view, -1); }

	public static void handleClick(View view) { clickEffect(view, -1); }

	public static void release(View view) { clickEffect(view, -1); }

	/** Plays an animation resource on the view; any other resource gives the click feedback. */
	public static void startAnimation(View view, int resId) {
		if ("anim".equals(view.getResources().getResourceTypeName(resId))) {
			view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), resId));
		} else {
			clickEffect(view, resId);
		}
	}

	/** A spinning progress image, shown or hidden. */
	public static ImageView showLoading(Context context, boolean show) {
		ImageView view = new ImageView(context);
		view.setImageResource(android.R.drawable.ic_popup_sync);
		view.setVisibility(show ? View.VISIBLE : View.GONE);
		if (show && view.getDrawable() instanceof Animatable) {
			((Animatable) view.getDrawable()).start();
		}
		return view;
	}

	public static void hideSoftInput(Activity activity) {
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		View target = ValueUtils.isNotNull(focus) ? focus : activity.getWindow().getDecorView();
		manager.hideSoftInputFromWindow(target.getWindowToken(), 0);
	}

	// ---------------------------------------------------------------- device actions

	/** Opens the dialer with the number. */
	public static void callPhone(Activity activity, String number) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	public static void call(Activity activity, String number) { callPhone(activity, number); }

	public static void dialNumber(Activity activity, String number) { callPhone(activity, number); }

	/**
	 * Sends the text to the number by SMS in the background, in several parts when long. With
	 * openComposer the SMS app opens with the text instead.
	 */
	public static void sendSms(String number, String text, boolean openComposer) {
		if (openComposer) {
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
			intent.putExtra("sms_body", text);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppUtils.getAppContext().startActivity(intent);
		} else {
			SmsManager manager = SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId());
			manager.sendMultipartTextMessage(number, null, manager.divideMessage(text), null, null);
		}
	}

	/** Opens a mail app with the message's recipients, subject and body. */
	public static void sendEmail(MailMessage message, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		if (ValueUtils.isNotNull(message.getRecipients())) {
			intent.putExtra(Intent.EXTRA_EMAIL, message.getRecipients());
		}
		if (ValueUtils.isNotNull(message.getSubject())) {
			intent.putExtra(Intent.EXTRA_SUBJECT, message.getSubject());
		}
		if (ValueUtils.isNotNull(message.getBody())) {
			intent.putExtra(Intent.EXTRA_TEXT, message.getBody());
		}
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.title_mail)));
	}

	public static void sendEmail(String address, Activity activity) { sendEmail(new MailMessage(new String[] { address }), activity); }

	public static void sendMail(MailMessage message, Activity activity) { sendEmail(message, activity); }

	/** Shares the text through the apps that take plain text. */
	public static void shareCard(Activity activity, String content) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, content);
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.text_share_my_card)));
	}

	/** Opens a map app at the position. */
	public static void showMap(double latitude, double longitude, Activity activity) {
		Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude);
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
