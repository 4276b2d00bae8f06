/*
 * Read-only Gson model of one card template element: a name, four edges, width, height and an int
 * array named rule, all 0 or null when absent.
 */
package com.zalrinex.android.vcard.model;

import com.google.gson.annotations.SerializedName;

public class CardElement {
  @SerializedName("top")
  private int top;

  @SerializedName("name")
  private String name;

  @SerializedName("bottom")
  private int bottom;

  @SerializedName("left")
  private int left;

  @SerializedName("right")
  private int right;

  @SerializedName("rule")
  private int[] rule;

  @SerializedName("width")
  private int width;

  @SerializedName("height")
  private int height;

  public String getName() {
    return name;
  }

  public int getTop() {
    return top;
  }

  public int getBottom() {
    return bottom;
  }

  public int getLeft() {
    return left;
  }

  public int getRight() {
    return right;
  }

  /**
   * Returns the stored array itself, so writing into it changes this element.
   */
  public int[] getRule() {
    return rule;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
