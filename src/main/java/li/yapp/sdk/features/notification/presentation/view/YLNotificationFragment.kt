/*
 * Shows the notification history in a RecyclerView and reacts to what the ViewModel publishes. Two
 * LiveData values, the cells and the read set, drive adapter rebinds, and a one-shot event flow
 * drives in-app navigation, ACTION_VIEW launches and an error toast. onAttach must build the
 * ViewModel factory before anything reads viewModel; the view then wires the observers and starts
 * the first load. A row tap goes from the adapter to viewModel.open.
 */
package li.yapp.sdk.features.notification.presentation.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.databinding.FragmentNotificationBinding
import li.yapp.sdk.features.notification.presentation.viewmodel.YLNotificationViewModel

/**
 * The news tab: the server's notification history, newest first. Opening one follows its link
 * and marks it read.
 */
class YLNotificationFragment : Fragment() {

    /**
     * Set in onAttach; the viewModels delegate reads it lazily when viewModel is first accessed,
     * which therefore has to come after onAttach.
     */
    private lateinit var viewModelFactory: ViewModelProvider.Factory

    val viewModel: YLNotificationViewModel by viewModels { viewModelFactory }

    lateinit var binding: FragmentNotificationBinding

    /**
     * Created with the fragment; its lambda touches viewModel only when a row is tapped, so the
     * lazy ViewModel is not built before onAttach.
     */
    val adapter = YLNotificationAdapter { viewModel.open(it) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        val notificationHistoryUseCase = component.notificationHistoryUseCase.get()
        val readNotificationUseCase = component.readNotificationUseCase.get()
        viewModelFactory = viewModelFactory {
            // The initializer runs only when this fragment's ViewModelStore holds no ViewModel
            // yet, so a retained ViewModel keeps the use cases it was first created with.
            initializer { YLNotificationViewModel(notificationHistoryUseCase, readNotificationUseCase) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNotificationBinding.inflate(inflater, container, false)
        binding.notificationList.layoutManager = LinearLayoutManager(inflater.context)
        binding.notificationList.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not register them twice.
        viewModel.cells.observe(viewLifecycleOwner) { notifications ->
            binding.emptyMessage.visibility = if (notifications.isEmpty()) View.VISIBLE else View.GONE
            adapter.cells = notifications.toMutableList()
            adapter.notifyDataSetChanged()
        }
        viewModel.readItems.observe(viewLifecycleOwner) { readItems ->
            adapter.readItems = readItems
            adapter.notifyDataSetChanged()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Events come from a channel with an unlimited buffer, so events sent while the
                // view is stopped wait and are handled once it is started again; each event
                // reaches one collector only. A Redirect is dropped when the host is not a
                // YLMainActivity or has no nav controller.
                viewModel.events.collect { event ->
                    when (event) {
                        is YLNotificationViewModel.Event.Redirect ->
                            (activity as? YLMainActivity)?.viewModel?.mainNavController?.navigate(event.link)
                        is YLNotificationViewModel.Event.ActionView ->
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, event.uri))
                            } catch (e: ActivityNotFoundException) {
                                // No installed app can open this link.
                            }
                        YLNotificationViewModel.Event.LoadError ->
                            Toast.makeText(requireContext(), R.string.notification_load_error, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        // Loads only on first creation; when the ViewModel was retained, the observers above
        // receive the values it still holds.
        if (savedInstanceState == null) reloadData()
    }

    fun reloadData() {
        viewModel.reloadData()
    }
}
