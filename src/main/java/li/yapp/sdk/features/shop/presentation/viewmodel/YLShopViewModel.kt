/*
 * Loads a shop list from listUrl and turns it into the lists the shop screen shows, reporting
 * progress through the status flow and sending everything else to a CallBack set by the view. A
 * successful list load stores every cell and calls renderCells. Once the location is settled,
 * renderCells syncs favorite flags, sorts shops by distance when a location exists, and groups
 * them by prefecture. It then publishes either the nearest or the prefecture list to cells. The
 * section getters only read the lists that renderCells and the favorite methods last built, so
 * they return empty results until those have run.
 */
package li.yapp.sdk.features.shop.presentation.viewmodel

import android.app.Application
import android.location.Location

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.favorite.domain.usecase.FavoriteUseCase
import li.yapp.sdk.features.shop.domain.entity.YLShopCell
import li.yapp.sdk.features.shop.domain.entity.YLShopDetailData
import li.yapp.sdk.features.shop.domain.entity.YLShopListCell
import li.yapp.sdk.features.shop.domain.extension.calculateDistance
import li.yapp.sdk.features.shop.domain.usecase.YLShopUseCase
import li.yapp.sdk.features.shop.presentation.view.YLShopFragment.MapTransitionType
import li.yapp.sdk.model.gson.YLAnalyticsScreen

