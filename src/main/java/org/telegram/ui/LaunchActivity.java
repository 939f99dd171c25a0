package org.telegram.ui;

import android.app.Activity;
import android.os.Bundle;

public class LaunchActivity extends Activity {
    public static volatile LaunchActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }
}
