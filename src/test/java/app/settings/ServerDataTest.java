/*
 * Puts encrypted documents into the FirebaseFirestore collection d(0), one per document kind, then
 * runs RemoteConfigSync.fetchFirestoreData and checks what lands in Prefs, ServerStore,
 * UserSettings and UpdateState. Every document carries an updated-at time. Only documents newer
 * than the stored last update time are applied, and the newest of them becomes the new last update
 * time. The TestSupport backup endpoint covers the fallback taken when the query yields nothing or
 * fails. Each test starts with country de and carrier Telekom, so rules built by rule() with
 * carrier Telekom match.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.TestSupport.obj;
import static app.TestSupport.server;

import app.TestSupport;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import keys.NativeKeys;

import model.AppNotice;
import model.Server;
import model.UserSettings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import servers.ServerStore;
import servers.UpdateState;

import util.Prefs;
import util.SourceSelector;

@RunWith(RobolectricTestRunner.class)
public class ServerDataTest {
    /**
     * These are the document kinds used here, as indexes for d(); tearDown writes null for each,
     * so documents set in one test are gone in the next.
     */
    static final int[] KINDS = {3, 4, 5, 10, 13, 14};
    TestSupport support;
    final AtomicReference<Boolean> loaded = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        support = new TestSupport();
        ReflectionHelpers.setStaticField(UserSettings.class, "instance", null);
        UserSettings.get().country = "de";
        UserSettings.get().carrier = "Telekom";
    }

    @After
    public void tearDown() {
        support.stop();
        for (int kind : KINDS) {
            FirebaseFirestore.setDocument(d(0), d(kind), null);
        }
    }

    /**
     * d(0) names the collection and d(kind) a document id, as put() uses them.
     */
    static String d(int i) {
        return NativeKeys.getInstance().getD(i);
    }

    static String key(long id) {
        return ga.a_2.a(id);
    }

    static JSONObject rule(int id, String carrier, int mode) throws Exception {
        // This is a "de" rule with the given id, carrier and mode; its last two fields are fixed
        // at 1 and 2.
        return obj(-42690300583642L, id, -42703185485530L, "de", -42737545223898L, carrier, -42759020060378L, mode,
                -42793379798746L, 1, -42823444569818L, 2);
    }

    static JSONArray banners() throws Exception {
        return new JSONArray().put(obj(-42295163592410L, "a", -42312343461594L, "b", -42329523330778L, "c",
                -42355293134554L, 1));
    }

    static JSONArray config(long name, String value) throws Exception {
        // This is one config entry: the resolved name, the value and a fixed 1.
        return new JSONArray().put(obj(-42389652872922L, key(name), -42406832742106L, value, -42424012611290L, 1));
    }

    static void put(int kind, long updatedAt, Object json) throws Exception {
        // toString serialises both a JSONObject and a JSONArray, so the document content can be
        // either.
        FirebaseFirestore.setDocument(d(0), d(kind), TestSupport.document(updatedAt, json.toString()));
    }

    void fetch() throws Exception {
        // Clearing first makes a second fetch in the same test wait for its own callback rather
        // than see the earlier result.
        loaded.set(null);
        RemoteConfigSync.fetchFirestoreData(loaded::set);
        assertTrue(TestSupport.await(() -> loaded.get() != null));
    }

    @Test
    public void storesEachKindOfDocumentAndCachesTheShownServers() throws Exception {
        // no servers are stored yet, so this stale last update time is reset
        Prefs.getInstance().putLong(key(-17251209289434L), 100);
        put(3, 10, obj(-42870689210074L, "Hello", -42887869079258L, 2, -42905048948442L, "m",
                -42926523784922L, 1, -42965178490586L, "l"));
        put(4, 11, banners());
        put(5, 12, config(-47135591735002L, "1"));
        put(10, 13, new JSONArray().put(obj(-42458372349658L, 1, -42471257251546L, "a", -42492732088026L, "b",
                -42514206924506L, "c", -42531386793690L, "d", -42557156597466L, "e", -42591516335834L, "f",
                -42621581106906L, 4.5, -42651645877978L, 1)));
        // These are three servers with statuses 1, 2 and 3.
        put(13, 14, new JSONArray().put(server(1, 1)).put(server(2, 2)).put(server(3, 3)));
        put(14, 15, new JSONArray().put(rule(7, "Telekom", 0)));

        fetch();

        assertTrue(loaded.get());
        assertEquals("Hello", Prefs.getInstance().getObject(AppNotice.class, key(-17156720008922L)).title);
        assertEquals(1, Prefs.getInstance().getList(Object.class, key(-44356747894490L)).size());
        assertEquals(1, Prefs.getInstance().getList(Object.class, key(-46152044224218L)).size());
        // Rule 7 from kind 14 is applied because its carrier matches Telekom.
        assertEquals(7, UserSettings.getRuleId());
        // All three servers are stored, whatever their status.
        assertEquals(3, ServerStore.getAllServers().size());
        // statuses 1 and 2 are shown; the config entry limits the cache to one server
        assertEquals(2, ServerStore.getServers().size());
        // The cache key ends with the rule id 7.
        assertEquals(1, Prefs.getInstance().getList(Server.class, "server_cache_7").size());
        // This is the newest updatedAt among the six documents, which run from 10 to 15.
        assertEquals(15, UpdateState.getLastUpdateTime());
        // Firestore had documents, so the backup source was never asked.
        assertEquals(0, support.backupRequests.get());
    }

    @Test
    public void appliesOnlyDocumentsUpdatedAfterTheLastUpdate() throws Exception {
        // A stored server keeps the stored last update time of 20, unlike the first test, where it
        // was reset.
        Prefs.getInstance().putList(key(-15589056945882L), Collections.singletonList(new Server()));
        Prefs.getInstance().putLong(key(-17251209289434L), 20);
        // An updatedAt of 10 is not after 20, so this notice is skipped and stays null below; the
        // banners at 30 are applied, and 30 becomes the last update time.
        put(3, 10, obj(-42870689210074L, "Old"));
        put(4, 30, banners());

        fetch();

        assertNull(Prefs.getInstance().getObject(AppNotice.class, key(-17156720008922L)));
        assertEquals(1, Prefs.getInstance().getList(Object.class, key(-44356747894490L)).size());
        assertEquals(30, UpdateState.getLastUpdateTime());
    }

    @Test
    public void emptyResultFallsBackToTheBackupSourceOnce() throws Exception {
        // No documents are put, so the query comes back empty. The backup body is an array of
        // document field maps, each with an "id" naming its document; here it is the servers
        // document, holding one server.
        JSONObject backup = new JSONObject(TestSupport.document(5, new JSONArray().put(server(1, 1)).toString()));
        support.backupAnswer = new JSONArray().put(backup.put("id", d(13))).toString();

        fetch();

        assertTrue(loaded.get());
        assertEquals(1, support.backupRequests.get());
        // After the fallback, the backup source stays selected.
        assertTrue(SourceSelector.useBackupSource());
        assertEquals(1, ServerStore.getAllServers().size());
    }

    @Test
    public void failedQueryFallsBackOnceAndFailsWhenTheBackupFailsToo() throws Exception {
        support.backupStatus = 500;
        TaskCompletionSource<QuerySnapshot> query = new TaskCompletionSource<>();
        // The task fails before the listener is added; the listener is still called, on the main
        // thread, which await's idling of the looper lets run.
        query.setException(new IllegalStateException("offline"));

        query.getTask().addOnCompleteListener(new QueryResultListener(new RemoteConfigSync.ServerDataCallback(loaded::set, true)));

        assertTrue(TestSupport.await(() -> loaded.get() != null));
        // The backup answered 500 as well, so the callback gets false after a single backup
        // request.
        assertFalse(loaded.get());
        assertEquals(1, support.backupRequests.get());
    }

    @Test
    public void blockedModeShowsBlockedServersUntilTheThresholdIsReached() throws Exception {
        put(5, 10, config(-47230081015514L, "2"));
        // These are servers with statuses 1 and 3, under a rule with mode 1.
        put(13, 11, new JSONArray().put(server(1, 1)).put(server(3, 3)));
        put(14, 12, new JSONArray().put(rule(7, "Telekom", 1)));
        fetch();
        // no shown server is blocked yet, below the threshold of 2: only the blocked ones are shown
        assertEquals(3, ServerStore.getServers().get(0).id);
        assertEquals(0, UserSettings.get().blockState);

        // An updatedAt of 13 is after 12, so the lower threshold of 1 applies on the second fetch.
        put(5, 13, config(-47230081015514L, "1"));
        fetch();
        assertEquals(1, UserSettings.get().blockState);
        assertEquals(1, ServerStore.getServers().size());
    }
}
