/* Stand-in for Realm's query results (Realm's runtime is not served): the managed objects a query found. */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Class<E> clazz;
    /**
     * A fixed list, unlike Realm's results, which update live as the Realm changes.
     */
    private final List<E> objects;

    RealmResults(Class<E> clazz, List<E> objects) {
        this.clazz = clazz;
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    public RealmResults<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String field, Sort order) {
        List<E> sorted = new ArrayList<>(objects);
        RealmQuery.sort(sorted, field, order);
        return new RealmResults<>(clazz, sorted);
    }

    public boolean deleteAllFromRealm() {
        for (E object : objects) {
            object.deleteFromRealm();
        }
        return !objects.isEmpty();
    }
}
