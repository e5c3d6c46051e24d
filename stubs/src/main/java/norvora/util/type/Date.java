// Stand-in for the host platform: a calendar date; the zero date is 0001-01-01.
package norvora.util.type;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.Calendar;

public final class Date implements Serializable, Comparable<Date> {

  private static final LocalDate ZERO = LocalDate.of(1, 1, 1);

  public static final Date kZeroDate = new Date();

  private final LocalDate value;

  public Date() {
    value = ZERO;
  }

  public Date(Calendar calendar) {
    value = LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
      calendar.get(Calendar.DAY_OF_MONTH));
  }

  public Date(LocalDate value) {
    this.value = value == null ? ZERO : value;
  }

  public static Date getCurrentDate() {
    return new Date(LocalDate.now());
  }

  public static Date fromISO8601(String text) {
    return text == null || text.isEmpty() ? kZeroDate : new Date(LocalDate.parse(text));
  }

  public LocalDate toLocalDate() {
    return value;
  }

  public boolean isZero() {
    return value.equals(ZERO);
  }

  public boolean before(Date other) {
    return value.isBefore(other.value);
  }

  public boolean after(Date other) {
    return value.isAfter(other.value);
  }

  public Date addDays(int days) {
    return new Date(value.plusDays(days));
  }

  public Calendar getCalendar() {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    // By fields, so that dates before the calendar's Gregorian change (the zero date) keep their day.
    calendar.set(value.getYear(), value.getMonthValue() - 1, value.getDayOfMonth());
    return calendar;
  }

  @Override
  public int compareTo(Date other) {
    return value.compareTo(other.value);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof Date && ((Date) other).value.equals(value);
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }

  @Override
  public String toString() {
    return isZero() ? "" : value.toString();
  }
}
