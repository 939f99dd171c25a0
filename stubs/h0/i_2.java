// Stand-in for androidx core's ColorStateList cache key: resources and theme.
package h0;

import android.content.res.Resources;

import java.util.Objects;

public final class i_2 {
    final Resources resources;
    final Resources.Theme theme;

    public i_2(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof i_2 && ((i_2) o).resources.equals(resources) && Objects.equals(((i_2) o).theme, theme);
    }

    @Override
    public int hashCode() {
        return Objects.hash(resources, theme);
    }
}
