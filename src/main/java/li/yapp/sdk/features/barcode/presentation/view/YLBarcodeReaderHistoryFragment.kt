/*
 * Shows the scan history in a RecyclerView whose rows come from the view model's cells LiveData,
 * with the list and the empty message shown or hidden as its visibility LiveData say. The view
 * model is built from the application component, which onAttach stores before onViewCreated first
 * reads the view model. This fragment is the view model's CallBack: a back request pops the parent
 * fragment manager, and a URL to hand on goes through YLBarcodeReaderFragment.handOn exactly like
 * a freshly read code.
 */
package li.yapp.sdk.features.barcode.presentation.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import java.text.SimpleDateFormat
import li.yapp.sdk.R
import li.yapp.sdk.features.barcode.domain.entity.YLBarcodeReaderHistoryCell
import li.yapp.sdk.features.barcode.presentation.viewmodel.YLBarcodeReaderHistoryViewModel

/**
 * The scan history: the codes the reader read, newest first; a tap on one hands its URL on like a
 * code just read (to the caller of [YLBarcodeReaderActivity], or to the app's router).
 */
class YLBarcodeReaderHistoryFragment : Fragment(), YLBarcodeReaderHistoryViewModel.CallBack {

    /**
     * Set in onAttach; the view model factory reads it, so the view model must not be touched
     * before the fragment is attached.
     */
    private lateinit var component: ApplicationComponent

    /**
     * The factory runs only when no view model exists yet for this fragment, so a retained view
     * model keeps its use case and skips it.
     */
    private val viewModel: YLBarcodeReaderHistoryViewModel by viewModels {
        viewModelFactory { initializer { YLBarcodeReaderHistoryViewModel(component.barcodeReaderHistoryUseCase.get()) } }
    }

    /**
     * One adapter for the fragment's life; each new RecyclerView gets it back, and the cells
     * observer refills it.
     */
    private val adapter = HistoryAdapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The application must be Hilt's generated component manager, or this cast throws.
        component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_barcode_reader_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set again for each new view, so the view model's calls reach the current fragment
        // instance.
        viewModel.callBack = this
        val list = view.requireViewById<RecyclerView>(R.id.history_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@YLBarcodeReaderHistoryFragment.adapter
        }
        view.requireViewById<View>(R.id.history_back).setOnClickListener { viewModel.onBackButtonClick() }
        // Observed with the view's lifecycle, so each new view gets the latest value and old views
        // stop receiving.
        viewModel.historyListVisibility.observe(viewLifecycleOwner) { list.visibility = it }
        viewModel.emptyMessageVisibility.observe(viewLifecycleOwner) { view.requireViewById<View>(R.id.history_empty).visibility = it }
        // Each cell gets the view model as its callBack before it is shown, so the tap wired in
        // onBindViewHolder reaches the view model.
        viewModel.cells.observe(viewLifecycleOwner) { cells ->
            cells.forEach { it.callBack = viewModel }
            adapter.cells = cells
            // The whole list is replaced without a diff, so every row is redrawn.
            adapter.notifyDataSetChanged()
        }
        // the codes are handed on as they were read
        viewModel.reloadData("")
    }

    /**
     * Back from the history returns to whatever the parent manager showed before, normally the
     * reader.
     */
    override fun popBackStack() {
        parentFragmentManager.popBackStack()
    }

    override fun finishActivity(url: String) {
        YLBarcodeReaderFragment.handOn(this, url)
    }

    private inner class HistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var cells: List<YLBarcodeReaderHistoryCell> = emptyList()

        override fun getItemCount(): Int = cells.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.cell_barcode_reader_history, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // position always lies in 0 until cells.size, since getItemCount returns that size.
            val cell = cells[position]
            holder.itemView.requireViewById<TextView>(R.id.history_code).text = cell.code
            holder.itemView.requireViewById<TextView>(R.id.history_date).text =
                SimpleDateFormat(getString(R.string.barcode_reader_history_date_format)).format(cell.date)
            // The listener is replaced on every bind, so a recycled row calls the cell it now
            // shows.
            holder.itemView.setOnClickListener { cell.onClick() }
        }
    }
}
