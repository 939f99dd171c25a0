/*
 * Click listener whose kind decides what target is. Kind 0 treats it as SectionTabs and scrolls
 * the host StickerPickerView's grid to the clicked section. Kind 1 treats it as an
 * UpgradePreviewSheet and selects a page in its pager, and any other kind treats it as the pager
 * itself. The target must match the kind, since each branch casts it.
 */
package app.sharelink;

import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;

import org.telegram.messenger.DialogState;
import org.telegram.ui.Components.ListJumpHelper;

import androidx.recyclerview.widget.RecyclerView;

import upgrade.UpgradePreviewPager;
import app.gifts.sheets.UpgradePreviewSheet;

public final class ClickAction implements View.OnClickListener {
 
    public final int kind;
    public final int position;
    public final KeyEvent.Callback target;
    
    public ClickAction(KeyEvent.Callback view, int pos, int kind) {
        this.kind = kind;
        target = view;
        position = pos;
    }

    @Override
    public void onClick(View view) {
        int action = this.position;
        switch (kind) {
          case 0: {
           SectionTabs tabs = (SectionTabs) target;
           StickerPickerView selector = tabs.host;
           androidx.recyclerview.widget.GridLayoutManager layoutManager = selector.layoutManager;
           ArrayList arrayList = selector.sections;
           // Out-of-range positions are ignored; tabScrolling is raised before the tab is
           // selected.
           if (action >= 0 && action < arrayList.size()) {
               selector.tabScrolling = true;
               selector.tabs.selectTab(action, true);
               int targetPosition = ((Group) arrayList.get(action)).messageId;
               int firstVisible = layoutManager.L0();
               // far-away sections are jumped to, near ones are scrolled to smoothly
               if (layoutManager.m(targetPosition) == null && Math.abs(targetPosition - firstVisible) > selector.spanCount * 9 || !DialogState.c()) {
                   selector.grid.stopScroll();
                   ListJumpHelper scroller = selector.fastScroller;
                   // Set from whether the target lies after or before firstVisible.
                   scroller.b = firstVisible < targetPosition ? 0 : 1;
                   scroller.d(targetPosition, 0, false, false);
               } else {
                   RecyclerView.SmoothScroller smoothScroller = new NoneItemView(selector.getContext());
                   // Both branches aim at the section's messageId, which serves as the adapter
                   // position.
                   smoothScroller.a = ((Group) arrayList.get(action)).messageId;
                   layoutManager.w0(smoothScroller);
               }
           }
           return;
          }

          case 1: {
           UpgradePreviewPager pager = ((UpgradePreviewSheet) target).pager;
           int defaultPage = UpgradePreviewPager.defaultPage;
           pager.selectPage(action);
           return;
          }

          default:
           ((UpgradePreviewPager) target).selectPage(action);
        }
    }
}
