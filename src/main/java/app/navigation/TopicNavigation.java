package app.navigation;

import org.telegram.messenger.xr;
import org.telegram.ui.ChatFragment;

/** Opens a chat at a forum topic. */
public final class TopicNavigation {

    public static void setTopic(ChatFragment fragment, xr topic) {
        fragment.arguments.putLong("topic_id", topic.topicId);
    }
}
