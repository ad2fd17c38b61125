/*
 * Option whose resource ids are all zero and whose type is null.
 */
package com.lorvetro.mini.app.settings.item;

public class PlaceholderSettingItem extends ItemOption {
    protected PlaceholderSettingItem() {
        super(0, 0, 0, 0, null);
    }
}
