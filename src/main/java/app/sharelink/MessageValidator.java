package app.sharelink;

/**
 * What the share-link screen shows for a peer: the link (null while a temporary one is awaited),
 * the title under it, whether the link is a public username link or a temporary contact link,
 * whether the peer is the user, the peer id (negative for chats) and whether its theme may be
 * changed.
 */
public final class MessageValidator {
    public final String link;
    public final String title;
    public final boolean publicLink;
    public final boolean temporary;
    public final boolean self;
    public final long peerId;
    public final boolean editable;

    public MessageValidator(String link, String title, boolean publicLink, boolean temporary, boolean self, long peerId, boolean editable) {
        this.link = link;
        this.title = title;
        this.publicLink = publicLink;
        this.temporary = temporary;
        this.self = self;
        this.peerId = peerId;
        this.editable = editable;
    }
}
