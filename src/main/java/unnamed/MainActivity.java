package unnamed;

import android.app.Activity;
import android.os.Bundle;
import java.util.concurrent.Executors;

/**
 * The start: creates the bridge for the channel role and keeps it in bridge, where the channel
 * (played here by the README's example and the tests) hands it every call.
 */
public class MainActivity extends Activity {
    public final HardwareBridge bridge = new HardwareBridge();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bridge.context = this;
        bridge.action = getPackageName() + ".USB_PERMISSION";
        bridge.executor = Executors.newSingleThreadExecutor();
        bridge.secondaryIds = Executors.newSingleThreadExecutor();
        bridge.metadata = new DeviceWatcher(this);
    }
}
