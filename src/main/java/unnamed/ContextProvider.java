/*
 * Supplies an Android Context to code that needs one.
 */
package unnamed;

import android.content.Context;

public interface ContextProvider {
  Context getContext();
}
