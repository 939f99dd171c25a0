/*
 * Walks an instant view page's block tree and gathers every user id referenced by user-profile
 * inline buttons, in button rows and inside rich text. It then resolves those ids to input users
 * for the given account. collectInputUsers seeds the walk, and collectFromBlock dispatches on
 * block type and recurses through nested blocks via collectFromBlocks. collectFromText recurses
 * through rich text. A single LinkedHashSet is shared across the whole walk, so each id is kept
 * once, in the order first met.
 */
package app.cyrimex;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.telegram.messenger.AccountManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;

/**
 * Recursively collects the input users referenced anywhere in an instant view
 * block tree.
 */
public abstract class PageUserCollector {
    /**
     * Returns input users in first-seen id order. An id is dropped if the account's AccountManager
     * does not know its user, or if its input user is the empty type, so the result can be shorter
     * than the id set. blocks must not be null; null elements are skipped by collectFromBlock.
     */
    public static ArrayList collectInputUsers(int currentAccount, ArrayList blocks) {
        LinkedHashSet ids = new LinkedHashSet();
        int i = 0;
        int size = blocks.size();
        while (i < size) {
            collectFromBlock((TL_iv.PageBlock) blocks.get(i), ids);
            i++;
        }
        // Capacity is the id count, an upper bound on the result size.
        ArrayList users = new ArrayList(ids.size());
        AccountManager manager = AccountManager.getInstance(currentAccount);
        for (Object obj : ids) {
            long id = ((Long) obj).longValue();
            TLRPC.User user = manager.getUser(id);
            if (user != null) {
                TLRPC.InputUser input = manager.getInputUser(user);
                if (!(input instanceof TLRPC.TL_inputUserEmpty)) {
                    users.add(input);
                }
            }
        }
        return users;
    }

    /**
     * Every block's own text and caption (text and credit) are scanned first, whatever its type;
     * then at most one type-specific branch handles nested content. A null block is a no-op, and
     * unlisted block types contribute only their text and caption.
     */
    public static void collectFromBlock(TL_iv.PageBlock block, LinkedHashSet ids) {
        if (block == null) {
            return;
        }
        collectFromText(block.text, ids);
        TL_iv.PageCaption caption = block.caption;
        if (caption != null) {
            collectFromText(caption.text, ids);
            collectFromText(caption.credit, ids);
        }
        int i;
        int size;
        if (block instanceof TL_iv.pageBlockButtonRow) {
            ArrayList buttons = ((TL_iv.pageBlockButtonRow) block).buttons;
            if (buttons != null) {
                i = 0;
                for (size = buttons.size(); i < size; size = size) {
                    TL_keyboard.PageButton button = (TL_keyboard.PageButton) buttons.get(i);
                    if (button != null) {
                        TL_keyboard.InlineButtonType type = button.type;
                        if (type instanceof TL_keyboard.TL_inlineButtonTypeUserProfile) {
                            long userId = ((TL_keyboard.TL_inlineButtonTypeUserProfile) type).user_id;
                            // A zero user id counts as absent and is not added.
                            if (userId != 0L) {
                                ids.add(Long.valueOf(userId));
                            }
                        }
                        // The button's label text is scanned even when its type is not a user
                        // profile.
                        collectFromText(button.text, ids);
                    }
                    i++;
                }
            }
        } else if (block instanceof TL_iv.pageBlockBlockquote) {
            collectFromText(((TL_iv.pageBlockBlockquote) block).caption, ids);
        } else if (block instanceof TL_iv.pageBlockPullquote) {
            collectFromText(((TL_iv.pageBlockPullquote) block).caption, ids);
        } else if (block instanceof TL_iv.pageBlockBlockquoteBlocks) {
            TL_iv.pageBlockBlockquoteBlocks bq = (TL_iv.pageBlockBlockquoteBlocks) block;
            collectFromText(bq.caption, ids);
            // This quote form contributes both its caption and every nested block.
            collectFromBlocks(bq.blocks, ids);
        } else if (block instanceof TL_iv.pageBlockDetails) {
            TL_iv.pageBlockDetails details = (TL_iv.pageBlockDetails) block;
            collectFromText(details.title, ids);
            collectFromBlocks(details.blocks, ids);
        } else if (block instanceof TL_iv.pageBlockList) {
            ArrayList items = ((TL_iv.pageBlockList) block).items;
            if (items != null) {
                i = 0;
                for (size = items.size(); i < size; size = size) {
                    TL_iv.PageListItem item = (TL_iv.PageListItem) items.get(i);
                    // Items are either plain text or nested blocks; other item types are ignored.
                    if (item instanceof TL_iv.TL_pageListItemText) {
                        collectFromText(((TL_iv.TL_pageListItemText) item).text, ids);
                    } else if (item instanceof TL_iv.TL_pageListItemBlocks) {
                        collectFromBlocks(((TL_iv.TL_pageListItemBlocks) item).blocks, ids);
                    }
                    i++;
                }
            }
        } else if (block instanceof TL_iv.pageBlockOrderedList) {
            ArrayList items = ((TL_iv.pageBlockOrderedList) block).items;
            if (items != null) {
                i = 0;
                for (size = items.size(); i < size; size = size) {
                    TL_iv.PageListOrderedItem item = (TL_iv.PageListOrderedItem) items.get(i);
                    if (item instanceof TL_iv.TL_pageListOrderedItemText) {
                        collectFromText(((TL_iv.TL_pageListOrderedItemText) item).text, ids);
                    } else if (item instanceof TL_iv.TL_pageListOrderedItemBlocks) {
                        collectFromBlocks(((TL_iv.TL_pageListOrderedItemBlocks) item).blocks, ids);
                    }
                    i++;
                }
            }
        } else if (block instanceof TL_iv.pageBlockTable) {
            ArrayList rows;
            TL_iv.pageBlockTable table = (TL_iv.pageBlockTable) block;
            collectFromText(table.title, ids);
            ArrayList rows2 = table.rows;
            // i2 is the starting cell index and is reset to 0 after each row, so every row is
            // scanned from its first cell.
            int i2 = 0;
            if (rows2 != null) {
                int rIdx = 0;
                int rSize = rows2.size();
                while (rIdx < rSize) {
                    TL_iv.pageTableRow row = (TL_iv.pageTableRow) rows2.get(rIdx);
                    // Rows that are null or have no cells are skipped, and null cells are skipped
                    // as well.
                    if (!(row == null || (rows = row.cells) == null)) {
                        int cIdx = i2;
                        int cSize = rows.size();
                        while (cIdx < cSize) {
                            TL_iv.pageTableCell cell = (TL_iv.pageTableCell) rows.get(cIdx);
                            if (cell != null) {
                                collectFromText(cell.text, ids);
                            }
                            cIdx++;
                        }
                    }
                    rIdx++;
                    i2 = 0;
                }
            }
        } else if (block instanceof TL_iv.pageBlockCollage) {
            collectFromBlocks(((TL_iv.pageBlockCollage) block).items, ids);
        } else if (block instanceof TL_iv.pageBlockSlideshow) {
            collectFromBlocks(((TL_iv.pageBlockSlideshow) block).items, ids);
        } else if (block instanceof TL_iv.pageBlockEmbedPost) {
            collectFromBlocks(((TL_iv.pageBlockEmbedPost) block).blocks, ids);
        } else if (block instanceof TL_iv.pageBlockCover) {
            // A cover wraps a single block, which is walked with the same rules.
            collectFromBlock(((TL_iv.pageBlockCover) block).cover, ids);
        } else if (block instanceof TL_iv.pageBlockRelatedArticles) {
            collectFromText(((TL_iv.pageBlockRelatedArticles) block).title, ids);
        }
    }

