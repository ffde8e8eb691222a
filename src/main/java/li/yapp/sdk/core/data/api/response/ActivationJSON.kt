package li.yapp.sdk.core.data.api.response

/**
 * The content server's answer to the activation of the app's activation code.
 */
data class ActivationJSON(
    val appId: String = "",
    val deeplinkAllowList: DeeplinkAllowList = DeeplinkAllowList(),
    val reviewDialog: ReviewDialog? = null,
    /** Sign-in settings: enabled != 0 means the app asks the user to sign in first. */
    val auth: Auth? = null,
    /** The introduction screen shown before the main screen, if any. */
    val introduction: Introduction? = null,
) {
    data class DeeplinkAllowList(
        val enabled: Int = 0,
        val list: List<String>? = null,
    )

    /** Review dialog settings: enabled != 0 asks for a review when one of the triggers fires. */
    data class ReviewDialog(
        val enabled: Int = 0,
        val triggers: List<Trigger>? = null,
    ) {
        /** type "launch": the app came to the foreground count times. */
        data class Trigger(
            val type: String? = null,
            val count: Int = 0,
        )
    }

    data class Auth(
        val enabled: Int = 0,
    )

    data class Introduction(
        val enabled: Int = 0,
        /** The web pages of the introduction, in order. */
        val pages: List<String>? = null,
        /** The permissions the app asks for after the pages. */
        val permissions: List<String>? = null,
        /** A screen of the app shown after the pages. */
        val link: String? = null,
    )
}
