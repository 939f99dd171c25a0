package comments;

public class CommentView {
}
