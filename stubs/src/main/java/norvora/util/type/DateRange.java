// Stand-in for the host platform: a period of dates.
package norvora.util.type;

/** Both ends are included; a null or zero end date leaves the period open. */
public final class DateRange {

  private final Date start;

  private final Date end;

  public DateRange(Date start, Date end) {
    this.start = start == null ? Date.kZeroDate : start;
    this.end = end == null ? Date.kZeroDate : end;
  }

  private boolean endsBefore(Date date) {
    return !end.isZero() && end.before(date);
  }

  public boolean contains(Date date) {
    return !date.before(start) && !endsBefore(date);
  }

  public boolean startsBefore(Date date) {
    return start.before(date);
  }

  public boolean overlapsWith(DateRange other) {
    return !endsBefore(other.start) && !other.endsBefore(start);
  }
}
