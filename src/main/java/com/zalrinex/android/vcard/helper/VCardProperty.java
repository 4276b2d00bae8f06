/*
 * Holds one parsed card line: its name, value, up to two parameters, and the store that created
 * it.
 */
package com.zalrinex.android.vcard.helper;

// VCard属性对象
public class VCardProperty {
	// 属性类型1
	public String paramType;
	// 属性类型2
	public String paramSubType;
	// 属性名
	public String name;
	// 属性值
	public String value;
	// 创建该属性的存储对象
	final VCardFileStore owner;

	public VCardProperty(VCardFileStore owner) {
		this.owner = owner;
	}
}
