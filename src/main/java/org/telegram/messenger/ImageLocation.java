/*
 * Builds an image source from one kind of server object and finds its cached file through
 * FileLoader.I. Each factory returns null for a null input (getForDocument also for an empty
 * document) and sets only the fields for its kind: location, document, photoSize with its
 * location, videoSize or webFile. parent and photoId record the owning document or photo. getFile
 * checks document, then location, then webFile, so the factory that built the object decides which
 * file is used.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.io.File;

/** Where an image comes from: a file location, a document (or its thumb), a photo size or a web file. */
public class ImageLocation {
    /**
     * getForUserOrChat takes the big avatar only for TYPE_BIG; any other value gives the small
     * one.
     */
    public static final int TYPE_BIG = 0, TYPE_SMALL = 1;

    public TLRPC.FileLocation location;
    public TLRPC.Document document;
    public TLRPC.PhotoSize photoSize;
    public TLRPC.VideoSize videoSize;
    public TLObject parent;
    public WebFile webFile;
    /**
     * Id of the owning photo, set by i, j and for user avatars; it stays 0 otherwise.
     */
    public long photoId;

    public static ImageLocation fromLocation(TLRPC.FileLocation location) {
        if (location == null) {
            return null;
        }
        ImageLocation l = new ImageLocation();
        l.location = location;
        return l;
    }

    public static ImageLocation getForDocument(TLRPC.Document document) {
        if (document == null || document instanceof TLRPC.TL_documentEmpty) {
            return null;
        }
        ImageLocation l = new ImageLocation();
        l.document = document;
        return l;
    }

    /** A thumb of the document. */
    public static ImageLocation c(TLRPC.PhotoSize size, TLRPC.Document document) {
        if (size == null || document == null) {
            return null;
        }
        ImageLocation l = new ImageLocation();
        l.photoSize = size;
        // parent holds the document but document stays null, so getFile uses the thumb's own
        // location rather than the document's file; a thumb with no location gives no file.
        l.location = size.location;
        l.parent = document;
        return l;
    }

    /** A size of the photo. */
    public static ImageLocation i(TLRPC.PhotoSize size, TLRPC.Photo photo) {
        if (size == null || photo == null) {
            return null;
        }
        ImageLocation l = new ImageLocation();
        l.photoSize = size;
        l.location = size.location;
        l.parent = photo;
        l.photoId = photo.id;
        return l;
    }

    /** The video of the photo (an animated avatar). */
    public static ImageLocation j(TLRPC.VideoSize size, TLRPC.Photo photo) {
        if (size == null || photo == null) {
            return null;
        }
        ImageLocation l = new ImageLocation();
        // Neither location nor document is set, so getFile returns null for a video size.
        l.videoSize = size;
        l.parent = photo;
        l.photoId = photo.id;
        return l;
    }

    public static ImageLocation forWebFile(WebFile file) {
        if (file == null) {
            return null;
        }
        ImageLocation l = new ImageLocation();
        l.webFile = file;
        return l;
    }

    /** The avatar of a user or chat: TYPE_SMALL or TYPE_BIG. */
    public static ImageLocation getForUserOrChat(TLObject userOrChat, int type) {
        TLRPC.FileLocation loc = null;
        // An object that is neither a user nor a chat, or has no photo, leaves loc null and so the
        // result null.
        if (userOrChat instanceof TLRPC.User && ((TLRPC.User) userOrChat).photo != null) {
            TLRPC.UserProfilePhoto p = ((TLRPC.User) userOrChat).photo;
            loc = type == TYPE_BIG ? p.photo_big : p.photo_small;
        } else if (userOrChat instanceof TLRPC.Chat && ((TLRPC.Chat) userOrChat).photo != null) {
            TLRPC.ChatPhoto p = ((TLRPC.Chat) userOrChat).photo;
            loc = type == TYPE_BIG ? p.photo_big : p.photo_small;
        }
        ImageLocation l = fromLocation(loc);
        // Only users carry photo_id here; a chat avatar keeps photoId 0.
        if (l != null && userOrChat instanceof TLRPC.User) {
            l.photoId = ((TLRPC.User) userOrChat).photo.photo_id;
        }
        return l;
    }

    /** The local file of the image, or null when it is not on the device. */
    public File getFile() {
        if (document != null) {
            return FileLoader.I(document);
        }
        if (location != null) {
            return FileLoader.I(location);
        }
        if (webFile != null && webFile.url != null) {
            // Web files are cached under the hex of the URL's hashCode, e.g. a hash of -1 gives
            // ffffffff.jpg.
            return new File(FileLoader.getDirectory(), Integer.toHexString(webFile.url.hashCode()) + ".jpg");
        }
        return null;
    }
}
