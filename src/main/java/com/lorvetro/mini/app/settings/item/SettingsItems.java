/*
 * Holds shared settings rows as static constants, each built once when the class loads. Rows that
 * have icons use ListSettingItem, and each of them names a light icon and a dark icon. The last
 * five rows use SettingItem and pass zero for both icon ids. Only LANGUAGE and AUTOPLAY pass true
 * for the list flag; every other ListSettingItem uses the five-argument constructor, which leaves
 * the flag false. Each row takes one ItemOptionType: LIST, SWITCH or NONE.
 */
package com.lorvetro.mini.app.settings.item;

import com.lorvetro.mini.app.R;

public class SettingsItems {
    /**
     * Uses R.string.empty as its description and is one of the two rows with the list flag set.
     */
    public static final ItemOption LANGUAGE =
            new ListSettingItem(R.string.settings_language_label,
                    R.string.empty,
                    R.drawable.ic_language,
                    R.drawable.ic_language_dark,
                    ItemOption.ItemOptionType.LIST,
                    true);

    /**
     * Type NONE, with a message string as its description; it reuses the notification icons.
     */
    public static final ItemOption MIUI_AUTO_START =
            new ListSettingItem(R.string.settings_miui_auto_start_label,
                    R.string.settings_miui_auto_start_message,
                    R.drawable.ic_notifications,
                    R.drawable.ic_notifications_dark,
                    ItemOption.ItemOptionType.NONE);

    /**
     * Uses the same notification icons and NONE type as MIUI_AUTO_START, but has its own label and
     * message.
     */
    public static final ItemOption ONEPLUS_BATTERY =
            new ListSettingItem(R.string.settings_oneplus_battery_optimization_label,
                    R.string.settings_oneplus_battery_optimization_message,
                    R.drawable.ic_notifications,
                    R.drawable.ic_notifications_dark,
                    ItemOption.ItemOptionType.NONE);

    /**
     * The other LIST row with the list flag set; its description is R.string.empty.
     */
    public static final ItemOption AUTOPLAY =
            new ListSettingItem(R.string.settings_autoplay_label,
                    R.string.empty,
                    R.drawable.ic_autoplay,
                    R.drawable.ic_autoplay_dark,
                    ItemOption.ItemOptionType.LIST,
                    true);


    /**
     * The first of three SWITCH rows; these use ListSettingItem but keep the list flag false.
     */
    public static final ItemOption NOTIFICATIONS =
            new ListSettingItem(R.string.settings_notifications_label,
                    R.string.empty,
                    R.drawable.ic_notifications,
                    R.drawable.ic_notifications_dark,
                    ItemOption.ItemOptionType.SWITCH);

    public static final ItemOption HD_IMAGES =
            new ListSettingItem(R.string.settings_hd_images_label,
                    R.string.empty,
                    R.drawable.ic_hd_image,
                    R.drawable.ic_hd_image_dark,
                    ItemOption.ItemOptionType.SWITCH);

    /**
     * The only SWITCH row whose description is a sub-option string rather than R.string.empty.
     */
    public static final ItemOption NIGHT_MODE =
            new ListSettingItem(R.string.settings_night_mode_label,
                    R.string.settings_night_mode_sub_option_label,
                    R.drawable.ic_dark_mode,
                    R.drawable.ic_dark_mode_dark,
                    ItemOption.ItemOptionType.SWITCH);

    /**
     * SHARE_APP, RATE_APP, FEEDBACK, TERMS and PRIVACY all pass 0 for both icon ids,
     * R.string.empty as the description and type NONE, so these rows carry only a label.
     */
    public static final ItemOption SHARE_APP =
            new SettingItem(R.string.settings_share_app_label,
                    R.string.empty,
                    0,
                    0,
                    ItemOption.ItemOptionType.NONE);

    public static final ItemOption RATE_APP =
            new SettingItem(R.string.settings_rate_app_label,
                    R.string.empty,
                    0,
                    0,
                    ItemOption.ItemOptionType.NONE);

    public static final ItemOption FEEDBACK =
            new SettingItem(R.string.settings_feedback_label,
                    R.string.empty,
                    0,
                    0,
                    ItemOption.ItemOptionType.NONE);

    public static final ItemOption TERMS =
            new SettingItem(R.string.settings_terms_label,
                    R.string.empty,
                    0,
                    0,
                    ItemOption.ItemOptionType.NONE);

    public static final ItemOption PRIVACY =
            new SettingItem(R.string.settings_privacy_label,
                    R.string.empty,
                    0,
                    0,
                    ItemOption.ItemOptionType.NONE);

}
