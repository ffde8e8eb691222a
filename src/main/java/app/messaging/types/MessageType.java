package app.messaging.types;

import app.common.Numbered;

/**
 * Represents the various types of messages.
 */
public enum MessageType implements Numbered {
    /**
     * Unknown message type.
     */
    UNKNOWN(0),
    /**
     * Represents a data message.
     */
    DATA_MESSAGE(1),
    /**
     * Represents a topic message.
     */
    TOPIC(2),
    /**
     * Represents a display notification.
     */
    DISPLAY_NOTIFICATION(3);
    /**
     * Numeric code returned by getNumber. UNKNOWN holds 0, and the other types take 1 to 3 in
     * declaration order.
     */
    public final int number;
    MessageType(int number) {
        this.number = number;
    }
    @Override
    public final int getNumber() {
        return number;
    }
}
