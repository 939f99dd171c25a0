// Stands in for androidx.lifecycle.viewmodel.ViewModelInitializer: the ViewModel class a factory entry builds.
package viewmodel;

public class ViewModelInitializer {
    public final Class<?> clazz;

    public ViewModelInitializer(Class<?> clazz) {
        this.clazz = clazz;
    }
}
