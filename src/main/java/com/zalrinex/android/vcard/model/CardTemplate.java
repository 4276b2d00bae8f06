/*
 * Gson model of a card template: orientation flag, size, background image, and arrays of
 * CardElement images and TextStyle texts, plus a second set of arrays and background for the back.
 * It has no setters and is read only after parsing.
 */
package com.zalrinex.android.vcard.model;

import com.google.gson.annotations.SerializedName;

public class CardTemplate {

  @SerializedName("vertical")
  private boolean vertical;

  /**
   * The explicit no-arg constructor lets Gson run these initializers, so a template without
   * "width" or "height" stays 480 by 800.
   */
  @SerializedName("width")
  private int width = 480;

  @SerializedName("height")
  private int height = 800;

  @SerializedName("cardModeImageArray")
  private CardElement[] cardModeImageArray;

  @SerializedName("cardModeTextArray")
  private TextStyle[] cardModeTextArray;

  @SerializedName("backgroundImage")
  private String backgroundImage;

  //B面图片数组
  @SerializedName("cardModeImageBackArray")
  private CardElement[] cardModeImageBackArray;

  //B面文本样式数组
  @SerializedName("cardModeTextBackArray")
  private TextStyle[] cardModeTextBackArray;

  @SerializedName("backgroundImageBack")
  private String backgroundImageBack;

  public CardTemplate() {
  }

  public boolean isVertical() {
    return vertical;
  }

  public String getBackgroundImage() {
    return backgroundImage;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  /**
   * Null when the JSON lacks the key; this getter and the ones for the other arrays return the
   * stored arrays, not copies.
   */
  public CardElement[] getCardModeImageArray() {
    return cardModeImageArray;
  }

  public TextStyle[] getCardModeTextArray() {
    return cardModeTextArray;
  }

  public String getBackgroundImageBack() {
    return backgroundImageBack;
  }

  public CardElement[] getCardModeImageBackArray() {
    return cardModeImageBackArray;
  }

  public TextStyle[] getCardModeTextBackArray() {
    return cardModeTextBackArray;
  }
}
