/*
 * Stand-in for Google Play services' Wearable API and the Wear OS watches paired with the phone,
 * which Robolectric has neither of: a shadow of Wearable whose NodeClient answers from the watches
 * that pair() added, none at first. A watch's companion app on the phone is the Wear OS app.
 */
package com.google.android.gms.wearable;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(Wearable.class)
public class ShadowWearable {
    public static final String COMPANION = "com.google.android.wearable.app";
    private static final List<Node> watches = new ArrayList<>();

    public static void pair(String id, String displayName, boolean nearby) {
        watches.add(new Node() {
            public String getDisplayName() { return displayName; }
            public String getId() { return id; }
            public boolean isNearby() { return nearby; }
        });
    }

    public static void reset() {
        watches.clear();
    }

    @Implementation
    protected static NodeClient getNodeClient(Activity activity) {
        return getNodeClient((Context) activity);
    }

    @Implementation
    protected static NodeClient getNodeClient(Context context) {
        return new NodeClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
            // Every node id gives the same package here, unlike Play services, which looks it up
            // per node.
            public Task<String> getCompanionPackageForNode(String nodeId) { return Tasks.forResult(COMPANION); }
            public Task<List<Node>> getConnectedNodes() { return Tasks.forResult(new ArrayList<>(watches)); }
            // Both throw in this stub, where Play services answers with a task.
            public Task<Node> getLocalNode() { throw new UnsupportedOperationException(); }
            public Task<String> getNodeId(String address) { throw new UnsupportedOperationException(); }
        };
    }
}
