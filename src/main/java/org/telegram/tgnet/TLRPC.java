/*
 * Holds the protocol's data classes as nested static TLObject subclasses, which TLObject registers
 * by scanning this class and writes and reads field by field. Each class's constructor number
 * comes from its name. Subclasses that add no fields, such as the three Peer kinds, therefore
 * differ on the wire only in that number, while still carrying all of the base fields. Fields go
 * out sorted by declaring class name and then field name, and a list is written tagged element by
 * element.
 */
package org.telegram.tgnet;

import java.util.ArrayList;

/**
 * Not a TLObject itself; only its nested classes get constructor numbers.
 */
public class TLRPC {
    /**
     * With no fields, a Bool is written as its constructor number alone, 4 bytes, so TL_boolTrue
     * and TL_boolFalse differ only in that number.
     */
    public static class Bool extends TLObject {
    }

    public static class TL_boolTrue extends Bool {
    }

    public static class TL_boolFalse extends Bool {
    }

    /**
     * Written as code (tag 1, int32) and then text (tag 5). ConnectionsManager passes an answer of
     * this class as the error argument.
     */
    public static class TL_error extends TLObject {
        public int code;
        public String text;
    }

    /**
     * Written as channel_id, chat_id and user_id, 9 bytes each with its tag. The subclasses add
     * nothing, so every kind carries all three ids and a whole Peer takes 4 + 27 = 31 bytes.
     */
    public static class Peer extends TLObject {
        public long user_id, chat_id, channel_id;
    }

    public static class TL_peerUser extends Peer {
    }

    public static class TL_peerChat extends Peer {
    }

    public static class TL_peerChannel extends Peer {
    }

    /**
     * Wire order is access_hash, channel_id, chat_id, user_id; all five subclasses share this
     * layout.
     */
    public static class InputPeer extends TLObject {
        public long user_id, chat_id, channel_id, access_hash;
    }

    public static class TL_inputPeerEmpty extends InputPeer {
    }

    public static class TL_inputPeerSelf extends InputPeer {
    }

    public static class TL_inputPeerUser extends InputPeer {
    }

    public static class TL_inputPeerChat extends InputPeer {
    }

    public static class TL_inputPeerChannel extends InputPeer {
    }

    /**
     * access_hash is written before user_id; both subclasses share the layout.
     */
    public static class InputUser extends TLObject {
        public long user_id, access_hash;
    }

    public static class TL_inputUserEmpty extends InputUser {
    }

    public static class TL_inputUser extends InputUser {
    }

    /**
     * Wire order is access_hash, then channel_id.
     */
    public static class InputChannel extends TLObject {
        public long channel_id, access_hash;
    }

    public static class TL_inputChannel extends InputChannel {
    }

    /**
     * Wire order is dc_id, local_id, volume_id, the first two as int32 and the last as int64.
     */
    public static class FileLocation extends TLObject {
        public int dc_id, local_id;
        public long volume_id;
    }

    public static class TL_fileLocationToBeDeprecated extends FileLocation {
    }

    /**
     * Wire order is h, localPath, location, size, type, w. localPath is written like the others,
     * since it is neither static nor transient. A null location takes one tag byte.
     */
    public static class PhotoSize extends TLObject {
        public String type, localPath;
        public int w, h, size;
        public FileLocation location;
    }

    public static class TL_photoSize extends PhotoSize {
    }

    public static class VideoSize extends TLObject {
    }

    /**
     * Wire order is date, file_reference, id, sizes, video_sizes. Each list is a tag, an int32
     * count and the tagged elements, so an empty list takes 5 bytes.
     */
    public static class Photo extends TLObject {
        public long id;
        public byte[] file_reference;
        public int date;
        public ArrayList<PhotoSize> sizes = new ArrayList<>();
        public ArrayList<VideoSize> video_sizes = new ArrayList<>();
    }

    public static class TL_photo extends Photo {
    }

    /**
     * Wire order is personal, photo_big, photo_id, photo_small.
     */
    public static class UserProfilePhoto extends TLObject {
        public long photo_id;
        public boolean personal;
        public FileLocation photo_small, photo_big;
    }

    public static class TL_userProfilePhoto extends UserProfilePhoto {
    }

    /**
     * Wire order is dc_id, photo_big, photo_id, photo_small. TL_chatPhotoEmpty carries these
     * fields too, at their defaults.
     */
    public static class ChatPhoto extends TLObject {
        public long photo_id;
        public FileLocation photo_small, photo_big;
        public int dc_id;
    }

    public static class TL_chatPhoto extends ChatPhoto {
    }

    public static class TL_chatPhotoEmpty extends ChatPhoto {
    }

    /**
     * color is written before flags; the two subclasses share this layout.
     */
    public static class PeerColor extends TLObject {
        public int flags, color;
    }

    public static class TL_peerColor extends PeerColor {
    }

    public static class TL_peerColorCollectible extends PeerColor {
    }

    public static class ChatBannedRights extends TLObject {
        /**
         * Each boolean takes 2 bytes with its tag.
         */
        public boolean manage_linked_peers, send_messages;
    }

