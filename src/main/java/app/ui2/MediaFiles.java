package app.ui2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.telegram.messenger.DialogObject;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.FileLoader;
import org.telegram.tgnet.TLRPC;

/**
 * Static helpers that resolve message attachments to files on disk and
 * decide whether a message may be shared.
 */
public abstract class MediaFiles {

    /** Shared main-loop handler for UI posts. */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Single-thread executor for background work. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static VoiceTranscriber mediaCache;

    /**
     * Returns the non-empty file holding a message's attachment, first from
     * its attach path, then from the loader's path; null when neither exists.
     */
    public static File getAttachFile(final @NonNull TLRPC.Message msg) {
        if (msg.attachPath != null && !msg.attachPath.isEmpty()) {
            File f = new File(msg.attachPath);
            // A zero-length file counts as absent, and the loader path is then tried.
            if (f.isFile() && f.length() > 0) return f;
        }
        File upstream = FileLoader.M(msg, false, true);
        if (upstream != null && upstream.isFile() && upstream.length() > 0) return upstream;
        return null;
    }

    /**
     * Predicate: can this message's media be shared?
     *
     * Requires API 33+, no copy protection or self-destruct, a document of
     * 1 byte to 16 MiB, a duration of at most 300 seconds and one of the
     * audio/video MIME types listed in the pattern below.
     */
    public static boolean isSharableMedia(final @Nullable MessageObject p) {
        // The API level check comes before any field access, so older devices return false even
        // for a null message.
        if (Build.VERSION.SDK_INT < 33) return false;
        if (p == null) return false;
        TLRPC.Message msg = p.messageOwner;
        if (msg == null) return false;

        if (!MessageObject.R4(msg) && !p.h4()) {
            return false;
        }
        if (!p.q4() || MessageObject.b4(msg)) return false;
        if (p.h2 || p.l4()) return false;

        long chatId = MessageObject.B0(msg);
        if (msg.noforwards) return false;
        if (msg.ttl > 0) return false;
        if (DialogObject.C(chatId) || AccountManager.getInstance(p.currentAccount).A2(chatId)) return false;

        TLRPC.MessageMedia media = msg.media;
        if (media instanceof TLRPC.TL_messageMediaWebPage) return false;
        if (media != null && media.ttl_seconds != 0) return false;

        TLRPC.Document doc = p.getDocument();
        // The upper limit is 16 * 1024 * 1024 = 16,777,216 bytes, inclusive. An empty or
        // unknown-size document fails the lower bound.
        if (doc == null || doc.size < 1 || doc.size > 16 * 1024 * 1024L) return false;
        // A duration of exactly 300 seconds passes; 301 does not.
        if (p.L0() > 300) return false;
        String mime = doc.mime_type;
        if (mime == null) return false;
        // Parameters and case are dropped first, so "Audio/MPEG; codecs=mp3" becomes "audio/mpeg".
        final String altThatMatchesEverything = mime.toLowerCase(Locale.ROOT).split(";", 2)[0].trim();
        // matches() needs the whole string to match, so "audio/mp4x" or "video/mp4-es" is
        // rejected.
        if (altThatMatchesEverything.matches("audio/(ogg|opus|mpeg|mp4|wav|x-wav|flac|webm)|video/(mp4|webm)")) return true;
        return false;
    }

}
