package li.yapp.sdk.features.photo.domain.entity

/** A photo tab's feed: its id, its title and its photos. */
class YLPhotoInfo(val id: String, val title: String, val cells: List<YLPhotoCell>)
