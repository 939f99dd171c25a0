// Stands in for the wallet part of the messenger's server: balances, transactions (a transfer to a user's
// card address is also a message in the chat with them), NFTs and the sale listings of collectible gifts,
// TON Connect requests and logins, and the account's cloud password (SRP) that guards the secret phrase,
// from memory.
package org.telegram.tgnet.server;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_wallet;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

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
        /** The key challenge registerKey gave each session, until a login's accept answers it. */
        final HashMap<Long, byte[]> challenges = new HashMap<>();
        /** The sites this wallet logged in to, with the address each was given. */
        public final HashMap<String, String> siteLogins = new HashMap<>();
        public boolean backup;
        /** The key that signs this wallet's transfers, known from its first signed transfer or a replaceWallet. */
        public byte[] publicKey;
        /** The secret phrase the server keeps as the wallet's backup. */
        public String[] phrase;
        /** Bots that log users in to a site with their wallet, by the site's domain. */
        public final HashMap<String, TLRPC.User> loginBots = new HashMap<>();
        /** Collectible gifts listed for sale: the listing's link by the gift's slug. */
        public final HashMap<String, String> listings = new HashMap<>();
    }

    /** The account's cloud password as the server keeps it: salts, the SRP verifier and the offer of the last getPassword. */
    private static final class Password {
        String hint;
        byte[] salt1, salt2, verifier;
        long srpId;
        BigInteger b;
        byte[] gB;
    }

    private static final HashMap<Integer, Password> passwords = new HashMap<>();
    /** RFC 3526 2048-bit MODP group, generator 2. */
    private static final BigInteger P = new BigInteger("FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DD"
            + "EF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7EDEE386BFB5A899FA5AE9F24117C4B1FE6"
            + "49286651ECE45B3DC2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804"
            + "F1746C08CA18217C32905E462E36CE3BE39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA0510"
            + "15728E5A8AACAA68FFFFFFFFFFFFFFFF", 16);
    private static final int G = 2;

    /** Sets the account's cloud password: the server keeps random salts and the verifier of the password. */
    public static synchronized void setPassword(int account, String password, String hint) {
        if (password == null) {
            passwords.remove(account);
            return;
        }
        Password p = new Password();
        p.hint = hint;
        p.salt1 = new byte[40];
        p.salt2 = new byte[16];
        random.nextBytes(p.salt1);
        random.nextBytes(p.salt2);
        try {
            byte[] x = sh(pbkdf2(sh(sh(password.getBytes(StandardCharsets.UTF_8), p.salt1), p.salt2), p.salt1), p.salt2);
            p.verifier = BigInteger.valueOf(G).modPow(new BigInteger(1, x), P).toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        passwords.put(account, p);
    }

    /** What getPassword answers: the algorithm and a fresh SRP offer when a password is set. */
    static synchronized TL_account.Password passwordState(int account) {
        TL_account.Password res = new TL_account.Password();
        Password p = passwords.get(account);
        if (p == null) {
            return res;
        }
        res.has_password = true;
        res.hint = p.hint;
        TLRPC.TL_passwordKdfAlgoSHA256SHA256PBKDF2HMACSHA512iter100000SHA256ModPow algo = new TLRPC.TL_passwordKdfAlgoSHA256SHA256PBKDF2HMACSHA512iter100000SHA256ModPow();
        algo.salt1 = p.salt1;
        algo.salt2 = p.salt2;
        algo.p = pad(P.toByteArray());
        algo.g = G;
        res.current_algo = algo;
        byte[] bBytes = new byte[256];
        random.nextBytes(bBytes);
        p.b = new BigInteger(1, bBytes);
        p.srpId = random.nextLong();
        BigInteger k = new BigInteger(1, sha256(algo.p, pad(BigInteger.valueOf(G).toByteArray())));
        p.gB = pad(k.multiply(new BigInteger(1, p.verifier)).add(BigInteger.valueOf(G).modPow(p.b, P)).mod(P).toByteArray());
        res.srp_B = p.gB;
        res.srp_id = p.srpId;
        return res;
    }

    /** Checks the SRP proof of the cloud password against the verifier and the last offer. */
    private static void checkPassword(int account, TLRPC.InputCheckPasswordSRP check) throws MessengerServer.Error {
        Password p = passwords.get(account);
        if (p == null) {
            throw new MessengerServer.Error(400, "PASSWORD_MISSING");
        }
        if (!(check instanceof TLRPC.TL_inputCheckPasswordSRP)) {
            throw new MessengerServer.Error(400, "PASSWORD_HASH_INVALID");
        }
        TLRPC.TL_inputCheckPasswordSRP srp = (TLRPC.TL_inputCheckPasswordSRP) check;
        if (p.b == null || srp.srp_id != p.srpId) {
            throw new MessengerServer.Error(400, "SRP_ID_INVALID");
        }
        byte[] gA = pad(srp.A);
        BigInteger u = new BigInteger(1, sha256(gA, p.gB));
        BigInteger s = new BigInteger(1, gA).multiply(new BigInteger(1, p.verifier).modPow(u, P)).mod(P).modPow(p.b, P);
        byte[] pBytes = pad(P.toByteArray());
        byte[] hp = sha256(pBytes);
        byte[] hg = sha256(pad(BigInteger.valueOf(G).toByteArray()));
        for (int i = 0; i < hp.length; i++) {
            hp[i] ^= hg[i];
        }
        byte[] m1 = sha256(hp, sha256(p.salt1), sha256(p.salt2), gA, p.gB, sha256(pad(s.toByteArray())));
        // An offer answers one check only.
        p.b = null;
        if (!MessageDigest.isEqual(m1, srp.M1)) {
            throw new MessengerServer.Error(400, "PASSWORD_HASH_INVALID");
        }
    }

    private static byte[] pad(byte[] value) {
        byte[] out = new byte[256];
        int len = Math.min(value.length, 256);
        System.arraycopy(value, value.length - len, out, 256 - len, len);
        return out;
    }

    private static byte[] sha256(byte[]... parts) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (byte[] part : parts) {
                digest.update(part);
            }
            return digest.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sh(byte[] data, byte[] salt) {
        return sha256(salt, data, salt);
    }

    private static byte[] pbkdf2(byte[] password, byte[] salt) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA512");
        mac.init(new SecretKeySpec(password, "HmacSHA512"));
        mac.update(salt);
        byte[] u = mac.doFinal(new byte[]{0, 0, 0, 1});
        byte[] result = u.clone();
        for (int i = 1; i < 100000; i++) {
            u = mac.doFinal(u);
            for (int j = 0; j < result.length; j++) {
                result[j] ^= u[j];
            }
        }
        return result;
    }

    private static int crc16(byte[] data, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xff) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = ((crc & 0x8000) != 0 ? crc << 1 ^ 0x1021 : crc << 1) & 0xffff;
            }
        }
        return crc;
    }

    /** The address of a wallet key: URL-safe Base64 of tag 0x51 (UQ), workchain 0, its SHA-256 and the CRC16 of those 34 bytes. */
    private static String addressOf(byte[] publicKey) {
        byte[] address = new byte[36];
        address[0] = 0x51;
        // The address comes from the SHA-256 of the bare key. TON gives the same key a different
        // address, because there a wallet's address is the hash of its contract's initial state
        // (its code and data).
        System.arraycopy(sha256(publicKey), 0, address, 2, 32);
        int crc = crc16(address, 34);
        address[34] = (byte) (crc >> 8);
        address[35] = (byte) crc;
        return Base64.getUrlEncoder().encodeToString(address);
    }

    /** Whether the text is an address as addressOf makes them, tagged EQ (0x11) or UQ (0x51), with its CRC16 right. */
    private static boolean validAddress(String address) {
        try {
            // Only the URL-safe alphabet is decoded here, so an address written in standard Base64
            // (with + or /) is refused. Only the two mainnet flags pass, so testnet addresses
            // (flag bit 0x80) are refused, and any workchain byte is accepted. TON accepts both
            // alphabets, the testnet flag and the raw workchain:hex form.
            byte[] b = Base64.getUrlDecoder().decode(address);
            return address.length() == 48 && (b[0] == 0x11 || b[0] == 0x51) && crc16(b, 34) == ((b[34] & 0xff) << 8 | b[35] & 0xff);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Whether the signature is the Ed25519 signature of data by the 32-byte key. */
    private static boolean verify(byte[] publicKey, byte[] data, byte[] signature) {
        if (publicKey == null || publicKey.length != 32 || data == null || signature == null) {
            return false;
        }
        try {
            byte[] encoded = new byte[44];
            System.arraycopy(new byte[]{0x30, 0x2a, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65, 0x70, 0x03, 0x21, 0x00}, 0, encoded, 0, 12);
            System.arraycopy(publicKey, 0, encoded, 12, 32);
            Signature verifier = Signature.getInstance("Ed25519");
            verifier.initVerify(KeyFactory.getInstance("Ed25519").generatePublic(new X509EncodedKeySpec(encoded)));
            verifier.update(data);
            return verifier.verify(signature);
        } catch (Exception e) {
            return false;
        }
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
            if (r.address != null && !validAddress(r.address)) {
                throw new MessengerServer.Error(400, "ADDRESS_INVALID");
            }
            Wallet w = r.address == null ? wallet(account) : byAddress(r.address);
            TL_wallet.TL_walletState state = new TL_wallet.TL_walletState();
            state.address = r.address != null ? r.address : w.address;
            state.balance = w == null ? 0 : w.balance;
            state.public_key = w == null ? null : w.publicKey;
            state.last_update = (int) (System.currentTimeMillis() / 1000);
            return state;
        });
        MessengerServer.register(TL_wallet.replaceWallet.class, (account, r) -> {
            checkPassword(account, r.password);
            Wallet w = wallet(account);
            byte[] key = r.wallet == null ? null : r.wallet.public_key;
            w.publicKey = key;
            w.address = key == null ? null : addressOf(key);
            w.transactions.clear();
            w.balance = 0;
            w.phrase = null;
            TL_wallet.TL_walletState state = new TL_wallet.TL_walletState();
            state.address = w.address;
            state.public_key = key;
            return state;
        });
        MessengerServer.register(TL_wallet.exportSecretPhrase.class, (account, r) -> {
            checkPassword(account, r.password);
            Wallet w = wallet(account);
            if (!w.backup || w.phrase == null) {
                throw new MessengerServer.Error(400, "BACKUP_DISABLED");
            }
            TL_wallet.secretPhrase res = new TL_wallet.secretPhrase();
            res.words.addAll(Arrays.asList(w.phrase));
            return res;
        });
        MessengerServer.register(TLRPC.TL_messages_requestUrlAuth.class, (account, r) -> {
            // A TON Connect link (tc://?id=<app>&r=<request with manifestUrl>) asks the site's bot for a wallet login.
            java.net.URI uri;
            String client = null, manifest = null;
            try {
                uri = new java.net.URI(r.url);
                for (String part : uri.getRawQuery() == null ? new String[0] : uri.getRawQuery().split("&")) {
                    int eq = part.indexOf('=');
                    String name = eq < 0 ? part : part.substring(0, eq);
                    String value = eq < 0 ? "" : java.net.URLDecoder.decode(part.substring(eq + 1), "UTF-8");
                    if ("id".equals(name)) {
                        client = value;
                    } else if ("r".equals(name)) {
                        manifest = new JSONObject(value).getString("manifestUrl");
                    }
                }
            } catch (Exception e) {
                throw new MessengerServer.Error(400, "URL_INVALID");
            }
            String domain = manifest == null ? null : java.net.URI.create(manifest).getHost();
            TLRPC.User bot = domain == null ? null : wallet(account).loginBots.get(domain);
            if (!"tc".equals(uri.getScheme()) || client == null || bot == null) {
                throw new MessengerServer.Error(400, "URL_INVALID");
            }
            TLRPC.TL_urlAuthResultRequest res = new TLRPC.TL_urlAuthResultRequest();
            res.request_wallet = true;
            res.bot = bot;
            res.domain = domain;
            res.tc_client_id = client;
            res.tc_session_id = Long.toHexString(random.nextLong());
            res.flags = 512 | 1024;
            return res;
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
        MessengerServer.register(TL_stars.getUniqueStarGiftValueInfo.class, (account, r) -> {
            TL_stars.UniqueStarGiftValueInfo res = new TL_stars.UniqueStarGiftValueInfo();
            res.fragment_listed_url = wallet(account).listings.get(r.slug);
            return res;
        });
        MessengerServer.register(TL_wallet.sendTransfer.class, (account, r) -> {
            Wallet w = wallet(account);
            JSONArray messages;
            String id, from;
            byte[] key;
            try {
                JSONObject body = new JSONObject(new String(r.body, StandardCharsets.UTF_8));
                id = body.getString("id");
                from = body.getString("from");
                key = Base64.getDecoder().decode(body.getString("key"));
                messages = body.getJSONArray("messages");
            } catch (Exception e) {
                throw new MessengerServer.Error(400, "TRANSFER_INVALID");
            }
            // The key must be the one of the sending address, and the signature its signature of the body.
            if (!from.equals(addressOf(key)) || !verify(key, r.body, r.signature)) {
                throw new MessengerServer.Error(400, "SIGNATURE_INVALID");
            }
            if (w.address == null) {
                w.address = from;
            } else if (!w.address.equalsIgnoreCase(from) || w.publicKey != null && !Arrays.equals(w.publicKey, key)) {
                throw new MessengerServer.Error(400, "WALLET_MISMATCH");
            }
            w.publicKey = key;
            // A signed body is applied once: its id names the transactions it made.
            if (w.transactions.stream().anyMatch(t -> t.id != null && t.id.startsWith(id + ":"))) {
                throw new MessengerServer.Error(400, "TRANSFER_REPEATED");
            }
            long total = 0;
            for (int i = 0; i < messages.length(); i++) {
                total += messages.optJSONObject(i).optLong("amount");
                if (!validAddress(messages.optJSONObject(i).optString("address"))) {
                    throw new MessengerServer.Error(400, "ADDRESS_INVALID");
                }
            }
            if (total <= 0 || total > w.balance) {
                throw new MessengerServer.Error(400, "BALANCE_TOO_LOW");
            }
            // Only the sent amounts leave the balance, and a receiving wallet kept here is
            // credited at once below. On TON each transfer also pays network fees and reaches the
            // receiver in a later transaction of its own.
            w.balance -= total;
            TL_wallet.walletTransaction last = null;
            for (int i = 0; i < messages.length(); i++) {
                JSONObject m = messages.optJSONObject(i);
                String to = m.optString("address");
                long amount = m.optLong("amount");
                String comment = m.optString("comment", null);
                last = transaction(id + ":" + i, -amount, false, to, comment);
                last.comment_encrypted = m.optBoolean("encrypted");
                w.transactions.add(0, last);
                // A transfer to a user's wallet (the address on their profile's card) is also a message in the chat with them.
                for (TLRPC.UserFull full : MessengerServer.state(account).userFulls.values()) {
                    if (full.wallet_card != null && to.equalsIgnoreCase(full.wallet_card.address)) {
                        TLRPC.TL_messageActionGramTransfer action = new TLRPC.TL_messageActionGramTransfer();
                        action.amount = amount;
                        action.peer_address = to;
                        action.comment = comment;
                        action.comment_encrypted = last.comment_encrypted;
                        TLRPC.Message message = new TLRPC.TL_message();
                        message.action = action;
                        TLRPC.InputPeer user = new TLRPC.TL_inputPeerUser();
                        user.user_id = full.id;
                        ChatServer.store(account, user, message);
                    }
                }
                Wallet receiver = byAddress(to);
                if (receiver != null) {
                    receiver.balance += amount;
                    TL_wallet.walletTransaction received = transaction(id + ":" + i, amount, true, from, comment);
                    received.comment_encrypted = last.comment_encrypted;
                    receiver.transactions.add(0, received);
                }
            }
            return last;
        });
        MessengerServer.register(TL_wallet.disableBackup.class, (account, r) -> {
            checkPassword(account, r.password);
            wallet(account).backup = false;
            wallet(account).phrase = null;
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
            // The app is the site of the manifest, named as its login bot is.
            String site = java.net.URI.create(r.manifest_url).getHost();
            TLRPC.User bot = wallet(account).loginBots.get(site);
            TL_wallet.tonConnectManifest manifest = new TL_wallet.tonConnectManifest();
            manifest.url = "https://" + site;
            manifest.name = bot == null ? site : bot.first_name;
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
            w.challenges.put(r.session_id, challenge.challenge);
            return challenge;
        });
        MessengerServer.register(TLRPC.TL_messages_acceptUrlAuth.class, (account, r) -> {
            // A wallet login: the registered key must have signed the session's challenge, and the site
            // checks the connect reply: ton_addr the key's address, ton_proof its signature of the site's payload.
            Wallet w = wallet(account);
            TL_wallet.inputTonConnectOauthSession answer = r.ton_connect;
            TL_wallet.tonConnectSession session = answer == null ? null : w.sessions.stream().filter(s -> s.id == answer.session_id).findFirst().orElse(null);
            byte[] key = session == null ? null : w.sessionKeys.get(session.id);
            if (session == null || !verify(key, w.challenges.remove(session.id), answer.challenge_answer)) {
                throw new MessengerServer.Error(400, "CHALLENGE_INVALID");
            }
            String address = null;
            boolean proved = false;
            try {
                JSONArray items = new JSONObject(answer.connect_event).getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    if ("ton_addr".equals(item.getString("name"))) {
                        // TON Connect's ton_addr item carries the raw form (workchain:hex), but
                        // here it must equal the Base64 form that addressOf makes.
                        address = item.getString("address");
                    } else if ("ton_proof".equals(item.getString("name"))) {
                        JSONObject proof = item.getJSONObject("proof");
                        // The proof checked here is a signature of the manifest URL, the payload
                        // and the client id joined by colons. TON Connect's ton_proof instead
                        // signs a hash of a prefixed message built from the address, the domain, a
                        // timestamp and the payload.
                        String payload = session.manifest.url + ":" + proof.getString("payload") + ":" + session.dapp_client_id;
                        proved = verify(key, payload.getBytes(StandardCharsets.UTF_8), Base64.getDecoder().decode(proof.getString("signature")));
                    }
                }
            } catch (Exception e) {
                throw new MessengerServer.Error(400, "CONNECT_EVENT_INVALID");
            }
            if (!proved || !addressOf(key).equals(address)) {
                throw new MessengerServer.Error(400, "PROOF_INVALID");
            }
            w.siteLogins.put(java.net.URI.create(session.manifest.url).getHost(), address);
            return new TLRPC.TL_boolTrue();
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
            TL_wallet.tonConnectRequest request = null;
            for (TL_wallet.tonConnectRequest q : w.requests) {
                if (q.session_id == r.session_id && q.msg_id == r.msg_id) {
                    request = q;
                }
            }
            if (request == null) {
                throw new MessengerServer.Error(400, "REQUEST_NOT_FOUND");
            }
            // An approval must be the wallet key's signature of the request's challenge.
            byte[] key = w.sessionKeys.getOrDefault(r.session_id, w.publicKey);
            if (!r.declined && !verify(key, request.challenge, r.challenge_answer)) {
                throw new MessengerServer.Error(400, "CHALLENGE_INVALID");
            }
            w.requests.remove(request);
            return new TLRPC.TL_boolTrue();
        });
    }
}
