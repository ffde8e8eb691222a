package li.yapp.sdk.features.healthcare.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.healthcare.HealthCareLoader
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import li.yapp.sdk.features.healthcare.domain.entity.HealthCareLayout
import li.yapp.sdk.features.healthcare.domain.usecase.HealthCareUseCase
import li.yapp.sdk.features.healthcare.presentation.entity.LoadingState
import li.yapp.sdk.features.introduction.presentation.model.GraphData

/**
 * The state of a health-care screen: reads its layout ([featureId] is its address) and the
 * device's steps, and shows today's progress against the target with the last days' graph.
 */
class HealthCareViewModel(
    val context: Context,
    val featureId: String,
    val useCase: HealthCareUseCase,
) : ViewModel() {

    fun interface Factory {
        fun create(featureId: String): HealthCareViewModel
    }

    val loadingState = MutableStateFlow<LoadingState>(LoadingState.Loading)

    /** The device's health-data service status, as [HealthCareUseCase.getSdkStatus] gives it. */
    val sdkState = MutableStateFlow(0)

    internal val _navigationTitle = MutableSharedFlow<String>(replay = 1)

    /** The title of the screen, once its layout is read. */
    val navigationTitle: SharedFlow<String> = _navigationTitle

    init {
        reload()
    }

    fun reload() {
        viewModelScope.launch { HealthCareLoader(this@HealthCareViewModel)() }
    }

    /** Whether [e] says that the health-data service's read quota is used up. */
    fun isApiQuotaExceededException(e: Throwable): Boolean = e.message.orEmpty().contains("quota", ignoreCase = true)
}

/**
 * What a health-care screen shows: today's [steps] against the [target] (its [progress], 0 to 1),
 * the last days' [graph], the [incentive] and the gauge's [appearance]; [key] tells screens apart.
 */
data class ViewData(
    val key: String,
    val steps: Int,
    val target: Int,
    val progress: Float,
    val graph: List<GraphData>,
    val incentive: String,
    val appearance: HealthCareLayout.Appearance,
)
