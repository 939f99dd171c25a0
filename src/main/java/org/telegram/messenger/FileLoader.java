/*
 * Keeps one loader per account and moves media between the device cache and the server in parts of
 * PART_SIZE bytes. Downloads build an input location (W for documents, loadPhoto for photo sizes),
 * take the cache file from I, and fetch parts one after another through chained request callbacks
 * into a .temp file that is renamed when done; fileLoaded or fileLoadFailed is then posted with
 * the file's name. Uploads run on Utilities.globalQueue and wait for each part's answer before
 * sending the next. The downloads and uploads maps, keyed by path, keep one file from being moved
 * twice at once and let b stop an upload.
 */
package org.telegram.messenger;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/** Uploads local files to the server in parts and downloads the account's media into the cache. */
public class FileLoader {
    public static final int TYPE_PHOTO = 16777216, TYPE_AUDIO = 50331648, TYPE_FILE = 67108864;
    /**
     * Part size for both directions, 131072 bytes; in loadPart a reply of exactly this length
     * means more may follow.
     */
    private static final int PART_SIZE = 128 * 1024;
    /**
     * One FileLoader per account number, created on first use; getInstance is synchronized because
     * a plain HashMap is not thread-safe.
     */
    private static final HashMap<Integer, FileLoader> instances = new HashMap<>();
    private static final ConcurrentHashMap<Long, String> localPaths = new ConcurrentHashMap<>();

    public final int currentAccount;
    /**
     * Paths of uploads in progress; removing a path, by b or at the end of the upload, is what
     * stops the upload loop.
     */
    private final ConcurrentHashMap<String, Boolean> uploads = new ConcurrentHashMap<>();
    /**
     * Cache paths of downloads in progress, so a second request for the same file is ignored until
     * the first ends or fails.
     */
    private final ConcurrentHashMap<String, Boolean> downloads = new ConcurrentHashMap<>();

    private FileLoader(int account) {
        currentAccount = account;
    }

    public static synchronized FileLoader getInstance(int account) {
        return instances.computeIfAbsent(account, FileLoader::new);
    }

    /**
     * mkdirs runs on each call, so the folder exists before any file is written into it.
     */
    public static File getDirectory() {
        File dir = new File(ApplicationLoader.applicationContext.getCacheDir(), "media");
        dir.mkdirs();
        return dir;
    }

    /** The photo size whose longer (or shorter, byMinSide) side is closest to side. */
    public static TLRPC.PhotoSize getClosestPhotoSizeWithSize(ArrayList<TLRPC.PhotoSize> sizes, int side, boolean byMinSide,
                                                             TLRPC.PhotoSize exclude, boolean checkByPath) {
        // A null list gives null; an empty list, or one where every size is skipped, also gives
        // null because best stays unset.
        if (sizes == null) {
            return null;
        }
        TLRPC.PhotoSize best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (TLRPC.PhotoSize s : sizes) {
            if (s == null || s == exclude || checkByPath && s.location == null) {
                continue;
            }
            // E.g. sizes 90x90, 320x240 and 800x600 with side 300: longer sides 90, 320, 800
            // differ by 210, 20, 500; shorter sides 90, 240, 600 differ by 210, 60, 300. Either
            // way 320x240 is chosen.
            int value = byMinSide ? Math.min(s.w, s.h) : Math.max(s.w, s.h);
            int diff = Math.abs(value - side);
            // Strict less-than keeps the earlier of two equally close sizes.
            if (best == null || diff < bestDiff) {
                best = s;
                bestDiff = diff;
            }
        }
        return best;
    }

    /** Where the media of the object (a document, photo size or file location) is kept; null if it has none. */
    public static File I(TLObject object) {
        String name = null;
        if (object instanceof TLRPC.Document) {
            TLRPC.Document d = (TLRPC.Document) object;
            // A path set by e0 wins over the cache name, so that file is used as it is.
            String local = localPaths.get(d.id);
            if (local != null) {
                return new File(local);
            }
            // The cache name is id_dc plus an extension from the mime type, e.g. id 42 on dc 2
            // with no mime type gives 42_2.dat.
            name = d.id + "_" + d.dc_id + extension(d.mime_type);
        } else if (object instanceof TLRPC.PhotoSize && ((TLRPC.PhotoSize) object).location != null) {
            // A photo size is named by its location; one with no location stays a PhotoSize,
            // matches neither check and gives null.
            object = ((TLRPC.PhotoSize) object).location;
        }
        if (object instanceof TLRPC.FileLocation) {
            TLRPC.FileLocation l = (TLRPC.FileLocation) object;
            // E.g. volume 7 and local id 3 give 7_3.jpg; the extension is .jpg whatever the image
            // format.
            name = l.volume_id + "_" + l.local_id + ".jpg";
        }
        return name == null ? null : new File(getDirectory(), name);
    }

