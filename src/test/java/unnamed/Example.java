package unnamed;

import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example: Robolectric launches MainActivity, and this plays the app's UI side of the
 * channel, sending calls to the activity's bridge and printing each reply.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (String method : new String[]{"device.info", "usb.list", "bt.list"}) {
            activity.bridge.handleCall(new MethodCall(method, Map.of()), new MethodResult() {
                @Override
                public void success(Object result) {
                    System.out.println(method + " -> " + result);
                }

                @Override
                public void error(String code, String message, Object details) {
                    System.out.println(method + " -> error " + code + ": " + message);
                }

                @Override
                public void notImplemented() {
                    System.out.println(method + " -> not implemented");
                }
            });
        }
    }
}
