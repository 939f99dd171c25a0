package org.telegram.ui.Components;

import app.stats.StatsData;
import org.telegram.ui.StatsRequest;

/** Gets the statistics a stats request loaded; cached marks data served from the local cache. */
public interface StatsDelegate {
    void onStatsLoaded(StatsRequest request, StatsData data, boolean cached);
}