@Instrumented
class YLShopViewModel @AssistedInject constructor(
  application: Application,
  private val shopUseCase: YLShopUseCase,
  private val favoriteUseCase: FavoriteUseCase,
  @Assisted private val listUrl: String
) : AndroidViewModel(application) {
  /**
   * Only listUrl is supplied at creation time; Dagger injects the application and both use cases.
   */
  @AssistedFactory
  interface ViewModelAssistedFactory {
    fun create(
      listUrl: String
    ): YLShopViewModel
  }

  companion object {
    private const val TAG = "YLShopViewModel"

    //距離の表示上限
    const val MAX_DISPLAY_DISTANCE = 100.0

    /**
     * The returned factory ignores key, modelClass and the saved-state handle, and always builds
     * the model through the assisted factory with requestUrl.
     */
    fun provideFactory(
      owner: SavedStateRegistryOwner,
      assistedFactory: ViewModelAssistedFactory,
      requestUrl: String
    ): ViewModelProvider.Factory = object : AbstractSavedStateViewModelFactory(owner, null) {
      override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
      ): T {
        return assistedFactory.create(
          requestUrl
        ) as T
      }
    }

    //最寄りセクション表示件数
    const val MAX_NEAR_CELL_SIZE = 5
  }

  /** 状態の定義 */
  sealed class Status {
    data object Loading : Status()
    data class Success(val title: String) : Status()
    data class Error(val errorType: ErrorType) : Status()
  }

  /**
   * Starts as Loading, so the screen shows progress until the first list load succeeds or fails.
   */
  private val _status = MutableStateFlow<Status>(Status.Loading)
  val status = _status.asStateFlow()

  /** 位置情報が確定しているか */
  var finishedGetLocation = false

  /** 位置情報 */
  var location: Location? = null

  /** 初期表示のタブ */
  var mapTransitionType: MapTransitionType = MapTransitionType.Map

  /**
   * Set by the view; every call goes through a safe call, so events are dropped while it is null.
   */
  var callBack: CallBack? = null

  var analytics = YLAnalyticsScreen()

  var screenNameId: String? = null

  /** リクエスト時に保持していたシグネチャー */
  var signature = ""

  /**
   * Receives nearestCells when a location is known, otherwise the prefecture-ordered list from
   * getPrefSectionCells.
   */
  var cells = MutableLiveData<List<YLShopCell>>()

  private var allCells: List<YLShopCell> = emptyList()

  //お気に入り登録のセクションの店舗リストを保持する
  private var favoriteCells : Any? = emptyList<YLShopCell>()

  //最寄り登録のセクションの店舗リストを保持する
  private var nearestCells: List<YLShopCell> = emptyList()
  //都道府県順のセクションの店舗リストを保持する
  private var prefectureCells: LinkedHashMap<String, ArrayList<YLShopCell>> = LinkedHashMap()

  /** 検索アイコンが表示されるか */
  fun isSearchIconVisible(): Boolean {
    // True only when there are at least two shops and the initial tab is the map.
    return isTextSearchVisible() && (mapTransitionType == MapTransitionType.Map)
  }

  /** TextSearch用ボタンが表示されるか */
  private fun isTextSearchVisible(): Boolean {
    return allCells.size > 1
  }

  fun reloadListData() {
    viewModelScope.launch {
      // Status is set to Success before renderCells runs, because renderCells does nothing unless
      // the status is Success.
      shopUseCase.reloadListData(
        url = listUrl,
        setLoading = { _status.value = Status.Loading },
        setListData = {
          _status.value = Status.Success(it.title)
          analytics = it.analytics
          allCells = it.cells
          signature = it.signature

          renderCells()
        },
        onError = { errorType ->
          _status.value = Status.Error(errorType)
          callBack?.showListErrorSnackbar(errorType)
        },
      )
    }
  }

  fun reloadDetailData(
    requestUrl: String,
    isInitialLoad: Boolean
  ) {
    viewModelScope.launch {
      // The detail result is not stored here but handed to the callback, and this path never sets
      // Success, so the status stays Loading after an initial detail load.
      shopUseCase.reloadDetailData(
        url = requestUrl,
        setLoading = {
          if (isInitialLoad) {
            _status.value = Status.Loading
          }
        },
        setDetailData = {
          callBack?.setDetailData(it)
        },
        onError = { errorType ->
          callBack?.showDetailErrorSnackbar(errorType, requestUrl)
        },
      )
    }
  }

  fun renderCells() {
    // Until the location step has finished, nothing is rendered, so the caller must call
    // renderCells again once finishedGetLocation becomes true.
    if (!finishedGetLocation) return
    if (_status.value is Status.Success) {
      // 最寄り店舗が未計算の場合はシグネチャーをクリアする
      if (location != null && nearestCells.isEmpty()) {
        signature = ""
      }

      // お気に入り情報をCellに同期させる
      viewModelScope.launch {
        // If the favorite IDs cannot be read, the list is empty and every cell is marked as not a
        // favorite. Only cells whose flag actually changes are reported to the callback. This runs
        // in its own coroutine and may finish after the rest of renderCells.
        val favoriteIdList = favoriteUseCase.getFavoriteIds().getOrNull()?.get() ?: emptyList()
        allCells.forEach {
          val isFavorite = favoriteIdList.contains(it.id)
          if (it.isFavorite != isFavorite) {
            it.isFavorite = isFavorite
            callBack?.finishFavorite(it.id,isFavorite)
          }
        }
      }

      LogInstrumentation.d(TAG,"[calculateDistance] cells=$cells")

      // Cells without a latLng, or without a distance, sort last; for example, distances of 3.2,
      // none and 0.5 km are ordered 0.5, 3.2, then none.
      location?.let {
        allCells.forEach { cell ->
          cell.locationDistance = cell.latLng?.calculateDistance(it, MAX_DISPLAY_DISTANCE)
        }
        nearestCells = allCells.sortedWith(compareBy(nullsLast<Float>()) { it.locationDistance?.distanceKM })
      }

      prefectureCells = LinkedHashMap()
      val shop = LinkedHashMap<String, ArrayList<YLShopCell>>()

      // Keys from the comma-separated resource are inserted first, so the map order follows that
      // list; prefectures not in the list are appended in the order they first appear among the
      // cells.
      val keys =
        getApplication<Application>().getString(R.string.prefs_sort).split(",")
      for (key in keys) {
        shop[key] = arrayListOf()
      }
      for (cell in allCells) {
        if (shop[cell.prefecture] == null) {
          shop[cell.prefecture] = arrayListOf()
        }
        shop[cell.prefecture]?.add(cell)
      }

      // 都道府県が空の店舗を末尾に移動する
      if (shop.containsKey("")) {
        // Removing the empty key and inserting it again puts it last in the LinkedHashMap's
        // insertion order.
        val sv = shop.remove("")
        if (sv != null) {
          shop[""] = sv
        }
      }
      for ((key, value) in shop) {
        // Prefectures seeded from the resource that got no shops are left out of prefectureCells.
        if (value.isEmpty()) {
          continue
        }
        prefectureCells[key] = value
      }
      cells.value = if (location != null) nearestCells else getPrefSectionCells()
    }
  }

  /**
   * 最寄りセクションの表示店舗を取得
   */
  fun createNearestSectionCells() : List<YLShopCell> {
    return if (location != null) {
      //max5件の表示
      val rangeCount = if (nearestCells.size < MAX_NEAR_CELL_SIZE) {
        nearestCells.size
      } else {
        MAX_NEAR_CELL_SIZE
      }
      // The result is a view backed by nearestCells, not a copy.
      nearestCells.subList(0, rangeCount)
    } else {
      emptyList()
    }
  }

  /**
   * お気に入りセクションの表示店舗を取得
   */
  fun createFavoriteSectionCells(): List<YLShopCell> {
    // Rebuilds favoriteCells from the current isFavorite flags, so getSectionCells sees the same
    // list that this method returns.
    val setFavoritesCell = arrayListOf<YLShopCell>()
    for(cell in allCells){
      if(cell.isFavorite) {
        setFavoritesCell.add(cell)
      }
    }
    favoriteCells = setFavoritesCell
    return setFavoritesCell
  }

  /**
   * 都道府県順セクションの表示店舗を取得
   */
  fun getPrefSectionCells(): List<YLShopCell> {
    val returnList = arrayListOf<YLShopCell>()
    for (cell in prefectureCells) {
      if(cell.value.isNotEmpty()) {
        returnList.addAll(cell.value)
      }
    }
    return returnList
  }

  /**
   * Nearest returns the whole sorted list, not the first five. A prefecture without an entry gives
   * an empty list.
   */
  fun getSectionCells(cell: YLShopListCell) : List<YLShopCell> {
    return when(cell.sectionType) {
      YLShopListCell.SectionType.Nearest -> {
        nearestCells
      }
      YLShopListCell.SectionType.Pref -> {
        prefectureCells[cell.prefecture] ?: emptyList()
      }
      YLShopListCell.SectionType.Favorite -> {
        favoriteCells as List<YLShopCell>
      }
    }
  }

  fun setFavorite(
    favoriteId: String,
    isFavorite: Boolean,
    category: String?,
    label: String?
  ) {
    LogInstrumentation.d(TAG,"[setFavorite] favoriteId=$favoriteId isFavorite=$isFavorite category=$category label=$label")
    viewModelScope.launch {
      // The success callback recomputes favoriteCells from the flags already on the cells and does
      // not change the flag on the cell for favoriteId itself.
      favoriteUseCase.setFavorite(
        favoriteId = favoriteId,
        isFavorite = isFavorite,
        onSuccess = {
          //お気に入りの同期
          favoriteCells = allCells.filter { it.isFavorite }

          callBack?.finishFavorite(favoriteId, isFavorite)
          callBack?.sendEventForShopFavorite(category, label, isFavorite)

        },
        onError = {
          callBack?.showFavoriteError(it)
        },
      )
    }
  }

  /**
   * Implemented by the view; it is how detail data, favorite results, analytics events and errors
   * leave the view model.
   */
  interface CallBack {
    fun finishFavorite(favoriteId: String, isFavorite: Boolean)
    fun sendEventForShopFavorite(category: String?, label: String?, isFavorite: Boolean)
    fun setDetailData(detailData: YLShopDetailData)
    fun showDetailErrorSnackbar(errorType: ErrorType, requestUrl: String)
    fun showFavoriteError(errorType: ErrorType)
    fun showListErrorSnackbar(errorType: ErrorType)
  }
}
