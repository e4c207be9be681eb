/*
 * Drives the whole app under Robolectric as a launcher and a user would. start() resolves the
 * launch intent and opens each activity through open(), which keeps a stack of ActivityControllers
 * and pauses and stops the one below. waitForNext() then runs the main looper until another
 * activity intent appears. topAlive() drops finished activities from the stack and resumes the one
 * beneath, and shoot() renders each visible screen to a PNG. When nothing opens, Back is pressed
 * on the top screen, and the run ends when Back changes nothing or no screen is left.
 */
package com.evririo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.seldaro.localserver.HardwareSwitchServer;
import com.seldaro.localserver.LocalHttpServer;
import com.seldaro.localserver.LocationServer;
import com.seldaro.localserver.MaterialServer;
import com.seldaro.localserver.SkinAnalysisServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app as a phone's launcher does: Robolectric creates the Application from the
 * manifest, the MAIN/LAUNCHER activity starts, the main looper runs, and each activity that opens
 * next is followed. Every screen is written to target/start/NN_Name.png.
 *
 * When a screen waits for the user (nothing else opens within the wait), the runner presses Back
 * on it, as a user leaving it would. With -Dstart.grant=true (the default) the app's permissions
 * count as allowed, as on a phone where the user allowed them; -Dstart.grant=false starts on a
 * clean phone. -Dstart.screens=N limits how many screens are followed (default 8).
 *
 * The server replacements the app talks to (stubs/com/seldaro/localserver, on the ports its
 * settings name) are up before the Application is created and stop at the end; each prints the
 * requests it answers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {
    /**
     * This is the total looper time waitForNext allows, in 500 ms steps, before deciding a screen
     * waits for the user.
     */
    private static final Duration WAIT = Duration.ofSeconds(15);
    private static final Duration SETTLE = Duration.ofMillis(1500);
    /**
     * The field is static because the class-level start and stop methods share it. stopServers
     * stops whatever startServers put here.
     */
    private static LocalHttpServer[] servers;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = new LocalHttpServer[]{new LocationServer(), new HardwareSwitchServer(),
                new MaterialServer(new File(MaterialServer.DATA)), new SkinAnalysisServer(null)};
        // Ports pair with servers by index, so both arrays must keep the same order.
        int[] ports = {LocationServer.DEFAULT_PORT, HardwareSwitchServer.DEFAULT_PORT, MaterialServer.DEFAULT_PORT,
                SkinAnalysisServer.DEFAULT_PORT};
        for (int i = 0; i < servers.length; i++) {
            servers[i].start(ports[i]);
        }
    }

    @AfterClass
    public static void stopServers() {
        for (LocalHttpServer server : servers) {
            server.stop();
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName());
        // When the property is missing it defaults to "true". Any other value except true,
        // ignoring case, turns granting off.
        if (Boolean.parseBoolean(System.getProperty("start.grant", "true"))) {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest requests none.
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // This handles the case where no launch intent exists. The MAIN/LAUNCHER activity is
        // resolved inside the package and its component is set explicitly, because open() needs a
        // component class name.
        if (launch == null) {
            launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            android.content.pm.ActivityInfo info = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
            launch.setComponent(new android.content.ComponentName(info.packageName, info.name));
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File dir = new File("target/start");
        dir.mkdirs();

        // Integer.getInteger reads the system property and falls back to 8 when it is absent or
        // not a number.
        int max = Integer.getInteger("start.screens", 8);
        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        Intent next = launch;
        int shots = 0;
        // Only drawn screens count toward max. An activity that finishes while opening is logged
        // but not counted, so it does not use up the limit.
        while (shots < max) {
            if (next != null) {
                ActivityController<? extends Activity> controller = open(next, stack);
                Activity activity = controller.get();
                if (activity.isFinishing()) {
                    System.out.println("[start] opened and closed " + activity.getClass().getName());
                } else {
                    shots++;
                    System.out.println("[start] opened " + activity.getClass().getName());
                    shoot(activity, new File(dir, String.format("%02d_%s.png", shots, activity.getClass().getSimpleName())));
                }
            }
            // A non-null intent loops straight back to the top of the loop, where it is opened.
            next = waitForNext(app);
            if (next != null) {
                continue;
            }
            // Nothing opened: the top screen waits for the user, who presses Back.
            ActivityController<? extends Activity> top = topAlive(stack);
            if (top == null) {
                System.out.println("[start] no screen left");
                break;
            }
            System.out.println("[start] back on " + top.get().getClass().getName());
            // Back may finish the activity, start another, or do nothing, and the checks below
            // tell these cases apart.
            top.get().onBackPressed();
            next = waitForNext(app);
            // No new activity started. If the top activity finished, topAlive pops it and resumes
            // the one below, which is then captured. If the same activity is still on top, Back
            // changed nothing, and the run stops so it cannot loop forever.
            if (next == null) {
                ActivityController<? extends Activity> now = topAlive(stack);
                if (now == null) {
                    System.out.println("[start] no screen left");
                    break;
                }
                if (now == top) {
                    System.out.println("[start] " + top.get().getClass().getName() + " stays; done");
                    break;
                }
                // Screens reached by Back share the same counter, so the file names stay in visit
                // order.
                shots++;
                System.out.println("[start] back to " + now.get().getClass().getName());
                shoot(now.get(), new File(dir, String.format("%02d_%s.png", shots, now.get().getClass().getSimpleName())));
            }
        }
    }

    /** Opens the activity of the intent above the stack, pausing or closing the one below. */
    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> open(Intent intent, Deque<ActivityController<? extends Activity>> stack)
            throws ClassNotFoundException {
        // Called first so that finished activities left from earlier steps are cleared before the
        // new one is built.
        ActivityController<? extends Activity> below = topAlive(stack);
        // Every intent that reaches here has a component, because start() sets one on the launch
        // intent and waitForNext skips intents without one.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (below != null) {
            // The lower activity is paused before the new one is created, then stopped after the
            // new one is visible, which is the order Android uses when one activity starts
            // another.
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
        // As on a phone, an activity that finishes in onCreate is not started or resumed.
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        if (below != null) {
            // An activity that finished itself while starting the next one is destroyed and
            // removed rather than kept stopped underneath.
            if (below.get().isFinishing()) {
                below.stop().destroy();
                stack.remove(below);
            } else {
                below.stop();
            }
        }
        stack.push(controller);
        // Lets the screen's opening animations finish before it is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(SETTLE);
        return controller;
    }

    /** The top activity that is not finishing; finished ones are closed and the next resumes. */
    private ActivityController<? extends Activity> topAlive(Deque<ActivityController<? extends Activity>> stack) {
        // This becomes true once a finished activity is popped, so the survivor is restarted and
        // resumed only if something above it closed.
        boolean resumeNext = false;
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.peek();
            if (!top.get().isFinishing()) {
                if (resumeNext) {
                    // The stopped activity returns to the foreground, and idling the looper runs
                    // the work it posts while resuming.
                    top.restart().resume();
                    shadowOf(Looper.getMainLooper()).idle();
                }
                return top;
            }
            // The finished activity's lifecycle is completed before it leaves the stack.
            top.pause().stop().destroy();
            stack.pop();
            resumeNext = true;
        }
        return null;
    }

    /** Runs the main looper for up to WAIT and returns the next activity intent started, if any. */
    private Intent waitForNext(Application app) {
        // With WAIT at 15 s this runs at most 30 rounds of 500 ms. The first round that yields an
        // intent returns at once, so an activity started immediately is caught after 500 ms.
        for (long waited = 0; waited < WAIT.toMillis(); waited += 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent intent = shadowOf(app).getNextStartedActivity();
            // Intents without a component cannot be mapped to a class here, so they are logged and
            // skipped.
            while (intent != null && intent.getComponent() == null) {
                System.out.println("[start] outside intent " + intent);
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (intent != null) {
                return intent;
            }
        }
        return null;
    }

    private static void shoot(Activity activity, File file) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The display size comes from the qualifiers, w360dp-h640dp at mdpi, which gives 360 by
        // 640 pixels. The decor view is measured and laid out by hand at that size before drawing.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] wrote " + file.getPath());
    }
}
