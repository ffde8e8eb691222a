/*
 * Bound function reference that forwards a YLVideoContent to the YLVideoFragment held as its
 * receiver, through the fragment's _access$onItemClick accessor, and returns Unit.
 */
package app.video;

import kotlin.Unit;

import li.yapp.sdk.features.video.domain.entry.YLVideoContent;
import li.yapp.sdk.features.video.presentation.view.YLVideoFragment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class VideoItemClickReference extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(final Object o) {
        final YLVideoContent content = (YLVideoContent)o;
        // A null item fails here with the parameter name p0, before the fragment is called.
        Intrinsics.checkNotNullParameter(content, "p0");
        YLVideoFragment._access$onItemClick((YLVideoFragment)this.receiver, content);
        return Unit.INSTANCE;
    }

    public VideoItemClickReference(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        // The arguments are reordered for the superclass, which takes flags last.
        super(arity, receiver, owner, name, signature, flags);
    }
}
