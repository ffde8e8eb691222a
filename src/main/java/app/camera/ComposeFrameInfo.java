/*
 * Holds an optional group offset and compares instances by it; the constructor also takes a
 * FrameSource.
 */
package app.camera;

import app.frames.FrameSource;

import kotlin.jvm.internal.Intrinsics;

public final class ComposeFrameInfo {
    public final Integer groupOffset;

    public ComposeFrameInfo(FrameSource sourceInfo, Integer num) {
        this.groupOffset = num;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ComposeFrameInfo)) {
            return false;
        }
        ComposeFrameInfo composeFrameInfo = (ComposeFrameInfo) obj;
        composeFrameInfo.getClass();
        // The first check compares null with null and always passes, so equality comes down to
        // groupOffset, with two nulls counting as equal.
        if (!Intrinsics.areEqual((Object) null, (Object) null) || !Intrinsics.areEqual(this.groupOffset, composeFrameInfo.groupOffset)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    public final String toString() {
        return "ComposeStackTraceFrame(sourceInfo=" + ((Object) null) + ", groupOffset=" + this.groupOffset + ')';
    }
}
