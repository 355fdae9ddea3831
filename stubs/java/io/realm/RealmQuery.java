/*
 * Stand-in for Realm's query (Realm's runtime is not served). Conditions are ANDed; or() starts a new
 * group, and an object matches when every condition of one group holds, as in Realm's core.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private interface Condition {
        boolean holds(Object object);
    }

    private final Class<E> clazz;
    private final List<E> objects;
    private final List<List<Condition>> groups = new ArrayList<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Class<E> clazz, List<E> objects) {
        this.clazz = clazz;
        // The objects are those the store held when where() was called, so objects added or
        // deleted later are not seen; Realm instead runs the query against the current data when
        // findAll, findFirst or count is called.
        this.objects = objects;
        groups.add(new ArrayList<Condition>());
    }

    private RealmQuery<E> add(final String field, Condition condition) {
        Realm.field(clazz, field);
        groups.get(groups.size() - 1).add(condition);
        return this;
    }

    public RealmQuery<E> equalTo(final String field, final Object value) {
        return add(field, object -> same(Realm.value(object, field), value));
    }

    public RealmQuery<E> equalTo(final String field, final String value, final Case casing) {
        return add(field, object -> {
            Object held = Realm.value(object, field);
            return held != null && value != null
                    && (casing == Case.SENSITIVE ? held.equals(value) : held.toString().equalsIgnoreCase(value));
        });
    }

    public RealmQuery<E> contains(String field, String value) {
        return contains(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(final String field, final String value, final Case casing) {
        return add(field, object -> {
            Object held = Realm.value(object, field);
            if (held == null || value == null) {
                return false;
            }
            return casing == Case.SENSITIVE ? held.toString().contains(value)
                    : held.toString().toLowerCase().contains(value.toLowerCase());
        });
    }

    public RealmQuery<E> isNull(final String field) {
        return add(field, object -> Realm.value(object, field) == null);
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String field, Sort order) {
        Realm.field(clazz, field);
        sortField = field;
        sortOrder = order;
        return this;
    }

    public long count() {
        return matches().size();
    }

    public E findFirst() {
        List<E> found = matches();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(clazz, matches());
    }

    public Number max(String field) {
        return extreme(field, 1);
    }

    public Number min(String field) {
        return extreme(field, -1);
    }

    private Number extreme(String field, int sign) {
        Number best = null;
        for (E object : matches()) {
            Number value = (Number) Realm.value(object, field);
            if (value != null && (best == null || sign * Double.compare(value.doubleValue(), best.doubleValue()) > 0)) {
                best = value;
            }
        }
        return best;
    }

    private List<E> matches() {
        List<E> found = new ArrayList<>();
        for (E object : objects) {
            for (List<Condition> group : groups) {
                boolean all = true;
                for (Condition condition : group) {
                    all = all && condition.holds(object);
                }
                if (all) {
                    found.add(object);
                    break;
                }
            }
        }
        if (sortField != null) {
            sort(found, sortField, sortOrder);
        }
        return found;
    }

    static <E> void sort(List<E> list, final String field, Sort order) {
        Comparator<E> comparator = (a, b) -> compare(Realm.value(a, field), Realm.value(b, field));
        Collections.sort(list, order == Sort.DESCENDING ? Collections.reverseOrder(comparator) : comparator);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private static boolean same(Object held, Object value) {
        if (held instanceof Number && value instanceof Number) {
            return ((Number) held).doubleValue() == ((Number) value).doubleValue();
        }
        return held == null ? value == null : held.equals(value);
    }
}
