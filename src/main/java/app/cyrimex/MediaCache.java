/*
 * Keeps process-wide lookup tables from id to Photo and to Document, which are replaced as a whole
 * by replaceMedia.
 */
package app.cyrimex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.telegram.tgnet.TLRPC;

public abstract class MediaCache {
    public static final HashMap<Long, TLRPC.Photo> photos = new HashMap<>();
    public static final HashMap<Long, TLRPC.Document> documents = new HashMap<>();

    /**
     * Synchronized on the class. Both maps are cleared first, so a null list leaves its map empty.
     * Null entries are skipped, and when two entries share an id the later one wins.
     */
    public static synchronized void replaceMedia(ArrayList photoList, ArrayList documentList) {
        photos.clear();
        documents.clear();
        if (photoList != null) {
            Iterator it = photoList.iterator();
            while (it.hasNext()) {
                TLRPC.Photo photo = (TLRPC.Photo) it.next();
                if (photo != null) {
                    photos.put(Long.valueOf(photo.id), photo);
                }
            }
        }
        if (documentList != null) {
            Iterator it2 = documentList.iterator();
            while (it2.hasNext()) {
                TLRPC.Document document = (TLRPC.Document) it2.next();
                if (document != null) {
                    documents.put(Long.valueOf(document.id), document);
                }
            }
        }
    }
}
