package common

import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

/**
 * RxJava's global handler for errors that no subscriber can receive.
 */
object HandlerRegistry {
    var handler: Consumer<in Throwable>?
        get() = RxJavaPlugins.getErrorHandler()
        set(value) = RxJavaPlugins.setErrorHandler(value)
}
