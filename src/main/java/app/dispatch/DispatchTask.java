/*
 * Performs one queued action that an integer kind selects, applying it to a target object and one
 * argument that run casts to the types the chosen case expects. The actions cover several areas:
 * fanning video player events out to listeners, packing a barcode scan result into an Intent, and
 * creating GL input and output surfaces. Others merge a playback update into a controller, deliver
 * a player message, release an audio track, handle shop map marker taps, and finish preview and
 * loading bookkeeping. The task keeps no mutable state of its own, and every side effect lands on
 * the target, the argument or static fields of AudioOutput.
 */
package app.dispatch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.LongSparseArray;
import android.util.Size;
import android.view.Surface;

import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.recyclerview.widget.w0_2;

import analytics.EventCollector;
import analytics.EventTask;
import audio.AudioOutput;
import audio.AudioSinkHolder;
import barcode.MetadataKey;
import binder.RemoteProxy;
import callbacks.SurfaceCallback;
import capture.ScanCallback;
import core.ListenerEvent;
import core.ListenerHolder;
import core.ListenerTask;
import core.ReleaseCompleter;
import core.ResultConsumer;
import dualprocessing.RendererFrame;
import dualprocessing.RendererHolder;
import dualprocessing.RendererTextures;
import executors.SerialExecutor;
import fonts.FontCallback;
import fragment.AppFragment;
import functions.EventConsumer;
import gl.GlRenderer;
import glutil.GlChecks;
import items.ItemStore;
import loader.UriLoader;
import mapdelegates.MarkerDelegate;
import mapmodel.MapMarker;
import media.MediaPeriod;
import media.MediaTimeline;
import media.PeriodId;
import mediautil.DebugUtil;
import mediautil.IndexSource;
import mediautil.Platform;
import mediautil.ReleaseSignal;
import playback.AudioCounters;
import playback.AudioEventListener;
import playback.MessageHolder;
import playback.PlaybackController;
import playback.PlaybackInfo;
import playback.PlaybackUpdate;
import playback.PlaylistTimeline;
import playback.SourceHolder;
import preview.PreviewCallback;
import previewview.ShowcaseHolder;
import previewview.ShowcaseState;
import processing.InputSurfaceCallback;
import app.ui.SurfaceHolder;
import app.ui.SurfaceOutput;
import render.IndexListener;
import scanner.ScanFrame;
import scanner.ScanImage;
import scanner.ScanResultHolder;
import scanner.ScanSession;
import source.SourcePeriodId;
import sparse.SparseUpdater;
import tasks.ConsumerHolder;
import text.StringUtil;
import videolistener.VideoPlayerListener;
import videoplayer.PlayerListenerHolder;
import videoplayer.VideoError;
import videoplayer.VideoQuality;
import videoplayer.VideoSpeed;
import videoplayer.VideoState;
import wrapper.WrappedObject;
import wrapper.WrapperHandle;

import com.google.android.gms.internal.measurement.D1_2;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import li.yapp.sdk.features.telretor.view.YLBioViewHolder$setupCarouselView$1$1;
import li.yapp.sdk.features.shop.domain.entity.YLShopDetailData;
import li.yapp.sdk.features.shop.domain.entity.YLShopListCell;
import li.yapp.sdk.features.shop.presentation.view.YLShopFragment;
import li.yapp.sdk.features.shop.presentation.view.YLShopMapFragment;
import li.yapp.sdk.model.gson.YLAnalyticsEvent;

// Runs one of several deferred actions, selected by kind, on target with argument.
public final class DispatchTask implements Runnable {
    /**
     * Selects the switch case in run. Any value without its own case falls through to the font
     * callback in the default branch.
     */
    public final int kind;
    /**
     * Receiver of the action. Its runtime class must match the cast in the case that kind selects,
     * or run throws ClassCastException.
     */
    public final Object target;
    /**
     * Payload of the action, cast per case like target. It may be null only where a case allows
     * it, as in kind 1.
     */
    public final Object argument;

