package norvora.aes.sl.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * This is data container class for Graph view data.
 * 
 */
public class AESGraphDataContainer {

  // Container used for storing nodes data
  private final List<AESGraphNode> nodes = new ArrayList<AESGraphNode>();

  // Container used for storing edges data
  private final List<AESGraphEdge> edges = new ArrayList<AESGraphEdge>();

  /**
   * Appends without checking for duplicates; callers test nodeExists or edgeExists first.
   */
  public void setNode(AESGraphNode node) {

    nodes.add(node);
  }

  public void setEdge(AESGraphEdge edge) {

    edges.add(edge);
  }

  /**
   * Returns the live list, so changes made by callers land in this container.
   */
  public List<AESGraphNode> getNodes() {

    return nodes;
  }

  public List<AESGraphEdge> getEdges() {

    return edges;
  }
}
