/*
 * Comparator whose ordering is picked by the kind given at construction, so one class serves many
 * list sorts: pairs keyed by float, menu items, camera sizes, forum topics, dialog entries,
 * pending messages, theme items and more. Each compare call casts both arguments to the type its
 * case expects, so a list must hold only that type for its kind. The patterns are ascending,
 * descending (second argument minus or compared to the first) and several keys with tie-breakers.
 * Kinds not matched by any case fall to the default, which orders Pair objects by their Float
 * first element.
 */
package org.telegram.messenger;

import android.util.Pair;
import android.view.MenuItem;

import java.util.Comparator;
import java.util.List;

import org.telegram.messenger.camera.CameraController;
import org.telegram.messenger.camera.Size;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.MenuIds;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescriptionItem;
import org.telegram.ui.ActionBar.ThemeItem;
import org.telegram.ui.Cells.CellItem;
import org.telegram.ui.Components.FloatItem;
import org.telegram.ui.Components.FloatValue;
import org.telegram.ui.Components.IndexedItem;
import org.telegram.ui.Components.StampedItem;
import org.telegram.ui.ParticipantOrder;
import org.telegram.ui.RecentEntry;
import org.telegram.ui.TimedEntry;

public final class SortComparator
  implements Comparator
{
  /**
   * Selects the case used by compare(). Cases exist for every value 0 to 28, and anything else
   * takes the default.
   */
  public final int kind;
  
  public SortComparator(int kind)
  {
    this.kind = kind;
  }
  
  @Override
  public final int compare(Object first, Object second)
  {
    switch (this.kind)
    {
    default: 
      // Ascending by the Float in Pair.first. If neither value is greater, as with equal values or
      // NaN, the result is 0.
      if (((Float)((Pair)first).first).floatValue() > ((Float)((Pair)second).first).floatValue()) {
        return 1;
      }
      if (((Float)((Pair)second).first).floatValue() > ((Float)((Pair)first).first).floatValue()) {
        return -1;
      }
      return 0;
    case 26: 
    {
      float value = ((FloatItem)first).value;
      float otherValue = ((FloatItem)second).value;
      // Descending: a larger value returns -1 and so sorts first.
      if (value > otherValue) {
        return -1;
      }
      if (value < otherValue) {
        return 1;
      }
      return 0;
    }
    case 25: 
    {
      Integer value = (Integer)first;
      // Second minus first gives descending order, e.g. 3 and 7 yield 4 > 0, so 7 sorts before 3.
      return ((Integer)second).intValue() - value.intValue();
    }
    case 24: 
    {
      GroupedEntries.BaseEntry entry = (GroupedEntries.Entry)first;
      GroupedEntries.BaseEntry otherEntry = (GroupedEntries.Entry)second;
      // Groups ascend first; inside a group, priority is compared with the arguments swapped, so
      // higher priority comes first.
      int result = Integer.compare(entry.group, otherEntry.group);
      if (result == 0) {
        result = Integer.compare(otherEntry.priority, entry.priority);
      }
      return result;
    }
    case 21: 
    {
      IndexedItem item = (IndexedItem)first;
      // Descending by index, the same as kind 20.
      return ((IndexedItem)second).index - item.index;
    }
    case 20: 
    {
      IndexedItem item = (IndexedItem)first;
      return ((IndexedItem)second).index - item.index;
    }
    case 19: 
    {
      TLObject object = (TLObject)first;
      TLObject otherObject = (TLObject)second;
      // Ascending by the rank ParticipantOrder assigns to each object; equal ranks stay tied.
      int order = ParticipantOrder.orderOf(object);
      int otherOrder = ParticipantOrder.orderOf(otherObject);
      if (order > otherOrder) {
        return 1;
      }
      if (order < otherOrder) {
        return -1;
      }
      return 0;
    }
    case 18: 
    {
      TLObject object = (TLObject)first;
      TLObject otherObject = (TLObject)second;
      int order = ParticipantOrder.orderOf(object);
      int otherOrder = ParticipantOrder.orderOf(otherObject);
      if (order > otherOrder) {
        return 1;
      }
      if (order < otherOrder) {
        return -1;
      }
      // Ties between two channel participants break by ascending peer id; any other pairing of
      // types stays tied at 0.
      if (((object instanceof TLRPC.ChannelParticipant)) && ((otherObject instanceof TLRPC.ChannelParticipant))) {
        return Long.compare(DialogObject.getPeerId(((TLRPC.ChannelParticipant)object).peer), DialogObject.getPeerId(((TLRPC.ChannelParticipant)otherObject).peer));
      }
      return 0;
    }
    case 17: 
    {
      MessageObject chat = (MessageObject)first;
      // Higher priority first (descending), unlike kind 14, which is ascending.
      return ((MessageObject)second).getPriority() - chat.getPriority();
    }
    case 16: 
    {
      Integer value = (Integer)first;
      return ((Integer)second).compareTo(value);
    }
    case 14: 
      return ((MessageObject)first).getPriority() - ((MessageObject)second).getPriority();
    case 13: 
    {
      CellItem cell = (CellItem)first;
      CellItem otherCell = (CellItem)second;
      if (cell.weight > otherCell.weight) {
        return -1;
      }
      if (cell.weight < otherCell.weight) {
        return 1;
      }
      // Heavier cells come first; at equal weight the lower index comes first.
      if (cell.index > otherCell.index) {
        return 1;
      }
      if (cell.index < otherCell.index) {
        return -1;
      }
      return 0;
    }
    case 12: 
    {
      RecentEntry entry = (RecentEntry)first;
      // Newest date first, because the second entry's date is the left operand.
      return Long.compare(((RecentEntry)second).date, entry.date);
    }
    case 11: 
    {
      TimedEntry entry = (TimedEntry)first;
      // The names are crossed: time belongs to the second entry and otherTime to the first, so a
      // later first entry returns -1 and sorts first (descending).
      long time = ((TimedEntry)second).time;
      long otherTime = entry.time;
      if (time > otherTime) {
        return 1;
      }
      if (time < otherTime) {
        return -1;
      }
      return 0;
    }
    case 10: 
    {
      ThemeDescriptionItem item = (ThemeDescriptionItem)first;
      ThemeDescriptionItem otherItem = (ThemeDescriptionItem)second;
      // A special item on the left returns -1 before the right one is checked. Built-in items then
      // precede the others.
      if (Theme.isSpecial(item)) {
        return -1;
      }
      if (Theme.isSpecial(otherItem)) {
        return 1;
      }
      if (item.builtIn != otherItem.builtIn) {
        return item.builtIn ? -1 : 1;
      }
      // built-in items go by ascending id, the others by descending id
      if (item.builtIn)
      {
        if (item.id > otherItem.id) {
          return 1;
        }
        if (item.id < otherItem.id) {
          return -1;
        }
      }
      else
      {
        if (item.id > otherItem.id) {
          return -1;
        }
        if (item.id < otherItem.id) {
          return 1;
        }
      }
      return 0;
    }
    case 9: 
    {
      ThemeItem item = (ThemeItem)first;
      ThemeItem otherItem = (ThemeItem)second;
      // A theme with neither source nor path sorts before the rest; the others order by name.
      if ((item.source == null) && (item.path == null)) {
        return -1;
      }
      if ((otherItem.source == null) && (otherItem.path == null)) {
        return 1;
      }
      return item.name.compareTo(otherItem.name);
    }
    case 8: 
    {
      List ids = MenuIds.ids;
      int contained = ids.contains(((MenuItem)first).getItemId()) ? 1 : 0;
      int otherContained = ids.contains(((MenuItem)second).getItemId()) ? 1 : 0;
      // Items whose id is in MenuIds.ids get 1 and others 0, so listed ids move to the end, e.g.
      // contained vs not gives 1 - 0 = 1.
      return contained - otherContained;
    }
    case 7: 
      // Ascending by the menu order value.
      return ((MenuItem)first).getOrder() - ((MenuItem)second).getOrder();
    case 6: 
      return CameraController.compareSizes((Size)first, (Size)second);
    case 5: 
    {
      TLRPC.TL_forumTopic topic = (TLRPC.TL_forumTopic)first;
      TLRPC.TL_forumTopic otherTopic = (TLRPC.TL_forumTopic)second;
      boolean hidden = topic.hidden;
      // Hidden topics first, then pinned ones. Two pinned topics ascend by pinnedOrder.
      if (hidden != otherTopic.hidden) {
        return hidden ? -1 : 1;
      }
      boolean pinned = topic.pinned;
      boolean otherPinned = otherTopic.pinned;
      if (pinned == otherPinned)
      {
        if (pinned && otherPinned) {
          return topic.pinnedOrder - otherTopic.pinnedOrder;
        }
        TLRPC.Message topMessage = otherTopic.topMessage;
        // date comes from the second topic, so newer top messages sort first, e.g. dates 100 and
        // 200 give 200 - 100 > 0 and the 100 topic goes after. A missing top message counts as 0
        // and sorts last.
        int date = topMessage != null ? topMessage.date : 0;
        TLRPC.Message otherTopMessage = topic.topMessage;
        int otherDate = otherTopMessage != null ? otherTopMessage.date : 0;
        return date - otherDate;
      }
      return pinned ? -1 : 1;
    }
    case 4: 
    {
      DialogEntry entry = (DialogEntry)first;
      DialogEntry otherEntry = (DialogEntry)second;
      DialogEntry current = DialogEntryList.current;
      // the current entry goes first, disabled entries are pushed back
      long offset;
      if (current == entry) {
        // Offsets shift the sort key, e.g. current with order 5 gives -199995, enabled order 10
        // stays 10, disabled order 3 becomes 100003, so the result is current, enabled, disabled.
        offset = -200000L;
      } else {
        offset = 0L;
      }
      if (!entry.enabled) {
        offset += 100000L;
      }
      long otherOffset = 0L;
      if (current == otherEntry) {
        otherOffset = -200000L;
      }
      if (!otherEntry.enabled) {
        otherOffset += 100000L;
      }
      return Long.compare(entry.order + offset, otherEntry.order + otherOffset);
    }
    case 3: 
      // Ascending by outgoing sequence number.
      return AndroidUtilities.compareInts(((TLRPC.Message)first).seq_out, ((TLRPC.Message)second).seq_out);
    case 2: 
    {
      PendingMessage message = (PendingMessage)first;
      PendingMessage otherMessage = (PendingMessage)second;
      // Ascending by the wrapped message's out_seq_no.
      int seqNo = message.message.out_seq_no;
      int otherSeqNo = otherMessage.message.out_seq_no;
      if (seqNo > otherSeqNo) {
        return 1;
      }
      if (seqNo < otherSeqNo) {
        return -1;
      }
      return 0;
    }
    case 1: 
    {
      RankedItem item = (RankedItem)first;
      // Highest score first; kind 0 instead orders by rank ascending.
      return ((RankedItem)second).getScore() - item.getScore();
    }
    case 0: 
      return ((RankedItem)first).rank - ((RankedItem)second).rank;
    case 28: 
      if (((Float)((Pair)first).first).floatValue() > ((Float)((Pair)second).first).floatValue()) {
        return 1;
      }
      if (((Float)((Pair)second).first).floatValue() > ((Float)((Pair)first).first).floatValue()) {
        return -1;
      }
      return 0;
    case 27: 
      // Float.compare gives an ascending order that also places NaN and signed zeros consistently.
      return Float.compare(((FloatValue)first).value, ((FloatValue)second).value);
    case 23: 
    {
      Size size = (Size)first;
      Size otherSize = (Size)second;
      // distance of the aspect ratio from a square
      float ratio = Math.abs(1.0F - (float)Math.min(size.mHeight, size.mWidth) / Math.max(size.mHeight, size.mWidth));
      float otherRatio = Math.abs(1.0F - (float)Math.min(otherSize.mHeight, otherSize.mWidth) / Math.max(otherSize.mHeight, otherSize.mWidth));
      if (ratio < otherRatio) {
        return -1;
      }
      if (ratio > otherRatio) {
        return 1;
      }
      return 0;
    }
    case 22: 
      // Oldest stamp first.
      return Long.compare(((StampedItem)first).stamp, ((StampedItem)second).stamp);
    case 15: 
    {
      MessageObject chat = (MessageObject)first;
      return ((MessageObject)second).getPriority() - chat.getPriority();
    }
    }
  }
}
