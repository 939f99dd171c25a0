package app.widgets;

import android.view.View;

/** A settings page and the views of its binding. */
public class SettingsHost {
    public final Binding binding;

    public SettingsHost(Binding binding) {
        this.binding = binding;
    }

    public static class Binding {
        public final View panel;
        public final View hintView;

        public Binding(View panel, View hintView) {
            this.panel = panel;
            this.hintView = hintView;
        }
    }
}
