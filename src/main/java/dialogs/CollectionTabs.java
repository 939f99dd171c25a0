package dialogs;

public class CollectionTabs {
}
