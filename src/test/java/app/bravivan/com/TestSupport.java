package app.bravivan.com;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.bravivan.com.Utility.UtilityClass;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import webservice.EventServer;

/** Steps that the tests share: starting the app's screens as a user reaches them, and waiting for replies. */
public class TestSupport {

    /** Starts the stand-in web service where UtilityClass points the app, unless it already runs. */
    static void startWebService() throws IOException {
        try {
            EventServer.start(URI.create(UtilityClass.SERVER_URL).getPort(), Paths.get("stubs", "webservice"));
        } catch (BindException alreadyServing) {
            // Started by an earlier test in this run.
        }
    }

    /** Runs the main looper until the condition holds, as replies from other threads arrive. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("Timed out waiting for the app");
            }
            idle();
            Thread.sleep(20);
        }
    }

    static String latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user as LoginActivity saves one. */
    static void saveUser(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences(UtilityClass.SHARED_PREF, 0).edit()
                .putBoolean(UtilityClass.IS_LOGGED_IN_CONSTANT_NAME, true)
                .putString(UtilityClass.USER_ID_CONSTANT_NAME, userId).commit();
    }

    /** MainActivity as a saved user reaches it. */
    static MainActivity startMain(String userId) {
        saveUser(userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Taps the drawer row at position and returns the screen it shows. */
    static Fragment openScreen(MainActivity main, int position) {
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        shadowOf(drawer).performItemClick(position);
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Taps the drawer rows one after another, before any reply to the screens they open can arrive. */
    static void tapDrawerRowsAtOnce(MainActivity main, int... positions) {
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        for (int position : positions) {
            shadowOf(drawer).performItemClick(position);
            main.getSupportFragmentManager().executePendingTransactions();
        }
    }

    /** Runs the main looper for a second, long enough for the stand-in web service's replies to arrive. */
    static void idleWhileRepliesArrive() throws InterruptedException {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    static View row(View screen, int recyclerId, int position) {
        RecyclerView recyclerView = (RecyclerView) screen.findViewById(recyclerId);
        recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
