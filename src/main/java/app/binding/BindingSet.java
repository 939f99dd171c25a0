package app.binding;

import java.util.ArrayList;

/** The views bound to glass drawables by a ViewStateBinder. */
public final class BindingSet {
    public final ArrayList<ViewBinding> items = new ArrayList<>();
}
