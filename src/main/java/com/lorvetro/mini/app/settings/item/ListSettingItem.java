/*
 * Settings option that adds a boolean list flag to the label, description, icon, dark icon and
 * type values that ItemOption receives.
 */
package com.lorvetro.mini.app.settings.item;

public class ListSettingItem extends ItemOption {
    /**
     * The false initializer is always overwritten, because both constructors end up assigning
     * list.
     */
    private boolean list = false;

    public ListSettingItem(int labelResId,
                           int shortDesResId,
                           int iconResId,
                           int darkIconResId,
                           ItemOptionType type,
                           boolean list) {
        super(labelResId, shortDesResId, iconResId, darkIconResId, type);
        this.list = list;
    }

    public boolean getList() {
        return list;
    }

    /**
     * The five-argument form delegates with list set to false, so rows that are not lists can
     * leave the flag out.
     */
    public ListSettingItem(int labelResId,
                           int shortDesResId,
                           int iconResId,
                           int darkIconResId,
                           ItemOptionType type) {
        this(labelResId, shortDesResId, iconResId, darkIconResId, type, false);
    }
}
