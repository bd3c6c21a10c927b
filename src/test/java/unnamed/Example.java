/*
 * Launches MainActivity under Robolectric and sends device.info, usb.list and bt.list to its
 * bridge with empty arguments, printing each answer or error. Nothing is asserted and no executor
 * is waited for, so only answers given before handleCall returns get printed.
 */
package unnamed;

import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's example: launches MainActivity and sends calls to its bridge as the UI side would. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        HardwareBridge bridge = Robolectric.setupActivity(MainActivity.class).bridge;
        for (String method : new String[]{"device.info", "usb.list", "bt.list"}) {
            // notImplemented is not overridden here, so it only sets the Reply flag and prints
            // nothing.
            bridge.handleCall(new MethodCall(method, Map.of()), new ChannelTest.Reply() {
                @Override
                public void success(Object result) {
                    System.out.println(method + " -> " + result);
                }

                @Override
                public void error(String code, String message, Object details) {
                    System.out.println(method + " -> error " + code + ": " + message);
                }
            });
        }
    }
}
