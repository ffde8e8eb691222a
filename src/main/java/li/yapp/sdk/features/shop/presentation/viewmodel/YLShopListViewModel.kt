/*
 * Builds the shop list for the screen. setCells converts up to three sections of YLShopCell into
 * YLShopListCell, giving each a per-section index and this view model as click callback. It stores
 * them and publishes the list combined by useCase.createCells. filter rebuilds the same stored
 * sections with a filter string. Cancel and cell clicks are forwarded to the optional CallBack and
 * dropped when none is set.
 */
package li.yapp.sdk.features.shop.presentation.viewmodel

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

import com.newrelic.agent.android.instrumentation.Instrumented

import li.yapp.sdk.features.shop.domain.entity.YLShopCell
import li.yapp.sdk.features.shop.domain.entity.YLShopListCell
import li.yapp.sdk.features.shop.domain.usecase.ShopDesignSettingsUseCase
import li.yapp.sdk.features.shop.domain.usecase.YLShopListUseCase

@Instrumented
class YLShopListViewModel(
    val useCase: YLShopListUseCase,
    shopDesignSettingsUseCase: ShopDesignSettingsUseCase,
) : ViewModel(), YLShopListCell.Callback {

    companion object {
        private const val TAG = "YLShopListViewModel"
    }

    /**
     * When this is null, cancel and cell clicks are ignored.
     */
    var callback: CallBack? = null

    /**
     * The three converted sections are kept so filter can rebuild the list without new data.
     */
    private var favoriteCells: List<YLShopListCell> = emptyList()

    private var nearestCells: List<YLShopListCell> = emptyList()

    private var prefectureCells: List<YLShopListCell> = emptyList()

    val cells = MutableLiveData<List<YLShopListCell>>()
    val designConfig = shopDesignSettingsUseCase.observeShopListDesignSettings()
    val listCellDesignConfig = shopDesignSettingsUseCase.observeShopListCellDesignSettings()

    fun filter(filter: String) {
        Log.d(TAG, "[filter] filter=$filter")
        cells.setValue(
            useCase.createCells(
                favoriteCells,
                nearestCells,
                prefectureCells,
                filter
            )
        )
    }

    fun onCancelClick() {
        callback?.onCancelClick()
    }

    override fun onShopCellClick(cell: YLShopListCell) {
        Log.d(TAG, "[redirect] cell=$cell")
        callback?.onShopCellClick(cell)
    }

    fun setCells(
        favoriteSectionCells: List<YLShopCell>?,
        nearestSectionCells: List<YLShopCell>?,
        prefSectionCells: List<YLShopCell>?
    ) {
        Log.d(TAG, "[setNearestAllCells] nearestAllCells=${cells}")
        // A null argument leaves that section's previous list in place, while an empty list clears
        // it.
        favoriteSectionCells?.let {
            favoriteCells = it.mapIndexed { index, cell ->
                YLShopListCell.convertCell(cell, index, YLShopListCell.SectionType.Favorite, this@YLShopListViewModel)
            }
        }
        nearestSectionCells?.let {
            nearestCells = it.mapIndexed { index, cell ->
                YLShopListCell.convertCell(cell, index, YLShopListCell.SectionType.Nearest, this@YLShopListViewModel)
            }
        }
        // The index counts within a run of equal prefectures, so prefectures A, A, B get indices
        // 0, 1, 0. A prefecture that reappears after another one starts again at 0. Each converted
        // cell has its prefecture cleared.
        prefSectionCells?.let {
            // Index restarts at 0 for each new prefecture
            var currentPrefecture = ""
            var startIndex = 0
            prefectureCells = it.map { cell ->
                if (currentPrefecture == cell.prefecture) {
                    startIndex += 1
                } else {
                    currentPrefecture = cell.prefecture
                    startIndex = 0
                }
                YLShopListCell
                    .convertCell(cell, startIndex, YLShopListCell.SectionType.Pref, this@YLShopListViewModel)
                    .copy(prefecture = "")
            }
        }

        // Unlike filter, this call passes no filter string.
        cells.setValue(useCase.createCells(
            favoriteCells,
            nearestCells,
            prefectureCells
        ))
    }

    interface CallBack {
        fun onCancelClick()
        fun onShopCellClick(cell: YLShopListCell)
    }
}
