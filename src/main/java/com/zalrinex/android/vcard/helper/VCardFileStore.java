/*
 * Saves a list of user cards to a text file named by an alias under the backup directory, one card
 * per block of lines, and reads them back. writeContacts turns each UserCard into a block with
 * toVCardString and writes the blocks in order. readContacts loads the whole file, cuts out each
 * BEGIN:VCARD…END:VCARD block and hands it to parseCard. parseCard splits a block into
 * VCardProperty objects, and buildContact maps them onto a UserCard by property name and
 * parameter. prepareFile runs before both reading and writing so the directory and file exist, and
 * a property only comes back on read if buildContact has a branch for it.
 */
package com.zalrinex.android.vcard.helper;

import android.content.Context;
import android.util.Log;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.constant.StoragePaths;
import com.zalrinex.android.vcard.model.ContactField;
import com.zalrinex.android.vcard.model.UserCard;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VCardFileStore {

	private static final String TAG = VCardFileStore.class.getSimpleName();

	/**
	 * Used by buildContact to look up display labels from string resources for IM entries.
	 */
	public Context context;

	public VCardFileStore(Context context) {
		this.context = context;
	}

	// 读取物理文件中的联系人
	public ArrayList<UserCard> readContacts(String aliasFrom) {
		// Returns the cards in file order. prepareFile creates a missing file, so a new alias
		// yields an empty list. I/O and encoding errors are logged rather than thrown.
		ArrayList<UserCard> userCards = new ArrayList<UserCard>();
		String location = prepareFile(aliasFrom);
		BufferedReader file = null;
		try {
			String str = "";
			String line;
			file = new BufferedReader(new InputStreamReader(new FileInputStream(location), "UTF-8"));
			while ((line = file.readLine()) != null) {
				// Lines are rejoined with "\n" whatever the file's own line ending was, so
				// parseCard can split on "\n" alone.
				str = str + line + "\n";
			}

			// The lazy +? stops at the first END:VCARD after each BEGIN:VCARD, so two cards in a
			// row give two matches rather than one spanning both. [\S\s] lets a match cross
			// newlines, and text outside blocks is ignored.
			Pattern pattern = Pattern.compile("BEGIN:VCARD[\\S\\s]+?END:VCARD");
			Matcher matcher = pattern.matcher(str);
			while (matcher.find()) {
				String content = matcher.group();
				UserCard userCard = parseCard(content);
				// A block with no property lines, such as "BEGIN:VCARD\nEND:VCARD", makes
				// buildContact return null and is skipped.
				if (ValueUtils.isNotNull(userCard)) {
					userCards.add(userCard);
				}
			}
			file.close();

		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "文件编码异常", e);
		} catch (FileNotFoundException e) {
			Log.e(TAG, "写文件异常", e);
		} catch (IOException e) {
			Log.e(TAG, "输入输出异常", e);
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
					Log.e(TAG, "输入输出异常", e);
				}
			}
		}
		return userCards;
	}
	
	// 根据VCard模型构建一个联系人模型
	private UserCard buildContact(ArrayList<VCardProperty> properties) {
		// Returns null for a null or empty list; otherwise a UserCard filled from the properties
		// in order, so when a name and parameter repeat, the last value wins. Names and parameters
		// compare case-insensitively.
		UserCard userCard = null;
		if (ValueUtils.isNull(properties) || properties.size() < 1)
			return userCard;
		userCard = new UserCard();
		// Collects IM entries across the whole block before they are attached to the card as its
		// protocols.
		ArrayList<ContactField> im = new ArrayList<ContactField>();
		
		for (int i = 0; i < properties.size(); i++) {
			VCardProperty property = properties.get(i);
			if (property.name.equalsIgnoreCase("ID")) {
				// A non-numeric value makes Integer.valueOf throw NumberFormatException, which
				// propagates out through parseCard and readContacts; the same holds for the other
				// numeric fields below.
				userCard.setUserId(Integer.valueOf(property.value).intValue());
			} else if (property.name.equalsIgnoreCase("N")) {
				// N carries the alias.
				userCard.setAlias(property.value);
			} else if (property.name.equalsIgnoreCase("STREED")) {
				// toVCardString writes this property only as "STREED:1", for group id -1.
				userCard.setStarred(Integer.valueOf(property.value).intValue());
			} else if (property.name.equalsIgnoreCase("GROUP")) {
				userCard.setGroupName(property.value);
			} else if (property.name.equalsIgnoreCase("TEL")) {
				// A TEL line without a parameter is skipped. "TEL;WORK;FAX" arrives with paramType
				// FAX, the last of its three parts, so it lands in fax rather than the line
				// telephone.
				if (ValueUtils.isEmpty(property.paramType))
					continue;
				if (property.paramType.equalsIgnoreCase("CELL")) {
					userCard.setMobileTelephone(property.value);
				} else if (property.paramType.equalsIgnoreCase("WORK")) {
					userCard.setLineTelephone(property.value);
				} else if (property.paramType.equalsIgnoreCase("FAX")) {
					userCard.setFax(property.value);
				}
			} else if (property.name.equalsIgnoreCase("EMAIL")) {
				userCard.setEmail(property.value);
			} else if (property.name.equalsIgnoreCase("ORG")) {
				if (ValueUtils.isEmpty(property.paramType))
					continue;
				if (property.paramType.equalsIgnoreCase("WORK")) {
					// Company and job share one value separated by a tab, e.g. "Acme\tEngineer"
					// sets company Acme and job Engineer; with no tab only the company is set.
					String[] arr = property.value.split("\t");
					userCard.setCompanyName(arr[0]);
					if (arr.length == 2) {
						userCard.setJob(arr[1]);
					}
				} else if (property.paramType.equalsIgnoreCase("OTHER")) {
					userCard.setEnCompanyName(property.value);
				}
			} else if (property.name.equalsIgnoreCase("ADR")) {
				if (ValueUtils.isEmpty(property.paramType))
					continue;
				if (property.paramType.equalsIgnoreCase("POSTAL")) {
					userCard.setPostcode(property.value);
				} else if (property.paramType.equalsIgnoreCase("WORK")) {
					userCard.setWorkAddress(property.value);
				}
			} else if (property.name.equalsIgnoreCase("URL")) {
				userCard.setCompanyHome(property.value);
			} else if (property.name.equalsIgnoreCase("NOTE")) {
				// The note was written JSON-encoded by toJson2 in toVCardString and is decoded
				// back to a String here.
				userCard.setCompanyAbout(JsonUtils.fromJson2(property.value,
						String.class));
			} else if (property.name.equalsIgnoreCase("IM")) {
				if (ValueUtils.isEmpty(property.paramType))
					continue;
				// Only these five parameters are kept; any other IM parameter is dropped. Labels
				// come from string resources for all but X-MSN.
				if (property.paramType.equalsIgnoreCase("X-QQ")) {
					ContactField field = new ContactField(this.context.getString(R.string.new_card_QQ), property.value, 4,"X-QQ");
					im.add(field);
				} else if (property.paramType.equalsIgnoreCase("X-SINA-MICROBLOG")) {
					ContactField field = new ContactField(this.context.getString(R.string.new_card_sina_weibo), property.value, -1,"X-SINA-MICROBLOG");
					im.add(field);
				} else if (property.paramType.equalsIgnoreCase("X-TX-MICROBLOG")) {
					ContactField field = new ContactField(this.context.getString(R.string.new_card_tx_weibo), property.value, -1,"X-TX-MICROBLOG");
					im.add(field);
				}else if (property.paramType.equalsIgnoreCase("X-WEIXIN")) {
					ContactField field = new ContactField(this.context.getString(R.string.new_card_wechat), property.value, -1,"X-WEIXIN");
					im.add(field);
				} else if (property.paramType.equalsIgnoreCase("X-MSN")) {
					ContactField field = new ContactField("X-MSN", property.value, 1,"X-MSN");
					im.add(field);
				}

			} else if (property.name.equalsIgnoreCase("VCARDNO")) {
				userCard.setVcardNo(property.value);
			} else if (property.name.equalsIgnoreCase("CONTACTID")) {
				userCard.setContactPersonId(Long.valueOf(property.value));
			} else if (property.name.equalsIgnoreCase("USER")) {
				if (ValueUtils.isEmpty(property.paramType))
					continue;
				if (property.paramType.equalsIgnoreCase("HEAD")) {
					userCard.setHeadImg(property.value);
				} else if (property.paramType.equalsIgnoreCase("BIRTHDAY")) {
					userCard.setBirthday(property.value);
				} else if (property.paramType.equalsIgnoreCase("ENNAME")) {
					userCard.setEnName(property.value);
				} else if (property.paramType.equalsIgnoreCase("REMARK")) {
					userCard.setRemark(property.value);
				}
			} else if (property.name.equalsIgnoreCase("CARD")) {
				if (ValueUtils.isEmpty(property.paramType))
					continue;
				if (property.paramType.equalsIgnoreCase("ID")) {
					userCard.setCardId(Long.valueOf(property.value));
				} else if (property.paramType.equalsIgnoreCase("BUSINESS")) {
					userCard.setBusiness(Integer.valueOf(property.value).intValue());
				} else if (property.paramType.equalsIgnoreCase("IMGA")) {
					userCard.setCardImgA(property.value);
				} else if (property.paramType.equalsIgnoreCase("IMGATYPE")) {
					userCard.setCardAType(Integer.valueOf(property.value).intValue());
				} else if (property.paramType.equalsIgnoreCase("IMGAFORMAT")) {
					userCard.setCardAForm(Integer.valueOf(property.value).intValue());
				} else if (property.paramType.equalsIgnoreCase("IMGAORIENTATION")) {
					userCard.setCardAOrientation(Integer.valueOf(property.value).intValue());
				} else if (property.paramType.equalsIgnoreCase("IMGB")) {
					userCard.setCardImgB(property.value);
				} else if (property.paramType.equalsIgnoreCase("IMGBTYPE")) {
					userCard.setCardBType(Integer.valueOf(property.value).intValue());
				} else if (property.paramType.equalsIgnoreCase("IMGBFORMAT")) {
					userCard.setCardBForm(Integer.valueOf(property.value).intValue());
				} else if (property.paramType.equalsIgnoreCase("IMGBORIENTATION")) {
					userCard.setCardBOrientation(Integer.valueOf(property.value).intValue());
				} else if (property.paramType.equalsIgnoreCase("NAME")) {
					userCard.setCardName(property.value);
				} else if (property.paramType.equalsIgnoreCase("REMARK")) {
					userCard.setCardRemark(property.value);
				}
			}
			// Sets the same list again on each pass once it has an entry, so the card ends up
			// holding every IM entry collected.
			if (im.size() > 0) {
				userCard.setProtocols(im);
			}
		}
		return userCard;
	}

	// 物理文件操作
	private static String prepareFile(String aliasFrom) {
		// The path is the directory string with aliasFrom appended directly; no separator is
		// added.
		String location = StoragePaths.backupUserDir + aliasFrom;
		// mkdirs must run first because createNewFile fails when the parent is missing. A failure
		// is only logged and the path is still returned, so the caller's open surfaces the error.
		new File(StoragePaths.backupUserDir).mkdirs();
		File file = new File(location);
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException ex) {
			Log.e(TAG, ex.getMessage());
		}
		return location;
	}

	// 将指定用户名片对象写入物理文件
	public void writeContacts(String aliasTo, ArrayList<UserCard> userCards) {
		// A null or empty list returns before the file is touched, leaving earlier contents in
		// place. Otherwise FileOutputStream truncates, and the file holds only these cards.
		if (ValueUtils.isNull(userCards) || userCards.size() < 1)
			return;
		String location = prepareFile(aliasTo);
		try {
			OutputStreamWriter file = new OutputStreamWriter(new FileOutputStream(location), "UTF-8");
			// The app version code is read once and written as every card's VERSION line.
			String versionCode = AppUtils.getVersionCode() + "";
			for (int i = 0; i < userCards.size(); i++) {
				StringBuilder result = toVCardString(userCards.get(i),versionCode);
				file.write(result.toString());
				// The extra newline leaves a blank line between blocks; parseCard skips empty
				// lines.
				file.write("\n");
			}
			file.close();
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "文件编码异常", e);
		} catch (FileNotFoundException e) {
			Log.e(TAG, "写文件异常", e);
		} catch (IOException e) {
			Log.e(TAG, "输入输出异常", e);
		}

	}

	// 将联系人数据模型转换成VCard字符串对象
	public StringBuilder toVCardString(UserCard userCard, String versionCode) {
		// Each line has the form NAME[;PARAM[;PARAM]]:value followed by "\n", the shape parseCard
		// splits on. VERSION, ID, CONTACTID, CARD;ID and CARD;BUSINESS are always written; every
		// other line only when its value is non-empty.
		StringBuilder result = new StringBuilder();
		result.append("BEGIN:VCARD").append("\n");
		result.append("VERSION:" + versionCode).append("\n");
		result.append("ID:" + userCard.getUserId()).append("\n");
		// Group id -1 writes STREED:1 instead of a group, 0 writes neither line, and any other id
		// writes the group name.
		if (userCard.getGroupId() == -1) {
			result.append("STREED:1").append("\n");
		} else if (userCard.getGroupId() != 0) {
			result.append("GROUP:" + userCard.getGroupName()).append("\n");
		}
		if (ValueUtils.isNotEmpty(userCard.getAlias())) {
			result.append("N:" + userCard.getAlias()).append("\n");
		}
		if (ValueUtils.isNotEmpty(userCard.getMobileTelephone())) {
			result.append("TEL;CELL:" + userCard.getMobileTelephone()).append("\n");
		}
		if (ValueUtils.isNotEmpty(userCard.getLineTelephone())) {
			result.append("TEL;WORK:" + userCard.getLineTelephone()).append("\n");
		}
		if (ValueUtils.isNotEmpty(userCard.getFax())) {
			// Three-part header: parseCard keeps FAX as paramType and WORK as paramSubType.
			result.append("TEL;WORK;FAX:" + userCard.getFax()).append("\n");
		}
		if (ValueUtils.isNotEmpty(userCard.getEmail())) {
			result.append("EMAIL;WORK:" + userCard.getEmail()).append("\n");
		}
		if (ValueUtils.isNotEmpty(userCard.getCompanyName())) {
			result.append("ORG;WORK:" + userCard.getCompanyName());
			if (ValueUtils.isNotEmpty(userCard.getJob())) {
				result.append("\t" + userCard.getJob()).append("\n");
			} else {
				result.append("\n");
			}
		}
		if (ValueUtils.isNotEmpty(userCard.getEnCompanyName())) {
			result.append("ORG;OTHER:" + userCard.getEnCompanyName()).append("\n");
		}
		if (ValueUtils.isNotEmpty(userCard.getCompanyHome())) {
			result.append("URL;WORK:" + userCard.getCompanyHome()).append("\n");
		}
		if (ValueUtils.isNotEmpty(userCard.getWorkAddress())) {
			// The postcode is written only together with a work address.
			result.append("ADR;WORK:" + userCard.getWorkAddress()).append("\n");
			if (ValueUtils.isNotEmpty(userCard.getPostcode())) {
				result.append("ADR;POSTAL:" + userCard.getPostcode()).append("\n");
			}
		}
		// Lines come from getProtocols, guarded by getImInfo being non-empty. Each line's
		// parameter is field.getLabel(), and buildContact keeps only lines whose parameter is one
		// of its five X- names.
		if (ValueUtils.isNotEmpty(userCard.getImInfo())) {
			ArrayList<ContactField> im = userCard.getProtocols();
			for (int i = 0; i < im.size(); i++) {
				ContactField field = im.get(i);
				result.append("IM;" + field.getLabel() + ":"+ field.getFieldValue()).append("\n");
			}
		}
		if (ValueUtils.isNotEmpty(userCard.getCompanyAbout())) {
			result.append("NOTE:" + JsonUtils.toJson2(userCard.getCompanyAbout())).append("\n");
		}
		if (ValueUtils.isNotEmpty(userCard.getVcardNo())) {
			result.append("VCARDNO:" + userCard.getVcardNo()).append("\n");
		}
		result.append("CONTACTID:" + userCard.getContactPersonId()).append("\n");
		if (ValueUtils.isNotEmpty(userCard.getHeadImg())) {
			result.append("USER;HEAD:" + userCard.getHeadImg()).append("\n");
		}
		if (ValueUtils.isNotEmpty(userCard.getBirthday())) {
			result.append("USER;BIRTHDAY:" + userCard.getBirthday()).append("\n");
		}
		if (ValueUtils.isNotEmpty(userCard.getEnName())) {
			result.append("USER;ENNAME:" + userCard.getEnName()).append("\n");
		}
		if (ValueUtils.isNotEmpty(userCard.getRemark())) {
			result.append("USER;REMARK:" + userCard.getRemark()).append("\n");
		}
		result.append("CARD;ID:" + userCard.getCardId()).append("\n");
		result.append("CARD;BUSINESS:" + userCard.getBusiness()).append("\n");
		if (ValueUtils.isNotEmpty(userCard.getCardImgA())) {
			// Image A's type, format and orientation are written only when its path is set; image
			// B below follows the same rule.
			result.append("CARD;IMGA:" + userCard.getCardImgA()).append("\n");
			result.append("CARD;IMGATYPE:" + userCard.getCardAType()).append("\n");
			result.append("CARD;IMGAFORMAT:" + userCard.getCardAForm()).append("\n");
			result.append("CARD;IMGAORIENTATION:" + userCard.getCardAOrientation()).append("\n");
		}
		if (ValueUtils.isNotEmpty(userCard.getCardImgB())) {
			result.append("CARD;IMGB:" + userCard.getCardImgB()).append("\n");
			result.append("CARD;IMGBTYPE:" + userCard.getCardBType()).append("\n");
			result.append("CARD;IMGBFORMAT:" + userCard.getCardBForm()).append("\n");
			result.append("CARD;IMGBORIENTATION:" + userCard.getCardBOrientation()).append("\n");
		}
		if (ValueUtils.isNotEmpty(userCard.getCardRemark())) {
			result.append("CARD;REMARK:" + userCard.getCardRemark()).append("\n");
		}
		if (ValueUtils.isNotEmpty(userCard.getCardName())) {
			result.append("CARD;NAME:" + userCard.getCardName()).append("\n");
		}
		if (ValueUtils.isNotEmpty(userCard.getCompanyNameList())) {
			result.append("CARD;COMPANYS:" + userCard.getCompanyNameList()).append("\n");
		}
		result.append("END:VCARD").append("\n");
		return result;
	}
	
	// 将VCard字符串对象解析成联系人数据模型
	public UserCard parseCard(String card) {
		// Returns null for null or empty text; otherwise whatever buildContact makes of the lines.
		UserCard userCard = null;
		if (ValueUtils.isEmpty(card)) {
			return userCard;
		} else {
			// Only the first BEGIN and END markers are removed.
			card = card.replaceFirst("BEGIN:VCARD", "");
			card = card.replaceFirst("END:VCARD", "");

			ArrayList<VCardProperty> proList = new ArrayList<VCardProperty>();
			String[] items = card.split("\n");
			for (int i = 0; i < items.length; i++) {
				if (ValueUtils.isEmpty(items[i])) {
					continue;
				}
				VCardProperty vCardProperty = new VCardProperty(this);
				String[] pps = items[i].split(":", 2);
				if (pps.length == 2) {
					vCardProperty.value = pps[1];
				}
				// One part sets only name, and two set paramType. Three parts set paramSubType
				// from the middle and paramType from the last, e.g. "TEL;WORK;FAX" gives TEL,
				// WORK, FAX. Four or more set neither parameter.
				pps = pps[0].split(";");
				vCardProperty.name = pps[0];
				if (pps.length == 2) {
					vCardProperty.paramType = pps[1];
				} else if (pps.length == 3) {
					vCardProperty.paramType = pps[2];
					vCardProperty.paramSubType = pps[1];
				}
				proList.add(vCardProperty);
			}
			// buildContact returns null if every line was empty.
			userCard = buildContact(proList);
		}
		return userCard;
	}

}
