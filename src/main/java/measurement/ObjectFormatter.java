/*
 * Turns values into compact text and treats default values as absent, so null, empty strings, zero
 * numbers and false all become an empty string. Lists and maps are handled recursively, with the
 * nesting depth passed as index. Top-level collections get no brackets, while nested ones get []
 * or {}. Past depth 10, a fixed error string replaces the value.
 */
package measurement;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class ObjectFormatter
{
    public abstract void attach(ObjectFormatter objectFormatter);

    public static String stringify(int index, Object object)
    {
        // The depth guard stops collections that contain themselves: a list holding itself
        // recurses until depth 11 and that level returns the error text.
        if (index > 10) return "ERROR: Recursive toString calls";
        if (object == null) return "";
        if (object instanceof String) return TextUtils.isEmpty((String) object) ? "" : object.toString();
        if (object instanceof Integer) return (Integer) object == 0 ? "" : object.toString();
        if (object instanceof Long) return (Long) object == 0L ? "" : object.toString();
        if (object instanceof Double) return (Double) object == 0D ? "" : object.toString();
        if (object instanceof Boolean) return !(Boolean) object ? "" : object.toString();

        if (object instanceof List)
        {
            StringBuilder stringBuilder = new StringBuilder();
            if (index > 0) stringBuilder.append("[");
            // i marks where content starts, so a separator goes only before later items; a
            // top-level list of 1 and 2 gives "1, 2".
            int i = stringBuilder.length();

            for (Object item : (List<?>) object)
            {
                if (stringBuilder.length() > i) stringBuilder.append(", ");
                stringBuilder.append(stringify(index + 1, item));
            }

            if (index > 0) stringBuilder.append("]");
            return stringBuilder.toString();
        }

        if (object instanceof Map)
        {
            StringBuilder stringBuilder = new StringBuilder();
            boolean opened = false;
            int i = 0;

            // Sorted by key; empty values are skipped
            for (Object element : (new TreeMap<>((Map<?, ?>) object)).entrySet())
            {
                Map.Entry<Object, Object> entry = (Map.Entry) element;
                String value = stringify(index + 1, entry.getValue());

                if (!TextUtils.isEmpty(value))
                {
                    // The brace opens at the first non-empty value, so a nested map whose values
                    // are all empty yields "" rather than "{}".
                    if (index > 0 && !opened)
                    {
                        stringBuilder.append("{");
                        opened = true;
                        i = stringBuilder.length();
                    }

                    if (stringBuilder.length() > i) stringBuilder.append(", ");
                    stringBuilder.append((String) entry.getKey());
                    stringBuilder.append('=');
                    stringBuilder.append(value);
                }
            }

            if (opened) stringBuilder.append("}");
            return stringBuilder.toString();
        }

        return object.toString();
    }
}
