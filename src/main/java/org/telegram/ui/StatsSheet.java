/*
 * A bottom sheet that lays out a bar chart, up to five value cells (one per option) and a timeline
 * cell below them. The chart reads the cells' values each time it draws, so after a value changes,
 * refresh must be called to redraw it.
 */
package org.telegram.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import app.stats.StatsDialogController;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Cells.ValueCell;
import org.telegram.ui.Components.RangePicker;
import org.telegram.ui.Components.StatsOption;

/** Statistics sheet: a chart, five totals and the time range they cover. */
public class StatsSheet extends BottomSheet {
    public final StatsDialogController stats;
    public final StatsOption[] options;
    /**
     * The array is fixed at five. With fewer options, the later slots stay null and their bars are
     * drawn with no height.
     */
    public final ValueCell[] cells = new ValueCell[5];
    public final ChartView chartView;
    public final ValueCell timeline;
    public RangePicker rangePicker;

    /** Bars of the five totals, scaled to the largest. */
    public class ChartView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public ChartView(Context context) {
            super(context);
        }

        public void refresh() {
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Starting at 1 keeps the division safe when every value is 0 or no cell exists; all
            // bars then have height 0.
            long max = 1;
            for (ValueCell cell : cells) {
                if (cell != null) {
                    max = Math.max(max, cell.value);
                }
            }
            paint.setColor(Theme.getColor(Theme.key_accent, resourcesProvider));
            // Each of the five slots gets an equal width, even when some of them are empty.
            float w = getWidth() / (float) cells.length;
            for (int a = 0; a < cells.length; a++) {
                // Height is scaled to the largest value. With values 40 and 80 in a 160 px view,
                // the bars are 80 and 160 px tall.
                float h = cells[a] != null ? getHeight() * cells[a].value / (float) max : 0;
                // Each bar leaves 20% of its slot empty on each side and grows up from the bottom
                // edge.
                canvas.drawRect(a * w + w * 0.2f, getHeight() - h, (a + 1) * w - w * 0.2f, getHeight(), paint);
            }
        }
    }

    public StatsSheet(Context context, int currentAccount, StatsDialogController stats, StatsOption[] options, ThemeResourcesProvider resourcesProvider) {
        super(currentAccount, context, resourcesProvider, false);
        this.stats = stats;
        this.options = options;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        chartView = new ChartView(context);
        // -1 is MATCH_PARENT for the width, and the chart is 160 dp tall.
        layout.addView(chartView, new LinearLayout.LayoutParams(-1, org.telegram.messenger.AndroidUtilities.dp(160)));
        // The loop stops at whichever runs out first, the five cells or the options, so extra
        // options get no cell.
        for (int a = 0; a < cells.length && a < options.length; a++) {
            cells[a] = new ValueCell(context);
            cells[a].textView.setText(options[a].title);
            layout.addView(cells[a]);
        }
        timeline = new ValueCell(context);
        layout.addView(timeline);
        setCustomView(layout);
    }
}
