/*
 * Classifies WebView URLs with plain substring checks. That makes every test case-sensitive and
 * able to match anywhere in the string, query included. Several checks rely on NetworkConstants
 * values: SERVER_URL and the nullable show and hide native-bar lists. Most functions return true
 * for a wanted match; validateLocalUrl, validateExtension, validateOnPageEvents and validateUrl
 * invert an exclusion list.
 */
package jp.co.valvilio.pointpartner.cyvivik.sdk.utils.ext

import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.NetworkConstants

/**
 * Returns true only when the URL matches neither native-bar list, the login host, the barcode
 * gateway nor SERVER_URL.
 */
fun String.validateLocalUrl(): Boolean {
    return !(
            this.validateHideNativeBarUrl() || this.validateShowNativeBarUrl() || this.contains(
                "https://login.account.example"
            ) ||
                    this.contains("https://gateway-api.global.example/point-partner/ptbarcode/")
                    || this.contains(NetworkConstants.SERVER_URL)
            )
}

fun String.validateExtension(): Boolean {
    return !(
            this.contains("svg") || this.contains("png")
                    || this.contains("jpg") || this.contains("jpeg")
            )
}

fun String.validateHeaderVisibility(): Boolean {
    return this.contains("/terms") || this.contains("/sso/authorize")
            || this.contains("/sso/register") || this.contains("/redirectLogin")
            || this.contains("/complete") || this.contains("/sessionAlign")
}

fun String.validateShowHeaderCase(): Boolean {
    return (
            this.validateShowNativeBarUrl() || this.contains("/terms")
            )
}

/**
 * Like the header check, but it also matches "authUrl" and does not include "/terms".
 */
fun String.validateProgressBarVisibility(): Boolean {
    return (
            this.contains("/sso/authorize") || this.contains("/sso/register")
                    || this.contains("/redirectLogin") || this.contains("/complete")
                    || this.contains("/sessionAlign") || this.contains(
                "authUrl"
            )
            )
}

/**
 * Both conditions must hold. For example, SERVER_URL + "/app.js" is false because of
 * endsWith("js"), and SERVER_URL + "/home" is true.
 */
fun String.validateUrl(): Boolean {
    return !(
            this.contains("/getPoints") || this.contains("/getOtb")
                    || this.contains("/rat") || this.contains("css")
                    || this.contains("https://login.account.example")
                    || this.contains("https://gateway-api.global.example/point-partner/ptbarcode/")
                    || this.endsWith("js")
            )
            && this.contains(NetworkConstants.SERVER_URL)
}

fun String.validateTermsUrl(): Boolean {
    return this.contains("/terms")
}

fun String.validateOTBCheckUrl(): Boolean {
    return (this.contains("/otb"))
}

/**
 * Returns false for point and OTB API calls, local error and sorry pages, and base64 HTML data
 * URLs.
 */
fun String.validateOnPageEvents(): Boolean {
    return !(
            this.contains("/getPoints") || this.contains(
                "/getOtb"
            ) || this.contains("file:///android_asset/error.html") ||
                    this.contains("file:///android_asset/sorry.html")
                    || this.contains("error.html")
                    || this.contains("data:text/html;charset=utf-8;base64,")
            )
}

fun String.validateShowNativeBarUrl(): Boolean {
    return NetworkConstants.SHOW_NATIVE_BAR_URL?.none { this.contains(it) } == false
}

fun String.validateHideNativeBarUrl(): Boolean {
    return NetworkConstants.HIDE_NATIVE_BAR_URL?.none { this.contains(it) } == false
}

/**
 * Returns true for SERVER_URL pages other than /otb and the point and OTB API calls.
 */
fun String.validateShowSorryCase(): Boolean {
    return (
            !this.contains("/otb") && !this.contains(
                "/getPoints"
            ) && !this.contains("/getOtb") && this.contains(NetworkConstants.SERVER_URL)
            )
}

fun String.validateMaintenanceUrl(): Boolean {
    return this.contains("maintenance/webbcd/")
}
