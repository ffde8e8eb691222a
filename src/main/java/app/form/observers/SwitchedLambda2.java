/*
 * Dispatches a two-argument call to one of eleven unrelated handlers chosen by kind, each casting
 * target to the type it needs. The handlers produce a form next-button label, save a list under a
 * save check, accumulate pending snapshot changes, detect a barcode and open a photo asset screen.
 * Others release slot values, record recomposition invalidations, forward changed state sets to a
 * channel, check a flow emission's context, handle a point-card transition result and flag an
 * address as edited. The one-argument constructor fixes kind to 1 and wraps a list-producing
 * function. Because target's expected type depends on kind, a mismatch throws ClassCastException
 * inside invoke.
 */
package app.form.observers;

import snapshot.BucketCache;
import snapshot.ObservedState;
import snapshot.StateSnapshot;

import scatter.ObjectScatterSet;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.recyclerview.widget.W_2;

import app.dispatch2.ListAccess;
import app.dispatch2.ListBuilders;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.KotlinNothingValueException;

import li.yapp.sdk.BaseApplication;
import li.yapp.sdk.R;
import li.yapp.sdk.core.presentation.legacy.YLRedirectConfig;
import li.yapp.sdk.core.presentation.view.YLMainActivity;
import li.yapp.sdk.features.barcode.presentation.viewmodel.YLBarcodeReaderViewModel;
import li.yapp.sdk.features.form2.domain.entity.FormLayoutInfo;
import li.yapp.sdk.features.form2.presentation.view.item.input.InputAddressComponentItem;
import li.yapp.sdk.features.photo.domain.entity.YLPhotoDetailCell;
import li.yapp.sdk.features.photo.presentation.view.YLPhotoAssetFragment;
import li.yapp.sdk.features.photo.presentation.view.YLPhotoDetailFragment;
import li.yapp.sdk.features.photo.presentation.viewmodel.YLPhotoDetailViewModel;
import li.yapp.sdk.features.point2.presentation.view.YLPointCardFragment;

import job.AwaitingContinuation;
import job.CoroutineJob;
import job.JobKeyHolder;
import job.ParentLink;
import job.PlayerCallbacks;

import runtime.NodeLifecycleCallback;
import runtime.ObserverHolder;
import runtime.RecomposeScopeHandle;
import runtime.RecomposerCore;
import runtime.RecomposerState;
import runtime.RuntimeErrors;

import flow.CheckedCollector;

import functions.Function1;
import functions.Function2;

import context.ContextElement;
import context.ContextKey;

import core.UnitValue;

import scope.ScopedCoroutine;

import wrapper.ScatterSetView;

import remember.RememberDispatcher;

import saver.Matcher2;
import saver.SaveableScope;

import actions.DialogActionLambda;

import views.ViewList;

import channel.ChangeChannel;

import transition.OpenTransitionAction;

