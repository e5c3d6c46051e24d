// Stand-in for the host platform: a date and time; the zero date-time is 0001-01-01T00:00.
package norvora.util.type;

import java.io.Serializable;
import java.time.LocalDateTime;

public final class DateTime implements Serializable, Comparable<DateTime> {

  private static final LocalDateTime ZERO = LocalDateTime.of(1, 1, 1, 0, 0);

  public static final DateTime kZeroDateTime = new DateTime();

  private final LocalDateTime value;

  public DateTime() {
    value = ZERO;
  }

  public DateTime(LocalDateTime value) {
    this.value = value == null ? ZERO : value;
  }

  public static DateTime getCurrentDateTime() {
    return new DateTime(LocalDateTime.now().withNano(0));
  }

  public static DateTime fromISO8601(String text) {
    return text == null || text.isEmpty() ? kZeroDateTime : new DateTime(LocalDateTime.parse(text));
  }

  public LocalDateTime toLocalDateTime() {
    return value;
  }

  public boolean isZero() {
    return value.equals(ZERO);
  }

  public boolean before(DateTime other) {
    return value.isBefore(other.value);
  }

  public boolean after(DateTime other) {
    return value.isAfter(other.value);
  }

  @Override
  public int compareTo(DateTime other) {
    return value.compareTo(other.value);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof DateTime && ((DateTime) other).value.equals(value);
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
