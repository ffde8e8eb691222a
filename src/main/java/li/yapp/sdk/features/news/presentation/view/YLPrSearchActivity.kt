/*
 * Shows the search history when opened. A search runs when the keyboard's search action is pressed
 * or a history row is tapped, and the tapped article's URL is returned as the activity result.
 * Both lists go through show, which submits them to the one adapter and decides whether the
 * no-result label appears. The use case is taken from the application's component before
 * super.onCreate runs.
 */
package li.yapp.sdk.features.news.presentation.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.databinding.ActivityPrSearchBinding
import li.yapp.sdk.features.news.domain.entity.YLPrSearchCell
import li.yapp.sdk.features.news.domain.usecase.YLPrSearchUseCase

/**
 * The PR search screen: the keywords searched before until a keyword is searched, then the
 * articles found; a tapped article is the screen's result (its URL in [EXTRA_URL]).
 */
class YLPrSearchActivity : AppCompatActivity() {

    lateinit var binding: ActivityPrSearchBinding
    lateinit var searchAdapter: SearchAdapter
    private lateinit var useCase: YLPrSearchUseCase

    fun inject() {
        // The application must implement GeneratedComponentManager with an ApplicationComponent;
        // otherwise these casts throw ClassCastException.
        val component = (application as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        useCase = component.prSearchUseCase.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        super.onCreate(savedInstanceState)
        binding = ActivityPrSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The root takes the left, top and right system bar insets. The bottom inset pads the list
        // instead, so the list rather than the root leaves room for the navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Bottom padding is 0 here because the bottom value is applied to resultList instead.
            view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, 0)
            binding.resultList.setPadding(0, 0, 0, systemInsets.bottom)
            insets
        }
        searchAdapter = SearchAdapter(::onClickCell)
        binding.resultList.layoutManager = LinearLayoutManager(this)
        binding.resultList.adapter = searchAdapter
        binding.searchText.setOnEditorActionListener { view, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            search(view.text.toString().trim())
            true
        }
        // The history is shown until a search result replaces it.
        lifecycleScope.launch { show(useCase.getHistoryCells()) }
        AnalyticsManager.sendScreenTrackingForPrMaster(this, getString(R.string.bio_search_bar))
    }

    private fun search(keyword: String) {
        // A blank entry arrives here empty after the caller's trim and is ignored, so it is
        // neither saved to the history nor searched.
        if (keyword.isEmpty()) return
        lifecycleScope.launch {
            useCase.search(keyword)
                .onSuccess(::show)
                .onFailure { Snackbar.make(binding.root, R.string.snackbar_load_data_unknown_error_message, Snackbar.LENGTH_LONG).show() }
        }
    }

    private fun show(cells: List<YLPrSearchCell>) {
        searchAdapter.submitList(cells)
        // The label needs a typed keyword, so an empty history at start shows no label. For
        // example, the field "tea" with zero articles found shows it.
        val noResult = cells.isEmpty() && binding.searchText.text.isNotBlank()
        binding.noResult.visibility = if (noResult) View.VISIBLE else View.GONE
    }

    private fun onClickCell(cell: YLPrSearchCell) {
        when (cell.cellType) {
            YLPrSearchCell.CellType.HISTORY -> {
                // The keyword is put in the field first, so that show sees non-blank text when the
                // search finds no articles.
                binding.searchText.setText(cell.title)
                search(cell.title)
            }
            YLPrSearchCell.CellType.RESULT -> {
                // The URL is empty when the entry had no link, and the caller skips empty URLs.
                setResult(RESULT_OK, Intent().putExtra(EXTRA_URL, cell.url))
                finish()
            }
        }
    }

    /** The rows of the screen: a history row shows its keyword, a result row its title and summary. */
    class SearchAdapter(private val onClick: (YLPrSearchCell) -> Unit) :
        ListAdapter<YLPrSearchCell, SearchAdapter.ViewHolder>(DIFF) {

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * The cell_bio_normal layout must contain title and summary views; a missing one
             * throws when the holder is created.
             */
            val title: TextView = view.findViewById(R.id.title)!!
            val summary: TextView = view.findViewById(R.id.summary)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_bio_normal, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val cell = getItem(position)
            holder.title.text = cell.title
            holder.summary.text = cell.summary
            // History cells keep the default empty summary, so their summary view is hidden.
            holder.summary.visibility = if (cell.summary.isEmpty()) View.GONE else View.VISIBLE
            holder.itemView.setOnClickListener { onClick(cell) }
        }

        private companion object {
            val DIFF = object : DiffUtil.ItemCallback<YLPrSearchCell>() {
                // Both checks use full equality, so a cell whose text changes counts as one row
                // removed and a new row added, not as an update.
                override fun areItemsTheSame(oldItem: YLPrSearchCell, newItem: YLPrSearchCell) = oldItem == newItem
                override fun areContentsTheSame(oldItem: YLPrSearchCell, newItem: YLPrSearchCell) = oldItem == newItem
            }
        }
    }

    companion object {
        /**
         * The key under which YLPrSearchActivityResultCallback reads the picked URL.
         */
        const val EXTRA_URL = "url"
    }
}
