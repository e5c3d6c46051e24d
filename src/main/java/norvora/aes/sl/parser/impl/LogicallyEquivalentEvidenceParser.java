/*
 * Turns an evidence-sharing XML string into a list of rule objects, one per EvidenceMapping
 * element, using a SAX handler defined inside parse. The handler's callbacks write straight into
 * this object's fields: attribute mappings, actions, filter, maintenance style and a condition
 * string fill up while a mapping is open and are combined into a LogicallyEquivalentEvidenceRule
 * at its end tag. Rule, AND and OR elements build the condition as text with parentheses and
 * operators, and two helpers trim the operator left before the last closing parenthesis. Element
 * names are matched case-insensitively, and document order matters because child elements attach
 * to whatever mapping or action was opened last.
 */
package norvora.aes.sl.parser.impl;

import static norvora.aes.sl.parser.impl.LogicallyEquivalentEvidenceParserTag.*;

import norvora.aes.sl.parser.action.impl.AttributeAction;
import norvora.aes.sl.parser.action.impl.CreateAction;
import norvora.aes.sl.parser.action.impl.DisplayAction;
import norvora.aes.sl.parser.action.impl.LogicallyEquivalentEvidenceAction;
import norvora.aes.sl.parser.action.impl.SetAction;
import norvora.util.resources.XMLParserCache;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Used to parse the evidence sharing rules
 */
public class LogicallyEquivalentEvidenceParser {

  /**
   * The Mapping currently being filled: a Mapping start tag sets its names, each CodeTableValue
   * adds to its code-table list, and the Mapping end tag stores it and puts a fresh object here.
   */
  private LogicallyEquivalentEvidenceAttribute logicallyEquivalentEvidenceAttributeTemp;

  /**
   * Attribute mappings of the open EvidenceMapping; the list is handed to the rule and then
   * replaced, so each rule keeps its own list.
   */
  private List<LogicallyEquivalentEvidenceAttribute> logicallyEquivalentEvidenceAttributeList;

  /**
   * Not cleared by parse, so a second call on the same instance adds to this list and returns it
   * again.
   */
  private final List<LogicallyEquivalentEvidenceRule> logicallyEquivalentEvidenceRuleList =
    new ArrayList<LogicallyEquivalentEvidenceRule>();

  /**
   * Keyed by the action element's name as written in the XML, so "Create" and "create" are
   * separate keys, and a second action of the same name in one mapping replaces the first.
   */
  private Map<String, LogicallyEquivalentEvidenceAction> actions;

  /**
   * Action opened by the last Create, Set or Display start tag; null outside an action, in which
   * case Parameter and ParamMapping elements attach to nothing.
   */
  private LogicallyEquivalentEvidenceAction logicallyEquivalentEvidenceActionTemp;

  /**
   * Condition text built from Rule, AND and OR elements; it becomes the rule's shareWhen and is
   * cleared at the mapping's end tag.
   */
  private final StringBuilder expression;

  /**
   * Replaced by each Filter element and not reset when a mapping ends, so a mapping without its
   * own Filter gets the one seen last, or null.
   */
  private LogicallyEquivalentEvidenceFilter logicallyEquivalentEvidenceFilter;

  /**
   * Read from the EvidenceMapping start tag; null when the attribute is absent.
   */
  private String sourceEvidenceType;

  private String targetEvidenceType;

  /**
   * Text of the last MaintenanceStyle element; like the filter, it keeps its value across
   * mappings.
   */
  private String tempMaintenanceStyle;

  /**
   * Constructor for the class
   */
  public LogicallyEquivalentEvidenceParser() {
    logicallyEquivalentEvidenceAttributeTemp =
      new LogicallyEquivalentEvidenceAttribute();
    logicallyEquivalentEvidenceAttributeList =
      new ArrayList<LogicallyEquivalentEvidenceAttribute>();
    actions = new HashMap<String, LogicallyEquivalentEvidenceAction>();
    // Filter, action and maintenance style start as null, so the first mapping passes null for any
    // of them it does not declare.
    logicallyEquivalentEvidenceActionTemp = null;
    logicallyEquivalentEvidenceFilter = null;
    expression = new StringBuilder();
    tempMaintenanceStyle = null;
  }

