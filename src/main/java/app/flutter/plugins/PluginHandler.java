/*
 * One class plays many unrelated roles, and the `kind` field records which role each instance has.
 * Each role keeps its state in two untyped slots, `primary` and `secondary`, which the
 * constructors fill. A method casts those slots to the types its role needs, so calling it on an
 * instance built for another role fails with a ClassCastException. The roles include decoding
 * Flutter platform-channel JSON, enqueueing one-off and periodic background work, picking object
 * factories for JSON deserialization, opening SQLite connections under an in-process lock and a
 * file lock, forwarding platform-view calls, sending key events, requesting location updates over
 * a binder, and computing AES-CMAC output.
 */
package app.flutter.plugins;

import app.concurrent.PendingResult;
import app.core.Holder;
import app.crypto.BackoffMode;
import app.crypto.ExistingPeriodicPolicy;
import app.crypto.ExistingPolicy;
import app.crypto.InputData;
import app.crypto.OneTimeRequest;
import app.crypto.OneTimeRequestBuilder;
import app.crypto.PeriodicRequest;
import app.crypto.PeriodicRequestBuilder;
import app.crypto.QuotaPolicy;
import app.crypto.RequestBuilder;
import app.crypto.TextUtil;
import app.crypto.TokenRegistry;
import app.crypto.Unreachable;
import app.crypto.WorkConstraints;
import app.crypto.WorkContext;
import app.crypto.WorkLogger;
import app.crypto.mac.MacPrf;
import app.crypto.prf.Prf;
import app.crypto.proto.KeysetData;
import app.crypto.siv.SivParams;
import app.crypto.siv.SivVariant;
import app.enums.EnumSupport;
import app.flutter.channels.ChannelHandler;
import app.flutter.channels.ChromeStyle;
import app.flutter.channels.KeyEventChannel;
import app.flutter.channels.Orientation;
import app.flutter.channels.ResizeRequest;
import app.flutter.channels.ResultHandler;
import app.flutter.channels.TouchEvent;
import app.flutter.channels.UiOverlay;
import app.flutter.channels.ViewCreationRequest;
import app.flutter.channels.ViewsHandler;
import app.flutter.common.CallHandler;
import app.flutter.common.Channel;
import app.flutter.common.EventHandler;
import app.flutter.common.JsonCodec;
import app.flutter.common.MainThreadSink;
import app.flutter.common.MethodInvocation;
import app.flutter.common.Sink;
import app.flutter.common.StandardCodec;
import app.flutter.engine.Messenger;
import app.flutter.keyboard.CharacterCombiner;
import app.flutter.keyboard.KeyResponder;
import app.flutter.keyboard.KeyStateResponder;
import app.flutter.registry.ViewRegistry;
import app.gms.api.CallTracker;
import app.gms.api.CompletionListener;
import app.gms.api.ListenerKey;
import app.gms.api.ListenerRegistration;
import app.gms.api.ListenerSlot;
import app.gms.binder.BinderProxy;
import app.gms.common.ApiHandle;
import app.gms.common.AvailabilityService;
import app.gms.common.FeatureInfo;
import app.gms.internal.CallbackWrapper;
import app.gms.internal.LocationClient;
import app.gms.internal.LocationService;
import app.gms.internal.ParcelUtil;
import app.gms.internal.RequestData;
import app.gms.internal.ResultCallback;
import app.gms.internal.StatusCallback;
import app.gms.internal.UpdateRequest;
import app.gms.internal.UpdateRequestV2;
import app.gms.location.ListenerHandle;
import app.gms.tasks.BiAction;
import app.gms.tasks.PendingTask;
import app.gms.tasks.TaskSource;
import app.json.builtins.Builtins;
import app.json.internal.EnumInstanceFactory;
import app.json.internal.InstanceFactory;
import app.json.internal.OrderedMap;
import app.json.internal.ReflectionChecks;
import app.json.internal.Support;
import app.json.reflect.ReflectionHelper;
import app.json.types.TypeInfo;
import app.kotlin.Checks;
import app.kotlin.errors.NoBranchException;
import app.permissions.PermissionChecker;
import app.runtime.BlockState;
import app.runtime.JournalMode;
import app.runtime.KeyCallback;
import app.runtime.OpenHelper;
import app.runtime.SerialExecutor;
import app.runtime.locks.DatabaseLock;
import app.sql.SqlHelper;
import app.sqlite.Connection;
import app.sqlite.ConnectionFactory;
import app.worker.Continuation;
import app.worker.MultiAdapter;
import app.worker.PeriodicUpdate;
import app.worker.Processor;
import app.worker.StartAction;
import app.worker.WorkService;
import app.worker.WorkToken;
import app.worker.executor.Dispatcher;
import app.worker.futures.DatabaseCall;
import app.worker.model.TaskSpec;
import app.worker.model.WorkId;
import app.worker.model.WorkUtils;
import app.worker.tasks.StopAction;
import app.workmanager.PluginState;
import app.workmanager.PreferenceWatcher;
import app.workmanager.StatusQuery;
import app.workmanager.WorkDefaults;
import app.workmanager.api.BackoffRequest;
import app.workmanager.api.BackoffType;
import app.workmanager.api.ConstraintsRequest;
import app.workmanager.api.ExistingPeriodicBehavior;
import app.workmanager.api.ExistingWorkBehavior;
import app.workmanager.api.OneOffTaskRequest;
import app.workmanager.api.PeriodicTaskRequest;
import app.workmanager.api.QuotaBehavior;
import app.workmanager.api.TaskPayload;
import app.workmanager.api.ThrowingConstructor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.util.LongSparseArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.location.LocationRequest;

import dev.fluttercommunity.workmanager.BackgroundWorker;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Provider;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each interface method below assumes the instance was built by the matching constructor. For
 * example, the platform-view methods expect two view controllers in the slots, and compute expects
 * a key and provider (kind 22) or two nested PRFs.
 */
