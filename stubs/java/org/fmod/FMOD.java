// Stand-in for the FMOD audio engine's Java entry point: nothing to set up without the native engine.
package org.fmod;

import android.content.Context;

public class FMOD {
    public static void init(Context context) {
    }
}
