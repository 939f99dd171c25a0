package app.misc;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.media.DialogResultHandler;

import org.telegram.ui.ActionBar.BaseFragment;

/** A settings page whose action bar's back button closes it (DialogResultHandler kind 1). */
public class SettingsFragment extends BaseFragment {

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new DialogResultHandler(this, 1));
        fragmentView = new FrameLayout(context);
        return fragmentView;
    }
}
