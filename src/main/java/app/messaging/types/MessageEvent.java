package app.messaging.types;

import app.common.Numbered;

/**
 * Enum representing various message events.
 */
public enum MessageEvent implements Numbered {
    /**
     * Unknown event.
     */
    UNKNOWN_EVENT(0),
    /**
     * An event indicating delivery of a message.
     */
    MESSAGE_DELIVERED(1),
    /**
     * An event indicating opening of a message.
     */
    MESSAGE_OPEN(2);
    /**
     * Numeric code returned by getNumber. Values 0 to 2 follow declaration order, and
     * UNKNOWN_EVENT holds 0.
     */
    public final int number;
    MessageEvent(int number) {
        this.number = number;
    }
    @Override
    public final int getNumber() {
        return number;
    }
}
