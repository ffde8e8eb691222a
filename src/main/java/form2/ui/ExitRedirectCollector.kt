/*
 * Parses the nextScreenUrl of an Exit screen into a Uri and has the fragment's router redirect the
 * main activity to it.
 */
package form2.ui

import android.net.Uri

import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.features.form2.presentation.view.Form2Fragment
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/**
 * The screen must be Form2ViewModel.Screen.Exit, or the cast throws ClassCastException.
 */
suspend fun redirectOnExit(fragment: Form2Fragment, mainActivity: YLMainActivity, screen: Form2ViewModel.Screen) {
    fragment.router.redirect(mainActivity, Uri.parse((screen as Form2ViewModel.Screen.Exit).nextScreenUrl))
}
