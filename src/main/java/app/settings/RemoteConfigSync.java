/*
 * Loads the app's server list and remote settings, after first working out the user's region.
 * fetchRegionalConfig takes country and carrier from telephony data, or from an HTTP lookup when
 * none is found. It stores them in UserSettings, calls applyConfigSettings to pick the matching
 * region rule, and then calls fetchFirestoreData. fetchFirestoreData reads documents newer than
 * the last update time, from Firestore or from BackupLoader, and passes them to
 * ServerDataCallback. ServerDataCallback decrypts each recognised document id into notices,
 * banners, config entries, region rules, promotions or servers, and persists them in Prefs. It
 * then refreshes the server store and reports the outcome to the listener.
 */
package app.settings;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import app.YaApplication;

import b8.a0_2;
import b8.f0_2;
import b8.g0_2;
import b8.o_2;
import b8.p_2;
import b8.q0_2;
import b8.u;

import backup.BackupLoader;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.primitives.Ints;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.l_2;
import com.google.firebase.firestore.r_2;
import com.google.firebase.firestore.t_2;
import com.google.firebase.firestore.y_2;
import com.google.firestore.v1.ArrayValue;
import com.google.firestore.v1.Value;

import common.ListUtils;

import core.AppContextHolder;

import filters.StatusPredicate;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import keys.NativeKeys;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import model.AppNotice;
import model.Banner;
import model.ConfigEntries;
import model.ConfigEntry;
import model.Promotion;
import model.RegionInfo;
import model.RegionRule;
import model.RegionRules;
import model.Server;
import model.ServerCache;
import model.UserSettings;

import network.RegionCallback;
import network.RegionErrorListener;
import network.RegionResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import servers.ServerFilter;
import servers.ServerStore;
import servers.UpdateState;

import util.Crypto;
import util.LocaleUtils;
import util.Prefs;
import util.RegionResolver;
import util.SourceSelector;

/**
 * The outer class declares no fields. State between calls lives in FirestoreHolder, Prefs,
 * UserSettings and ServerStore, so the order of calls matters: region data must be saved before
 * applyConfigSettings runs, and applyConfigSettings runs before the documents are fetched.
 */
public final class RemoteConfigSync {

    /**
     * Receives the outcome of a load. It gets true after ServerDataCallback.onSuccess finishes its
     * post-processing, and false when an error arrives and no backup retry is allowed.
     */
    public interface ServerLoadedListener {
        void onLoaded(boolean success);
    }

