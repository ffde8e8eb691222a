/*
 * Slot content for one grid cell. When invoked, it calls the item content lambda with the loaded
 * state, the cell index, the composer and flags 0, unless the composer allows skipping.
 */
package app.bookreader.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel;

public final class GridItemContent implements Function2 {
    /**
     * Cell index captured by BookGridItems when it builds this slot.
     */
    public final int $index;
    public final Function4 $itemContent;
    public final BookReaderViewModel.State.Loaded $loaded;

    public GridItemContent(Function4 itemContent, BookReaderViewModel.State.Loaded loaded, int i) {
        this.$itemContent = itemContent;
        this.$loaded = loaded;
        this.$index = i;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skips only when the flag bits under mask 11 equal 2 and the composer is skipping. For
        // example, flags 2 can skip, while flags 3 always recompose.
        if ((((Number) obj2).intValue() & 11) == 2 && ((ComposerImpl) composer).getSkipping()) {
            ((ComposerImpl) composer).skipToGroupEnd();
        } else {
            this.$itemContent.invoke(this.$loaded, this.$index, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
