/*
 * Packs many unrelated orderings into one Comparator, chosen by the kind given at construction.
 * Each branch casts both arguments to the type it expects, so a comparator must only sort lists of
 * that type or a ClassCastException follows. PercentileTracker uses kind 0, arrival sequence
 * ascending, and kind 1, sample value ascending via Float.compare. Many other branches put the
 * larger value first by subtracting or comparing the first argument against the second. Kinds 17
 * and 22 leave the switch through a shared return after their tie-breaker.
 */
package app.media.buffer;

import app.dispatch.CanvasSurface;
import app.dispatch.DispatchItem;
import app.dispatch.DispatchRequest;
import app.dispatch.PageBlockParams;
import app.media.ChatFragmentHost;
import app.rank.RankedItem;
import app.result.ResultCallback;
import app.labels.LabeledCount;
import app.list.ListEntry;
import app.metrics.MetricEntry;
import app.metrics.MetricSample;
import app.stickers.StickerEntry;
import app.stickers.StickerSlot;
import app.ui.QuickReply;
import app.ui2.ConversationRef;

import android.util.Pair;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageOrder;
import org.telegram.messenger.TextFormatter;
import org.telegram.messenger.Timestamped;
import org.telegram.messenger.WorkerExecutor;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.tgnet.tl.TL_phone;
import org.telegram.tgnet.tl.TL_update;
import org.telegram.ui.Stories.ProfileStoriesView;

import java.util.Comparator;
import java.util.HashMap;

public final class SampleComparator implements Comparator {
    public final int kind;

