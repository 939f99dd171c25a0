/*
 * Data model for rich documents: RichText forms a tree of inline runs and PageBlock a tree of
 * blocks, and RichMessage holds the top-level blocks together with photos and documents.
 * Formatting runs such as bold or links add at most a few fields of their own and keep their
 * content in the inherited text or texts members, so runs nest inside runs. Blocks nest the same
 * way through quotes, details, collages, slideshows and covers, while tables and lists hold rows,
 * cells and items that lead back to RichText or PageBlock. The only method here is the PageBlock
 * deserializer entry point.
 */
package org.telegram.tgnet.tl;

import java.util.ArrayList;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.InputSerializedData;
import org.telegram.tgnet.TLRPC;

public class TL_iv {
    /**
     * A run can wrap one child through text, a sequence through texts, or neither; texts starts as
     * an empty list, but text stays null until set.
     */
    public static class RichText extends TLObject {
        public RichText text;
        public ArrayList<RichText> texts = new ArrayList<>();
    }

    public static class textEmpty extends RichText {
    }

    /**
     * Its String field named text hides the RichText text field it inherits, so code holding a
     * plain RichText reference reads the inherited field, and the string is reached only through a
     * textPlain reference.
     */
    public static class textPlain extends RichText {
        public String text;
    }

    public static class textBold extends RichText {
    }

    public static class textItalic extends RichText {
    }

    public static class textUnderline extends RichText {
    }

    public static class textStrike extends RichText {
    }

    public static class textFixed extends RichText {
    }

    public static class textMarked extends RichText {
    }

    public static class textSpoiler extends RichText {
    }

    public static class textSubscript extends RichText {
    }

    public static class textSuperscript extends RichText {
    }

    /**
     * Adds no fields, so the joined parts can only live in the inherited texts list.
     */
    public static class textConcat extends RichText {
    }

    public static class textUrl extends RichText {
        public String url;
    }

    public static class textEmail extends RichText {
        public String email;
    }

    public static class textPhone extends RichText {
        public String phone;
    }

    public static class textAutoUrl extends RichText {
    }

    public static class textAutoEmail extends RichText {
    }

    public static class textAutoPhone extends RichText {
    }

    public static class textAnchor extends RichText {
        public String name;
    }

    public static class textMention extends RichText {
    }

    public static class textMentionName extends RichText {
        public long user_id;
    }

    public static class textHashtag extends RichText {
    }

    public static class textCashtag extends RichText {
    }

    public static class textBotCommand extends RichText {
    }

    public static class textBankCard extends RichText {
    }

    public static class textTonAddress extends RichText {
    }

    public static class textCustomEmoji extends RichText {
        public long document_id;
        public String alt;
    }

    /**
     * Keeps an Android Bitmap and a tried flag next to its source, so an instance holds platform
     * state and not only message data.
     */
    public static class textMath extends RichText {
        public String source;
        public android.graphics.Bitmap bitmap;
        public int w, h, depth;
        public boolean tried;
    }

    /**
     * Six separate booleans choose the display style; nothing in this class keeps more than one
     * from being set at once.
     */
    public static class textDate extends RichText {
        public int date;
        public boolean relative, short_time, long_time, short_date, long_date, day_of_week;
    }

    /**
     * Holds the earlier run in old_text beside the current content in the inherited text field.
     */
    public static class textDiff extends RichText {
        public RichText old_text;
    }

    /**
     * Uses the same button type and style classes from TL_keyboard that PageButton holds.
     */
    public static class textButton extends RichText {
        public TL_keyboard.InlineButtonType type;
        public TL_keyboard.RichButtonStyle style;
    }

    public static class PageCaption extends TLObject {
        public RichText text, credit;
    }

    /**
     * Base block: every block inherits a RichText text and a PageCaption caption, even kinds that
     * never use them.
     */
    public static class PageBlock extends TLObject {
        public RichText text;
        public PageCaption caption;

        /**
         * Delegates to the class-based TLdeserialize inherited from TLObject, passing
         * PageBlock.class as the expected type; the stream, constructor and exception flag go
         * through unchanged.
         */
        public static PageBlock TLdeserialize(InputSerializedData stream, int constructor, boolean exception) {
            return TLdeserialize(PageBlock.class, stream, constructor, exception);
        }
    }

    public static class pageBlockUnsupported extends PageBlock {
    }

    public static class pageBlockParagraph extends PageBlock {
    }

    public static class pageBlockHeading1 extends PageBlock {
    }

    public static class pageBlockHeading2 extends PageBlock {
    }

    public static class pageBlockHeading3 extends PageBlock {
    }

    public static class pageBlockHeading4 extends PageBlock {
    }

    public static class pageBlockHeading5 extends PageBlock {
    }

    public static class pageBlockHeading6 extends PageBlock {
    }

    public static class pageBlockFooter extends PageBlock {
    }

    public static class pageBlockDivider extends PageBlock {
    }

    public static class pageBlockThinking extends PageBlock {
    }

    public static class pageBlockAnchor extends PageBlock {
        public String name;
    }

    public static class pageBlockPreformatted extends PageBlock {
        public String language;
    }

    public static class pageBlockMath extends PageBlock {
        public String source;
    }

