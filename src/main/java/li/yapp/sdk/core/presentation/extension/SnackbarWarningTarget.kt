package li.yapp.sdk.core.presentation.extension

/**
 * Where the network warning snackbar is anchored.
 */
enum class SnackbarWarningTarget {
    NONE,
    TAB_BAR,
    PARENT_FRAGMENT,
    CHILD_FRAGMENT,
}
