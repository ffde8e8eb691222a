package li.yapp.sdk.features.photo.domain.entity

import li.yapp.sdk.model.gson.YLContent
import li.yapp.sdk.model.gson.YLLink

/** A photo of a photo page's grid: its picture (the content's src), its id, title and summary, and its link. */
data class YLPhotoDetailCell(
    val content: YLContent,
    val id: String,
    val title: String,
    val summary: String,
    val src: YLLink,
)