    /**
     * Its RichText caption hides the PageCaption caption inherited from PageBlock, so through a
     * PageBlock reference the inherited field is the one read.
     */
    public static class pageBlockBlockquote extends PageBlock {
        public RichText caption;
        public boolean collapsed;
    }

    /**
     * Same caption hiding as pageBlockBlockquote, with nested blocks kept in blocks.
     */
    public static class pageBlockBlockquoteBlocks extends PageBlock {
        public RichText caption;
        public ArrayList<PageBlock> blocks = new ArrayList<>();
    }

    /**
     * Same caption hiding as pageBlockBlockquote.
     */
    public static class pageBlockPullquote extends PageBlock {
        public RichText caption;
    }

    public static class pageBlockList extends PageBlock {
        public ArrayList<PageListItem> items = new ArrayList<>();
    }

    /**
     * Items are PageListOrderedItem rather than PageListItem, so each can carry its own num string
     * and value; start and reversed sit beside a flags int.
     */
    public static class pageBlockOrderedList extends PageBlock {
        public int flags, start;
        public boolean reversed;
        public ArrayList<PageListOrderedItem> items = new ArrayList<>();
    }

    /**
     * Nests whole blocks under a RichText title, with open held as a plain boolean.
     */
    public static class pageBlockDetails extends PageBlock {
        public boolean open;
        public RichText title;
        public ArrayList<PageBlock> blocks = new ArrayList<>();
    }

    public static class pageBlockPhoto extends PageBlock {
        public long photo_id;
    }

    public static class pageBlockVideo extends PageBlock {
        public long video_id;
    }

    public static class pageBlockAudio extends PageBlock {
        public long audio_id;
        public int mid;
    }

    public static class pageBlockDocument extends PageBlock {
        public long document_id;
    }

    /**
     * Collage and slideshow items are whole PageBlocks, so any item may itself be a list, table or
     * further collage.
     */
    public static class pageBlockCollage extends PageBlock {
        public ArrayList<PageBlock> items = new ArrayList<>();
    }

    public static class pageBlockSlideshow extends PageBlock {
        public ArrayList<PageBlock> items = new ArrayList<>();
    }

    /**
     * Wraps exactly one nested block; cover is null until set.
     */
    public static class pageBlockCover extends PageBlock {
        public PageBlock cover;
    }

    public static class pageBlockEmbed extends PageBlock {
        public String url, html;
        public int w, h;
    }

    public static class pageBlockEmbedPost extends PageBlock {
        public ArrayList<PageBlock> blocks = new ArrayList<>();
    }

    public static class pageBlockMap extends PageBlock {
        public TLRPC.GeoPoint geo;
        public int zoom, w, h;
    }

    public static class pageBlockChannel extends PageBlock {
        public TLRPC.Chat channel;
    }

    /**
     * Articles are pageRelatedArticle entries, each holding only a url and a title string.
     */
    public static class pageBlockRelatedArticles extends PageBlock {
        public RichText title;
        public ArrayList<pageRelatedArticle> articles = new ArrayList<>();
    }

    public static class pageRelatedArticle extends TLObject {
        public String url, title;
    }

    /**
     * A table is rows of cells, and each cell holds one RichText, so table text goes through the
     * same run tree as paragraphs.
     */
    public static class pageBlockTable extends PageBlock {
        public RichText title;
        public boolean bordered;
        public ArrayList<pageTableRow> rows = new ArrayList<>();
    }

    public static class pageBlockButtonRow extends PageBlock {
        public ArrayList<TL_keyboard.PageButton> buttons = new ArrayList<>();
    }

    public static class pageTableRow extends TLObject {
        public ArrayList<pageTableCell> cells = new ArrayList<>();
    }

    /**
     * colspan and rowspan are 0 until set, as Java int fields.
     */
    public static class pageTableCell extends TLObject {
        public RichText text;
        public boolean header, align_center, align_right;
        public int colspan, rowspan;
    }

    /**
     * Shared base of text items and block items; checkbox and checked live here, so both kinds
     * carry them.
     */
    public static class PageListItem extends TLObject {
        public boolean checkbox, checked;
    }

    public static class TL_pageListItemText extends PageListItem {
        public RichText text;
    }

    public static class TL_pageListItemBlocks extends PageListItem {
        public ArrayList<PageBlock> blocks = new ArrayList<>();
    }

    public static class PageListOrderedItem extends TLObject {
        public int flags, value;
        public String num;
        public boolean checkbox, checked;
    }

    public static class TL_pageListOrderedItemText extends PageListOrderedItem {
        public RichText text;
    }

    public static class TL_pageListOrderedItemBlocks extends PageListOrderedItem {
        public ArrayList<PageBlock> blocks = new ArrayList<>();
    }

    /**
     * Media blocks refer to media only by long ids such as photo_id and document_id, while photos
     * and documents here hold full TLRPC objects.
     */
    public static class RichMessage extends TLObject {
        public boolean part, rtl;
        public ArrayList<PageBlock> blocks = new ArrayList<>();
        public ArrayList<TLRPC.Photo> photos = new ArrayList<>();
        public ArrayList<TLRPC.Document> documents = new ArrayList<>();
    }
}
