package li.yapp.sdk.features.photo.domain.entity

import li.yapp.sdk.model.gson.YLContent
import li.yapp.sdk.model.gson.YLLink

/** A photo of a photo tab: its picture (the content's src), its title and its link. */
class YLPhotoCell(val content: YLContent, val title: String, val link: YLLink)
