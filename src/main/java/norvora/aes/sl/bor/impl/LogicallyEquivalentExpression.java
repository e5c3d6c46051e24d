package norvora.aes.sl.bor.impl;

import norvora.aes.message.BPOAESERRORMESSAGE;
import norvora.aes.sl.parser.impl.LogicallyEquivalentEvidenceRule;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.apache.commons.lang3.StringUtils;

/**
 * Evaluates a rule's ShareWhen expression against the source attribute values.
 */
public class LogicallyEquivalentExpression {

  /**
   * This method checks for Logically equivalent evidence relationship
   * configuration 'ShareWhen' expression and returns true if the situation is
   * valid to share otherwise false
   *
   * @return true, if expression is valid or false when expression does not
   * satisfy.
   */
  public boolean isEvidenceShareable(
    LogicallyEquivalentEvidenceRule srcTrgTranslationRule,
    Map<String, String> srcMap) throws AppException, InformationalException {

    // A missing rule never allows sharing, while a rule with an empty ShareWhen always does.
    if (srcTrgTranslationRule == null) {
      return false;
    }

    if (srcTrgTranslationRule.getShareWhen().isEmpty()) {
      return true;
    }

    // Values are substituted first, and the result is then converted to JavaScript and evaluated.
    return executeExpression(translate(srcTrgTranslationRule, srcMap));

  }

  /**
   * translate the expression by variable substitution
   */
  private String translate(LogicallyEquivalentEvidenceRule srcTrgTranslationRule,
    Map<String, String> srcMap) {

    String expression = srcTrgTranslationRule.getShareWhen();

    String srcEvType = srcTrgTranslationRule.getSourceEvidenceType();

    expression = replaceExpressionAttributesWithValues(srcMap, expression,
      srcEvType);

    return expression;
  }

  private String replaceExpressionAttributesWithValues(
    Map<String, String> attribs, String expression, String evType) {

    String result = expression;
    // Each occurrence of "<sourceEvidenceType>.<attributeName>" is replaced by that attribute's
    // escaped value, longest references first.
    List<Map.Entry<String, String>> entries = new ArrayList<>(attribs.entrySet());
    entries.sort((a, b) -> b.getKey().length() - a.getKey().length());
    for (Map.Entry<String, String> entry : entries) {
      result = StringUtils.replace(result, evType + "." + entry.getKey(),
        escapeScriptValue(entry.getValue()));
    }

    return result;
  }

  // Numeric values are substituted as they are. In all other values every
  // character other than an ASCII letter, digit or underscore is written as a
  // unicode escape, so the value keeps its meaning inside a string literal
  // and cannot form operators, calls or statements in the evaluated script.
  private String escapeScriptValue(String value) {

    // Only optional-minus integers or decimals, such as "-12.5", pass through unchanged; "1e5" or
    // "+3" would be escaped.
    if (value == null || value.matches("-?\\d+(\\.\\d+)?")) {
      return value;
    }

    StringBuilder escaped = new StringBuilder(value.length());
    for (char c : value.toCharArray()) {
      if ((c < 128 && Character.isLetterOrDigit(c)) || c == '_') {
        escaped.append(c);
      } else {
        escaped.append(String.format("\\u%04x", (int) c));
      }
    }
    return escaped.toString();
  }

  /**
   * Executes the expression and returns the result at the end of the
   * evaluation.
   */
  private boolean executeExpression(String expression)
      throws AppException {

    ScriptEngineManager mgr = new ScriptEngineManager();
    // The script must yield a Boolean; the result is cast directly.
    ScriptEngine engine = mgr.getEngineByName("JavaScript");
    try {
      return ((Boolean) engine.eval(
        convertRuleShareWhenExpressionStringToJavaScript(expression)))
          .booleanValue();
    } catch (ScriptException e) {
      // Script syntax or runtime errors are reported as a rule parse failure.
      throw new AppException(
        BPOAESERRORMESSAGE.ERR_AES_LOGICALLY_EQUIVALENT_CONFIG_RULE_PARSE_FAILURE,
        e);
    }
  }

  private String convertRuleShareWhenExpressionStringToJavaScript(
    String expression) {

    String converted = expression;

    // These are plain substring replacements: AND becomes &&, OR becomes ||, and double and curly
    // quotes become single quotes.
    converted = StringUtils.replace(converted, "AND", "&&");
    converted = StringUtils.replace(converted, "OR", "||");
    converted = StringUtils.replace(converted, "\"", "'");
    converted = StringUtils.replace(converted, "\u2018", "'");
    converted = StringUtils.replace(converted, "\u2019", "'");

    return converted;
  }
}
