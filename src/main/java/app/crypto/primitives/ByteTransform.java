/*
 * Declares one operation that turns bytes into bytes under an integer mode and may fail with a
 * security exception.
 */
package app.crypto.primitives;

import java.security.GeneralSecurityException;

public interface ByteTransform {
    byte[] process(int mode, byte[] data) throws GeneralSecurityException;
}
