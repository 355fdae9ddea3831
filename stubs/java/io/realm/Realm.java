/*
 * Stand-in for Realm's database (Realm's runtime is not served: it needs its native library and its
 * bytecode plug-in). Objects are kept by class and primary key in one store per process; a query hands
 * out the held (managed) objects, copyFromRealm detached copies. Each commit writes the whole store as
 * JSON to default.realm in the app's files dir, and init reads it back, so objects survive a restart.
 */
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    /** Dates are kept as milliseconds, so that a copy or a reload gives back the same instant. */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) -> new JsonPrimitive(date.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> new Date(json.getAsLong()))
            .create();
    private static Store store;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        store = new Store(new File(context.getFilesDir(), "default.realm"));
    }

    public static Realm getDefaultInstance() {
        store();
        return new Realm();
    }

    static synchronized Store store() {
        if (store == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm.");
        }
        return store;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz, store().all(clazz));
    }

    public void beginTransaction() {
        store().inTransaction = true;
    }

    public void commitTransaction() {
        store().inTransaction = false;
        store().save();
    }

    public void cancelTransaction() {
        store().inTransaction = false;
        store().load();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return store().put(object);
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        // Only null and deleted objects are refused here, while Realm also throws
        // IllegalArgumentException for an object that is not managed.
        if (object == null || !object.isValid()) {
            throw new IllegalArgumentException("Only valid objects can be copied from Realm.");
        }
        return copy(object);
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    /**
     * Does nothing in this stub, unlike Realm, where close releases this instance and frees the
     * native Realm once its last instance on that file is closed.
     */
    public void close() {
    }

    @SuppressWarnings("unchecked")
    static <E> E copy(E object) {
        return (E) GSON.fromJson(GSON.toJson(object), object.getClass());
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist on " + clazz.getSimpleName());
    }

    static Object value(Object object, String name) {
        try {
            return field(object.getClass(), name).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The objects of every class, in insertion order, and the file they are written to. */
    static final class Store {
        private final File file;
        private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
        boolean inTransaction;

        Store(File file) {
            this.file = file;
            load();
        }

        @SuppressWarnings("unchecked")
        synchronized <E extends RealmObject> List<E> all(Class<E> clazz) {
            List<RealmObject> table = tables.get(clazz);
            return table == null ? new ArrayList<E>() : new ArrayList<>((List<E>) table);
        }

        synchronized <E extends RealmObject> E put(E object) {
            if (object.managed) {
                return object;
            }
            E copy = copy(object);
            Field key = primaryKey(object.getClass());
            List<RealmObject> table = tables.get(object.getClass());
            if (table == null) {
                table = new ArrayList<>();
                tables.put(object.getClass(), table);
            }
            if (key != null) {
                Object id = value(copy, key.getName());
                for (RealmObject held : table) {
                    if (id != null && id.equals(value(held, key.getName()))) {
                        assign(copy, held);
                        return (E) held;
                    }
                }
            }
            copy.managed = true;
            table.add(copy);
            return copy;
        }

        synchronized void remove(RealmObject object) {
            List<RealmObject> table = tables.get(object.getClass());
            if (table != null) {
                table.remove(object);
            }
            object.deleted = true;
            object.managed = false;
        }

        synchronized void save() {
            JsonObject json = new JsonObject();
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                json.add(table.getKey().getName(), GSON.toJsonTree(table.getValue()));
            }
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
                out.write(json.toString());
            } catch (IOException e) {
                throw new IllegalStateException("Realm could not write " + file, e);
            }
        }

        synchronized void load() {
            tables.clear();
            if (!file.isFile()) {
                return;
            }
            try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
                for (Map.Entry<String, JsonElement> table : json.entrySet()) {
                    Class<?> clazz = Class.forName(table.getKey());
                    List<RealmObject> objects = new ArrayList<>();
                    for (JsonElement element : (JsonArray) table.getValue()) {
                        RealmObject object = (RealmObject) GSON.fromJson(element, clazz);
                        object.managed = true;
                        objects.add(object);
                    }
                    tables.put(clazz, objects);
                }
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Realm could not read " + file, e);
            }
        }

        private static Field primaryKey(Class<?> clazz) {
            for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        field.setAccessible(true);
                        return field;
                    }
                }
            }
            return null;
        }

        /** Writes every persisted field of from into to, so that references to to see the update. */
        private static void assign(Object from, Object to) {
            try {
                for (Class<?> c = from.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                            field.setAccessible(true);
                            field.set(to, field.get(from));
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
