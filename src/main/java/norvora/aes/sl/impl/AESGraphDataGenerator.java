package norvora.aes.sl.impl;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.codetable.AESDELIVERYPLANSTATUS;
import norvora.aes.facade.impl.SearchSharedInstances;
import norvora.aes.sl.entity.fact.AESDeliveryPlanFactory;
import norvora.aes.sl.entity.fact.AESShareItemFactory;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtlsList;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtlsList;
import norvora.aes.sl.entity.struct.AESShareItemKey;
import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.codetable.CASEEVIDENCE;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.CodeTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This util class creates necassary details of each nodes and edges that to be
 * representation in graph view.
 * 
 */
public class AESGraphDataGenerator {

  // Assuming source case to identify without an ambiguity
  private static final String sourceCase = "source";

  /**
   * Builds one graph for all share items of the share set, where each delivery plan adds an edge
   * from its config share case to its target case. An empty share set yields an empty container.
   */
  public AESGraphDataContainer getAESGraphData(AESShareSetKey aesShareSetKey)
    throws AppException, InformationalException {

    // Container for both Nodes and Edges
    AESGraphDataContainer aesGraphDataContainer = new AESGraphDataContainer();

    // Read detail list of shared items for the respective share set ID
    AESShareItemDtlsList aesShareItemDtlsList =
      AESShareItemFactory.newInstance().searchByShareSetID(aesShareSetKey);

    // Looping entire list to walk through every share item
    for (AESShareItemDtls aesShareItem : aesShareItemDtlsList.dtls) {
      // struct to hold shareItemID
      AESShareItemKey aesShareItemKey = new AESShareItemKey();
      aesShareItemKey.shareItemID = aesShareItem.shareItemID;

      // Get the list of delivery plan dtls per shared item
      AESDeliveryPlanDtlsList aesDeliveryPlanDtlsList =
        AESDeliveryPlanFactory.newInstance().searchByShareItemID(
          aesShareItemKey);

      // Create nodes and edges with respective data
      generateAESGraphData(aesGraphDataContainer, aesShareItem,
        aesDeliveryPlanDtlsList);

    }

    // update the list of aes graph evidences under edges
    // with respective evidence numbers
    updateListOfGraphEvidence(aesGraphDataContainer.getEdges());

    // Sorting and update the list of Edges under edges container
    // based on the description element of the list of evidence
    sortByEdgesDescription(aesGraphDataContainer.getEdges());

    // Numbering and sorting run once over every edge gathered from all share items.
    return aesGraphDataContainer;

  }

  // Update the edges share Evidence list with similar evidence appended with
  // numerical value
  private void updateListOfGraphEvidence(List<AESGraphEdge> aesGraphedges) {

    // Rebuilds each edge's evidence list. An entry whose description, action and status match one
    // already kept replaces that entry and gets a numbered description.
    for (AESGraphEdge edge : aesGraphedges) {

      List<AESGraphEvidence> evidences = new ArrayList<AESGraphEvidence>();
      List<AESGraphEvidence> seenEvidences = new ArrayList<AESGraphEvidence>();

      for (AESGraphEvidence aesGraphEvidence : edge.getEvidences()) {
        // check the occurrence of same set of evidence in list of evidences
        int prepenendNumber =
          countOccuranceOfSimilarEvidence(aesGraphEvidence, seenEvidences);
        seenEvidences.add(aesGraphEvidence);

        // append the numerical value to the similar set of evidences
        if (prepenendNumber == 0) {
          // The first occurrence of a description, action and status triple is kept unchanged.
          evidences.add(aesGraphEvidence);
        } else if (prepenendNumber >= 1) {
          AESGraphEvidence graphEvidence = new AESGraphEvidence();
          graphEvidence.setAction(aesGraphEvidence.getAction());
          graphEvidence.setStatus(aesGraphEvidence.getStatus());
          graphEvidence.setDescription(prepenendNumber == 1
            ? aesGraphEvidence.getDescription()
            : numberedDescription(aesGraphEvidence.getDescription(),
              prepenendNumber));

          // remove similar evidence from the list
          removeSimilar(graphEvidence, evidences);

          // append the numerical value to the description of the evidence
          // Example: two matching "Income" entries leave a single entry described "Income (2)",
          // because the earlier match was removed above.
          String string = numberedDescription(
            aesGraphEvidence.getDescription(), ++prepenendNumber);
          // Renames a copy, so the original evidence object keeps its description.
          graphEvidence.setDescription(string);
          evidences.add(graphEvidence);
        }
      }

      // Assign the updated evidences to Edges evidences container
      edge.addEvidences(evidences);
    }
  }

