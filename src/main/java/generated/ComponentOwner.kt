package generated

import dagger.hilt.internal.GeneratedComponentManager

/**
 * An object that owns the application component (Hilt's component manager, over the
 * application-wide component).
 */
typealias ComponentOwner = GeneratedComponentManager<Any>
