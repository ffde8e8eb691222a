/*
 * Wraps one raw, insertion-ordered map of entries, left null until assigned.
 */
package analytics.events;

import java.util.LinkedHashMap;

public final class EventBuffer {
   public LinkedHashMap entries;
}
