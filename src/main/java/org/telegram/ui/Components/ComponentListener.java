package org.telegram.ui.Components;

/** Lifecycle and state changes of a component its owner follows. */
public interface ComponentListener {
    void onStart();

    void onResume();

    void onPause();

    void onDestroy();

    void onFinish();

    void onIdle();

    void onClear();

    void onRefresh();

    void onTitleChanged(String title);

    void onModeChanged(int mode);

    boolean isVisible();
}
