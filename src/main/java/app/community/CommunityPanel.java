package app.community;

public class CommunityPanel {
}
