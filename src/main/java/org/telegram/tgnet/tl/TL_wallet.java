/*
 * Wallet data and calls: wallet state and balance, currency rates, cards with placed stickers,
 * NFTs, transactions and their peers, a secret phrase, and TON Connect sessions, pending requests
 * and challenges. Every call class here extends TLMethod with its result type, such as
 * getTransactions giving walletTransactions. The calls that turn off backup, export the secret
 * phrase or replace the wallet each take an InputCheckPasswordSRP. The only logic is
 * walletTransaction.set, which copies one transaction onto another and reports, by comparing their
 * serialized bytes, whether anything differed.
 */
package org.telegram.tgnet.tl;

import java.util.ArrayList;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.TLMethod;
import org.telegram.tgnet.SerializedData;

public class TL_wallet {
    public static class WalletState extends TLObject {
        public String address;
    }

    /**
     * Adds balance, last_update and raw public key bytes to the address inherited from
     * WalletState.
     */
    public static class TL_walletState extends WalletState {
        public long balance;
        public int last_update;
        public byte[] public_key;
    }

    public static class currencyRate extends TLObject {
        public String currency, title, translatedTitle;
        public double rate;
    }

    public static class currencyRates extends TLObject {
        public ArrayList<currencyRate> rates = new ArrayList<>();
    }

    /**
     * Four doubles that place a sticker on a card; cardSticker pairs them with the sticker
     * document.
     */
    public static class stickerCoordinates extends TLObject {
        public double x, y, zoom, rotation;
    }

    public static class cardSticker extends TLObject {
        public TLRPC.Document document;
        public stickerCoordinates coordinates;
    }

    /**
     * A card holds its address, balance and a list of placed stickers.
     */
    public static class card extends TLObject {
        public String address;
        public long balance;
        public ArrayList<cardSticker> stickers = new ArrayList<>();
    }

    public static class existingBalance extends TLObject {
        public boolean has_balance;
        public String url;
    }

    public static class inputWalletNew extends TLObject {
        public byte[] public_key;
    }

    /**
     * address and domain live on the base, and both subtypes add no fields, so only the class
     * tells them apart.
     */
    public static class WalletTransactionPeer extends TLObject {
        public String address, domain;
    }

    public static class walletTransactionPeerAddress extends WalletTransactionPeer {
    }

    public static class walletTransactionPeerTelegramGift extends WalletTransactionPeer {
    }

    public static class nftAttribute extends TLObject {
        public String trait_type, value;
    }

    /**
     * Besides its text fields and images, an item can point to a TL_stars.StarGift in gift.
     */
    public static class nftItem extends TLObject {
        public String address, name, description, extra;
        public TLRPC.WebDocument image, image_small;
        public TL_stars.StarGift gift;
        public ArrayList<nftAttribute> attributes = new ArrayList<>();
    }

    /**
     * Six independent booleans describe the transaction's state; peer and nft may be null.
     */
    public static class walletTransaction extends TLObject {
        public String id, comment;
        public long amount, fee;
        public int date;
        public boolean incoming, failed, preview, key_change, comment_encrypted, comment_encrypted_preparing;
        public WalletTransactionPeer peer;
        public nftItem nft;
        /** Takes the other's values; true when anything changed. */
        public boolean set(walletTransaction other) {
            // Must run before any field is copied: taken after the copies, both objects would
            // serialize alike and set would always return false. When the bytes already match,
            // every field is still copied and false is returned.
            boolean changed = !java.util.Arrays.equals(bytes(this), bytes(other));
            id = other.id;
            comment = other.comment;
            amount = other.amount;
            fee = other.fee;
            date = other.date;
            incoming = other.incoming;
            failed = other.failed;
            preview = other.preview;
            key_change = other.key_change;
            comment_encrypted = other.comment_encrypted;
            comment_encrypted_preparing = other.comment_encrypted_preparing;
            // peer and nft are assigned by reference, so after set both transactions share those
            // objects and a later change made through one shows in the other.
            peer = other.peer;
            nft = other.nft;
            return changed;
        }
        /**
         * Serializes o into a SerializedData sized by getObjectSize and returns its bytes; set
         * treats two transactions as equal only when these arrays match byte for byte.
         */
        private static byte[] bytes(TLObject o) {
            SerializedData d = new SerializedData(o.getObjectSize());
            o.serializeToStream(d);
            return d.toByteArray();
        }
    }

    public static class walletTransactions extends TLObject {
        public String next_offset;
        public ArrayList<walletTransaction> transactions = new ArrayList<>();
        public ArrayList<TLRPC.Chat> chats = new ArrayList<>();
        public ArrayList<TLRPC.User> users = new ArrayList<>();
    }

