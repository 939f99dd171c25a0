// Stand-in for the media session library's command bundle sent to a controller.
package app.commands;

import android.os.Bundle;

public final class CommandPayload {
    public final String action;
    public final Bundle extras;

    public CommandPayload(String action, Bundle extras) {
        this.action = action;
        this.extras = extras == null ? new Bundle() : extras;
    }
}
