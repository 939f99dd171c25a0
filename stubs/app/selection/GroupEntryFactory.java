// Stand-in for the media library's track info factory (entries of one group).
package app.selection;

import app.collect.StaticCollection;
import app.groups.ItemGroup;

public interface GroupEntryFactory {
    StaticCollection create(int groupIndex, ItemGroup group, int[] supports);
}
