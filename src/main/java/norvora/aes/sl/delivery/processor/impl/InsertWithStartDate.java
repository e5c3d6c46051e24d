/*
 * Extends the insert processing so that a start date, if one was set beforehand, is written onto
 * the target evidence object just before the object is inserted.
 */
package norvora.aes.sl.delivery.processor.impl;

import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;

public class InsertWithStartDate extends Insert {

  private Date evidenceStartDate;

  /* (non-Javadoc)
	 * @see norvora.aes.sl.delivery.processor.impl.Insert#preTargetEvidenceObjectInsert(java.lang.Object)
   */
  @Override
  void preTargetEvidenceObjectInsert(final Object targetEvidenceObject)
    throws AppException,
    InformationalException {

	// With no date set, the object is inserted unchanged, as in the parent class.
	if (evidenceStartDate != null) {
      super.getTargetEvidenceInterface().setStartDate(targetEvidenceObject,
          this.evidenceStartDate);
	}
  }

  /**
   * Must be set before the insert runs; the value is never cleared, so it also applies to later
   * inserts on this instance.
   */
  public void setEvidenceStartDate(Date evidenceStartDate){
	  this.evidenceStartDate = evidenceStartDate;
  }

}
