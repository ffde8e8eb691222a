package li.yapp.sdk.features.atom.data.api

import com.google.gson.annotations.SerializedName

/**
 * The items that a block's data URL answers.
 */
data class AtomDataJSON(
    @SerializedName("items") val items: List<AtomLayoutJSON.Item>? = null,
)
