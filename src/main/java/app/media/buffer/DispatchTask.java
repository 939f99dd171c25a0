/*
 * Runnable that raises one listener notification through a NotificationCenter, carrying an int and
 * two longs captured at construction. The mode decides where the center comes from. Mode 0 reads
 * it from an ApiClient target, and any other mode reaches it through the second element of a
 * MultiTypeHolder, via a service. The target is cast only when run() executes, so a target of the
 * wrong type fails with ClassCastException at that point.
 */
package app.media.buffer;

import analytics.CallbackDispatcher;
import analytics.EventTime;
import analytics.NotificationCenter;
import analytics.TimelineQueue;

import app.core.ServiceHolder;
import app.events.Util;
import app.util.MultiTypeHolder;

import collections.CollectionUtils;
import collections.MessageValidator;

import listeners.InstanceInvocation;

import playback.PlaybackListener;

import source.MediaItem;

public final class DispatchTask implements Runnable {
    public final int mode;
    public final Object target;
    public final int intParam;
    public final long firstLongParam;
    public final long secondLongParam;

    /**
     * The argument order differs from the field order, because the mode is passed last.
     */
    public DispatchTask(Object obj, int i, long j, long j2, int i2) {
        this.mode = i2;
        this.target = obj;
        this.intParam = i;
        this.firstLongParam = j;
        this.secondLongParam = j2;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                NotificationCenter centerVar = ((ApiClient) obj).notificationCenter;
                TimelineQueue playerInfo = centerVar.queue;
                // The event time is built from the first element of the queue's timelines, or from
                // null when that collection is empty.
                EventTime eventTime = centerVar.createEventTime((MediaItem) (((MessageValidator) playerInfo.timelines).isEmpty() ? null : CollectionUtils.getElement((MessageValidator) playerInfo.timelines)));
                // Event code 1006 is sent with an InstanceInvocation holding the event time and
                // the three captured values.
                centerVar.notifyListeners(eventTime, 1006, new InstanceInvocation(eventTime, intParam, firstLongParam, secondLongParam));
                return;
            default:
                String info = Util.INFO;
                NotificationCenter centerVar2 = ((ServiceHolder) (PlaybackListener) ((MultiTypeHolder) obj).second).service.notificationCenter;
                // Unlike mode 0, this branch asks the center for its current event time, then
                // sends code 1011 with a CallbackDispatcher.
                EventTime currentEventTime = centerVar2.currentEventTime();
                centerVar2.notifyListeners(currentEventTime, 1011, new CallbackDispatcher(currentEventTime, intParam, firstLongParam, secondLongParam));
        }
    }
}
