package ui2;

public class ChatListFragment {
}
