// Stand-in for the host platform: the evidence verification service (injected by the module, not called).
package norvora.core.sl.infrastructure.impl;

public class EvidenceVerification {
}