    private static String extension(String mime) {
        if (mime == null) {
            return ".dat";
        }
        // MimeTypeMap returns the extension without its dot; an unknown type returns null and so
        // falls back to .dat.
        String ext = android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        return ext != null ? "." + ext : ".dat";
    }

    /** The file of the message's media. */
    public static File M(TLRPC.Message message, boolean forceCache, boolean useFileDatabase) {
        if (message == null || message.media == null) {
            return null;
        }
        // A document wins when a media has both; a photo uses the size whose longer side is
        // closest to AndroidUtilities.getPhotoSize(false).
        if (message.media.document != null) {
            return I(message.media.document);
        }
        if (message.media.photo != null) {
            return I(getClosestPhotoSizeWithSize(message.media.photo.sizes, AndroidUtilities.getPhotoSize(false), false, null, false));
        }
        return null;
    }

    /** The message the parent object stands for, when it is one. */
    public static PendingMediaMessage E(Object parentObject) {
        return parentObject instanceof PendingMediaMessage ? (PendingMediaMessage) parentObject : null;
    }

    /** The document's media is at localPath (e.g. a file just picked). */
    public void e0(String localPath, TLRPC.Document document) {
        document.localPath = localPath;
        localPaths.put(document.id, localPath);
    }

    /** Downloads the document from the server into the cache, part by part. */
    public void W(TLRPC.Document document, Object parentObject, int priority, int cacheType) {
        if (document == null) {
            return;
        }
        TLRPC.TL_inputDocumentFileLocation location = new TLRPC.TL_inputDocumentFileLocation();
        location.id = document.id;
        location.access_hash = document.access_hash;
        location.file_reference = document.file_reference;
        // An empty thumb size asks for the document itself rather than one of its thumbs.
        location.thumb_size = "";
        load(location, I(document));
    }

    /** Downloads the size of the photo from the server into the cache. */
    public void loadPhoto(TLRPC.PhotoSize size, TLRPC.Photo photo) {
        TLRPC.TL_inputPhotoFileLocation location = new TLRPC.TL_inputPhotoFileLocation();
        location.id = photo.id;
        location.file_reference = photo.file_reference;
        location.thumb_size = size.type;
        load(location, I(size));
    }

    private void load(TLRPC.InputFileLocation location, File target) {
        // putIfAbsent returns null only for the first caller, so a download already running for
        // this path is not started again; a null target starts nothing.
        if (target != null && downloads.putIfAbsent(target.getPath(), true) == null) {
            // Parts are written to target.temp, and the target appears by rename only after the
            // last part is written.
            loadPart(location, new File(target.getPath() + ".temp"), target, 0);
        }
    }