    public static class ChatAdminRights extends TLObject {
        /**
         * The nine flags go out in name order, add_admins first and post_messages last, 18 bytes
         * after the constructor.
         */
        public boolean manage_linked_peers, change_info, post_messages, edit_messages, delete_messages, ban_users, invite_users, pin_messages, add_admins;
    }

    /**
     * Its 18 fields run in name order from access_hash to verified. A TL_user left at defaults
     * takes 4 + 3×9 for the longs + 4×1 for the null strings + 9×2 for the booleans + 2×1 for the
     * null photo and color, 55 bytes in all.
     */
    public static class User extends TLObject {
        public long id, access_hash, send_paid_messages_stars;
        public String first_name, last_name, username, phone;
        public boolean self, bot, bot_can_edit, premium, verified, scam, fake, deleted, contact;
        public UserProfilePhoto photo;
        public PeerColor color;

        public static User TLdeserialize(InputSerializedData stream, int constructor, boolean exception) {
            // The caller has already read the constructor number; a number that names no User
            // class gives null, or an exception when exception is true.
            return TLdeserialize(User.class, stream, constructor, exception);
        }
    }

    /**
     * Same layout as User; only the constructor number differs.
     */
    public static class TL_user extends User {
    }

    /**
     * TL_chat and TL_channel share this layout, so they differ on the wire only in the constructor
     * number and in field values such as broadcast and megagroup.
     */
    public static class Chat extends TLObject {
        public long id, access_hash, send_paid_messages_stars;
        public String title, username;
        public boolean creator, megagroup, broadcast, autotranslation, left, signature_profiles, forum, noforwards, verified, scam, fake, deactivated;
        public int participants_count, date;
        public ChatPhoto photo;
        public PeerColor color;
        public ChatBannedRights default_banned_rights;
        public ChatAdminRights admin_rights;
    }

    public static class TL_chat extends Chat {
    }

    public static class TL_channel extends Chat {
    }

    public static class ChatFull extends TLObject {
        public long id;
        public int admins_count, kicked_count, requests_pending, participants_count;
        public Photo chat_photo;
        public ShareTheme share_theme;
        /**
         * Starts as null, so until it is set it is written as a single tag 0 byte and read back as
         * null, not as an empty list.
         */
        public ArrayList<org.telegram.tgnet.tl.TL_communities.CommunityPeer> linked_peers = null;
    }

    public static class UserFull extends TLObject {
        public long id;
        public int flags2;
        /**
         * Typed TLObject, so any registered class is accepted when read.
         */
        public TLObject business_greeting_message, business_away_message;
        public org.telegram.tgnet.tl.TL_account.TL_businessWorkHours business_work_hours;
        public ShareTheme share_theme;
        public org.telegram.tgnet.tl.TL_payments.starRefProgram starref_program;
        public org.telegram.tgnet.tl.TL_wallet.card wallet_card;
    }

    /**
     * Wire order is admin_rights, banned_rights, left, peer, rank.
     */
    public static class ChannelParticipant extends TLObject {
        public Peer peer;
        public boolean left;
        public String rank;
        public ChatAdminRights admin_rights;
        public ChatBannedRights banned_rights;
    }

    public static class TL_channels_channelParticipant extends TLObject {
        /**
         * A null participant is one tag byte; otherwise the tag, its constructor and its fields
         * follow.
         */
        public ChannelParticipant participant;
    }

    public static class GroupCallParticipant extends TLObject {
        /**
         * peer is written with its own constructor, so the concrete Peer kind survives a round
         * trip.
         */
        public Peer peer;
    }

    /**
     * Subclasses write alt and file_name first, since DocumentAttribute sorts before their TL_
     * names, and then their own fields.
     */
    public static class DocumentAttribute extends TLObject {
        public String file_name, alt;
    }

    public static class TL_documentAttributeFilename extends DocumentAttribute {
    }

    /**
     * After the base fields come duration (tag 4, 8 bytes), performer, title and voice.
     */
    public static class TL_documentAttributeAudio extends DocumentAttribute {
        public boolean voice;
        public double duration;
        public String title, performer;
    }

    /**
     * Only the base fields and the constructor number.
     */
    public static class TL_documentAttributeAnimated extends DocumentAttribute {
    }

    /**
     * After the base fields come duration, h, round_message, supports_streaming, w.
     */
    public static class TL_documentAttributeVideo extends DocumentAttribute {
        public boolean supports_streaming, round_message;
        public double duration;
        public int w, h;
    }

    /**
     * Fifteen fields in name order, localPath among them. key and iv are byte arrays, written as
     * tag 6, an int32 length and the bytes; a null array is one tag byte.
     */
    public static class Document extends TLObject {
        public long id, access_hash, user_id, size;
        public int date, dc_id, version;
        public String file_name, mime_type, localPath;
        public byte[] file_reference, key, iv;
        public ArrayList<PhotoSize> thumbs = new ArrayList<>();
        public ArrayList<DocumentAttribute> attributes = new ArrayList<>();
    }

    public static class TL_document extends Document {
    }

    /**
     * Carries every Document field at its default; thumbs and attributes go out as empty lists of
     * 5 bytes each.
     */
    public static class TL_documentEmpty extends Document {
    }

