package li.yapp.sdk.core.domain.entity

/**
 * LIGHT: a light status bar with dark icons; DARK: a dark one with light icons.
 */
enum class StatusBarStyleType { LIGHT, DARK }
