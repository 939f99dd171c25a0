package app.misc;

/** A reward a gift action hands out, passed along with the request that claims it. */
public final class RewardItem {
}
