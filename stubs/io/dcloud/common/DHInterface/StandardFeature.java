package io.dcloud.common.DHInterface;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the DCloud host's base of native plug-ins.
 */
public class StandardFeature {
    public void onStart(Context context, Bundle bundle, String[] strings) {
    }
}
