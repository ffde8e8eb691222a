package jp.co.valvilio.pointpartner.cyvivik.sdk.domain.model

/**
 * Whether the page shown is the terms of use (the native bar then says so).
 */
enum class TermsEnum {
    TERMS,
    NONE,
}
