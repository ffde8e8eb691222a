package li.yapp.sdk.features.photo.domain.entity

/** A photo page's feed: its id, its title and its photos. */
class YLPhotoDetailInfo(val id: String, val title: String, val cells: List<YLPhotoDetailCell>)
