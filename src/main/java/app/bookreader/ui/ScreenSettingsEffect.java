/*
 * Coroutine body that pushes screen settings to the view model. It reads the value held in
 * settingsState through a BookReaderScreenKt accessor and calls updateScreenSettings with it and
 * the captured int. It runs to the end without suspending. create copies the view model, the int
 * and the state into a new instance for a continuation, and invoke builds one and runs it.
 */
package app.bookreader.ui;

import base.UnitValue;
import common.ResultChecks;
import concurrency.SchedulerHolder;
import continuations.Continuation;
import coroutines.SuspendLambda;
import functions.Function2;
import runtime.MutableState;
import suspension.CoroutineSingletons;

import li.yapp.sdk.features.ebook.presentation.view.composable.BookReaderScreenKt;
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel;

public final class ScreenSettingsEffect extends SuspendLambda implements Function2 {
    public final BookReaderViewModel viewModel;
    /**
     * Passed unchanged as the second argument of updateScreenSettings.
     */
    public final int $settingValue;
    public final MutableState settingsState;

    public ScreenSettingsEffect(BookReaderViewModel bookReaderViewModel, int i, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.viewModel = bookReaderViewModel;
        this.$settingValue = i;
        this.settingsState = mutableState;
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        int i = this.$settingValue;
        MutableState mutableState = this.settingsState;
        return new ScreenSettingsEffect(this.viewModel, i, mutableState, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        ScreenSettingsEffect screenSettingsEffect = (ScreenSettingsEffect) create((SchedulerHolder) obj, (Continuation) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        screenSettingsEffect.invokeSuspend(unit);
        return unit;
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result throws before the view model is touched.
        ResultChecks.throwOnFailure(obj);
        // The state is read when the effect runs, not when it was built, so the latest value goes
        // to the view model.
        this.viewModel.updateScreenSettings(BookReaderScreenKt._access$BookReaderScreen$lambda$12$lambda$3(this.settingsState), this.$settingValue);
        return UnitValue.INSTANCE;
    }
}
