/*
 * Drives a stack of Robolectric activity controllers the way the system would run the app's
 * screens. The constructor hooks Volley's queue and starts the launcher. settle runs the main
 * looper until no web request has been pending for a while. next then reads the activity the
 * screens started and pushes it, pausing the one below, and hands a result back to the asking
 * screen once a screen started for one finishes. A typical loop is settle, inspect current, then
 * next until it returns false, as StartApp does.
 */
package de.zenvevan.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.volley.RequestQueue;

import de.zenvevan.services.webservice.volley.VolleyManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the app's screens as the system would: it starts the activities they start, hands the
 * results of those started for one back, and lets the web requests finish before a screen counts
 * as shown.
 */
public class AppDriver {

    /**
     * Controllers in start order; the last one is the screen on top, which current returns.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * One entry per screen started for a result that has not finished yet; deliverResults removes
     * the entry once that result is handed back.
     */
    private final List<Caller> callers = new ArrayList<>();
    /**
     * Requests queued but not yet finished on the watched queue; the counter is atomic because
     * Volley can report events from its own worker threads.
     */
    private final AtomicInteger pendingRequests = new AtomicInteger();
    /**
     * The queue the listener was added to; it is compared by identity, so a new queue, such as one
     * from a fresh VolleyManager, gets exactly one listener.
     */
    private RequestQueue watchedQueue;
    /**
     * The newest started activity; next asks its shadow for the next start.
     */
    private Activity lastStarted;

    /**
     * Links a started screen to the screen that asked for its result; intent is the one the screen
     * was started with, which receiveResult uses to find the request.
     */
    private static final class Caller {
        final Activity caller;
        final Activity started;
        final Intent intent;
        final int requestCode;

        Caller(Activity caller, Activity started, Intent intent, int requestCode) {
            this.caller = caller;
            this.started = started;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    public AppDriver(Class<? extends Activity> launcher, Intent intent) {
        // Hooked before the launcher starts so that requests sent during its setup are counted
        // too.
        watchRequests();
        start(launcher, intent);
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the main looper until the web requests are answered and nothing happened for a moment.
     */
    public void settle() {
        watchRequests();
        // Each round advances the looper clock by 20 ms and sleeps 20 ms of real time. Any pending
        // request restarts the quiet period, so it returns only after more than 400 ms of real
        // time without one; for example, a request finishing at 1 s gives a return at about 1.4 s.
        // After 20 s it fails.
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 20_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Called on every round because the app can replace its request queue while it runs.
            watchRequests();
            if (pendingRequests.get() > 0) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                return;
            }
            sleep();
        }
        throw new AssertionError("the app did not settle");
    }

    /**
     * Settles, then opens the screen the current ones started and drops the finished ones.
     *
     * @return whether a new screen opened.
     */
    public boolean next() {
        settle();
        // A caller that got a result may start another screen or finish, so the app settles again
        // before the starts are read.
        if (deliverResults()) {
            settle();
        }
        // Robolectric keeps one list of the starts of all screens, those without a result with
        // request code -1, beside the application's list of started intents.
        ShadowActivity.IntentForResult started = shadowOf(lastStarted).getNextStartedActivityForResult();
        if (started == null) {
            dropFinished();
            return false;
        }
        // The same start is taken off the application's list too, so that list stays in step with
        // the one read above.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Read before launch pushes the new screen, so the screen that was on top is taken as the
        // one asking for the result.
        Activity caller = current();
        Activity activity = launch(started.intent);
        // Request code -1 marks a plain startActivity, which expects no result and gets no Caller
        // entry.
        if (started.requestCode >= 0 && caller != null) {
            callers.add(new Caller(caller, activity, started.intent, started.requestCode));
        }
        return true;
    }

    /**
     * Follows the screens until one of the given class shows.
     */
    public <T extends Activity> T followTo(Class<T> screen) {
        // At most 20 screen changes. The wanted screen must not be finishing, and the app settles
        // once more before it is handed back.
        for (int step = 0; step < 20; step++) {
            if (screen.isInstance(current()) && !current().isFinishing()) {
                settle();
                return screen.cast(current());
            }
            if (!next()) {
                throw new AssertionError("stopped at " + current() + " before " + screen.getSimpleName());
            }
        }
        throw new AssertionError("no " + screen.getSimpleName());
    }

    private Activity launch(Intent intent) {
        // With FLAG_ACTIVITY_CLEAR_TASK, every screen on the stack is destroyed before the new one
        // starts, as when the intent starts a fresh task.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> controller : stack) {
                destroy(controller);
            }
            stack.clear();
        }
        dropFinished();
        // the screen below stops while the new one shows, and resumes when it is back on top
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        try {
            // The class is taken from the intent's explicit component.
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Activity start(Class<? extends Activity> screen, Intent intent) {
        // setup runs create, start and resume and makes the screen visible; the new screen becomes
        // lastStarted, so next reads the starts it makes.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        stack.add(controller);
        lastStarted = controller.get();
        return lastStarted;
    }

    private boolean deliverResults() {
        boolean delivered = false;
        // Iterates over a copy because entries are removed inside the loop; the result code and
        // data are the ones the started screen set with setResult.
        for (Caller caller : new ArrayList<>(callers)) {
            if (caller.started.isFinishing()) {
                ShadowActivity shadow = shadowOf(caller.started);
                shadowOf(caller.caller).receiveResult(caller.intent, shadow.getResultCode(), shadow.getResultIntent());
                callers.remove(caller);
                delivered = true;
            }
        }
        dropFinished();
        return delivered;
    }

    private void dropFinished() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            if (controller.get().isFinishing()) {
                destroy(controller);
                stack.remove(controller);
            }
        }
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            if (!resumed(top.get())) {
                // The screen now on top is brought back to resumed, the counterpart of the pause
                // and stop that launch applied to it.
                top.start().resume().visible();
            }
        }
    }

    /** A screen resumed already is not resumed again (its onResume would run twice). */
    private static boolean resumed(Activity activity) {
        // AndroidX activities report their lifecycle state; any other activity falls back to
        // window focus.
        return activity instanceof LifecycleOwner
                ? ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)
                : activity.hasWindowFocus();
    }

    private static void destroy(ActivityController<? extends Activity> controller) {
        try {
            // The controller throws for a screen that has already been destroyed, and that is
            // ignored.
            controller.pause().stop().destroy();
        } catch (RuntimeException alreadyDone) {
            // a screen that went that far already
        }
    }

    private void watchRequests() {
        RequestQueue queue = VolleyManager.instance().getRequestQueue();
        if (queue != watchedQueue) {
            watchedQueue = queue;
            queue.addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    pendingRequests.incrementAndGet();
                } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    // Clamped at zero, so a request queued before the listener was added cannot
                    // drive the count negative when it finishes.
                    pendingRequests.updateAndGet(count -> Math.max(0, count - 1));
                }
            });
        }
    }

    /**
     * The texts the screen shows, in the order of its views.
     */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Subclasses such as Button and EditText count as TextView; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Draws the screen into a PNG file.
     */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // At least 1 by 1 pixel, because Bitmap.createBitmap rejects a zero width or height, which
        // a screen that was never laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void sleep() {
        try {
            // Real time passes so that the app's background threads and the web service can answer
            // between looper rounds.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
