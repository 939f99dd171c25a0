package dialogs;

public class ChatListFragment {
}
