/* Stand-in for Realm's sort order (Realm's runtime is not served). */
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