public final class PluginHandler implements SharedHandler, ConnectionFactory, CallHandler, BiAction, KeyResponder,
        io.flutter.plugin.platform.PlatformViewsAccessibilityDelegate, ViewsHandler, Prf, CompletionListener, EventHandler {
    public static PluginHandler instance;
    /**
     * The first role-specific slot. Depending on the constructor it holds an ArrayList, a HashMap,
     * a Context, a TokenRegistry, a lock-file path, a counter, a SecretKeySpec, a channel and
     * more. It may be replaced later, for example by setKeySize or onMethodCall.
     */
    public Object primary;
    /**
     * The second role-specific slot, often the collaborator or lock paired with primary. Some
     * roles leave it null or reset it to null, such as the file channel in lockFile and the event
     * sink in onCancel.
     */
    public Object secondary;
    // Selects which role this instance plays.
    public final int kind;

    /**
     * Builds the default slot contents for the simple kinds. Kind 17 pairs a SparseIntArray with
     * the availability service, kind 18 gets two empty HashMaps, and kind 20 gets a
     * LongSparseArray and a PriorityQueue. Any other kind gets an empty ArrayList in primary and
     * leaves secondary null.
     */
    public PluginHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 17: {
                AvailabilityService service = AvailabilityService.INSTANCE;
                this.primary = new SparseIntArray();
                this.secondary = service;
                return;
            }
            case 18:
                this.primary = new HashMap<>();
                this.secondary = new HashMap<>();
                return;
            case 20:
                this.primary = new LongSparseArray<>();
                this.secondary = new PriorityQueue<>();
                return;
            default:
                this.primary = new ArrayList<>();
                return;
        }
    }

    /**
     * Returns an explanatory message when the class cannot be constructed reflectively, or null
     * when it can. provide uses it as its last check before choosing an allocation path.
     */
    public static String checkInstantiable(Class type) {
        int modifiers = type.getModifiers();
        // Interfaces are tested first because their modifiers also carry the abstract flag, so the
        // abstract branch would otherwise catch them with the wrong message.
        if (Modifier.isInterface(modifiers)) {
            return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: "
                    .concat(type.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            return "Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: "
                    + type.getName() + "\nSee "
                    + "https://github.com/google/gson/blob/main/Troubleshooting.md#".concat("r8-abstract-class");
        }
        return null;
    }

    /**
     * Uses the three-argument (kind, second, first) constructor. This gives kind 0, with the
     * keyset in secondary and the entry view built from its entries in primary.
     */
    public static PluginHandler wrap(KeysetData keyset) {
        return new PluginHandler(0, keyset, KeyEntries.of(keyset.entries()));
    }

    /**
     * Turns a JSON array of orientation names into one integer code. Each name sets a bit in a
     * mask by its enum ordinal, and the combined mask selects the result, with the first name
     * breaking ties. A name that matches no Orientation throws NoSuchFieldException. The handler
     * argument is not read.
     */
    public static int decodeOrientations(PluginHandler handler, JSONArray array) throws NoSuchFieldException, JSONException {
        int mask = 0;
        int first = 0;
        int index = 0;
        outer:
        while (index < array.length()) {
            String string = array.getString(index);
            for (Orientation orientation : Orientation.values()) {
                if (orientation.encoded.equals(string)) {
                    int ordinal = orientation.ordinal();
                    // Bit layout: ordinal 0 sets 1, ordinal 1 sets 4, ordinal 2 sets 2 and ordinal
                    // 3 sets 8. The bits are deliberately not in ordinal order, and any other
                    // ordinal matches but adds no bit.
                    if (ordinal == 0) {
                        mask |= 1;
                    } else if (ordinal == 1) {
                        mask |= 4;
                    } else if (ordinal == 2) {
                        mask |= 2;
                    } else if (ordinal == 3) {
                        mask |= 8;
                    }
                    // first records the mask as soon as it becomes nonzero, which is normally just
                    // the first entry's bit. For mixed masks this makes array order matter:
                    // ordinals 1 then 2 give mask 6 with first 4, so the method returns 9, while
                    // ordinals 2 then 1 give mask 6 with first 2, so it returns 0.
                    if (first == 0) {
                        first = mask;
                    }
                    // The label continue moves on to the next array element once a match is found.
                    // The throw below is reached only when no enum value matched the current
                    // string.
                    index++;
                    continue outer;
                }
            }
            throw new NoSuchFieldException(TextUtil.concat("No such DeviceOrientation: ", string));
        }
        // An empty array, or one whose names set no bits, yields -1 rather than any orientation
        // code.
        if (mask == 0) {
            return -1;
        }
        // Single-bit and fixed combinations map directly, for example mask 5 returns 12 and mask
        // 15 returns 13. The mixed cases fall back on first, and a first of 1 (ordinal 0 listed
        // first) breaks out to the final return 1.
        switch (mask) {
            case 2:
                return 0;
            case 3:
            case 6:
            case 7:
            case 9:
            case 12:
            case 13:
            case 14:
                if (first == 2) {
                    return 0;
                }
                if (first == 4) {
                    return 9;
                }
                if (first == 8) {
                    return 8;
                }
                break;
            case 4:
                return 9;
            case 5:
                return 12;
            case 8:
                return 8;
            case 10:
                return 11;
            case 11:
                return 2;
            case 15:
                return 13;
            default:
                break;
        }
        return 1;
    }

    /**
     * Turns a JSON array of overlay names into a list of UiOverlay constants. Ordinal 0 adds
     * TOP_OVERLAYS and ordinal 1 adds BOTTOM_OVERLAYS. Duplicate names add duplicate entries, and
     * an empty array gives an empty list.
     */
    public static ArrayList decodeOverlays(PluginHandler handler, JSONArray array) throws NoSuchFieldException, JSONException {
        ArrayList list = new ArrayList<>();
        int index = 0;
        outer:
        while (index < array.length()) {
            String string = array.getString(index);
            for (UiOverlay overlay : UiOverlay.values()) {
                if (overlay.encoded.equals(string)) {
                    int ordinal = overlay.ordinal();
                    if (ordinal == 0) {
                        list.add(UiOverlay.TOP_OVERLAYS);
                    } else if (ordinal == 1) {
                        list.add(UiOverlay.BOTTOM_OVERLAYS);
                    }
                    index++;
                    continue outer;
                }
            }
            // Reached only when the inner loop found no overlay whose encoded name equals the
            // string.
            throw new NoSuchFieldException(TextUtil.concat("No such SystemUiOverlay: ", string));
        }
        return list;
    }

    /**
     * Compares the given string with the names of the four mode values from EnumSupport and
     * returns 1 to 4 by the matching mode's ordinal. A missing match throws NoSuchFieldException,
     * which sneakyThrow lets escape even though the method declares no checked exception.
     */
    public static int decodeUiMode(PluginHandler handler, String value) {
        try {
            for (int mode : EnumSupport.values(4)) {
                String name;
                if (mode == 1) {
                    name = "SystemUiMode.leanBack";
                } else if (mode == 2) {
                    name = "SystemUiMode.immersive";
                } else if (mode == 3) {
                    name = "SystemUiMode.immersiveSticky";
                } else if (mode == 4) {
                    name = "SystemUiMode.edgeToEdge";
                } else {
                    throw null;
                }
                if (name.equals(value)) {
                    int ordinal = EnumSupport.ordinal(mode);
                    if (ordinal == 0) {
                        return 1;
                    }
                    if (ordinal == 1) {
                        return 2;
                    }
                    if (ordinal == 2) {
                        return 3;
                    }
                    return 4;
                }
            }
            // Runs only after every mode name has been compared without a match.
            throw new NoSuchFieldException(TextUtil.concat("No such SystemUiMode: ", value));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a ChromeStyle from optional JSON fields. org.json's isNull is true both for an absent
     * key and for an explicit null. In that case colors and contrast flags become null, while the
     * two icon brightness fields fall back to 0.
     */
    public static ChromeStyle decodeSystemChromeStyle(PluginHandler handler, JSONObject object) throws JSONException {
        Integer statusBarColor = !object.isNull("statusBarColor") ? Integer.valueOf(object.getInt("statusBarColor")) : null;
        int statusBarIconBrightness = !object.isNull("statusBarIconBrightness")
                ? TextUtil.parseBrightness(object.getString("statusBarIconBrightness")) : 0;
        Boolean statusBarContrastEnforced = !object.isNull("systemStatusBarContrastEnforced")
                ? Boolean.valueOf(object.getBoolean("systemStatusBarContrastEnforced")) : null;
        Integer navigationBarColor = !object.isNull("systemNavigationBarColor")
                ? Integer.valueOf(object.getInt("systemNavigationBarColor")) : null;
        int navigationBarIconBrightness = !object.isNull("systemNavigationBarIconBrightness")
                ? TextUtil.parseBrightness(object.getString("systemNavigationBarIconBrightness")) : 0;
        Integer navigationBarDividerColor = !object.isNull("systemNavigationBarDividerColor")
                ? Integer.valueOf(object.getInt("systemNavigationBarDividerColor")) : null;
        Boolean navigationBarContrastEnforced = !object.isNull("systemNavigationBarContrastEnforced")
                ? Boolean.valueOf(object.getBoolean("systemNavigationBarContrastEnforced")) : null;
        return new ChromeStyle(statusBarColor, statusBarIconBrightness, statusBarContrastEnforced, navigationBarColor,
                navigationBarIconBrightness, navigationBarDividerColor, navigationBarContrastEnforced);
    }

    /**
     * Checks whether the registry holds a token for the id. The lookup runs under the monitor in
     * secondary, the same lock obtainTask and findTask take, so it never sees the map in the
     * middle of their updates.
     */
    public boolean containsTask(WorkId id) {
        boolean containsKey;
        synchronized (this.secondary) {
            containsKey = ((TokenRegistry) this.primary).tokens.containsKey(id);
        }
        return containsKey;
    }

    /**
     * Converts a plugin request into a one-time work request for BackgroundWorker and enqueues it
     * under its unique name. Uses the Context in primary and the WorkService in secondary, as set
     * by the kind 15 constructor. Missing options fall back to WorkDefaults constants.
     */
    public void enqueueOneOffWork(OneOffTaskRequest request) {
        Map inputData = request.inputData;
        Context context = (Context) this.primary;
        String uniqueName = request.uniqueName;
        Boolean expedited = request.expedited;
        Boolean enabled = Boolean.TRUE;
        // areEqual against Boolean.TRUE treats a null expedited flag the same as false, so the
        // permission warning and the expedited settings below apply only to an explicit true.
        if (Checks.areEqual(expedited, enabled)) {
            PermissionChecker.warnIfMissing(context, "android.permission.FOREGROUND_SERVICE_SHORT_SERVICE", "expedited work (setExpedited)",
                    "FOREGROUND_SERVICE_SHORT_SERVICE is declared by the plugin by default; keep it if you use expedited work (see the workmanager_android README, issue #725).");
        }
        ExistingPolicy defaultPolicy = WorkDefaults.DEFAULT_POLICY;
        RequestBuilder builder = new OneTimeRequestBuilder(BackgroundWorker.class);
        // The task name, the converted input map (or null), the payload and the unique name are
        // packed into the worker's input data.
        InputData data = WorkUtils.buildInputData(request.taskName, inputData != null ? WorkDefaults.toPayload(inputData) : null,
                request.payload, uniqueName);
        builder.spec.input = data;
        Long initialDelay = request.initialDelaySeconds;
        // A missing initial delay becomes 0.
        RequestBuilder delayed = (OneTimeRequestBuilder) builder.setInitialDelay(initialDelay != null ? initialDelay.longValue() : 0L);
        ConstraintsRequest constraintsRequest = request.constraints;
        WorkConstraints constraints;
        if (constraintsRequest != null) {
            constraints = WorkDefaults.toConstraints(constraintsRequest);
        } else {
            constraints = WorkDefaults.DEFAULT_CONSTRAINTS;
        }
        Objects.requireNonNull(constraints);
        delayed.spec.constraints = constraints;
        BackoffRequest backoff = request.backoff;
        if (backoff != null) {
            Long backoffDelay = backoff.delay;
            BackoffType backoffType = backoff.policy;
            // Backoff is applied only when both the policy and the delay are present. Ordinal 0
            // maps to EXPONENTIAL, ordinal 1 to LINEAR, and any other ordinal throws
            // NoBranchException.
            if (backoffType != null && backoffDelay != null) {
                int ordinal = backoffType.ordinal();
                BackoffMode mode;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new NoBranchException();
                    }
                    mode = BackoffMode.LINEAR;
                } else {
                    mode = BackoffMode.EXPONENTIAL;
                }
                delayed.setBackoff(mode, backoffDelay);
            }
        }
        String tag = request.tag;
        if (tag != null) {
            delayed.tags.add(tag);
        }
        if (Checks.areEqual(expedited, enabled)) {
            QuotaBehavior quotaBehavior = request.outOfQuotaPolicy;
            // For expedited work the out-of-quota policy defaults to running as non-expedited.
            // Only ordinal 1 switches it to dropping the request, and ordinals above 1 throw.
            QuotaPolicy quotaPolicy = QuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
            if (quotaBehavior != null) {
                int ordinal = quotaBehavior.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new NoBranchException();
                    }
                    quotaPolicy = QuotaPolicy.DROP_WORK_REQUEST;
                }
            }
            TaskSpec spec = delayed.spec;
            spec.expedited = true;
            spec.quotaPolicy = quotaPolicy;
        }
        OneTimeRequest workRequest = (OneTimeRequest) delayed.build();
        WorkService service = (WorkService) this.secondary;
        ExistingWorkBehavior existing = request.existingPolicy;
        ExistingPolicy policy;
        if (existing != null) {
            int ordinal = existing.ordinal();
            // APPEND_OR_REPLACE is set before the branches, so both ordinal 0 and ordinal 3 keep
            // it. Ordinal 1 gives KEEP, ordinal 2 gives REPLACE, and any other ordinal throws. A
            // null behaviour uses the plugin default instead.
            policy = ExistingPolicy.APPEND_OR_REPLACE;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            throw new NoBranchException();
                        }
                    } else {
                        policy = ExistingPolicy.REPLACE;
                    }
                } else {
                    policy = ExistingPolicy.KEEP;
                }
            }
        } else {
            policy = WorkDefaults.DEFAULT_POLICY;
        }
        Objects.requireNonNull(service);
        Objects.requireNonNull(policy);
        List list = WorkUtils.listOf(workRequest);
        // A Continuation with one request and the resolved policy carries out the unique enqueue
        // on the WorkService.
        new Continuation(service, uniqueName, policy, list, 0).enqueue();
        if (inputData != null) {
            WorkDefaults.toPayload(inputData);
        }
        System.currentTimeMillis();
        Objects.requireNonNull(context);
    }

    /**
     * Builds and enqueues a periodic work request for BackgroundWorker. The frequency and flex
     * values are treated as seconds and converted to milliseconds for the spec. Like the one-off
     * path, it reads the Context from primary and the WorkService from secondary.
     */
    public void enqueuePeriodicWork(PeriodicTaskRequest request) {
        String uniqueName = request.uniqueName;
        String taskName = request.taskName;
        Map inputData = request.inputData;
        Map converted = inputData != null ? WorkDefaults.toPayload(inputData) : null;
        TaskPayload payload = request.payload;
        long frequency = request.frequencySeconds;
        Long flex = request.flexSeconds;
        Long initialDelay = request.initialDelaySeconds;
        ConstraintsRequest constraintsRequest = request.constraints;
        WorkConstraints constraints;
        if (constraintsRequest != null) {
            constraints = WorkDefaults.toConstraints(constraintsRequest);
        } else {
            constraints = WorkDefaults.DEFAULT_CONSTRAINTS;
        }
        BackoffRequest backoff = request.backoff;
        String tag = request.tag;
        Objects.requireNonNull(constraints);
        TimeUnit unit = TimeUnit.SECONDS;
        RequestBuilder builder;
        // When a flex value is given, the period and flex are passed to setPeriod as converted,
        // with no minimum enforced in this method.
        if (flex != null) {
            long flexValue = flex;
            Objects.requireNonNull(unit);
            builder = new PeriodicRequestBuilder(BackgroundWorker.class);
            builder.spec.setPeriod(unit.toMillis(frequency), unit.toMillis(flexValue));
        } else {
            Objects.requireNonNull(unit);
            builder = new PeriodicRequestBuilder(BackgroundWorker.class);
            TaskSpec spec = builder.spec;
            long interval = unit.toMillis(frequency);
            Objects.requireNonNull(spec);
            // Without flex, the interval is compared against 900000 ms. A 600-second frequency
            // becomes 600000 ms, which is below the minimum, so it logs a warning and both period
            // and flex become 900000. A 3600-second frequency gives 3600000 for both.
            int comparison = interval < 900000L ? -1 : interval == 900000L ? 0 : 1;
            if (comparison < 0) {
                WorkLogger.get().warning(TaskSpec.TAG, "Interval duration lesser than minimum allowed value; Changed to 900000");
            }
            spec.setPeriod(comparison < 0 ? 900000L : interval, comparison < 0 ? 900000L : interval);
        }
        InputData data = WorkUtils.buildInputData(taskName, converted, payload, uniqueName);
        builder.spec.input = data;
        RequestBuilder delayed = (PeriodicRequestBuilder) builder.setInitialDelay(initialDelay != null ? initialDelay.longValue() : 0L);
        delayed.spec.constraints = constraints;
        if (backoff != null) {
            Long backoffDelay = backoff.delay;
            BackoffType backoffType = backoff.policy;
            // Backoff follows the same rule as one-off work: both fields are required, ordinal 0
            // is exponential, 1 is linear, and anything else throws.
            if (backoffType != null && backoffDelay != null) {
                int ordinal = backoffType.ordinal();
                BackoffMode mode;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new NoBranchException();
                    }
                    mode = BackoffMode.LINEAR;
                } else {
                    mode = BackoffMode.EXPONENTIAL;
                }
                delayed.setBackoff(mode, backoffDelay);
            }
        }
        if (tag != null) {
            delayed.tags.add(tag);
        }
        PeriodicRequest workRequest = (PeriodicRequest) delayed.build();
        WorkService service = (WorkService) this.secondary;
        ExistingPeriodicBehavior existing = request.existingPolicy;
        ExistingPeriodicPolicy keep = ExistingPeriodicPolicy.KEEP;
        ExistingPeriodicPolicy update = ExistingPeriodicPolicy.UPDATE;
        ExistingPeriodicPolicy policy;
        // Ordinal 0 maps to KEEP, 1 to REPLACE and 2 to UPDATE, and a null behaviour takes the
        // default periodic policy.
        if (existing != null) {
            int ordinal = existing.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new NoBranchException();
                    }
                    policy = update;
                } else {
                    policy = ExistingPeriodicPolicy.REPLACE;
                }
            } else {
                policy = keep;
            }
        } else {
            policy = WorkDefaults.DEFAULT_PERIODIC_POLICY;
        }
        Objects.requireNonNull(service);
        // UPDATE cannot go through a Continuation. Instead a PeriodicUpdate is launched on the
        // service's serial executor, labelled with "enqueueUniquePeriodic_" plus the unique name.
        if (policy == update) {
            WorkContext workContext = service.configuration.workContext;
            String label = "enqueueUniquePeriodic_".concat(uniqueName);
            SerialExecutor executor = (SerialExecutor) service.taskExecutor.serialExecutor;
            Objects.requireNonNull(executor);
            android.support.v4.media.session.a_2.launchOperation(workContext, label, executor, new PeriodicUpdate(service, uniqueName, workRequest, 0));
        } else {
            // Every policy other than KEEP, including REPLACE and any default that is neither KEEP
            // nor UPDATE, is enqueued as ExistingPolicy.REPLACE.
            ExistingPolicy mapped = policy == keep ? ExistingPolicy.KEEP : ExistingPolicy.REPLACE;
            new Continuation(service, uniqueName, mapped, Collections.singletonList(workRequest), 0).enqueue();
        }
        if (inputData != null) {
            WorkDefaults.toPayload(inputData);
        }
        System.currentTimeMillis();
        ((Context) this.primary).getClass();
    }

    /**
     * Chooses how to create an instance of the given type, trying strategies in a fixed order. The
     * order is: registered creators, enum collections, an accessible no-arg constructor, built-in
     * collection and map factories, an error factory for interfaces and abstract classes, and
     * finally unsafe allocation when allowUnsafe is set. The first strategy that applies wins, so
     * reordering the blocks changes which factory is returned.
     */
    public InstanceFactory provide(TypeInfo typeInfo, boolean allowUnsafe) {
        Type type = typeInfo.type;
        Class rawType = typeInfo.rawType;
        HashMap creators = (HashMap) this.primary;
        InstanceFactory factory = null;
        // A creator registered for the exact type, or for its raw class, ends the search here
        // through Unreachable.fail, before any reflective work.
        if (creators.get(type) != null) {
            Unreachable.fail();
            return null;
        }
        if (creators.get(rawType) != null) {
            Unreachable.fail();
            return null;
        }
        EnumInstanceFactory enumFactory;
        // EnumSet subtypes and EnumMap itself need the element type from the full generic type, so
        // they get dedicated factories with modes 0 and 1.
        if (EnumSet.class.isAssignableFrom(rawType)) {
            enumFactory = new EnumInstanceFactory(type, 0);
        } else if (rawType == EnumMap.class) {
            enumFactory = new EnumInstanceFactory(type, 1);
        } else {
            enumFactory = null;
        }
        if (enumFactory != null) {
            return enumFactory;
        }
        // The reflection filters in secondary are checked before any constructor lookup.
        ReflectionChecks.checkFilters((ArrayList) this.secondary);
        InstanceFactory defaultConstructor = null;
        if (!Modifier.isAbstract(rawType.getModifiers())) {
            Constructor declaredConstructor;
            try {
                // Passing a null parameter array asks for the zero-argument constructor, and its
                // absence is treated as no candidate rather than an error.
                declaredConstructor = rawType.getDeclaredConstructor((Class[]) null);
            } catch (NoSuchMethodException e) {
                declaredConstructor = null;
            }
            if (declaredConstructor != null) {
                android.support.v4.media.session.a_2 accessor = ReflectionHelper.accessor;
                String failure;
                try {
                    declaredConstructor.setAccessible(true);
                    failure = null;
                } catch (Exception e) {
                    failure = "Failed making constructor '" + ReflectionHelper.describe(declaredConstructor)
                            + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: "
                            + e.getMessage() + ReflectionHelper.troubleshootingHint(e);
                }
                // A failure to make the constructor accessible does not throw now. It becomes a
                // factory that reports the message when an instance is actually requested.
                if (failure != null) {
                    defaultConstructor = new ThrowingConstructor(failure, 1);
                } else {
                    defaultConstructor = new MultiAdapter(2, declaredConstructor);
                }
            }
        }
        if (defaultConstructor != null) {
            return defaultConstructor;
        }
        // Picks the first standard collection that can be assigned to the requested type. A List
        // request matches ArrayList (mode 1). A SortedSet request skips ArrayList and
        // LinkedHashSet and matches TreeSet (mode 3).
        if (Collection.class.isAssignableFrom(rawType)) {
            if (rawType.isAssignableFrom(ArrayList.class)) {
                factory = new Support(1);
            } else if (rawType.isAssignableFrom(LinkedHashSet.class)) {
                factory = new Support(2);
            } else if (rawType.isAssignableFrom(TreeSet.class)) {
                factory = new Support(3);
            } else if (rawType.isAssignableFrom(ArrayDeque.class)) {
                factory = new Support(4);
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            boolean useOrderedMap = false;
            // OrderedMap is chosen only when the raw type accepts it and the key type is String,
            // or when the type carries no type arguments. For example Map<String, X> uses it,
            // while Map<Integer, X> falls through to LinkedHashMap (mode 27).
            if (rawType.isAssignableFrom(OrderedMap.class)) {
                useOrderedMap = true;
                if (type instanceof ParameterizedType) {
                    Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
                    if (actualTypeArguments.length == 0 || ReflectionChecks.rawType(actualTypeArguments[0]) != String.class) {
                        useOrderedMap = false;
                    }
                }
            }
            if (useOrderedMap) {
                factory = new Builtins(26);
            } else if (rawType.isAssignableFrom(LinkedHashMap.class)) {
                factory = new Builtins(27);
            } else if (rawType.isAssignableFrom(TreeMap.class)) {
                factory = new Builtins(28);
            } else if (rawType.isAssignableFrom(ConcurrentHashMap.class)) {
                factory = new Builtins(29);
            } else if (rawType.isAssignableFrom(ConcurrentSkipListMap.class)) {
                factory = new Support(0);
            }
        }
        if (factory != null) {
            return factory;
        }
        String message = checkInstantiable(rawType);
        if (message != null) {
            return new ThrowingConstructor(message, 2);
        }
        // When unsafe allocation is not allowed, the caller gets a factory that fails with a
        // registration hint instead of one that bypasses constructors.
        if (!allowUnsafe) {
            String unsupported = "Unable to create instance of " + rawType
                    + "; Register an InstanceCreator or a TypeAdapter for this type.";
            return new ThrowingConstructor(unsupported, 3);
        }
        return new MultiAdapter(3, rawType);
    }

    /**
     * Queues a status query for the named work on the service's serial executor against its
     * database. Returns a pending result labelled "loadStatusFuture" that completes when the
     * DatabaseCall finishes.
     */
    public PendingResult loadWorkStatus(String name) {
        WorkService service = (WorkService) this.secondary;
        WorkDatabase database = service.database;
        Dispatcher taskExecutor = service.taskExecutor;
        Objects.requireNonNull(database);
        Objects.requireNonNull(taskExecutor);
        StatusQuery query = new StatusQuery(name, 21);
        SerialExecutor executor = (SerialExecutor) taskExecutor.serialExecutor;
        Objects.requireNonNull(executor);
        return WorkUtils.executeAsync(executor, "loadStatusFuture", new DatabaseCall(3, query, database));
    }

    /**
     * Takes an exclusive lock on the file whose path is in primary and keeps the open channel in
     * secondary. A second call while a channel is held does nothing. The lock is released only
     * when that channel is closed, which open does after use.
     */
    public void lockFile() throws IOException {
        String path = (String) this.primary;
        if ((FileChannel) this.secondary == null) {
            try {
                File file = new File(path);
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                // The channel is stored before lock() is called so the catch block below can close
                // it if locking fails. FileChannel.lock blocks until the lock is granted.
                FileChannel channel = new FileOutputStream(file).getChannel();
                this.secondary = channel;
                if (channel != null) {
                    channel.lock();
                }
            } catch (Throwable e) {
                // On any failure the channel is closed and the slot cleared, so a later call
                // starts fresh, and the cause is wrapped in an IllegalStateException naming the
                // path.
                AbstractInterruptibleChannel channel = (FileChannel) this.secondary;
                if (channel != null) {
                    channel.close();
                }
                this.secondary = null;
                throw new IllegalStateException(TextUtil.surround("Unable to lock file: '", path, "'."), e);
            }
        }
    }

    /**
     * Registers a primitive constructor keyed by its key class and primitive class. Registering an
     * object that is equal in both directions to the existing one does nothing. A non-equal one
     * for the same key is reported through Support.reportDuplicate, and the existing entry stays
     * in place. A null factory throws NullPointerException.
     */
    public void register(PrimitiveFactory factory) throws GeneralSecurityException {
        HashMap constructors = (HashMap) this.primary;
        if (factory == null) {
            throw new NullPointerException("primitive constructor must be non-null");
        }
        PrimitiveKey key = new PrimitiveKey(factory.keyClass, factory.primitiveClass);
        if (constructors.containsKey(key)) {
            PrimitiveFactory existing = (PrimitiveFactory) constructors.get(key);
            if (existing.equals(factory) && factory.equals(existing)) {
                return;
            }
            Support.reportDuplicate(key,
                    "Attempt to register non-equal PrimitiveConstructor object for already existing object of type: ");
            return;
        }
        constructors.put(key, factory);
    }

    /**
     * Returns the registry's token for the id under the shared monitor in secondary, so it is
     * serialized with containsTask and findTask.
     */
    public WorkToken obtainTask(WorkId id) {
        Objects.requireNonNull(id);
        WorkToken token;
        synchronized (this.secondary) {
            token = ((TokenRegistry) this.primary).tokenFor(id);
        }
        return token;
    }

    /**
     * Only 32, 48 and 64 are accepted. The size is kept in primary for build(), which needs it
     * before it can return parameters.
     */
    public void setKeySize(int size) throws InvalidAlgorithmParameterException {
        if (size != 32 && size != 48 && size != 64) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 32-byte, 48-byte and 64-byte AES-SIV keys are supported",
                    Integer.valueOf(size)));
        }
        this.primary = size;
    }

    /**
     * Hands a StartAction for the token to the Dispatcher in secondary, so starting work runs on
     * that executor rather than on the caller.
     */
    public void enqueueTask(WorkToken token, WorkContext workContext) {
        Objects.requireNonNull(token);
        ((Dispatcher) this.secondary).execute(new StartAction(this, token, workContext, 1));
    }

    /**
     * Dispatches a StopAction to the same executor for the Processor in primary, passing false and
     * the caller's reason code.
     */
    public void enqueueTaskDelayed(WorkToken token, int reason) {
        Objects.requireNonNull(token);
        ((Dispatcher) this.secondary).execute(new StopAction((Processor) this.primary, token, false, reason));
    }

    /**
     * Removes and returns the registry's token for the id while holding the same monitor as
     * containsTask and obtainTask.
     */
    public WorkToken findTask(WorkId id) {
        WorkToken token;
        synchronized (this.secondary) {
            token = ((TokenRegistry) this.primary).remove(id);
        }
        return token;
    }

    /**
     * Undoes one acquire() by decrementing the shared counter. The check runs after the decrement,
     * so a call with no matching acquire throws with the counter already below zero.
     */
    public void unblock() {
        synchronized (this) {
            ((AtomicInteger) this.primary).decrementAndGet();
            if (((AtomicInteger) this.primary).get() < 0) {
                throw new IllegalStateException("Unbalanced call to unblock() detected.");
            }
        }
    }

    @Override
    public void syncToNativeHierarchy(boolean enabled) {
        ((io.flutter.plugin.platform.PlatformViewsController) ((io.flutter.plugin.platform.PlatformViewsController) this.primary).channelHandler.controller).synchronizeToNativeViewHierarchy = enabled;
    }

    /**
     * Registers a location listener with the location client and asks the service to start
     * updates. The task source is completed by the callback object sent with the request. The
     * listener handle comes from primary and the LocationRequest from secondary.
     */
    @Override
    public void accept(Object client, Object source) {
        TaskSource taskSource = (TaskSource) source;
        LocationClient locationClient = (LocationClient) client;
        ListenerHandle handle = (ListenerHandle) this.primary;
        LocationRequest locationRequest = (LocationRequest) this.secondary;
        Objects.requireNonNull(locationClient);
        ListenerSlot slot = handle.holder();
        ListenerKey key = slot.key;
        Objects.requireNonNull(key);
        FeatureInfo[] features = locationClient.availableFeatures();
        // Callback-style updates are used only when the client advertises the
        // "location_updates_with_callback" feature at version 1 or higher. A null feature list or
        // a missing feature means the older request format.
        boolean supportsCallback = false;
        if (features != null) {
            int index = 0;
            FeatureInfo feature;
            while (true) {
                if (index >= features.length) {
                    feature = null;
                    break;
                }
                feature = features[index];
                if ("location_updates_with_callback".equals(feature.name)) {
                    break;
                }
                index++;
            }
            if (feature != null && feature.getVersion() >= 1L) {
                supportsCallback = true;
            }
        }
        // The listeners map is read and updated under its own monitor, so two registrations for
        // the same key cannot both install wrappers.
        synchronized (locationClient.listeners) {
            CallbackWrapper previous = (CallbackWrapper) locationClient.listeners.get(key);
            CallbackWrapper wrapper;
            // On the older path an existing wrapper for this key is reused. Its handle is
            // repointed to the new slot, and the old slot's listener and key are cleared so they
            // are no longer referenced. previous is then nulled because nothing needs replacing.
            if (previous != null && !supportsCallback) {
                ListenerHandle previousHandle = previous.handle;
                synchronized (previousHandle) {
                    ListenerSlot current = (ListenerSlot) previousHandle.current;
                    if (current != slot) {
                        current.listener = null;
                        current.key = null;
                        previousHandle.current = slot;
                    }
                    wrapper = previous;
                    previous = null;
                }
            } else {
                // Otherwise a new wrapper replaces any earlier one in the map. On the callback
                // path the earlier wrapper stays in previous and is sent along with the new one in
                // the V2 request.
                wrapper = new CallbackWrapper(handle);
                locationClient.listeners.put(key, wrapper);
            }
            if (supportsCallback) {
                BinderProxy service = (LocationService) locationClient.service();
                // The request tag combines the key type with the identity hash of the listener
                // target. For example, type T and hash 42 give "T@42".
                int identityHashCode = System.identityHashCode(key.target);
                String tag = key.type + "@" + identityHashCode;
                UpdateRequestV2 updateRequest = new UpdateRequestV2(2, previous, wrapper, null, tag);
                StatusCallback statusCallback = new StatusCallback(null, taskSource);
                // The parcel is written in a fixed order, update request then location request
                // then the status callback binder, and sent with transaction code 88.
                Parcel parcel = service.obtainData();
                ParcelUtil.writeParcelable(parcel, updateRequest);
                ParcelUtil.writeParcelable(parcel, locationRequest);
                parcel.writeStrongBinder(statusCallback);
                service.transact(parcel, 88);
            } else {
                BinderProxy service = (LocationService) locationClient.service();
                // The older path wraps the location request with all flags false and
                // Long.MAX_VALUE. A ResultCallback ties the task source to the wrapper, and the
                // parcel is sent with transaction code 59.
                RequestData requestData = new RequestData(locationRequest, null, false, false, false, false, Long.MAX_VALUE);
                ResultCallback resultCallback = new ResultCallback(taskSource, wrapper);
                int identityHashCode = System.identityHashCode(key.target);
                String tag = key.type + "@" + identityHashCode;
                UpdateRequest updateRequest = new UpdateRequest(1, requestData, null, wrapper, null, resultCallback, tag);
                Parcel parcel = service.obtainData();
                ParcelUtil.writeParcelable(parcel, updateRequest);
                service.transact(parcel, 59);
            }
        }
    }

    /**
     * Appends "name=value" to the entry list that toString joins for kind 16. The value argument
     * comes first in the parameter list.
     */
    public void addEntry(Object value, String name) {
        ((ArrayList) this.primary).add(name + "=" + value);
    }

    /**
     * The bridge is installed on both view controllers, so accessibility events from either kind
     * of platform view reach the same bridge.
     */
    @Override
    public void attachAccessibilityBridge(io.flutter.view.AccessibilityBridge bridge) {
        ((io.flutter.plugin.platform.PlatformViewsController) this.primary).accessibilityEventsDelegate.accessibilityBridge = bridge;
        ((io.flutter.plugin.platform.PlatformViewsController2) this.secondary).accessibilityEventsDelegate.accessibilityBridge = bridge;
    }

    @Override
    public Connection open(String name) {
        try {
            Objects.requireNonNull(name);
            OpenHelper helper = (OpenHelper) this.secondary;
            // ":memory:" is kept as given, while any other name is resolved to an absolute path
            // under the context's database directory.
            if (!name.equals(":memory:")) {
                name = helper.config.context.getDatabasePath(name).getAbsolutePath();
                Objects.requireNonNull(name);
            }
            // A failure while locking the file is reported as an open failure; other failures are rethrown as they are.
            boolean rethrowAsIs = true;
            // A file lock is requested only when the helper is neither configured nor initializing
            // and the database is not in memory, which in practice means only the configuring
            // open.
            DatabaseLock databaseLock = new DatabaseLock(name, !helper.configured && !helper.initializing && !name.equals(":memory:"));
            ReentrantLock lock = databaseLock.lock;
            lock.lock();
            PluginHandler fileLock = databaseLock.fileLock;
            Throwable failure;
            failed:
            {
                if (fileLock != null) {
                    try {
                        fileLock.lockFile();
                    } catch (Throwable e) {
                        failure = e;
                        rethrowAsIs = false;
                        break failed;
                    }
                }
                Connection connection;
                try {
                    // The initializing flag is true only while configure runs. A nested open from
                    // a configuration callback on the same thread gets past the reentrant lock and
                    // fails here instead of recursing into configuration.
                    if (helper.initializing) {
                        throw new IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?");
                    }
                    connection = ((ConnectionFactory) this.primary).open(name);
                    // The flag is set in a try/finally so it is cleared even if configure throws,
                    // otherwise every later open would be rejected as recursive.
                    if (!helper.configured) {
                        try {
                            helper.initializing = true;
                            OpenHelper.configure(helper, connection);
                        } finally {
                            helper.initializing = false;
                        }
                    } else {
                        if (helper.config.journalMode == JournalMode.WRITE_AHEAD_LOGGING) {
                            SqlHelper.execute(connection, "PRAGMA synchronous = NORMAL");
                        } else {
                            SqlHelper.execute(connection, "PRAGMA synchronous = FULL");
                        }
                        OpenHelper.applyPragmas(connection);
                        helper.callback.onOpen(connection);
                    }
                } catch (Throwable e) {
                    // When opening or configuring fails, the file channel is closed to release the
                    // file lock before the failure leaves. Either the original error or a close
                    // error becomes failure, and it is later rethrown unchanged.
                    try {
                        if (fileLock != null) {
                            AbstractInterruptibleChannel channel = (FileChannel) fileLock.secondary;
                            if (channel != null) {
                                try {
                                    channel.close();
                                } finally {
                                    fileLock.secondary = null;
                                }
                            }
                        }
                        throw e;
                    } catch (Throwable closeFailure) {
                        failure = closeFailure;
                        break failed;
                    }
                }
                // On success the file lock is released right after setup, because it guards only
                // the open and configuration step. The in-process lock is released just before the
                // connection is returned.
                if (fileLock != null) {
                    try {
                        AbstractInterruptibleChannel channel = (FileChannel) fileLock.secondary;
                        if (channel != null) {
                            try {
                                channel.close();
                            } finally {
                                fileLock.secondary = null;
                            }
                        }
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                }
                lock.unlock();
                return connection;
            }
            // Only a failure to take the file lock is wrapped as "Unable to open database". Every
            // other failure is rethrown as it was, and the finally block releases the in-process
            // lock in both cases.
            try {
                if (rethrowAsIs) {
                    throw failure;
                }
                throw new IllegalStateException("Unable to open database '" + name
                        + "'. Was a proper path / name used in Room's database builder?", failure);
            } finally {
                lock.unlock();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Like most of the view-id methods below, this checks the view id against the second
     * controller and then forwards to the first controller's channel handler.
     */
    @Override
    public void offset(int viewId, double top, double left) {
        ((io.flutter.plugin.platform.PlatformViewsController2) this.secondary).hasPlatformView(viewId);
        ((io.flutter.plugin.platform.PlatformViewsController) this.primary).channelHandler.offset(viewId, top, left);
    }

    @Override
    public void setDirection(int viewId, int direction) {
        ((io.flutter.plugin.platform.PlatformViewsController2) this.secondary).hasPlatformView(viewId);
        ((io.flutter.plugin.platform.PlatformViewsController) this.primary).channelHandler.setDirection(viewId, direction);
    }

    /**
     * The answer comes from the first controller alone.
     */
    @Override
    public boolean usesVirtualDisplay(int viewId) {
        ((io.flutter.plugin.platform.PlatformViewsController2) this.secondary).hasPlatformView(viewId);
        return ((io.flutter.plugin.platform.PlatformViewsController) this.primary).usesVirtualDisplay(viewId);
    }

    @Override
    public void onTouch(TouchEvent event) {
        ((io.flutter.plugin.platform.PlatformViewsController2) this.secondary).hasPlatformView(event.viewId);
        ((io.flutter.plugin.platform.PlatformViewsController) this.primary).channelHandler.onTouch(event);
    }

    /**
     * Sends an Android key down or up event to Flutter over the key-event channel and reports
     * through the callback whether it was handled. The CharacterCombiner in secondary keeps state
     * between calls, so events must arrive in order for combining characters to join correctly.
     */
    @Override
    public void handleEvent(KeyEvent event, KeyCallback callback) {
        int action = event.getAction();
        // Actions other than ACTION_DOWN (0) and ACTION_UP (1) are reported as unhandled at once,
        // without sending a message.
        if (action != 0 && action != 1) {
            callback.onHandled(false);
            return;
        }
        Character character = ((CharacterCombiner) this.secondary).combine(event.getUnicodeChar());
        boolean isKeyUp = action != 0;
        KeyEventChannel keyEventChannel = (KeyEventChannel) this.primary;
        MultiAdapter reply = new MultiAdapter(1, callback);
        Dispatcher messages = keyEventChannel.channel;
        HashMap map = new HashMap<>();
        map.put("type", isKeyUp ? "keyup" : "keydown");
        map.put("keymap", "android");
        map.put("flags", event.getFlags());
        // plainCodePoint is the character with no meta state applied, while codePoint uses the
        // event's meta state.
        map.put("plainCodePoint", event.getUnicodeChar(0));
        map.put("codePoint", event.getUnicodeChar());
        map.put("keyCode", event.getKeyCode());
        map.put("scanCode", event.getScanCode());
        map.put("metaState", event.getMetaState());
        map.put("character", character.toString());
        map.put("source", event.getSource());
        map.put("deviceId", event.getDeviceId());
        map.put("repeatCount", event.getRepeatCount());
        // The reply is wrapped twice so the channel's response is turned into the callback's
        // handled flag.
        messages.send(map, new MultiAdapter(4, reply));
    }

    /**
     * Removes the task source in primary from the tracker's pending set once its task completes.
     */
    @Override
    public void onComplete(PendingTask task) {
        ((CallTracker) this.secondary).pending.remove((TaskSource) this.primary);
    }

    @Override
    public void dispose(int viewId) {
        ((io.flutter.plugin.platform.PlatformViewsController2) this.secondary).hasPlatformView(viewId);
        ((io.flutter.plugin.platform.PlatformViewsController) this.primary).disposePlatformView(viewId);
    }

    /**
     * Checks that the view type has a registered factory before asking the second controller to
     * create the view. An unregistered type throws IllegalStateException before anything is
     * created.
     */
    @Override
    public void createHybridView(ViewCreationRequest request) {
        ViewRegistry registry = ((io.flutter.plugin.platform.PlatformViewsController2) ((io.flutter.plugin.platform.PlatformViewsController2) this.secondary).channelHandler.controller).registry;
        String viewType = request.viewType;
        if (registry.factories.get(viewType) == null) {
            throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewType);
        }
        ((io.flutter.plugin.platform.PlatformViewsController2) this.secondary).channelHandler.createForPlatformViewLayer(request);
    }

    @Override
    public void clearFocus(int viewId) {
        ((io.flutter.plugin.platform.PlatformViewsController2) this.secondary).hasPlatformView(viewId);
        ((io.flutter.plugin.platform.PlatformViewsController) this.primary).channelHandler.clearFocus(viewId);
    }

    /**
     * Detaches the bridge from both controllers, mirroring attachAccessibilityBridge.
     */
    @Override
    public void detachAccessibilityBridge() {
        ((io.flutter.plugin.platform.PlatformViewsController) this.primary).detachAccessibilityBridge();
        ((io.flutter.plugin.platform.PlatformViewsController2) this.secondary).detachAccessibilityBridge();
    }

    /**
     * Goes straight to the first controller's channel handler without a view-id check.
     */
    @Override
    public void createForPlatformViewLayer(ViewCreationRequest request) {
        ((io.flutter.plugin.platform.PlatformViewsController) this.primary).channelHandler.createForPlatformViewLayer(request);
    }

    /**
     * Produces outputLength bytes of PRF output for the data. Kind 22 computes AES-CMAC with the
     * key and provider it holds. Every other kind picks between two nested PRFs by input length.
     * Checked errors escape unchecked through sneakyThrow.
     */
    @Override
    public byte[] compute(int outputLength, byte[] data) {
        try {
            switch (this.kind) {
                case 22: {
                    // An AES-CMAC tag is 16 bytes, so longer outputs are refused. Shorter requests
                    // are truncated, for example 8 keeps the first 8 bytes, and 16 returns the tag
                    // as computed.
                    if (outputLength > 16) {
                        throw new InvalidAlgorithmParameterException("outputLength must not be larger than 16");
                    }
                    // A new Mac is created and initialised on every call, so no MAC state carries
                    // over between calls.
                    Mac mac = Mac.getInstance("AESCMAC", (Provider) this.secondary);
                    mac.init((SecretKeySpec) this.primary);
                    byte[] result = mac.doFinal(data);
                    return outputLength != result.length ? Arrays.copyOf(result, outputLength) : result;
                }
                default:
                    // Inputs of up to 64 bytes go to the MacPrf in primary and longer ones to the
                    // nested handler in secondary. A 64-byte input uses primary and a 65-byte
                    // input uses secondary.
                    return data.length <= 64 ? ((MacPrf) this.primary).compute(outputLength, data)
                            : ((PluginHandler) this.secondary).compute(outputLength, data);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Dropping the sink means later events are no longer delivered to the cancelled listener.
     */
    @Override
    public void onCancel(Object arguments) {
        this.secondary = null;
    }

    /**
     * Sends each buffered event map to the new sink in order, empties the buffer, and then keeps
     * the sink for later events. The replay comes first so the buffered events reach the sink
     * before any newer ones.
     */
    @Override
    public void onListen(Object arguments, Sink sink) {
        ArrayList pending = (ArrayList) this.primary;
        int size = pending.size();
        int index = 0;
        while (index < size) {
            Object item = pending.get(index);
            index++;
            Map map = (Map) item;
            ((MainThreadSink) sink).success(map);
        }
        pending.clear();
        this.secondary = (MainThreadSink) sink;
    }

    /**
     * Answers keyboard-state requests. While the holder's value is null, any method gets the map
     * cached in primary, which starts empty for kind 26. Otherwise only "getKeyboardState" is
     * served, and other methods are reported as not implemented.
     */
    @Override
    public void onMethodCall(MethodInvocation call, ResultHandler result) {
        Holder holder = (Holder) this.secondary;
        if ((androidx.lifecycle.m0_2) holder.value == null) {
            Map state = (Map) this.primary;
            ((ResultHandler) result).success(state);
            return;
        }
        String method = call.method;
        Objects.requireNonNull(method);
        if (!method.equals("getKeyboardState")) {
            ((ResultHandler) result).notImplemented();
            return;
        }
        try {
            // The first responder's pressed keys are wrapped read-only and cached in primary, so
            // later calls made while the holder is empty return this last snapshot.
            this.primary = Collections.unmodifiableMap(((KeyStateResponder) ((KeyResponder[]) ((androidx.lifecycle.m0_2) holder.value).f)[0]).pressedKeys);
        } catch (IllegalStateException e) {
            // An IllegalStateException while reading the state is returned to the caller as an
            // "error" reply instead of propagating.
            String message = e.getMessage();
            ((ResultHandler) result).error("error", message, null);
            return;
        }
        Map state = (Map) this.primary;
        ((ResultHandler) result).success(state);
    }

    @Override
    public long createForTextureLayer(ViewCreationRequest request) {
        return ((io.flutter.plugin.platform.PlatformViewsController) this.primary).channelHandler.createForTextureLayer(request);
    }

    @Override
    public void resize(ResizeRequest request, Support callback) {
        ((io.flutter.plugin.platform.PlatformViewsController2) this.secondary).hasPlatformView(request.viewId);
        ((io.flutter.plugin.platform.PlatformViewsController) this.primary).channelHandler.resize(request, callback);
    }

    @Override
    public void detachView(int viewId) {
        ((io.flutter.plugin.platform.PlatformViewsController2) this.secondary).hasPlatformView(viewId);
        ((io.flutter.plugin.platform.PlatformViewsController) this.primary).channelHandler.detachView(viewId);
    }

    /**
     * Reports false when no FlutterJNI is attached to the second controller, and otherwise asks
     * the engine.
     */
    @Override
    public boolean isSurfaceControlEnabled() {
        FlutterJNI flutterJNI = ((io.flutter.plugin.platform.PlatformViewsController2) this.secondary).flutterJNI;
        if (flutterJNI == null) {
            return false;
        }
        return flutterJNI.IsSurfaceControlEnabled();
    }

    @Override
    public String toString() {
        // Kind 16 prints the owner's simple class name followed by the entries from addEntry. For
        // example, owner class Foo with addEntry(1, "a") and addEntry(2, "b") prints "Foo{a=1,
        // b=2}". Kind 25 prints its map, and every other kind uses Object.toString.
        switch (this.kind) {
            case 16: {
                StringBuilder builder = new StringBuilder(100);
                builder.append(this.secondary.getClass().getSimpleName());
                builder.append('{');
                ArrayList entries = (ArrayList) this.primary;
                int size = entries.size();
                for (int i = 0; i < size; i++) {
                    builder.append((String) entries.get(i));
                    // A separator is added only between entries, so no entries print as "Foo{}"
                    // and one entry has no trailing comma.
                    if (i < size - 1) {
                        builder.append(", ");
                    }
                }
                return builder.append('}').toString();
            }
            case 25:
                return ((HashMap) this.primary).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Increments the counter only while the flag in secondary is false, and returns whether it
     * did. It synchronizes on the same monitor as unblock, so the flag check and the increment
     * happen together with respect to it.
     */
    public boolean acquire() {
        synchronized (this) {
            if (!((AtomicBoolean) this.secondary).get()) {
                ((AtomicInteger) this.primary).incrementAndGet();
                return true;
            }
        }
        return false;
    }

    /**
     * Both the key size from setKeySize and the variant in secondary must be set. The key size is
     * checked first, so when both are missing the reported problem is the key size.
     */
    public SivParams build() {
        Integer keySize = (Integer) this.primary;
        if (keySize != null) {
            if ((SivVariant) this.secondary != null) {
                return new SivParams(keySize, (SivVariant) this.secondary);
            }
            Support.fail("Variant is not set");
        } else {
            Support.fail("Key size is not set");
        }
        return null;
    }

    /**
     * Leaves both slots null for roles that fill them later.
     */
    public PluginHandler(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Kind 11 keeps the listener slot in primary and its registration in secondary.
     */
    public PluginHandler(ListenerRegistration registration, ListenerSlot slot, int unused) {
        this.kind = 11;
        this.secondary = registration;
        this.primary = slot;
    }

    /**
     * A general constructor whose first object goes to primary and second to secondary.
     */
    public PluginHandler(Object first, Object second, int kind, boolean flag) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Kind 16 collects "name=value" entries for toString, describing the owner in secondary.
     */
    public PluginHandler(Object owner) {
        this.kind = 16;
        this.secondary = owner;
        this.primary = new ArrayList<>();
    }

    public PluginHandler(String name, android.support.v4.media.session.a_2 source, ApiHandle handle) {
        this.kind = 9;
        this.secondary = name;
        this.primary = source;
    }

    /**
     * Kind 14 installs a preference watcher on the plugin's "flutter_workmanager_plugin"
     * preferences and restores any saved callback handle. The watcher is stored on the plugin
     * state before it is registered. A stored value of -1 is the lookup default and means none is
     * saved, so the state's existing handle is left unchanged.
     */
    public PluginHandler(Context context, Holder holder) {
        this.kind = 14;
        Objects.requireNonNull(context);
        this.primary = context;
        this.secondary = holder;
        PreferenceWatcher watcher = new PreferenceWatcher(0, this);
        SharedPreferences preferences = context.getSharedPreferences("flutter_workmanager_plugin", 0);
        Objects.requireNonNull(preferences);
        ((PluginState) holder.value).watcher = watcher;
        preferences.registerOnSharedPreferenceChangeListener(watcher);
        SharedPreferences storedPreferences = context.getSharedPreferences("flutter_workmanager_plugin", 0);
        Objects.requireNonNull(storedPreferences);
        long handle = storedPreferences.getLong("dev.fluttercommunity.workmanager.CALLBACK_DISPATCHER_HANDLE_KEY", -1L);
        if (handle != -1L) {
            ((PluginState) holder.value).callbackHandle = handle;
        }
    }

    /**
     * Kind 19 pairs the key-event channel with a fresh CharacterCombiner, whose state persists
     * across handleEvent calls.
     */
    public PluginHandler(KeyEventChannel channel) {
        this.kind = 19;
        this.secondary = new CharacterCombiner();
        this.primary = channel;
    }

    /**
     * Kind 26 starts with an empty cached keyboard state, which onMethodCall returns until a real
     * snapshot is taken.
     */
    public PluginHandler(Holder holder) {
        this.kind = 26;
        this.secondary = holder;
        this.primary = new HashMap<>();
    }

    public PluginHandler(WorkDatabase_Impl workDatabase_Impl) {
        this.kind = 2;
        this.primary = workDatabase_Impl;
        // The set is backed by an IdentityHashMap, so members are compared by reference and two
        // equal but distinct objects are both kept.
        Set newSetFromMap = Collections.newSetFromMap(new IdentityHashMap<>());
        Objects.requireNonNull(newSetFromMap);
        this.secondary = newSetFromMap;
    }

    /**
     * Kind 6 holds the lock-file path used by lockFile, for example "app.db" becomes "app.db.lck".
     * The channel slot starts null, which lockFile reads as not yet locked.
     */
    public PluginHandler(String name) {
        this.kind = 6;
        this.primary = name.concat(".lck");
    }

    /**
     * Kind 5 starts with a zero counter for acquire and unblock and a false flag, so acquire
     * succeeds until the flag is set.
     */
    public PluginHandler(BlockState state) {
        this.kind = 5;
        this.primary = new AtomicInteger(0);
        this.secondary = new AtomicBoolean(false);
    }

    /**
     * Kind 4 holds the processor and the executor used by enqueueTask and enqueueTaskDelayed.
     */
    public PluginHandler(Processor processor, Dispatcher executor) {
        this.kind = 4;
        Objects.requireNonNull(processor);
        Objects.requireNonNull(executor);
        this.primary = processor;
        this.secondary = executor;
    }

    /**
     * The registry's maps are copied, so registering on this instance does not change the source
     * registry data.
     */
    public PluginHandler(PrimitiveRegistryData registry) {
        this.kind = 18;
        this.primary = new HashMap<>(registry.constructors);
        this.secondary = new HashMap<>(registry.wrappers);
    }

    /**
     * Kind 1 is used by open: secondary holds the OpenHelper configuration and primary the factory
     * that opens the raw connection.
     */
    public PluginHandler(OpenHelper sqliteOpenHelperFactory, ConnectionFactory supportSQLiteOpenHelperFactory) {
        this.kind = 1;
        Objects.requireNonNull(supportSQLiteOpenHelperFactory);
        this.secondary = sqliteOpenHelperFactory;
        this.primary = supportSQLiteOpenHelperFactory;
    }

    /**
     * Kind 28 listens on "flutter/platform" and any other kind on "flutter/localization", both
     * with the JSON codec. The channel is stored before its handler is set.
     */
    public PluginHandler(Messenger messenger, int kind) {
        this.kind = kind;
        switch (kind) {
            case 28: {
                ChannelHandler handler = new ChannelHandler(4, this);
                Channel channel = new Channel(messenger, "flutter/platform", JsonCodec.INSTANCE);
                this.primary = channel;
                channel.setHandler(handler);
                return;
            }
            default: {
                ChannelHandler handler = new ChannelHandler(0, this);
                Channel channel = new Channel(messenger, "flutter/localization", JsonCodec.INSTANCE);
                this.primary = channel;
                channel.setHandler(handler);
                return;
            }
        }
    }

    /**
     * Kind 22 refuses to run when FIPS mode cannot be supported. Otherwise the raw key is wrapped
     * as an AES key for compute, together with the provider to use.
     */
    public PluginHandler(byte[] key, Provider provider) {
        this.kind = 22;
        if (!TextUtil.isFipsCompatible(1)) {
            Support.fail("Cannot use AES-CMAC in FIPS-mode, as BoringCrypto module is not available");
            throw null;
        }
        this.primary = new SecretKeySpec(key, "AES");
        this.secondary = provider;
    }

    public PluginHandler(TokenRegistry registry) {
        this.kind = 3;
        this.primary = registry;
        // A private Object is used as the monitor for the registry, so the lock in containsTask,
        // obtainTask and findTask cannot collide with locks held on other objects.
        this.secondary = new Object();
    }

    /**
     * Kind 29 registers a handler on "flutter/processtext" with the standard codec and keeps only
     * the package manager. The channel itself is not stored.
     */
    public PluginHandler(Messenger messenger, PackageManager packageManager) {
        this.kind = 29;
        ChannelHandler handler = new ChannelHandler(9, this);
        this.primary = packageManager;
        new Channel(messenger, "flutter/processtext", StandardCodec.INSTANCE).setHandler(handler);
    }

    /**
     * Kind 13 requires a keyset name and holds an editor for the named preferences file, or for
     * the default shared preferences when no name is given. Both are opened through the
     * application context.
     */
    public PluginHandler(Context context, String keysetName, String preferencesName) {
        this.kind = 13;
        if (keysetName == null) {
            Builtins.rejectNull("keysetName cannot be null");
            throw null;
        }
        this.secondary = keysetName;
        Context applicationContext = context.getApplicationContext();
        if (preferencesName == null) {
            this.primary = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        } else {
            this.primary = applicationContext.getSharedPreferences(preferencesName, 0).edit();
        }
    }

    /**
     * Unlike the other general constructor, this one takes the secondary object before the primary
     * one.
     */
    public PluginHandler(int kind, Object second, Object first) {
        this.kind = kind;
        this.secondary = second;
        this.primary = first;
    }

    /**
     * Kind 15 supplies the Context and WorkService singleton that enqueueOneOffWork,
     * enqueuePeriodicWork and loadWorkStatus cast the slots to.
     */
    public PluginHandler(Context context) {
        this.kind = 15;
        Objects.requireNonNull(context);
        this.primary = context;
        this.secondary = WorkService.getInstance(context);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is unchecked, so any
        // Throwable passes through unchanged. Callers write "throw sneakyThrow(e)" so the
        // statement visibly ends the method.
        throw (T) thrown;
    }
}