    /**
     * Wire order is access_hash, file_reference, id.
     */
    public static class InputDocument extends TLObject {
        public long id, access_hash;
        public byte[] file_reference;
    }

    public static class TL_inputDocument extends InputDocument {
    }

    /**
     * Wire order is access_hash, file_reference, id, thumb_size, shared by both subclasses.
     */
    public static class InputFileLocation extends TLObject {
        public long id, access_hash;
        public byte[] file_reference;
        public String thumb_size;
    }

    public static class TL_inputDocumentFileLocation extends InputFileLocation {
    }

    public static class TL_inputPhotoFileLocation extends InputFileLocation {
    }

    /**
     * Wire order is id, md5_checksum, name, parts; TL_inputFile and TL_inputFileBig share it.
     */
    public static class InputFile extends TLObject {
        public long id;
        public int parts;
        public String name, md5_checksum;
    }

    public static class TL_inputFile extends InputFile {
    }

    public static class TL_inputFileBig extends InputFile {
    }

    /**
     * Wire order is attributes, file, flags, force_file, mime_type, thumb. Each attribute keeps
     * its own constructor, so it reads back as its concrete class.
     */
    public static class InputMedia extends TLObject {
        public int flags;
        public boolean force_file;
        public InputFile file, thumb;
        public String mime_type;
        public ArrayList<DocumentAttribute> attributes = new ArrayList<>();
    }

    public static class TL_inputMediaUploadedDocument extends InputMedia {
    }

    public static class TL_inputMediaUploadedPhoto extends InputMedia {
    }

    public static class TL_inputMediaDocument extends InputMedia {
        /**
         * Written after the six InputMedia fields, since InputMedia sorts before
         * TL_inputMediaDocument.
         */
        public InputDocument id;
    }

    public static class GeoPoint extends TLObject {
        /**
         * _long is written before lat, since _ sorts before lowercase letters.
         */
        public double lat, _long;
    }

    public static class TL_geoPoint extends GeoPoint {
    }

    public static class TL_geoPointEmpty extends GeoPoint {
    }

    /**
     * Wire order is mime_type, size, url.
     */
    public static class WebDocument extends TLObject {
        public String url, mime_type;
        public int size;
    }

    public static class WebPage extends TLObject {
        public long id;
    }

    /**
     * Wire order is document, flags, geo, photo, ttl_seconds; every subclass writes these first.
     */
    public static class MessageMedia extends TLObject {
        public int flags, ttl_seconds;
        public Document document;
        public Photo photo;
        public GeoPoint geo;
    }

    public static class TL_messageMediaEmpty extends MessageMedia {
    }

    public static class TL_messageMediaDocument extends MessageMedia {
    }

    public static class TL_messageMediaGeo extends MessageMedia {
    }

    public static class TL_messageMediaPhoto extends MessageMedia {
    }

    public static class TL_messageMediaWebPage extends MessageMedia {
    }

    public static class TL_messageMediaStory extends MessageMedia {
        /**
         * Own fields follow the five base fields in name order.
         */
        public long user_id;
        public int id;
        public org.telegram.tgnet.tl.TL_stories.StoryItem storyItem;
    }

    public static class TL_messageMediaWidget extends MessageMedia {
        /**
         * Own fields follow the base fields in name order, background_query first and width last.
         * payload goes as a byte array and the two data strings as tag 5.
         */
        public boolean background_query, can_query, is_copy;
        public int width, height;
        public byte[] payload;
        public String chat_data, public_data;
        public long public_data_hash, widget_id;
    }

    public static class MessageExtendedMedia extends TLObject {
    }

    public static class MessageAction extends TLObject {
    }

    public static class TL_messageActionGramTransfer extends MessageAction {
        /**
         * Wire order is amount, comment, comment_encrypted, comment_encrypted_preparing,
         * peer_address.
         */
        public long amount;
        public String comment, peer_address;
        public boolean comment_encrypted, comment_encrypted_preparing;
    }

    /**
     * The four subclasses with no fields of their own differ only in the constructor number.
     */
    public static class MessageEntity extends TLObject {
    }

    public static class TL_messageEntityMention extends MessageEntity {
    }

    public static class TL_messageEntityHashtag extends MessageEntity {
    }

    public static class TL_messageEntityCashtag extends MessageEntity {
    }

    public static class TL_messageEntityCustomEmoji extends MessageEntity {
    }

    public static class TL_messageEntityFormattedDate extends MessageEntity {
        /**
         * Wire order is date, day_of_week, long_date, long_time, relative, short_date, short_time.
         */
        public int date;
        public boolean relative, short_time, long_time, short_date, long_date, day_of_week;
    }

    public static class MessageFwdHeader extends TLObject {
        public Peer from_id;
    }

    public static class Message extends TLObject {
        /**
         * realId, send_state and the other fields here are written like any other field, so they
         * survive a round trip. The order starts with action.
         */
        public int id, realId, date, flags, send_state, seq_out, ttl, quick_reply_shortcut_id;
        public String voiceTranscription;
        public boolean voiceTranscriptionFinal;
        public org.telegram.tgnet.tl.TL_iv.RichMessage rich_message;
        public long dialog_id;
        /**
         * attachPath is written too, between action and date.
         */
        public String message, attachPath;
        public boolean out, unread, noforwards;
        public Peer from_id, peer_id;
        public MessageFwdHeader fwd_from;
        public MessageMedia media;
        public MessageAction action;
        /**
         * A null list is written as tag 0 and replaces this empty default when read back.
         */
        public ArrayList<MessageEntity> entities = new ArrayList<>();
    }

