// Stand-in for a Firebase Realtime Database reference (see FirebaseApp): a path into
// stand_in_data.json, read when a listener is added; listeners are called on the main thread
// unless removed before.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Resolves a slash path inside stand_in_data.json and answers each added listener once on the main
 * thread, unless it is removed first; Firebase would call it again on every later change.
 */
public class DatabaseReference {

    private static final Set<ValueEventListener> listening = Collections.synchronizedSet(new HashSet<ValueEventListener>());
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path.isEmpty() ? name : path + "/" + name);
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        JsonElement node = null;
        String problem = null;
        try (InputStream in = DatabaseReference.class.getResourceAsStream("/stand_in_data.json")) {
            node = new JsonParser().parse(new InputStreamReader(in, "UTF-8"));
            for (String name : path.split("/")) {
                if (!name.isEmpty()) {
                    node = node.isJsonObject() ? node.getAsJsonObject().get(name) : null;
                }
                // A missing node goes to onCancelled here, while Firebase would give onDataChange
                // a snapshot with no value.
                if (node == null) {
                    problem = "No data at " + path;
                    break;
                }
            }
        } catch (Exception e) {
            problem = "Cannot read stand_in_data.json: " + e;
        }
        final JsonElement value = node;
        final String error = problem;
        listening.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!listening.contains(listener)) {
                    return;
                }
                if (error == null) {
                    listener.onDataChange(new DataSnapshot(value));
                } else {
                    listener.onCancelled(new DatabaseError(error));
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listening.remove(listener);
    }
}
