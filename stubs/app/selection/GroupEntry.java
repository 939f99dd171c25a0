// Stand-in for the media library's track info of one format of a group (support and selection eligibility).
package app.selection;

import app.groups.ItemGroup;

public final class GroupEntry {
    public final int groupIndex;
    public final ItemGroup group;
    public final int trackIndex;
    public final SelectorParams params;
    public final int support;
    public final boolean flag;
    public final boolean supported;
    public final int groupSupport;

    public GroupEntry(int groupIndex, ItemGroup group, int trackIndex, SelectorParams params, int support, boolean flag,
            EntryCheck check, int groupSupport) {
        this.groupIndex = groupIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.params = params;
        this.support = support;
        this.flag = flag;
        this.supported = check.isSupported(support);
        this.groupSupport = groupSupport;
    }
}
