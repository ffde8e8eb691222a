package li.yapp.sdk.features.healthcare.presentation.entity

import li.yapp.sdk.features.healthcare.presentation.viewmodel.ViewData

/**
 * Where a health-care screen stands: reading, shown, or failed for a [HealthCareErrorType].
 */
sealed interface LoadingState {
    data object Loading : LoadingState

    data class Loaded(val viewData: ViewData) : LoadingState

    data class Error(val type: HealthCareErrorType) : LoadingState
}

/**
 * Why a health-care screen failed: the health-data service's read quota was used up, or any
 * other reason.
 */
enum class HealthCareErrorType { ApiQuotaExceeded, Other }