  private String numberedDescription(String description, int number) {
    return new StringBuilder(description + " ").append("(").append(number)
      .append(")").toString();
  }

  /**
   * Removes at most the first entry matching on description, action and status.
   */
  private void removeSimilar(AESGraphEvidence aesGraphEvidence,
    List<AESGraphEvidence> evidences) {

    for (AESGraphEvidence aesEvidence : evidences) {

      if (aesGraphEvidence.getDescription().equals(aesEvidence.getDescription())
        && aesGraphEvidence.getAction().equals(aesEvidence.getAction())
        && aesGraphEvidence.getStatus().equals(aesEvidence.getStatus())) {
        // remove entry
        evidences.remove(aesEvidence);
        // Leaving the loop right after the removal avoids continuing a for-each over a list just
        // modified, which would throw ConcurrentModificationException.
        break;
      }

    }

  }

  /**
   * Nodes are unique by case ID and edges by their from and to pair. A repeated pair adds its
   * evidence to the existing edge instead of adding a new edge.
   */
  void generateAESGraphData(AESGraphDataContainer aesGraphDataContainer,
    AESShareItemDtls aesShareItemDtls,
    AESDeliveryPlanDtlsList aesDeliveryPlanDtlsList)
    throws AppException, InformationalException {

    // Looping entire list to walk through every delivery Plan
    for (AESDeliveryPlanDtls deliveryPlan : aesDeliveryPlanDtlsList.dtls) {

      // create and set graph node
      final AESGraphNode frmAesGraphNode =
        createAESGraphNode(deliveryPlan.configShareCaseID);

      // create and set graph node
      final AESGraphNode toAesGraphNode =
        createAESGraphNode(deliveryPlan.targetCaseID);

      // check if the node from exists has same caseID as the changeItem source
      // caseID
      // update the node as source
      if (frmAesGraphNode.getID().equals(aesShareItemDtls.sourceCaseID)) {

        // Only the node built here is marked; a node with this ID already in the container keeps
        // its case type.
        frmAesGraphNode.setCaseType(sourceCase);
      }

      // Direction matters: an edge from A to B is distinct from one from B to A.
      AESGraphEdge edge = new AESGraphEdge();

      // set the arrow direction from "frmAESGraphNodeID to
      // toAesGraphNodeID"
      edge.addArrows("to");

      // update the data to edge
      edge.addFrom(frmAesGraphNode.getID());

      edge.addTo(toAesGraphNode.getID());

      // create and set graph evidence
      final AESGraphEvidence graphEvidence =
        generateAESGraphEvidence(aesShareItemDtls, deliveryPlan);

      // If the pair already exists, this edge and its evidence are dropped below, and the existing
      // edge gets a freshly generated evidence instead.
      edge.getEvidences().add(graphEvidence);

      // check if the node from exist and does not have same ID as existing
      if (!nodeExists(aesGraphDataContainer.getNodes(),
        frmAesGraphNode.getID())) {
        aesGraphDataContainer.setNode(frmAesGraphNode);
      }

      // check if the node to exist and does not have same ID as existing
      if (!nodeExists(aesGraphDataContainer.getNodes(), toAesGraphNode.getID()))
        aesGraphDataContainer.setNode(toAesGraphNode);

      if (!edgeExists(aesGraphDataContainer.getEdges(), edge)) {
        aesGraphDataContainer.setEdge(edge);
      } else {
        // Edges are unique by from and to, so exactly one edge matches here.
        for (AESGraphEdge nodeEd : aesGraphDataContainer.getEdges()) {
          // check if the edge is same as newly created edge
          if (nodeEd.getFrom().equals(edge.getFrom())
            && nodeEd.getTo().equals(edge.getTo())) {
            // create and set graph evidence
            final AESGraphEvidence graphEvidence2 =
              generateAESGraphEvidence(aesShareItemDtls, deliveryPlan);
            nodeEd.getEvidences().add(graphEvidence2);
          }
        }
      }
    }
  }

