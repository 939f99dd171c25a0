// Stands in for androidx.lifecycle.viewmodel.CreationExtras: extra values a ViewModel factory may read.
package viewmodel;

public class CreationExtras {
}
