/*
 * Holds a tag sync reply: a max edit id kept as a string, a reload flag, a list of strings under
 * remove_list, and tag definitions as RelevancyTagDto entries. Every field is a reference type, so
 * any absent key reads as null.
 */
package com.lorvetro.mini.app.network.models.relevancy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagResponse {

    @SerializedName("max_edit_id")
    public String maxEditId;
    /**
     * A Boolean, so it is null when absent; a condition such as if (reloadRequired) then throws
     * NullPointerException.
     */
    @SerializedName("reload_required")
    public Boolean reloadRequired;
    @SerializedName("remove_list")
    public List<String> removeList;
    @SerializedName("relevancy_tag_dto")
    public List<RelevancyTagDto> relevancyTagDto;

    public TagResponse(String maxEditId, Boolean reloadRequired, List<String> removeList,
                        List<RelevancyTagDto> relevancyTagDto) {
        this.maxEditId = maxEditId;
        this.reloadRequired = reloadRequired;
        this.removeList = removeList;
        this.relevancyTagDto = relevancyTagDto;
    }

    public String getMaxEditId() {
        return maxEditId;
    }

    public Boolean getReloadRequired() {
        return reloadRequired;
    }

    public List<String> getRemoveList() {
        return removeList;
    }

    public List<RelevancyTagDto> getRelevancyTagDto() {
        return relevancyTagDto;
    }
}
