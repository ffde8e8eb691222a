package atom.compose.blueprint;

import K6.N7_2;

import t0.X_2;

/**
 * Pushes the boolean in state onto target through P: true only when state is true and ignoreState
 * is false, false in every other case.
 */
public final class StateSyncCoroutine extends hb.j implements qb.n_2 {

	@Override
	public final fb.c_2 create(final Object data, final fb.c_2 completion) {
		return new StateSyncCoroutine(ignoreState, target, state, completion);
	}

	@Override
	public final Object invoke(final Object data, final Object completion) {
		((StateSyncCoroutine) create((pc.v_2) data, (fb.c_2) completion)).invokeSuspend(ab.q_2.a);
		return ab.q_2.a;
	}

	@Override
	public final Object invokeSuspend(final Object result) {
		final gb.a_2 suspendBoundary = gb.a_2.COROUTINE_SUSPENDED;
		N7_2.b(result);

		// state must hold a non-null Boolean; unboxing null throws NullPointerException.
		final boolean isPlayCheckState = (Boolean) state.getValue();
		final L2.p_2 statefulPlayer = target;

		if (isPlayCheckState && !ignoreState) {
			// 状態値が1のときは準備し直してから再生を有効にする
			if (((L2.E_2) statefulPlayer).A() == 1) {
				((L2.E_2) statefulPlayer).I();
			}

			((L2.E_2) statefulPlayer).P(true);

		} else {
			((L2.E_2) statefulPlayer).P(false);
		}

		return ab.q_2.a;
	}

	public StateSyncCoroutine(final boolean ignoreState, final L2.p_2 target, final X_2 state, final fb.c_2 completion) {
		super(2, completion);
		this.ignoreState = ignoreState;
		this.target = target;
		this.state = state;
	}

	public final boolean ignoreState;

	public final L2.p_2 target;

	public final X_2 state;
}
