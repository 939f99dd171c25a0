// Stand-in for the emoji library's editable factory (keeps the layout change watcher class).
package app.emoji;

import android.text.Editable;
import android.text.SpannableStringBuilder;

public final class EmojiEditableFactory extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile EmojiEditableFactory instance;
    public static Class<?> watcherClass;

    @Override
    public Editable newEditable(CharSequence source) {
        return new SpannableStringBuilder(source);
    }
}
