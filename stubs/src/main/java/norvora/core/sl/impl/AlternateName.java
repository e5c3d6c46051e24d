// Stand-in for the host platform: the participant name service: the concern role name, and the age in brackets when the Person table gives a date of birth.
package norvora.core.sl.impl;

import java.time.Period;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.sl.struct.NameAndAgeDetails;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.PersonDtls;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;
import norvora.util.type.NotFoundIndicator;

public class AlternateName implements norvora.core.sl.intf.AlternateName {

  private static final DataAccess readPerson$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(PersonDtls.class, ConcernRoleKey.class, DataAccess.kNoArg2Class, "read",
      "Person", "read", false, null, false));

  @Override
  public NameAndAgeDetails getNameAndAge(ConcernRoleKey key)
    throws AppException, InformationalException {
    NameAndAgeDetails result = new NameAndAgeDetails();
    result.nameAndAgeString =
      ConcernRoleFactory.newInstance().readConcernRoleName(key).concernRoleName;
    NotFoundIndicator notFound = new NotFoundIndicator();
    PersonDtls person = (PersonDtls) readPerson$da.execute(notFound, key, false);
    if (!notFound.isNotFound() && !person.dateOfBirth.isZero()) {
      int age = Period.between(person.dateOfBirth.toLocalDate(),
        Date.getCurrentDate().toLocalDate()).getYears();
      result.nameAndAgeString += " (" + age + ")";
    }
    return result;
  }
}
