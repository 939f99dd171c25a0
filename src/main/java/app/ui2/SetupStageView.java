package app.ui2;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Start-up screen shown while the app connects: stage 0 Kod Dela, stage 1 the messenger, stage 2 done.
 */
public final class SetupStageView extends LinearLayout {
    public static final String[] STAGES = {"Подключаемся к Коду дела…", "Подключаем мессенджер…", "Готово"};
    public final TextView stageText;
    public final ProgressBar progress;
    public int stage = -1;

    public SetupStageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        addView(progress);
        stageText = new TextView(context);
        stageText.setGravity(Gravity.CENTER);
        stageText.setTextSize(16f);
        addView(stageText);
        setStage(0);
    }

    public final void setStage(int stage) {
        if (this.stage == stage) return;
        this.stage = stage;
        stageText.setText(STAGES[Math.max(0, Math.min(2, stage))]);
        progress.setVisibility(stage >= 2 ? GONE : VISIBLE);
    }
}
