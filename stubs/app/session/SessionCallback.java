// Stand-in for the media session library's controller info: the callback that receives the session's player.
package app.session;

import app.commands.WorkerExecutor;

public interface SessionCallback {
    void receive(WorkerExecutor player);
}
