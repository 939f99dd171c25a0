// Stands in for the rich-message part of the messenger's server: composing a message from a prompt and uploaded media, from memory.
package org.telegram.tgnet.server;

import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

public final class RichMessageServer {
    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis() << 8);
    private static final Pattern COUNT = Pattern.compile("\\b(\\d{1,2})\\b");
    private static final Pattern LIST = Pattern.compile("\\b(list|checklist|items?|steps?|points?|ideas?|todo|to-do)\\b");

    public static void install() {
        MessengerServer.register(TLRPC.TL_messages_composeRichMessageWithAI.class, (account, r) -> {
            String prompt = r.tone != null && r.tone.custom_prompt != null ? r.tone.custom_prompt.trim() : "";
            if (prompt.isEmpty()) {
                throw new MessengerServer.Error(400, "PROMPT_EMPTY");
            }
            return compose(prompt);
        });
        MessengerServer.register(TLRPC.TL_messages_uploadMedia.class, (account, r) -> upload(account, r.media));
    }

    private static TL_iv.textPlain plain(String text) {
        TL_iv.textPlain t = new TL_iv.textPlain();
        t.text = text;
        return t;
    }

    private static String capitalize(String s) {
        return s.isEmpty() ? s : s.substring(0, 1).toUpperCase(Locale.ROOT) + s.substring(1);
    }

    /**
     * A message built from the prompt alone: the prompt as its heading, then either a list with
     * the asked number of entries (a checklist when a checklist or to-do list is asked for, numbered
     * for steps) or one paragraph per sentence of the prompt.
     */
    static TL_iv.RichMessage compose(String prompt) {
        TL_iv.RichMessage message = new TL_iv.RichMessage();
        String title = prompt.replaceAll("[.!?:;]+$", "");
        TL_iv.pageBlockHeading2 heading = new TL_iv.pageBlockHeading2();
        heading.text = plain(capitalize(title));
        message.blocks.add(heading);
        String lower = prompt.toLowerCase(Locale.ROOT);
        Matcher count = COUNT.matcher(lower);
        Matcher list = LIST.matcher(lower);
        int keyword = -1;
        String kind = null;
        while (list.find()) {
            keyword = list.start();
            kind = list.group(1);
        }
        if (keyword >= 0) {
            int n = count.find() ? Math.max(1, Math.min(20, Integer.parseInt(count.group(1)))) : 3;
            ArrayList<String> parts = new ArrayList<>();
            int colon = prompt.indexOf(':');
            if (colon >= 0) {
                for (String p : prompt.substring(colon + 1).split(",|;|\\band\\b")) {
                    if (!p.trim().isEmpty()) parts.add(capitalize(p.trim()));
                }
            }
            String subject = capitalize(lower.substring(0, keyword).replaceAll(".*\\b\\d{1,2}[- ]?", "").replaceAll("\\b(write|make|create|give|me|a|an|the|some|of|item|items)\\b", " ").trim().replaceAll("\\s+", " "));
            if (subject.isEmpty()) subject = capitalize(kind);
            boolean checklist = lower.contains("checklist") || lower.contains("todo") || lower.contains("to-do");
            boolean ordered = lower.contains("step") || lower.contains("numbered");
            if (colon >= 0 && !parts.isEmpty()) n = parts.size();
            TL_iv.pageBlockList bullets = new TL_iv.pageBlockList();
            TL_iv.pageBlockOrderedList numbers = new TL_iv.pageBlockOrderedList();
            for (int i = 0; i < n; i++) {
                String text = i < parts.size() ? parts.get(i) : subject + " " + (i + 1);
                if (ordered) {
                    TL_iv.TL_pageListOrderedItemText item = new TL_iv.TL_pageListOrderedItemText();
                    item.text = plain(text);
                    item.checkbox = checklist;
                    numbers.items.add(item);
                } else {
                    TL_iv.TL_pageListItemText item = new TL_iv.TL_pageListItemText();
                    item.text = plain(text);
                    item.checkbox = checklist;
                    bullets.items.add(item);
                }
            }
            message.blocks.add(ordered ? numbers : bullets);
        } else {
            for (String sentence : prompt.split("(?<=[.!?])\\s+")) {
                if (sentence.trim().isEmpty()) continue;
                TL_iv.pageBlockParagraph paragraph = new TL_iv.pageBlockParagraph();
                paragraph.text = plain(capitalize(sentence.trim()));
                message.blocks.add(paragraph);
            }
        }
        return message;
    }

    /** A photo or document from the parts uploaded earlier under the file's id. */
    static TLObject upload(int account, TLRPC.InputMedia media) throws MessengerServer.Error {
        if (media == null || media.file == null) {
            throw new MessengerServer.Error(400, "MEDIA_INVALID");
        }
        MessengerServer.State state = MessengerServer.state(account);
        ByteArrayOutputStream parts = state.uploads.remove(media.file.id);
        if (parts == null) {
            throw new MessengerServer.Error(400, "FILE_PARTS_INVALID");
        }
        byte[] data = parts.toByteArray();
        int date = (int) (System.currentTimeMillis() / 1000);
        if (media instanceof TLRPC.TL_inputMediaUploadedPhoto) {
            TLRPC.TL_photo photo = new TLRPC.TL_photo();
            photo.id = ids.incrementAndGet();
            photo.date = date;
            photo.file_reference = new byte[0];
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            TLRPC.TL_photoSize size = new TLRPC.TL_photoSize();
            size.type = "y";
            size.w = Math.max(0, bounds.outWidth);
            size.h = Math.max(0, bounds.outHeight);
            size.size = data.length;
            photo.sizes.add(size);
            state.files.put(photo.id, data);
            TLRPC.TL_messageMediaPhoto answer = new TLRPC.TL_messageMediaPhoto();
            answer.photo = photo;
            return answer;
        }
        TLRPC.TL_document document = new TLRPC.TL_document();
        document.id = ids.incrementAndGet();
        document.date = date;
        document.size = data.length;
        document.mime_type = media.mime_type;
        document.file_reference = new byte[0];
        document.attributes.addAll(media.attributes);
        state.documents.put(document.id, document);
        state.files.put(document.id, data);
        TLRPC.TL_messageMediaDocument answer = new TLRPC.TL_messageMediaDocument();
        answer.document = document;
        return answer;
    }
}
