/*
 * One Runnable type carries four different callbacks, and the constructor's kind chooses which one
 * run performs. The meaning of target, data and flag depends on the kind. Kind 0 applies a
 * container load result and drains the holder's pending tasks. Kind 1 calls e once. Kind 2 polls
 * the swipe drag helper across animation frames. Kind 3 forwards a FrameRunnable to an executor.
 */
package app.analytics;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import execution.TaskExecutor;
import frames.FrameCallback;
import frames.FrameRunnable;

public final class CallbackTask implements Runnable {
    // Selects which of the callbacks run() performs
    public final int kind;
    public final Object target;
    public final Object data;
    /**
     * Kind 0 reads it as the load result and kind 1 as a run-once guard. Kind 2 reads it as
     * whether to call the listener; kind 3 does not read it.
     */
    public boolean flag;

    public CallbackTask(LoadContainerCallbackStub stub, boolean z, String str) {
        this.kind = 0;
        this.target = stub;
        this.flag = z;
        this.data = str;
    }

    public CallbackTask(androidx.lifecycle.Q_2 registry, androidx.lifecycle.B_2 event) {
        this.kind = 1;
        this.target = event;
        this.data = registry;
    }

    public CallbackTask(SwipeDismissBehavior swipeDismissBehavior, View view, boolean z) {
        this.kind = 2;
        this.target = swipeDismissBehavior;
        this.data = view;
        this.flag = z;
    }

    public CallbackTask(FrameCallback frameCallback, TaskExecutor task) {
        this.kind = 3;
        this.target = frameCallback;
        this.data = task;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                LoadContainerCallbackStub callbackStub = (LoadContainerCallbackStub) this.target;
                ContainerHolder containerHolder = callbackStub.holder;
                
                // The result applies only while status is 2. Any other status makes the callback
                // count as late and only logs a warning. Example: with flag true and id "X",
                // status becomes 3 and the log reads "Container X loaded."
                if (containerHolder.status == 2) {
                    boolean flag = this.flag;
                    String containerId = (String) this.data;
                    
                    if (flag) {
                        containerHolder.status = 3;
                        FrameInfo.info("Container ".concat(String.valueOf(containerId)) + " loaded.");
                    } else {
                        containerHolder.status = 4;
                        FrameInfo.error("Error loading container:" + containerId);
                    }
                    
                    // Process pending tasks after callback
                    while (!callbackStub.holder.pendingTasks.isEmpty()) {
                        Runnable pendingTask = (Runnable) callbackStub.holder.pendingTasks.remove();
                        callbackStub.holder.executor.execute(pendingTask);
                    }
                } else {
                    FrameInfo.warn("Container load callback completed after timeout");
                }
                return;

            case 1:
                // Setting flag after the call makes kind 1 act at most once per instance, however
                // often run is invoked.
                if (!this.flag) {
                    ((androidx.lifecycle.Q_2) this.data).e((androidx.lifecycle.B_2) this.target);
                    this.flag = true;
                }
                return;

            case 2:
                SwipeDismissBehavior<?> behavior = (SwipeDismissBehavior<?>) this.target;
                i2.d_2 dragHelper = behavior.a;
                View view = (View) this.data;
                
                // While f() returns true, the task re-posts itself for the next animation frame.
                // Once it is false, F is called once, and only if flag is set and b is non-null.
                if (dragHelper != null && dragHelper.f()) {
                    view.postOnAnimation(this);
                } else if (this.flag) {
                    c7.n_2 listener = behavior.b;
                    if (listener != null) {
                        listener.F(view);
                    }
                }
                return;

            // Any kind other than 0 to 2 lands here. The task wraps itself in a FrameRunnable and
            // submits it to the executor held in data.
            default:
                FrameRunnable runnable = new FrameRunnable(this, 0);
                ((TaskExecutor) this.data).execute(runnable);
                return;
        }
    }
}
