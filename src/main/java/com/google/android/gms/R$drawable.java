/*
 * Holds int constants that identify drawable resources, one per field, for code that needs a
 * drawable id. Every field is static final and set from a constant, so Java inlines each value
 * into the classes that read it, and those classes must be recompiled if a value here changes.
 */
package com.google.android.gms;

public final class R$drawable {
   /**
    * Values rise by one per field in the alphabetical order of the names. For example,
    * common_full_open_on_phone is 2130837564 and the next name, common_ic_googleplayservices, is
    * 2130837565.
    */
   public static final int common_full_open_on_phone = 2130837564;
   public static final int common_ic_googleplayservices = 2130837565;
   /**
    * The twelve sign-in icon ids run from 2130837566 to 2130837577, and the twelve sign-in text
    * ids below them continue from 2130837578 to 2130837589.
    */
   public static final int common_signin_btn_icon_dark = 2130837566;
   public static final int common_signin_btn_icon_disabled_dark = 2130837567;
   public static final int common_signin_btn_icon_disabled_focus_dark = 2130837568;
   public static final int common_signin_btn_icon_disabled_focus_light = 2130837569;
   public static final int common_signin_btn_icon_disabled_light = 2130837570;
   public static final int common_signin_btn_icon_focus_dark = 2130837571;
   public static final int common_signin_btn_icon_focus_light = 2130837572;
   public static final int common_signin_btn_icon_light = 2130837573;
   public static final int common_signin_btn_icon_normal_dark = 2130837574;
   public static final int common_signin_btn_icon_normal_light = 2130837575;
   public static final int common_signin_btn_icon_pressed_dark = 2130837576;
   public static final int common_signin_btn_icon_pressed_light = 2130837577;
   public static final int common_signin_btn_text_dark = 2130837578;
   public static final int common_signin_btn_text_disabled_dark = 2130837579;
   public static final int common_signin_btn_text_disabled_focus_dark = 2130837580;
   public static final int common_signin_btn_text_disabled_focus_light = 2130837581;
   public static final int common_signin_btn_text_disabled_light = 2130837582;
   public static final int common_signin_btn_text_focus_dark = 2130837583;
   public static final int common_signin_btn_text_focus_light = 2130837584;
   public static final int common_signin_btn_text_light = 2130837585;
   public static final int common_signin_btn_text_normal_dark = 2130837586;
   public static final int common_signin_btn_text_normal_light = 2130837587;
   public static final int common_signin_btn_text_pressed_dark = 2130837588;
   public static final int common_signin_btn_text_pressed_light = 2130837589;
   /**
    * The values jump from 2130837589 to 2130837606 here, so code must not assume the ids in this
    * class are contiguous.
    */
   public static final int ic_plusone_medium_off_client = 2130837606;
   public static final int ic_plusone_small_off_client = 2130837607;
   public static final int ic_plusone_standard_off_client = 2130837608;
   public static final int ic_plusone_tall_off_client = 2130837609;
}
