/*
 * Suspend lambda that makes an ExoPlayer's play-when-ready follow a Boolean State, unless
 * ignoreState forces it off. It restarts an idle player before playing. invoke builds a fresh copy
 * through create and runs its body at once, with no suspension point.
 */
package atom.compose.blueprint;

import androidx.compose.runtime.State;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class StateSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

	@Override
	public final Continuation create(final Object data, final Continuation completion) {
		// The copy carries the same three fields, and the coroutine scope argument is not kept.
		return new StateSyncCoroutine(ignoreState, target, state, completion);
	}

	@Override
	public final Object invoke(final Object data, final Object completion) {
		((StateSyncCoroutine) create((CoroutineScope) data, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
		return Unit.INSTANCE;
	}

	@Override
	public final Object invokeSuspend(final Object result) {
		final Object suspendBoundary = IntrinsicsKt.getCOROUTINE_SUSPENDED();
		ResultKt.throwOnFailure(result);

		// Reads the State once per run, so each run applies only the current value. An unboxed
		// null would throw here.
		final boolean isPlayCheckState = (Boolean) state.getValue();
		final ExoPlayer statefulPlayer = target;

		// The player plays only when the state is true and ignoreState is false. Every other
		// combination pauses it.
		if (isPlayCheckState && !ignoreState) {
			// 状態値が1のときは準備し直してから再生を有効にする
			if (((ExoPlayer) statefulPlayer).getPlaybackState() == 1) {
				((ExoPlayer) statefulPlayer).prepare();
			}

			((ExoPlayer) statefulPlayer).setPlayWhenReady(true);

		} else {
			((ExoPlayer) statefulPlayer).setPlayWhenReady(false);
		}

		return Unit.INSTANCE;
	}

	public StateSyncCoroutine(final boolean ignoreState, final ExoPlayer target, final State<Boolean> state, final Continuation<?> completion) {
		super(2, (Continuation<Object>) completion);
		this.ignoreState = ignoreState;
		this.target = target;
		this.state = state;
	}

	public final boolean ignoreState;

	public final ExoPlayer target;

	public final State<Boolean> state;
}
