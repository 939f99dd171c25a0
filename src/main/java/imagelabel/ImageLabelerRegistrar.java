/*
 * Serves three component factories from one class, chosen by kind: 0 builds a LabelerFactory from
 * the resolved va.g_2, 1 builds a LabelerSession from the resolved LabelerFactory and va.d, and
 * any other value wraps componentContainer.f(LabelerSession.class) in a bb.b_2.
 */
package imagelabel;

public final class ImageLabelerRegistrar implements t9.c_2 {
    public static final ImageLabelerRegistrar labelerFactory = new ImageLabelerRegistrar(0);
    public static final ImageLabelerRegistrar pipelineFactory = new ImageLabelerRegistrar(1);
    public static final ImageLabelerRegistrar reporterFactory = new ImageLabelerRegistrar(2);
    /**
     * Fixed at construction; the three static instances use 0, 1 and 2.
     */
    public final int kind;

    public ImageLabelerRegistrar(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object H1(si.f_2 componentContainer) {
        // The default branch covers 2 and any other value.
        switch (this.kind) {
            case 0:
                return new LabelerFactory((va.g_2) componentContainer.a(va.g_2.class));
            case 1:
                LabelerFactory labelerFactory2 = (LabelerFactory) componentContainer.a(LabelerFactory.class);
                va.d componentProvider2 = (va.d) componentContainer.a(va.d.class);
                LabelerSession labelerSession = new LabelerSession(labelerFactory2, componentProvider2);
                return labelerSession;
            default:
                bb.b_2 labelerAdapter = new bb.b_2(componentContainer.f(LabelerSession.class));
                return labelerAdapter;
        }
    }
}
