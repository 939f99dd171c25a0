package app.navigation;

import org.telegram.messenger.DialogTopic;
import org.telegram.ui.ChatFragment;

/** Opens a chat at a forum topic. */
public final class TopicNavigation {

    public static void setTopic(ChatFragment fragment, DialogTopic topic) {
        fragment.arguments.putLong("topic_id", topic.topicId);
    }
}