    /**
     * A null list is a no-op; each element goes to collectFromBlock, which also skips null
     * entries.
     */
    public static void collectFromBlocks(ArrayList blocks, LinkedHashSet ids) {
        if (blocks == null) {
            return;
        }
        int i = 0;
        for (int size = blocks.size(); i < size; size = size) {
            collectFromBlock((TL_iv.PageBlock) blocks.get(i), ids);
            i++;
        }
    }

    /**
     * Handles one rich-text node: a button adds its user-profile id, and a diff also walks its old
     * text. Every node then descends into its text child and its texts list. Example: a node whose
     * texts hold a plain run and a button with user_id 42 adds 42, and a later button for 42 adds
     * nothing new.
     */
    public static void collectFromText(TL_iv.RichText text, LinkedHashSet ids) {
        if (text == null) {
            return;
        }
        if (text instanceof TL_iv.textButton) {
            TL_keyboard.InlineButtonType type = ((TL_iv.textButton) text).type;
            if (type instanceof TL_keyboard.TL_inlineButtonTypeUserProfile) {
                long userId = ((TL_keyboard.TL_inlineButtonTypeUserProfile) type).user_id;
                if (userId != 0L) {
                    ids.add(Long.valueOf(userId));
                }
            }
        } else if (text instanceof TL_iv.textDiff) {
            // For a diff, old_text is walked in addition to text, so ids found only in the
            // replaced text are still collected.
            collectFromText(((TL_iv.textDiff) text).old_text, ids);
        }
        collectFromText(text.text, ids);
        ArrayList texts = text.texts;
        if (texts != null) {
            int i = 0;
            for (int size = texts.size(); i < size; size = size) {
                collectFromText((TL_iv.RichText) texts.get(i), ids);
                i++;
            }
        }
    }
}
