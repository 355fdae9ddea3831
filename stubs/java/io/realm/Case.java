/* Stand-in for Realm's string matching mode (Realm's runtime is not served). */
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
