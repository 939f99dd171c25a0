/*
 * Runnable that passes its command and flag to DeferredActions: mode 0 calls commitSpan and any
 * other mode calls updateSpan.
 */
package app.cyrimex;

/**
 * Runs one of two {@link DeferredActions} calls for a {@link ButtonSpanCommand}.
 */
public final class DeferredCall implements Runnable
{
    /**
     * The mode is fixed at construction, so each instance always makes the same call.
     */
    public final int mode;
    public final ButtonSpanCommand command;
    public final boolean flag;

    public DeferredCall(ButtonSpanCommand command, boolean flag, int mode)
    {
        this.mode = mode;
        this.command = command;
        this.flag = flag;
    }

    @Override
    public void run()
    {
        switch (mode)
        {
            case 0: DeferredActions.commitSpan(command, flag);
                break;
            default: DeferredActions.updateSpan(command, flag);
                break;
        }
    }
}
