/*
 * Renders a fixed set of library versions, plus a live set held in a TypedHolder, as one
 * space-separated string. The fixed part is joined once, at construction. describe reads the
 * holder's HashSet under that set's own lock on each call, so entries added later still appear.
 */
package app.versions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersions {

    public final TypedHolder holder;

    public final String versionString;

    public LibraryVersions(Set set, TypedHolder typedHolder) {
        this.versionString = join(set);
        this.holder = typedHolder;
    }

    /**
     * Each entry becomes name/version, with single spaces between entries and none at the end; an
     * empty set gives an empty string.
     */
    public static String join(Set set) {
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) it.next();
            sb.append(libraryVersion.libraryName);
            sb.append('/');
            sb.append(libraryVersion.version);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String describe() {
        Set set;
        TypedHolder typedHolder = this.holder;
        synchronized ((HashSet) typedHolder.value) {
            set = Collections.unmodifiableSet((HashSet) typedHolder.value);
        }
        // When there are no extra entries, the precomputed string is returned with no trailing
        // space.
        if (set.isEmpty()) {
            return this.versionString;
        }
        StringBuilder builder = new StringBuilder().append(this.versionString).append(' ');
        synchronized ((HashSet) typedHolder.value) {
            // A copy is taken under the lock so that join can iterate outside it.
            set = new HashSet((HashSet) typedHolder.value);
        }
        builder.append(join(set));
        return builder.toString();
    }
}
