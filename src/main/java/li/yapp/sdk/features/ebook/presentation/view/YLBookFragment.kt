/*
 * Shows a book tab as a list of books. onCreate registers this fragment as the view model's
 * callback and, while the status is still Initial, loads from the URL in its arguments. On Success
 * each cell is drawn with its cover and title, and a tap hands the row index to the view model's
 * selectBook. Error shows the error type's name, and any other status shows a loading view. The
 * view model answers through the Callback methods: moveBookDetail opens a book's detail, and
 * sendScreenTracking reports the screen.
 */
package li.yapp.sdk.features.ebook.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import app.ebook.ui.LoadingPreviewLambda
import coil3.compose.AsyncImage
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.presentation.view.NavigationFragment
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookViewModelFactory
import li.yapp.sdk.features.ebook.presentation.viewmodel.YLBookViewModel
import li.yapp.sdk.model.gson.YLLink
import li.yapp.sdk.routing.FeatureScreenFactory

/**
 * The book tab: lists the books of its URL; a book opens its detail over the list.
 */
class YLBookFragment : Hilt_YLBookFragment(), YLBookViewModel.Callback {

    /**
     * It is read when viewModel is first accessed, in onCreate, so it must be set by then; a
     * lateinit read earlier throws.
     */
    lateinit var viewModelFactory: BookViewModelFactory

    private val viewModel: YLBookViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is set on every onCreate, so a recreated fragment replaces the old one as
        // the callback of the retained view model.
        viewModel.callback = this
        // Only an Initial status triggers a load. A retained view model that already holds a list
        // or an error keeps it.
        if (viewModel.status.value == YLBookViewModel.Status.Initial) reloadData()
    }

    override fun reloadData() {
        // A missing URL argument becomes "", which is passed on as it is.
        viewModel.reloadData(requireArguments().getString(FeatureScreenFactory.ARGS_URL).orEmpty())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                val status by viewModel.status.collectAsState()
                when (val value = status) {
                    is YLBookViewModel.Status.Success -> LazyColumn(Modifier.fillMaxSize()) {
                        // The index is the cell's position in data.cells, which is what selectBook
                        // receives.
                        itemsIndexed(value.data.cells) { index, cell ->
                            Row(
                                Modifier.fillMaxWidth().clickable { viewModel.selectBook(index) }.padding(12.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The cover has a fixed 48x64dp size and no content description;
                                // the title text beside it names the row.
                                AsyncImage(model = cell.imageUrl, contentDescription = null, modifier = Modifier.size(48.dp, 64.dp))
                                Text(cell.title, Modifier.padding(start = 12.dp))
                            }
                            // A divider follows every row, the last one included.
                            HorizontalDivider()
                        }
                    }
                    is YLBookViewModel.Status.Error -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                        Text(value.errorType.name)
                    }
                    else -> LoadingPreviewLambda.LAMBDA_3.invoke(currentComposer, 0)
                }
            }
        }

    /**
     * A NavigationFragment parent pushes the detail onto its own stack. Otherwise the detail
     * replaces this fragment in its container (id is the container this fragment was added to) and
     * goes on the back stack, so back returns to the list. naviTitle becomes the detail's title
     * argument.
     */
    override fun moveBookDetail(link: YLLink, naviTitle: String, isShowNavi: Boolean) {
        val detail = YLBookDetailFragment.newInstance(link, naviTitle)
        val navigation = parentFragment as? NavigationFragment
        if (navigation != null) {
            navigation.pushFragment(detail)
        } else {
            parentFragmentManager.beginTransaction().replace(id, detail).addToBackStack(null).commit()
        }
    }

    override fun sendScreenTracking(pageName: String, pageKey: String) {
        // When the fragment is detached, activity is null and no event is sent.
        activity?.let { AnalyticsManager.sendScreenTrackingForBookMaster(it, pageName, pageKey) }
    }
}
