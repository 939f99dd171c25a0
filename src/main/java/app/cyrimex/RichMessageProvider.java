package app.cyrimex;

import org.telegram.tgnet.tl.TL_iv;

/** Builds the rich message of the editor's current content, and sends it. */
public interface RichMessageProvider {
    TL_iv.RichMessage buildMessage();

    void send(TL_iv.RichMessage message);
}