    public static class TL_message extends Message {
    }

    public static class InputReplyTo extends TLObject {
        /**
         * The only field, so a TL_inputReplyToMessage takes 4 + 5 = 9 bytes.
         */
        public int reply_to_msg_id;
    }

    public static class TL_inputReplyToMessage extends InputReplyTo {
    }

    /**
     * Both subclasses carry access_hash, id and short_name; which one is meant travels in the
     * constructor number.
     */
    public static class InputStickerSet extends TLObject {
        public long id, access_hash;
        public String short_name;
    }

    public static class TL_inputStickerSetID extends InputStickerSet {
    }

    public static class TL_inputStickerSetShortName extends InputStickerSet {
    }

    /**
     * Wire order is access_hash, archived, count, emojis, id, installed_date, masks, official,
     * short_name, thumbs, title.
     */
    public static class StickerSet extends TLObject {
        public long id, access_hash;
        public String title, short_name;
        public boolean archived, official, masks, emojis;
        public int count, installed_date;
        public ArrayList<PhotoSize> thumbs = new ArrayList<>();
    }

    public static class TL_stickerSet extends StickerSet {
        /** An item of the set's thumbs vector. */
        public static PhotoSize readItem(TL_stickerSet set, InputSerializedData stream, int constructor, boolean exception) {
            // Reads one element from a constructor number the caller has already read; set is not
            // consulted. A number naming no PhotoSize class gives null or an exception.
            return TLdeserialize(PhotoSize.class, stream, constructor, exception);
        }
    }

    public static class TL_stickerSet_layer143 extends StickerSet {
        public static PhotoSize readItem(TL_stickerSet_layer143 set, InputSerializedData stream, int constructor, boolean exception) {
            // Works like TL_stickerSet.readItem.
            return TLdeserialize(PhotoSize.class, stream, constructor, exception);
        }
    }

    public static class TL_stickerPack extends TLObject {
        public String emoticon;
        /**
         * Each id goes out as tag 2 and 8 bytes, so with the list's tag and count, n ids take 5 +
         * 9n bytes.
         */
        public ArrayList<Long> documents = new ArrayList<>();
    }

    public static class StickerSetCovered extends TLObject {
        /**
         * covers is written before set.
         */
        public StickerSet set;
        public ArrayList<Document> covers = new ArrayList<>();
    }

    public static class messages_StickerSet extends TLObject {
        public StickerSet set;
        /**
         * Wire order is documents, packs, set.
         */
        public ArrayList<TL_stickerPack> packs = new ArrayList<>();
        public ArrayList<Document> documents = new ArrayList<>();
    }

    public static class TL_messages_stickerSet extends messages_StickerSet {
    }

    public static class InputCheckPasswordSRP extends TLObject {
    }

    public static class TL_inputCheckPasswordSRP extends InputCheckPasswordSRP {
        public long srp_id;
        /**
         * Wire order is A, M1, srp_id, since capital letters sort before lowercase.
         */
        public byte[] A, M1;
    }

    public static class PrivacyRule extends TLObject {
    }

    public static class TL_privacyValueAllowAll extends PrivacyRule {
    }

    public static class TL_privacyValueAllowContacts extends PrivacyRule {
    }

    public static class TL_privacyValueDisallowAll extends PrivacyRule {
    }

    public static class GlobalPrivacySettings extends TLObject {
        /**
         * The only field, so the object takes 4 + 9 = 13 bytes.
         */
        public long noncontact_peers_paid_stars;
    }

    public static class WallPaper extends TLObject {
        /**
         * A null document is one tag byte.
         */
        public Document document;
    }

    public static class TL_wallPaper extends WallPaper {
    }

    public static class ThemeSettings extends TLObject {
        public int accent_color;
        /**
         * Each color goes out as tag 1 and an int32; wire order is accent_color, message_colors,
         * wallpaper.
         */
        public ArrayList<Integer> message_colors = new ArrayList<>();
        public WallPaper wallpaper;
    }

    public static class ShareTheme extends TLObject {
    }

    public static class TL_shareThemeDefault extends ShareTheme {
    }

    public static class TL_shareThemeGift extends ShareTheme {
        public org.telegram.tgnet.tl.TL_stars.StarGift stargift;
    }

    /**
     * The emojis list holds Reaction subclasses, each written with its constructor; wire order is
     * backdrop_id, emojis, flags.
     */
    public static class TL_shareThemeEmojiBackdrop extends ShareTheme {
        public int flags;
        public long backdrop_id;
        public ArrayList<Reaction> emojis = new ArrayList<>();
    }

    public static class TL_shareThemeBackdrops extends TLObject {
        public long hash;
        /**
         * Elements may be of any registered class and read back as that class.
         */
        public ArrayList<TLObject> backdrops = new ArrayList<>();
    }

    public static class TL_inputShareThemeGift extends ShareTheme {
        public org.telegram.tgnet.tl.TL_stars.InputSavedStarGift stargift;
    }

