/*
 * Touch listener that claims every event: whatever kind is, onTouch returns true, so the touched
 * view's own onTouchEvent is not reached. The switch reads, per kind, one static field of some
 * class into a local that is then dropped. Kinds 2 and 9 read nothing. No state is written
 * anywhere.
 */
package app.handlers;

import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.Cells.CellIdCounter;
import org.telegram.ui.Components.ChatActivityEnterView;
import org.telegram.ui.Components.UndoView;
import org.telegram.ui.Components.ChatAttachAlert;
import org.telegram.ui.Components.cg0;
import org.telegram.ui.Components.cm0;
import org.telegram.ui.Components.dy;
import org.telegram.ui.Components.ko0;
import org.telegram.ui.Components.q4_2;
import org.telegram.ui.Components.rt;
import org.telegram.ui.Components.sj;
import org.telegram.ui.Components.sk;
import org.telegram.ui.Components.so;
import org.telegram.ui.Components.t01;
import org.telegram.ui.Components.w7_2;
import org.telegram.ui.Components.ws0;
import org.telegram.ui.Components.zb0;
import org.telegram.ui.Components.zv0;
import org.telegram.ui.gm0;
import org.telegram.ui.ArticleOverlay;
import org.telegram.ui.SectionDividerPaint;
import org.telegram.ui.InviteLinkListFragment;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.t5_2;
import org.telegram.ui.ListRequestTags;

/**
 * OnTouchListener that consumes every touch event with no action.
 * kind only selects which class's static field is read.
 */
public final class TouchHandler implements View.OnTouchListener {
    /**
     * Any int is accepted; values without a case, negatives included, go to the default branch,
     * which reads gm0.r1.
     */
    public final int kind;

    public TouchHandler(int k) { kind = k; }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Each case ends in break, so control always reaches the final return, and the order of
        // the cases has no effect.
        switch (kind) {
            case 3: {
                HashSet set = ArticleOverlay.n1;
                break;
            }
            // Kinds 2 and 9 have empty cases and read no field.
            case 2:
                break;
            case 10: {
                Pattern pattern = q4_2.a;
                break;
            }
            case 9:
                break;
            case 28: {
                int value = ListRequestTags.j2;
                break;
            }
            // Kinds 26 and 27 read the same field, UndoView.t0.
            case 27: {
                int value = UndoView.t0;
                break;
            }
            case 26: {
                int value = UndoView.t0;
                break;
            }
            case 25: {
                int value = t01.x0;
                break;
            }
            case 24: {
                int value = zv0.B2;
                break;
            }
            case 23: {
                int[] values = ws0.D2;
                break;
            }
            case 22: {
                int value = ko0.e3;
                break;
            }
            case 21: {
                int value = cm0.l1;
                break;
            }
            case 20: {
                int value = cg0.f0;
                break;
            }
            case 19: {
                int[] values = zb0.t0;
                break;
            }
            case 18: {
                int value = dy.h;
                break;
            }
            case 17: {
                rt value = rt.c2;
                break;
            }
            case 16: {
                int value = so.q2;
                break;
            }
            case 15: {
                int value = sk.Q0;
                break;
            }
            case 14: {
                int value = sj.r0;
                break;
            }
            case 13: {
                int value = ChatAttachAlert.S4;
                break;
            }
            case 12: {
                int value = ChatActivityEnterView.D5;
                break;
            }
            case 11: {
                w7_2 value = w7_2.d3;
                break;
            }
            case 8: {
                int value = ChatFragment.vd;
                break;
            }
            case 7: {
                int value = InviteLinkListFragment.b1;
                break;
            }
            case 6: {
                Paint paint = SectionDividerPaint.S;
                break;
            }
            case 5: {
                int value = CellIdCounter.x;
                break;
            }
            case 4: {
                int value = t5_2.f;
                break;
            }
            case 1: {
                int value = BottomSheet.v1;
                break;
            }
            // Kind 0 reads ResultItemHolder.lastId, resolved in this package since it is used
            // without an import.
            case 0: {
                int value = ResultItemHolder.lastId;
                break;
            }
            default: {
                List list = gm0.r1;
                break;
            }
        }
        // Because true is returned for ACTION_DOWN as well, the view is reported as handling the
        // gesture, and its later events keep arriving at this listener.
        return true;
    }
}
