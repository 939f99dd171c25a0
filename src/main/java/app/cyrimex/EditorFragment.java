package app.cyrimex;

public class EditorFragment extends org.telegram.ui.ActionBar.BaseFragment {
}
