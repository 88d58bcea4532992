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

import w8.s_2;

public final class RemoteConfigSync {

    public interface ServerLoadedListener {
        void onLoaded(boolean success);
    }

    public static void fetchFirestoreData(final ServerLoadedListener listener) {
        boolean mayUseSecondary = false;
        if (ListUtils.isNullOrEmpty(ServerStore.getAllServers())) {
            Prefs.getInstance().putLong(ga.a_2.a(-17251209289434L), NativeKeys.getInstance().getG());
            mayUseSecondary = true;
        }

        long lastUpdateTime = UpdateState.getLastUpdateTime();

        ServerDataCallback callback = new ServerDataCallback(listener, mayUseSecondary);

        if (SourceSelector.useBackupSource()) {
            BackupLoader.load(lastUpdateTime, callback);
        } else {
            if (FirestoreHolder.firestore == null) {
                j7.e_2 firebaseApp = j7.e_2.b();
                firebaseApp.a();
                com.google.firebase.firestore.m_2 component = (com.google.firebase.firestore.m_2) firebaseApp.d.a(com.google.firebase.firestore.m_2.class);
                Preconditions.checkNotNull(component, "Firestore component is not present.");
                FirebaseFirestore firestore;
                synchronized (component) {
                    firestore = (FirebaseFirestore) component.a.get("(default)");
                    if (firestore == null) {
                        firestore = FirebaseFirestore.b(component.c, component.b, component.d, component.e, component.f);
                        component.a.put("(default)", firestore);
                    }
                }
                FirestoreHolder.firestore = firestore;

                l_2.a_2 settingsBuilder = new l_2.a_2();
                settingsBuilder.c = false;
                l_2 settings = settingsBuilder.a();

                FirestoreHolder.firestore.c(settings);
            }

            // Query the collection for documents updated after the last known update time
            t_2 query = FirestoreHolder.firestore.a(NativeKeys.getInstance().getD(0));
            String fieldName = NativeKeys.getInstance().getD(9);
            Long minValue = lastUpdateTime;
            Preconditions.checkNotNull(fieldName, "Provided field path must not be null.");
            Preconditions.checkArgument(!com.google.firebase.firestore.h_2.b.matcher(fieldName).find(),
                    "Use FieldPath.of() for field names containing '~*/[]'.");
            com.google.firebase.firestore.h_2 fieldPath;
            try {
                fieldPath = com.google.firebase.firestore.h_2.a(fieldName.split("\\.", -1));
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException("Invalid field path (" +
                        fieldName + "). Paths must not be empty, begin with '.', end with '.', or contain '..'");
            }

            com.google.firebase.firestore.j.a_2 filter = new com.google.firebase.firestore.j.a_2(fieldPath, o_2.b_2.GREATER_THAN,
                    minValue);
            com.google.firebase.firestore.h_2 filterPath = filter.a;
            Preconditions.checkNotNull(filterPath, "Provided field path must not be null.");
            o_2.b_2 operator = filter.b;
            Preconditions.checkNotNull(operator, "Provided op must not be null.");
            e8.n_2 path = filterPath.a;
            boolean isKeyField = path.s();
            Object filterValue = filter.c;
            s_2 value;
            if (isKeyField) {
                if (operator == o_2.b_2.ARRAY_CONTAINS || operator == o_2.b_2.ARRAY_CONTAINS_ANY) {
                    throw new IllegalArgumentException("Invalid query. You can't perform '" + operator.toString()
                            + "' queries on FieldPath.documentId().");
                }
                if (operator != o_2.b_2.IN && operator != o_2.b_2.NOT_IN) {
                    value = query.a(filterValue);
                } else {
                    t_2.b(filterValue, operator);
                    w8.a_2.b_2 arrayBuilder = w8.a_2.H();
                    for (Object item : (List) filterValue) {
                        s_2 itemValue = query.a(item);
                        arrayBuilder.m();
                        w8.a_2.B(arrayBuilder.u_2, itemValue);
                    }
                    s_2.b_2 valueBuilder = s_2.Y();
                    valueBuilder.o(arrayBuilder);
                    value = valueBuilder.k();
                }
            } else {
                o_2.b_2 inOperator = o_2.b_2.IN;
                if (operator == inOperator || operator == o_2.b_2.NOT_IN || operator == o_2.b_2.ARRAY_CONTAINS_ANY) {
                    t_2.b(filterValue, operator);
                }
                value = query.b.g.d(filterValue, operator == inOperator || operator == o_2.b_2.NOT_IN);
            }

            o_2 fieldFilter = o_2.f(path, operator, value);

            if (!Collections.singletonList(fieldFilter).isEmpty()) {
                Iterator iterator = Collections.singletonList(fieldFilter).iterator();
                f0_2 checkedQuery;
                f0_2 baseQuery = checkedQuery = query.a;
                while (iterator.hasNext()) {
                    o_2 newFilter = (o_2) iterator.next();
                    o_2.b_2 newOperator = newFilter.a_5;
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
                        if (conflictingOperator == newOperator) {
                            throw new IllegalArgumentException("Invalid Query. You cannot use more than one '"
                                    + newOperator.toString() + "' filter.");
                        }
                        throw new IllegalArgumentException("Invalid Query. You cannot use '" + newOperator.toString()
                                + "' filters with '" + conflictingOperator.toString() + "' filters.");
                    }
                    checkedQuery = checkedQuery.c(newFilter);
                }
                query = new t_2(baseQuery.c(fieldFilter), query.b);
            }

            y_2 source = y_2.DEFAULT;
            f0_2 coreQuery = query.a;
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
                b8.g_2<q0_2> eventListener = new b8.g_2<>(executor, snapshotAdapter);
                u client = query.b.i;
                f0_2 clientQuery = query.a;
                client.b();
                g0_2 queryListener = new g0_2(clientQuery, listenOptions, eventListener);
                b8.b_2 listenTask = new b8.b_2(1, client, queryListener);
                client.d.c(listenTask);
                registrationSource.setResult(new a0_2(query.b.i, queryListener, eventListener));
                task = resultSource.getTask();
            }
            task.addOnCompleteListener(new QueryResultListener(callback));
        }
    }

    public static final class ServerDataCallback implements ServerResultListener {
        public final ServerLoadedListener listener;
        public final boolean allowRetry;

        public ServerDataCallback(ServerLoadedListener onServerLoadedListener, boolean z) {
            Intrinsics.checkNotNullParameter(onServerLoadedListener, "onServerLoadedListener");
            this.listener = onServerLoadedListener;
            this.allowRetry = z;
        }

        @Override
        public final void onError(String error) {
            if (!this.allowRetry || SourceSelector.useBackupSource()) {
                this.listener.onLoaded(false);
                return;
            }

            Prefs.getInstance().putBoolean(ga.a_2.a(-14261912051418L), true);
            BackupLoader.load(UpdateState.getLastUpdateTime(), new ServerDataCallback(this.listener, false));
        }

        @Override
        public final void onSuccess(ArrayList arrayList) {
            if (this.allowRetry && !SourceSelector.useBackupSource() && ListUtils.isNullOrEmpty(arrayList)) {
                Prefs.getInstance().putBoolean(ga.a_2.a(-14261912051418L), true);
                BackupLoader.load(UpdateState.getLastUpdateTime(), new ServerDataCallback(this.listener, false));
                return;
            }

            Iterator<ServerDocument> it = arrayList.iterator();
            while (it.hasNext()) {
                ServerDocument next = it.next();
                String id = next.id;

                String d = NativeKeys.getInstance().getD(9);
                long updatedAt;
                if (next.useExtras) {
                    updatedAt = next.extras.getInt(d);
                } else {
                    updatedAt = (Long) next.data.get(d);
                }

                if (UpdateState.getLastUpdateTime() < updatedAt || updatedAt == NativeKeys.getInstance().getG()) {
                    Prefs.getInstance().putLong(ga.a_2.a(-17251209289434L), updatedAt);
                }

                if (Intrinsics.areEqual(id, NativeKeys.getInstance().getD(3))) {
                    String link = "";
                    EncryptedPayload payload = new EncryptedPayload(next);
                    AppNotice notice = new AppNotice();
                    int i = payload.keyIndex;
                    String e = Crypto.decrypt(NativeKeys.keyAt(i / 3), NativeKeys.ivAt(i % 3), payload.content);
                    if (e != null) {
                        boolean parsed = false;
                        JSONObject jSONObject;
                        try {
                            jSONObject = new JSONObject(e);
                            parsed = true;
                        } catch (JSONException unused) {
                            jSONObject = null;
                        }

                        if (!parsed) {
                            notice = null;
                        } else {
                            String titleKey = ga.a_2.a(-42870689210074L);
                            String title = "";
                            try {
                                title = jSONObject.getString(titleKey);
                            } catch (JSONException unused) {}
                            notice.title = title;

                            String versionKey = ga.a_2.a(-42887869079258L);
                            int version = 0;
                            try {
                                version = jSONObject.getInt(versionKey);
                            } catch (JSONException unused) {}
                            notice.version = version;

                            String messageKey = ga.a_2.a(-42905048948442L);
                            String message = "";
                            try {
                                message = jSONObject.getString(messageKey);
                            } catch (JSONException unused) {}
                            notice.message = message;

                            String levelKey = ga.a_2.a(-42926523784922L);
                            int level = 0;
                            try {
                                level = jSONObject.getInt(levelKey);
                            } catch (JSONException unused) {}
                            notice.level = level;

                            String linkKey = ga.a_2.a(-42965178490586L);
                            try {
                                link = jSONObject.getString(linkKey);
                            } catch (JSONException unused) {}
                            notice.link = link;
                        }
                    }
                    if (notice != null) {
                        Prefs.getInstance().putObject(notice, ga.a_2.a(-17156720008922L));
                    }
                    continue;
                }

                if (Intrinsics.areEqual(id, NativeKeys.getInstance().getD(4))) {
                    EncryptedPayload payload2 = new EncryptedPayload(next);
                    ArrayList arrayList2 = new ArrayList<>();

                    int i2 = payload2.keyIndex;
                    String e2 = Crypto.decrypt(NativeKeys.keyAt(i2 / 3), NativeKeys.ivAt(i2 % 3), payload2.content);
                    if (e2 != null) {
                        try {
                            JSONArray jSONArray = new JSONArray(e2);
                            int length = jSONArray.length();
                            for (int i3 = 0; i3 < length; i3++) {
                                JSONObject jSONObject2 = jSONArray.getJSONObject(i3);
                                jSONObject2.getString(ga.a_2.a(-42295163592410L));
                                jSONObject2.getString(ga.a_2.a(-42312343461594L));
                                jSONObject2.getString(ga.a_2.a(-42329523330778L));
                                jSONObject2.getInt(ga.a_2.a(-42355293134554L));
                                arrayList2.add(new Banner());
                            }
                        } catch (JSONException e3) {
                            e3.printStackTrace();
                        }
                    }

                    Prefs.getInstance().saveList(ga.a_2.a(-44356747894490L), new ArrayList<>(arrayList2));
                    continue;
                }

                if (Intrinsics.areEqual(id, NativeKeys.getInstance().getD(5))) {
                    EncryptedPayload payload3 = new EncryptedPayload(next);
                    ArrayList arrayList3 = new ArrayList<>();

                    int i4 = payload3.keyIndex;
                    String e3 = Crypto.decrypt(NativeKeys.keyAt(i4 / 3), NativeKeys.ivAt(i4 % 3), payload3.content);
                    if (e3 != null) {
                        try {
                            JSONArray jSONArray2 = new JSONArray(e3);
                            int length2 = jSONArray2.length();
                            for (int i5 = 0; i5 < length2; i5++) {
                                JSONObject jSONObject3 = jSONArray2.getJSONObject(i5);
                                String string = jSONObject3.getString(ga.a_2.a(-42389652872922L));
                                String string2 = jSONObject3.getString(ga.a_2.a(-42406832742106L));
                                int i6 = jSONObject3.getInt(ga.a_2.a(-42424012611290L));
                                arrayList3.add(new ConfigEntry(i6, string, string2));
                            }
                        } catch (JSONException e4) {
                            e4.printStackTrace();
                        }
                    }

                    Prefs.getInstance().saveList(ga.a_2.a(-46255123439322L), new ArrayList<>(arrayList3));

                    ArrayList z4 = ConfigEntries.getAll();
                    ConfigEntry y = ConfigEntries.find(ga.a_2.a(-46383972458202L), z4);

                    if (y != null) {
                        Prefs.getInstance().putString(ga.a_2.a(-17418713013978L), y.value);
                    }

                    ArrayList z5 = ConfigEntries.getAll();
                    ConfigEntry y2 = ConfigEntries.find(ga.a_2.a(-46452691934938L), z5);

                    if (y2 != null) {
                        Prefs.getInstance().putString(ga.a_2.a(-17521792229082L), y2.value);
                    }

                    ArrayList z6 = ConfigEntries.getAll();
                    ConfigEntry y3 = ConfigEntries.find(ga.a_2.a(-46521411411674L), z6);

                    if (y3 != null) {
                        Prefs.getInstance().putString(ga.a_2.a(-17624871444186L), y3.value);
                    }

                    ArrayList z7 = ConfigEntries.getAll();
                    ConfigEntry y4 = ConfigEntries.find(ga.a_2.a(-46886483631834L), z7);

                    if (y4 != null) {
                        Prefs.getInstance().putString(ga.a_2.a(-17719360724698L), y4.value);
                    }

                    ArrayList z8 = ConfigEntries.getAll();
                    ConfigEntry y5 = ConfigEntries.find(ga.a_2.a(-46955203108570L), z8);

                    if (y5 != null) {
                        Prefs.getInstance().putString(ga.a_2.a(-17813850005210L), y5.value);
                    }

                    ArrayList z9 = ConfigEntries.getAll();
                    ConfigEntry y6 = ConfigEntries.find(ga.a_2.a(-47135591735002L), z9);

                    if (y6 != null) {
                        String value = y6.value;
                        Intrinsics.checkNotNullExpressionValue(value, "it.value");
                        Integer f0 = StringsKt.toIntOrNull(value);
                        int intValue = f0 != null ? f0.intValue() : 5;
                        Prefs.getInstance().putInt(intValue, ga.a_2.a(-17908339285722L));
                    }

                    ArrayList z10 = ConfigEntries.getAll();
                    ConfigEntry y7 = ConfigEntries.find(ga.a_2.a(-47230081015514L), z10);

                    if (y7 != null) {
                        String value = y7.value;
                        Intrinsics.checkNotNullExpressionValue(value, "it.value");
                        Integer f02 = StringsKt.toIntOrNull(value);
                        int intValue2 = f02 != null ? f02.intValue() : 5;
                        Prefs.getInstance().putInt(intValue2, ga.a_2.a(-18011418500826L));
                    }

                    ArrayList z11 = ConfigEntries.getAll();
                    ConfigEntry y8 = ConfigEntries.find(ga.a_2.a(-47041102454490L), z11);

                    if (y8 != null) {
                        String value = y8.value;
                        Intrinsics.checkNotNullExpressionValue(value, "it.value");
                        Integer f03 = StringsKt.toIntOrNull(value);
                        int intValue3 = f03 != null ? f03.intValue() : 24;
                        Prefs.getInstance().putInt(intValue3, ga.a_2.a(-18114497715930L));
                    }

                    ArrayList z12 = ConfigEntries.getAll();
                    ConfigEntry y9 = ConfigEntries.find(ga.a_2.a(-47324570296026L), z12);

                    if (y9 != null) {
                        String value = y9.value;
                        Intrinsics.checkNotNullExpressionValue(value, "it.value");
                        Integer f04 = StringsKt.toIntOrNull(value);
                        int intValue4 = f04 != null ? f04.intValue() : 30;
                        Prefs.getInstance().putInt(intValue4, ga.a_2.a(-18217576931034L));
                    }

                    ArrayList z13 = ConfigEntries.getAll();
                    ConfigEntry y10 = ConfigEntries.find(ga.a_2.a(-47410469641946L), z13);

                    if (y10 != null) {
                        String value = y10.value;
                        Intrinsics.checkNotNullExpressionValue(value, "it.value");
                        Integer f05 = StringsKt.toIntOrNull(value);
                        int intValue5 = f05 != null ? f05.intValue() : 1;
                        Prefs.getInstance().putInt(intValue5, ga.a_2.a(-18320656146138L));
                    }

                    ArrayList z14 = ConfigEntries.getAll();
                    ConfigEntry y11 = ConfigEntries.find(ga.a_2.a(-47496368987866L), z14);

                    if (y11 != null) {
                        String value = y11.value;
                        Intrinsics.checkNotNullExpressionValue(value, "it.value");
                        Integer f06 = StringsKt.toIntOrNull(value);
                        int intValue6 = f06 != null ? f06.intValue() : 0;
                        Prefs.getInstance().putInt(intValue6, ga.a_2.a(-18423735361242L));
                    }
                    continue;
                }

                if (Intrinsics.areEqual(id, NativeKeys.getInstance().getD(14))) {
                    EncryptedPayload payload4 = new EncryptedPayload(next);
                    int i7 = payload4.keyIndex;
                    String e5 = Crypto.decrypt(NativeKeys.keyAt(i7 / 3), NativeKeys.ivAt(i7 % 3), payload4.content);

                    ArrayList arrayList4 = new ArrayList<>();
                    if (e5 != null) {
                        try {
                            JSONArray jSONArray3 = new JSONArray(e5);
                            int length3 = jSONArray3.length();
                            for (int i8 = 0; i8 < length3; i8++) {
                                JSONObject jSONObject4 = jSONArray3.getJSONObject(i8);
                                int i9 = jSONObject4.getInt(ga.a_2.a(-42690300583642L));
                                String string3 = jSONObject4.getString(ga.a_2.a(-42703185485530L));
                                String string4 = jSONObject4.getString(ga.a_2.a(-42737545223898L));
                                int i10 = jSONObject4.getInt(ga.a_2.a(-42759020060378L));
                                int i11 = jSONObject4.getInt(ga.a_2.a(-42793379798746L));
                                int i12 = jSONObject4.getInt(ga.a_2.a(-42823444569818L));
                                arrayList4.add(new RegionRule(i9, string3, string4, i10, i11, i12));
                            }
                        } catch (JSONException e6) {
                            e6.printStackTrace();
                        }
                    }

                    Prefs.getInstance().putList(ga.a_2.a(-45920115990234L), arrayList4);
                    applyConfigSettings();
                    continue;
                }

                if (Intrinsics.areEqual(id, NativeKeys.getInstance().getD(10))) {
                    EncryptedPayload payload5 = new EncryptedPayload(next);
                    ArrayList arrayList5 = new ArrayList<>();
                    int i13 = payload5.keyIndex;
                    String e7 = Crypto.decrypt(NativeKeys.keyAt(i13 / 3), NativeKeys.ivAt(i13 % 3), payload5.content);

                    if (e7 != null) {
                        try {
                            JSONArray jSONArray4 = new JSONArray(e7);
                            int length4 = jSONArray4.length();
                            for (int i14 = 0; i14 < length4; i14++) {
                                JSONObject jSONObject5 = jSONArray4.getJSONObject(i14);
                                jSONObject5.getInt(ga.a_2.a(-42458372349658L));
                                String string5 = jSONObject5.getString(ga.a_2.a(-42471257251546L));
                                String string6 = jSONObject5.getString(ga.a_2.a(-42492732088026L));
                                jSONObject5.getString(ga.a_2.a(-42514206924506L));
                                String string8 = jSONObject5.getString(ga.a_2.a(-42531386793690L));
                                String string9 = jSONObject5.getString(ga.a_2.a(-42557156597466L));
                                String string10 = jSONObject5.getString(ga.a_2.a(-42591516335834L));
                                float f = (float) jSONObject5.getDouble(ga.a_2.a(-42621581106906L));
                                int i16 = jSONObject5.getInt(ga.a_2.a(-42651645877978L));
                                arrayList5.add(new Promotion(string5, string6, string8, string9, string10, f, i16));
                            }
                        } catch (JSONException e8) {
                            e8.printStackTrace();
                        }
                    }
                    Prefs.getInstance().saveList(ga.a_2.a(-46152044224218L), new ArrayList<>(arrayList5));
                    continue;
                }

                if (Intrinsics.areEqual(id, NativeKeys.getInstance().getD(13))) {
                    EncryptedPayload payload6 = new EncryptedPayload(next);
                    int i17 = payload6.keyIndex;
                    String e9 = Crypto.decrypt(NativeKeys.keyAt(i17 / 3), NativeKeys.ivAt(i17 % 3), payload6.content);
                    ArrayList arrayList6 = new ArrayList<>();

                    if (e9 != null) {
                        try {
                            JSONArray jSONArray5 = new JSONArray(e9);
                            int length5 = jSONArray5.length();
                            for (int i18 = 0; i18 < length5; i18++) {
                                JSONObject jSONObject6 = jSONArray5.getJSONObject(i18);
                                Server server = new Server();
                                server.id = jSONObject6.getInt(ga.a_2.a(-42990948294362L));
                                String string11 = jSONObject6.getString(ga.a_2.a(-43003833196250L));
                                Intrinsics.checkNotNullParameter(string11, "<set-?>");
                                server.name = string11;
                                server.type = jSONObject6.getInt(ga.a_2.a(-43016718098138L));
                                String string12 = jSONObject6.getString(ga.a_2.a(-43038192934618L));
                                Intrinsics.checkNotNullParameter(string12, "<set-?>");
                                server.host = string12;
                                String string13 = jSONObject6.getString(ga.a_2.a(-43055372803802L));
                                Intrinsics.checkNotNullParameter(string13, "<set-?>");
                                server.config = string13;
                                String string14 = jSONObject6.getString(ga.a_2.a(-43085437574874L));
                                Intrinsics.checkNotNullParameter(string14, "<set-?>");
                                server.country = string14;
                                server.port = jSONObject6.getInt(ga.a_2.a(-43149862084314L));
                                server.status = jSONObject6.getInt(ga.a_2.a(-43188516789978L));
                                String string15 = jSONObject6.getString(ga.a_2.a(-43218581561050L));
                                Intrinsics.checkNotNullParameter(string15, "<set-?>");
                                server.city = string15;
                                String string16 = jSONObject6.getString(ga.a_2.a(-43240056397530L));
                                Intrinsics.checkNotNullParameter(string16, "<set-?>");
                                server.flag = string16;
                                server.latitude = jSONObject6.getDouble(ga.a_2.a(-43261531234010L));
                                server.longitude = jSONObject6.getDouble(ga.a_2.a(-43278711103194L));

                                arrayList6.add(server);
                            }
                        } catch (JSONException jSONException) {
                            jSONException.printStackTrace();
                        }
                    }
                    Prefs.getInstance().putList(ga.a_2.a(-15589056945882L), arrayList6);
                }
            }

            // Post-processing after all documents are parsed
            boolean z18 = UserSettings.get().mode != 0;
            if (z18) {
                boolean z19 = UserSettings.get().blockState == 1;
                if (z19) {
                    if (ListUtils.isNullOrEmpty(ServerStore.getServers())) {
                        ServerStore.reload(false);
                    }
                } else {
                    int c7 = Prefs.getInstance().getInt(5, ga.a_2.a(-18011418500826L));
                    ArrayList<Server> y13 = ServerStore.getServers();
                    ServerFilter.Mode blocked = ServerFilter.Mode.BLOCKED;
                    FluentIterable<Server> filtered = FluentIterable.from(y13).filter(new StatusPredicate(blocked));

                    // Count the servers matching the blocked status
                    Iterable iterable = (Iterable) filtered;
                    int count;
                    if (iterable instanceof Collection) {
                        count = ((Collection) iterable).size();
                    } else {
                        long total = 0L;
                        for (Object item : iterable) {
                            total += 1L;
                        }
                        count = Ints.saturatedCast(total);
                    }

                    if (c7 > count) {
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
                int z20 = UserSettings.getRuleId();

                ArrayList C = ServerFilter.filter(ServerStore.getAllServers(), z20, ServerFilter.Mode.RUNNING_OR_KEEP);

                int c8 = Prefs.getInstance().getInt(5, ga.a_2.a(-17908339285722L));
                if (C.size() > c8) {
                    ServerCache.store(z20, C.subList(0, c8));
                } else {
                    ServerCache.store(z20, C);
                }

                Prefs.getInstance().putList(ga.a_2.a(-15692136160986L), C);
                ServerStore.notifyChanged();
            }

            this.listener.onLoaded(true);
        }
    }



    public static final void fetchRegionalConfig(final ServerLoadedListener listener) {
        Context context = AppContextHolder.context;
        RegionResolver.OperatorInfo noInfo = null;

        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException(ga.a_2.a(-2528061398746L));
            throw null;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(ga.a_2.a(-54724798947034L));

        RegionResolver.OperatorInfo operatorInfo;
        if (telephonyManager != null) {
            String networkOperator = telephonyManager.getNetworkOperator();
            if (networkOperator == null || (operatorInfo = RegionResolver.fromOperator(networkOperator)) == null) {
                String simOperator = telephonyManager.getSimOperator();
                if (simOperator == null || (operatorInfo = RegionResolver.fromOperator(simOperator)) == null) {
                    try {
                        Class cls = Class.forName(ga.a_2.a(-54870827835098L));
                        String str = (String) cls.getMethod(ga.a_2.a(-54991086919386L), String.class)
                                .invoke(cls, ga.a_2.a(-55008266788570L));

                        if (str != null) {
                            operatorInfo = RegionResolver.fromOperator(str);
                        } else {
                            operatorInfo = null;
                        }
                    } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | NullPointerException unused) {
                        operatorInfo = null;
                    }

                    if (operatorInfo == null) {
                        String simCountryIso = telephonyManager.getSimCountryIso();
                        String simOperatorName = telephonyManager.getSimOperatorName();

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
                                noInfo = new RegionResolver.OperatorInfo(
                                        ga.a_2.a(-54827878162138L),
                                        ga.a_2.a(-54832173129434L),
                                        networkCountryIso.toLowerCase(),
                                        networkOperatorName
                                );
                            }
                            operatorInfo = noInfo;
                        }
                    }
                }
            }
        } else {
            operatorInfo = noInfo;
        }

        if (operatorInfo != null) {
            UserSettings.get().country = operatorInfo.country;
            UserSettings.save();

            String carrier = operatorInfo.carrier;
            UserSettings.get().carrier = carrier;
            UserSettings.save();

            String locale = LocaleUtils.currentLocale();
            UserSettings.get().locale = locale;
            UserSettings.save();

            applyConfigSettings();
            fetchFirestoreData(listener);
        } else {
            String g = Prefs.getInstance().getString(ga.a_2.a(-17418713013978L));
            if (TextUtils.isEmpty(g)) {
                g = NativeKeys.getInstance().getE(0);
            }

            Intrinsics.checkNotNullExpressionValue(g, "getExtremeUrl()");

            String s = Prefs.getInstance().getString(ga.a_2.a(-17521792229082L));
            if (TextUtils.isEmpty(s)) {
                s = NativeKeys.getInstance().getE(1);
            }

            Intrinsics.checkNotNullExpressionValue(s, "getExtremeKey()");

            RegionCallback regionCallback = new RegionCallback() {
                @Override
                public final void onError(String str) {
                    if (TextUtils.isEmpty(UserSettings.getCountry())) {
                        UserSettings.get().country = "";
                        UserSettings.save();
                    }

                    if (TextUtils.isEmpty(UserSettings.getCarrier())) {
                        UserSettings.get().carrier = "default";
                        UserSettings.save();
                    }

                    if (TextUtils.isEmpty(UserSettings.get().locale)) {
                        String currentLocale = LocaleUtils.currentLocale();
                        UserSettings.get().locale = currentLocale;
                        UserSettings.save();
                    }

                    applyConfigSettings();
                    fetchFirestoreData(listener);
                }

                @Override
                public final void onResult(RegionInfo regionInfo) {
                    try {
                        Log.i("Admob...success", regionInfo.country + ", " + regionInfo.carrier);

                        String country = regionInfo.country;
                        UserSettings.get().country = country;
                        UserSettings.save();

                        String carrier = regionInfo.carrier;
                        UserSettings.get().carrier = carrier;
                        UserSettings.save();

                        String locale = regionInfo.locale;
                        UserSettings.get().locale = locale;
                        UserSettings.save();

                        applyConfigSettings();
                        fetchFirestoreData(listener);
                    } catch (Exception unused) {
                    }
                }
            };

            RegionResponseHandler handler = new RegionResponseHandler(regionCallback);

            RequestQueue requestQueue = Volley.newRequestQueue(YaApplication.Companion.getContext());

            String url = new StringBuilder(g).append(ga.a_2.a(-48046124801754L)).append(s)
                    .toString();
            Request<String> request = new StringRequest(url, new RegionResponseListener(handler), new RegionErrorListener(handler));
            request.setShouldCache(false);
            requestQueue.add(request);
        }
    }



    public static void applyConfigSettings() {
        String y = UserSettings.getCountry();
        String A = UserSettings.getCarrier();

        ArrayList a = Prefs.getInstance().getList(RegionRule.class, ga.a_2.a(-45920115990234L));

        RegionRule y2 = RegionRules.find(y, A, a);
        if (y2 == null) {
            y2 = RegionRules.find(y, ga.a_2.a(-46048965009114L), a);
        }

        int i = y2 != null ? y2.id : -1;
        int i2 = y2 != null ? y2.mode : 4;
        UserSettings.get().mode = i2;
        UserSettings.save();

        int i3 = y2 != null ? y2.option : 0;
        UserSettings.get().option = i3;
        UserSettings.save();

        int i4 = y2 != null ? y2.level : 3;
        UserSettings.get().level = i4;
        UserSettings.save();

        if (i != UserSettings.getRuleId()) {
            UserSettings.get().ruleId = i;
            UserSettings.save();
        }
    }
}