    public static class Updates extends TLObject {
        /**
         * Wire order is chats, date, users.
         */
        public ArrayList<User> users = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
        public int date;
    }

    public static class Dialog extends TLObject {
        /**
         * Wire order is id, peer, top_message; id is serialized like the other fields.
         */
        public Peer peer;
        /** The dialog id of the peer, set by the client. */
        public long id;
        public int top_message;
    }

    public static class ExportedChatInvite extends TLObject {
    }

    public static class TL_chatInviteExported extends ExportedChatInvite {
    }

    public static class TL_chatInviteImporter extends TLObject {
        /**
         * Wire order is about, user_id.
         */
        public long user_id;
        public String about;
    }

    public static class messages_ExportedChatInvite extends TLObject {
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_messages_exportedChatInvite extends messages_ExportedChatInvite {
    }

    public static class messages_WidgetPublicData extends TLObject {
        public int period;
    }

    public static class TL_messages_widgetPublicData extends messages_WidgetPublicData {
        /**
         * The base class's period is written before hash and data, since messages_WidgetPublicData
         * sorts before TL_.
         */
        public long hash;
        public String data;
    }

    public static class TL_messages_stickers extends TLObject {
        public ArrayList<Document> stickers = new ArrayList<>();
    }

    public static class TL_messages_allStickers extends TLObject {
        public ArrayList<StickerSet> sets = new ArrayList<>();
    }

    public static class TL_messages_foundStickerSets extends TLObject {
        public ArrayList<StickerSetCovered> sets = new ArrayList<>();
    }

    public static class TL_messages_preparedInlineMessage extends TLObject {
        /**
         * query_id is written before result.
         */
        public long query_id;
        public BotInlineResult result;
    }

    public static class TL_messages_getInlineBotResults extends TLObject {
        public InputUser bot;
        public InputPeer peer;
        /**
         * Wire order is bot, offset, peer, query.
         */
        public String query, offset;
    }

    public static class messages_BotResults extends TLObject {
        /**
         * next_offset is written before results.
         */
        public ArrayList<BotInlineResult> results = new ArrayList<>();
        public String next_offset;
    }

    public static class TL_messages_sendInlineBotResult extends TLObject {
        public InputPeer peer;
        public long query_id, random_id;
        /**
         * Wire order is id, peer, query_id, random_id.
         */
        public String id;
    }

    public static class TL_messages_botWidgetQueryAnswer extends TLObject {
        public String result;
    }

    public static class TL_savedMusic extends TLObject {
        public ArrayList<Document> documents = new ArrayList<>();
    }

    public static class TL_contact extends TLObject {
        /**
         * mutual is written before user_id.
         */
        public long user_id;
        public boolean mutual;
    }

    public static class TL_topPeer extends TLObject {
        public double rating;
    }

