package phone.dial.api.inter;

import android.content.Intent;

/**
 * Receives the hybrid page's onActivityResult (see DIALHybridFragment.setHybridControllerResult).
 */
public interface DIALHybridControllerResult {
    void onHybridControllerResult(int requestCode, int resultCode, Intent data);
}
