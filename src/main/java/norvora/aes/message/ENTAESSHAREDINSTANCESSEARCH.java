/*
 * Defines catalog entries for the two validation errors of the shared instances search, whose
 * parameters hold a case reference and a person reference of which exactly one may be entered.
 */
package norvora.aes.message;

import norvora.util.message.CatEntry;

/**
 * Validation messages of the shared instances search.
 */
public final class ENTAESSHAREDINSTANCESSEARCH {

  public static final CatEntry ERR_ENT_AES_CASE_AND_PERSON_REFERENCE_SEARCH_PARAMETERS_EMPTY = new CatEntry("norvora.aes.message.ENTAESSHAREDINSTANCESSEARCH", "ERR_ENT_AES_CASE_AND_PERSON_REFERENCE_SEARCH_PARAMETERS_EMPTY");

  public static final CatEntry ERR_ENT_AES_CASE_AND_PERSON_REFERENCE_SEARCH_PARAMETERS_BOTH_ENTERED = new CatEntry("norvora.aes.message.ENTAESSHAREDINSTANCESSEARCH", "ERR_ENT_AES_CASE_AND_PERSON_REFERENCE_SEARCH_PARAMETERS_BOTH_ENTERED");
}
