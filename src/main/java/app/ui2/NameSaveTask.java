package app.ui2;

import android.app.Activity;
import android.widget.Toast;

/**
 * Reports on the contact profile screen whether a change went through: kind 0 the local contact
 * name, kind 1 clearing the history on both sides.
 */
public final class NameSaveTask implements Runnable {
    public final int kind;
    public final ChatListFragment owner;
    public final Boolean saved;
    public final Activity activity;

    public NameSaveTask(ChatListFragment owner, Boolean saved, Activity activity, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.saved = saved;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (owner.isFinished || activity.isFinishing()) return;
        boolean ok = Boolean.TRUE.equals(saved);
        String text = kind == 0
                ? (ok ? "Имя контакта сохранено." : "Не удалось сохранить имя контакта. Повторите попытку.")
                : (ok ? "История будет удалена у обоих." : "Не удалось очистить историю. Проверьте подключение.");
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
