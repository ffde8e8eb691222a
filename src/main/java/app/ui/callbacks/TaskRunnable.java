/*
 * Carries a selector and two untyped arguments, and when run picks one of many unrelated actions
 * that cast those arguments back to concrete types. The general constructor stores the arguments
 * as given. The three typed constructors fix selector 5, 7 or 25 and put their arguments in the
 * slots those cases read. The actions include player and surface updates, provider hand-off,
 * serial executor chaining, thread setup before a task, queued messaging commands and camera
 * callback bookkeeping. Instances share no state; each run only touches the objects it was handed.
 */
package app.ui.callbacks;

import dispatch.DispatchTask;

import camera.CaptureRequestKey;
import camera.ResultListener;
import camera.ResultValue;

import video.PlaybackInfo;
import video.VideoSize;

import debug.DebugFlags;

import shared.SchedulerCompat;
import shared.SchedulerHolder;

import playback.AudioListener;
import playback.AudioSinkState;
import playback.DecoderStats;
import playback.FormatEvaluation;
import playback.PlayerState;

import source.PlayerImpl;
import source.SessionKey;

import android.app.Activity;
import android.app.job.JobParameters;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.os.StrictMode;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;

import androidx.constraintlayout.motion.widget.I_2;

import media.MediaPeriod;
import media.TimeStamp;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.valvilio.pointpartner.cyvivik.sdk.view.CyviVikActivity;

import li.yapp.sdk.core.presentation.view.customview.YLTrimmingImageView;
import li.yapp.sdk.databinding.FragmentPhotoFrameBinding;
import li.yapp.sdk.features.auth.presentation.view.YLAuthActivity;
import li.yapp.sdk.features.catalog.presentation.view.YLProductDetailVerticalFragment;
import li.yapp.sdk.features.photoframe.presentation.view.YLPhotoFrameFragment;

import org.json.JSONObject;

import fragments.FragmentOperation;
import fragments.FragmentStateManager;
import fragments.ViewRectUtils;

import render.VideoRenderer;

import reporting.ReportingCallback;
import reporting.ReportingHelper;
import reporting.ReportingKey;

import sink.AudioSinkHolder;

import executors.SerialExecutor;

import navigation.BackCallbackRecord;
import navigation.BackInvokerHost;

import providers.ProviderHolder;
import providers.ProviderList;

import inject.ProviderRef;

import deferred.DeferredHandler;

import threads.TaskFuture;
import threads.ThreadConfig;

import futures.CancellationSource;

import tasks.TaskHolder;

import tracking.EventHandler;

import events.EventData;

import messaging.JsonAction;
import messaging.Processor;
import messaging.ProcessorHolder;
import messaging.StringAction;

import logging.Log2;

import dispatchers.Dispatcher;

import messages.Event;

import capture.CameraController;
import capture.CaptureCallback;
import capture.CaptureSession;

import concurrent.Tasks;

import frames.FrameTask;

import registry.Registry;

import intrinsics.Intrinsics;

