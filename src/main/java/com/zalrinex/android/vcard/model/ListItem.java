package com.zalrinex.android.vcard.model;

import com.google.gson.annotations.SerializedName;

/**
 * List row model whose two constructors fill different subsets: one takes an icon resource id, and
 * the other takes time, size and level.
 */
public class ListItem {

  @SerializedName("name")
  private String name;

  /**
   * The Java field count is read from and written to the JSON key "num".
   */
  @SerializedName("num")
  private int count;

  /**
   * No accessor exposes iconResId; only the first constructor and Gson set it.
   */
  @SerializedName("iconResId")
  private int iconResId;

  @SerializedName("type")
  private int type;

  @SerializedName("flag")
  private int flag;

  @SerializedName("time")
  private String time;

  @SerializedName("size")
  private String size;

  @SerializedName("level")
  private int level;

  public ListItem(){}

  /**
   * Leaves time and size null and level 0.
   */
  public ListItem(String name, int type, int count, int iconResId,int flag) {

    this.name = name;
    this.count = count;
    this.iconResId = iconResId;
    this.type = type;
    this.flag = flag;

  }

  /**
   * Argument order differs from the five-argument constructor: type comes before time, and count
   * after it; iconResId stays 0.
   */
  public ListItem(String name, int type, String time,int count,String size,int flag,int level) {

    this.time = time;
    this.count = count;
    this.size = size;
    this.name = name;
    this.flag = flag;
    this.level = level;
    this.type = type;
  }

  public String getTime() {
    return time;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public int getCount() {
    return count;
  }

  public void setFlag(int flag) {
    this.flag = flag;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getSize() {
    return size;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public String getName() {
    return name;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getFlag() {
    return flag;
  }

  public int getLevel() {
    return level;
  }

  public int getType() {
    return type;
  }

}
