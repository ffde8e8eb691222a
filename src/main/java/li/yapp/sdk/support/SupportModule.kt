package li.yapp.sdk.support

/**
 * The SDK module that the app is built with, by class name; null when the app has none. Each
 * module subclasses its support class and does the SDK's work.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> loadSupportModule(className: String): T? = try {
    Class.forName(className).getDeclaredConstructor().newInstance() as T
} catch (e: ClassNotFoundException) {
    null
}
