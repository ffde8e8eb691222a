package li.yapp.sdk.core.domain.entity

/**
 * One saved input of a web form: the input's name and the value the user entered.
 */
data class WebFormAutoCompleteField(
    val itemKey: String,
    val value: String,
)