    /**
     * Any kind above 28 or below 0 reaches the default branch, which sorts by ascending timestamp.
     */
    public SampleComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Holds the count comparison for kinds 17 and 22 when the counts differ; those branches
        // break out of the switch to return it.
        int compare;
        switch (this.kind) {
            case 0:
                WeightedSample weightedSample = (WeightedSample) obj;
                WeightedSample weightedSample2 = (WeightedSample) obj2;
                return weightedSample.sequence - weightedSample2.sequence;
            case 1:
                WeightedSample weightedSample3 = (WeightedSample) obj;
                WeightedSample weightedSample4 = (WeightedSample) obj2;
                return Float.compare(weightedSample3.value, weightedSample4.value);
            case 2:
                CanvasSurface canvasSurface = (CanvasSurface) obj;
                // Higher order first, because the second argument's value minus the first is
                // returned.
                return ((CanvasSurface) obj2).order - canvasSurface.order;
            case 3:
                DispatchItem dispatchItem = (DispatchItem) obj;
                // Kinds 3 and 5 behave the same: higher priority first.
                return ((DispatchItem) obj2).priority - dispatchItem.priority;
            case 4:
                TL_phone.groupCallDonor groupcalldonor = (TL_phone.groupCallDonor) obj;
                TL_phone.groupCallDonor groupcalldonor2 = (TL_phone.groupCallDonor) obj2;
                // More stars first; the long difference is cast to int before it is returned.
                return (int) (groupcalldonor2.stars - groupcalldonor.stars);
            case 5:
                DispatchItem dispatchItem2 = (DispatchItem) obj;
                DispatchItem dispatchItem3 = (DispatchItem) obj2;
                return dispatchItem3.priority - dispatchItem2.priority;
            case 6:
                Pair pair = (Pair) obj;
                Pair pair2 = (Pair) obj2;
                // Ascending by the Integer held in each Pair's first element.
                return ((Integer) pair.first).intValue() - ((Integer) pair2.first).intValue();
            case 7:
                PageBlockParams pageBlockParams = (PageBlockParams) obj;
                PageBlockParams pageBlockParams2 = (PageBlockParams) obj2;
                int i = ProfileStoriesView.staticState;
                // Higher index first, with the difference narrowed to int.
                return (int) (pageBlockParams2.index - pageBlockParams.index);
            case 8:
                // Larger Long values first, because the arguments are swapped.
                return Long.compare(((Long) obj2).longValue(), ((Long) obj).longValue());
            case 9:
                RankedItem rankedItem = (RankedItem) obj;
                // Higher rank first, using Integer.compare with the arguments swapped.
                return Integer.compare(((RankedItem) obj2).rank, rankedItem.rank);
            case 10:
                ResultCallback error = (ResultCallback) obj;
                ResultCallback error2 = (ResultCallback) obj2;
                String str = error.reaction;
                int i2 = 0;
                // Each side scores -1 when its reaction equals the fixed string and 0 otherwise,
                // including null. Subtracting the scores puts matching entries ahead of the rest,
                // and treats two matches, or two non-matches, as equal.
                int i3 = (str == null || !str.equals("\u2764")) ? 0 : -1;
                String str2 = error2.reaction;
                if (str2 != null && str2.equals("\u2764")) {
                    i2 = -1;
                }
                return i3 - i2;
            case 11:
                ChatFragmentHost chatfragmenthost = (ChatFragmentHost) obj;
                // Higher rank first, with the difference cast to int.
                return (int) (((ChatFragmentHost) obj2).rank - chatfragmenthost.rank);
            case 12:
                StickerSlot stickerSlot = (StickerSlot) obj;
                StickerSlot stickerSlot2 = (StickerSlot) obj2;
                int i4 = stickerSlot.position;
                int i5 = stickerSlot2.position;
                // Larger position first: a smaller first position returns 1, so comparing 2 with 5
                // places the 5 ahead.
                if (i4 < i5) {
                    return 1;
                }
                return i4 <= i5 ? 0 : -1;
            case 13:
                TLRPC.TL_topPeer tL_topPeer = (TLRPC.TL_topPeer) obj;
                // Higher rating first.
                return Double.compare(((TLRPC.TL_topPeer) obj2).rating, tL_topPeer.rating);
            case 14:
                StickerEntry stickerEntry = (StickerEntry) obj;
                StickerEntry stickerEntry2 = (StickerEntry) obj2;
                int i6 = stickerEntry.position;
                int i7 = stickerEntry2.position;
                // Same descending position rule as kind 12, applied to sticker entries.
                if (i6 < i7) {
                    return 1;
                }
                return i6 <= i7 ? 0 : -1;
            case 15:
                TL_account.TL_businessWeeklyOpen tL_businessWeeklyOpen = (TL_account.TL_businessWeeklyOpen) obj;
                TL_account.TL_businessWeeklyOpen tL_businessWeeklyOpen2 = (TL_account.TL_businessWeeklyOpen) obj2;
                // Earlier start_minute first.
                return tL_businessWeeklyOpen.start_minute - tL_businessWeeklyOpen2.start_minute;
            case 16:
                QuickReply quickReply = (QuickReply) obj;
                QuickReply quickReply2 = (QuickReply) obj2;
                // Ascending by the order field.
                return quickReply.order - quickReply2.order;
            case 17:
                ConversationRef conversationRef = (ConversationRef) obj;
                ConversationRef conversationRef2 = (ConversationRef) obj2;
                // Higher count first; equal counts then order by id ascending.
                compare = Integer.compare(conversationRef2.count, conversationRef.count);
                if (compare == 0) {
                    return conversationRef.id.compareTo(conversationRef2.id);
                }
                break;
            case 18:
                MetricEntry metricEntry = (MetricEntry) obj;
                MetricEntry metricEntry2 = (MetricEntry) obj2;
                // Ascending by the nested counter's count.
                return Integer.compare(metricEntry.counter.count, metricEntry2.counter.count);
            case 19:
                MetricSample metricSample = (MetricSample) obj;
                MetricSample metricSample2 = (MetricSample) obj2;
                // Older timestamp first.
                return Long.compare(metricSample.timestamp, metricSample2.timestamp);
            case 20:
                ListEntry listEntry = (ListEntry) obj;
                // The entry whose view has the larger getTop value comes first.
                return ((ListEntry) obj2).view.getTop() - listEntry.view.getTop();
            case 21:
                // Integers with more set bits come first; for example, 7 (three bits) sorts before
                // 8 (one bit).
                return Integer.bitCount(((Integer) obj2).intValue()) - Integer.bitCount(((Integer) obj).intValue());
            case 22:
                LabeledCount labeledCount = (LabeledCount) obj;
                LabeledCount labeledCount2 = (LabeledCount) obj2;
                // Ascending count, with ties broken by the label's natural order.
                compare = Integer.compare(labeledCount.count, labeledCount2.count);
                if (compare == 0) {
                    return labeledCount.label.compareTo(labeledCount2.label);
                }
                break;
            case 23:
                byte[] bArr = (byte[]) obj;
                byte[] bArr2 = (byte[]) obj2;
                // Shorter arrays sort first. Arrays of equal length are compared at their first
                // differing byte as signed values, so {1,-1} comes before {1,2}.
                if (bArr.length == bArr2.length) {
                    for (int i8 = 0; i8 < bArr.length; i8++) {
                        byte b = bArr[i8];
                        byte b2 = bArr2[i8];
                        if (b != b2) {
                            return b - b2;
                        }
                    }
                    return 0;
                }
                return bArr.length - bArr2.length;
            case 24:
                MessageOrder messageOrder = (MessageOrder) obj;
                MessageOrder messageOrder2 = (MessageOrder) obj2;
                // Ascending by primary; within an equal primary, the larger secondary comes first.
                // For example, (1,9) comes before (1,4), which comes before (2,0).
                int i9 = messageOrder.primary;
                int i10 = messageOrder2.primary;
                if (i9 >= i10) {
                    if (i9 <= i10) {
                        int i11 = messageOrder.secondary;
                        int i12 = messageOrder2.secondary;
                        if (i11 >= i12) {
                            return i11 > i12 ? -1 : 0;
                        }
                    }
                    return 1;
                }
                return -1;
            case 25:
                WorkerExecutor workerExecutor = (WorkerExecutor) obj;
                // Ascending time: the first argument comes first when its time is smaller.
                long j = ((WorkerExecutor) obj2).time;
                long j2 = workerExecutor.time;
                if (j <= j2) {
                    return j < j2 ? 1 : 0;
                }
                return -1;
            case 26:
                TL_update.TL_updateGroupCallParticipants tL_updateGroupCallParticipants = (TL_update.TL_updateGroupCallParticipants) obj;
                TL_update.TL_updateGroupCallParticipants tL_updateGroupCallParticipants2 = (TL_update.TL_updateGroupCallParticipants) obj2;
                // Passes the two version values to AndroidUtilities.compareInts.
                return AndroidUtilities.compareInts(tL_updateGroupCallParticipants.version, tL_updateGroupCallParticipants2.version);
            case 27:
                TLRPC.TL_contact tL_contact = (TLRPC.TL_contact) obj;
                TLRPC.TL_contact tL_contact2 = (TLRPC.TL_contact) obj2;
                // Ascending by user_id.
                long j3 = tL_contact.user_id;
                long j4 = tL_contact2.user_id;
                if (j3 > j4) {
                    return 1;
                }
                return j3 >= j4 ? 0 : -1;
            case 28:
                String str3 = (String) obj;
                String str4 = (String) obj2;
                // Each string is looked up in Emoji.emojiOrder, with a missing key counted as 0,
                // and the larger mapped value comes first.
                HashMap hashMap = org.telegram.messenger.Emoji.emojiOrder;
                Integer num = (Integer) hashMap.get(str3);
                Integer num2 = (Integer) hashMap.get(str4);
                if (num == null) {
                    num = 0;
                }
                if (num2 == null) {
                    num2 = 0;
                }
                if (num.intValue() <= num2.intValue()) {
                    return num.intValue() < num2.intValue() ? 1 : 0;
                }
                return -1;
            default:
                Timestamped timestamped = (Timestamped) obj;
                Timestamped timestamped2 = (Timestamped) obj2;
                // Ascending timestamp, for every kind that has no case of its own.
                long j5 = timestamped.timestamp;
                long j6 = timestamped2.timestamp;
                if (j5 > j6) {
                    return 1;
                }
                return j5 >= j6 ? 0 : -1;
        }
        return compare;
    }

    /**
     * The request is not stored; only the kind chooses the ordering.
     */
    public SampleComparator(DispatchRequest request, int i) {
        this.kind = i;
    }
}
