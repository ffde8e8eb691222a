package li.yapp.sdk.di

import javax.inject.Qualifier

/**
 * Marks the CoroutineDispatcher for blocking I/O.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher
