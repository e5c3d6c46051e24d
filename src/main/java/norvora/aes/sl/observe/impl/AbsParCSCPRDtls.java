package norvora.aes.sl.observe.impl;

import norvora.util.type.DeepCloneable;

import java.io.Serializable;

/**
 * Representation of absent parent programme case's CaseParticipantRole details
 */
public final class AbsParCSCPRDtls implements Serializable, DeepCloneable {

  /**
   * The fixed serial version keeps serialized instances readable while the field set is unchanged.
   */
  private static final long serialVersionUID = 1983361L;

  /** Child participant role ID */
  public long chdCaseParticipantRoleID;

  /**
   * Assign values from another bag instance to this bag.
   *
   * @param v
   *          from bag instance.
   * @return a reference to this bag after setting its values.
   */
  public AbsParCSCPRDtls assign(AbsParCSCPRDtls v) {
    chdCaseParticipantRoleID = v.chdCaseParticipantRoleID;
    return this;
  }

  /**
   * Create a copy of this bag - deep clone of objects and recursively
   * includes all arrays and maps.
   *
   * @return clone of this bag
   */
  public Object deepClone() {
    // Copies through assign, so a field added later must also be copied in assign or clones lose
    // it.
    final AbsParCSCPRDtls cpy = new AbsParCSCPRDtls();
    return cpy.assign(this);
  }

  /**
   * Create a copy of this bag - clone memory including top level fields.
   *
   * @return clone of this bag
   */
  @Override
  protected Object clone() throws CloneNotSupportedException {
    return (AbsParCSCPRDtls) super.clone();
  }

}
