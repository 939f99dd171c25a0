// Stand-in for ML Kit's image labelling registrar: the labeller's components (factory, session, detector registry), each made by ImageLabelerRegistrar's kind.
package imagelabel;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public final class ImageLabelingRegistrar implements ComponentRegistrar {
    @Override
    public List<Component> getComponents() {
        return List.of(new Component(LabelerFactory.class, ImageLabelerRegistrar.labelerFactory),
                new Component(LabelerSession.class, ImageLabelerRegistrar.pipelineFactory),
                new Component(bb.b_2.class, ImageLabelerRegistrar.reporterFactory));
    }
}
