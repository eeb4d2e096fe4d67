/*
 * Runs the Notifications and Tickets screens inside MainActivity under Robolectric. It uses
 * TestSupport helpers to start the web service, open drawer rows and wait on conditions. The tests
 * expect filled lists when startMain is given "1" and empty ones with "2". Drawer positions follow
 * MainActivity.selectItem: 5 is Notifications, 3 Tickets, 0 Home. Each screen is read only after
 * its progress bar is gone, the sign that its reply has been handled.
 */
package app.bravivan.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import app.bravivan.com.Utility.UtilityClass;
import app.bravivan.com.View.ActivityImagePdfView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** A user's Notifications and Tickets, against the stand-in web service. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends TestSupport {

    @Before
    public void serve() throws Exception {
        // Run before each test so every test has the service to call.
        startWebService();
    }

    /**
     * Opens the drawer row and blocks until that screen's progressBar is GONE, then returns the
     * screen's view for lookups.
     */
    View openAndWait(MainActivity main, int position) throws Exception {
        View screen = openScreen(main, position).getView();
        waitFor(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return screen;
    }

    @Test
    public void notificationsAreListed() throws Exception {
        View screen = openAndWait(startMain("1"), 5);
        ListView list = (ListView) screen.findViewById(R.id.notiList);
        // Two notifications are expected for this account, and the first row's date and text are
        // checked against the served data.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("14 Dec 2018 10:00 am", text(first, R.id.notiDate));
        assertTrue(text(first, R.id.notiDescp).startsWith("Welcome to the conference!"));
    }

    @Test
    public void leavingNotificationsOrTicketsBeforeTheRepliesArriveKeepsTheApp() throws Exception {
        // Storage permissions let the ticket download write its file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = startMain("1");
        // Tapping 5 then 0 at once replaces Notifications with Home before its replies arrive. The
        // wait below holds until both reply tags are logged, so the late replies are handled after
        // the screen has gone.
        tapDrawerRowsAtOnce(main, 5, 0);
        waitFor(() -> !ShadowLog.getLogsForTag("NotiResp").isEmpty() && !ShadowLog.getLogsForTag("readNotiRep").isEmpty());

        View tickets = openAndWait(main, 3);
        tickets.findViewById(R.id.bottom_download).performClick();
        // The same for Tickets: leave for Home while the download runs, then wait until the PDF
        // has bytes.
        tapDrawerRowsAtOnce(main, 0);
        File pdf = new File(Environment.getExternalStorageDirectory(), "BraviVan/Tickets/conference-pass.pdf");
        waitFor(() -> pdf.length() > 0);
        idleWhileRepliesArrive();
        // The app outlived the late replies, and the title still reads Home.
        assertEquals("Home", MainActivity.titleTextView.getText().toString());
    }

    @Test
    public void userWithoutNotificationsIsToldSo() throws Exception {
        View screen = openAndWait(startMain("2"), 5);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_blank).getVisibility());
        assertEquals("No Notifications Yet", text(screen, R.id.txt_blank));
    }

    @Test
    public void everyTicketIsSavedUnderItsOwnNameAndListed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = startMain("1");
        View screen = openAndWait(main, 3);
        // Rows appear in order, with the two pass names at positions 0 and 1.
        assertEquals("Conference pass", text(row(screen, R.id.recycler_ticket, 0), R.id.txt_ticketname));
        assertEquals("Gala dinner pass", text(row(screen, R.id.recycler_ticket, 1), R.id.txt_ticketname));

        // One tap downloads every ticket; the wait covers both files and the hidden progress bar.
        screen.findViewById(R.id.bottom_download).performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), "BraviVan/Tickets");
        File pdf = new File(folder, "conference-pass.pdf");
        File image = new File(folder, "dinner-pass.png");
        waitFor(() -> pdf.length() > 0 && image.length() > 0 && screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // The PDF must match the served file byte for byte, and the image must decode at 400
        // pixels wide.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/webservice/files/conference-pass.pdf")),
                Files.readAllBytes(pdf.toPath()));
        assertEquals(400, BitmapFactory.decodeFile(image.getPath()).getWidth());

        // Tapping a row opens ActivityImagePdfView with the file's full link and fragmentType
        // "ticket", which makes that activity save under Tickets.
        row(screen, R.id.recycler_ticket, 1).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityImagePdfView.class.getName(), opened.getComponent().getClassName());
        assertEquals(UtilityClass.SERVER_URL + "files/dinner-pass.png", opened.getStringExtra("filelink"));
        assertEquals("ticket", opened.getStringExtra("fragmentType"));
    }

    @Test
    public void userWithoutTicketsSeesThePlaceholder() throws Exception {
        View screen = openAndWait(startMain("2"), 3);
        // With no tickets, the placeholder text shows and the ticket list container is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_ticket).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.linear_tickets).getVisibility());
    }
}
