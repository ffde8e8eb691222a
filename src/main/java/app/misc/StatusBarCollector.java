/*
 * Applies each emitted ApplicationDesignSettings to one activity's status bar by setting the
 * window's status bar background color and style from the settings. The activity must be a
 * ComponentActivity, and emit returns Unit at once without suspending.
 */
package app.misc;

import android.app.Activity;
import android.view.Window;

import androidx.activity.ComponentActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowCollector;

import li.yapp.sdk.core.domain.entity.ApplicationDesignSettings;
import li.yapp.sdk.core.presentation.extension.WindowStatusBarExtKt;

public final class StatusBarCollector implements FlowCollector {
    public final Activity activity;

    public StatusBarCollector(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ApplicationDesignSettings applicationDesignSettings = (ApplicationDesignSettings) obj;
        Window window = ((ComponentActivity) this.activity).getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
        // Each emission sets both values again, so the settings emitted last are the ones that
        // stay on screen.
        WindowStatusBarExtKt.setStatusBarColor(window, applicationDesignSettings.getStatusBar().getBackgroundColor(), applicationDesignSettings.getStatusBar().getStyle());
        return Unit.INSTANCE;
    }
}
