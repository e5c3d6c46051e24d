// Stand-in for the host platform: the key of a shared verification item provided.
package norvora.verification.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public class SharedVERItemProvidedKey extends Struct {

  public long sharedVERItemProvidedID;
}
