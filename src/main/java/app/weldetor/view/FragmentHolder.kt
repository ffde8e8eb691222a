package app.weldetor.view

import androidx.fragment.app.Fragment

/**
 * The screen that a stamp card's prize slot opens its prize from.
 */
class FragmentHolder(val fragment: Fragment)