    /**
     * Picks BackupLoader or Firestore according to SourceSelector, and hands results to a
     * ServerDataCallback in both cases. A retry is allowed only when ServerStore holds no servers.
     * In that case a failed or empty primary fetch is repeated once against the backup source.
     */
    public static void fetchFirestoreData(final ServerLoadedListener listener) {
        boolean mayUseSecondary = false;
        // With an empty server store, getG is written under the same Prefs key that onSuccess
        // later uses for document timestamps. The callback is also granted its single retry.
        if (ListUtils.isNullOrEmpty(ServerStore.getAllServers())) {
            Prefs.getInstance().putLong(ga.a_2.a(-17251209289434L), NativeKeys.getInstance().getG());
            mayUseSecondary = true;
        }

        // One timestamp drives both sources. BackupLoader receives it directly, and the Firestore
        // query keeps only documents whose field is strictly greater than it.
        long lastUpdateTime = UpdateState.getLastUpdateTime();

        ServerDataCallback callback = new ServerDataCallback(listener, mayUseSecondary);

        // The backup path skips Firestore entirely, including the lazy setup of the instance
        // below.
        if (SourceSelector.useBackupSource()) {
            BackupLoader.load(lastUpdateTime, callback);
        } else {
            // The Firestore instance is created once and cached in FirestoreHolder, so this block
            // runs only on the first Firestore fetch. It looks up the Firestore component of the
            // default Firebase app and reuses or registers the instance stored under "(default)".
            if (FirestoreHolder.firestore == null) {
                j7.e_2 firebaseApp = j7.e_2.b();
                firebaseApp.a();
                com.google.firebase.firestore.m_2 component = firebaseApp.d.a(com.google.firebase.firestore.m_2.class);
                Preconditions.checkNotNull(component, "Firestore component is not present.");
                FirebaseFirestore firestore;
                // The lock on the component makes concurrent first calls share one instance
                // instead of each registering their own.
                synchronized (component) {
                    firestore = component.a.get("(default)");
                    if (firestore == null) {
                        firestore = FirebaseFirestore.b(component.c, component.b, component.d, component.e, component.f);
                        component.a.put("(default)", firestore);
                    }
                }
                FirestoreHolder.firestore = firestore;

                // Settings are built and applied right after the instance is created, before this
                // method issues any query on it.
                l_2.a_2 settingsBuilder = new l_2.a_2();
                settingsBuilder.c = false;
                l_2 settings = settingsBuilder.a();

                FirestoreHolder.firestore.c(settings);
            }

            // Query the collection for documents updated after the last known update time
            t_2 query = FirestoreHolder.firestore.a(NativeKeys.getInstance().getD(0));
            // The filter field is getD(9), the same name onSuccess reads as each document's update
            // time. This keeps the query and the timestamp bookkeeping on one field.
            String fieldName = NativeKeys.getInstance().getD(9);
            Preconditions.checkNotNull(fieldName, "Provided field path must not be null.");
            // Names containing reserved characters are rejected before parsing. The split uses
            // limit -1 so empty segments survive: "a..b" becomes ["a","","b"], and the path
            // parser's exception is reworded in the catch below.
            Preconditions.checkArgument(!com.google.firebase.firestore.h_2.b.matcher(fieldName).find(),
                    "Use FieldPath.of() for field names containing '~*/[]'.");
            com.google.firebase.firestore.h_2 fieldPath;
            try {
                fieldPath = com.google.firebase.firestore.h_2.a(fieldName.split("\\.", -1));
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException("Invalid field path (" +
                        fieldName + "). Paths must not be empty, begin with '.', end with '.', or contain '..'");
            }

            // The condition is field > lastUpdateTime. With a stored time of 1000, a document
            // stamped 1000 is excluded and one stamped 1001 is returned.
            com.google.firebase.firestore.j.a_2 filter = new com.google.firebase.firestore.j.a_2(fieldPath, o_2.b_2.GREATER_THAN,
                    lastUpdateTime);
            com.google.firebase.firestore.h_2 filterPath = filter.a;
            Preconditions.checkNotNull(filterPath, "Provided field path must not be null.");
            o_2.b_2 operator = filter.b;
            Preconditions.checkNotNull(operator, "Provided op must not be null.");
            e8.n_2 path = filterPath.a;
            // Filters on the document-id path take the branch below: array-contains operators are
            // rejected there, and each IN or NOT_IN element is converted separately. A
            // GREATER_THAN filter on an ordinary field goes to the else branch at 172.
            boolean isKeyField = path.s();
            Object filterValue = filter.c;
            Value value;
            if (isKeyField) {
                if (operator == o_2.b_2.ARRAY_CONTAINS || operator == o_2.b_2.ARRAY_CONTAINS_ANY) {
                    throw new IllegalArgumentException("Invalid query. You can't perform '" + operator.toString()
                            + "' queries on FieldPath.documentId().");
                }
                if (operator != o_2.b_2.IN && operator != o_2.b_2.NOT_IN) {
                    value = query.a(filterValue);
                } else {
                    t_2.b(filterValue, operator);
                    ArrayValue.Builder arrayBuilder = ArrayValue.newBuilder();
                    for (Object item : (List) filterValue) {
                        Value itemValue = query.a(item);
                        arrayBuilder.addValues(itemValue);
                    }
                    Value.Builder valueBuilder = Value.newBuilder();
                    valueBuilder.setArrayValue(arrayBuilder);
                    value = valueBuilder.build();
                }
            } else {
                o_2.b_2 inOperator = o_2.b_2.IN;
                // List-shaped input is validated only for IN, NOT_IN and ARRAY_CONTAINS_ANY. The
                // second argument to d() is true only for IN and NOT_IN.
                if (operator == inOperator || operator == o_2.b_2.NOT_IN || operator == o_2.b_2.ARRAY_CONTAINS_ANY) {
                    t_2.b(filterValue, operator);
                }
                value = query.b.g.d(filterValue, operator == inOperator || operator == o_2.b_2.NOT_IN);
            }

            o_2 fieldFilter = o_2.f(path, operator, value);

            // A singleton list always holds one element, so this block always runs and the loop
            // makes exactly one pass. In that pass the new filter is checked against the filters
            // already on the core query.
            if (!Collections.singletonList(fieldFilter).isEmpty()) {
                Iterator iterator = Collections.singletonList(fieldFilter).iterator();
                f0_2 checkedQuery;
                f0_2 baseQuery = checkedQuery = query.a;
                while (iterator.hasNext()) {
                    o_2 newFilter = (o_2) iterator.next();
                    o_2.b_2 newOperator = newFilter.a_5;
                    // Inequality filters carry two extra rules: every inequality must use the same
                    // field, and that field must match the first orderBy field if one exists.
                    if (newFilter.g()) {
                        e8.n_2 inequalityField = checkedQuery.h();
                        e8.n_2 newField = newFilter.c;
                        if (inequalityField != null && !inequalityField.equals(newField)) {
                            throw new IllegalArgumentException(String.format("All where filters with an inequality (notEqualTo, notIn, lessThan, lessThanOrEqualTo, greaterThan, or greaterThanOrEqualTo) must be on the same field. But you have filters on '%s' and '%s'",
                                    inequalityField.g(), newField.g()));
                        }
                        e8.n_2 firstOrderBy = checkedQuery.d();
                        if (firstOrderBy != null && !firstOrderBy.equals(newField)) {
                            String fieldText = newField.g();
                            throw new IllegalArgumentException(String.format("Invalid query. You have an inequality where filter (whereLessThan(), whereGreaterThan(), etc.) on field '%s' and so you must also have '%s' as your first orderBy() field, but your first orderBy() is currently on field '%s' instead.",
                                    fieldText, fieldText, firstOrderBy.g()));
                        }
                    }
                    List<p_2> existingFilters = checkedQuery.d;
                    List conflictingOperators;
                    // Maps the new operator to the operators it cannot be combined with. For
                    // example, a new IN conflicts with an existing ARRAY_CONTAINS_ANY, IN or
                    // NOT_IN. GREATER_THAN hits the default case, whose empty list can never
                    // match.
                    switch (newOperator) {
                        case NOT_EQUAL:
                            conflictingOperators = Arrays.asList(new o_2.b_2[]{o_2.b_2.NOT_EQUAL, o_2.b_2.NOT_IN});
                            break;
                        case ARRAY_CONTAINS:
                            conflictingOperators = Arrays.asList(new o_2.b_2[]{o_2.b_2.ARRAY_CONTAINS, o_2.b_2.ARRAY_CONTAINS_ANY,
                                    o_2.b_2.NOT_IN});
                            break;
                        case IN:
                            conflictingOperators = Arrays.asList(new o_2.b_2[]{o_2.b_2.ARRAY_CONTAINS_ANY, o_2.b_2.IN, o_2.b_2.NOT_IN});
                            break;
                        case ARRAY_CONTAINS_ANY:
                            conflictingOperators = Arrays.asList(new o_2.b_2[]{o_2.b_2.ARRAY_CONTAINS, o_2.b_2.ARRAY_CONTAINS_ANY,
                                    o_2.b_2.IN, o_2.b_2.NOT_IN});
                            break;
                        case NOT_IN:
                            conflictingOperators = Arrays.asList(new o_2.b_2[]{o_2.b_2.ARRAY_CONTAINS, o_2.b_2.ARRAY_CONTAINS_ANY,
                                    o_2.b_2.IN, o_2.b_2.NOT_IN, o_2.b_2.NOT_EQUAL});
                            break;
                        default:
                            conflictingOperators = new ArrayList<>();
                            break;
                    }
                    Iterator<p_2> filterIterator = existingFilters.iterator();
                    o_2.b_2 conflictingOperator;
                    // Scans every sub-filter of every existing filter and stops at the first
                    // conflicting operator. When a filter's sub-filters run out, "continue
                    // filterSearch" moves on to the next filter. If all are exhausted,
                    // conflictingOperator ends as null.
                    filterSearch: while (true) {
                        if (!filterIterator.hasNext()) {
                            conflictingOperator = null;
                            break;
                        }
                        Iterator<o_2> subFilters = filterIterator.next().d().iterator();
                        o_2 subFilter;
                        do {
                            if (!subFilters.hasNext()) {
                                continue filterSearch;
                            }
                            subFilter = subFilters.next();
                        } while (!conflictingOperators.contains(subFilter.a_5));
                        conflictingOperator = subFilter.a_5;
                        break;
                    }
                    if (conflictingOperator != null) {
                        // Separate messages for a repeated operator and for two different
                        // operators that clash.
                        if (conflictingOperator == newOperator) {
                            throw new IllegalArgumentException("Invalid Query. You cannot use more than one '"
                                    + newOperator.toString() + "' filter.");
                        }
                        throw new IllegalArgumentException("Invalid Query. You cannot use '" + newOperator.toString()
                                + "' filters with '" + conflictingOperator.toString() + "' filters.");
                    }
                    // checkedQuery accumulates the filters so that later list entries are
                    // validated against earlier ones. With one entry, adding fieldFilter to
                    // baseQuery at 255 gives the same query.
                    checkedQuery = checkedQuery.c(newFilter);
                }
                query = new t_2(baseQuery.c(fieldFilter), query.b);
            }

            // source is fixed at DEFAULT, so the CACHE branch at 264 is not taken and the
            // listener-based branch below is used.
            y_2 source = y_2.DEFAULT;
            f0_2 coreQuery = query.a;
            // A limitToLast query with no orderBy is refused before any listener is registered.
            if (coreQuery.g() && coreQuery.a.isEmpty()) {
                throw new IllegalStateException("limitToLast() queries require specifying at least one orderBy() clause");
            }
            Task task;
            if (source == y_2.CACHE) {
                u client = query.b.i;
                f0_2 cacheQuery = query.a;
                client.b();
                b8.s_2 cacheRead = new b8.s_2(0, client, cacheQuery);
                task = client.d.a(cacheRead).continueWith(i8.g_2.a, new p4.m_2(query));
            } else {
                // Two completion sources go to r_2. resultSource backs the task returned at 292,
                // and registrationSource is completed at 291 with a handle built from the client,
                // query listener and event listener, after the listen task has been queued.
                TaskCompletionSource resultSource = new TaskCompletionSource<>();
                TaskCompletionSource registrationSource = new TaskCompletionSource<>();
                b8.n_2.a_2 listenOptions = new b8.n_2.a_2();
                listenOptions.a = true;
                listenOptions.b = true;
                listenOptions.c = true;
                j1.d_2 executor = i8.g_2.a;
                r_2 snapshotListener = new r_2(resultSource, registrationSource, source);
                f0_2 listenQuery = query.a;
                if (listenQuery.g() && listenQuery.a.isEmpty()) {
                    throw new IllegalStateException("limitToLast() queries require specifying at least one orderBy() clause");
                }
                com.google.firebase.firestore.s_2 snapshotAdapter = new com.google.firebase.firestore.s_2(query, snapshotListener);
                // Snapshot events reach the adapter on executor i8.g_2.a, not on the client's
                // worker.
                b8.g_2<q0_2> eventListener = new b8.g_2<>(executor, snapshotAdapter);
                u client = query.b.i;
                f0_2 clientQuery = query.a;
                client.b();
                g0_2 queryListener = new g0_2(clientQuery, listenOptions, eventListener);
                b8.b_2 listenTask = new b8.b_2(1, client, queryListener);
                // The listen task is queued on the client's worker d; the query is not run on the
                // calling thread.
                client.d.c(listenTask);
                registrationSource.setResult(new a0_2(query.b.i, queryListener, eventListener));
                task = resultSource.getTask();
            }
            // Whichever branch produced the task, its completion, successful or failed, goes to
            // QueryResultListener together with the callback that processes the documents.
            task.addOnCompleteListener(new QueryResultListener(callback));
        }
    }