    public static class TL_contacts_found extends TLObject {
        /**
         * Wire order is chats, my_results, results, users.
         */
        public ArrayList<Peer> my_results = new ArrayList<>(), results = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_contacts_resolvedPeer extends TLObject {
        /**
         * Wire order is chats, peer, users.
         */
        public Peer peer;
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_exportedContactToken extends TLObject {
        public String url;
        public int expires;
    }

    public static class TL_exportedNoPaidMessagesToken extends TLObject {
        /**
         * Wire order is expires, token, url.
         */
        public String url, token;
        public int expires;
    }

    public static class TL_fileHash extends TLObject {
        public long offset;
    }

    public static class TL_forumTopic extends TLObject {
        /**
         * Wire order is hidden, pinned, pinnedOrder, topMessage.
         */
        public int pinnedOrder;
        public boolean hidden, pinned;
        public Message topMessage;
    }

    public static class TL_help_support extends TLObject {
        public User user;
    }

    public static class TL_upload_file extends TLObject {
        public byte[] bytes;
        /**
         * TLObject.freeResources clears only NativeByteBuffer fields, so this override drops the
         * byte array itself unless disableFree is set.
         */
        public void freeResources() {
            if (!disableFree) {
                bytes = null;
            }
        }
    }

    public static class TL_upload_cdnFile extends TLObject {
        public byte[] bytes;
        /**
         * Works like TL_upload_file.freeResources.
         */
        public void freeResources() {
            if (!disableFree) {
                bytes = null;
            }
        }
    }

    public static class TL_upload_webFile extends TLObject {
        public byte[] bytes;
        /**
         * Works like TL_upload_file.freeResources.
         */
        public void freeResources() {
            if (!disableFree) {
                bytes = null;
            }
        }
    }

    public static class TL_urlAuthResultRequest extends TLObject {
        /**
         * Wire order is bot, domain, flags, request_wallet, tc_client_id, tc_session_id.
         */
        public int flags;
        public boolean request_wallet;
        public User bot;
        public String domain, tc_client_id, tc_session_id;
    }

    public static class TL_attachMenuBots extends TLObject {
        public long hash;
        /**
         * hash is written before users.
         */
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_attachMenuBotsNotModified extends TLObject {
    }

    public static class TL_availableReaction extends TLObject {
        public String reaction;
    }

    public static class Reaction extends TLObject {
    }

    public static class ReactionCount extends TLObject {
    }

    public static class PollAnswer extends TLObject {
    }

    public static class TodoItem extends TLObject {
    }

    /**
     * Wire order is id, title.
     */
    public static class BotInlineResult extends TLObject {
        public String id, title;
    }

    public static class TL_premiumGiftOption extends TLObject {
    }

    public static class TL_secureRequiredType extends TLObject {
    }

    public static class TL_sponsoredMessage extends TLObject {
    }

    public static class TL_paymentFormMethod extends TLObject {
        /**
         * Wire order is title, url.
         */
        public String url, title;
    }

    public static class TL_paymentSavedCredentialsCard extends TLObject {
        public String title;
    }

    public static class TL_payments_paymentForm extends TLObject {
        /**
         * additional_methods is written before title.
         */
        public String title;
        public ArrayList<TL_paymentFormMethod> additional_methods = new ArrayList<>();
    }

    public static class TL_payments_paymentFormStarGift extends TLObject {
        public long form_id;
    }

    public static class TL_inputInvoiceMessage extends TLObject {
    }

    public static class TL_inputInvoiceStarGiftDropOriginalDetails extends TLObject {
    }

    public static class TL_widgetQueryTypeData extends TLObject {
        public boolean with_wallet;
    }

    public static class TL_messages_getAttachedStickers extends TLObject {
    }

    public static class TL_messages_getStickers extends TLObject {
        public String emoticon;
        public long hash;
    }

    public static class TL_messages_getAllStickers extends TLObject {
    }

    public static class TL_messages_searchStickerSets extends TLObject {
        /**
         * The only field; a null query takes one tag byte.
         */
        public String q;
    }

    public static class TL_messages_installStickerSet extends TLObject {
        /**
         * archived is written before stickerset.
         */
        public InputStickerSet stickerset;
        public boolean archived;
    }

    public static class TL_messages_stickerSetInstallResultSuccess extends TLObject {
    }

    public static class TL_messages_getCustomEmojiDocuments extends TLObject {
        /**
         * Each id is tag 2 and 8 bytes.
         */
        public ArrayList<Long> document_id = new ArrayList<>();
    }

    public static class TL_messages_getMessages extends TLObject {
        /**
         * Each id is tag 1 and an int32, so n ids take 5 + 5n bytes.
         */
        public ArrayList<Integer> id = new ArrayList<>();
    }

    public static class TL_messages_getScheduledMessages extends TLObject {
        public InputPeer peer;
        public ArrayList<Integer> id = new ArrayList<>();
    }

    public static class TL_messages_getQuickReplyMessages extends TLObject {
        /**
         * Wire order is flags, id, shortcut_id.
         */
        public int flags, shortcut_id;
        public ArrayList<Integer> id = new ArrayList<>();
    }

    public static class TL_messages_deleteQuickReplyShortcut extends TLObject {
        public int shortcut_id;
    }

    public static class TL_messages_editQuickReplyShortcut extends TLObject {
        public int shortcut_id;
        public String shortcut;
    }

    public static class TL_messages_getQuickReplies extends TLObject {
    }

    public static class TL_quickReply extends TLObject {
        public int shortcut_id;
        public String shortcut;
    }

    public static class TL_messages_quickReplies extends TLObject {
        /**
         * Each reply is written with its constructor, shortcut, then shortcut_id.
         */
        public ArrayList<TL_quickReply> quick_replies = new ArrayList<>();
    }

    public static class TL_messages_editMessage extends TLObject {
    }

    public static class TL_messages_forwardMessages extends TLObject {
        /**
         * Wire order is flags, from_peer, id, random_id, to_peer, with_my_score. ids go out with
         * tag 1 and random ids with tag 2.
         */
        public int flags;
        public boolean with_my_score;
        public InputPeer from_peer, to_peer;
        public ArrayList<Integer> id = new ArrayList<>();
        public ArrayList<Long> random_id = new ArrayList<>();
    }

    public static class TL_messages_sendMedia extends TLObject {
        /**
         * Wire order is effect, entities, flags, media, message, noforwards, peer, random_id,
         * reply_to, schedule_date, silent.
         */
        public int flags;
        public InputPeer peer;
        public InputMedia media;
        public String message;
        public long random_id, effect;
        public InputReplyTo reply_to;
        public boolean silent, noforwards;
        public int schedule_date;
        public ArrayList<MessageEntity> entities = new ArrayList<>();
    }

    public static class TL_messages_uploadMedia extends TLObject {
        /**
         * media is written before peer.
         */
        public InputPeer peer;
        public InputMedia media;
    }

    public static class TL_messages_saveGif extends TLObject {
    }

    public static class TL_messages_requestUrlAuth extends TLObject {
        public String url;
    }

    /** Accepts a site's login; with a wallet login, ton_connect carries the wallet's answer. */
    public static class TL_messages_acceptUrlAuth extends TLObject {
        public org.telegram.tgnet.tl.TL_wallet.inputTonConnectOauthSession ton_connect;
    }

    public static class TL_messages_getWidgetPublicData extends TLObject {
        /**
         * Wire order is hash, msg_id, peer.
         */
        public InputPeer peer;
        public int msg_id;
        public long hash;
    }

    public static class TL_messages_setShareTheme extends TLObject {
        /**
         * peer is written before theme; the theme keeps its own constructor, so its ShareTheme
         * kind survives.
         */
        public InputPeer peer;
        public ShareTheme theme;
    }

    public static class TL_messages_getShareThemeBackdrops extends TLObject {
        public long hash;
    }

    public static class TL_messages_composeRichMessageWithAI extends TLObject {
        public org.telegram.tgnet.tl.TL_aicompose.inputAiComposeToneSingleUse tone;
    }

    public static class TL_contacts_resolveUsername extends TLObject {
        public String username;
    }

    public static class TL_contacts_exportContactToken extends TLObject {
    }

    public static class TL_contacts_exportNoPaidMessagesToken extends TLObject {
        /**
         * revoke is written before temporary.
         */
        public boolean revoke, temporary;
    }

    public static class TL_contacts_blockFromReplies extends TLObject {
        /**
         * Wire order is delete_history, delete_message, msg_id, report_spam.
         */
        public boolean delete_message, delete_history, report_spam;
        public int msg_id;
    }

    public static class TL_channels_getMessages extends TLObject {
        /**
         * channel is written before id.
         */
        public InputChannel channel;
        public ArrayList<Integer> id = new ArrayList<>();
    }

    public static class TL_channels_editCreator extends TLObject {
    }

    public static class TL_account_saveMusic extends TLObject {
        public InputDocument id;
    }

    public static class TL_photos_uploadProfilePhoto extends TLObject {
        /**
         * Wire order is bot, file, flags, video, video_emoji_markup, video_start_ts.
         */
        public int flags;
        public InputUser bot;
        public InputFile file, video;
        public double video_start_ts;
        public VideoSize video_emoji_markup;
    }

    public static class TL_upload_getFile extends TLObject {
        /**
         * Wire order is cdn_supported, limit, location, offset.
         */
        public InputFileLocation location;
        public long offset;
        public int limit;
        public boolean cdn_supported;
    }

    /**
     * Only file_id and file_part are written; bytes is skipped, since TLObject's supported rejects
     * it.
     */
    public static class TL_upload_saveFilePart extends TLObject {
        public long file_id;
        public int file_part;
        /**
         * Not serialized; freeResources sets it to null unless disableFree is set.
         */
        public org.telegram.tgnet.NativeByteBuffer bytes;
    }

    /**
     * Only file_id, file_part and file_total_parts are written; bytes is skipped and freeResources
     * clears it.
     */
    public static class TL_upload_saveBigFilePart extends TLObject {
        public long file_id;
        public int file_part, file_total_parts;
        public org.telegram.tgnet.NativeByteBuffer bytes;
    }

    public static class TL_documentAttributeSticker extends DocumentAttribute {
        /**
         * Written after the base fields alt and file_name.
         */
        public InputStickerSet stickerset;
    }

    public static class TL_messages_getStickerSet extends TLObject {
        public InputStickerSet stickerset;
    }

    public static class TL_messages_getEmojiKeywords extends TLObject {
        public String lang_code;
    }

    public static class TL_emojiKeyword extends TLObject {
        public String keyword;
        public ArrayList<String> emoticons = new ArrayList<>();
    }

    public static class TL_emojiKeywordsDifference extends TLObject {
        /**
         * keywords is written before lang_code; each keyword holds its emoticons as tagged
         * strings.
         */
        public String lang_code;
        public ArrayList<TL_emojiKeyword> keywords = new ArrayList<>();
    }

    public static class InputPhoto extends TLObject {
    }

    public static class TL_users_getFullUser extends TLObject {
        /**
         * The only field; a null id takes one tag byte.
         */
        public InputUser id;
    }

    public static class TL_users_userFull extends TLObject {
        /**
         * full_user is written before users.
         */
        public UserFull full_user;
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_messages_editChatTitle extends TLObject {
        public InputPeer peer;
        public String title;
    }

    public static class TL_messages_editChatPhoto extends TLObject {
        public InputPeer peer;
        /**
         * Wire order is file, peer, video, video_emoji_markup, video_start_ts.
         */
        public InputFile file, video;
        public double video_start_ts;
        public VideoSize video_emoji_markup;
    }

    public static class TL_messages_migrateChat extends TLObject {
        public long chat_id;
    }

    public static class TL_messages_createChat extends TLObject {
        /**
         * title is written before users.
         */
        public String title;
        public ArrayList<InputUser> users = new ArrayList<>();
    }

    public static class TL_channels_createChannel extends TLObject {
        /**
         * Wire order is about, broadcast, megagroup, title.
         */
        public String title, about;
        public boolean broadcast, megagroup;
    }

    public static class TL_messages_sendMessage extends TLObject {
        /**
         * Wire order starts with entities, message, no_webpage, peer, random_id, reply_to and ends
         * with schedule_date, silent.
         */
        public InputPeer peer;
        public String message;
        public long random_id;
        public boolean no_webpage, silent;
        public int schedule_date;
        public InputReplyTo reply_to;
        public ArrayList<MessageEntity> entities = new ArrayList<>();
        public org.telegram.tgnet.tl.TL_iv.RichMessage rich_message;
    }

    public static class TL_decryptedMessageLayer extends TLObject {
        public int out_seq_no;
    }

    public static class PasswordKdfAlgo extends TLObject {
    }

    public static class TL_passwordKdfAlgoSHA256SHA256PBKDF2HMACSHA512iter100000SHA256ModPow extends PasswordKdfAlgo {
        /**
         * Wire order is g, p, salt1, salt2.
         */
        public byte[] salt1, salt2, p;
        public int g;
    }

    /**
     * Written as its constructor number alone, 4 bytes, since neither it nor its base has fields.
     */
    public static class TL_inputCheckPasswordEmpty extends InputCheckPasswordSRP {
    }

    public static class TL_channels_joinChannel extends TLObject {
        public InputChannel channel;
    }

    public static class TL_photos_photo extends TLObject {
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class messages_Chats extends TLObject {
        public ArrayList<Chat> chats = new ArrayList<>();
    }

    public static class DisallowedGiftsSettings extends TLObject {
        /**
         * Wire order is disallow_limited_stargifts, disallow_unique_stargifts,
         * disallow_unlimited_stargifts.
         */
        public boolean disallow_unlimited_stargifts, disallow_limited_stargifts, disallow_unique_stargifts;
    }

    public static class TL_messages_editChatDefaultBannedRights extends TLObject {
        /**
         * banned_rights is written before peer.
         */
        public InputPeer peer;
        public ChatBannedRights banned_rights;
    }

    public static class help_TimezonesList extends TLObject {

        public static help_TimezonesList TLdeserialize(InputSerializedData stream, int constructor, boolean exception) {
            // Gives null, or an exception when exception is true, for a number that names no
            // help_TimezonesList class.
            return TLdeserialize(help_TimezonesList.class, stream, constructor, exception);
        }
    }

    public static class TL_timezone extends TLObject {
        /**
         * Wire order is id, name, utc_offset.
         */
        public String id, name;
        public int utc_offset;
    }

    public static class TL_help_timezonesList extends help_TimezonesList {
        /**
         * Each timezone is written with its own constructor and fields.
         */
        public ArrayList<TL_timezone> timezones = new ArrayList<>();
    }

    public static class TL_help_getTimezonesList extends TLObject {
    }

    public static class TL_messages_queryBotWidget extends TLObject {
        /**
         * Wire order is data, msg_id, peer, query.
         */
        public InputPeer peer;
        public int msg_id;
        public TL_widgetQueryTypeData query;
        public byte[] data;
    }

    public static class TL_reactionCustomEmoji extends Reaction {
        public long document_id;
    }

    public static class TL_reactionEmoji extends Reaction {
        public String emoticon;
    }

    public static class TL_messages_sendReaction extends TLObject {
        /**
         * Wire order is add_to_recent, big, msg_id, peer, reaction. Each reaction keeps its
         * constructor, so emoji and custom-emoji kinds survive a round trip.
         */
        public boolean big, add_to_recent;
        public InputPeer peer;
        public int msg_id;
        public ArrayList<Reaction> reaction = new ArrayList<>();
    }

    public static class TL_messages_getFullChat extends TLObject {
        public long chat_id;
    }

    public static class TL_messages_chatFull extends TLObject {
        /**
         * Wire order is chats, full_chat, users.
         */
        public ChatFull full_chat;
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_channels_getFullChannel extends TLObject {
        public InputPeer channel;
    }

    public static class TL_contacts_search extends TLObject {
        /**
         * limit is written before q.
         */
        public String q;
        public int limit;
    }

    public static class InputInvoice extends TLObject {
    }

    public static class TL_inputInvoiceStarGiftResale extends InputInvoice {
        /**
         * Wire order is slug, to_id, ton, since _ sorts before n.
         */
        public String slug;
        public InputPeer to_id;
        public boolean ton;
    }

    public static class TL_payments_getPaymentForm extends TLObject {
        public InputInvoice invoice;
    }

    public static class TL_payments_sendStarsForm extends TLObject {
        /**
         * form_id is written before invoice.
         */
        public long form_id;
        public InputInvoice invoice;
    }

    /** The messages a messages.getMessages-like request answers with, with their users and chats. */
    public static class messages_Messages extends TLObject {
        /**
         * Wire order is chats, messages, users.
         */
        public ArrayList<Message> messages = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
    }

    /** The account's dialogs, most recent first: at most limit of them. */
    public static class TL_messages_getDialogs extends TLObject {
        /**
         * The only field, so a request takes 4 + 5 = 9 bytes.
         */
        public int limit;
    }

    /** The dialogs a messages.getDialogs answers with, their top messages and their users and chats. */
    public static class messages_Dialogs extends TLObject {
        /**
         * Wire order is chats, dialogs, messages, users.
         */
        public ArrayList<Dialog> dialogs = new ArrayList<>();
        public ArrayList<Message> messages = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
    }

    /** The messages of a dialog newest first: at most limit of them, with ids above min_id. */
    public static class TL_messages_getHistory extends TLObject {
        /**
         * Wire order is limit, min_id, offset_id, peer.
         */
        public InputPeer peer;
        public int offset_id, limit, min_id;
    }
}
