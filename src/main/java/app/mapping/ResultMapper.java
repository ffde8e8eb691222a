/*
 * Single-argument function whose behaviour is picked by kind. Kind 0 returns the block's result as
 * a ViewModel, and kinds 1 and 2 rewrite the low 32 bits of a packed size through the block. Kind
 * 3 never returns normally, and any other kind wraps a frame source and the block in a FrameInfo.
 */
package app.mapping;

import androidx.lifecycle.ViewModel;

import app.frame.FrameInfo;
import app.frame.FrameSource;
import app.util.LambdaBase;
import app.util.PackedSize;
import app.util.StringJoiner;
import app.util.function.Function1;

public final class ResultMapper extends LambdaBase implements Function1 {
    public final int kind;
    public final Function1 block;

    public ResultMapper(int kind, Function1 block) {
        super(1);
        this.kind = kind;
        this.block = block;
    }

    @Override
    public final Object invoke(Object object) {
        switch (kind) {
            case 0 -> {
                return (ViewModel) block.invoke(object);
            }
            case 1 -> {
                // Replaces the lower 32 bits with the block's result, keeping the upper 32 bits.
                long value = ((PackedSize) object).packedValue;
                // The low half is read as a signed int, so a stored value of 0xFFFFFFFF reaches
                // the block as -1.
                Integer firstInt = (int) (value & 0xFFFFFFFFL);
                Number transformed = (Number) block.invoke(firstInt);
                // Masking the new value keeps a negative result from spilling sign bits into the
                // upper half; upper 10, lower 5 with a doubling block gives upper 10, lower 10.
                long newValue = ((transformed.intValue() & 0xFFFFFFFFL) | ((long) (int) (value >> 32) << 32));
                return new PackedSize(newValue);
            }
            case 2 -> {
                long value = ((PackedSize) object).packedValue;
                Integer firstInt = (int) (value & 0xFFFFFFFFL);
                Number transformed = (Number) block.invoke(firstInt);
                long newValue = ((transformed.intValue() & 0xFFFFFFFFL) | ((long) (int) (value >> 32) << 32));
                return new PackedSize(newValue);
            }
            case 3 -> {
                StringJoiner.throwOnFailure(object);
                // Reached only if throwOnFailure returns; throwing null raises a
                // NullPointerException, so this case still ends in an exception.
                throw null;
            }
            default -> {
                FrameSource source = (FrameSource) object;
                FrameInfo frameInfo = new FrameInfo(source, block);
                return frameInfo;
            }
        }
    }
}
