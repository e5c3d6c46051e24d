package norvora.aes.facade.base;

/**
 * IncomingEvidence facade that deals with functionality of reading incoming evidence
 */
public abstract class IncomingEvidence
  implements
    norvora.aes.facade.intf.IncomingEvidence {

}
