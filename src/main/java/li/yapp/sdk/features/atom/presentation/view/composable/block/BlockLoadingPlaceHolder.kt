/*
 * Shows a shimmering, rounded placeholder in place of a block while that block is still loading.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.block

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

import li.yapp.sdk.R

import shimmer.Shimmer

@Composable
fun BlockLoadingPlaceHolder(modifier: Modifier) {
    // The placeholder fills the width at a 1.6 aspect ratio, so a 400dp slot is 250dp tall.
    // RoundedCornerShape(8) makes each corner 8 percent of the shorter side, which is 20dp here.
    Shimmer(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.6f)
            .background(
                color = colorResource(id = R.color.atom_block_loading_placeholder_color),
                shape = RoundedCornerShape(8),
            ),
    )
}
