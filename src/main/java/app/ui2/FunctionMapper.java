/*
 * Maps one value to another, with the mapping chosen by the kind fixed at construction. Depending
 * on kind it can pull an id or key out of an account token, message, peer or participant. It can
 * also build a sender label, count set bits, or parse a string to a long. Some kinds ignore the
 * input and return a fresh empty ArrayList or HashSet, which suits factory use such as
 * Map.computeIfAbsent. Inputs are cast unchecked, so a wrong type throws ClassCastException. Kinds
 * above 19 behave as kind 19.
 */
package app.ui2;


import java.util.ArrayList;
import java.util.HashSet;
import java.util.function.Function;
import java.util.regex.Pattern;

import org.telegram.messenger.Utilities;
import org.telegram.messenger.ListPeer;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.AccountManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.PeerRow;

public final class FunctionMapper implements Function {
    public final int kind;

    public FunctionMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Function andThen(final Function function) {
        return Function.super.andThen(function);
    }

    @Override
    public final Object apply(final Object o) {
        Object result = null;
        switch (this.kind) {
            case 0: {
                result = ((AccountToken) o).id;
                break;
            }
            case 1: {
                final SenderInfo sender = (SenderInfo) o;
                final String viaName = sender.viaName;
                final String name = sender.name;
                // viaName must not be null. An empty viaName yields the name alone; otherwise name
                // "A" with viaName "B" gives "A · через B".
                result = !viaName.isEmpty() ? name + " · через " + sender.viaName : name;
                break;
            }
            case 2: {
                result = new ArrayList<>();
                break;
            }
            case 3: {
                result = ((AccountToken) o).id;
                break;
            }
            case 4: {
                result = new HashSet<>();
                break;
            }
            case 5: {
                result = new HashSet<>();
                break;
            }
            case 6: {
                result = new HashSet<>();
                break;
            }
            case 7: {
                // Counts set bits: 5 (binary 101) gives 2; a null input fails when it is unboxed.
                result = Integer.bitCount((Integer) o);
                break;
            }
            case 8: {
                final String s = (String) o;
                final Pattern pattern = Utilities.a;
                long parsed = 0L;
                try {
                    // "123" gives 123, while "12a", an overflowing value or null throw
                    // NumberFormatException and leave the result 0.
                    parsed = Long.parseLong(s);
                } catch (Exception e) {
                    // not a number: stays 0
                }
                result = parsed;
                break;
            }
            case 9: {
                result = AccountManager.b((String) o);
                break;
            }
            case 10: {
                // A boxed Long selects String.valueOf(Object): 42 gives "42" and null gives
                // "null".
                result = String.valueOf((Long) o);
                break;
            }
            case 11: {
                result = AccountManager.a((int[]) o);
                break;
            }
            case 12: {
                result = ((ListPeer) o).b;
                break;
            }
            case 13: {
                final TLRPC.Peer peer = (TLRPC.Peer) o;
                result = DialogObject.getPeerId(peer);
                break;
            }
            case 14: {
                result = ((MessageObject) o).Z0();
                break;
            }
            case 15: {
                result = ((MessageObject) o).getId();
                break;
            }
            case 16: {
                final TLRPC.ChannelParticipant channelParticipant = (TLRPC.ChannelParticipant) o;
                // A null participant maps to null rather than throwing.
                if (channelParticipant != null) {
                    result = channelParticipant.banned_rights;
                    break;
                }
                break;
            }
            case 17: {
                final TLRPC.GroupCallParticipant groupCallParticipant = (TLRPC.GroupCallParticipant) o;
                result = DialogObject.getPeerId(groupCallParticipant.peer);
                break;
            }
            case 18: {
                final TLRPC.GroupCallParticipant groupCallParticipant2 = (TLRPC.GroupCallParticipant) o;
                result = DialogObject.getPeerId(groupCallParticipant2.peer);
                break;
            }
            case 19: {
                result = ((PeerRow) o).a;
                break;
            }
            default: {
                result = ((PeerRow) o).a;
                break;
            }
        }
        return result;
    }

    @Override
    public Function compose(final Function function) {
        return Function.super.compose(function);
    }
}
