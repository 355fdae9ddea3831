/*
 * Stand-in for Realm's model base class (Realm's runtime is not served). An object is managed once the
 * stand-in's Realm holds it: queries hand out the held objects themselves, and a transaction's commit
 * writes them to the file.
 */
package io.realm;

public abstract class RealmObject {
    transient boolean managed;
    transient boolean deleted;

    public final boolean isManaged() {
        return managed;
    }

    public final boolean isValid() {
        return !deleted;
    }

    public final void deleteFromRealm() {
        Realm.store().remove(this);
    }

    public static void deleteFromRealm(RealmObject object) {
        object.deleteFromRealm();
    }
}