public final class TaskRunnable
    implements Runnable {

    /**
     * Chooses the case that run() executes; values 0 to 28 each have their own case, and any other
     * value falls to the result-listener default.
     */
    public final int    selector;
    /**
     * first and second are untyped, and each case casts them to the types its caller supplied, so
     * a wrong type only fails, as a ClassCastException, when run() executes.
     */
    public final         Object first;
    public final         Object second;

    public TaskRunnable(int selector, Object first, Object second) {

        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes selector 5, storing the holder in first and the size in second, as case 5 reads them.
     */
    public TaskRunnable(AudioSinkHolder audioSinkHolder, VideoSize videoSize, FormatEvaluation evaluation) {

        this.selector = 5;
        this.first = audioSinkHolder;
        this.second = videoSize;
    }

    /**
     * Fixes selector 7 with the slots swapped: the texture goes to first and the renderer to
     * second, matching how case 7 reads them.
     */
    public TaskRunnable(VideoRenderer videoRenderer, SurfaceTexture texture) {

        this.selector = 7;
        this.second = videoRenderer;
        this.first = texture;
    }

    /**
     * Fixes selector 25, with the view in first and the rect in second.
     */
    public TaskRunnable(ViewRectUtils viewRectUtils, View view, Rect rect) {

        this.selector = 25;
        this.first = view;
        this.second = rect;
    }

    @Override
    public final void run() {

        switch (selector) {

            case 0: {
                YLAuthActivity.GLSupport support = YLAuthActivity
                    .GLSupport.INSTANCE;
                // The texture from first is set even when it is null, replacing any earlier one.
                support.setSurfaceTexture((SurfaceTexture) first);

                VideoSize videoSize = (VideoSize) second;

                // The size is updated only when second is non-null, so a null size keeps the
                // singleton's earlier size while the texture is still replaced.
                if (videoSize != null) {
                    support.setVideoSize(videoSize .width, videoSize .height);
                }
                return;
            }
            case 1: {
                PlayerImpl player = (PlayerImpl) first;

                MediaPeriod         mediaPeriod = (MediaPeriod) second;
                // When metadata is present, period becomes a TimeStamp built from the sentinel;
                // otherwise the given period is kept. Either way, the duration and seekability
                // below still come from mediaPeriod.
                player.period = player.metadata != null ?
                                new TimeStamp(-9223372036854775807L) : mediaPeriod;
                player.durationUs = mediaPeriod.getDurationUs();
                // Unbounded needs both an unknown length and exactly the sentinel duration. For
                // example, lengthKnown false with a duration of -9223372036854775807 gives
                // unbounded true and dataType 7; any other duration gives dataType 1.
                player.unbounded = !player.lengthKnown &&
                    mediaPeriod.getDurationUs() == -9223372036854775807L;
                player.dataType = player.unbounded ? 7 : 1;

                boolean seekable = mediaPeriod.isSeekable();

                      long         previousPositionUs =
                    player.durationUs;
                    boolean unbounded = player.unbounded;

                // The listener receives the period's duration, its seekability and the unbounded
                // flag computed above.
                player.listener.onSourceInfoRefreshed(previousPositionUs, seekable, unbounded);

                // finishPrepare is called only while prepared is false; otherwise only the
                // listener is notified.
                if (!player.prepared) {
                    player.finishPrepare();
                }
                return;
            }
            case 2: {
                JobInfoSchedulerService service = (JobInfoSchedulerService) first;

                int val = JobInfoSchedulerService.X;

                // Passing false as the reschedule flag tells the job scheduler the work is done
                // and should not be retried.
                service .jobFinished ( (JobParameters)  second, false );
                return;
            }
            case 3: {
                int value = CyviVikActivity.P0;
                CyviVikActivity cyviVikActivity = (CyviVikActivity) first;
                // A null activity throws here, before its window is touched; the params in second
                // then replace the window's attributes.
                Intrinsics        .checkNotNullParameter ( cyviVikActivity, "this$0");
                                    cyviVikActivity.getWindow()
                                    .setAttributes (  (WindowManager.LayoutParams) second);
                return;
            }
            case 4: {
                AudioSinkHolder audioSinkHolder = (AudioSinkHolder) first;
                // Calling getClass() on a null holder throws NullPointerException here, before any
                // player state changes.
                audioSinkHolder .getClass();
                int level = DebugFlags.value;

                PlaybackInfo playbackInfo = (PlaybackInfo) second;

                PlayerState playerState = audioSinkHolder
                    .sinkState .player;
                            // playbackInfo is stored before the event goes out, so listeners that
                            // read the player see the same info the AudioListener carries.
                            playerState.playbackInfo = playbackInfo;
                playerState.listeners.sendEvent( 25,
                    new AudioListener     ( playbackInfo )       );
                return;
            }
            case 5: {
                AudioSinkHolder audioSinkHolder = (AudioSinkHolder) first;
                audioSinkHolder .getClass();
                int level = DebugFlags.value;

                VideoSize videoSize = (VideoSize) second;

                PlayerState playerState = audioSinkHolder.sinkState.player;
                            // Unlike case 4, no listener event is sent; the size is stored and
                            // then a report is made under the helper's current key.
                            playerState    .videoSize  = videoSize;
                ReportingHelper reportingHelper =
                    playerState .reportingHelper;
                reportingHelper .report(
                    reportingHelper .currentKey(), 1017,
                    new ReportingCallback(       23 ));
                return;
            }
            case 6: {
                AudioSinkHolder audioSinkHolder = (AudioSinkHolder) first;
                audioSinkHolder .getClass();

                DecoderStats decoderStats = (DecoderStats) second;

                // waits for any update still holding the counters' lock
                synchronized ( decoderStats ) { }

                AudioSinkState audioSinkState =
                    audioSinkHolder.sinkState;
                int level = DebugFlags.value;

                PlayerState playerState = audioSinkState.player;

                ReportingHelper       reportingHelper = playerState.reportingHelper;
                // One key, taken from the current session, is used both for the report and inside
                // the DispatchTask that carries the stats.
                ReportingKey reportingKey = reportingHelper
                    .keyFor( (SessionKey) reportingHelper .sessions.current);
                    reportingHelper .report( reportingKey,
                        1020, new DispatchTask( reportingKey,
                           decoderStats,           17 ) );
                       // The player's video size is cleared only after the report has been handed
                       // off.
                       playerState.videoSize =      null;
                return;
            }
            case 7: {
                VideoRenderer videoRenderer = (VideoRenderer) second;
                // The old texture and surface are saved first so they can be released after every
                // listener has moved to the new surface.
                SurfaceTexture oldTexture = videoRenderer
                    .surfaceTexture;

                Surface oldSurface = videoRenderer
                    .surface;

                Surface surface =
                    new Surface( (SurfaceTexture) first );
                    videoRenderer .surfaceTexture = (SurfaceTexture) first;
                    videoRenderer .surface = surface;

                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // meanwhile do not disturb this loop.
                for (AudioSinkState audioSinkState : (CopyOnWriteArrayList<AudioSinkState>) videoRenderer .listeners)
                                                      audioSinkState .player .setSurface(surface);
                // Releasing comes last, so no listener is switched away from a surface that is
                // already released.
                if (oldTexture != null)               oldTexture     .release ();
                if (oldSurface != null)               oldSurface     .release ();

                return;
            }
            case 8: {
                I_2 motionTagger = (I_2) first;

                int tag = motionTagger.p;

                View[] viewArr = (View[]) second;

                // A tag id of -1 turns stamping off. For example, p = 7 and q = -1 stamps every
                // view with the current nanoTime under id 7 and clears nothing.
                if (tag != -1) {
                    for (View view : viewArr) {
                        view.setTag(motionTagger
                            .p, (Object) Long .valueOf(System.nanoTime()));
                    }
                }

                int tag2 = motionTagger.q;

                // When q is set, its tag is cleared on every view by writing null, after any
                // stamping above.
                if (tag2 != -1) for (View view2 : viewArr)
                                     view2.setTag(tag2, null);
                return;
            }
            case 9: {
                androidx.lifecycle.n_2 dispatchQueue = (androidx.lifecycle.n_2) first;

                // If the queue in d refuses the runnable, the case throws instead of dropping it;
                // the queue object's a() runs only after a successful offer.
                if (dispatchQueue.d .offer(

                    (Runnable) second)) {
                    dispatchQueue.a();
                    return;
                }
                throw new IllegalStateException("cannot enqueue any more runnables");
            }
            case 10: {
                Runnable runnable = (Runnable) first;
                Intrinsics     .checkNotNullParameter ( runnable, "$command");

                SerialExecutor serialExecutor = (SerialExecutor) second;
                Intrinsics     .checkNotNullParameter (serialExecutor, "this$0");
                // scheduleNext sits in finally so the executor moves on even when the command
                // throws; the exception still leaves run().
                try {
                          runnable.run   ( );
                } finally {
                    serialExecutor .scheduleNext    ( );
                }
                return;
            }
            case 11: {
                BackInvokerHost backInvokerHost = (BackInvokerHost) first;

                BackCallbackRecord backCallbackRecord = (BackCallbackRecord) second;

                BackInvokerHost._access$addObserverForBackInvoker
                    ( backInvokerHost, backCallbackRecord );
                return;
            }
            case 12: {
                AbsListView absListView = (AbsListView) first;

                YLProductDetailVerticalFragment verticalFragment =
                    (YLProductDetailVerticalFragment) second;
                int i = verticalFragment                   .scrollPosition;
                    // smoothScrollToPosition only starts an animated scroll, so reloadItemData
                    // runs while the list may still be moving.
                    absListView                        .smoothScrollToPosition (i);
                    verticalFragment                  .reloadItemData ();
                return;
            }
            case 13: {
                ProviderHolder providerHolder = (ProviderHolder) first;

                ProviderRef    providerRef =
                (ProviderRef) second;

                // A delegate other than EMPTY means a provider was already set; this check runs
                // before any field changes.
                if (providerHolder .delegate != ProviderHolder .EMPTY)
                    throw new IllegalStateException("provide() can be called only once.");
                DeferredHandler handler;
                // The handler and delegate fields change together under the holder's lock, and the
                // handler is called only after the lock is released.
                synchronized (    providerHolder ) {
                                  handler = providerHolder .handler;
                                  providerHolder .handler = null;
                                  providerHolder .delegate = providerRef;
                }
                // The handler that waited for the provider gets it now.
                handler .handle (providerRef);
                return;
            }
            case 14: {
                ProviderList providerList = (ProviderList) first;

                ProviderRef providerRef = (ProviderRef) second;

                synchronized (providerList) {
                    // Until values exists, the ref itself waits in pending; after that, the
                    // provider is resolved with get() right away and its result is added.
                    if (providerList .values == null)
                        providerList .pending.add(providerRef);
                    else
                        providerList .values .add(providerRef.get());
                }
                return;
            }
            case 15: {

                // Same chaining as case 10, but with the executor and the command in the opposite
                // slots and without the null checks.
                Runnable       runnable = (Runnable)    second;
                SerialExecutor serialExecutor = (SerialExecutor) first;

                try {
                  runnable.run      ();
                } finally {
                  serialExecutor .scheduleNext ();
                } return;
            }
            case 16: { ThreadConfig
                threadConfig = (ThreadConfig) first;

                                // The priority and, if one is configured, the StrictMode policy
                                // are applied to the current thread before the wrapped runnable,
                                // so that runnable runs under them.
                                android.os.Process.setThreadPriority            (threadConfig .priority);
                StrictMode.ThreadPolicy tp = threadConfig .threadPolicy;

                    if (        tp   !=         null  )
                        StrictMode.setThreadPolicy (tp);

                 ((Runnable) second).  run           ();

                return;
            }
            case 17: {

                   Callable callable = (Callable) first;
                TaskFuture taskFuture = (TaskFuture) ((TaskHolder) second).task;

                // The call's result, or any Exception it throws, completes the future; an Error is
                // not caught and escapes run() with the future left unset.
                try {             taskFuture
                    .set     (callable .call());
                } catch (Exception e) { taskFuture
                    .setException ( e ); }
                return;
            }
            case 18: {
                EventHandler eventHandler = (EventHandler) first;
                Intrinsics   .checkNotNullParameter (eventHandler, "this$0");

                EventData    eventData = (EventData) second;
                Intrinsics   .checkNotNullParameter (eventData, "$event");

                ProcessorHolder processorHolder = eventHandler .processor;
                // A processor that was never set leads to this throw path instead of the event
                // being dropped.
                if             (processorHolder == null) {
                    Intrinsics  .throwUninitializedPropertyAccessException
                                                 ("processor");
                    throw null;
                }

                JSONObject     jsonObject = eventData. values;
                Intrinsics     .checkNotNullParameter (jsonObject, "values");

                // Values reach a processor only if one exists right now; otherwise the event is
                // dropped.
                Processor          processor = processorHolder .getProcessor();
                                if (processor !=            null)
                                    processor .handleValues ( jsonObject);
                return;
            }
            case 19: {
                ProcessorHolder processorHolder = (ProcessorHolder) first;
                Intrinsics      .checkNotNullParameter (processorHolder, "this$0");

                Activity        activity = (Activity) second;
                Intrinsics      .checkNotNullParameter (activity, "$activity");

                Processor       processorVisible = processorHolder .getProcessor();
                StringBuilder       stringBuilder =
                 new StringBuilder("onActivityResumed: visible? ").append
                  ((processorVisible != null) ?
                      Boolean.valueOf(processorVisible .getVisible()) : null);

                    // The log shows the visible flag, or null when no processor exists, and is
                    // written before the activity reference is replaced.
                    Log2.debug ("Karte.IAMProcessor", stringBuilder .toString());

                    // A weak reference lets the activity be collected even while the holder lives;
                    // show runs only for an existing processor that reports itself visible.
                    processorHolder .activityRef = new WeakReference<>(activity);

                Processor processorExists = processorHolder .getProcessor();
                          if ( processorExists != null &&
                               processorExists.getVisible())
                               processorHolder  .show (activity);
                return;
            }
            case 20: {
                Processor processor = (Processor) first;
                Intrinsics .checkNotNullParameter (processor, "this$0");

                String       string = (String) second;
                Intrinsics   .checkNotNullParameter (string, "$data");

               StringAction stringAction =
               new StringAction( string
               );
                // The string is queued on commands as a StringAction instead of being handled
                // immediately.
                processor .commands.add(stringAction);

                return;
            }
            case 21: {
                Processor processor = (Processor) first;
                Intrinsics      .checkNotNullParameter (processor, "this$0");

                JSONObject      jsonObject = (JSONObject) second;
                Intrinsics      .checkNotNullParameter (jsonObject, "$values");

                  JsonAction jsonAction =
                  new JsonAction ( jsonObject
                  );
                  // JSON values are queued as a JsonAction, the same way case 20 queues strings.
                  processor .commands.add( jsonAction);
                return;
            }
            case 22: {
                ( (Dispatcher) first )
                                   .dispatch ( (Event)  second);
                return;
            }
            case 23: {
                YLPhotoFrameFragment photoFrameFragment =
                                (YLPhotoFrameFragment) first;
                FragmentPhotoFrameBinding g1 =
                        photoFrameFragment.binding;

                     // Every read of binding is null-checked, so a null binding fails at the first
                     // check, before the preview changes.
                     Intrinsics       .checkNotNull (g1);

                     YLTrimmingImageView trimmingImageView = (g1 .trimmingPreview);
                     FragmentPhotoFrameBinding frameBinding2 =
                               photoFrameFragment.binding;        Intrinsics .checkNotNull (frameBinding2);

                     int             width = frameBinding2 .picturePreview.getWidth();
                     FragmentPhotoFrameBinding frameBinding3 =
                     photoFrameFragment.binding;        Intrinsics .checkNotNull (frameBinding3);

                    // Both arguments are the picture preview's width, so the size is square; for
                    // example, a width of 720 gives setSize(720, 720).
                    trimmingImageView.setSize(width, frameBinding3 .picturePreview.getWidth());

                     FragmentPhotoFrameBinding frameBinding4 =
                                               photoFrameFragment.binding;        Intrinsics .checkNotNull (frameBinding4);
                    (frameBinding4            .trimmingPreview)
                    .setImageBitmap ( (Bitmap)  second);
                    // The mode switches to false only after the bitmap is in place.
                    photoFrameFragment.getViewModel()
                                                .changeMode        (false);
                return;
            }
            case 24: {
                FragmentOperation fragmentOperation = (FragmentOperation) first;
                Intrinsics      .checkNotNullParameter (fragmentOperation, "$operation");

                FragmentStateManager fragmentStateManager = (FragmentStateManager) second;
                Intrinsics          .checkNotNullParameter (fragmentStateManager, "this$0");

                             // The operation completes whether or not FragmentManager logging is
                             // enabled.
                             if      (Log.isLoggable("FragmentManager", 2)) {
                                      fragmentOperation
                                    . toString();
                }                    fragmentOperation .complete(fragmentStateManager);
                return;
            }
            case 25: {
                View view = ( (View) first );
                Rect rect = (Rect)   second;
                ViewRectUtils.fillBounds(view,         rect);
                return;
            }
            case 26: {
                CameraController cameraController = (CameraController) first;
                // The frame number is read when this runs, not at construction, and goes with the
                // controller into a FrameTask scheduled with the cancellation source from second.
                long frameNumber = cameraController.frameNumber();
                Tasks.call (true, SchedulerCompat.wrap
                    (new FrameTask( 2, frameNumber, cameraController)),
                    (CancellationSource) second, SchedulerHolder.direct());
                return;
            }
            case 27: {
                Registry registry = ((CameraController) first).registry;
                      HashSet    hashSet = (HashSet) registry .keys;
                CaptureRequestKey crk = (CaptureRequestKey) second;
                              // The key is removed from both the key set and the entry map; a key
                              // that is absent is a no-op in each.
                              hashSet.remove ( crk);

                    ArrayMap map = (ArrayMap) registry.entries;
                    map.remove ( crk);
                return;
            }
            case 28: {
                CaptureSession captureSession = (CaptureSession) first;

                TotalCaptureResult tcr = ( (TotalCaptureResult) second );
                // Matches are gathered into a separate set because removing from callbacks while
                // iterating over it would throw ConcurrentModificationException.
                HashSet<CaptureCallback> hashSet = new HashSet<>();
                       HashSet                   hashSet2 = (HashSet) captureSession .callbacks;

                for (CaptureCallback captureCallback : (HashSet<CaptureCallback>) hashSet2) {
                    if (captureCallback.matches(tcr)) hashSet.add(captureCallback);
                                                             }
                // removeAll is skipped when nothing matched; matched callbacks are dropped here,
                // not invoked.
                if (!hashSet.isEmpty()) {
                                                             hashSet2.removeAll(hashSet); }
                return;
            }
            // Any selector outside 0 to 28 passes the result in second to the listener in first.
            default: { ResultListener
                resultListener = (ResultListener)  first;
                ResultValue   result = (ResultValue)   second;
                resultListener.onResult( result);
            }
        }
    }
}
