/*
 * Click handler for a block editor's controls. Action 0 toggles the focused flag of an expanded
 * item and commits the edit history. Any other action opens a scrollable menu for picking the code
 * language of a preformatted block. Menu choices are applied later by PageItemAction and
 * ResultTask, not here.
 */
package app.cyrimex;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import app.stickers.ResultTask;
import app.spans.SpanCache;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.CodeLanguageNames;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.CheckBoxBase;
import org.telegram.ui.Components.BottomSheetBuilder;

public final class PreformatClickListener implements View.OnClickListener {
    public final int action;
    public final BlockEditor editor;

    public PreformatClickListener(BlockEditor blockEditor, int i) {
        this.action = i;
        this.editor = blockEditor;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                BlockEditor blockEditor = this.editor;
                if (blockEditor.item != null) {
                    // The toggle only works on an expanded item; otherwise the click is ignored
                    // and the checkbox stays as it is.
                    if (blockEditor.item.expanded) {
                        blockEditor.item.focused = blockEditor.item.focused ^ true;
                        ((CheckBoxBase) blockEditor.checkBox.b).f(-1, blockEditor.item.focused, true);
                        if (blockEditor.host != null) {
                            PageItem item = blockEditor.item;
                            boolean focused = blockEditor.item.focused;
                            InstantPageActivity page = ((BlockSpacingHandler) blockEditor.host).page;
                            item.focused = focused;
                            if (page.editHistory != null) {
                                // commitNow runs before forceCommit, so the toggle is recorded in
                                // history right away and not left pending.
                                page.editHistory.commitNow();
                                page.editHistory.forceCommit();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                BlockEditor targetEditor = this.editor;
                if (targetEditor.host == null) {
                    return;
                }
                PageItem selectedItem = targetEditor.item;
                InstantPageActivity activity = ((BlockSpacingHandler) targetEditor.host).page;
                // The menu is offered only for preformatted blocks; any other block, or no
                // selection, ignores the click.
                if (selectedItem == null || !(selectedItem.block instanceof TL_iv.pageBlockPreformatted)) {
                    return;
                }
                // Until the processor has a language set, the menu is not shown.
                Set<String> languages = SpanCache.processor.languages;
                if (languages != null) {
                    ArrayList arrayList = new ArrayList(languages);
                    // Languages are listed in sorted order. For example, {"python", "java"}
                    // becomes java, python.
                    Collections.sort(arrayList);
                    TL_iv.pageBlockPreformatted preformatted = (TL_iv.pageBlockPreformatted) selectedItem.block;
                    BottomSheetBuilder options = activity.editorCallbacks.createSelectionMenu(view);
                    // The scrim behind the menu is a 3dp rounded rect in the themed d6 color; the
                    // list scrolls and is capped at 350dp tall.
                    options.setScrimViewBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(3.0f), Theme.getColor(Theme.d6, activity.resourcesProvider)));
                    options.scrollable = true;
                    options.maxHeight = AndroidUtilities.dp(350.0f);
                    boolean isEmpty = TextUtils.isEmpty(preformatted.language);
                    String noLanguageText = LocaleController.getString(2131753999, null);
                    PageItemAction clearAction = new PageItemAction(activity, selectedItem, 25);
                    // The first entry clears the language and is checked when no language is set.
                    options.addChecked(clearAction, noLanguageText, isEmpty);
                    if (!TextUtils.isEmpty(preformatted.language)) {
                        // When a language is set, its name is shown as a checked entry with a null
                        // action, so choosing it does nothing.
                        options.addChecked(null, CodeLanguageNames.b(preformatted.language), true);
                    }
                    options.addGap();
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        String str = (String) arrayList.get(i);
                        boolean equals = TextUtils.equals(str, preformatted.language);
                        String languageName = CodeLanguageNames.b(str);
                        // Each language gets a ResultTask that applies it to the block.
                        // TextUtils.equals marks the current one and also handles a null language.
                        options.addChecked(new ResultTask(activity, selectedItem, str, false, 14), languageName, equals);
                    }
                    options.show();
                    return;
                }
                return;
        }
    }
}
