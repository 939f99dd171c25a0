/*
 * Holds the LabelerFactory, the va.d component and a logger taken from ea_2.b(), all fixed at
 * construction.
 */
package imagelabel;

import z7.ca_2;
import z7.ea_2;

public final class LabelerSession {
    public final LabelerFactory factory;
    public final va.d component;
    public final ca_2 logger;

    public LabelerSession(LabelerFactory factory, va.d component) {
        ca_2 metricsLogger = ea_2.b();
        this.factory = factory;
        this.component = component;
        this.logger = metricsLogger;
    }
}