    /**
     * Consumes the document list from either source. allowRetry permits one switch to
     * BackupLoader: every retry callback is built with allowRetry false, so a second error or
     * empty result ends the chain.
     */
    public static final class ServerDataCallback implements ServerResultListener {
        public final ServerLoadedListener listener;
        public final boolean allowRetry;

        public ServerDataCallback(ServerLoadedListener listener, boolean allowRetry) {
            // A null listener fails here with Kotlin's NullPointerException, not later at the
            // first onLoaded call.
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.listener = listener;
            this.allowRetry = allowRetry;
        }

        @Override
        public final void onError(String error) {
            // Reports failure right away when no retry is allowed or the backup source is already
            // in use. Otherwise it sets a boolean flag in Prefs and repeats the load from the
            // backup source.
            if (!this.allowRetry || SourceSelector.useBackupSource()) {
                this.listener.onLoaded(false);
                return;
            }

            // The flag is written before the backup load starts, and onSuccess writes the same key
            // at 322.
            Prefs.getInstance().putBoolean(ga.a_2.a(-14261912051418L), true);
            BackupLoader.load(UpdateState.getLastUpdateTime(), new ServerDataCallback(this.listener, false));
        }

        @Override
        public final void onSuccess(ArrayList documents) {
            // A null or empty result from the first primary attempt is treated like an error and
            // goes to the backup source once.
            if (this.allowRetry && !SourceSelector.useBackupSource() && ListUtils.isNullOrEmpty(documents)) {
                Prefs.getInstance().putBoolean(ga.a_2.a(-14261912051418L), true);
                BackupLoader.load(UpdateState.getLastUpdateTime(), new ServerDataCallback(this.listener, false));
                return;
            }

            // Each document id is compared with getD values 3, 4, 5, 14, 10 and 13. A document
            // matching none of them only updates the stored timestamp.
            Iterator<ServerDocument> it = documents.iterator();
            while (it.hasNext()) {
                ServerDocument document = it.next();
                String id = document.id;

                String updatedAtField = NativeKeys.getInstance().getD(9);
                long updatedAt;
                // Backup documents give the timestamp as an int from extras; Firestore documents
                // give it as a Long from data. If data lacks the field, unboxing the null throws
                // NullPointerException.
                if (document.useExtras) {
                    updatedAt = document.extras.getInt(updatedAtField);
                } else {
                    updatedAt = (Long) document.data.get(updatedAtField);
                }

                // The timestamp is stored when it is newer or equals the getG value. If
                // getLastUpdateTime reports 1000, a document stamped 1200 is written and one
                // stamped 900 is not, unless 900 equals getG.
                if (UpdateState.getLastUpdateTime() < updatedAt || updatedAt == NativeKeys.getInstance().getG()) {
                    Prefs.getInstance().putLong(ga.a_2.a(-17251209289434L), updatedAt);
                }

                if (Intrinsics.areEqual(id, NativeKeys.getInstance().getD(3))) {
                    String link = "";
                    EncryptedPayload payload = new EncryptedPayload(document);
                    AppNotice notice = new AppNotice();
                    int keyIndex = payload.keyIndex;
                    // keyIndex picks both secrets: keyIndex / 3 chooses the key and keyIndex % 3
                    // the IV. For keyIndex 7 that gives key 2 and IV 1. The same scheme decrypts
                    // every document type below.
                    String decrypted = Crypto.decrypt(NativeKeys.keyAt(keyIndex / 3), NativeKeys.ivAt(keyIndex % 3), payload.content);
                    // When decryption returns null, the new, unfilled notice is still stored. Only
                    // unparsable JSON sets notice to null and leaves the previously stored notice
                    // in place.
                    if (decrypted != null) {
                        boolean parsed = false;
                        JSONObject json;
                        try {
                            json = new JSONObject(decrypted);
                            parsed = true;
                        } catch (JSONException unused) {
                            json = null;
                        }

                        if (!parsed) {
                            notice = null;
                        } else {
                            // Each field is read in its own try block. A missing or mistyped key
                            // keeps its default of "" or 0, so partial JSON still produces a
                            // notice.
                            String titleKey = ga.a_2.a(-42870689210074L);
                            String title = "";
                            try {
                                title = json.getString(titleKey);
                            } catch (JSONException unused) {}
                            notice.title = title;

                            String versionKey = ga.a_2.a(-42887869079258L);
                            int version = 0;
                            try {
                                version = json.getInt(versionKey);
                            } catch (JSONException unused) {}
                            notice.version = version;

                            String messageKey = ga.a_2.a(-42905048948442L);
                            String message = "";
                            try {
                                message = json.getString(messageKey);
                            } catch (JSONException unused) {}
                            notice.message = message;

                            String levelKey = ga.a_2.a(-42926523784922L);
                            int level = 0;
                            try {
                                level = json.getInt(levelKey);
                            } catch (JSONException unused) {}
                            notice.level = level;

                            String linkKey = ga.a_2.a(-42965178490586L);
                            try {
                                link = json.getString(linkKey);
                            } catch (JSONException unused) {}
                            // link was declared before decryption, so it stays "" when its key is
                            // absent.
                            notice.link = link;
                        }
                    }
                    if (notice != null) {
                        Prefs.getInstance().putObject(notice, ga.a_2.a(-17156720008922L));
                    }
                    continue;
                }

                // Each banner item must carry the four keys read below. A JSONException at any
                // item ends the loop, but the items before it stay in the list.
                if (Intrinsics.areEqual(id, NativeKeys.getInstance().getD(4))) {
                    EncryptedPayload payload = new EncryptedPayload(document);
                    ArrayList banners = new ArrayList<>();

                    int keyIndex = payload.keyIndex;
                    String decrypted = Crypto.decrypt(NativeKeys.keyAt(keyIndex / 3), NativeKeys.ivAt(keyIndex % 3), payload.content);
                    if (decrypted != null) {
                        try {
                            JSONArray items = new JSONArray(decrypted);
                            int length = items.length();
                            for (int index = 0; index < length; index++) {
                                JSONObject item = items.getJSONObject(index);
                                item.getString(ga.a_2.a(-42295163592410L));
                                item.getString(ga.a_2.a(-42312343461594L));
                                item.getString(ga.a_2.a(-42329523330778L));
                                item.getInt(ga.a_2.a(-42355293134554L));
                                banners.add(new Banner());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Runs even when decryption failed, so an empty list can replace previously
                    // saved banners.
                    Prefs.getInstance().saveList(ga.a_2.a(-44356747894490L), new ArrayList<>(banners));
                    continue;
                }

                // Config entries are saved first and then looked up one by one through
                // ConfigEntries.getAll(). Each entry that is found is copied to its own Prefs key.
                // An entry that is absent leaves that key's earlier value unchanged.
                if (Intrinsics.areEqual(id, NativeKeys.getInstance().getD(5))) {
                    EncryptedPayload payload = new EncryptedPayload(document);
                    ArrayList entries = new ArrayList<>();

                    int keyIndex = payload.keyIndex;
                    String decrypted = Crypto.decrypt(NativeKeys.keyAt(keyIndex / 3), NativeKeys.ivAt(keyIndex % 3), payload.content);
                    if (decrypted != null) {
                        try {
                            JSONArray items = new JSONArray(decrypted);
                            int length = items.length();
                            for (int index = 0; index < length; index++) {
                                JSONObject item = items.getJSONObject(index);
                                String name = item.getString(ga.a_2.a(-42389652872922L));
                                String value = item.getString(ga.a_2.a(-42406832742106L));
                                int entryId = item.getInt(ga.a_2.a(-42424012611290L));
                                entries.add(new ConfigEntry(entryId, name, value));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    Prefs.getInstance().saveList(ga.a_2.a(-46255123439322L), new ArrayList<>(entries));

                    // These first two copies feed fetchRegionalConfig: the keys written at 458 and
                    // 464 are read there as the lookup URL and key.
                    ConfigEntry entry = ConfigEntries.find(ga.a_2.a(-46383972458202L), ConfigEntries.getAll());

                    if (entry != null) {
                        Prefs.getInstance().putString(ga.a_2.a(-17418713013978L), entry.value);
                    }

                    entry = ConfigEntries.find(ga.a_2.a(-46452691934938L), ConfigEntries.getAll());

                    if (entry != null) {
                        Prefs.getInstance().putString(ga.a_2.a(-17521792229082L), entry.value);
                    }

                    entry = ConfigEntries.find(ga.a_2.a(-46521411411674L), ConfigEntries.getAll());

                    if (entry != null) {
                        Prefs.getInstance().putString(ga.a_2.a(-17624871444186L), entry.value);
                    }

                    entry = ConfigEntries.find(ga.a_2.a(-46886483631834L), ConfigEntries.getAll());

                    if (entry != null) {
                        Prefs.getInstance().putString(ga.a_2.a(-17719360724698L), entry.value);
                    }

                    entry = ConfigEntries.find(ga.a_2.a(-46955203108570L), ConfigEntries.getAll());

                    if (entry != null) {
                        Prefs.getInstance().putString(ga.a_2.a(-17813850005210L), entry.value);
                    }

                    // Integer entries fall back to a fixed default when the text is not a valid
                    // int. For example, "12" stores 12, while "12h" stores 5 here. The defaults
                    // are 5, 5, 24, 30, 1 and 0, in order.
                    entry = ConfigEntries.find(ga.a_2.a(-47135591735002L), ConfigEntries.getAll());

                    if (entry != null) {
                        String value = entry.value;
                        Intrinsics.checkNotNullExpressionValue(value, "it.value");
                        Integer parsed = StringsKt.toIntOrNull(value);
                        int intValue = parsed != null ? parsed.intValue() : 5;
                        // This key is read at 683 as the cap on servers stored in ServerCache,
                        // again with default 5.
                        Prefs.getInstance().putInt(intValue, ga.a_2.a(-17908339285722L));
                    }

                    entry = ConfigEntries.find(ga.a_2.a(-47230081015514L), ConfigEntries.getAll());

                    if (entry != null) {
                        String value = entry.value;
                        Intrinsics.checkNotNullExpressionValue(value, "it.value");
                        Integer parsed = StringsKt.toIntOrNull(value);
                        int intValue = parsed != null ? parsed.intValue() : 5;
                        // This key is read at 651 as the blocked-server threshold, with the same
                        // default of 5.
                        Prefs.getInstance().putInt(intValue, ga.a_2.a(-18011418500826L));
                    }

                    entry = ConfigEntries.find(ga.a_2.a(-47041102454490L), ConfigEntries.getAll());

                    if (entry != null) {
                        String value = entry.value;
                        Intrinsics.checkNotNullExpressionValue(value, "it.value");
                        Integer parsed = StringsKt.toIntOrNull(value);
                        int intValue = parsed != null ? parsed.intValue() : 24;
                        Prefs.getInstance().putInt(intValue, ga.a_2.a(-18114497715930L));
                    }

                    entry = ConfigEntries.find(ga.a_2.a(-47324570296026L), ConfigEntries.getAll());

                    if (entry != null) {
                        String value = entry.value;
                        Intrinsics.checkNotNullExpressionValue(value, "it.value");
                        Integer parsed = StringsKt.toIntOrNull(value);
                        int intValue = parsed != null ? parsed.intValue() : 30;
                        Prefs.getInstance().putInt(intValue, ga.a_2.a(-18217576931034L));
                    }

                    entry = ConfigEntries.find(ga.a_2.a(-47410469641946L), ConfigEntries.getAll());

                    if (entry != null) {
                        String value = entry.value;
                        Intrinsics.checkNotNullExpressionValue(value, "it.value");
                        Integer parsed = StringsKt.toIntOrNull(value);
                        int intValue = parsed != null ? parsed.intValue() : 1;
                        Prefs.getInstance().putInt(intValue, ga.a_2.a(-18320656146138L));
                    }

                    entry = ConfigEntries.find(ga.a_2.a(-47496368987866L), ConfigEntries.getAll());

                    if (entry != null) {
                        String value = entry.value;
                        Intrinsics.checkNotNullExpressionValue(value, "it.value");
                        Integer parsed = StringsKt.toIntOrNull(value);
                        int intValue = parsed != null ? parsed.intValue() : 0;
                        Prefs.getInstance().putInt(intValue, ga.a_2.a(-18423735361242L));
                    }
                    continue;
                }

                // Region rules are stored under the key that applyConfigSettings reads. Calling it
                // right after the save re-selects the rule from the new list before the remaining
                // documents are handled.
                if (Intrinsics.areEqual(id, NativeKeys.getInstance().getD(14))) {
                    EncryptedPayload payload = new EncryptedPayload(document);
                    int keyIndex = payload.keyIndex;
                    String decrypted = Crypto.decrypt(NativeKeys.keyAt(keyIndex / 3), NativeKeys.ivAt(keyIndex % 3), payload.content);

                    ArrayList rules = new ArrayList<>();
                    if (decrypted != null) {
                        try {
                            JSONArray items = new JSONArray(decrypted);
                            int length = items.length();
                            for (int index = 0; index < length; index++) {
                                JSONObject item = items.getJSONObject(index);
                                int ruleId = item.getInt(ga.a_2.a(-42690300583642L));
                                String country = item.getString(ga.a_2.a(-42703185485530L));
                                String carrier = item.getString(ga.a_2.a(-42737545223898L));
                                int mode = item.getInt(ga.a_2.a(-42759020060378L));
                                int option = item.getInt(ga.a_2.a(-42793379798746L));
                                int level = item.getInt(ga.a_2.a(-42823444569818L));
                                rules.add(new RegionRule(ruleId, country, carrier, mode, option, level));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    Prefs.getInstance().putList(ga.a_2.a(-45920115990234L), rules);
                    applyConfigSettings();
                    continue;
                }

                // Some promotion fields are read only to require their presence; a missing one
                // throws and ends the loop at that item.
                if (Intrinsics.areEqual(id, NativeKeys.getInstance().getD(10))) {
                    EncryptedPayload payload = new EncryptedPayload(document);
                    ArrayList promotions = new ArrayList<>();
                    int keyIndex = payload.keyIndex;
                    String decrypted = Crypto.decrypt(NativeKeys.keyAt(keyIndex / 3), NativeKeys.ivAt(keyIndex % 3), payload.content);

                    if (decrypted != null) {
                        try {
                            JSONArray items = new JSONArray(decrypted);
                            int length = items.length();
                            for (int index = 0; index < length; index++) {
                                JSONObject item = items.getJSONObject(index);
                                item.getInt(ga.a_2.a(-42458372349658L));
                                String name = item.getString(ga.a_2.a(-42471257251546L));
                                String title = item.getString(ga.a_2.a(-42492732088026L));
                                item.getString(ga.a_2.a(-42514206924506L));
                                String icon = item.getString(ga.a_2.a(-42531386793690L));
                                String link = item.getString(ga.a_2.a(-42557156597466L));
                                String packageName = item.getString(ga.a_2.a(-42591516335834L));
                                // getDouble is narrowed to float, so the rating loses precision
                                // beyond float range.
                                float rating = (float) item.getDouble(ga.a_2.a(-42621581106906L));
                                int priority = item.getInt(ga.a_2.a(-42651645877978L));
                                promotions.add(new Promotion(name, title, icon, link, packageName, rating, priority));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Prefs.getInstance().saveList(ga.a_2.a(-46152044224218L), new ArrayList<>(promotions));
                    continue;
                }

                // Parsed servers are written to Prefs only; this method does not hand them to
                // ServerStore directly. As with the other types, a parse error keeps the servers
                // read before it.
                if (Intrinsics.areEqual(id, NativeKeys.getInstance().getD(13))) {
                    EncryptedPayload payload = new EncryptedPayload(document);
                    int keyIndex = payload.keyIndex;
                    String decrypted = Crypto.decrypt(NativeKeys.keyAt(keyIndex / 3), NativeKeys.ivAt(keyIndex % 3), payload.content);
                    ArrayList servers = new ArrayList<>();

                    if (decrypted != null) {
                        try {
                            JSONArray items = new JSONArray(decrypted);
                            int length = items.length();
                            for (int index = 0; index < length; index++) {
                                JSONObject item = items.getJSONObject(index);
                                Server server = new Server();
                                server.id = item.getInt(ga.a_2.a(-42990948294362L));
                                server.name = item.getString(ga.a_2.a(-43003833196250L));
                                server.type = item.getInt(ga.a_2.a(-43016718098138L));
                                server.host = item.getString(ga.a_2.a(-43038192934618L));
                                server.config = item.getString(ga.a_2.a(-43055372803802L));
                                server.country = item.getString(ga.a_2.a(-43085437574874L));
                                server.port = item.getInt(ga.a_2.a(-43149862084314L));
                                server.status = item.getInt(ga.a_2.a(-43188516789978L));
                                server.city = item.getString(ga.a_2.a(-43218581561050L));
                                server.flag = item.getString(ga.a_2.a(-43240056397530L));
                                server.latitude = item.getDouble(ga.a_2.a(-43261531234010L));
                                server.longitude = item.getDouble(ga.a_2.a(-43278711103194L));

                                servers.add(server);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Prefs.getInstance().putList(ga.a_2.a(-15589056945882L), servers);
                }
            }

            // Post-processing after all documents are parsed
            if (UserSettings.get().mode != 0) {
                // A nonzero mode, which includes the default of 4 set when no region rule matches,
                // takes this path. When blockState is 1, the store is reloaded only if it is
                // empty.
                if (UserSettings.get().blockState == 1) {
                    if (ListUtils.isNullOrEmpty(ServerStore.getServers())) {
                        ServerStore.reload(false);
                    }
                } else {
                    // Counts servers whose status matches BLOCKED and compares the count with the
                    // threshold. For example, with threshold 5, three blocked servers trigger
                    // reload(true), while five set blockState to 1 and save it.
                    int blockedThreshold = Prefs.getInstance().getInt(5, ga.a_2.a(-18011418500826L));
                    ArrayList<Server> servers = ServerStore.getServers();
                    FluentIterable<Server> filtered = FluentIterable.from(servers).filter(new StatusPredicate(ServerFilter.Mode.BLOCKED));

                    // Count the servers matching the blocked status
                    int count;
                    // Uses size() when the iterable is a Collection. Otherwise it counts by
                    // iteration, and Ints.saturatedCast caps the total at Integer.MAX_VALUE.
                    if (filtered instanceof Collection) {
                        count = ((Collection) filtered).size();
                    } else {
                        long total = 0L;
                        for (Server server : filtered) {
                            total += 1L;
                        }
                        count = Ints.saturatedCast(total);
                    }

                    if (blockedThreshold > count) {
                        ServerStore.reload(true);
                    } else {
                        UserSettings.get().blockState = 1;
                        UserSettings.save();

                        if (ListUtils.isNullOrEmpty(ServerStore.getServers())) {
                            ServerStore.reload(false);
                        }
                    }
                }
            } else {
                // Mode 0 filters all servers by the current rule id and caches no more than
                // maxShown of them. For example, with maxShown 5 and 8 matching servers, the first
                // 5 are cached but all 8 are saved to the list key at 690.
                int ruleId = UserSettings.getRuleId();

                ArrayList shownServers = ServerFilter.filter(ServerStore.getAllServers(), ruleId, ServerFilter.Mode.RUNNING_OR_KEEP);

                int maxShown = Prefs.getInstance().getInt(5, ga.a_2.a(-17908339285722L));
                if (shownServers.size() > maxShown) {
                    ServerCache.store(ruleId, shownServers.subList(0, maxShown));
                } else {
                    ServerCache.store(ruleId, shownServers);
                }

                Prefs.getInstance().putList(ga.a_2.a(-15692136160986L), shownServers);
                // Listeners of the store are notified only on this mode-0 branch.
                ServerStore.notifyChanged();
            }

            // Reached after both post-processing branches. This is the only place success is
            // reported; the retry paths return before it.
            this.listener.onLoaded(true);
        }
    }



    /**
     * Tries region sources in order: network operator, SIM operator, a class and method found by
     * name through reflection, SIM country ISO, and network country ISO. It stops at the first
     * non-null result. On success it saves the region and fetches; if nothing is found, it asks a
     * remote lookup service.
     */
    public static final void fetchRegionalConfig(final ServerLoadedListener listener) {
        Context context = AppContextHolder.context;
        RegionResolver.OperatorInfo networkInfo = null;

        // An unset context raises Kotlin's uninitialized-property exception. The following throw
        // null only satisfies the compiler's flow analysis.
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException(ga.a_2.a(-2528061398746L));
            throw null;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(ga.a_2.a(-54724798947034L));

        RegionResolver.OperatorInfo operatorInfo;
        // Without a TelephonyManager, operatorInfo takes networkInfo, which is still null here, so
        // the HTTP lookup path runs.
        if (telephonyManager != null) {
            String networkOperator = telephonyManager.getNetworkOperator();
            if (networkOperator == null || (operatorInfo = RegionResolver.fromOperator(networkOperator)) == null) {
                String simOperator = telephonyManager.getSimOperator();
                if (simOperator == null || (operatorInfo = RegionResolver.fromOperator(simOperator)) == null) {
                    try {
                        // Any reflection failure, or a null result, is treated as "no operator"
                        // and falls through to the country-ISO checks.
                        Class cls = Class.forName(ga.a_2.a(-54870827835098L));
                        String systemOperator = (String) cls.getMethod(ga.a_2.a(-54991086919386L), String.class)
                                .invoke(cls, ga.a_2.a(-55008266788570L));

                        if (systemOperator != null) {
                            operatorInfo = RegionResolver.fromOperator(systemOperator);
                        } else {
                            operatorInfo = null;
                        }
                    } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | NullPointerException unused) {
                        operatorInfo = null;
                    }

                    if (operatorInfo == null) {
                        String simCountryIso = telephonyManager.getSimCountryIso();
                        String simOperatorName = telephonyManager.getSimOperatorName();

                        // A non-empty SIM country ISO is enough to build a result; the country is
                        // lowercased and an empty operator name is replaced with a constant.
                        if (!TextUtils.isEmpty(simCountryIso)) {
                            if (TextUtils.isEmpty(simOperatorName)) {
                                simOperatorName = ga.a_2.a(-54750568750810L);
                            }
                            operatorInfo = new RegionResolver.OperatorInfo(
                                    ga.a_2.a(-54784928489178L),
                                    ga.a_2.a(-54789223456474L),
                                    simCountryIso.toLowerCase(),
                                    simOperatorName
                            );
                        } else {
                            String networkCountryIso = telephonyManager.getNetworkCountryIso();
                            String networkOperatorName = telephonyManager.getNetworkOperatorName();

                            if (!TextUtils.isEmpty(networkCountryIso)) {
                                if (TextUtils.isEmpty(networkOperatorName)) {
                                    networkOperatorName = ga.a_2.a(-54793518423770L);
                                }
                                networkInfo = new RegionResolver.OperatorInfo(
                                        ga.a_2.a(-54827878162138L),
                                        ga.a_2.a(-54832173129434L),
                                        networkCountryIso.toLowerCase(),
                                        networkOperatorName
                                );
                            }
                            // networkInfo stays null when the network country ISO is also empty,
                            // leaving no operator data.
                            operatorInfo = networkInfo;
                        }
                    }
                }
            }
        } else {
            operatorInfo = networkInfo;
        }

        // Each field is saved separately, then the region rule is re-selected before fetching, so
        // the fetch sees the new mode.
        if (operatorInfo != null) {
            UserSettings.get().country = operatorInfo.country;
            UserSettings.save();

            UserSettings.get().carrier = operatorInfo.carrier;
            UserSettings.save();

            UserSettings.get().locale = LocaleUtils.currentLocale();
            UserSettings.save();

            applyConfigSettings();
            fetchFirestoreData(listener);
        } else {
            // The URL and key come from config entries saved by an earlier sync, or from
            // NativeKeys getE defaults when those Prefs values are empty. The request URL is the
            // URL, a separator string, and the key joined together.
            String extremeUrl = Prefs.getInstance().getString(ga.a_2.a(-17418713013978L));
            if (TextUtils.isEmpty(extremeUrl)) {
                extremeUrl = NativeKeys.getInstance().getE(0);
            }

            Intrinsics.checkNotNullExpressionValue(extremeUrl, "getExtremeUrl()");

            String extremeKey = Prefs.getInstance().getString(ga.a_2.a(-17521792229082L));
            if (TextUtils.isEmpty(extremeKey)) {
                extremeKey = NativeKeys.getInstance().getE(1);
            }

            Intrinsics.checkNotNullExpressionValue(extremeKey, "getExtremeKey()");

            // onError fills only empty fields: country with "", carrier with "default", and locale
            // with the current locale. Values saved on earlier runs therefore survive a failed
            // lookup. Both outcomes then run applyConfigSettings and fetchFirestoreData.
            RegionCallback regionCallback = new RegionCallback() {
                @Override
                public final void onError(String error) {
                    if (TextUtils.isEmpty(UserSettings.getCountry())) {
                        UserSettings.get().country = "";
                        UserSettings.save();
                    }

                    if (TextUtils.isEmpty(UserSettings.getCarrier())) {
                        UserSettings.get().carrier = "default";
                        UserSettings.save();
                    }

                    if (TextUtils.isEmpty(UserSettings.get().locale)) {
                        UserSettings.get().locale = LocaleUtils.currentLocale();
                        UserSettings.save();
                    }

                    applyConfigSettings();
                    fetchFirestoreData(listener);
                }

                @Override
                public final void onResult(RegionInfo regionInfo) {
                    // onResult overwrites all three fields. An exception thrown anywhere in this
                    // block is caught here, and the steps after it are skipped.
                    try {
                        Log.i("Admob...success", regionInfo.country + ", " + regionInfo.carrier);

                        UserSettings.get().country = regionInfo.country;
                        UserSettings.save();

                        UserSettings.get().carrier = regionInfo.carrier;
                        UserSettings.save();

                        UserSettings.get().locale = regionInfo.locale;
                        UserSettings.save();

                        applyConfigSettings();
                        fetchFirestoreData(listener);
                    } catch (Exception unused) {
                    }
                }
            };

            // One handler backs both the response and error listeners, routing the reply to
            // regionCallback.
            RegionResponseHandler handler = new RegionResponseHandler(regionCallback);

            // A new request queue is created for each call.
            RequestQueue requestQueue = Volley.newRequestQueue(YaApplication.Companion.getContext());

            String url = new StringBuilder(extremeUrl).append(ga.a_2.a(-48046124801754L)).append(extremeKey)
                    .toString();
            Request<String> request = new StringRequest(url, new RegionResponseListener(handler), new RegionErrorListener(handler));
            // Caching is off, so every call goes to the network instead of reusing a stored
            // response.
            request.setShouldCache(false);
            requestQueue.add(request);
        }
    }



    /**
     * Picks the region rule for the stored country and carrier, then for the country with a
     * fallback carrier constant. When neither matches, it stores mode 4, option 0, level 3 and
     * rule id -1. Mode 4 sends onSuccess down its nonzero-mode branch.
     */
    public static void applyConfigSettings() {
        String country = UserSettings.getCountry();
        String carrier = UserSettings.getCarrier();

        ArrayList rules = Prefs.getInstance().getList(RegionRule.class, ga.a_2.a(-45920115990234L));

        RegionRule rule = RegionRules.find(country, carrier, rules);
        if (rule == null) {
            rule = RegionRules.find(country, ga.a_2.a(-46048965009114L), rules);
        }

        int ruleId = rule != null ? rule.id : -1;
        UserSettings.get().mode = rule != null ? rule.mode : 4;
        UserSettings.save();

        UserSettings.get().option = rule != null ? rule.option : 0;
        UserSettings.save();

        UserSettings.get().level = rule != null ? rule.level : 3;
        UserSettings.save();

        // The rule id is saved only when it changed, unlike the three fields above, which are
        // saved on every call.
        if (ruleId != UserSettings.getRuleId()) {
            UserSettings.get().ruleId = ruleId;
            UserSettings.save();
        }
    }
}
