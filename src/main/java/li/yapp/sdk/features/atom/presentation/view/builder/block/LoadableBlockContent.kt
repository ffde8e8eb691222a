package li.yapp.sdk.features.atom.presentation.view.builder.block

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import li.yapp.sdk.features.atom.presentation.entity.block.BlockState
import li.yapp.sdk.features.atom.presentation.entity.block.LoadableBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.block.BlockErrorView
import li.yapp.sdk.features.atom.presentation.view.composable.block.BlockLoadingPlaceHolder

/**
 * Draws a block that reads its data: the loading placeholder until it is read, the block's error
 * when it could not be, else [content] with the data.
 */
@Composable
internal fun <T> LoadableBlockContent(
    modifier: Modifier,
    block: LoadableBlockViewBlueprint<T>,
    content: @Composable (T) -> Unit,
) {
    val state by block.state.collectAsState()
    when (val current = state) {
        BlockState.Loading -> BlockLoadingPlaceHolder(modifier)
        BlockState.Error -> BlockErrorView(modifier, block.errorAppearance, block.errorMessage)
        is BlockState.Loaded -> content(current.data)
    }
}
