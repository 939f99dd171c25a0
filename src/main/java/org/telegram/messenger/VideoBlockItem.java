package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

/** A video of the message: its thumb with a play mark. */
public class VideoBlockItem extends MediaBlockItem {
    public final TL_iv.pageBlockVideo block;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path play = new Path();

    public VideoBlockItem(RichMessageLayout owner, Rect padding, int maxWidth, TL_iv.pageBlockVideo block, boolean first) {
        super(owner, padding, maxWidth, first, 1);
        this.block = block;
        TLRPC.Document document = owner.findDocument(block.video_id);
        contentHeight = (int) Math.min(innerWidth() / ratio(document), AndroidUtilities.dp(400));
        places[0].set(padding.left, padding.top, padding.left + innerWidth(), padding.top + contentHeight);
        setMedia(0, null, document);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float cx = places[0].centerX(), cy = places[0].centerY(), r = AndroidUtilities.dp(22);
        paint.setColor(0x66000000);
        canvas.drawCircle(cx, cy, r, paint);
        play.reset();
        play.moveTo(cx - r / 3, cy - r / 2);
        play.lineTo(cx + r / 2, cy);
        play.lineTo(cx - r / 3, cy + r / 2);
        play.close();
        paint.setColor(0xffffffff);
        canvas.drawPath(play, paint);
    }
}
