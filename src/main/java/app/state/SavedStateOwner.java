package app.state;

import androidx.lifecycle.y_2;
import androidx.savedstate.SavedStateRegistry;

/**
 * Owners expose the registry through which their saved state is read and written.
 */
public interface SavedStateOwner extends y_2 {
    SavedStateRegistry getSavedStateRegistry();
}
