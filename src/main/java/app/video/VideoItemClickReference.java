package app.video;

import ab.Unit;

import li.yapp.sdk.features.video.domain.entry.YLVideoContent;
import li.yapp.sdk.features.video.presentation.view.YLVideoFragment;

import qb.Function1;

import rb.Intrinsics;

/**
 * Function reference that forwards a clicked YLVideoContent to the fragment's onItemClick and
 * returns Unit.
 */
public final class VideoItemClickReference extends rb.j implements Function1 {
    @Override
    public final Object invoke(final Object o) {
        final YLVideoContent content = (YLVideoContent)o;
        Intrinsics.e(content, "p0");
        YLVideoFragment._access$onItemClick((YLVideoFragment)this.Y, content);
        return Unit.a;
    }

    public VideoItemClickReference(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        super(arity, flags, owner, receiver, name, signature);
    }
}
