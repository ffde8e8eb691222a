/*
 * Immutable pair of a library name and a version, with value equality over both fields, so it can
 * be used as a set element.
 */
package app.versions;

import app.dispatch.StringBuilders;

public final class LibraryVersion {

    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // A null version is rejected here, so equals and hashCode never meet one.
        if (version != null) {
            this.version = version;
        } else {
            throw new NullPointerException("Null version");
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion libraryVersion = (LibraryVersion) obj;
        // z stays true, so this yields true exactly when both names and both versions match.
        return this.libraryName.equals(libraryVersion.libraryName) && this.version.equals(libraryVersion.version) ? z : false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Both fields feed the hash, so objects that are equal always hash the same.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        // Gives, for example, LibraryVersion{libraryName=core, version=1.2}.
        return StringBuilders.appendAndBuild(sb, this.version, "}");
    }
}
