/*
 * Defines catalog entries for fixed words used in sharing descriptions; each CatEntry uses this
 * class's qualified name as catalog and the field name as key.
 */
package norvora.aes.message;

import norvora.util.message.CatEntry;

/**
 * Text constants used in evidence sharing descriptions.
 */
public final class BPOAESCONST {

  public static final CatEntry INF_CONST_APPLICATION = new CatEntry("norvora.aes.message.BPOAESCONST", "INF_CONST_APPLICATION");

  public static final CatEntry INF_CONST_CASE = new CatEntry("norvora.aes.message.BPOAESCONST", "INF_CONST_CASE");

  public static final CatEntry INF_CONST_PERSON_RECORD = new CatEntry("norvora.aes.message.BPOAESCONST", "INF_CONST_PERSON_RECORD");
}