  /**
   * Parse the evidence sharing rules and create a rule object
   *
   * @param xml
   * Evidence sharing rules to parse
   * @return ArrayList of parsed evidence sharing rules
   *
   * @throws ParserConfigurationException
   * @throws SAXException
   * @throws IOException
   *
   */
  public List<LogicallyEquivalentEvidenceRule> parse(String xml)
    throws ParserConfigurationException, SAXException, IOException {
    final SAXParser saxParser = XMLParserCache.getSAXParser();

    // The anonymous handler works on the enclosing parser's fields; its own fields only track Rule
    // text, MaintenanceStyle text and open AND/OR groups.
    final DefaultHandler handler = new DefaultHandler() {

      private boolean internalRuleTagProcessing;

      private boolean internalMaintenanceStyleTag;

      // Buffer for a Rule's text; null until the first Rule and renewed at each Rule start.
      private StringBuilder tagContent;

      private StringBuilder maintenanceStyleTagContent;

      // Open AND/OR groups, innermost last, stored in upper case so they match RULE_AND and
      // RULE_OR in the expression checks.
      private final List<String> internalListRuleOperations =
        new ArrayList<String>();

      // Dispatches on qName alone, ignoring uri and localName; no branch matches Rule, AND or OR,
      // which setExpressionBeginTag handles after the chain for every element.
      @Override
      public void startElement(final String uri, final String localName,
        final String qName, final Attributes attributes) throws SAXException {

        if (qName.equalsIgnoreCase(EVIDENCEMAPPING)) {
          setEvidenceMapping(qName, attributes);

        } else if (qName.equalsIgnoreCase(MAPPING)) {
          setAttributeMapping(qName, attributes);

        } else if (qName.equalsIgnoreCase(CODETABLEVALUE)) {
          setAttributeCodeTableMapping(qName, attributes);

        } else if (qName.equalsIgnoreCase(LogicallyEquivalentEvidenceParserTag.ACTION_CREATE) ||
          qName.equalsIgnoreCase(LogicallyEquivalentEvidenceParserTag.ACTION_SET) ||
          qName.equalsIgnoreCase(LogicallyEquivalentEvidenceParserTag.ACTION_DISPLAY)) {
          setAction(qName, attributes);

        } else if (qName.equalsIgnoreCase(PARAMETER)) {
          setActionAttribute(qName, attributes);

        } else if (qName.equalsIgnoreCase(PARAM_MAPPING)) {
          setActionParamMapping(qName, attributes);

        } else if (qName.equalsIgnoreCase(FILTER)) {
          setFilterAttribute(qName, attributes);

        } else if (qName.equalsIgnoreCase(MAINTENANCE_STYLE)) {
          internalMaintenanceStyleTag = true;
          maintenanceStyleTagContent = new StringBuilder();
        }

        setExpressionBeginTag(qName);

      }

      @Override
      public void endElement(final String uri, final String localName,
        final String qName) throws SAXException {

        if (qName.equalsIgnoreCase(MAPPING)) {
          // Stores the object itself and then replaces it, so each list entry is a separate
          // instance.
          logicallyEquivalentEvidenceAttributeList.add(logicallyEquivalentEvidenceAttributeTemp);
          logicallyEquivalentEvidenceAttributeTemp =
            new LogicallyEquivalentEvidenceAttribute();
        } else if (qName.equalsIgnoreCase(LogicallyEquivalentEvidenceParserTag.ACTION_CREATE) ||
          qName.equalsIgnoreCase(LogicallyEquivalentEvidenceParserTag.ACTION_SET) ||
          qName.equalsIgnoreCase(LogicallyEquivalentEvidenceParserTag.ACTION_DISPLAY)) {
          actions.put(qName, logicallyEquivalentEvidenceActionTemp);
          // Cleared so Parameter elements after this end tag are not added to the finished action.
          logicallyEquivalentEvidenceActionTemp = null;
        } else if (qName.equalsIgnoreCase(LogicallyEquivalentEvidenceParserTag.RULE_OR) ||
          qName.equalsIgnoreCase(LogicallyEquivalentEvidenceParserTag.RULE_AND)) {
          setExpressionEndTag(qName);
        } else if (qName.equalsIgnoreCase(LogicallyEquivalentEvidenceParserTag.EVIDENCEMAPPING)) {
          // The OR cleanup runs before the AND one; for "(a OR b OR  )", with one "(" and one ")",
          // the last five characters become " ) ", giving shareWhen "(a OR b  ) ".
          logicallyEquivalentEvidenceRuleList.add(new LogicallyEquivalentEvidenceRule(
            sourceEvidenceType, targetEvidenceType,
            logicallyEquivalentEvidenceAttributeList, actions,
            logicallyEquivalentEvidenceFilter,
            removeExtraOperatorANDFromExpression(removeExtraOperatorORFromExpression(
              expression)).toString(), tempMaintenanceStyle));
          // Fresh list, map and expression for the next mapping; source and target types, filter
          // and maintenance style keep their values until overwritten.
          logicallyEquivalentEvidenceAttributeList =
            new ArrayList<LogicallyEquivalentEvidenceAttribute>();
          actions = new HashMap<String, LogicallyEquivalentEvidenceAction>();
          // The open-group stack is not touched here; with balanced AND/OR tags it is already
          // empty.
          expression.setLength(0);
        } else if (qName.equalsIgnoreCase(MAINTENANCE_STYLE)) {
          tempMaintenanceStyle = maintenanceStyleTagContent.toString();
        }

        // Runs after every end tag but acts only while a Rule is open, which for a Rule without
        // child elements is its own end tag.
        appendRuleContent();

      }

      @Override
      public void characters(final char[] ch, final int start,
        final int length) throws SAXException {
        // we are storing the contents to be appended to the buffers
        if (internalMaintenanceStyleTag) {
          // SAX may split one element's text across several calls, so text is appended rather than
          // assigned.
          final String content = new String(ch, start, length);
          maintenanceStyleTagContent.append(content);
        }

        // After the first Rule this buffer is non-null and also gathers text between later
        // elements, but it is renewed at each Rule start and read at the next end tag, so only the
        // Rule's text reaches the expression.
        if (tagContent != null) {
          final String content = new String(ch, start, length);
          tagContent.append(content);
        }

      }

      private void appendRuleContent() {

        if (internalRuleTagProcessing) {

          // Example: <AND><Rule>a</Rule><Rule>b</Rule></AND> gives "(", then "(a AND ", then "(a
          // AND b AND ", and the trailing operator is replaced when the group or mapping ends. A
          // Rule outside any group is appended with no operator.
          if (internalListRuleOperations.size() > 0) {
            // The Rule text is used untrimmed, so whitespace inside the Rule element ends up in
            // the expression.
            expression.append(tagContent + " " +
              internalListRuleOperations.get(internalListRuleOperations.size() - 1) + " ");
          } else {
            expression.append(tagContent);
          }
          // Cleared so later end tags do not append the same text again.
          internalRuleTagProcessing = false;

        }

      }

      private void setExpressionBeginTag(final String qName) {

        if (qName.equalsIgnoreCase(LogicallyEquivalentEvidenceParserTag.RULE)) {
          internalRuleTagProcessing = true;
          tagContent = new StringBuilder();
        } else if (qName.equalsIgnoreCase(LogicallyEquivalentEvidenceParserTag.RULE_OR) || qName.equalsIgnoreCase(LogicallyEquivalentEvidenceParserTag.RULE_AND)) {
          // Each AND or OR start opens a parenthesis, and the group's upper-cased name becomes the
          // operator appended after each member.
          expression.append(LogicallyEquivalentEvidenceParserTag.OPEN_PARANTHESES);
          internalListRuleOperations.add(qName.toUpperCase());
        }
      }

      /**
       * Close the parentheses of an OR/AND group, replacing a trailing
       * operator, and append the enclosing group's operator if any.
       *
       * @param qName
       */
      void setExpressionEndTag(final String qName) {
        // The innermost group is the last entry.
        final String trailingOperator =
          " " + internalListRuleOperations.remove(internalListRuleOperations.size() - 1) + " ";
        // Each member of the group is followed by the group's operator. A nested group drops the
        // last one before it closes; the outermost group's is replaced when the mapping ends.
        if (internalListRuleOperations.size() > 0) {
          if (expression.toString().endsWith(trailingOperator)) {
            expression.setLength(expression.length() - trailingOperator.length());
          }
          expression.append(LogicallyEquivalentEvidenceParserTag.CLOSE_PARANTHESES);
          expression.append(internalListRuleOperations.get(
            internalListRuleOperations.size() - 1) + " ");
        } else {
          // The outermost group gets " )" with no operator, so a condition ending in a Rule leaves
          // " AND  )" or " OR  )", the suffix the cleanup helpers look for.
          expression.append(" )");
        }
      }

      // qName is passed but not read; only the source and target attributes are used.
      private void setEvidenceMapping(final String qName,
        final Attributes attributes) {
        sourceEvidenceType = attributes.getValue(SOURCE_ATTRIBUTE);
        targetEvidenceType = attributes.getValue(TARGET_ATTRIBUTE);

      }

      private void setAttributeMapping(final String qName,
        final Attributes attributes) {
        // Attributes.getValue returns null for an absent attribute, so missing names, lookups or
        // code tables are stored as null.
        logicallyEquivalentEvidenceAttributeTemp.setSourceAttributeName(attributes.getValue(SOURCE_ATTRIBUTE));
        logicallyEquivalentEvidenceAttributeTemp.setTargetAttributeName(attributes.getValue(TARGET_ATTRIBUTE));
        logicallyEquivalentEvidenceAttributeTemp.setSourceAttributeLookUp(attributes.getValue(SOURCE_ATTRIBUTE_LOOKUP));
        logicallyEquivalentEvidenceAttributeTemp.setTargetAttributeLookUp(attributes.getValue(TARGET_ATTRIBUTE_LOOKUP));
        logicallyEquivalentEvidenceAttributeTemp.setSourceCodeTableName(attributes.getValue(SOURCE_CODETABLE_ATTRIBUTE));
        logicallyEquivalentEvidenceAttributeTemp.setTargetCodeTableName(attributes.getValue(TARGET_CODETABLE_ATTRIBUTE));
      }

      private void setAttributeCodeTableMapping(final String qName,
        final Attributes attributes) {
        LogicallyEquivalentEvidenceAttributeCodeTable logicallyEquivalentEvidenceAttributeCodeTable =
          new LogicallyEquivalentEvidenceAttributeCodeTable(
            attributes.getValue(SOURCE_ATTRIBUTE),
            attributes.getValue(TARGET_ATTRIBUTE));
        // Attaches to the Mapping whose end tag has not yet been seen, so CodeTableValue elements
        // belong inside their Mapping.
        logicallyEquivalentEvidenceAttributeTemp.getLogicallyEquivalentEvidenceAttributeCodeTableList()
          .add(logicallyEquivalentEvidenceAttributeCodeTable);

      }

      /**
       * Set the parameter mapping
       *
       * @param qName
       * @param attributes
       */
      private void setActionParamMapping(final String qName,
        final Attributes attributes) {
        // Only a SetAction takes a ParamMapping, and it goes to the last Parameter added; at least
        // one Parameter must come first, or get(size - 1) throws IndexOutOfBoundsException.
        if (logicallyEquivalentEvidenceActionTemp instanceof SetAction) {
          final int size =
            ((SetAction) logicallyEquivalentEvidenceActionTemp).getAttributeAction().size();
          ((SetAction) logicallyEquivalentEvidenceActionTemp).getAttributeAction().get(
            size - 1).setParamMapping(attributes.getValue(SOURCE_ATTRIBUTE),
            attributes.getValue(TARGET_ATTRIBUTE));
        }
      }

      /**
       * Set the action type of with the instance type, source evidence ref type
       * etc.
       *
       * @param qName
       * @param attributes
       */
      private void setAction(final String qName, final Attributes attributes) {
        // The CreateAction's second argument is always "" and its parameter list starts empty,
        // filled by later Parameter elements.
        if (qName.equalsIgnoreCase(LogicallyEquivalentEvidenceParserTag.ACTION_CREATE)) {
          logicallyEquivalentEvidenceActionTemp =
            new CreateAction(
              attributes.getValue(CREATE_EVIDENCE_INSTANCE_TYPE),
              "",
              attributes.getValue(CREATE_SOURCE_EVIDENCE_REFERENCE_TYPE),
              attributes.getValue(CREATE_SOURCE_ATTRIBUTE_NAME_REFERENCE),
              new ArrayList<AttributeAction>());
        } else if (qName.equalsIgnoreCase(LogicallyEquivalentEvidenceParserTag.ACTION_SET)) {
          logicallyEquivalentEvidenceActionTemp =
            new SetAction(attributes.getValue(SET_TARGET_EVIDENCE_TYPE),
              attributes.getValue(SET_TARGET_ATTRIBUTE_NAME),
              new ArrayList<AttributeAction>());
        } else if (qName.equalsIgnoreCase(LogicallyEquivalentEvidenceParserTag.ACTION_DISPLAY)) {
          // Display takes only its two attributes and no parameter list, so setActionAttribute
          // ignores Parameter elements inside it.
          logicallyEquivalentEvidenceActionTemp =
            new DisplayAction(
              attributes.getValue(DISPLAY_CHANGED_TYPE),
              attributes.getValue(DISPLAY_ATTRIBUTE_CHANGED));
        }

      }

      /**
       * Set the parameters for the action
       *
       * @param qName
       * @param attributes
       */
      void setActionAttribute(final String qName, final Attributes attributes) {
        final AttributeAction attributeAction =
          new AttributeAction(attributes.getValue(PARAMETER_NAME),
            attributes.getValue(PARAMETER_TABLE_NAME),
            attributes.getValue(PARAMETER_VALUE),
            attributes.getValue(PARAMETER_TYPE),
            attributes.getValue(PARAMETER_COUNT_SOURCE_INSTANCE),
            attributes.getValue(PARAMETER_SOURCE_ATTRIBUTE));
        // Parameters go to the open Create or Set action; with a Display action or none open, the
        // built AttributeAction is discarded.
        if (logicallyEquivalentEvidenceActionTemp instanceof CreateAction) {
          ((CreateAction) logicallyEquivalentEvidenceActionTemp).getAttributeActionList().add(
            attributeAction);
        } else if (logicallyEquivalentEvidenceActionTemp instanceof SetAction) {
          ((SetAction) logicallyEquivalentEvidenceActionTemp).getAttributeAction().add(
            attributeAction);
        }
      }

      /**
       * Set the filter
       *
       * @param qName
       * @param attributes
       */
      void setFilterAttribute(final String qName, final Attributes attributes) {
        // Replaces any earlier filter, including one from a previous mapping.
        logicallyEquivalentEvidenceFilter =
          new LogicallyEquivalentEvidenceFilter(attributes.getValue(FILTER_EVIDENCE_TYPE),
            attributes.getValue(FILTER_EVIDENCE_ATTRIBUTE),
            attributes.getValue(FILTER_EVIDENCE_CODE_TABLE_NAME),
            attributes.getValue(FILTER_EVIDENCE_CODE_TABLE_VALUE));
      }

    };
    // The XML is read through a Reader over the string, so the parser receives characters rather
    // than bytes.
    final InputSource inputSource = new InputSource();
    inputSource.setCharacterStream(new StringReader(xml));
    saxParser.parse(inputSource, handler);
    // The same list object on every call, holding all rules parsed by this instance.
    return logicallyEquivalentEvidenceRuleList;
  }

