// Stands in for the wallet part of the messenger's server: balances, transactions, NFTs and TON Connect requests, from memory.
package org.telegram.tgnet.server;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

public final class WalletServer {
    private static final SecureRandom random = new SecureRandom();
    private static final HashMap<Integer, Wallet> wallets = new HashMap<>();

    /** The wallet of one account as the server keeps it; tests may fill it. */
    public static final class Wallet {
        public String address;
        public long balance;
        public final ArrayList<TL_wallet.walletTransaction> transactions = new ArrayList<>();
        public final ArrayList<TL_wallet.nftItem> nfts = new ArrayList<>();
        public final ArrayList<TL_wallet.currencyRate> rates = new ArrayList<>();
        public final ArrayList<TL_wallet.tonConnectSession> sessions = new ArrayList<>();
        public final ArrayList<TL_wallet.tonConnectRequest> requests = new ArrayList<>();
        public final HashMap<Long, byte[]> sessionKeys = new HashMap<>();
        public boolean backup;
    }

    public static synchronized Wallet wallet(int account) {
        return wallets.computeIfAbsent(account, a -> new Wallet());
    }

    private static Wallet byAddress(String address) {
        for (Wallet w : wallets.values()) {
            if (w.address != null && w.address.equalsIgnoreCase(address)) {
                return w;
            }
        }
        return null;
    }

    private static TL_wallet.walletTransactions page(ArrayList<TL_wallet.walletTransaction> list, String offset, int limit) {
        int from = offset == null || offset.isEmpty() ? 0 : Integer.parseInt(offset);
        TL_wallet.walletTransactions res = new TL_wallet.walletTransactions();
        int to = Math.min(list.size(), from + Math.max(1, limit));
        res.transactions.addAll(list.subList(Math.min(from, to), to));
        res.next_offset = to < list.size() ? String.valueOf(to) : null;
        return res;
    }

    private static TL_wallet.walletTransaction transaction(String id, long amount, boolean incoming, String peerAddress, String comment) {
        TL_wallet.walletTransaction t = new TL_wallet.walletTransaction();
        t.id = id;
        t.amount = amount;
        t.incoming = incoming;
        t.comment = comment;
        t.date = (int) (System.currentTimeMillis() / 1000);
        TL_wallet.walletTransactionPeerAddress peer = new TL_wallet.walletTransactionPeerAddress();
        peer.address = peerAddress;
        t.peer = peer;
        return t;
    }

