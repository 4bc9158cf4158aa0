// Stands in for com.google.firebase.database.FirebaseDatabase from firebase-database, which Maven
// Central doesn't serve. A small local database in place of the Realtime Database: one JSON tree,
// held in memory and saved to a file in the app's files dir after each write, and read back from
// it when the app starts again. Values are stored as Firebase stores them (objects become maps of
// their public fields and getters, less @Exclude; null and empty maps are no data).
package com.google.firebase.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.introspect.AnnotatedField;
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;
import com.fasterxml.jackson.databind.introspect.VisibilityChecker;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    /** Maps values to the stored tree and back, leaving out what carries @Exclude. */
    static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(new UnlessExcluded(JsonAutoDetect.Visibility.DEFAULT))
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();
    /** The FirebaseApp this instance belongs to, as the real one is a component of its app. */
    private FirebaseApp app;

    private final File file;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Single value listeners whose event hasn't been delivered yet, with their paths.
    private final Map<ValueEventListener, List<String>> pending = new HashMap<>();
    private Map<String, Object> root;

    @SuppressWarnings("unchecked")
    private FirebaseDatabase(Context context, String appName) {
        file = new File(new File(context.getFilesDir(), "firebase_database"), appName + ".json");
        Map<String, Object> stored = null;
        if (file.exists()) {
            try {
                stored = MAPPER.readValue(file, LinkedHashMap.class);
            } catch (IOException e) {
                throw new DatabaseException("Can't read " + file, e);
            }
        }
        root = stored != null ? stored : new LinkedHashMap<>();
    }

    /** The instance of the default FirebaseApp, which must have been initialized. */
    @NonNull
    public static FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        synchronized (INSTANCES) {
            FirebaseDatabase database = INSTANCES.get(app.getName());
            if (database == null || database.app != app) {
                database = new FirebaseDatabase(app.getApplicationContext(), app.getName());
                database.app = app;
                INSTANCES.put(app.getName(), database);
            }
            return database;
        }
    }

    @NonNull
    public DatabaseReference getReference(@NonNull String path) {
        return new DatabaseReference(this, append(Collections.emptyList(), path));
    }

    static List<String> append(List<String> path, String pathString) {
        List<String> result = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (key.isEmpty()) continue;
            if (key.matches(".*[.#$\\[\\]].*")) {
                throw new DatabaseException("Invalid Firebase Database path: " + pathString);
            }
            result.add(key);
        }
        return result;
    }

    /** A copy of the data at the path, or null when there is none. */
    @Nullable
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    synchronized Task<Void> update(List<String> path, Map<String, Object> update) {
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            Object value = entry.getValue() == null ? null : MAPPER.convertValue(entry.getValue(), Object.class);
            root = with(root, append(path, entry.getKey()), 0, value);
            if (root == null) root = new LinkedHashMap<>();
        }
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("Can't make " + dir);
            MAPPER.writeValue(file, root);
        } catch (IOException e) {
            return Tasks.forException(new DatabaseException("Can't write " + file, e));
        }
        return Tasks.forResult(null);
    }

    synchronized void deliverOnce(List<String> path, ValueEventListener listener) {
        pending.put(listener, path);
        mainHandler.post(() -> {
            Object value;
            synchronized (this) {
                if (!path.equals(pending.get(listener))) return;
                pending.remove(listener);
                value = read(path);
            }
            listener.onDataChange(new DataSnapshot(value));
        });
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        if (path.equals(pending.get(listener))) pending.remove(listener);
    }

    // The node with value set at path[index..]; empty maps left behind are dropped as no data.
    @SuppressWarnings("unchecked")
    @Nullable
    private static Map<String, Object> with(@Nullable Object node, List<String> path, int index, @Nullable Object value) {
        if (index == path.size()) {
            Object pruned = prune(value);
            return pruned instanceof Map ? (Map<String, Object>) pruned : null;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new LinkedHashMap<>();
        String key = path.get(index);
        Object child = index + 1 == path.size() ? prune(value) : with(map.get(key), path, index + 1, value);
        if (child == null) map.remove(key);
        else map.put(key, child);
        return map.isEmpty() ? null : map;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    private static Object prune(@Nullable Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> map = (Map<String, Object>) value;
        map.replaceAll((key, child) -> prune(child));
        map.values().removeIf(child -> child == null);
        return map.isEmpty() ? null : map;
    }

    // Jackson's default visibility less the fields and methods that carry @Exclude. Only that one
    // accessor is left out, as Firebase does: a public field stays mapped when its getter is excluded.
    private static final class UnlessExcluded extends VisibilityChecker.Std {
        UnlessExcluded(JsonAutoDetect.Visibility v) {
            super(v);
        }

        private UnlessExcluded(JsonAutoDetect.Visibility g, JsonAutoDetect.Visibility isG, JsonAutoDetect.Visibility s,
                JsonAutoDetect.Visibility cr, JsonAutoDetect.Visibility f) {
            super(g, isG, s, cr, f);
        }

        @Override
        protected VisibilityChecker.Std _with(JsonAutoDetect.Visibility g, JsonAutoDetect.Visibility isG,
                JsonAutoDetect.Visibility s, JsonAutoDetect.Visibility cr, JsonAutoDetect.Visibility f) {
            return new UnlessExcluded(g, isG, s, cr, f);
        }

        @Override
        public boolean isFieldVisible(AnnotatedField f) {
            return super.isFieldVisible(f) && !f.hasAnnotation(Exclude.class);
        }

        @Override
        public boolean isGetterVisible(AnnotatedMethod m) {
            return super.isGetterVisible(m) && !m.hasAnnotation(Exclude.class);
        }

        @Override
        public boolean isIsGetterVisible(AnnotatedMethod m) {
            return super.isIsGetterVisible(m) && !m.hasAnnotation(Exclude.class);
        }

        @Override
        public boolean isSetterVisible(AnnotatedMethod m) {
            return super.isSetterVisible(m) && !m.hasAnnotation(Exclude.class);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (node instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            ((Map<String, Object>) node).forEach((key, child) -> map.put(key, copy(child)));
            return map;
        }
        if (node instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object child : (List<Object>) node) list.add(copy(child));
            return list;
        }
        return node;
    }
}