  /**
   * Replace a trailing AND operator at the end of the expression.
   *
   * @param expression1
   * Expression to adjust
   * @return The adjusted expression
   */
  private StringBuilder removeExtraOperatorANDFromExpression(
    final StringBuilder expression1) {

    // Checks that the expression ends with the operator and the outermost group's " )", then counts
    // "(" and ")" across the whole expression. With more ")" than "(", the last 6 characters become
    // one space, dropping the operator and the ")"; otherwise they become " ) ".
    if (expression1.toString().endsWith(" " + RULE_AND + "  )")) {
      String testExpressionComposition = expression1.toString();
      // Counts "(" by removing every occurrence and comparing lengths; the close count does the
      // same with ")" from the trimmed CLOSE_PARANTHESES.
      final int countOpenParantheses =
        testExpressionComposition.length()
          - testExpressionComposition.replace(OPEN_PARANTHESES, "").length();
      testExpressionComposition = expression1.toString();
      final int countCloseParantheses =
        testExpressionComposition.length()
          - testExpressionComposition.replace(CLOSE_PARANTHESES.trim(),
            "").length();

      // The replaced span is CLOSE_PARANTHESES plus the operator, 3 + 3 = 6 characters for AND.
      if (countOpenParantheses < countCloseParantheses) {
        expression1.replace(
          expression1.length()
            - (LogicallyEquivalentEvidenceParserTag.CLOSE_PARANTHESES.length() + RULE_AND.length()),
          expression1.length(), " ");
      } else {

        // For "(a AND b AND  )", with one "(" and one ")", the six characters "AND  )" become " )
        // ", giving "(a AND b  ) ".
        expression1.replace(
          expression1.length()
            - (LogicallyEquivalentEvidenceParserTag.CLOSE_PARANTHESES.length() + RULE_AND.length()),
          expression1.length(), LogicallyEquivalentEvidenceParserTag.CLOSE_PARANTHESES);
      }
    }
    return expression1;
  }

