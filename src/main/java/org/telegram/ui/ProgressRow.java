/*
 * A vertical row with a title and a horizontal bar that shows a ProgressRowModel's progress in one
 * of three states. setState reads the model each time it is called, so after the model's progress
 * changes, setState must be called again for the bar to follow.
 */
package org.telegram.ui;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.telegram.ui.ActionBar.Theme;

/** Row with a title and a progress bar; state 0 loading, 1 done, 2 failed. */
public class ProgressRow extends LinearLayout {
    public final ProgressRowModel model;
    public final TextView titleView;
    public final ProgressBar progressBar;
    public int state;

    public ProgressRow(ProgressRowModel model, Context context) {
        super(context);
        this.model = model;
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTextColor(Theme.getColor(Theme.key_primaryText));
        titleView.setText(model.title);
        addView(titleView);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar counts in thousandths, so fractional progress keeps its detail: 0.4567 becomes
        // 457.
        progressBar.setMax(1000);
        addView(progressBar);
        setState(0);
    }

    public void setState(int state) {
        this.state = state;
        // The bar is indeterminate only while loading with no progress known yet. Once progress is
        // above 0, the real value is shown.
        progressBar.setIndeterminate(state == 0 && model.progress <= 0);
        // The done state always fills the bar, while the failed state keeps the last progress
        // reached.
        progressBar.setProgress(state == 1 ? 1000 : Math.round(model.progress * 1000));
        // The failed state turns the title to the error colour; the other states restore the
        // primary text colour.
        titleView.setTextColor(Theme.getColor(state == 2 ? Theme.key_counterError : Theme.key_primaryText));
    }
}
