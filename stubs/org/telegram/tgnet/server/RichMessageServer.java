// Stands in for the rich-message part of the messenger's server: composing a message from a prompt and uploaded media, from memory.
package org.telegram.tgnet.server;

import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

public final class RichMessageServer {
    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis() << 8);
    // A number of one or two digits, and the word that follows it ("5 steps", "3-item").
    private static final Pattern COUNT = Pattern.compile("(?<!\\d)(\\d{1,2})(?!\\d)(?:\\s*[-\u2010\u2013]?\\s*(\\p{L}+))?");
    // A list line: a number with "." or ")", a dash or a bullet, or a box "[ ]" / "[x]", then its text.
    private static final Pattern ITEM = Pattern.compile("(?:(\\d{1,3})[.)]|([-*\u2022\u2013\u2014]))?\\s*(?:\\[([ xX\u2713]?)\\])?\\s*(.+)");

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
     * A message built from the prompt's structure alone, in whatever language it is written: its
     * first line (the part before a colon, or its first sentence) is the heading. Further lines
     * that start with a number ("1." or "1)") make a numbered list, with a dash or a bullet a
     * list, with "[ ]" or "[x]" a checklist; other lines are paragraphs. In a one-line prompt, what
     * follows the colon is listed (split at commas and semicolons); else a number in the heading
     * asks for that many numbered entries, named by the word after it (a Russian word stands in the
     * case its number governs, "из 4 пунктов", so those are "Пункт 1"…); the other sentences are
     * paragraphs.
     */
    static TL_iv.RichMessage compose(String prompt) {
        TL_iv.RichMessage message = new TL_iv.RichMessage();
        ArrayList<String> lines = new ArrayList<>(Arrays.asList(prompt.split("\\s*\\n\\s*")));
        String first = lines.remove(0);
        int colon = first.indexOf(':');
        String[] sentences = first.split("(?<=[.!?\u2026])\\s+");
        boolean listed = lines.isEmpty() && colon > 0 && !first.substring(colon + 1).trim().isEmpty();
        String title = lines.isEmpty() ? listed ? first.substring(0, colon) : sentences[0] : first;
        TL_iv.pageBlockHeading2 heading = new TL_iv.pageBlockHeading2();
        heading.text = plain(capitalize(title.replaceAll("[.!?:;\u2026]+$", "").trim()));
        message.blocks.add(heading);
        if (listed) {
            for (String part : first.substring(colon + 1).split("[,;]")) {
                if (!part.trim().isEmpty()) lines.add("- " + part.trim());
            }
        } else if (lines.isEmpty()) {
            Matcher count = COUNT.matcher(title);
            if (count.find()) {
                String word = count.group(2);
                String name = word == null ? "" : Character.UnicodeScript.of(word.codePointAt(0)) == Character.UnicodeScript.CYRILLIC ? "Пункт" : capitalize(word);
                for (int i = 1; i <= Math.max(1, Math.min(20, Integer.parseInt(count.group(1)))); i++) lines.add(i + ". " + (name + " " + i).trim());
            }
            lines.addAll(Arrays.asList(sentences).subList(1, sentences.length));
        }
        TL_iv.PageBlock list = null;
        for (String line : lines) {
            Matcher m = ITEM.matcher(line);
            if (!m.matches() || m.group(1) == null && m.group(2) == null && m.group(3) == null) {
                TL_iv.pageBlockParagraph paragraph = new TL_iv.pageBlockParagraph();
                paragraph.text = plain(capitalize(line));
                message.blocks.add(paragraph);
                list = null;
                continue;
            }
            String text = capitalize(m.group(4).trim());
            if (m.group(1) != null) {
                if (!(list instanceof TL_iv.pageBlockOrderedList)) message.blocks.add(list = new TL_iv.pageBlockOrderedList());
                TL_iv.TL_pageListOrderedItemText item = new TL_iv.TL_pageListOrderedItemText();
                item.text = plain(text);
                ((TL_iv.pageBlockOrderedList) list).items.add(item);
            } else {
                if (!(list instanceof TL_iv.pageBlockList)) message.blocks.add(list = new TL_iv.pageBlockList());
                TL_iv.TL_pageListItemText item = new TL_iv.TL_pageListItemText();
                item.text = plain(text);
                item.checkbox = m.group(3) != null;
                item.checked = item.checkbox && !m.group(3).isBlank();
                ((TL_iv.pageBlockList) list).items.add(item);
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
            // Where the size is kept, so the chat can download it: upload.getFile serves it by the photo's id.
            size.location = new TLRPC.TL_fileLocationToBeDeprecated();
            size.location.volume_id = photo.id;
            size.location.local_id = 1;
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
