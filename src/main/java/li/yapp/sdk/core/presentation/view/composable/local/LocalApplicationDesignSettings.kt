package li.yapp.sdk.core.presentation.view.composable.local

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import li.yapp.sdk.core.data.api.mapper.LayoutJsonMapper
import li.yapp.sdk.core.data.api.response.LayoutJSON
import li.yapp.sdk.core.domain.entity.ApplicationDesignSettings

/**
 * The app's design settings for the composables below. Where none were provided yet (before the
 * layout settings arrive) the defaults of an empty layout apply.
 */
object LocalApplicationDesignSettings {
    private val local = compositionLocalOf<ApplicationDesignSettings?> { null }

    val current: ApplicationDesignSettings
        @Composable @ReadOnlyComposable get() = local.current
            ?: LayoutJsonMapper(LocalContext.current).mapToApplicationDesignSettings(LayoutJSON())

    infix fun provides(value: ApplicationDesignSettings?): ProvidedValue<ApplicationDesignSettings?> =
        local provides value
}
