package app.progress;

import android.widget.TextView;

/** Shows that a dialog button's action is running: the button is disabled and shows an ellipsis. */
public class ButtonProgress {
    public final TextView button;
    public CharSequence text;
    public boolean running;

    public ButtonProgress(TextView button) {
        this.button = button;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        text = button.getText();
        button.setEnabled(false);
        button.setText("…");
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        button.setEnabled(true);
        button.setText(text);
    }
}
