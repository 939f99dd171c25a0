/*
 * Button shapes for rich content: InlineButtonType subtypes carry a URL, copy text, a user id, or
 * nothing in the disabled variant. RichButtonStyle holds a flags int and four style switches, and
 * PageButton joins a RichText label with one type and one style.
 */
package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;

public class TL_keyboard {
    /**
     * Four booleans sit beside a flags int; nothing here keeps the background choices exclusive.
     */
    public static class RichButtonStyle extends TLObject {
        public int flags;
        public boolean bg_primary, bg_danger, bg_success, link;
    }

    public static class InlineButtonType extends TLObject {
    }

    public static class TL_inlineButtonTypeUrl extends InlineButtonType {
        public String url;
    }

    public static class TL_inlineButtonTypeCopy extends InlineButtonType {
        public String copy_text;
    }

    public static class TL_inlineButtonTypeUserProfile extends InlineButtonType {
        public long user_id;
    }

    public static class TL_inlineButtonTypeDisabled extends InlineButtonType {
    }

    public static class PageButton extends TLObject {
        public TL_iv.RichText text;
        public InlineButtonType type;
        public RichButtonStyle style;
    }

    public static class KeyboardButtonProto extends TLObject {
    }

    public static class KeyboardInlineButton extends TLObject {
        public String text, url;
    }
}
