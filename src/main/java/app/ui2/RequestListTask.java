package app.ui2;

import android.app.Activity;

import java.util.List;

/**
 * Shows a loaded contact list on the UI thread: kind 0 the contact requests, kind 1 the contacts,
 * kind 2 the colleagues a closed chat can be started with. A null list means the load failed.
 */
public final class RequestListTask implements Runnable {
    public final int kind;
    public final ContactsSyncFragment controller;
    public final List items;

    public RequestListTask(ContactsSyncFragment controller, List items, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.items = items;
    }

    @Override
    public final void run() {
        ContactsSyncFragment controller = this.controller;
        Activity activity = controller.host.getParentActivity();
        if (controller.closed || activity == null) return;
        switch (kind) {
            case 0:
                if (items == null) {
                    controller.showError("Не удалось загрузить запросы. Проверьте подключение.");
                } else if (items.isEmpty()) {
                    controller.showError("Новых запросов в контакты нет.");
                } else {
                    controller.showRequests(activity, items);
                }
                break;
            case 1:
                controller.showContacts(items);
                break;
            default:
                if (items == null) {
                    controller.showError("Не удалось загрузить список коллег. Проверьте подключение.");
                } else if (items.isEmpty()) {
                    controller.showError("Пока не с кем начать закрытый чат.");
                } else {
                    controller.showListDialog("Начать закрытый чат", items);
                }
                break;
        }
    }
}
