/*
 * Tests the app monitor's counter path with Robolectric. Commits made through the service's
 * binder, through MonitorDelegate and through AppMonitor's handler thread all land in the
 * EventRepo singleton, which count reads back. Each test counts under its own module name, so
 * totals from another test do not mix in.
 */
package com.alibaba.mtl.appmonitor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.alibaba.mtl.appmonitor.event.EventRepo;
import com.alibaba.mtl.appmonitor.event.EventType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.Map;

import harness.Harness;

@RunWith(RobolectricTestRunner.class)
public class AppMonitorTest {

    /**
     * Total of the counter for module at point "point" and dimension "dim", the pair every commit
     * here uses.
     */
    private static double count(String module) {
        return EventRepo.getInstance().getCount(EventType.COUNTER.getEventId(), module, "point", "dim");
    }

    @Test
    public void bindGivesOneMonitorBinderThatDestroyAndLowMemoryRelease() throws Exception {
        ServiceController<AppMonitorService> service = Robolectric.buildService(AppMonitorService.class).create();
        IBinder binder = service.get().onBind(new Intent());
        assertSame(binder, service.get().onBind(new Intent()));
        IMonitor monitor = MonitorStub.asInterface(binder);
        monitor.commit(true, "bind", "point", "dim");
        // After onLowMemory the next commit is not counted, so the total stays 1 until init
        // restores the monitor. Destroy then drops the last commit, which leaves 2.
        service.get().onLowMemory();
        monitor.commit(true, "bind", "point", "dim");
        assertEquals(1, count("bind"), 0);
        monitor.init();
        monitor.commit(true, "bind", "point", "dim");
        service.destroy();
        monitor.commit(true, "bind", "point", "dim");
        assertEquals(2, count("bind"), 0);
    }

    @Test
    public void commitCountKeepsWhatTheSwitchesLetThrough() {
        MonitorDelegate.commitCount("pay", "point", "dim", 2, null);
        MonitorDelegate.commitCount("pay", "point", "dim", 3, null);
        assertEquals(5, count("pay"), 0);

        // An empty module is refused with a logged error instead of being counted.
        MonitorDelegate.commitCount("", "point", "dim", 1, null);
        assertTrue(Harness.logged("AppMonitorDelegate", "module & monitorPoint must not null"));
        MonitorConfig.enabled = false;
        MonitorDelegate.commitCount("pay", "point", "dim", 1, null);
        // The switch is put back before the assertion because MonitorConfig.enabled is static. A
        // total still at 5 shows that both the empty-module commit and the disabled commit were
        // dropped.
        MonitorConfig.enabled = true;
        assertEquals(5, count("pay"), 0);
    }

    @Test
    public void commitsGoThroughTaskHandlerToTheBoundMonitorAndALocalOneAfterDisconnect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<AppMonitorService> service = Robolectric.buildService(AppMonitorService.class).create();
        IBinder binder = service.get().onBind(new Intent());
        service.get().onLowMemory(); // released until the client inits it on connect
        ComponentName name = new ComponentName(app, AppMonitorService.class);
        // Makes the app's bindService hand back this binder, so AppMonitor connects to the service
        // built above.
        shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
        AppMonitor.init(app);
        while (AppMonitor.handler.getLooper().getThread().getState() != Thread.State.TIMED_WAITING) {
            Thread.sleep(5); // the init task waits for the connection, which the main looper delivers
        }
        shadowOf(Looper.getMainLooper()).idle();

        AppMonitor.commit(true, "task", "point", "dim");
        Map<String, Object> map = new HashMap<>();
        map.put("module", "task");
        map.put("monitorPoint", "point");
        map.put("dimension", "dim");
        map.put("value", 2);
        AppMonitor.commit(map);
        // Commits run on the handler thread, so the test polls: the plain commit adds 1 and the
        // map's value adds 2, for 3.
        Harness.waitUntil(() -> count("task") == 3);
        assertSame(binder, AppMonitor.remoteMonitor);

        // Drops the connection AppMonitor bound. The next map commit still adds 2, through the
        // monitor that replaced the binder, for 5.
        shadowOf(app).getBoundServiceConnections().get(0).onServiceDisconnected(name);
        assertNotSame(binder, AppMonitor.remoteMonitor);
        AppMonitor.commit(map);
        Harness.waitUntil(() -> count("task") == 5);
    }
}
