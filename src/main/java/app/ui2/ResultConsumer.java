/*
 * Receives an asynchronous result, casts it according to the kind fixed at construction, and
 * passes a task to the runOnUiThread of a ContactsSyncFragment. Each kind picks both the task
 * class and the sub-kind that class receives, and the two numbers often differ. Boolean results go
 * to GateCallback and JSON objects to MembersTask. Lists go to RequestListTask, strings to
 * ContactCodeTask and JSON arrays to PermissionListRunnable. A UUID, an Exception or an Outcome
 * goes to DispatchRunnable.
 */
package app.ui2;


import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResultConsumer implements Consumer {
    public final int kind;
    public final ContactsSyncFragment target;

    public ResultConsumer(int kind, ContactsSyncFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            // Though listed first, default handles only kinds outside 0 to 18. Like kinds 0, 1, 5,
            // 6, 15 and 18, it expects a Boolean, and it passes GateCallback sub-kind 4.
            default: {
                // The cast runs on the calling thread, so a result of the wrong type throws here
                // and no task is posted.
                final Boolean b = (Boolean) o;
                final ContactsSyncFragment target = this.target;
                target.runOnUiThread(new GateCallback(target, b, 4));
                return;
            }
            case 0: {
                final Boolean b2 = (Boolean) o;
                final ContactsSyncFragment target = this.target;
                target.runOnUiThread(new GateCallback(target, b2, 0));
                return;
            }
            case 1: {
                final Boolean b3 = (Boolean) o;
                final ContactsSyncFragment target2 = this.target;
                target2.runOnUiThread(new GateCallback(target2, b3, 1));
                return;
            }
            // JSON objects arrive under kinds 2, 16 and 11, which map to MembersTask sub-kinds 0,
            // 1 and 2 respectively.
            case 2: {
                final JSONObject jsonObject = (JSONObject) o;
                final ContactsSyncFragment target3 = this.target;
                target3.runOnUiThread(new MembersTask(target3, jsonObject, 0));
                return;
            }
            // DispatchRunnable takes its sub-kind first, unlike the other tasks; kinds 3, 12 and
            // 17 pass 4, 5 and 6 together with a UUID, an Exception and an Outcome.
            case 3: {
                final UUID uuid = (UUID) o;
                final ContactsSyncFragment target4 = this.target;
                target4.runOnUiThread(new DispatchRunnable(4, target4, uuid));
                return;
            }
            // Lists arrive under kinds 4, 8 and 13, which map to RequestListTask sub-kinds 0, 1
            // and 2.
            case 4: {
                final List list = (List) o;
                final ContactsSyncFragment target5 = this.target;
                target5.runOnUiThread(new RequestListTask(target5, list, 0));
                return;
            }
            // Kind 5 maps to GateCallback sub-kind 6 and kind 6 to sub-kind 3. The pairs follow no
            // fixed offset, so check each case before changing one.
            case 5: {
                final Boolean b4 = (Boolean) o;
                final ContactsSyncFragment target6 = this.target;
                target6.runOnUiThread(new GateCallback(target6, b4, 6));
                return;
            }
            case 6: {
                final Boolean b5 = (Boolean) o;
                final ContactsSyncFragment target7 = this.target;
                target7.runOnUiThread(new GateCallback(target7, b5, 3));
                return;
            }
            // Strings under kinds 7 and 14 go to ContactCodeTask sub-kinds 0 and 1.
            case 7: {
                final String s = (String) o;
                final ContactsSyncFragment target8 = this.target;
                target8.runOnUiThread(new ContactCodeTask(target8, s, 0));
                return;
            }
            case 8: {
                final List list2 = (List) o;
                final ContactsSyncFragment target = this.target;
                target.runOnUiThread(new RequestListTask(target, list2, 1));
                return;
            }
            // JSON arrays under kinds 9 and 10 go to PermissionListRunnable sub-kinds 0 and 1.
            case 9: {
                final JSONArray jsonArray = (JSONArray) o;
                final ContactsSyncFragment target = this.target;
                target.runOnUiThread(new PermissionListRunnable(target, jsonArray, 0));
                return;
            }
            case 10: {
                final JSONArray jsonArray2 = (JSONArray) o;
                final ContactsSyncFragment target9 = this.target;
                target9.runOnUiThread(new PermissionListRunnable(target9, jsonArray2, 1));
                return;
            }
            case 11: {
                final JSONObject jsonObject2 = (JSONObject) o;
                final ContactsSyncFragment target = this.target;
                target.runOnUiThread(new MembersTask(target, jsonObject2, 2));
                return;
            }
            case 12: {
                final Exception ex = (Exception) o;
                final ContactsSyncFragment target = this.target;
                target.runOnUiThread(new DispatchRunnable(5, target, ex));
                return;
            }
            case 13: {
                final List list3 = (List) o;
                final ContactsSyncFragment target = this.target;
                target.runOnUiThread(new RequestListTask(target, list3, 2));
                return;
            }
            case 14: {
                final String s2 = (String) o;
                final ContactsSyncFragment target10 = this.target;
                target10.runOnUiThread(new ContactCodeTask(target10, s2, 1));
                return;
            }
            // Kind 15 maps to GateCallback sub-kind 2 and kind 18 to sub-kind 5.
            case 15: {
                final Boolean b6 = (Boolean) o;
                final ContactsSyncFragment target = this.target;
                target.runOnUiThread(new GateCallback(target, b6, 2));
                return;
            }
            case 16: {
                final JSONObject jsonObject3 = (JSONObject) o;
                final ContactsSyncFragment target11 = this.target;
                target11.runOnUiThread(new MembersTask(target11, jsonObject3, 1));
                return;
            }
            case 17: {
                final Outcome outcome = (Outcome) o;
                final ContactsSyncFragment target = this.target;
                target.runOnUiThread(new DispatchRunnable(6, target, outcome));
                return;
            }
            case 18: {
                final Boolean b7 = (Boolean) o;
                final ContactsSyncFragment target12 = this.target;
                target12.runOnUiThread(new GateCallback(target12, b7, 5));
                return;
            }
        }
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
