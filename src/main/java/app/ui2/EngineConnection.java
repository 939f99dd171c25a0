/*
 * Gathers many unrelated helpers behind one type. Each constructor records an integer kind and
 * fills the untyped slots primary, secondary and tertiary, and the methods cast those slots to
 * whatever that constructor stored, so a method only works on an instance built the matching way.
 * The helpers cover QR segment planning and bit counting, an encrypted per-session state file with
 * keystore key aliases, Firebase topic registration and notification display, styled-attribute and
 * font lookup, subtitle cues by time, location-service wiring, fade drawing and several UI
 * callbacks. On an instance of another kind, the slot casts fail with a cast or null error.
 */
package app.ui2;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.WorkSource;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AtomicFile;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.drawable.IconCompat;

import app.telemetry.kc_2;
import app.telemetry.le;
import app.telemetry.wb_2;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Collections;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApiCallbackAdapter;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.ConnectionCallbacks;
import org.telegram.messenger.ConnectionFailedListener;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.ILocationServiceProvider;
import org.telegram.messenger.LocationCallbackHolder;
import org.telegram.messenger.LocationListener;
import org.telegram.messenger.LocationListenerAdapter;
import org.telegram.messenger.LocationRequestSpec;
import org.telegram.messenger.LocationRequestWrapper;
import org.telegram.messenger.LocationServicesApi;
import org.telegram.messenger.MessageInfo;
import org.telegram.messenger.MessageRow;
import org.telegram.messenger.PlayServices;
import org.telegram.messenger.StateObserver;
import org.telegram.messenger.TaskCallback;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.RadioCell;
import org.telegram.ui.ActionBar.SpeedSlider;
import org.telegram.ui.ButtonDelegate;
import org.telegram.ui.Cells.BaseMessageCell;
import org.telegram.ui.Cells.MessageBubbleCell;
import org.telegram.ui.Cells.ServiceMessageCell;
import org.telegram.ui.Cells.TextCellHelper;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.Components.CacheEntry;
import org.telegram.ui.Components.ChatAttachHost;
import org.telegram.ui.Components.LayoutChangeWatcher;
import org.telegram.ui.Components.LimitChecker;
import org.telegram.ui.Components.MediaPickerLayout;
import org.telegram.ui.Components.PreviewSource;
import org.telegram.ui.Components.RemoteCall;
import org.telegram.ui.Components.SelectionDelegate;
import org.telegram.ui.Components.StaticCache;
import org.xmlpull.v1.XmlPullParserException;

import actions.DeferredAction;
import buttons.ButtonItem;
import buttons.ButtonLayout;
import buttons.InlineButton;
import phone.PhoneFormatter;
import sheets.SheetController;

/**
 * Each interface callback relies on the slots holding the types it casts to. The location methods,
 * for example, need tertiary to hold the listener map made by EngineConnection(int) with a kind
 * other than 29, and need init to have put the two clients in primary and secondary.
 */
