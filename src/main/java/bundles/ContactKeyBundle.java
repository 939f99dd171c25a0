package bundles;

public class ContactKeyBundle {
}
