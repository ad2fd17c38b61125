/*
 * Plain settings option that passes its five arguments straight to ItemOption.
 */
package com.lorvetro.mini.app.settings.item;

public class SettingItem extends ItemOption {
    public SettingItem(int labelResId, int shortDesResId, int iconResId, int darkIconResId, ItemOptionType type) {
        super(labelResId, shortDesResId, iconResId, darkIconResId, type);
    }
}
