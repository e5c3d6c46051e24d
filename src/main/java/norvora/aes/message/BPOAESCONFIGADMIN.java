/*
 * Defines the message catalog entries of the sharing configuration administration; each CatEntry
 * names this class's fully qualified name as its catalog and a key spelled like the field.
 */
package norvora.aes.message;

import norvora.util.message.CatEntry;

/**
 * Messages of the evidence sharing configuration administration.
 */
public final class BPOAESCONFIGADMIN {

  public static final CatEntry ERR_LOGICALLYEQUIVALENT_FV_IDENTICAL_EVIDENCE_SELECTED = new CatEntry("norvora.aes.message.BPOAESCONFIGADMIN", "ERR_LOGICALLYEQUIVALENT_FV_IDENTICAL_EVIDENCE_SELECTED");

  public static final CatEntry ERR_SHARINGADMINISTRATION_FV_SOURCE = new CatEntry("norvora.aes.message.BPOAESCONFIGADMIN", "ERR_SHARINGADMINISTRATION_FV_SOURCE");

  public static final CatEntry ERR_SHARINGADMINISTRATION_FV_TARGET = new CatEntry("norvora.aes.message.BPOAESCONFIGADMIN", "ERR_SHARINGADMINISTRATION_FV_TARGET");
}
