/*
 * Drives the health-care screen's load and publishes Loading, Error or Loaded through the view
 * model's loading state. It records the SDK status, fetches the layout, then fetches local step
 * data using the layout's step target. Screen analytics are sent once the layout arrives, and a
 * data event once the local data arrives. A layout failure always yields the generic error, while
 * a data failure is reported to NewRelic and mapped to a quota or generic error.
 */
package app.healthcare

import com.newrelic.agent.android.NewRelic
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.update
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.features.healthcare.presentation.entity.HealthCareErrorType
import li.yapp.sdk.features.healthcare.presentation.entity.LoadingState
import li.yapp.sdk.features.healthcare.presentation.viewmodel.HealthCareViewModel
import li.yapp.sdk.features.healthcare.presentation.viewmodel.ViewData
import li.yapp.sdk.features.introduction.presentation.model.GraphData
import kotlin.math.min

class HealthCareLoader(private val viewModel: HealthCareViewModel) {
    suspend operator fun invoke() {
        // Loading is set first so the screen shows progress while SDK status and the layout are
        // fetched.
        viewModel.loadingState.update { LoadingState.Loading }
        val sdkStatus = viewModel.useCase.getSdkStatus()
        viewModel.sdkState.update { sdkStatus }
        val result = viewModel.useCase.requestLayout(viewModel.featureId)

        val exception = result.exceptionOrNull()
        if (exception == null) {
            val layout = result.getOrThrow()
            AnalyticsManager.sendScreenTrackingForHealthCare(viewModel.context.applicationContext, layout.id, layout.title)
        } else {
            viewModel.loadingState.update { LoadingState.Error(HealthCareErrorType.Other) }
            // Returning here skips the data fetch, so no navigation title or data event is
            // produced.
            return
        }

        val layout = result.getOrThrow()
        val i = layout.target.stepCount
        // Local data is keyed per feature as "Feature-" plus the feature id, with the step target
        // passed along.
        val result2 = viewModel.useCase.fetchLocalData("Feature-" + viewModel.featureId, i)

        val exception2 = result2.exceptionOrNull()
        if (exception2 == null) {
            val list = result2.getOrThrow()
            viewModel._navigationTitle.emit(layout.title)

            val f = DateTimeFormatter.ofPattern("yyyy-MM-dd")
            val id = layout.id
            val stepCount = i.toString()
            val json = list.joinToString(",") { f.format(it.date) }

            // The payload is the layout id, the step target and each entry's date as yyyy-MM-dd,
            // all comma-separated.
            AnalyticsManager.sendEventForHealthCareData(id.toString() + "," + stepCount + "," + json)
            val todaySteps = viewModel.useCase.getTodaySteps(list)
            // Today's steps divided by the target, capped at 1, and 0 when the target is not
            // positive so there is no division by zero. For example, 4000 of 8000 gives 0.5, and
            // 12000 of 8000 gives 1.
            val progress = if (i <= 0) 0f else min(todaySteps.toFloat() / i, 1f)

            val key = layout.title + ":" + layout.id
            val appearance = layout.appearance
            val incentive = layout.incentive

            val graphList = GraphData.getList(list, 99999)
            val viewData = ViewData(key, todaySteps, i, progress, graphList, incentive, appearance)

            // 全てのデータ取得が完了
            viewModel.loadingState.update { LoadingState.Loaded(viewData) }
        } else {
            NewRelic.recordHandledException(exception2)
            val loadingState = viewModel.loadingState
            // The view model decides which exceptions count as quota overruns.
            if (viewModel.isApiQuotaExceededException(exception2)) {
                loadingState.update { LoadingState.Error(HealthCareErrorType.ApiQuotaExceeded) }
            } else {
                loadingState.update { LoadingState.Error(HealthCareErrorType.Other) }
            }
        }
    }
}
