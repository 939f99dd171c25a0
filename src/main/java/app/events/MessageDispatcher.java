/*
 * Bundles four no-argument Kotlin callbacks in fixed slots so a handler callback can pick one by
 * message number; the class itself only stores them.
 */
package app.events;

import kotlin.jvm.functions.Function0;

/** Runs one of four callbacks for handler messages 1 to 4 (see HandlerCallback). */
public final class MessageDispatcher {
    public final Function0<?> firstCallback;
    public final Function0<?> secondCallback;
    public final Function0<?> thirdCallback;
    public final Function0<?> fourthCallback;

    /**
     * Arguments fill the slots in order: first goes to firstCallback, and so on through the
     * fourth.
     */
    public MessageDispatcher(Function0<?> first, Function0<?> second, Function0<?> third, Function0<?> fourth) {
        this.firstCallback = first;
        this.secondCallback = second;
        this.thirdCallback = third;
        this.fourthCallback = fourth;
    }
}
