package app.messaging.types;

import app.common.Numbered;

/**
 * Enum representing the different platform types.
 */
public enum PlatformType implements Numbered {
    /**
     * Unknown operating system.
     */
    UNKNOWN_OS(0),
    /**
     * Android platform.
     */
    ANDROID(1),
    /**
     * iOS platform.
     */
    IOS(2),
    /**
     * Web platform.
     */
    WEB(3);
    /**
     * Numeric code returned by getNumber. UNKNOWN_OS holds 0, and the platforms take 1 to 3 in
     * declaration order.
     */
    public final int number;
    PlatformType(int number) {
        this.number = number;
    }
    @Override
    public final int getNumber() {
        return number;
    }
}
