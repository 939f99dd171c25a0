package org.telegram.messenger.video;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AdSlot;

import java.util.HashMap;

/** Sponsored messages shown within videos, by slot. */
public class VideoAds {
    public final HashMap<AdSlot, TLRPC.TL_sponsoredMessage> ads = new HashMap<>();
    public final HashMap<AdSlot, Boolean> loaded = new HashMap<>();

    public static void onSponsoredMessage(VideoAds ads, AdSlot slot, TLRPC.TL_sponsoredMessage message) {
        ads.ads.put(slot, message);
    }

    /** The slot's ads were asked for; done[0] tells whether any came. */
    public static void onAdsLoaded(VideoAds ads, AdSlot slot, boolean[] done) {
        ads.loaded.put(slot, done != null && done.length > 0 && done[0]);
    }
}