    /** Registers the wallet requests with the server stand-in. */
    public static void install() {
        MessengerServer.register(TL_wallet.getState.class, (account, r) -> {
            Wallet w = r.address == null ? wallet(account) : byAddress(r.address);
            TL_wallet.TL_walletState state = new TL_wallet.TL_walletState();
            state.address = r.address != null ? r.address : w.address;
            state.balance = w == null ? 0 : w.balance;
            state.last_update = (int) (System.currentTimeMillis() / 1000);
            return state;
        });
        MessengerServer.register(TL_wallet.replaceWallet.class, (account, r) -> {
            Wallet w = wallet(account);
            w.address = null;
            w.transactions.clear();
            w.balance = 0;
            TL_wallet.TL_walletState state = new TL_wallet.TL_walletState();
            return state;
        });
        MessengerServer.register(TL_wallet.getCurrencyRates.class, (account, r) -> {
            TL_wallet.currencyRates res = new TL_wallet.currencyRates();
            res.rates.addAll(wallet(account).rates);
            return res;
        });
        MessengerServer.register(TL_wallet.getExistingBalance.class, (account, r) -> {
            TL_wallet.existingBalance res = new TL_wallet.existingBalance();
            res.has_balance = wallet(account).balance > 0;
            return res;
        });
        MessengerServer.register(TL_wallet.getTransactions.class, (account, r) -> page(wallet(account).transactions, r.offset, r.limit));
        MessengerServer.register(TL_wallet.getTransactionsByIDs.class, (account, r) -> {
            TL_wallet.walletTransactions res = new TL_wallet.walletTransactions();
            for (TL_wallet.walletTransaction t : wallet(account).transactions) {
                if (r.id.contains(t.id)) {
                    res.transactions.add(t);
                }
            }
            return res;
        });
        MessengerServer.register(TL_wallet.getTransactionsByMsgHash.class, (account, r) -> {
            TL_wallet.walletTransactions res = new TL_wallet.walletTransactions();
            for (TL_wallet.walletTransaction t : wallet(account).transactions) {
                if (r.msg_hash.contains(t.id)) {
                    res.transactions.add(t);
                }
            }
            return res;
        });
        MessengerServer.register(TL_wallet.getNfts.class, (account, r) -> {
            ArrayList<TL_wallet.nftItem> all = wallet(account).nfts;
            int from = r.offset == null || r.offset.isEmpty() ? 0 : Integer.parseInt(r.offset);
            int to = Math.min(all.size(), from + Math.max(1, r.limit));
            TL_wallet.nfts res = new TL_wallet.nfts();
            res.nfts.addAll(all.subList(Math.min(from, to), to));
            res.next_offset = to < all.size() ? String.valueOf(to) : null;
            return res;
        });
        MessengerServer.register(TL_wallet.sendTransfer.class, (account, r) -> {
            Wallet w = wallet(account);
            JSONArray messages;
            String from;
            try {
                JSONObject body = new JSONObject(new String(r.body, StandardCharsets.UTF_8));
                from = body.getString("from");
                messages = body.getJSONArray("messages");
            } catch (Exception e) {
                throw new MessengerServer.Error(400, "TRANSFER_INVALID");
            }
            if (r.signature == null || r.signature.length == 0) {
                throw new MessengerServer.Error(400, "SIGNATURE_INVALID");
            }
            if (w.address == null) {
                w.address = from;
            } else if (!w.address.equalsIgnoreCase(from)) {
                throw new MessengerServer.Error(400, "WALLET_MISMATCH");
            }
            long total = 0;
            for (int i = 0; i < messages.length(); i++) {
                total += messages.optJSONObject(i).optLong("amount");
            }
            if (total <= 0 || total > w.balance) {
                throw new MessengerServer.Error(400, "BALANCE_TOO_LOW");
            }
            w.balance -= total;
            TL_wallet.walletTransaction last = null;
            for (int i = 0; i < messages.length(); i++) {
                JSONObject m = messages.optJSONObject(i);
                String to = m.optString("address");
                long amount = m.optLong("amount");
                String comment = m.optString("comment", null);
                last = transaction(r.request_id + ":" + i, -amount, false, to, comment);
                w.transactions.add(0, last);
                Wallet receiver = byAddress(to);
                if (receiver != null) {
                    receiver.balance += amount;
                    receiver.transactions.add(0, transaction(r.request_id + ":" + i, amount, true, from, comment));
                }
            }
            return last;
        });
        MessengerServer.register(TL_wallet.disableBackup.class, (account, r) -> {
            wallet(account).backup = false;
            return new TLRPC.TL_boolTrue();
        });
        MessengerServer.register(TL_wallet.getTonConnectSessions.class, (account, r) -> {
            TL_wallet.tonConnectSessions res = new TL_wallet.tonConnectSessions();
            res.sessions.addAll(wallet(account).sessions);
            return res;
        });
        MessengerServer.register(TL_wallet.tonConnectCreateSession.class, (account, r) -> {
            TL_wallet.tonConnectSession session = new TL_wallet.tonConnectSession();
            session.id = random.nextLong() & Long.MAX_VALUE;
            session.dapp_client_id = r.dapp_client_id;
            session.nonce = new byte[32];
            random.nextBytes(session.nonce);
            session.date = (int) (System.currentTimeMillis() / 1000);
            TL_wallet.tonConnectManifest manifest = new TL_wallet.tonConnectManifest();
            manifest.url = r.manifest_url;
            session.manifest = manifest;
            wallet(account).sessions.add(session);
            return session;
        });
        MessengerServer.register(TL_wallet.tonConnectRegisterKey.class, (account, r) -> {
            Wallet w = wallet(account);
            w.sessionKeys.put(r.session_id, r.public_key);
            TL_wallet.tonConnectChallenge challenge = new TL_wallet.tonConnectChallenge();
            challenge.challenge = new byte[32];
            random.nextBytes(challenge.challenge);
            return challenge;
        });
        MessengerServer.register(TL_wallet.tonConnectCloseSession.class, (account, r) -> {
            Wallet w = wallet(account);
            boolean removed = w.sessions.removeIf(s -> s.id == r.session_id);
            w.requests.removeIf(q -> q.session_id == r.session_id);
            return removed ? new TLRPC.TL_boolTrue() : new TLRPC.TL_boolFalse();
        });
        MessengerServer.register(TL_wallet.getTonConnectPending.class, (account, r) -> {
            Wallet w = wallet(account);
            TL_wallet.tonConnectPending pending = new TL_wallet.tonConnectPending();
            for (TL_wallet.tonConnectSession s : w.sessions) {
                if (s.id == r.session_id) {
                    pending.session = s;
                }
            }
            for (TL_wallet.tonConnectRequest q : w.requests) {
                if (q.session_id == r.session_id) {
                    pending.requests.add(q);
                }
            }
            return pending;
        });
        MessengerServer.register(TL_wallet.tonConnectClaimRequest.class, (account, r) -> {
            Wallet w = wallet(account);
            boolean removed = w.requests.removeIf(q -> q.session_id == r.session_id && q.msg_id == r.msg_id);
            if (!removed) {
                throw new MessengerServer.Error(400, "REQUEST_NOT_FOUND");
            }
            if (!r.declined && (r.challenge_answer == null || r.challenge_answer.length == 0)) {
                throw new MessengerServer.Error(400, "CHALLENGE_INVALID");
            }
            return new TLRPC.TL_boolTrue();
        });
    }
}