    private void loadPart(TLRPC.InputFileLocation location, File temp, File target, long offset) {
        TLRPC.TL_upload_getFile req = new TLRPC.TL_upload_getFile();
        req.location = location;
        req.offset = offset;
        req.limit = PART_SIZE;
        ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> {
            // Any reply that is not a file part, errors included, counts as a failure: the path is
            // freed so a later load can try again, and fileLoadFailed carries the file name.
            byte[] bytes = response instanceof TLRPC.TL_upload_file ? ((TLRPC.TL_upload_file) response).bytes : null;
            if (bytes == null) {
                downloads.remove(target.getPath());
                NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.fileLoadFailed, target.getName());
                return;
            }
            // Appends only after the first part; the part at offset 0 truncates any .temp left
            // from an earlier attempt.
            try (FileOutputStream out = new FileOutputStream(temp, offset > 0)) {
                out.write(bytes);
            } catch (Exception e) {
                FileLog.error(e);
                downloads.remove(target.getPath());
                NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.fileLoadFailed, target.getName());
                return;
            }
            // A full part means more may follow, so the next request starts at the new offset.
            // E.g. 300000 bytes arrive as 131072, 131072 and 37856 at offsets 0, 131072 and
            // 262144, and the short third part ends the download.
            if (bytes.length == PART_SIZE) {
                loadPart(location, temp, target, offset + bytes.length);
            } else {
                temp.renameTo(target);
                downloads.remove(target.getPath());
                // Observers compare the file name in args[0] with their own location's file, as
                // ImageReceiver does.
                NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.fileLoaded, target.getName(), target);
            }
        });
    }

    /**
     * Sends the file at path to the server in parts. Posts V1 (path, sent, total) as parts go, then
     * T1 (path, InputFile), or U1 (path) when it fails.
     */
    public void uploadFile(String path, boolean encrypted, boolean small, int type) {
        // A null path, or one already uploading, returns at once; the uploads entry holds the path
        // until the upload ends, fails or b removes it.
        if (path == null || uploads.putIfAbsent(path, true) != null) {
            return;
        }
        Utilities.globalQueue.postRunnable(() -> {
            File file = new File(path);
            long total = file.length();
            // Files over 10 MiB (10485760 bytes) go as big-file parts, which also carry the total
            // part count.
            boolean big = total > 10 * 1024 * 1024;
            // A random id that ties every part, and the InputFile at the end, to this one upload.
            long fileId = Utilities.random.nextLong();
            // Ceiling division: 300000 bytes gives (300000 + 131071) / 131072 = 3 parts. An empty
            // file gives 0 parts, so the loop is skipped and T1 is posted at once with parts 0.
            int parts = (int) ((total + PART_SIZE - 1) / PART_SIZE);
            NotificationCenter nc = NotificationCenter.getInstance(currentAccount);
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                for (int part = 0; part < parts; part++) {
                    // Checked before each part, so b stops the upload before its next part; this
                    // return posts neither T1 nor U1.
                    if (!uploads.containsKey(path)) {
                        return;
                    }
                    // Each part but the last is PART_SIZE bytes and the last holds the rest, e.g.
                    // 300000 - 262144 = 37856 bytes.
                    byte[] bytes = new byte[(int) Math.min(PART_SIZE, total - (long) part * PART_SIZE)];
                    in.readFully(bytes);
                    NativeByteBuffer buffer = new NativeByteBuffer(bytes.length);
                    buffer.writeBytes(bytes, 0, bytes.length);
                    TLObject req;
                    if (big) {
                        TLRPC.TL_upload_saveBigFilePart r = new TLRPC.TL_upload_saveBigFilePart();
                        r.file_id = fileId;
                        r.file_part = part;
                        r.file_total_parts = parts;
                        r.bytes = buffer;
                        req = r;
                    } else {
                        TLRPC.TL_upload_saveFilePart r = new TLRPC.TL_upload_saveFilePart();
                        r.file_id = fileId;
                        r.file_part = part;
                        r.bytes = buffer;
                        req = r;
                    }
                    // The latch holds this queue's thread until the part's answer arrives, so
                    // parts go one at a time and in order.
                    java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
                    boolean[] ok = new boolean[1];
                    ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> {
                        ok[0] = response instanceof TLRPC.TL_boolTrue;
                        latch.countDown();
                    });
                    latch.await();
                    // Any answer other than boolTrue ends the upload through the catch below.
                    if (!ok[0]) {
                        throw new java.io.IOException("upload failed");
                    }
                    // Bytes sent so far, capped at total: after the third part of 300000 bytes
                    // this is 300000, not 393216.
                    nc.postNotificationName(NotificationCenter.V1, path, Math.min(total, (long) (part + 1) * PART_SIZE), total);
                }
                TLRPC.InputFile inputFile = big ? new TLRPC.TL_inputFileBig() : new TLRPC.TL_inputFile();
                inputFile.id = fileId;
                inputFile.parts = parts;
                inputFile.name = file.getName();
                inputFile.md5_checksum = "";
                // The path is freed before T1 is posted, so from then on the same path can be
                // uploaded again.
                uploads.remove(path);
                nc.postNotificationName(NotificationCenter.T1, path, inputFile);
            } catch (Exception e) {
                FileLog.error(e);
                // U1 is posted only if the entry was still present, so an upload already stopped
                // by b posts nothing here.
                if (uploads.remove(path) != null) {
                    nc.postNotificationName(NotificationCenter.U1, path);
                }
            }
        });
    }

    /** Stops the upload of the file at path. */
    public void b(String path, boolean encrypted) {
        // The running loop sees the missing entry before its next part and returns; parts already
        // sent stay sent.
        uploads.remove(path);
    }
}