  /**
   * Replace a trailing OR operator at the end of the expression.
   *
   * @param expression1
   * Expression to adjust
   * @return The adjusted expression
   */
  private StringBuilder removeExtraOperatorORFromExpression(
    final StringBuilder expression1) {

    // Same as the AND variant over the last 5 characters. It runs first, so the AND check sees its
    // result.
    if (expression1.toString().endsWith(" " + RULE_OR + "  )")) {
      String testExpressionComposition = expression1.toString();
      final int countOpenParantheses =
        testExpressionComposition.length()
          - testExpressionComposition.replace(OPEN_PARANTHESES, "").length();
      testExpressionComposition = expression1.toString();
      final int countCloseParantheses =
        testExpressionComposition.length()
          - testExpressionComposition.replace(CLOSE_PARANTHESES.trim(),
            "").length();

      if (countOpenParantheses < countCloseParantheses) {
        // Here the span is 3 + 2 = 5 characters, covering "OR  )".
        expression1.replace(
          expression1.length()
            - (LogicallyEquivalentEvidenceParserTag.CLOSE_PARANTHESES.length() + RULE_OR.length()),
          expression1.length(), " ");
      } else {

        expression1.replace(
          expression1.length()
            - (LogicallyEquivalentEvidenceParserTag.CLOSE_PARANTHESES.length() + RULE_OR.length()),
          expression1.length(), LogicallyEquivalentEvidenceParserTag.CLOSE_PARANTHESES);
      }
    }
    return expression1;
  }
}
