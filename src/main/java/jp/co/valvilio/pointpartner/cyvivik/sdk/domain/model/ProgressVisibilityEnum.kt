package jp.co.valvilio.pointpartner.cyvivik.sdk.domain.model

/**
 * Whether the native bar shows over a page.
 */
enum class ProgressVisibilityEnum {
    SHOW,
    HIDE,
}
