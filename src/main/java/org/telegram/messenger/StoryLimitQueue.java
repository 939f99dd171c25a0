package org.telegram.messenger;

import java.util.ArrayList;
import java.util.HashMap;

/** Requests that wait for a story scope to be allowed again, by account. */
public class StoryLimitQueue {
    private static final HashMap<Integer, StoryLimitQueue> instances = new HashMap<>();
    public final HashMap<Object, ArrayList<Object[]>> waiting = new HashMap<>();

    public static synchronized StoryLimitQueue n(int account) {
        return instances.computeIfAbsent(account, a -> new StoryLimitQueue());
    }

    /** The error says the story is not allowed for now and the request can wait. */
    public static boolean r(String error) {
        return error != null && (error.startsWith("STORY_SEND_FLOOD") || error.equals("STORIES_TOO_MUCH") || error.startsWith("PREMIUM_ACCOUNT_REQUIRED"));
    }

    /** Keeps the request and callback until the scope is allowed. */
    public void u(Object[] requestAndCallback, Object scope) {
        waiting.computeIfAbsent(scope, s -> new ArrayList<>()).add(requestAndCallback);
    }
}
