// Stands in for the player analytics' queue of media periods, newest last.
package analytics;

import collections.MessageValidator;

public final class TimelineQueue {
    public final MessageValidator timelines = new MessageValidator();
}
