package norvora.aes.sl.impl;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import norvora.util.exception.AppRuntimeException;

/**
 * Default implementation of AESGraphJsonUtil. The graph classes are read through their getters,
 * so a container gives {"nodes":[{"id","label","caseType"}],"edges":[{"from","to","arrows",
 * "evidences":[{"description","action","status"}]}]}; properties left null are not written.
 */
public class AESGraphJsonUtilImpl implements AESGraphJsonUtil {

  private final ObjectMapper mapper =
    new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL);

  @Override
  public String convertToJson(Object obj) {

    try {
      return mapper.writeValueAsString(obj);
    } catch (final JsonProcessingException e) {
      throw new AppRuntimeException(e);
    }
  }

}
