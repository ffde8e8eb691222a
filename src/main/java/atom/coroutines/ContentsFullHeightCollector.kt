/*
 * Pushes each value from the view model's contentsFullHeight flow into the dialog's
 * setIsFullHeight until the collection is cancelled.
 */
package atom.coroutines

import li.yapp.sdk.core.presentation.view.dialog.FragmentPopupDialog
import li.yapp.sdk.features.atom.presentation.view.AtomFragment

suspend fun collectContentsFullHeight(fragment: AtomFragment, dialog: FragmentPopupDialog) {
    fragment.viewModel.contentsFullHeight.collect { isFullHeight -> dialog.setIsFullHeight(isFullHeight) }
}