public final class EngineConnection
implements b4.d,
l4.a0_2,
OnCompleteListener,
p5.b_2,
ILocationServiceProvider,
StateObserver,
SelectionDelegate,
ButtonDelegate {
    /**
     * Among the methods, only toString reads the kind, to print segments for kind 17. Every other
     * method depends only on what the slots contain.
     */
    public final int kind;
    /**
     * The three slots are untyped so one class can keep different state per kind; read the
     * constructor for a kind to learn what each slot holds before casting it in new code.
     */
    public Object tertiary;
    public Object primary;
    public Object secondary;

    public EngineConnection(int kind, Object primary, Object secondary, Object tertiary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Kind 29 prepares four lazily filled fade paints and one reusable matrix for getFadePaint,
     * drawFade and drawEdgeFade. Any other kind gets an empty HashMap in tertiary, which the
     * location update methods use as their listener-to-adapter map.
     */
    public EngineConnection(int kind) {
        this.kind = kind;
        if (kind != 29) {
            this.tertiary = new HashMap<>();
            return;
        }
        this.primary = new Paint[4];
        this.tertiary = new Matrix();
    }

    /**
     * Leaves every slot null; parseVCard uses this with kind 20 and then sets its own two lists.
     */
    public EngineConnection(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Walks the edge chain from the given last edge back through each e link, merging runs of one
     * mode into one segment. Each segment is inserted at index 0, so the list ends in forward
     * order. A segment closes where the mode changes, at the chain start, or where an ECI header
     * is needed. The stored version is the smallest one that fits, searched within the size range
     * of the given version.
     */
    public EngineConnection(b4.n_2 options, com.google.zxing.qrcode.decoder.Version version, ob.d edge) {
        this.kind = 17;
        this.tertiary = options;
        this.primary = new ArrayList<>();
        int firstIndex = 0;
        ob.d current = edge;
        int length = 0;
        boolean hasEci = false;
        com.google.zxing.qrcode.decoder.Mode eci = com.google.zxing.qrcode.decoder.Mode.ECI;
        while (current != null) {
            int charsetIndex = current.c;
            // The current edge's d_2 is added before the close check, so an emitted segment counts
            // every edge of its run, including current. The length then resets to 0 for the next
            // run.
            length += current.d_2;
            ob.d previous = current.e;
            com.google.zxing.qrcode.decoder.Mode mode = current.a;
            // An ECI is needed when the chain's first edge is in byte mode with a charset index
            // other than 0, or when the charset index differs from the previous edge's. For
            // example, indices 0, 0, 2 in forward order put an ECI in front of the segment
            // starting at the third edge.
            boolean needsEci = mode == com.google.zxing.qrcode.decoder.Mode.BYTE && previous == null && charsetIndex != 0
                    || previous != null && charsetIndex != previous.c;
            if (needsEci) {
                hasEci = true;
            }
            // Traversal runs backwards, so when the previous edge has another mode, current is the
            // first edge of the run being closed. That is why the segment takes current's b and
            // charset values.
            if (previous == null || previous.a != mode || needsEci) {
                ((ArrayList) this.primary).add(0, new ob.e(this, mode, current.b, charsetIndex, length));
                length = 0;
            }
            // Adding this after the segment, again at index 0, places the ECI directly before the
            // segment whose charset it switches.
            if (needsEci) {
                ((ArrayList) this.primary).add(0, new ob.e(this, eci, current.b, current.c, 0));
            }
            current = previous;
        }
        // When the option a is set, an FNC1-first marker goes at the front, or just after a
        // leading ECI. If ECIs were used but none leads, a zero-valued ECI is first put at index
        // 0, so the marker lands right after it.
        boolean fnc1First = options.a;
        com.google.zxing.qrcode.decoder.ErrorCorrectionLevel level = (com.google.zxing.qrcode.decoder.ErrorCorrectionLevel) options.d_2;
        if (fnc1First) {
            ob.e first = (ob.e) ((ArrayList) this.primary).get(0);
            if (first != null && first.a != eci && hasEci) {
                ((ArrayList) this.primary).add(0, new ob.e(this, eci, 0, 0, 0));
            }
            ob.e head = (ob.e) ((ArrayList) this.primary).get(0);
            ((ArrayList) this.primary).add(head.a == eci ? 1 : firstIndex, new ob.e(this, com.google.zxing.qrcode.decoder.Mode.FNC1_FIRST_POSITION, 0, 0, 0));
        }
        int number = version.getVersionNumber();
        int lower = 1;
        int upper = 26;
        // A group of 0 limits the search to versions 1 to 9, a group of 1 to versions 10 to 26,
        // and any other group to 27 to 40. QR character-count field widths are fixed within each
        // of these ranges, so the bit total computed once from the given version holds for every
        // candidate in the range.
        int group = o1.g_2.c(number <= 9 ? 1 : number <= 26 ? 2 : 3);
        if (group != 0) {
            if (group != 1) {
                lower = 27;
                upper = 40;
            } else {
                lower = 10;
            }
        } else {
            upper = 9;
        }
        int bits = this.getEncodedBitLength(version);
        // Grow to the smallest fitting version, then shrink while a smaller one still fits.
        while (number < upper && !ob.b_2.d(bits, com.google.zxing.qrcode.decoder.Version.getVersionForNumber(number), level)) {
            ++number;
        }
        while (number > lower && ob.b_2.d(bits, com.google.zxing.qrcode.decoder.Version.getVersionForNumber(number - 1), level)) {
            --number;
        }
        // If no version in the range fits, the growth loop stops at the range's upper end and that
        // version is stored anyway. Example: starting from version 5 when 5 already fits, the
        // shrink loop moves down to 4, 3 and so on, stopping at the last version that still fits.
        this.secondary = com.google.zxing.qrcode.decoder.Version.getVersionForNumber(number);
    }

    /**
     * Sets up the state of one numbered session slot. secondary is a prefix built from the index;
     * it is both the key alias and the GCM associated data of the state file. tertiary is a prefix
     * derived from it for offline key aliases. primary is an AtomicFile in the no-backup
     * directory, which platform backups leave out.
     */
    public EngineConnection(Context context, int index) {
        this.kind = 0;
        String prefix = "ru.koddela.session." + index;
        this.secondary = prefix;
        this.tertiary = q2.s_2.v(prefix, ".offline.");
        this.primary = new AtomicFile(new File(context.getNoBackupFilesDir(), q2.s_2.v(prefix, ".sealed")));
    }

    public EngineConnection(Context context) {
        this.kind = 18;
        this.primary = context;
    }

    public EngineConnection(Context context, TypedArray typedArray) {
        this.kind = 10;
        this.primary = context;
        this.secondary = typedArray;
    }

    /**
     * The watcher is registered as a layout-change listener on the view and kept in primary, with
     * the view in tertiary. That way both are reachable from this instance later.
     */
    public EngineConnection(View view) {
        this.kind = 27;
        this.tertiary = view;
        LayoutChangeWatcher watcher = new LayoutChangeWatcher(this, view);
        this.primary = watcher;
        view.addOnLayoutChangeListener(watcher);
    }

    /**
     * Kind 3 maps each request object to the key it was registered under. releaseReference removes
     * that mapping and lowers the matching entry's count in the engine's p map.
     */
    public EngineConnection(k2.h engine, l2.k_2 key) {
        this.kind = 3;
        this.tertiary = engine;
        this.primary = new HashMap<>();
        this.secondary = key;
    }

    /**
     * Flattens each cue's b and c values into secondary as pairs, so cue i owns secondary[2i] and
     * secondary[2i+1]. tertiary is a sorted copy of all these values for the index methods.
     * Example: pairs (0,5) and (2,8) give secondary [0,5,2,8] and tertiary [0,2,5,8].
     */
    public EngineConnection(ArrayList arrayList) {
        this.kind = 4;
        // The caller's list is copied before wrapping, so later changes to it do not reach g.
        this.primary = Collections.unmodifiableList(new ArrayList<>(arrayList));
        this.secondary = new long[arrayList.size() * 2];
        for (int i = 0; i < arrayList.size(); ++i) {
            k4.c_2 timedCue = (k4.c_2) arrayList.get(i);
            long[] times = (long[]) this.secondary;
            times[i * 2] = timedCue.b;
            times[i * 2 + 1] = timedCue.c;
        }
        long[] times = (long[]) this.secondary;
        long[] sorted = Arrays.copyOf(times, times.length);
        this.tertiary = sorted;
        Arrays.sort(sorted);
    }

    /**
     * The byte argument only selects this overload and is not stored; the slots are taken in
     * tertiary, primary, secondary order.
     */
    public EngineConnection(Object tertiary, Object primary, Object secondary, int kind, byte marker) {
        this.kind = kind;
        this.tertiary = tertiary;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * The boolean only selects this overload and is not stored; note the argument order secondary,
     * tertiary, primary.
     */
    public EngineConnection(Object secondary, Object tertiary, Object primary, boolean flag, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Kind 5 keeps a format whose two MIME fields hold the transport-stream type and the given
     * type. c hands this format to the track it creates, and f replaces it when the timestamp
     * offset changes.
     */
    public EngineConnection(String mimeType) {
        this.kind = 5;
        d2.w_2 builder = new d2.w_2();
        builder.q = d2.w0_2.n("video/mp2t");
        builder.r = d2.w0_2.n(mimeType);
        this.primary = new d2.x_2(builder);
    }

    /**
     * Kind 1 remembers which settings object it placed under key, and for which message.
     * updateState uses this to tell whether the entry is still current.
     */
    public EngineConnection(String key, TranscriptionSettings transcriptionSettings, MessageObject chatRef) {
        this.kind = 1;
        this.secondary = key;
        this.primary = transcriptionSettings;
        this.tertiary = chatRef;
    }

    public EngineConnection(URL url, m5.i_2 request, String name) {
        this.kind = 6;
        this.primary = url;
        this.tertiary = request;
        this.secondary = name;
    }

    /**
     * This kind-15 constructor leaves secondary null, while the other one fills primary and
     * secondary from the source's k and n fields.
     */
    public EngineConnection(byte[] data, l9.y_2 codec) {
        this.kind = 15;
        this.primary = data;
        this.secondary = null;
        this.tertiary = codec;
    }

    /**
     * The caller's processors are copied first and two new stages are appended, so the chain has
     * processors.length + 2 entries. The two new stages are also kept in secondary and tertiary
     * for direct access. Example: three processors give a chain of five, with the new stages at
     * indices 3 and 4.
     */
    public EngineConnection(e2.m_2[] processors) {
        this.kind = 11;
        m2.v0_2 silenceStage = new m2.v0_2();
        e2.s_2 speedStage = new e2.s_2();
        speedStage.c = 1.0f;
        speedStage.d = 1.0f;
        e2.j_2 notSet = e2.j_2.e;
        speedStage.e = notSet;
        speedStage.f = notSet;
        speedStage.g = notSet;
        speedStage.h = notSet;
        speedStage.l = speedStage.k = e2.m_2.a;
        speedStage.b = -1;
        e2.m_2[] chain = new e2.m_2[processors.length + 2];
        this.primary = chain;
        System.arraycopy(processors, 0, chain, 0, processors.length);
        this.secondary = silenceStage;
        this.tertiary = speedStage;
        chain[processors.length] = silenceStage;
        chain[processors.length + 1] = speedStage;
    }

    public EngineConnection(d2.s0_2 source, l9.y_2 codec) {
        this.kind = 15;
        this.primary = source.k;
        this.secondary = source.n;
        this.tertiary = codec;
    }

    /**
     * Kind 2 wraps exactly one of a Signature, Cipher or Mac, each in its own slot with the other
     * two null. A caller can tell which primitive it holds by checking which slot is set.
     */
    public EngineConnection(Signature signature) {
        this.kind = 2;
        this.primary = signature;
        this.secondary = null;
        this.tertiary = null;
    }

    public EngineConnection(Cipher cipher) {
        this.kind = 2;
        this.secondary = cipher;
        this.primary = null;
        this.tertiary = null;
    }

    public EngineConnection(Mac mac) {
        this.kind = 2;
        this.tertiary = mac;
        this.secondary = null;
        this.primary = null;
    }

    /**
     * Level 3 is Log.DEBUG, so the result is true when debug output is enabled for the
     * FirebaseMessaging tag. postTopicSubscription uses it to guard its log lines.
     */
    public static boolean isDebugLogging() {
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            return true;
        }
        return Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3);
    }

    /**
     * The returned instance owns the TypedArray, so recycle must be called once the attributes
     * have been read.
     */
    public static EngineConnection obtainFromAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr) {
        return new EngineConnection(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0));
    }

    /**
     * Turns a vCard into readable text: phone numbers, e-mails and the organization, one per line.
     * Returns null if the card is incomplete or cannot be read.
     */
    public static StringBuilder parseVCard(String vcard) {
        try {
            BufferedReader reader = new BufferedReader(new StringReader(vcard));
            boolean finished = false;
            EngineConnection card = null;
            String pending = null;
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // Photo lines are dropped before any other handling, so their data never reaches
                // the parsing below.
                if (line.startsWith("PHOTO")) {
                    continue;
                }
                // A later BEGIN:VCARD replaces the earlier card, so with several cards only the
                // last one's fields are reported. END:VCARD only counts after a card has begun.
                if (line.indexOf(':') >= 0) {
                    if (line.startsWith("BEGIN:VCARD")) {
                        card = new EngineConnection(20, false);
                        card.primary = new ArrayList<>();
                        card.tertiary = new ArrayList<>();
                    } else if (line.startsWith("END:VCARD") && card != null) {
                        finished = true;
                    }
                }
                if (pending != null) {
                    line = pending + line;
                    pending = null;
                }
                // A quoted-printable value ending in '=' continues on the next line. The '=' is
                // removed, the text is held in pending, and it is prefixed to the next line read.
                // Example: "ORG;ENCODING=QUOTED-PRINTABLE:Ac=" followed by "me" becomes one value,
                // "Acme", before decoding.
                if (line.contains("=QUOTED-PRINTABLE") && line.endsWith("=")) {
                    pending = line.substring(0, line.length() - 1);
                    continue;
                }
                // Only the first colon splits name from value, so later colons stay in the value.
                // A line without a colon stays one part and is skipped by the length check.
                int separator = line.indexOf(":");
                String[] parts;
                if (separator >= 0) {
                    parts = new String[2];
                    parts[0] = line.substring(0, separator);
                    parts[1] = line.substring(separator + 1).trim();
                } else {
                    parts = new String[]{line.trim()};
                }
                if (parts.length < 2 || card == null) continue;
                // CHARSET and ENCODING are read from the name part, split on ';' and then '='.
                // Quoted-printable bytes are decoded with the declared charset, or UTF-8 when none
                // is given; an empty decode keeps the raw text. A later ORG line overwrites an
                // earlier one.
                if (parts[0].startsWith("ORG")) {
                    String[] params = parts[0].split(";");
                    String encoding = null;
                    String charset = null;
                    for (String param : params) {
                        String[] pair = param.split("=");
                        if (pair.length == 2) {
                            if (pair[0].equals("CHARSET")) {
                                charset = pair[1];
                            } else if (pair[0].equals("ENCODING")) {
                                encoding = pair[1];
                            }
                        }
                    }
                    card.secondary = parts[1];
                    if (encoding != null && encoding.equalsIgnoreCase("QUOTED-PRINTABLE")) {
                        byte[] bytes = AndroidUtilities.decodeQuotedPrintable(AndroidUtilities.getStringBytes((String) card.secondary));
                        if (bytes != null && bytes.length != 0) {
                            card.secondary = charset != null ? new String(bytes, charset) : new String(bytes, StandardCharsets.UTF_8);
                        }
                    }
                    // Semicolons between organization components become spaces, so
                    // "ORG:Acme;Sales" yields "Acme Sales".
                    card.secondary = ((String) card.secondary).replace(';', ' ');
                    continue;
                }
                // Empty values are skipped. Phone numbers collect in tertiary and e-mails in
                // primary, in file order.
                if (parts[0].startsWith("TEL")) {
                    if (parts[1].length() > 0) {
                        ((ArrayList) card.tertiary).add(parts[1]);
                    }
                    continue;
                }
                if (parts[0].startsWith("EMAIL")) {
                    String email = parts[1];
                    if (email.length() > 0) {
                        ((ArrayList) card.primary).add(email);
                    }
                }
            }
            try {
                reader.close();
            } catch (Exception e) {
                FileLog.error(e);
            }
            // The output lists phones first, then e-mails, then the organization, separated by
            // newlines with no trailing newline.
            if (finished) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < ((ArrayList) card.tertiary).size(); ++i) {
                    if (builder.length() > 0) {
                        builder.append('\n');
                    }
                    String phone = (String) ((ArrayList) card.tertiary).get(i);
                    // Numbers containing '#' or '*' skip the formatter and are appended exactly as
                    // written.
                    if (!phone.contains("#") && !phone.contains("*")) {
                        builder.append(PhoneFormatter.getInstance().format(phone));
                    } else {
                        builder.append(phone);
                    }
                }
                for (int i = 0; i < ((ArrayList) card.primary).size(); ++i) {
                    if (builder.length() > 0) {
                        builder.append('\n');
                    }
                    builder.append((String) ((ArrayList) card.primary).get(i));
                }
                if (!TextUtils.isEmpty((String) card.secondary)) {
                    if (builder.length() > 0) {
                        builder.append('\n');
                    }
                    builder.append((String) card.secondary);
                }
                return builder;
            }
            // Reached when no END:VCARD followed a BEGIN:VCARD. Any exception, including an
            // unsupported charset name, also ends in null through the outer catch.
            return null;
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Sums, for each segment, a 4-bit mode indicator, a character-count field whose width depends
     * on mode and version, and the payload bits. Ordinals follow ZXing's Mode order: 1 numeric, 2
     * alphanumeric, 4 byte, 5 ECI, 6 Kanji. Any other mode, such as the FNC1 marker, costs only
     * the indicator plus its count width.
     */
    public int getEncodedBitLength(com.google.zxing.qrcode.decoder.Version version) {
        ArrayList nodes = (ArrayList) this.primary;
        int size = nodes.size();
        int total = 0;
        for (int i = 0; i < size; ++i) {
            ob.e node = (ob.e) nodes.get(i);
            int length = node.d_2;
            com.google.zxing.qrcode.decoder.Mode mode = node.a;
            int countBits = mode.getCharacterCountBits(version);
            int bits = countBits + 4;
            int ordinal = mode.ordinal();
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                bits += length * 13;
                            }
                        } else {
                            // An ECI costs its 4-bit indicator plus an 8-bit designator, replacing
                            // the count-plus-4 start. ZXing gives ECI a zero-width count field, so
                            // the total is 12 bits.
                            bits = countBits + 12;
                        }
                    } else {
                        // Byte segments take 8 bits for each unit of node.a(), not of d_2.
                        bits += node.a() * 8;
                    }
                } else {
                    // Two characters pack into 11 bits, and a trailing odd character costs 6.
                    // Example: 5 characters give 2 × 11 + 6 = 28 payload bits.
                    int oddBits = length % 2 != 1 ? 0 : 6;
                    bits = length / 2 * 11 + bits + oddBits;
                }
            } else {
                // Three digits pack into 10 bits; one leftover digit costs 4 and two cost 7.
                // Example: 8 digits at version 1, where the numeric count field is 10 bits, give
                // 10 + 4 + 2 × 10 + 7 = 41.
                int rest = length % 3;
                int restBits = rest != 1 ? (rest == 2 ? 7 : 0) : 4;
                bits = length / 3 * 10 + bits + restBits;
            }
            total += bits;
        }
        return total;
    }

    public static EngineConnection forView(View view) {
        return new EngineConnection(view);
    }

    /**
     * Requires the private state file to already hold this exact session and a profile object, as
     * written by writeEncrypted; otherwise it throws IOException. It then deletes every keystore
     * alias with this instance's offline prefix except this session's. Finally,
     * SecretHistoryStore.loadOrCreateKey is called when the keystore has no entry under that
     * alias.
     */
    public void grantOfflineAccess(String session) throws IOException, GeneralSecurityException, JSONException {
        if (session == null) {
            throw new GeneralSecurityException("Cannot grant offline access without a session");
        }
        JSONObject state = this.readPrivateState();
        // optString with a null fallback makes a missing "session" field compare unequal, instead
        // of matching an empty value.
        if (state == null || !session.equals(state.optString("session", null)) || state.optJSONObject("profile") == null) {
            throw new IOException("Could not verify the committed private session");
        }
        KeyStore keyStore = openKeyStore();
        String alias = this.sealedKeyAlias(session);
        this.deleteStaleAliases(keyStore, alias);
        if (!keyStore.isKeyEntry(alias)) {
            SecretHistoryStore.loadOrCreateKey(alias);
        }
    }

    /**
     * AndroidKeyStore must be loaded with a null parameter before use. The IOException that load
     * declares is rewrapped, so callers only deal with GeneralSecurityException.
     */
    public static KeyStore openKeyStore() throws GeneralSecurityException {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            return keyStore;
        }
        catch (IOException iOException) {
            throw new GeneralSecurityException("Could not open the offline access marker store", iOException);
        }
    }

    /**
     * The body runs inside a catch-all that rethrows through sneakyThrow. The IOExceptions it
     * raises therefore leave the method even though only two exception types are declared.
     */
    public void postTopicSubscription(String operation, String authToken, String installationId, String topic)
            throws MalformedURLException, ProtocolException {
        try {
            n9.g_2 firebaseApp = (n9.g_2) this.secondary;
            if (authToken == null || installationId == null) {
                throw new IOException("FIS auth token or FIS ID is empty");
            }
            firebaseApp.a();
            n9.i_2 options = firebaseApp.c;
            String projectId = options.h;
            firebaseApp.a();
            String apiKey = options.a;
            if (projectId == null) {
                throw new IOException("Project ID or API Key is missing");
            }
            // The request URL combines the registrations endpoint with the project ID,
            // installation ID, topic and operation. The API key and installation auth token travel
            // as headers, and no request body is sent.
            URL url = new URL(TextCellHelper.concat(operation, ":", topic,
                    d2.v.k("https://fcmregistrations.googleapis.com/v1/projects/", projectId, "/registrations/",
                    installationId, "/topicSubscriptions/")));
            if (isDebugLogging()) {
                Log.d("FirebaseMessaging", d2.v.k("Topic ", topic, " for: ", operation, " with url: ").append(url).toString());
            }
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("x-goog-api-key", apiKey);
            connection.setRequestProperty("x-goog-firebase-installations-auth", authToken);
            connection.setDoOutput(false);
            int responseCode;
            String responseMessage;
            try {
                responseCode = connection.getResponseCode();
                responseMessage = connection.getResponseMessage();
            }
            catch (IOException iOException) {
                throw new IOException("SERVICE_NOT_AVAILABLE", iOException);
            }
            finally {
                // This cleanup runs even when the status read failed. getInputStream throws for an
                // error status, and the empty catches absorb that so the error stream still gets
                // closed and the connection disconnected.
                try {
                    InputStream inputStream = connection.getInputStream();
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
                catch (IOException ignored) {}
                try {
                    InputStream errorStream = connection.getErrorStream();
                    if (errorStream != null) {
                        errorStream.close();
                    }
                }
                catch (IOException ignored) {}
                connection.disconnect();
            }
            // Only 2xx counts as success. Example: 204 returns quietly.
            if (responseCode >= 200 && responseCode < 300) {
                if (isDebugLogging()) {
                    Log.d("FirebaseMessaging", q2.s_2.j("Topic ", topic, " for: ", operation, " succeeded."));
                }
                return;
            }
            // Status mapping for failures: 403 and 404 raise "Topic … failed: " with the server's
            // message, 500 and above raise INTERNAL_SERVER_ERROR, and anything else, such as 400,
            // raises a message carrying the numeric status.
            if (responseCode != 404 && responseCode != 403) {
                if (responseCode >= 500) {
                    throw new IOException("INTERNAL_SERVER_ERROR");
                }
                throw new IOException("Topic " + topic + " failed with status: " + responseCode);
            }
            if (isDebugLogging()) {
                Log.d("FirebaseMessaging", "Topic " + topic + " failed: " + responseMessage);
            }
            throw new IOException(d2.v.i("Topic ", topic, " failed: ", responseMessage));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The file holds a 12-byte GCM IV, then the ciphertext with a 16-byte tag, in the layout
     * writeEncrypted produces. The alias in secondary is both the key alias and the associated
     * data, so a file written under another slot fails the tag check. A missing file yields null
     * rather than an error.
     */
    public JSONObject readPrivateState() throws IOException, GeneralSecurityException, JSONException {
        String alias = (String) this.secondary;
        byte[] byArray;
        try {
            byArray = ((AtomicFile) this.primary).readFully();
        }
        catch (FileNotFoundException fileNotFoundException) {
            return null;
        }
        // 28 bytes is the size of an empty payload (12-byte IV plus 16-byte tag). 0x100000, which
        // is 1 MiB, caps what is accepted.
        if (byArray.length < 28 || byArray.length > 0x100000) {
            throw new IOException("Invalid private state");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Mode 2 is Cipher.DECRYPT_MODE, and the 128-bit tag length matches the 16 trailing bytes.
        cipher.init(2, SecretHistoryStore.loadOrCreateKey(alias), new GCMParameterSpec(128, Arrays.copyOf(byArray, 12)));
        Charset charset = StandardCharsets.UTF_8;
        cipher.updateAAD(alias.getBytes(charset));
        return new JSONObject(new String(cipher.doFinal(byArray, 12, byArray.length - 12), charset));
    }

    /**
     * Waits at most 30 seconds. IOException and RuntimeException causes are rethrown as they are,
     * and other causes are wrapped in IOException. Interruption or timeout becomes
     * IOException("SERVICE_NOT_AVAILABLE"). All of these leave without a throws clause through
     * sneakyThrow.
     */
    public static Object awaitTask(Task task) {
        try {
            try {
                return Tasks.await(task, 30L, TimeUnit.SECONDS);
            }
            catch (ExecutionException executionException) {
                Throwable cause = executionException.getCause();
                if (cause instanceof IOException) {
                    throw (IOException) cause;
                }
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new IOException(executionException);
            }
            catch (InterruptedException | TimeoutException exception) {
                throw new IOException("SERVICE_NOT_AVAILABLE", exception);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a new array of the same component type, sized to the largest index plus one, and puts
     * objectArray[i] at position nArray[i]. Positions that no index names stay null, and when an
     * index repeats, the later element wins. Example: {a, b} with {2, 0} gives [b, null, a].
     */
    public static Object[] scatterArray(Object[] objectArray, int[] nArray) {
        int n = objectArray.length;
        Class componentType = objectArray.getClass().getComponentType();
        CacheEntry shared = StaticCache.instance;
        int n2 = -1;
        for (int n3 : nArray) {
            n2 = Math.max(n2, n3);
        }
        Object[] objectArray3 = (Object[]) Array.newInstance(componentType, n2 + 1);
        for (int i = 0; i < n; ++i) {
            objectArray3[nArray[i]] = objectArray[i];
        }
        return objectArray3;
    }

    /**
     * An attribute holding a nonzero resource ID is loaded through kc_2.b with the stored context.
     * Only when there is no value, or the ID is 0, does the TypedArray resolve the drawable
     * itself.
     */
    public Drawable getDrawable(int index) {
        TypedArray typedArray = (TypedArray) this.secondary;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                return kc_2.b((Context) this.primary, resourceId);
            }
        }
        return typedArray.getDrawable(index);
    }

    /**
     * Unlike getDrawable, this returns null unless the attribute names a resource. The manager's
     * lookup runs while holding the manager's lock.
     */
    public Drawable getDrawableIfDefined(int index) {
        if (((TypedArray) this.secondary).hasValue(index)) {
            int resourceId = ((TypedArray) this.secondary).getResourceId(index, 0);
            if (resourceId != 0) {
                m.q_2 manager = m.q_2.a();
                Context context = (Context) this.primary;
                Drawable drawable;
                synchronized (manager) {
                    drawable = manager.a.f(resourceId, context, true);
                }
                return drawable;
            }
        }
        return null;
    }

    /**
     * An attribute without a resource ID returns null without touching the callback.
     */
    public Typeface loadFont(int n, int n2, g2.j0_2 j0_22) {
        int n3 = ((TypedArray) this.secondary).getResourceId(n, 0);
        Typeface typeface = null;
        if (n3 == 0) {
            return null;
        }
        // The TypedValue is created once and kept in tertiary, so repeated font loads on this
        // instance reuse and overwrite it.
        if ((TypedValue) this.tertiary == null) {
            this.tertiary = new TypedValue();
        }
        Context context = (Context) this.primary;
        TypedValue typedValue = (TypedValue) this.tertiary;
        ThreadLocal threadLocal = h0.j_2.a;
        // A restricted context returns null, and the callback is not called.
        if (context.isRestricted()) {
            return null;
        }
        Resources resources = context.getResources();
        resources.getValue(n3, typedValue, true);
        // A resource that does not resolve to a path string is not a font file, so a
        // NotFoundException naming the resource is thrown.
        if (typedValue.string == null) {
            throw new Resources.NotFoundException("Resource \"" + resources.getResourceName(n3) + "\" (" + Integer.toHexString(n3) + ") is not a Font: " + typedValue);
        }
        String string = typedValue.string.toString();
        // Only paths under res/ are loaded. Anything else calls b() on the callback and returns
        // null.
        if (!string.startsWith("res/")) {
            j0_22.b();
            return typeface;
        }
        int n4 = typedValue.assetCookie;
        a0.j_2 j_22 = i0.e.b;
        // The cache key combines the resources, the resource ID, the path, the asset cookie and
        // the style n2. On a hit, a task carrying the callback and the typeface is posted to the
        // main looper, and the cached typeface is returned at once.
        Typeface cached = (Typeface) j_22.a(i0.e.b(resources, n3, string, n4, n2));
        if (cached != null) {
            new Handler(Looper.getMainLooper()).post(new gg.x1_2(1, j0_22, cached));
            return cached;
        }
        try {
            // An XML resource is parsed as a font family first. When no family tag is found, b()
            // is called and null returned; otherwise i0.e.a loads the family and its result is
            // returned directly.
            if (string.toLowerCase().endsWith(".xml")) {
                h0.d familyEntry = h0.b_2.g(resources.getXml(n3), resources);
                if (familyEntry == null) {
                    Log.e("ResourcesCompat", "Failed to find font-family tag");
                    j0_22.b();
                    return typeface;
                }
                return i0.e.a(context, familyEntry, resources, n3, string, typedValue.assetCookie, n2, j0_22);
            }
            int n5 = typedValue.assetCookie;
            // A single-file font is cached under the same key the lookup above uses, so the next
            // call for it hits. It is then passed to the callback on the main looper; a null
            // result calls b() instead.
            Typeface created = i0.e.a.e(context, resources, n3, string, n2);
            if (created != null) {
                j_22.b(i0.e.b(resources, n3, string, n5, n2), created);
            }
            if (created != null) {
                new Handler(Looper.getMainLooper()).post(new gg.x1_2(1, j0_22, created));
            } else {
                j0_22.b();
            }
            return created;
        }
        catch (XmlPullParserException xmlPullParserException) {
            // Parse and read errors are only logged; control then falls through to call b() and
            // return null.
            Log.e("ResourcesCompat", "Failed to parse xml resource ".concat(string), xmlPullParserException);
        }
        catch (IOException iOException) {
            Log.e("ResourcesCompat", "Failed to read xml resource ".concat(string), iOException);
        }
        j0_22.b();
        return typeface;
    }

    /**
     * Creates the paint for index on first use, anti-aliased (flag 1) and in DST_OUT mode, so
     * drawing with it erases the destination in proportion to the paint's alpha. The shader is
     * cleared on each call, so a gradient left on that slot by drawEdgeFade does not carry over.
     * Alpha 0 to 1 maps to 0 to 255 with truncation: 0.5 gives 127.
     */
    public Paint getFadePaint(float alpha, int index) {
        Paint[] paints = (Paint[]) this.primary;
        if (paints[index] == null) {
            (paints[index] = new Paint(1)).setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }
        paints[index].setShader(null);
        paints[index].setColor(-65536);
        paints[index].setAlpha((int) (alpha * 255.0F));
        return paints[index];
    }

    /**
     * Returns true when the message counts as handled: a "gcm.n.noui" payload, or after the
     * notification has been posted. It returns false only when input is not keyguard-restricted
     * and this process is the foreground one.
     */
    public boolean handleNotification() {
        if (((android.support.v4.media.c_2) this.tertiary).a("gcm.n.noui")) {
            return true;
        }
        Context context = (FirebaseMessagingService) this.secondary;
        // The foreground check only runs when the keyguard is not restricting input. On a locked
        // screen the notification is therefore posted even if the app is in front.
        if (!((KeyguardManager) context.getSystemService("keyguard")).inKeyguardRestrictedInputMode()) {
            int myPid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context.getSystemService("activity"))
                    .getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == myPid) {
                        // The app is in the foreground; the message is left to the app itself.
                        if (info.importance == 100) {
                            return false;
                        }
                        break;
                    }
                }
            }
        }
        // An image URL that cannot be parsed is logged and ignored; the notification still goes
        // out without an image.
        String imageUrl = ((android.support.v4.media.c_2) this.tertiary).e("gcm.n.image");
        la.p_2 download;
        if (!TextUtils.isEmpty(imageUrl)) {
            try {
                download = new la.p_2(new URL(imageUrl));
            } catch (MalformedURLException e) {
                Log.w("FirebaseMessaging", "Not downloading image, bad URL: " + imageUrl);
                download = null;
            }
        } else {
            download = null;
        }
        // The download is submitted to the executor before the notification is built, so both
        // proceed together. The completion source links the download's result to download.c.
        if (download != null) {
            ExecutorService executor = (ExecutorService) this.primary;
            TaskCompletionSource source = new TaskCompletionSource<>();
            download.b = executor.submit(new DispatchTask(25, download, source));
            download.c = source.getTask();
        }
        la.h info = la.e.a((FirebaseMessagingService) this.secondary, (android.support.v4.media.c_2) this.tertiary);
        e0.r_2 builder = (e0.r_2) info.a;
        if (download != null) {
            try {
                Task task = download.c;
                p6.m_2.g(task);
                // Waits up to 5 seconds for the image. The bitmap is passed to builder.j and also
                // wrapped in a style applied through o.
                Bitmap bitmap = (Bitmap) Tasks.await(task, 5L, TimeUnit.SECONDS);
                builder.j(bitmap);
                e0.l_2 style = new e0.l_2();
                style.e = bitmap == null ? null : IconCompat.c(bitmap);
                style.f = null;
                style.g = true;
                builder.o(style);
            } catch (ExecutionException e) {
                Log.w("FirebaseMessaging", "Failed to download image: " + e.getCause());
            } catch (InterruptedException e) {
                // On interrupt or timeout the download is closed and the notification is shown
                // without the image. An interrupt is re-asserted on the thread so callers can
                // still see it.
                Log.w("FirebaseMessaging", "Interrupted while downloading image, showing notification without it");
                download.close();
                Thread.currentThread().interrupt();
            } catch (TimeoutException e) {
                Log.w("FirebaseMessaging", "Failed to download image in time, showing notification without it");
                download.close();
            }
        }
        // The notification is posted with the tag from info.b and id 0, so a later message with
        // the same tag replaces this one.
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Showing notification");
        }
        ((NotificationManager) ((FirebaseMessagingService) this.secondary).getSystemService("notification"))
                .notify((String) info.b, 0, ((e0.r_2) info.a).b());
        return true;
    }

    /**
     * Hashes the session with SHA-256 and appends the digest, in Base64 with flags 11 (URL_SAFE,
     * NO_WRAP and NO_PADDING), to the offline prefix. The alias then uses only letters, digits,
     * '-' and '_', and the 32-byte digest becomes 43 characters. One session maps to one alias,
     * which is the alias deleteStaleAliases keeps.
     */
    public String sealedKeyAlias(String session) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(session.getBytes(StandardCharsets.US_ASCII));
        return (String) this.tertiary + Base64.encodeToString(digest, 11);
    }

    /**
     * Releases the TypedArray. The attribute readers must not be called on this instance
     * afterwards.
     */
    public void recycle() {
        ((TypedArray) this.secondary).recycle();
    }

    /**
     * Forgets the request's key, then lowers the count of the engine entry found under that key.
     * The decrement holds the entry's own lock, so concurrent changes to that count are
     * serialized.
     */
    public void releaseReference(a3.a_2 request) {
        l2.k_2 key = (l2.k_2) ((HashMap) this.primary).remove(request);
        k2.g_2 entry = (k2.g_2) ((k2.h) this.tertiary).p.get(key);
        if (entry != null) {
            synchronized (entry) {
                entry.d--;
            }
        }
    }

    /**
     * Aliases are copied into a list first, so entries can be deleted while looping. Only aliases
     * starting with this instance's offline prefix are considered. Example: keeping prefix+"X"
     * while prefix+"Y" and "other" exist deletes only prefix+"Y".
     */
    public void deleteStaleAliases(KeyStore keyStore, String keepAlias) throws KeyStoreException {
        ArrayList aliases = Collections.list(keyStore.aliases());
        int size = aliases.size();
        for (int i = 0; i < size; ++i) {
            String alias = (String) aliases.get(i);
            if (alias.startsWith((String) this.tertiary) && !alias.equals(keepAlias)) {
                keyStore.deleteEntry(alias);
            }
        }
    }

    /**
     * Part of a builder: secondary holds the backend name, primary the optional bytes and tertiary
     * the priority. build checks the required ones.
     */
    public void setBackendName(String backendName) {
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        this.secondary = backendName;
    }

    /**
     * The call on the engine's c runs under this instance's lock.
     */
    public synchronized void clearWorker() {
        ((k2.h) this.tertiary).c.e();
    }

    /**
     * Applies only when the cache still maps the key to this very settings object, compared by
     * identity, and the message can still be transcribed. A result that arrives after the entry
     * was replaced is therefore dropped. Listeners are notified after the lock on
     * TranscriptionCache is released.
     */
    public void updateState(String language, boolean enabled, boolean autoTranscribe) {
        synchronized (TranscriptionCache.class) {
            if (TranscriptionCache.cache.get((String) this.secondary) != (TranscriptionSettings) this.primary
                    || !TranscriptionCache.canTranscribe((MessageObject) this.tertiary)) {
                return;
            }
            TranscriptionSettings settings = (TranscriptionSettings) this.primary;
            settings.label = language;
            settings.muted = enabled;
            settings.hidden = autoTranscribe;
            // Turning the setting off also clears options, so no stale choices remain on the
            // entry.
            if (!enabled) {
                settings.options = null;
            }
            // Trimming happens inside the lock, so no other thread sees the cache between the
            // update and the trim.
            TranscriptionCache.trimCache();
        }
        TranscriptionCache.notifyUpdate((MessageObject) this.tertiary);
    }

    /**
     * Highlights each cell whose preset matches f, recolors all others, and then moves the slider
     * to f.
     */
    public void applyScale(boolean bl, float f) {
        for (int i = 0; i < ((RadioCell[]) this.tertiary).length; ++i) {
            // The presets are 0.2, 0.5, 1.0, 1.5 and 2.0 for cells 0 to 4. The first uses a
            // tolerance of 0.01 and the rest 0.1. Example: f = 1.45 highlights cell 3, since |1.45
            // − 1.5| = 0.05, while f = 0.25 highlights none.
            if (bl && (i == 0 && Math.abs(f - 0.2f) < 0.01f || i == 1 && Math.abs(f - 0.5f) < 0.1f || i == 2 && Math.abs(f - 1.0f) < 0.1f || i == 3 && Math.abs(f - 1.5f) < 0.1f || i == 4 && Math.abs(f - 2.0f) < 0.1f)) {
                ((RadioCell[]) this.tertiary)[i].setColors(-9718023, -9718023);
                continue;
            }
            ((RadioCell[]) this.tertiary)[i].setColors(-328966, -328966);
        }
        ((SpeedSlider) this.secondary).setValue(true, f);
    }

    /**
     * Mode 1 is ENCRYPT_MODE with no IV supplied, so the provider picks a new IV for each write.
     * The alias is both the key alias and the associated data, matching readPrivateState.
     */
    public void writeEncrypted(JSONObject state) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            String alias = (String) this.secondary;
            cipher.init(1, SecretHistoryStore.loadOrCreateKey(alias));
            Charset charset = StandardCharsets.UTF_8;
            cipher.updateAAD(alias.getBytes(charset));
            byte[] byArray = cipher.doFinal(state.toString().getBytes(charset));
            // The file is written as IV, then ciphertext with tag; readPrivateState expects this
            // layout with a 12-byte IV. AtomicFile keeps the previous contents until finishWrite,
            // and failWrite discards a partial write before the error is rethrown.
            AtomicFile file = (AtomicFile) this.primary;
            FileOutputStream fileOutputStream = file.startWrite();
            try {
                fileOutputStream.write(cipher.getIV());
                fileOutputStream.write(byArray);
                file.finishWrite(fileOutputStream);
            }
            catch (IOException iOException) {
                file.failWrite(fileOutputStream);
                throw iOException;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The sheet is dismissed before the chat screen is presented with the stored bundle.
     * onVisibilityChanged does the same on any visibility change.
     */
    @Override
    public void onConfirm() {
        ((SheetController) this.primary).dismiss();
        ((BaseFragment) this.secondary).presentFragment(new ChatFragment((Bundle) this.tertiary));
    }

    /**
     * Looks up the time l among the sorted boundary times through g2.m0.b and returns that index.
     * If the index lies past the last boundary, it returns -1.
     */
    @Override
    public int b(long l) {
        long[] lArray = (long[]) this.tertiary;
        int n = g2.m0.b(lArray, l, false);
        if (n < lArray.length) {
            return n;
        }
        return -1;
    }

    /**
     * Must run before f, which reads the adjuster and track stored here. It asks the output for a
     * track of type 5, under the id the generator holds in c, and gives that track the current
     * format.
     */
    @Override
    public void c(g2.k0_2 adjuster, e3.q_2 output, l4.f0_2 idGenerator) {
        this.secondary = adjuster;
        idGenerator.b();
        idGenerator.c();
        e3.i0_2 track = output.k0(idGenerator.c, 5);
        this.tertiary = track;
        track.g((d2.x_2) this.primary);
    }

    /**
     * Wraps the single request in a settings request with both flags false. It is sent on the
     * secondary client created by init, under method key 2426, and the task result reaches
     * callback through TaskCallback variant 1.
     */
    @Override
    public void checkLocationSettings(LocationRequestSpec request, q0.a_2 callback) {
        ArrayList requests = new ArrayList<>();
        requests.add(((LocationRequestWrapper) request).request);
        com.google.android.gms.common.api.j_2 client = (t7.c_2) this.secondary;
        i8.c_2 settingsRequest = new i8.c_2(requests, false, false);
        com.google.android.gms.common.api.internal.t_2 builder = com.google.android.gms.common.api.internal.u_2.b();
        builder.c = new RemoteCall(settingsRequest, 15);
        builder.a = 2426;
        client.e(0, builder.a()).addOnCompleteListener(new TaskCallback(callback, 1));
    }

    @Override
    public boolean checkServices() {
        return PlayServices.provider.hasServices();
    }

    /**
     * Reads from the sorted copy. wb_2.f checks that index lies in 0 to m() − 1.
     */
    @Override
    public long d(int index) {
        long[] times = (long[]) this.tertiary;
        wb_2.f(index >= 0);
        wb_2.f(index < times.length);
        return times[index];
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Writes each incoming buffer as one sample on the track created by c, timed by the adjuster.
     */
    @Override
    public void f(g2.x_2 data) {
        String platform = g2.m0.a;
        g2.k0_2 adjuster = (g2.k0_2) this.secondary;
        long sampleTime;
        synchronized (adjuster) {
            long lastTime = adjuster.c;
            // Read under the adjuster's lock. When its c holds a time, the sample time is c plus
            // b; otherwise it is d().
            sampleTime = lastTime != -9223372036854775807L ? lastTime + adjuster.b : adjuster.d();
        }
        long offset = ((g2.k0_2) this.secondary).e();
        // -9223372036854775807 marks an unknown time. A sample with an unknown time or offset is
        // dropped without writing anything.
        if (sampleTime != -9223372036854775807L && offset != -9223372036854775807L) {
            d2.x_2 format = (d2.x_2) this.primary;
            // When the offset changes, a copy of the format with w set to the new offset replaces
            // primary and is sent to the track before any data.
            if (offset != format.x) {
                d2.w_2 builder = format.a();
                builder.w = offset;
                d2.x_2 updated = new d2.x_2(builder);
                this.primary = updated;
                ((e3.i0_2) this.tertiary).g(updated);
            }
            // The whole buffer becomes one sample of that size, written with flags 1 and offset 0.
            int size = data.a();
            ((e3.i0_2) this.tertiary).e(size, data);
            ((e3.i0_2) this.tertiary).d(sampleTime, 1, size, 0, null);
        }
    }

    /**
     * Collects the cues active at time, where each cue's start is inclusive and its end exclusive.
     * Cues placed on screen are returned first, in input order, followed by the rebuilt unplaced
     * ones.
     */
    @Override
    public List g(long time) {
        List cues = (List) this.primary;
        ArrayList result = new ArrayList<>();
        ArrayList unplaced = new ArrayList<>();
        int i = 0;
        for (int index = 0; index < cues.size(); index++) {
            long[] times = (long[]) this.secondary;
            int start = index * 2;
            if (times[start] <= time && time < times[start + 1]) {
                k4.c_2 timedCue = (k4.c_2) cues.get(index);
                f2.b_2 cue = timedCue.a;
                // An e value of -3.4028235E38 (-Float.MAX_VALUE) marks an unplaced cue. These cues
                // are set aside to be given explicit line values below.
                if (cue.e == -3.4028235E38F) {
                    unplaced.add(timedCue);
                } else {
                    result.add(cue);
                }
            }
        }
        // After sorting with a3.v(19), each unplaced cue is rebuilt with -1 - i as its line
        // argument and 1 in the next argument, copying every other field. The first gets -1 and
        // the second -2. Example: at time 4, unplaced cues spanning [0,5) and [2,8) come back with
        // -1 and -2.
        Collections.sort(unplaced, new a3.v(19));
        for (; i < unplaced.size(); i++) {
            f2.b_2 cue = ((k4.c_2) unplaced.get(i)).a;
            CharSequence text = cue.a;
            Bitmap bitmap = cue.d_2;
            Layout.Alignment textAlignment = cue.b;
            Layout.Alignment multiRowAlignment = cue.c;
            int lineAnchor = cue.g;
            float position = cue.h_2;
            int positionAnchor = cue.i;
            int textSizeType = cue.n;
            float textSize = cue.o;
            float size = cue.j;
            float bitmapHeight = cue.k;
            boolean windowColorSet = cue.l;
            int windowColor = cue.m;
            int verticalType = cue.p;
            float shearDegrees = cue.q;
            int zIndex = cue.r;
            result.add(new f2.b_2(text, textAlignment, multiRowAlignment, bitmap, -1 - i, 1, lineAnchor, position,
                    positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColorSet, windowColor, verticalType,
                    shearDegrees, zIndex));
        }
        return result;
    }

    /**
     * Each call builds a new n5.s_2 from two new clock objects and from whatever the three stored
     * providers' get_2 return at that moment.
     */
    @Override
    public Object get_2() {
        v7.s_2 eventClock = new v7.s_2(26);
        ta.a_2 uptimeClock = new ta.a_2(26);
        s5.b_2 scheduler = (s5.b_2) ((le) this.primary).get_2();
        t5.e uploader = (t5.e) ((m.p3_2) this.secondary).get_2();
        si.f_2 initializer = (si.f_2) ((la.s_2) this.tertiary).get_2();
        return new n5.s_2(eventClock, uptimeClock, scheduler, uploader, initializer);
    }

    /**
     * Uses the primary client created by init, under method key 2414. The result reaches callback
     * through TaskCallback variant 0.
     */
    @Override
    public void getLastLocation(q0.a_2 callback) {
        com.google.android.gms.common.api.j_2 client = (t7.c_2) this.primary;
        com.google.android.gms.common.api.internal.t_2 builder = com.google.android.gms.common.api.internal.u_2.b();
        builder.c = t7.a_2.c;
        builder.a = 2414;
        client.e(0, builder.a()).addOnCompleteListener(new TaskCallback(callback, 0));
    }

    /**
     * Anchors the menu at the center of the pressed button within the cell's button layout: offset
     * plus left plus half the width, and likewise vertically. Example: offsetX 10, left 40 and
     * width 100 give x = 100. If the cell is of another type or the button is not found, the
     * anchor is (0, 0).
     */
    @Override
    public void onButtonPress(View view, InlineButton button, boolean longPress, boolean secondary) {
        ChatFragment screen = (ChatFragment) this.tertiary;
        BaseMessageCell cell = screen.findCell(((MessageObject) this.primary).getId(), true);
        float x = 0.0F;
        float y;
        if (!(cell instanceof MessageBubbleCell)) {
            if (cell instanceof ServiceMessageCell) {
                ButtonLayout layout = ((ServiceMessageCell) cell).buttonLayout;
                ButtonItem item = layout.findItem(button);
                if (item != null) {
                    x = layout.offsetX + item.left + item.width / 2.0F;
                    y = layout.offsetY + item.top + item.height / 2.0F;
                } else {
                    y = 0.0F;
                }
            } else {
                y = 0.0F;
            }
        } else {
            ButtonLayout layout = ((MessageBubbleCell) cell).buttonLayout;
            ButtonItem item = layout.findItem(button);
            if (item == null) {
                y = 0.0F;
            } else {
                x = layout.offsetX + item.left + item.width / 2.0F;
                y = layout.offsetY + item.top + item.height / 2.0F;
            }
        }
        // A highlighted button sets the forced flag as a long press would; a null button falls
        // back to longPress.
        boolean forced = button != null && button.highlighted ? true : longPress;
        screen.showButtonMenu(cell, (MessageObject) this.primary, (PreviewSource) this.secondary, view, x, y, button, false, forced, secondary, false);
    }

    @Override
    public boolean canSelect() {
        return true;
    }

    /**
     * Creates two separate clients with the same settings. primary serves location updates and the
     * last location; secondary serves settings checks. This must run before any of those methods.
     */
    @Override
    public void init(Context context) {
        com.google.android.gms.common.api.e settingsApi = i8.b_2.a;
        com.google.android.gms.common.api.i_2 settings = com.google.android.gms.common.api.i_2.c;
        com.google.android.gms.common.api.e locationApi = t7.c_2.l;
        com.google.android.gms.common.api.a_2 options = com.google.android.gms.common.api.b_2.B;
        this.primary = new t7.c_2(context, locationApi, options, settings);
        this.secondary = new t7.c_2(context, locationApi, options, settings);
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onTextChanged(Editable editable) {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        ((SheetController) this.primary).dismiss();
        ((BaseFragment) this.secondary).presentFragment(new ChatFragment((Bundle) this.tertiary));
    }

    @Override
    public int m() {
        return ((long[]) this.tertiary).length;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public void drawOverlay(Canvas canvas, RectF rect, float x, float y, float progress, int alpha, boolean animated) {
    }

    /**
     * Removes the key from the owner's pending map under that map's lock, then cancels the
     * timeout. Passing false means a timeout task that is already running is not interrupted.
     */
    @Override
    public void onComplete(Task task) {
        l6.c_2 owner = (l6.c_2) this.primary;
        String key = (String) this.secondary;
        Future timeout = (ScheduledFuture) this.tertiary;
        a0.l_2 pending = owner.a;
        synchronized (pending) {
            pending.remove(key);
        }
        timeout.cancel(false);
    }

    /**
     * Builds a request with priority code 102, hour-long (3,600,000 ms) and ten-minute (600,000
     * ms) time values, and maximum values in the limit positions. It returns the request wrapped
     * for ILocationServiceProvider.
     */
    @Override
    public LocationRequestSpec onCreateLocationRequest() {
        WorkSource workSource = new WorkSource();
        LocationRequest request = new LocationRequest(102, 3600000L, 600000L, 0L, Long.MAX_VALUE, Long.MAX_VALUE,
                Integer.MAX_VALUE, 0.0F, true, 3600000L, 0, 0, null, false, workSource, null);
        LocationRequestWrapper wrapper = new LocationRequestWrapper();
        wrapper.request = request;
        return wrapper;
    }

    /**
     * Assembles an API client by hand for the one settings API, using the application context and
     * its main looper rather than the passed context. The two passed callbacks are wrapped in
     * adapters. The client is added to the global set m_2.a under that set's lock and returned
     * inside a d0_2 wrapper.
     */
    @Override
    public LocationServicesApi onCreateLocationServicesAPI(Context context, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        Context appContext = ApplicationLoader.applicationContext;
        Set scopes = new HashSet<>();
        Set allScopes = new HashSet<>();
        a0.f_2 viewSettings = new a0.f_2(0);
        a0.f_2 apis = new a0.f_2(0);
        Object availability = m6.d.d_2;
        a6.b_2 signInBuilder = p8.b_2.a;
        ArrayList callbacks = new ArrayList<>();
        ArrayList failedListeners = new ArrayList<>();
        Looper looper = appContext.getMainLooper();
        String packageName = appContext.getPackageName();
        String className = appContext.getClass().getName();
        com.google.android.gms.common.api.e locationApi = i8.b_2.a;
        p6.m_2.h(locationApi, "Api must not be null");
        com.google.android.gms.common.api.e signInApi = null;
        apis.put(locationApi, null);
        a6.b_2 builder = locationApi.a;
        p6.m_2.h(builder, "Base client builder must not be null");
        List impliedScopes;
        // Both branches give an empty list, so no scopes are added and the scope check below
        // passes.
        switch (builder.a) {
            case 21:
                impliedScopes = Collections.EMPTY_LIST;
                break;
            default:
                impliedScopes = Collections.EMPTY_LIST;
                break;
        }
        allScopes.addAll(impliedScopes);
        scopes.addAll(impliedScopes);
        callbacks.add(new ApiCallbackAdapter(connectionCallbacks));
        failedListeners.add(new LocationCallbackHolder(connectionFailedListener));
        p6.m_2.a("must call addApi() to add at least one API", !apis.isEmpty());
        p8.a_2 defaultOptions = p8.a_2.a;
        com.google.android.gms.common.api.e signInKey = p8.b_2.b;
        p8.a_2 signInOptions = apis.containsKey(signInKey) ? (p8.a_2) apis.get(signInKey) : defaultOptions;
        m.p3_2 clientSettings = new m.p3_2(scopes, viewSettings, packageName, className, signInOptions);
        Map optionalApis = (Map) clientSettings.c;
        a0.f_2 optionalFlags = new a0.f_2(0);
        a0.f_2 clients = new a0.f_2(0);
        ArrayList clientCallbacks = new ArrayList<>();
        Iterator iterator = ((a0.c_2) apis.keySet()).iterator();
        while (true) {
            a0.b_2 keyIterator = (a0.b_2) iterator;
            if (!keyIterator.hasNext()) {
                break;
            }
            com.google.android.gms.common.api.e api = (com.google.android.gms.common.api.e) keyIterator.next();
            Object apiOptions = apis.get(api);
            boolean optional = optionalApis.get(api) != null;
            optionalFlags.put(api, optional);
            com.google.android.gms.common.api.internal.h1_2 clientCallback = new com.google.android.gms.common.api.internal.h1_2(api,
                    optional);
            clientCallbacks.add(clientCallback);
            a6.b_2 clientBuilder = api.a;
            p6.m_2.g(clientBuilder);
            com.google.android.gms.common.api.c_2 client = clientBuilder.a(appContext, looper, clientSettings, apiOptions, clientCallback, clientCallback);
            clients.put(api.b, client);
            p6.d baseClient = (p6.d) client;
            // A second client of type c6.e would raise IllegalStateException naming both APIs.
            // Only one API is added here, so the loop registers at most one such client.
            if (baseClient instanceof c6.e) {
                if (signInApi != null) {
                    String apiName = api.c;
                    String otherName = signInApi.c;
                    int capacity = String.valueOf(apiName).length() + 21 + String.valueOf(otherName).length();
                    String message = TextCellHelper.concat(apiName, " cannot be used with ", otherName, new StringBuilder(capacity));
                    throw new IllegalStateException(message);
                }
                signInApi = api;
            }
        }
        if (signInApi != null) {
            // For a sign-in API, the scopes requested on the builder must equal all implied
            // scopes; otherwise an exception tells callers to set the account in the sign-in
            // options instead.
            boolean sameScopes = scopes.equals(allScopes);
            String apiName = signInApi.c;
            if (!sameScopes) {
                String message = a9.a_2.q("Must not set scopes in GoogleApiClient.Builder when using ", apiName,
                        ". Set account in GoogleSignInOptions.Builder instead.");
                throw new IllegalStateException(message);
            }
        }
        int signInMode = com.google.android.gms.common.api.internal.f0_2.h(clients.values(), true);
        ReentrantLock lock = new ReentrantLock();
        com.google.android.gms.common.api.internal.f0_2 apiClient = new com.google.android.gms.common.api.internal.f0_2(appContext,
                lock, looper, clientSettings, optionalFlags, callbacks, failedListeners, clients, signInMode, clientCallbacks);
        Set allClients = com.google.android.gms.common.api.m_2.a;
        synchronized (allClients) {
            allClients.add(apiClient);
        }
        com.google.android.gms.common.api.internal.d0_2 servicesApi = new com.google.android.gms.common.api.internal.d0_2();
        servicesApi.a = apiClient;
        return servicesApi;
    }

    @Override
    public void onStop() {
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    /**
     * Runs only when the picker was not dismissed. Sending also requires a non-empty selection and
     * a parent alert, and requires that no batch is already being sent.
     */
    @Override
    public void onSelectionChanged(int index, boolean dismissed, boolean notify) {
        if (!dismissed) {
            MediaPickerLayout layout = (MediaPickerLayout) this.tertiary;
            HashMap selected = (HashMap) this.primary;
            ArrayList order = (ArrayList) this.secondary;
            ChatAttachHost host = layout.host;
            // The sending flag is set before the rows are built, so a second event during this
            // batch is ignored. Rows follow the order list, not the map's own ordering.
            if (!selected.isEmpty() && layout.parentAlert != null && !layout.sending) {
                layout.sending = true;
                ArrayList rows = new ArrayList<>();
                for (int i = 0; i < order.size(); ++i) {
                    Object entry = selected.get(order.get(i));
                    MessageRow row = new MessageRow(0);
                    rows.add(row);
                    // An entry that is not a MessageInfo still adds an empty row, so the row count
                    // equals the length of the order list.
                    if (!(entry instanceof MessageInfo)) continue;
                    MessageInfo info = (MessageInfo) entry;
                    // An edited file path takes precedence over the original path.
                    if (info.editedPath != null) {
                        row.path = info.editedPath;
                    } else {
                        row.path = info.path;
                    }
                    row.mediaId = info.mediaId;
                    row.thumbPath = info.thumbPath;
                    row.ttl = info.ttl;
                    row.isVideo = info.isVideo;
                    CharSequence caption = info.caption;
                    row.caption = caption != null ? caption.toString() : null;
                    row.masks = info.masks;
                    row.hasSpoiler = info.hasSpoiler;
                    row.entities = info.entities;
                }
                int account = host.currentAccount;
                long dialogId = host.getDialogId();
                int size = rows.size();
                // The limit check counts the items already selected on the host plus the new rows.
                // The deferred action carries index, layout, rows and notify, to run once the
                // check allows.
                LimitChecker.check(account, host.getSelectedCount() + size, dialogId, new DeferredAction(index, 2, layout, rows, notify));
            }
        }
    }

    /**
     * Only listeners registered through requestLocationUpdates have an adapter, so an unknown
     * listener is ignored. The removal identifies the adapter by the adapter class's simple name
     * and uses method key 2418.
     */
    @Override
    public synchronized void removeLocationUpdates(LocationListener listener) {
        LocationListenerAdapter adapter = (LocationListenerAdapter) ((HashMap) this.tertiary).remove(listener);
        if (adapter != null) {
            com.google.android.gms.common.api.j_2 client = (t7.c_2) this.primary;
            String simpleName = LocationListenerAdapter.class.getSimpleName();
            p6.m_2.f(simpleName, "Listener type must not be empty");
            client.c(new com.google.android.gms.common.api.internal.m_2(adapter, simpleName), 2418)
                    .continueWith(t7.b_2.a, t7.a_2.b);
        }
    }

    /**
     * Any earlier registration of the same listener is removed first, so one listener never has
     * two active adapters. Both methods are synchronized, which keeps the map and the
     * registrations in step.
     */
    @Override
    public synchronized void requestLocationUpdates(LocationRequestSpec request, LocationListener listener) {
        LocationListenerAdapter adapter = (LocationListenerAdapter) ((HashMap) this.tertiary).remove(listener);
        if (adapter != null) {
            com.google.android.gms.common.api.j_2 client = (t7.c_2) this.primary;
            String simpleName = LocationListenerAdapter.class.getSimpleName();
            p6.m_2.f(simpleName, "Listener type must not be empty");
            client.c(new com.google.android.gms.common.api.internal.m_2(adapter, simpleName), 2418)
                    .continueWith(t7.b_2.a, t7.a_2.b);
        }
        // The new adapter is stored before registration and delivers updates on the main looper.
        LocationListenerAdapter newAdapter = new LocationListenerAdapter(listener);
        ((HashMap) this.tertiary).put(listener, newAdapter);
        ((t7.c_2) this.primary).f(((LocationRequestWrapper) request).request, newAdapter, Looper.getMainLooper());
    }

    /**
     * Reports every missing required property at once. Example: with both missing, the message is
     * "Missing required properties: backendName priority". The byte array in primary may stay
     * null.
     */
    public n5.i_2 build() {
        String missing;
        if ((String) this.secondary == null) {
            missing = " backendName";
        } else {
            missing = "";
        }
        if ((k5.d) this.tertiary == null) {
            missing = missing.concat(" priority");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new n5.i_2((String) this.secondary, (byte[]) this.primary, (k5.d) this.tertiary);
    }

    /**
     * For kind 17, the segments are joined with commas in list order, for example "A,B,C". Other
     * kinds use Object's default form.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 17: {
                StringBuilder stringBuilder = new StringBuilder();
                ArrayList nodes = (ArrayList) this.primary;
                int size = nodes.size();
                ob.e previous = null;
                for (int i = 0; i < size; ++i) {
                    ob.e node = (ob.e) nodes.get(i);
                    if (previous != null) {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(node.toString());
                    previous = node;
                }
                return stringBuilder.toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * texts must hold one more entry than types: texts[i] precedes placeholder i, and the last
     * text closes the string. patterns is indexed like types. Type 1 inserts textArg, 2 longArg, 3
     * intArg and 4 secondLongArg; any other type inserts nothing. Example: texts ["Sent ", "
     * items"], types [3], patterns ["%d"] and intArg 5 give "Sent 5 items".
     */
    public String format(int intArg, long longArg, long secondLongArg, String textArg) {
        ArrayList texts = (ArrayList) this.primary;
        ArrayList patterns = (ArrayList) this.tertiary;
        ArrayList types = (ArrayList) this.secondary;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < types.size(); i++) {
            builder.append((String) texts.get(i));
            int type = ((Integer) types.get(i)).intValue();
            if (type == 1) {
                builder.append(textArg);
            } else if (type == 2) {
                // Locale.US keeps number formatting the same whatever the device locale.
                builder.append(String.format(Locale.US, (String) patterns.get(i), Long.valueOf(longArg)));
            } else if (type == 3) {
                builder.append(String.format(Locale.US, (String) patterns.get(i), Integer.valueOf(intArg)));
            } else if (type == 4) {
                builder.append(String.format(Locale.US, (String) patterns.get(i), Long.valueOf(secondLongArg)));
            }
        }
        return builder.append((String) texts.get(types.size())).toString();
    }

    @Override
    public void closeParent() {
        ((MediaPickerLayout) this.tertiary).parentAlert.dismiss();
    }

    /**
     * Shares paint slot 0 with getFadePaint and with side 0 of drawEdgeFade. It draws with
     * whatever gradient, and local matrix, drawEdgeFade last left in secondary.
     */
    public void drawFade(Canvas canvas, RectF rect, float alpha) {
        Paint[] paints = (Paint[]) this.primary;
        if (paints[0] == null) {
            (paints[0] = new Paint(1)).setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }
        paints[0].setShader((LinearGradient) this.secondary);
        paints[0].setAlpha((int) (alpha * 255.0F));
        canvas.drawRect(rect, paints[0]);
    }

    /**
     * An alpha of 0 or less returns before anything is allocated or drawn. side must be 0 to 3,
     * because it indexes the four paints.
     */
    public void drawEdgeFade(Canvas canvas, RectF rect, int side, float alpha) {
        Paint[] paints = (Paint[]) this.primary;
        Matrix matrix = (Matrix) this.tertiary;
        if (alpha <= 0.0F) {
            return;
        }
        // The gradient is created once, spanning 16 px from y 0 to y 16, and then reused for every
        // side by changing only its local matrix.
        if ((LinearGradient) this.secondary == null) {
            this.secondary = new LinearGradient(0.0F, 0.0F, 0.0F, 16.0F, new int[]{-65536, 16711680}, new float[]{0.0F, 1.0F},
                    Shader.TileMode.CLAMP);
        }
        // Each side keeps its own DST_OUT paint, so the sides' alpha settings do not interfere.
        if (paints[side] == null) {
            paints[side] = new Paint(1);
            paints[side].setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }
        paints[side].setShader((LinearGradient) this.secondary);
        matrix.reset();
        // The 16px gradient is scaled and turned so it fades in from the given side.
        if (side == 0) {
            // Scaling y by width / 16 stretches the 16 px span over the whole width; width 160
            // gives a factor of 10. Rotating by -90 degrees turns that vertical run into a
            // horizontal one starting at rect.left. Side 2 mirrors it from rect.right, side 1 runs
            // down from rect.top, and side 3 flips it to run up from rect.bottom.
            matrix.postScale(1.0F, rect.width() / 16.0F);
            matrix.postRotate(-90.0F);
            matrix.postTranslate(rect.left, rect.top);
        } else if (side == 1) {
            matrix.postScale(1.0F, rect.height() / 16.0F);
            matrix.postTranslate(rect.left, rect.top);
        } else if (side == 2) {
            matrix.postScale(1.0F, rect.width() / 16.0F);
            matrix.postRotate(90.0F);
            matrix.postTranslate(rect.right, rect.top);
        } else if (side == 3) {
            matrix.postScale(1.0F, rect.height() / 16.0F);
            matrix.postScale(1.0F, -1.0F);
            matrix.postTranslate(rect.left, rect.bottom);
        }
        ((LinearGradient) this.secondary).setLocalMatrix(matrix);
        // Alpha 0 to 1 maps to 0 to 255 with truncation, so the fade's strength scales the erase.
        paints[side].setAlpha((int) (255.0F * alpha));
        canvas.drawRect(rect, paints[side]);
    }

    /**
     * A resource-based color is loaded through kc_2.a with the stored context. If there is no
     * resource ID, or that lookup returns null, the TypedArray resolves the color itself.
     */
    public ColorStateList resolveColorAttribute(int n) {
        if (((TypedArray) this.secondary).hasValue(n)) {
            int n2 = ((TypedArray) this.secondary).getResourceId(n, 0);
            if (n2 != 0) {
                ColorStateList colorStateList = kc_2.a((Context) this.primary, n2);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return ((TypedArray) this.secondary).getColorStateList(n);
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception is thrown unchanged. The
        // declared return type lets callers write throw sneakyThrow(...), so the compiler treats
        // that branch as ending.
        throw (T) thrown;
    }
}
