// Stand-in for the collections library's list multimap: its backing map and cached key-set view.
package app.telemetry;

public class GroupedListStore extends MultiValueMap {
    public final SandboxBackendApi backingMap;
    public transient MapKeySetView keySetCache;

    public GroupedListStore(SandboxBackendApi backingMap) {
        super(backingMap);
        this.backingMap = backingMap;
    }
}