    public static class nfts extends TLObject {
        public String next_offset;
        public ArrayList<nftItem> nfts = new ArrayList<>();
    }

    public static class tonConnectManifest extends TLObject {
        public String url, name;
        public TLRPC.WebDocument icon;
    }

    /**
     * A session keeps its id, the dapp client id, nonce bytes, the app manifest and a date.
     */
    public static class tonConnectSession extends TLObject {
        public long id;
        public String dapp_client_id;
        public byte[] nonce;
        public tonConnectManifest manifest;
        public int date;
    }

    public static class tonConnectSessions extends TLObject {
        public ArrayList<tonConnectSession> sessions = new ArrayList<>();
    }

    /**
     * A pending request points to its session by session_id and carries raw body and challenge
     * bytes.
     */
    public static class tonConnectRequest extends TLObject {
        public long session_id;
        public int msg_id, expires;
        public byte[] body, challenge;
    }

    public static class tonConnectPending extends TLObject {
        public tonConnectSession session;
        public ArrayList<tonConnectRequest> requests = new ArrayList<>();
    }

    public static class secretPhrase extends TLObject {
        public ArrayList<String> words = new ArrayList<>();
    }

    public static class tonConnectChallenge extends TLObject {
        public byte[] challenge;
    }

    /** A wallet's answer to a site's login: the TON Connect session, its key challenge signed, and the connect reply for the site. */
    public static class inputTonConnectOauthSession extends TLObject {
        public long session_id;
        public byte[] challenge_answer;
        public String connect_event;
    }

    /**
     * Typed with the WalletState base, so balance and public key are only there when the reply is
     * a TL_walletState.
     */
    public static class getState extends TLMethod<WalletState> {
        public String address;
    }

    public static class getCurrencyRates extends TLMethod<currencyRates> {
    }

    public static class getExistingBalance extends TLMethod<existingBalance> {
    }

    public static class getTransactions extends TLMethod<walletTransactions> {
        public String offset;
        public int limit;
    }

    /**
     * Both lookups answer with walletTransactions, the same type paged getTransactions returns.
     */
    public static class getTransactionsByIDs extends TLMethod<walletTransactions> {
        public ArrayList<String> id = new ArrayList<>();
    }

    public static class getTransactionsByMsgHash extends TLMethod<walletTransactions> {
        public ArrayList<String> msg_hash = new ArrayList<>();
    }

    public static class getNfts extends TLMethod<nfts> {
        public String offset;
        public int limit;
    }

    /**
     * Sends a body with its signature under a request_id and answers with the resulting
     * walletTransaction.
     */
    public static class sendTransfer extends TLMethod<walletTransaction> {
        public String request_id;
        public byte[] body, signature;
    }

    /**
     * disableBackup, exportSecretPhrase and replaceWallet each take an InputCheckPasswordSRP.
     */
    public static class disableBackup extends TLMethod<TLRPC.Bool> {
        public TLRPC.InputCheckPasswordSRP password;
    }

    /**
     * Typed with plain TLObject, so the result has to be checked with instanceof before it is used
     * as any particular class.
     */
    public static class exportSecretPhrase extends TLMethod<TLObject> {
        public TLRPC.InputCheckPasswordSRP password;
    }

    public static class replaceWallet extends TLMethod<WalletState> {
        public TLRPC.InputCheckPasswordSRP password;
        public inputWalletNew wallet;
    }

    public static class getTonConnectSessions extends TLMethod<tonConnectSessions> {
    }

    public static class getTonConnectPending extends TLMethod<tonConnectPending> {
        public long session_id;
    }

    /**
     * Opens a session from a dapp client id and manifest URL and answers with the
     * tonConnectSession.
     */
    public static class tonConnectCreateSession extends TLMethod<tonConnectSession> {
        public String dapp_client_id, manifest_url;
    }

    public static class tonConnectCloseSession extends TLMethod<TLRPC.Bool> {
        public long session_id;
    }

    /**
     * Registers a public key for a session and answers with a tonConnectChallenge.
     */
    public static class tonConnectRegisterKey extends TLMethod<tonConnectChallenge> {
        public long session_id;
        public byte[] public_key;
    }

    /**
     * Settles one pending request by session_id and msg_id, marking it declined or sending
     * challenge_answer bytes.
     */
    public static class tonConnectClaimRequest extends TLMethod<TLRPC.Bool> {
        public long session_id;
        public int msg_id;
        public String app_request_id;
        public boolean declined;
        public byte[] challenge_answer;
    }
}
