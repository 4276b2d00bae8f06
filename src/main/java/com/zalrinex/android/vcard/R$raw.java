/*
 * Maps raw resource names to ids, written in hex as 0x7f06 plus a zero-based entry index in name
 * order.
 */
package com.zalrinex.android.vcard;

public final class R$raw {
  public static final int fwex_beep = 0x7f060000;
  public static final int local_card_template = 0x7f060001;
  public static final int my_card_form_data = 0x7f060002;
  public static final int mytip_touch_pad_data = 0x7f060003;
  public static final int radar_hold = 0x7f060004;
  public static final int shake_sound = 0x7f060005;
  public static final int shake_welcome = 0x7f060006;
  public static final int sunset_journey = 0x7f060007;
  public static final int url_string_data = 0x7f060008;
  /**
   * vcard is entry 9 (0x7f060009). Resources.openRawResource takes a raw id like this one.
   */
  public static final int vcard = 0x7f060009;
  public static final int voice_flipping_card = 0x7f06000a;
  public static final int voice_swap_card_anim = 0x7f06000b;
}
