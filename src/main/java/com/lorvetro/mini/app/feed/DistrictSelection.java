package com.lorvetro.mini.app.feed;

import com.lorvetro.mini.app.network.models.districts.DistrictNetwork;

/**
 * District selection model.
 * Represents a district entry with its selection type.
 */
public class DistrictSelection {
    /**
     * Defaults to SELECT_MORE, which the no-arg constructor keeps. The full constructor overwrites
     * it, even with null.
     */
    SelectionType type = SelectionType.SELECT_MORE;
    String name, code, displayName, subtitle;
    Integer districtId;

    /**
     * Constructor for creating a district selection.
     * @param name The district name
     * @param type The selection type (DISTRICT or SELECT_MORE)
     * @param code The district code
     * @param displayName The display name
     * @param subtitle The subtitle text
     * @param districtId The district ID
     */
    public DistrictSelection(String name, SelectionType type, String code, String displayName, String subtitle, Integer districtId) {
        this.name = name;
        this.type = type;
        this.code = code;
        this.displayName = displayName;
        this.subtitle = subtitle;
        this.districtId = districtId;
    }

    /**
     * Leaves every field except type null, so toNetwork passes null for name, code, display name
     * and ID.
     */
    public DistrictSelection() {
    }

    public SelectionType getType() {
        return type;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Type and subtitle are not carried into the network model.
     */
    public DistrictNetwork toNetwork() {
        return new DistrictNetwork(name, code, displayName, districtId);
    }

    /**
     * Selection type for district items.
     */
    public enum SelectionType {
        /**
         * Regular district selection.
         */
        DISTRICT,

        /**
         * "Select more" option.
         */
        SELECT_MORE
    }
}