  /**
   * This method is to sort the edges description in ascending order
   * 
   */
  private void sortByEdgesDescription(List<AESGraphEdge> aesGraphedges) {

    // get edges for the list of edges added for particular changeItem
    for (AESGraphEdge edge : aesGraphedges) {

      // sort the list of evidences present under edge
      // by the description element
      Collections.sort(edge.getEvidences(), new Comparator<AESGraphEvidence>() {

        // Anonymous inner-class that sort the list of evidence data
        // based on its description
        @Override
        public int compare(AESGraphEvidence aesGraphEvidence1,
          AESGraphEvidence aesGraphEvidence2) {

          // String.compareTo is case-sensitive and orders by character code, so uppercase sorts
          // before lowercase. This runs after numbering, so "Income (2)" sorts by its suffixed
          // text.
          return aesGraphEvidence1.getDescription().compareTo(
            aesGraphEvidence2.getDescription());

        }

      });

    }

  }

  /**
   * Counts entries equal on all three fields; an entry that differs in any one field is not
   * similar.
   */
  private int countOccuranceOfSimilarEvidence(AESGraphEvidence aesGraphEvidence,
    List<AESGraphEvidence> evidences) {

    int count = 0;
    for (AESGraphEvidence aesEvidence : evidences) {

      if (aesGraphEvidence.getDescription().equals(aesEvidence.getDescription())
        && aesGraphEvidence.getAction().equals(aesEvidence.getAction())
        && aesGraphEvidence.getStatus().equals(aesEvidence.getStatus())) {
        // increment the count
        count = ++count;
      }

    }

    return count;

  }

  /**
   * Each call looks up the case description again, even for a case ID already in the container.
   */
  AESGraphNode createAESGraphNode(long caseID)
    throws AppException, InformationalException {

    AESGraphNode aesGraphNode = new AESGraphNode();

    aesGraphNode.addID(caseID);
    aesGraphNode.addLabel(createCaseDesc(caseID));

    return aesGraphNode;

  }

  private String createCaseDesc(long caseID)
    throws AppException, InformationalException {

    final SearchSharedInstances searchSharedInstancesImpl =
      new SearchSharedInstances();
    // create the case description

    return searchSharedInstancesImpl.createCaseDesc(caseID);

  }

  /**
   * All three fields are code table descriptions for the user's locale, so the similarity checks
   * compare display text, not codes.
   */
  AESGraphEvidence generateAESGraphEvidence(AESShareItemDtls aesShareItemDtls,
    AESDeliveryPlanDtls aesDeliveryPlanDtls)
    throws AppException, InformationalException {

    AESGraphEvidence aesGraphEvidence = new AESGraphEvidence();
    aesGraphEvidence.setDescription(CodeTable.getOneItemForUserLocale(
      CASEEVIDENCE.TABLENAME, aesShareItemDtls.evidenceType));

    aesGraphEvidence.setAction(
      CodeTable.getOneItemForUserLocale(AESBORACTION.TABLENAME,
        aesDeliveryPlanDtls.borAction));
    aesGraphEvidence.setStatus(CodeTable.getOneItemForUserLocale(
      AESDELIVERYPLANSTATUS.TABLENAME, aesDeliveryPlanDtls.status));

    return aesGraphEvidence;

  }

  /**
   * Matches on from and to only; evidences are ignored.
   */
  boolean edgeExists(List<AESGraphEdge> edges, AESGraphEdge aesGraphEdge) {

    for (AESGraphEdge edge : edges) {
      if (edge.getFrom().equals(aesGraphEdge.getFrom())
        && edge.getTo().equals(aesGraphEdge.getTo()))
        return true;

    }

    return false;

  }

  /**
   * Long.equals compares values, whereas == on two boxed Longs would compare references.
   */
  boolean nodeExists(List<AESGraphNode> nodes, Long nodeId) {

    for (AESGraphNode node : nodes) {
      if (node.getID().equals(nodeId))
        return true;

    }

    return false;

  }

}