    /**
     * Only stores the three values; nothing is checked or cast until run executes.
     */
    public DispatchTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Counter used only by kind 4 to number the byte-segment extras, starting at 0.
        int n = 0;
        switch (kind) {
            case 0: {
                // The holder is handed to the consumer, so the consumer decides what to do with
                // it.
                ConsumerHolder consumerHolder = (ConsumerHolder) target;
                ((ResultConsumer)argument).consume(consumerHolder);
                break;
            }
            case 1: {
                ((PlayerHolder) target).invalidate();
                // A second holder is optional; when it is null, only the target is invalidated.
                PlayerHolder other = (PlayerHolder)argument;
                if (other == null) break;
                other.invalidate();
                break;
            }
            case 2: {
                ConsumerEntry consumerEntry = (ConsumerEntry) target;
                ((ResultConsumer)argument).consume(consumerEntry);
                break;
            }
            case 3: 
                ((PlayerCallbacks) target).handleFrame((FrameInfo)argument);
                break;
            case 9: {
                // Each listener that the player reports at run time receives the player instance
                // together with the video id string. The same fan-out pattern is repeated for
                // kinds 7, 8, 10 and 11, with a different listener method and argument type in
                // each.
                PlayerListenerHolder holder = (PlayerListenerHolder) target;
                for (VideoPlayerListener listener : holder.player.getListeners()) {
                    listener.onVideoId(holder.player.getInstance(), (String)argument);
                }
                break;
            }
            case 7: {
                PlayerListenerHolder holder = (PlayerListenerHolder) target;
                for (VideoPlayerListener listener : holder.player.getListeners()) {
                    listener.onPlaybackQualityChange(holder.player.getInstance(), (VideoQuality)argument);
                }
                break;
            }
            case 8: {
                PlayerListenerHolder holder = (PlayerListenerHolder) target;
                for (VideoPlayerListener listener : holder.player.getListeners()) {
                    listener.onPlaybackRateChange(holder.player.getInstance(), (VideoSpeed)argument);
                }
                break;
            }
            case 10: {
                PlayerListenerHolder holder = (PlayerListenerHolder) target;
                for (VideoPlayerListener listener : holder.player.getListeners()) {
                    listener.onError(holder.player.getInstance(), (VideoError)argument);
                }
                break;
            }
            case 11: {
                PlayerListenerHolder holder = (PlayerListenerHolder)target;
                for (VideoPlayerListener listener : holder.player.getListeners()) {
                    listener.onStateChange(holder.player.getInstance(), (VideoState)argument);
                }
                break;
            }
            case 4: {
                // The scan session is reached through the callback's owner, and it supplies both
                // the image flag and the activity that receives the result.
                ScanSession session = (ScanSession) ((ScanCallback) target).owner;
                boolean returnImage = session.returnImagePath;
                ScanResultHolder resultHolder = (ScanResultHolder) argument;
                CaptureActivity captureActivity = session.activity;
                // Stays null unless an image was requested and written successfully, which decides
                // whether the image path extra is added further down.
                String path = null;
                if (returnImage) {
                    ScanFrame scanFrame = resultHolder.frame;
                    ScanImage scanImage = scanFrame.image;
                    // The raw frame bytes are wrapped with the frame's own format and dimensions
                    // and compressed to JPEG at quality 90 over the full frame rectangle, so that
                    // BitmapFactory can decode them.
                    YuvImage yuvImage = new YuvImage(scanImage.data, scanFrame.imageFormat, scanImage.width, scanImage.height, null);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    yuvImage.compressToJpeg(new Rect(0, 0, scanImage.width, scanImage.height), 90, byteArrayOutputStream);
                    byte[] bytes = byteArrayOutputStream.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 2 halves each dimension when decoding, so a 1920x1080 frame
                    // becomes a 960x540 bitmap.
                    options.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length, options);
                    int orientation = scanFrame.rotation;
                    // The bitmap is rotated only for a nonzero frame rotation, e.g. 90 turns the
                    // 960x540 bitmap into 540x960.
                    if (orientation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(orientation);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    }
                    try {
                        // The image is written as a JPEG at quality 100 to a uniquely named temp
                        // file in the activity's cache directory, and path is set only after the
                        // stream closes.
                        File file = File.createTempFile("barcodeimage", ".jpg", captureActivity.getCacheDir());
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.close();
                        path = file.getAbsolutePath();
                    } catch (IOException e) {
                        LogInstrumentation.w("k", "Unable to create temporary file and store bitmap! " + e);
                    }
                }
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.addFlags(524288);
                intent.putExtra("SCAN_RESULT", resultHolder.result.text);
                intent.putExtra("SCAN_RESULT_FORMAT", resultHolder.result.format.toString());
                byte[] rawBytes = resultHolder.result.rawBytes;
                // Raw bytes are attached only when present and non-empty.
                if (rawBytes != null && rawBytes.length > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
                }
                Map<MetadataKey, Object> resultMetadata = resultHolder.result.metadata;
                // Each metadata entry is added only when its key is present. The orientation is
                // stored as an int, and the byte segments become numbered extras _0, _1 and so on,
                // in iteration order.
                if (resultMetadata != null) {
                    MetadataKey extensionKey = MetadataKey.UPC_EAN_EXTENSION;
                    if (resultMetadata.containsKey(extensionKey)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", resultMetadata.get(extensionKey).toString());
                    }
                    Number number = (Number)resultMetadata.get(MetadataKey.ORIENTATION);
                    if (number != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", number.intValue());
                    }
                    String string = (String)resultMetadata.get(MetadataKey.ERROR_CORRECTION_LEVEL);
                    if (string != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", string);
                    }
                    Iterable<byte[]> byteSegments = (Iterable<byte[]>)resultMetadata.get(MetadataKey.BYTE_SEGMENTS);
                    if (byteSegments != null) {
                        Iterator iter = byteSegments.iterator();
                        while (iter.hasNext()) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + n, (byte[])iter.next());
                            ++n;
                        }
                    }
                }
                if (path != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", path);
                }
                // The activity's result is set before the session finishes, so the Intent built
                // above is what the caller receives.
                captureActivity.setResult(-1, intent);
                session.finish();
                break;
            }
            case 5: 
                ((androidx.lifecycle.c0_2)((D1_2) target).Y).j((ListenerHolder)argument);
                break;
            case 6: {
                ListenerHolder listenerHolder = (ListenerHolder) target;
                // The active flag is read when the task runs, not when it is queued, so an event
                // for a holder deactivated in between is dropped.
                if (listenerHolder.active.get()) {
                    ListenerTask listenerTask = (ListenerTask) argument;
                    ListenerEvent event = listenerTask.event;
                    listenerHolder.observer.onEvent(event);
                    break;
                }
                break;
            }
            case 12: {
                IndexSource source = (IndexSource)target;
                // The index is read from the source at run time and passed straight to the
                // listener.
                int index = source.currentIndex();
                ((IndexListener)argument).onIndex(index);
                break;
            }
            case 13: {
                YLBioViewHolder$setupCarouselView$1$1 carouselView = (YLBioViewHolder$setupCarouselView$1$1) target;
                w0_2 recycler = (w0_2)argument;
                // All views of the carousel layout are removed and recycled into the given
                // recycler before the flag is set.
                carouselView.removeAndRecycleAllViews(recycler);
                recycler.b();
                carouselView.recycledAll = true;
                break;
            }
            case 14: {
                ItemStore store = (ItemStore)target;
                LongSparseArray longSparseArray = (LongSparseArray)argument;
                // The whole sparse array is applied to the store in one call.
                SparseUpdater.apply(store, longSparseArray);
                break;
            }
            case 16: {
                SurfaceHolder holder = (SurfaceHolder) target;
                // Counts the inputs this holder has received.
                ++holder.inputCount;
                GlRenderer renderer = holder.renderer;
                // The initialization and GL thread checks run before any SurfaceTexture is created
                // from the renderer's texture id.
                GlChecks.checkInitialized((AtomicBoolean) renderer.initialized, true);
                GlChecks.checkGlThread((Thread) renderer.glThread);
                int textureId = renderer.textureId;
                SurfaceTexture surfaceTexture = new SurfaceTexture(textureId);
                FrameInfo frameInfo = (FrameInfo)argument;
                Size resolution = frameInfo.resolution;
                // The buffer size is taken from the requested resolution, so producers render at
                // that size.
                surfaceTexture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
                Surface surface = new Surface(surfaceTexture);
                // Kind 7 of DispatchCallback, bound to this holder and request, is registered as
                // the request's listener on the holder's serial executor.
                DispatchCallback callback = new DispatchCallback(7, holder, frameInfo);
                SerialExecutor executor = holder.executor;
                frameInfo.setListener(executor, callback);
                // The Surface is provided together with a callback that receives the holder,
                // request, texture and surface, and that callback runs on the same executor.
                frameInfo.provideSurface(surface, executor, new InputSurfaceCallback(holder, frameInfo, surfaceTexture, surface));
                // Frame-available notifications go to the holder on its handler, which connects
                // new camera frames to its drawing.
                surfaceTexture.setOnFrameAvailableListener(holder, holder.handler);
                break;
            }
            case 17: {
                SurfaceOutput output = (SurfaceOutput)target;
                // The consumer is read from the AtomicReference when the task runs, so whichever
                // consumer is stored at that moment receives the event.
                EventConsumer consumer = (EventConsumer)((AtomicReference)argument).get();
                SurfaceOutputEvent surfaceEvent = new SurfaceOutputEvent(output);
                consumer.accept(surfaceEvent);
                break;
            }
            case 19: {
                RendererHolder rendererHolder = (RendererHolder)target;
                SerialExecutor executor = rendererHolder.executor;
                SurfaceOutput output = (SurfaceOutput)argument;
                // The output surface is requested with a SurfaceCallback of kind 2 for this holder
                // and output. It is then registered with the renderer and recorded in the map
                // keyed by the output, mirroring kind 15, which uses kind 1.
                Surface surface = output.getSurface(executor, new SurfaceCallback(2, rendererHolder, output));
                rendererHolder.renderer.registerOutputSurface(surface);
                rendererHolder.outputSurfaces.put(output, surface);
                break;
            }
            case 18: {
                RendererHolder rendererHolder = (RendererHolder)target;
                // Counts inputs for this dual-texture holder.
                ++rendererHolder.inputCount;
                FrameInfo frameInfo = (FrameInfo)argument;
                RendererTextures textures = rendererHolder.renderer;
                GlChecks.checkInitialized((AtomicBoolean) textures.initialized, true);
                GlChecks.checkGlThread((Thread) textures.glThread);
                boolean primary = frameInfo.primary;
                // The request's primary flag chooses which of the renderer's two texture ids backs
                // the new SurfaceTexture.
                SurfaceTexture surfaceTexture = new SurfaceTexture(primary ? textures.primaryTextureId : textures.secondaryTextureId);
                surfaceTexture.setDefaultBufferSize(frameInfo.resolution.getWidth(), frameInfo.resolution.getHeight());
                Surface surface = new Surface(surfaceTexture);
                frameInfo.provideSurface(surface, rendererHolder.executor, new RendererFrame(rendererHolder, surfaceTexture, surface));
                // The texture is stored in the matching slot. Only the secondary texture registers
                // a frame-available listener here, so the primary texture receives no listener in
                // this path.
                if (primary) {
                    rendererHolder.primaryTexture = surfaceTexture;
                } else {
                    rendererHolder.secondaryTexture = surfaceTexture;
                    surfaceTexture.setOnFrameAvailableListener(rendererHolder, rendererHolder.handler);
                }
                break;
            }
            case 15: {
                SurfaceHolder holder = (SurfaceHolder) target;
                SurfaceOutput output = (SurfaceOutput)argument;
                // Same steps as kind 19 for the single-renderer holder: get the surface on the
                // holder's executor, register it with the renderer and remember it per output.
                Surface surface = output.getSurface(holder.executor, new SurfaceCallback(1, holder, output));
                holder.renderer.registerOutputSurface(surface);
                holder.outputSurfaces.put(output, surface);
                break;
            }
            case 20: {
                PlaybackController controller = (PlaybackController)target;
                PlaybackUpdate update = (PlaybackUpdate)argument;
                // Acknowledged operations are subtracted from the pending count. Only when the
                // count reaches zero is the update applied, e.g. pending 3 with 2 acks leaves 1
                // and merely records the reasons, and a later update with 1 ack applies it.
                int remaining = controller.pendingAcks -= update.operationAcks;
                // Discontinuity and play-when-ready reasons are recorded even when application is
                // deferred, so the final apply uses the latest reasons seen.
                if (update.positionDiscontinuity) {
                    controller.discontinuityReason = update.discontinuityReason;
                    controller.hasDiscontinuity = true;
                }
                if (update.hasPlayWhenReadyChange) {
                    controller.playWhenReadyReason = update.playWhenReadyReason;
                }
                if (remaining == 0) {
                    MediaTimeline timeline = update.playbackInfo.timeline;
                    // When the timeline goes from non-empty to empty, the masking index is reset
                    // to -1 and the masking position to 0.
                    if (!controller.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        controller.maskingIndex = -1;
                        controller.maskingPosition = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List list = Arrays.asList(((PlaylistTimeline)timeline).childTimelines);
                        // The playlist's child timelines must match the source holders one-to-one,
                        // because each holder receives the child at its own index.
                        DebugUtil.checkState(list.size() == controller.sourceHolders.size());
                        int index = 0;
                        while (index < list.size()) {
                            ((SourceHolder) controller.sourceHolders.get(index)).timeline = (MediaTimeline) list.get(index);
                            ++index;
                        }
                    }
                    boolean positionChanged = true;
                    // Stays at this initial value unless a position change is computed below.
                    long newPosition = -9223372036854775807L;
                    if (controller.hasDiscontinuity) {
                        // A discontinuity that lands in the same period and whose requested
                        // position equals the current position is not treated as a position
                        // change.
                        if (update.playbackInfo.periodId.equals(controller.playbackInfo.periodId) && update.playbackInfo.requestedPosition == controller.playbackInfo.position) {
                            positionChanged = false;
                        }
                        if (positionChanged) {
                            if (!timeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                                PlaybackInfo info = update.playbackInfo;
                                PeriodId periodId = info.periodId;
                                long requestedPosition = info.requestedPosition;
                                Object uid = periodId.uid;
                                MediaPeriod period = controller.period;
                                timeline.fillPeriod(uid, period);
                                // For content periods of a non-empty timeline, the period's window
                                // offset is added to the requested position, e.g. requested 5000
                                // plus offset 2000 gives 7000. Ad periods and empty timelines use
                                // the requested position unchanged.
                                newPosition = requestedPosition + period.windowOffset;
                            } else {
                                newPosition = update.playbackInfo.requestedPosition;
                            }
                        }
                    } else {
                        positionChanged = false;
                    }
                    // The flag is cleared before reporting, so the next applied update starts
                    // without a discontinuity unless it records a new one.
                    controller.hasDiscontinuity = false;
                    controller.updatePlaybackInfo(update.playbackInfo, 1, controller.playWhenReadyReason, false, positionChanged, controller.discontinuityReason, newPosition, -1, false);
                }
                break;
            }
            case 21: {
                MessageHolder message = (MessageHolder) argument;
                try {
                    // Acquire and release the message's lock before delivering it.
                    synchronized (message) {}
                    try {
                        message.target.handleMessage(message.type, message.payload);
                    }
                    finally {
                        // The message is marked processed in finally, so it counts as done even
                        // when its handler throws.
                        message.markAsProcessed(true);
                    }
                }
                catch (ExoPlaybackException e) {
                    DebugUtil.logError("Unexpected error delivering message on external thread.", (Throwable)e);
                    throw new RuntimeException(e);
                }
                break;
            }
            case 22: {
                AudioSinkHolder sinkHolder = (AudioSinkHolder)target;
                AudioCounters counters = (AudioCounters)argument;
                // Acquire and release the counters' lock before reporting.
                synchronized (counters) {}
                AudioEventListener listener = sinkHolder.listener;
                int sdkVersion = Platform.sdkInt;
                EventCollector collector = listener.controller.analytics;
                // An analytics event is built for the collector's current reading period and sent
                // with a fixed event code and task.
                collector.sendEvent(collector.eventTimeFor((SourcePeriodId) collector.periodQueue.readingPeriod), 1013, new EventTask(20));
                break;
            }
            case 23: {
                AudioTrack audioTrack = (AudioTrack)target;
                ReleaseSignal releaseSignal = (ReleaseSignal)argument;
                {
                    // The track is flushed and then released. The finally block opens the signal
                    // and decrements the shared count even if flush or release throws.
                    try {
                        audioTrack.flush();
                        audioTrack.release();
                    }
                    finally {
                        releaseSignal.open();
                        // The static pending count is only changed under the shared lock. When the
                        // last pending release finishes, the release executor is shut down and the
                        // static field is cleared.
                        synchronized (AudioOutput.releaseLock) {
                            if (--AudioOutput.pendingReleaseCount == 0) {
                                AudioOutput.releaseExecutor.shutdown();
                                AudioOutput.releaseExecutor = null;
                            }
                        }
                    }
                }
                break;
            }
            case 24: {
                YLShopFragment fragment1 = (YLShopFragment) target;
                // The view model turns the tapped cell into section cells, which are passed to the
                // map fragment along with the cell's section index.
                fragment1.shopMapFragment.setSectionCells(fragment1.getViewModel().getSectionCells((YLShopListCell)argument), ((YLShopListCell)argument).getSectionIndex());
                break;
            }
            case 25: {
                YLShopMapFragment.Companion companion = YLShopMapFragment.Companion;
                MapMarker marker = (MapMarker)argument;
                YLShopMapFragment fragment2 = (YLShopMapFragment) target;

                try {
                    RemoteProxy delegate = (MarkerDelegate) marker.delegate;
                    // The marker's delegate is queried over Binder, and the returned object is
                    // unwrapped into the tag that was stored on the marker.
                    Parcel parcel = delegate.transact(30, delegate.obtainData());
                    WrapperHandle handle = WrappedObject.asInterface(parcel.readStrongBinder());
                    parcel.recycle();
                    Object tag = WrappedObject.unwrap(handle);
                    // The tag's string form must be a decimal integer. Integer.parseInt throws
                    // NumberFormatException otherwise, and only RemoteException is caught below.
                    int position = Integer.parseInt(String.valueOf(tag));
                    LogInstrumentation.d(YLShopMapFragment.TAG, StringUtil.prefixed(position, "[onMarkerClick] tag="));
                    String TAG = YLShopMapFragment.TAG;
                    // If the transition type is not Map, or the list already shows this position,
                    // the parent shop fragment only hides its loading state and nothing else
                    // happens.
                    if (fragment2.getMapTransitionType() != YLShopFragment.MapTransitionType.Map || fragment2.binding.shopList.getCurrentItem() == position) {
                        LogInstrumentation.v(TAG, "[hideLoading]");
                        AppFragment parent = fragment2.getParentFragment();
                        YLShopFragment ylShopFragment = parent instanceof YLShopFragment ? (YLShopFragment)parent : null;
                        if (ylShopFragment != null) {
                            ylShopFragment.hideLoading();
                        }
                        break;
                    }
                    // The list is moved to the tapped position first. The analytics event is sent
                    // only for a position of 0 or more with an existing cell and a parent shop
                    // fragment.
                    fragment2.binding.shopList.setCurrentItem(position);
                    if (position <= -1) break;
                    YLShopDetailData cell = fragment2.getShopViewModel().getCell(position);
                    if (cell == null) break;
                    LogInstrumentation.v(TAG, "[sendEventForShopMapPin] cell=" + cell);
                    AppFragment parent = fragment2.getParentFragment();
                    YLShopFragment ylShopFragment = parent instanceof YLShopFragment ? (YLShopFragment)parent : null;
                    if (ylShopFragment == null) break;
                    YLAnalyticsEvent analyticsEvent = cell.getAnalyticsEvent();
                    // Category and label are each null when the cell has no analytics event, and
                    // they are passed on as null.
                    String category = analyticsEvent != null ? analyticsEvent.getCategory() : null;
                    YLAnalyticsEvent analyticsEvent2 = cell.getAnalyticsEvent();
                    String label = analyticsEvent2 != null ? analyticsEvent2.getLabel() : null;
                    ylShopFragment.sendEventForShopMapPin(category, label);
                }
                catch (RemoteException remoteException) {
                    // Binder failures are rethrown as the unchecked RuntimeRemoteException.
                    throw new RuntimeRemoteException(remoteException);
                }
                break;
            }
            case 26: {
                ShowcaseHolder showcase = (ShowcaseHolder) ((PreviewCallback)target).owner;
                // The frame request is forwarded to the frame callbacks of the showcase that owns
                // the preview callback.
                showcase.frameCallbacks.handleFrame((FrameInfo)argument);
                break;
            }
            case 27: {
                ShowcaseState state = (ShowcaseState)target;
                FrameInfo pending = state.pendingRequest;
                // The pending request and surface are cleared only if the argument is the same
                // instance as the pending request, so a stale release leaves a newer request in
                // place.
                if (pending != null && pending == (FrameInfo)argument) {
                    state.pendingRequest = null;
                    state.pendingSurface = null;
                }
                ReleaseCompleter completer = state.releaseCompleter;
                // A waiting completer is completed and then cleared, so each stored completer
                // completes only once.
                if (completer != null) {
                    completer.complete();
                    state.releaseCompleter = null;
                }
                break;
            }
            case 28: {
                UriLoader uriLoader = (UriLoader)target;
                Uri uri = (Uri)argument;
                // The loading flag is cleared before load is called, so load sees the loader as
                // idle.
                uriLoader.loading = false;
                uriLoader.load(uri);
                break;
            }
            default: 
                ((FontCallback)target).onFontLoaded((Typeface)argument);
        }
    }
}