/**
 * Two-argument callback whose behaviour is selected by {@code kind}.
 */
 public final class SwitchedLambda2 implements Function2 {

  public final int kind;

  public final Object target;

  public SwitchedLambda2(Object target, int kind) {

    this.kind = kind;

    this.target = target;

  }

  public SwitchedLambda2(Function2 function) {

    this.kind = 1;

    this.target = function;

  }

  @Override

  @SuppressWarnings({"unchecked", "SelfAssignment"})

  public final Object invoke(Object p1,Object p2) {

    // Any kind outside 0 to 9 falls through to markAddressEdited.
    switch (kind) {

      case 0:

        // The Integer is unboxed to int here, so a null index throws NullPointerException; the
        // same holds for kinds 3, 4 and 8.
        return nextButtonLabel((FormLayoutInfo)p1, (Integer)p2);

      case 1:

        return saveCheckedList((SaveableScope)p1, p2);

      case 2:

        return addPendingChanges((Set)p1, (StateSnapshot)p2);

      case 3:

        return detectBarcode((Integer)p1, (List)p2);

      case 4:

        return openPhotoAsset((YLPhotoDetailCell)p1, (Integer)p2);

      case 5:

        return removeSlot((Integer)p1, (Object)p2);

      case 6:

        return recordSnapshotInvalidations((Set)p1, (StateSnapshot)p2);

      case 7:

        return notifyChangedStates((Set)p1, (StateSnapshot)p2);

      case 8:

        return countContextElement((Integer)p1, (ContextElement)p2);

      case 9:

        return onTransitionResult((String)p1, (Bundle)p2);

      default:

        return markAddressEdited((String)p1, (String)p2);

    }

  }

  /**
   * Returns the configured next-button text when a list or confirm step follows or the index is
   * not the last page. Only on the last page with neither step does it return the application's
   * send string, and null data gives an empty string. For example, with 3 pages and no list or
   * confirm, index 2 gives send and index 1 gives the next text.
   */
  private Object nextButtonLabel(FormLayoutInfo data, int index) {

    return data != null
    ? (data.getAppearance().getShowList()||data.getAppearance().getShowConfirm()||index< data.getPages().size()-1)
      ? data.getAppearance().getInput().getNextButtonString()
      : ((Application) target).getString(li.yapp.sdk.R.string.send)
    : "";

  }

  /**
   * Runs the wrapped function to get a list and throws IllegalArgumentException at the first
   * non-null item that the scope's saveChecker refuses. Null items, and every item when there is
   * no checker, pass unchecked. It returns a new ArrayList copy, or null for an empty list.
   */
  private Object saveCheckedList(SaveableScope scope, Object value) {

    List list = (List) ((Function2) target).invoke(scope, value);
    Collection collection = list;
    int size = collection.size();
    for (int index = 0; index < size; index++) {
      Object item = list.get(index);
      if (item == null) {
        continue;
      }
      Matcher2 matcher = scope.saveChecker;
      if (matcher != null && !matcher.canBeSaved(item)) {
        String str = "item at index " + index + " can't be saved: " + item;
        throw new IllegalArgumentException(str.toString());
      }
    }
    return !collection.isEmpty() ? new ArrayList<>(collection) : null;

  }

  private Object addPendingChanges(Set state, StateSnapshot stateObject) {

    // Adds state to the cache's pending changes without a lock. When another thread swaps the
    // pending value first, the outer loop rebuilds newState from a fresh read, so neither update
    // is lost.
    while (true) {
      BucketCache cache = (BucketCache) target;
      AtomicReference pending = (AtomicReference) cache.pendingChanges;
      Object current = pending.get();
      Collection newState;
      if (current == null) {
        newState = state;
      } else if (current instanceof Set) {
        // For example, when pending holds set A, adding B stores the two-element list [A, B].
        newState = (Collection) ListBuilders.listOf(new Set[]{(Set) current, state});
      } else {
        if (!(current instanceof List)) {
          RuntimeErrors.fail("Unexpected notification");
          throw new KotlinNothingValueException();
        }
        newState = ListAccess.plus((Collection) current, (Iterable) ViewList.listOf(state));
      }
      // Retry only while nobody else replaced the pending value in between.
      do {
        if (pending.compareAndSet(current, newState)) {
          // After a successful swap, drainChanges decides whether a DialogActionLambda of kind 7
          // is posted to onChangedExecutor.
          if (cache.drainChanges()) {
            ((Function1) cache.onChangedExecutor).invoke(new DialogActionLambda(cache, 7));
          }
          return UnitValue.INSTANCE;
        }
      } while (pending.get() == current);
    }

  }

  private Object detectBarcode(int index, List list) {

    return ((YLBarcodeReaderViewModel)target).detectRequiredBarcode(index, list);

  }

  /**
   * Does nothing while the fragment has no adapter. Otherwise it redirects from the fragment's
   * activity to the photo asset screen, using the cell's link as the entry. The arguments hold the
   * view model's title, the adapter's current list and the tapped position.
   */
  private Object openPhotoAsset(YLPhotoDetailCell photoDetailCell, int position) {

    W_2 adapter = ((YLPhotoDetailFragment)target).adapter;

    if (adapter != null) {

      YLRedirectConfig.Builder redirect = YLRedirectConfig.Companion.from(((YLPhotoDetailFragment)target)).fakeEntry(photoDetailCell.getLink());

      YLPhotoAssetFragment.Companion companion1 = YLPhotoAssetFragment.Companion;

      String title = ((YLPhotoDetailViewModel)((YLPhotoDetailFragment)target).viewModelLazy.getValue()).getTitle();

      List currentList = adapter.getCurrentList();

      redirect.putBundle(companion1.buildArguments(title, currentList, position)).redirect(((YLPhotoDetailFragment)target).requireActivity());

    }

    return UnitValue.INSTANCE;

  }

  /**
   * The three checks are not exclusive: a value that is an ObserverHolder, a NodeLifecycleCallback
   * and a RecomposeScopeHandle at once goes through all three branches.
   */
  private Object removeSlot(Integer actionId, Object destination) {

    RememberDispatcher dispatcher = (RememberDispatcher) target;

    if (destination instanceof ObserverHolder) {

      ObserverHolder holder = (ObserverHolder) destination;

      ObjectScatterSet forgotten = dispatcher.forgotten;

      // The forgotten set is created on the first ObserverHolder and kept on the dispatcher for
      // later calls.
      if (forgotten == null) {

        forgotten = new ObjectScatterSet();

        dispatcher.forgotten = forgotten;

      }

      forgotten.addElement(holder);

      dispatcher.leaving.record(holder);

    }

    if (destination instanceof NodeLifecycleCallback) {

      dispatcher.releasing((NodeLifecycleCallback)destination);

    }

    if (destination instanceof RecomposeScopeHandle) {

      ((RecomposeScopeHandle)destination).release();

    }

    return UnitValue.INSTANCE;

  }

  /**
   * Runs under stateLock and only while the recomposer state compares at or after Idle. It adds
   * each changed element to snapshotInvalidations unless it is an ObservedState not read in mode
   * 1. deriveStateLocked may then return a waiting continuation, which is resumed only after the
   * lock is released.
   */
  private Object recordSnapshotInvalidations(Set state, StateSnapshot action) {

    RecomposerCore recomposer = (RecomposerCore) target;

    Object awaiter = null;

    synchronized (recomposer.stateLock) {

      if (((RecomposerState) recomposer.stateFlow.getValue()).compareTo(RecomposerState.Idle) >= 0) {

        ObjectScatterSet invalidations = recomposer.snapshotInvalidations;

        // A ScatterSetView is walked through its backing arrays instead of being iterated.
        if (state instanceof ScatterSetView) {

          ObjectScatterSet backing = ((ScatterSetView) state).backing;
          Object[] elements = backing.elements;
          long[] metadata = backing.metadata;
          int lastIndex = metadata.length - 2;
          // Walks the occupied slots: a metadata byte below 0x80 marks a full slot.
          if (lastIndex >= 0) {
            int group = 0;
            while (true) {
              long slots = metadata[group];
              // The mask test skips a whole group of eight control bytes when none of them can
              // mark a full slot.
              if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                // The expression is 0 while group is below lastIndex and 1 at lastIndex. For
                // example, with lastIndex 2, groups 0 and 1 scan 8 slots and group 2 scans 7.
                int count = 8 - (~(group - lastIndex) >>> 31);
                for (int slot = 0; slot < count; slot++) {
                  if ((slots & 0xffL) < 128L) {
                    Object element = elements[(group << 3) + slot];
                    if (!(element instanceof ObservedState) || ((ObservedState) element).isReadIn(1)) {
                      invalidations.add(element);
                    }
                  }
                  // Shifts the next slot's control byte into the low eight bits.
                  slots >>= 8;
                }
                // Only the last group has a count below 8, so the walk ends after it.
                if (count != 8) {
                  break;
                }
              }
              if (group == lastIndex) {
                break;
              }
              group++;
            }
          }

        } else {

          // Other sets are iterated directly with the same read-in-mode-1 filter.
          for (Object element : state) {
            if (element instanceof ObservedState && !((ObservedState) element).isReadIn(1)) {
              continue;
            }
            invalidations.add(element);
          }

        }

        awaiter = recomposer.deriveStateLocked();

      }

    }

    if (awaiter != null) {

      ((AwaitingContinuation) awaiter).resumeWith(UnitValue.INSTANCE);

    }

    return UnitValue.INSTANCE;

  }

  /**
   * Sends the whole modified set to the channel once, at the first element that is not an
   * ObservedState or was read in mode 4, and then stops. A set with no such element sends nothing.
   * The ScatterSetView path applies the same rule through the backing arrays.
   */
  private Object notifyChangedStates(Set modifiedSets, StateSnapshot stateObject) {

    if (modifiedSets instanceof ScatterSetView) {

      ObjectScatterSet backing = ((ScatterSetView) modifiedSets).backing;
      Object[] elements = backing.elements;
      long[] metadata = backing.metadata;
      int lastIndex = metadata.length - 2;
      // Walks the occupied slots: a metadata byte below 0x80 marks a full slot.
      if (lastIndex >= 0) {
        int group = 0;
        while (true) {
          long slots = metadata[group];
          if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
            int count = 8 - (~(group - lastIndex) >>> 31);
            for (int slot = 0; slot < count; slot++) {
              if ((slots & 0xffL) < 128L) {
                Object element = elements[(group << 3) + slot];
                if (!(element instanceof ObservedState) || ((ObservedState) element).isReadIn(4)) {
                  ((ChangeChannel)target).trySend(modifiedSets);
                  return UnitValue.INSTANCE;
                }
              }
              slots >>= 8;
            }
            if (count != 8) {
              break;
            }
          }
          if (group == lastIndex) {
            break;
          }
          group++;
        }
      }

      return UnitValue.INSTANCE;

    }

    if (modifiedSets.isEmpty()) {

      return UnitValue.INSTANCE;

    }

    for (Object element : modifiedSets) {

      if (element instanceof ObservedState && !((ObservedState) element).isReadIn(4)) {

        continue;

      }

      ((ChangeChannel)target).trySend(modifiedSets);

      return UnitValue.INSTANCE;

    }

    return UnitValue.INSTANCE;

  }

  /**
   * For a key other than the job key, returns count + 1 when the element is the very instance the
   * collector's context holds for that key, and Integer.MIN_VALUE otherwise. For the job key it
   * climbs to the emitting job, throws IllegalStateException when that job is not the collector's
   * job, and adds 1 only when the collector has a job. For example, when the collector has no job,
   * the check passes only if the climb runs out of parents, and count comes back unchanged.
   */
  private Object countContextElement(int count, ContextElement element) {

    ContextKey key = element.getKey();

    ContextElement collectElement = ((CheckedCollector) target).collectContext.get(key);

    if (key != JobKeyHolder.KEY) {

      return element != collectElement ? Integer.MIN_VALUE : count + 1;

    }

    final CoroutineJob currentPosition = (CoroutineJob) collectElement;

    CoroutineJob unwrapped = (CoroutineJob) element;

    Object parent = null;

    // Climb the emitting job's parents, skipping scope wrappers, until the collecting job or a plain job is reached.
    while (unwrapped != null) {

      if (unwrapped == currentPosition || !(unwrapped instanceof ScopedCoroutine)) {

        parent = unwrapped;

        break;

      }

      ScopedCoroutine wrapper = (ScopedCoroutine)unwrapped;

      // A wrapper without a parent link ends the climb with parent left null.
      ParentLink jobElement = (ParentLink) PlayerCallbacks.PARENT_HANDLE.get(wrapper);

      if (jobElement != null) {

        unwrapped = jobElement.getParent();

        continue;

      }

      unwrapped = null;

    }

    if (parent != currentPosition) {

      throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
              + parent + ", expected child of " + currentPosition
              + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
              .toString());

    }

    return currentPosition != null ? count + 1 : count;

  }

  /**
   * Tells the point-card view model that the transition finished. Then, only for a non-empty
   * EX_TRANSITION_URL, it asks the main activity through BaseApplication to open the URL with the
   * given type, defaulting to application/json. In that case it also finishes the current activity
   * unless it is a YLMainActivity.
   */
  private Object onTransitionResult(String requestKey, Bundle bundle) {

    ((YLPointCardFragment)target).getViewModel().onTransitionFinished();

    String url = bundle.getString("EX_TRANSITION_URL");

    String type = bundle.getString("EX_TRANSITION_TYPE");

    if (type == null) {

      type = "application/json";

    }

    if (url != null && url.length() != 0) {

      Activity activity = ((YLPointCardFragment)target).getActivity();

      Application app = activity != null ? activity.getApplication() : null;

      BaseApplication application = app instanceof BaseApplication ? (BaseApplication) app : null;

      // When the fragment's activity has an application that is not a BaseApplication, nothing is
      // opened, but a non-main activity is still finished.
      if (application != null) {

        application.runOnMainActivity(new OpenTransitionAction(1, url, type));

      }

      if (!(((YLPointCardFragment)target).getActivity() instanceof YLMainActivity)) {

        Activity activity2 = ((YLPointCardFragment)target).getActivity();

        if (activity2 != null) {

          activity2.finish();

        }

      }

    }

    return UnitValue.INSTANCE;

  }

  /**
   * Any call, whatever the two strings hold, sets addressEdited to true.
   */
  private Object markAddressEdited(String previousValue, String updatedExtra) {

    ((InputAddressComponentItem)target).addressEdited = true;

    return UnitValue.INSTANCE;

  }
}
