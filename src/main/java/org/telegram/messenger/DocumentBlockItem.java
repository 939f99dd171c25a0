/*
 * Shows a file of a rich message as a 52dp row: an accent-coloured rounded square, the file name,
 * and its size below. The document is looked up once by id through the owner; when that finds
 * nothing, name and size stay empty and touches pass through. On release over an attached view, a
 * file already on the device is opened, otherwise W is called on the account's FileLoader with the
 * document and message.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;

import java.io.File;

/** A file of the message: an icon with its name and size; a tap opens it when it is on the device, or loads it. */
public class DocumentBlockItem extends BlockItem {
    public final TL_iv.pageBlockDocument block;
    private final TLRPC.Document document;
    private final Paint icon = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint name = new TextPaint(Paint.ANTI_ALIAS_FLAG), sub = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public DocumentBlockItem(RichMessageLayout owner, Rect padding, int maxWidth, TL_iv.pageBlockDocument block) {
        super(owner, padding, maxWidth);
        this.block = block;
        // May be null; fileName, draw and onTouch each handle that case.
        document = owner.findDocument(block.document_id);
        name.setTypeface(AndroidUtilities.getBoldTypeface());
        name.setTextSize(AndroidUtilities.dp(15));
        sub.setTextSize(AndroidUtilities.dp(13));
    }

    private String fileName() {
        if (document == null) {
            return "";
        }
        // A filename attribute wins over document.file_name; with neither, the name is empty.
        for (TLRPC.DocumentAttribute a : document.attributes) {
            if (a instanceof TLRPC.TL_documentAttributeFilename) {
                return a.file_name;
            }
        }
        return document.file_name != null ? document.file_name : "";
    }

    @Override
    protected int getContentHeight() {
        return AndroidUtilities.dp(52);
    }

    @Override
    protected int getContentWidth() {
        return innerWidth();
    }

    @Override
    public void draw(Canvas canvas) {
        icon.setColor(Theme.getColor(Theme.key_accent, owner.resourceTheme));
        // The icon is 44dp square, 4dp from the top and bottom of the 52dp row.
        rect.set(padding.left, padding.top + AndroidUtilities.dp(4), padding.left + AndroidUtilities.dp(44), padding.top + AndroidUtilities.dp(48));
        canvas.drawRoundRect(rect, AndroidUtilities.dp(8), AndroidUtilities.dp(8), icon);
        // Text starts 12dp right of the icon and gets the rest of the inner width.
        float x = padding.left + AndroidUtilities.dp(56);
        int w = innerWidth() - AndroidUtilities.dp(56);
        name.setColor(Theme.getColor(Theme.key_primaryText, owner.resourceTheme));
        sub.setColor(Theme.getColor(Theme.key_secondaryText, owner.resourceTheme));
        // Cut in the middle, so the start and the extension both stay visible; baseline at 22dp.
        canvas.drawText(TextUtils.ellipsize(fileName(), name, w, TextUtils.TruncateAt.MIDDLE).toString(), x, padding.top + AndroidUtilities.dp(22), name);
        canvas.drawText(document != null ? AndroidUtilities.formatFileSize(document.size) : "", x, padding.top + AndroidUtilities.dp(42), sub);
    }

    @Override
    public boolean onTouch(MotionEvent ev) {
        if (document == null) {
            // Without a document the event is left for others.
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && owner.attachedView != null) {
            File file = FileLoader.I(document);
            if (file != null && file.exists()) {
                AndroidUtilities.openDocument(file, fileName(), document.mime_type, AndroidUtilities.findActivity(owner.attachedView.getContext()), null, false);
            } else {
                // No File, or one not yet on disk, leads here.
                FileLoader.getInstance(owner.accountId).W(document, owner.messageObject, 1, 0);
            }
        }
        return true;
    }
}
