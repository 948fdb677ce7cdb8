/*
 * Exercises the workmanager bridge through PluginHandler instances. One, built on the application
 * context, enqueues one-off and periodic work and loads states by unique name. Others watch the
 * callback-handle preference, hand out WorkTokens per WorkId, and launch stored work through a
 * Processor. Assertions read WorkSpec rows from the WorkService database on its task executor, so
 * a read runs after work already queued there. The worker reaches Dart on
 * BackgroundWorker.CHANNEL, whose receiver goes into the static DartMessenger.dart map and is
 * removed at the end.
 */
package app.worker;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.*;
import androidx.work.WorkInfo.State;
import androidx.work.impl.model.WorkSpec;

import app.core.Holder;
import app.crypto.*;
import app.flutter.common.JsonCodec;
import app.flutter.plugins.PluginHandler;
import app.worker.model.*;
import app.workmanager.PluginState;
import app.workmanager.api.*;

import dev.fluttercommunity.workmanager.BackgroundWorker;

import io.flutter.embedding.engine.dart.DartMessenger;

import java.util.*;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {
    final Context context = RuntimeEnvironment.getApplication();
    final PluginHandler handler = new PluginHandler(context);
    /**
     * This is the same singleton the context-based handler enqueues into.
     */
    final WorkService service = WorkService.getInstance(context);

    <T> T db(Callable<T> read) throws Exception {
        return (T) WorkUtils.executeAsync(service.taskExecutor, "read", read).get();
    }

    /**
     * Returns every spec stored under the unique name, in the order the DAO returns the ids.
     */
    List<WorkSpec> specs(String name) throws Exception {
        return db(() -> service.database.workNameDao().getWorkSpecIdsWithName(name).stream()
                .map(service.database.workSpecDao()::getWorkSpec).toList());
    }

    /**
     * Builds a token for the first spec under the name, at generation 0.
     */
    WorkToken token(String name) throws Exception {
        return new WorkToken(new WorkId(specs(name).get(0).id, 0));
    }

    // Twice: a finished run records its outcome on the executor after the first read is queued.
    Object states(String name) throws Exception {
        handler.loadWorkStatus(name).get();
        return handler.loadWorkStatus(name).get();
    }

    @Test
    public void oneOffWorkIsStoredUnderItsPolicy() throws Exception {
        OneOffTaskRequest request = new OneOffTaskRequest("sync", "syncTask");
        request.inputData = Map.of("a", 1);
        request.tag = "t";
        request.payload = new TaskPayload(Map.of("p", 2));
        request.backoff = new BackoffRequest(BackoffType.LINEAR, 20000L);
        request.expedited = true;
        request.outOfQuotaPolicy = QuotaBehavior.DROP_WORK_REQUEST;
        // The task name goes under TASK_KEY, the input and payload maps are stored as JSON strings
        // under their own keys, and with no constraints given the spec holds Constraints.NONE.
        handler.enqueueOneOffWork(request);
        WorkSpec spec = specs("sync").get(0);
        assertEquals(BackgroundWorker.class.getName(), spec.workerClassName);
        assertEquals("syncTask", spec.input.getString(BackgroundWorker.TASK_KEY));
        assertEquals("{\"a\":1}", spec.input.getString(BackgroundWorker.INPUT_KEY));
        assertEquals("{\"p\":2}", spec.input.getString(BackgroundWorker.PAYLOAD_KEY));
        assertEquals(Constraints.NONE, spec.constraints);
        assertEquals(BackoffPolicy.LINEAR, spec.backoffPolicy);
        assertEquals(20000L, spec.backoffDelayDuration);
        assertTrue(spec.expedited);
        assertEquals(OutOfQuotaPolicy.DROP_WORK_REQUEST, spec.outOfQuotaPolicy);
        assertEquals(List.of("t"), db(() -> service.database.workTagDao().getTagsForWorkSpecId(spec.id)));

        // Under KEEP, an unfinished spec with the name blocks the new one, so only one ENQUEUED
        // state remains.
        OneOffTaskRequest next = new OneOffTaskRequest("sync", "next");
        next.existingPolicy = ExistingWorkBehavior.KEEP;
        handler.enqueueOneOffWork(next);
        assertEquals(List.of(State.ENQUEUED), states("sync"));
        // APPEND stores a BLOCKED spec behind the enqueued one, and its 5-second delay is kept as
        // 5000 ms.
        next.existingPolicy = ExistingWorkBehavior.APPEND;
        next.initialDelaySeconds = 5L;
        next.constraints = new ConstraintsRequest();
        next.constraints.requiresCharging = true;
        handler.enqueueOneOffWork(next);
        WorkSpec appended = specs("sync").stream().filter(s -> s.state == State.BLOCKED).findFirst().get();
        assertEquals(5000L, appended.initialDelay);
        assertTrue(appended.constraints.requiresCharging());
        // REPLACE drops the old chain: the only spec now runs "next" and is ENQUEUED.
        next.existingPolicy = ExistingWorkBehavior.REPLACE;
        handler.enqueueOneOffWork(next);
        assertEquals("next", specs("sync").get(0).input.getString(BackgroundWorker.TASK_KEY));
        assertEquals(List.of(State.ENQUEUED), states("sync"));

        // Clearing the requested permissions makes the second expedited enqueue run without the
        // manifest permission.
        Shadows.shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).requestedPermissions = new String[0];
        handler.enqueueOneOffWork(request);
        // One warning: the first expedited enqueue had the manifest's permission.
        assertEquals(List.of(true), ShadowLog.getLogsForTag("WM-Permissions").stream().map(l -> l.msg.contains("issue #725")).toList());
    }

    @Test
    public void periodicWorkIsClampedOrUpdated() throws Exception {
        // 600 seconds is 600000 ms, below the minimum, so the interval is raised to 900000 ms, the
        // flex follows, and a warning is logged under TaskSpec.TAG.
        handler.enqueuePeriodicWork(new PeriodicTaskRequest("short", "tick", 600));
        WorkSpec clamped = specs("short").get(0);
        assertEquals(900000L, clamped.intervalDuration);
        assertEquals(900000L, clamped.flexDuration);
        assertEquals("Interval duration lesser than minimum allowed value; Changed to 900000",
                ShadowLog.getLogsForTag(TaskSpec.TAG).get(0).msg);

        // 3600 s of interval and 1200 s of flex are stored as 3600000 ms and 1200000 ms.
        PeriodicTaskRequest flexed = new PeriodicTaskRequest("flex", "tick", 3600);
        flexed.flexSeconds = 1200L;
        handler.enqueuePeriodicWork(flexed);
        WorkSpec first = specs("flex").get(0);
        assertEquals(3600000L, first.intervalDuration);
        assertEquals(1200000L, first.flexDuration);
        // Bumping the period count puts the spec past its first period, which the next-run check
        // below relies on.
        db(() -> { service.database.workSpecDao().incrementPeriodCount(first.id); return null; });

        PeriodicTaskRequest update = new PeriodicTaskRequest("flex", "tock", 7200);
        update.existingPolicy = ExistingPeriodicBehavior.UPDATE;
        // UPDATE keeps the spec's id, swaps in the new interval and task, and raises its
        // generation to 1.
        handler.enqueuePeriodicWork(update);
        WorkSpec updated = specs("flex").get(0);
        assertEquals(first.id, updated.id);
        assertEquals(7200000L, updated.intervalDuration);
        assertEquals("tock", updated.input.getString(BackgroundWorker.TASK_KEY));
        assertEquals(1, updated.getGeneration());
        // Past its first period, the next run is a whole period after the last enqueue.
        assertEquals(updated.lastEnqueueTime + 7200000L, updated.calculateNextRunTime());
        // REPLACE stores a spec with a new id.
        update.existingPolicy = ExistingPeriodicBehavior.REPLACE;
        handler.enqueuePeriodicWork(update);
        assertNotEquals(first.id, specs("flex").get(0).id);
    }

    @Test
    public void workStatusListsTheStatesOfTheName() throws Exception {
        handler.enqueueOneOffWork(new OneOffTaskRequest("known", "task"));
        assertEquals(List.of(State.ENQUEUED), handler.loadWorkStatus("known").get());
        // An unknown name gives an empty list, not an error.
        assertEquals(List.of(), handler.loadWorkStatus("unknown").get());
    }

    @Test
    public void callbackHandleFollowsThePreferences() {
        // This preferences file is where the handle is stored, under the key written below.
        SharedPreferences preferences = context.getSharedPreferences("flutter_workmanager_plugin", 0);
        PluginState state = new PluginState();
        state.callbackHandle = 7L;
        // With no handle stored yet, building the handler leaves the state's 7 in place.
        new PluginHandler(context, new Holder(state));
        assertEquals(7L, state.callbackHandle);
        // Preferences hold listeners weakly: the state's watcher outlives a GC.
        System.gc();
        // commit writes synchronously, so the watcher has copied 42 into state before the assert.
        preferences.edit().putLong("dev.fluttercommunity.workmanager.CALLBACK_DISPATCHER_HANDLE_KEY", 42L).commit();
        assertEquals(42L, state.callbackHandle);
        PluginState fresh = new PluginState();
        // A new handler reads the stored 42 into its state when it is built.
        new PluginHandler(context, new Holder(fresh));
        assertEquals(42L, fresh.callbackHandle);
    }

    @Test
    public void tokensArePerWorkId() {
        // obtainTask returns one token for equal WorkIds, and findTask removes it as it returns
        // it, so afterwards the id is absent and a second lookup gives null.
        PluginHandler tokens = new PluginHandler(new TokenRegistry());
        WorkId id = new WorkId("w", 0);
        WorkToken token = tokens.obtainTask(id);
        assertSame(token, tokens.obtainTask(new WorkId("w", 0)));
        assertTrue(tokens.containsTask(id));
        assertSame(token, tokens.findTask(id));
        assertFalse(tokens.containsTask(id));
        assertNull(tokens.findTask(id));
    }

    @Test
    public void processorRunsAndStopsWork() throws Exception {
        Object[] call = new Object[1];
        boolean[] answer = {true};
        // Records the call's arguments and replies with success carrying answer[0]. The array lets
        // the test change the reply later.
        DartMessenger.dart.put(BackgroundWorker.CHANNEL, (message, reply) -> {
            call[0] = JsonCodec.INSTANCE.decodeCall(message).arguments;
            reply.reply(JsonCodec.INSTANCE.encodeSuccess(answer[0]));
        });
        // The launcher runs tokens through a Processor on the service's task executor.
        PluginHandler launcher = new PluginHandler(new Processor(service), service.taskExecutor);
        OneOffTaskRequest request = new OneOffTaskRequest("run", "job");
        request.inputData = Map.of("k", "v");
        handler.enqueueOneOffWork(request);
        // With answer true, the work ends SUCCEEDED. The arguments carry the task name and the
        // input map as JSON.
        launcher.enqueueTask(token("run"), new WorkContext());
        assertEquals(List.of(State.SUCCEEDED), states("run"));
        JSONObject arguments = (JSONObject) call[0];
        assertEquals("job", arguments.getString("task"));
        assertEquals("v", arguments.getJSONObject("input").getString("k"));

        // A false answer fails the work, and the spec appended behind it fails with it.
        answer[0] = false;
        handler.enqueueOneOffWork(new OneOffTaskRequest("fail", "job"));
        WorkToken failing = token("fail");
        OneOffTaskRequest appended = new OneOffTaskRequest("fail", "next");
        appended.existingPolicy = ExistingWorkBehavior.APPEND;
        handler.enqueueOneOffWork(appended);
        launcher.enqueueTask(failing, new WorkContext());
        assertEquals(List.of(State.FAILED, State.FAILED), states("fail"));
        // Nothing under the name is left unfinished, so a KEEP enqueue is stored.
        handler.enqueueOneOffWork(new OneOffTaskRequest("fail", "job"));
        assertEquals(List.of(State.ENQUEUED), states("fail"));

        // This receiver never replies, so the started work stays RUNNING.
        DartMessenger.dart.put(BackgroundWorker.CHANNEL, (message, reply) -> { });
        handler.enqueueOneOffWork(new OneOffTaskRequest("stop", "job"));
        WorkToken token = token("stop");
        launcher.enqueueTask(token, new WorkContext());
        assertEquals(List.of(State.RUNNING), states("stop"));
        // The delayed stop with reason 3 moves running work back to ENQUEUED and records 3 as its
        // stop reason.
        launcher.enqueueTaskDelayed(token, 3);
        assertEquals(List.of(State.ENQUEUED), states("stop"));
        assertEquals(3, specs("stop").get(0).getStopReason());
        // Removes the receiver from the static map so later tests do not reach it.
        DartMessenger.dart.remove(BackgroundWorker.CHANNEL);
    }
}
