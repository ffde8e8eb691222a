package li.yapp.sdk.core.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.extension.ObservableBackPressedDispatcher
import li.yapp.sdk.core.presentation.extension.observableBackPressedDispatcher
import li.yapp.sdk.core.presentation.view.interfaces.updateNavigationTitle

/**
 * A stack of screens: it shows its root screen and the screens opened over it, and back returns
 * to the one below. Each screen's "NAVIGATION_TITLE" argument is shown as the title while it is on
 * top.
 */
class NavigationFragment : Fragment() {

    private var backCallback: ObservableBackPressedDispatcher.Callback? = null

    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        backCallback?.isEnabled = backStackEntryCount > 0
        publishTitle()
    }

    val currentContentFragment: Fragment?
        get() = if (isAdded) childFragmentManager.findFragmentById(CONTAINER_ID) else null

    val backStackEntryCount: Int
        get() = if (isAdded) childFragmentManager.backStackEntryCount else 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val arguments = requireArguments()
            val root = childFragmentManager.fragmentFactory.instantiate(
                requireContext().classLoader,
                arguments.getString(ARG_ROOT_CLASS)!!,
            ).apply { this.arguments = arguments.getBundle(ARG_ROOT_ARGUMENTS) }
            childFragmentManager.beginTransaction().add(CONTAINER_ID, root).commit()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(inflater.context).apply { id = CONTAINER_ID }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dispatcher = requireActivity().observableBackPressedDispatcher
        backCallback = dispatcher.createCallback(backStackEntryCount > 0) { popFragment() }
            .also { dispatcher.addCallback(viewLifecycleOwner, it) }
        childFragmentManager.addOnBackStackChangedListener(backStackListener)
    }

    override fun onDestroyView() {
        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
        backCallback?.remove()
        backCallback = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The root screen's add may still be pending here; the back stack listener runs after
        // the transactions, inside their execution, where executing again would throw.
        childFragmentManager.executePendingTransactions()
        publishTitle()
    }

    private fun publishTitle() {
        if (!isAdded) return
        currentContentFragment?.arguments?.getString(ARG_NAVIGATION_TITLE)?.let { updateNavigationTitle(it) }
    }

    /**
     * Opens [fragment] over the current screen.
     */
    fun pushFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .replace(CONTAINER_ID, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Returns to the screen below; false when the root screen is shown.
     */
    fun popFragment(): Boolean {
        if (!isAdded || childFragmentManager.backStackEntryCount == 0) return false
        childFragmentManager.popBackStack()
        return true
    }

    /**
     * Returns to the root screen.
     */
    fun popAllFragments() {
        if (!isAdded || childFragmentManager.backStackEntryCount == 0) return
        childFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun addOnBackStackChangedListener(listener: FragmentManager.OnBackStackChangedListener) {
        childFragmentManager.addOnBackStackChangedListener(listener)
    }

    fun removeOnBackStackChangedListener(listener: FragmentManager.OnBackStackChangedListener) {
        childFragmentManager.removeOnBackStackChangedListener(listener)
    }

    companion object {
        private const val ARG_ROOT_CLASS = "ROOT_FRAGMENT_CLASS"
        private const val ARG_ROOT_ARGUMENTS = "ROOT_FRAGMENT_ARGUMENTS"
        private const val ARG_NAVIGATION_TITLE = "NAVIGATION_TITLE"
        private val CONTAINER_ID = R.id.navigation_fragment_container

        /**
         * A stack whose root screen is made like [fragment] (its class and arguments) by
         * [fragmentManager]'s fragment factory.
         */
        fun newInstance(fragmentManager: FragmentManager, fragment: Fragment): NavigationFragment =
            NavigationFragment().apply {
                arguments = bundleOf(
                    ARG_ROOT_CLASS to fragment.javaClass.name,
                    ARG_ROOT_ARGUMENTS to fragment.arguments,
                )
            }
    }
}
