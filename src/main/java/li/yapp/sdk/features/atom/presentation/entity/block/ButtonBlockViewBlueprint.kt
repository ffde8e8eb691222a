/*
 * Holds what a button block draws and does: its look, label, icon image and the action a tap runs.
 */
package li.yapp.sdk.features.atom.presentation.entity.block

import android.net.Uri
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.appearance.Button
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

data class ButtonBlockViewBlueprint(
    val appearance: Button,
    val label: String,
    val iconImageUri: Uri,
    val action: Action,
) : ViewBlueprint
