/*
 * Two actions on a YoutubeVideoPlayerActivity, chosen by kind: 0 returns the intent's video_id
 * string extra, or an empty string when the extra is absent, and any other kind finishes the
 * activity and returns Unit. The return type therefore differs by kind, and callers must know
 * which kind they hold.
 */
package app.video;

import kotlin.Unit;

import android.app.Activity;

import li.yapp.sdk.features.video.presentation.view.YoutubeVideoPlayerActivity;

import kotlin.jvm.functions.Function0;

public final class YoutubeVideoIntentAction implements Function0 {
    public final int kind;
    public final YoutubeVideoPlayerActivity $activity;

    public YoutubeVideoIntentAction(final YoutubeVideoPlayerActivity $activity, final int n) {
        this.kind = n;
        this.$activity = $activity;
    }

    @Override
    public final Object invoke() {
        final Activity activity = this.$activity;

        switch (this.kind) {
            case 0: {
                final YoutubeVideoPlayerActivity.Companion youtubeVideoPlayerActivity_Companion = YoutubeVideoPlayerActivity.Companion;
                final String stringExtra = activity.getIntent().getStringExtra("video_id");
                return stringExtra == null ? "" : stringExtra;
            }
            default: {
                activity.finish();
                return Unit.INSTANCE;
            }
        }
    }
}
