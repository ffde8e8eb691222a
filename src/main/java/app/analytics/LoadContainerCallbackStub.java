/*
 * Receives container load results through transaction code 1. Each result is handed to the
 * holder's executor as a kind-0 CallbackTask, which updates the holder's status.
 */
package app.analytics;

import android.os.Parcel;

public final class LoadContainerCallbackStub extends ServiceStub implements MapperContext {
    public final ContainerHolder holder;

    public LoadContainerCallbackStub(ContainerHolder holder) {
        super("com.google.android.gms.tagmanager.internal.ITagManagerLoadContainerCallback");
        this.holder = holder;
    }

    @Override
    public final void onContainerLoaded(String id, boolean result) {
        // Status changes and the pending-task drain happen inside that task on the holder's
        // executor, not in this call.
        this.holder.executor.execute(new CallbackTask(this, result, id));
    }

	@Override
	public final boolean onTransact(int code, Parcel data, Parcel reply) {
		if(code == 1) {
            // The success flag is read before the id, and any nonzero int counts as success.
            boolean result = data.readInt() != 0;
            String id = data.readString();
            ParcelUtils.ensureNoDataAvailable(data);
            this.onContainerLoaded(id, result);
			return true;
		}
		// Any other code is reported as not handled.
		return false;
	}
}
