/*
 * When run, sets on the page the item animator it was built with; creating the task captures the
 * animator so it can be applied later, after other changes.
 */
package app.cyrimex;

public final class AnimatorRestoreTask implements Runnable {
    public final InstantPageActivity page;
    public final androidx.recyclerview.widget.RecyclerView.ItemAnimator animator;
    public final int kind;

    public AnimatorRestoreTask(InstantPageActivity page, androidx.recyclerview.widget.RecyclerView.ItemAnimator animator, int kind) {
        this.page = page;
        this.animator = animator;
        this.kind = kind;
    }

    @Override
    public void run() {
        page.setItemAnimator(animator);
    }
}
