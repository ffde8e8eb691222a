package li.yapp.sdk.features.webview.presentation.view

/**
 * The screen's settings need the user to be logged in (the server answered 401).
 */
class NotLoggedInException : Exception("not logged in")
