package supplier

import android.app.Application
import dagger.hilt.android.internal.managers.ComponentSupplier
import di.ApplicationComponent

/**
 * Creates the application component when the component manager first asks for it.
 */
class ComponentFactory(private val application: Application) : ComponentSupplier {
    override fun get(): Any = ApplicationComponent(application)
}
