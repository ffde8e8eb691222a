/*
 * Describes a six-column events table as a single shared TableSchema instance, whose schema map
 * pairs each column name with a type code and is built once when the class loads.
 */
package analytics.events;

import app.dispatch2.MapFactory;

import storage.TableSchema;

import tuples.KeyValue;

public final class EventSchema implements TableSchema {
   public static final EventSchema INSTANCE;
   // Column names paired with their type codes.
   public static final Object schema;

   static {
      EventSchema instance = new EventSchema();
      INSTANCE = instance;
      // visitor_id, original_pv_id, pv_id and event share code 3, while retry and state share code
      // 1.
      KeyValue[] columns = new KeyValue[]{new KeyValue("visitor_id", 3), new KeyValue("original_pv_id", 3), new KeyValue("pv_id", 3), new KeyValue("event", 3), new KeyValue("retry", 1), new KeyValue("state", 1)};
      schema = MapFactory.fromEntries(columns);
   }
}
