/*
 * Checks how speaker documents are fetched and shown, with EventServer running on the port of
 * UtilityClass.SERVER_URL. A download tap on the Speakers screen or the details screen waits until
 * its progress bar is gone, then must open ActivityImagePdfView with the file's link, type and
 * name. A speaker without a document gets a message instead, and leaving before the reply arrives
 * must bring neither. The viewer itself must show images, save PDFs to external storage and hand
 * them on through the file provider, and report a failed download.
 */
package app.bravivan.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import app.bravivan.com.Utility.UtilityClass;
import app.bravivan.com.View.ActivityImagePdfView;
import app.bravivan.com.View.SpeakerDetailsActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A speaker's document and the file viewer, against the stand-in web service. */
@RunWith(RobolectricTestRunner.class)
public class SpeakerDocumentTest extends TestSupport {

    @Before
    public void serve() throws Exception {
        // Runs before every test; a second start fails to bind and TestSupport ignores that, so
        // the server from an earlier test keeps serving.
        startWebService();
    }

    /** Taps the download button of a row of the Speakers screen; returns the screen's view. */
    View tapDownload(MainActivity main, int position) throws Exception {
        View speakers = openScreen(main, 2).getView();
        row(speakers, R.id.recycler_speaker, position).findViewById(R.id.btn_download).performClick();
        // waitFor runs the main looper every 20 ms for up to 20 s; a hidden progress bar marks
        // that the reply has been handled.
        waitFor(() -> speakers.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return speakers;
    }

    ActivityImagePdfView openFile(Intent intent) throws Exception {
        ActivityImagePdfView viewer = Robolectric.buildActivity(ActivityImagePdfView.class, intent).setup().get();
        // The viewer shows its progress bar while downloading; the file is ready, or the failure
        // reported, once the bar is gone.
        waitFor(() -> viewer.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return viewer;
    }

    @Test
    public void speakerRowAndDetailsCardOpenThatSpeakersFile() throws Exception {
        MainActivity main = startMain("1");
        tapDownload(main, 0);
        Intent document = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityImagePdfView.class.getName(), document.getComponent().getClassName());
        // EventServer builds links from the request's Host header plus "/files/", so this matches
        // only while the app reaches the server at the host and port of SERVER_URL, which ends in
        // a slash.
        assertEquals(UtilityClass.SERVER_URL + "files/kolte-profile.pdf", document.getStringExtra("filelink"));
        assertEquals("pdf", document.getStringExtra("filetype"));
        assertEquals("kolte-profile.pdf", document.getStringExtra("filename"));

        SpeakerDetailsActivity details = Robolectric.buildActivity(SpeakerDetailsActivity.class,
                new Intent().putExtra("position", 1)).setup().get();
        details.findViewById(R.id.bottom_download).performClick();
        // The details screen has its own progress bar, main_progress, which stays visible until
        // the reply is handled.
        waitFor(() -> details.findViewById(R.id.main_progress).getVisibility() == View.GONE);
        Intent photo = shadowOf(details).getNextStartedActivity();
        assertEquals(UtilityClass.SERVER_URL + "files/jadhav-profile.png", photo.getStringExtra("filelink"));
        // The details screen passes its own title, "Document", to the viewer, beside the link of
        // the speaker at position 1.
        assertEquals("Document", photo.getStringExtra("title"));
    }

    @Test
    public void speakerWithoutDocumentIsToldSo() throws Exception {
        MainActivity main = startMain("1");
        // The speaker at position 2 has an empty file field, so the server sends an empty
        // doctor_link, and the app answers with a dialog.
        tapDownload(main, 2);
        assertEquals("Data not available.Please try again later.", latestMessage());
    }

    @Test
    public void leavingBeforeTheReplyOpensAndShowsNothing() throws Exception {
        MainActivity main = startMain("1");
        View speakers = openScreen(main, 2).getView();
        row(speakers, R.id.recycler_speaker, 0).findViewById(R.id.btn_download).performClick();
        // Tapping Home runs the fragment transaction at once but leaves the looper alone, so the
        // download reply can only arrive after the Speakers screen is gone.
        tapDrawerRowsAtOnce(main, 0);
        // The looper runs for a full second, long enough for the reply; nothing may start from it.
        idleWhileRepliesArrive();
        assertNull(shadowOf(main).getNextStartedActivity());

        SpeakerDetailsActivity details = Robolectric.buildActivity(SpeakerDetailsActivity.class,
                new Intent().putExtra("position", 2)).setup().get();
        details.findViewById(R.id.bottom_download).performClick();
        // Leaving the details screen before its reply arrives must suppress the no-document dialog
        // that position 2 would otherwise bring.
        details.onBackPressed();
        idleWhileRepliesArrive();
        assertNull(latestMessage());
    }

    @Test
    public void viewerShowsImagesAndHandsPdfsToTheViewerAfterSavingThem() throws Exception {
        Intent image = new Intent().putExtra("filelink", UtilityClass.SERVER_URL + "files/jadhav-profile.png")
                .putExtra("filetype", "png").putExtra("filename", "jadhav-profile.png")
                .putExtra("title", "Document").putExtra("fragmentType", "document");
        ActivityImagePdfView viewer = openFile(image);
        assertEquals("Document", viewer.getSupportActionBar().getTitle().toString());
        ImageView shown = (ImageView) viewer.findViewById(R.id.img_file);
        // The bitmap decoded from the served image must be 300 pixels wide, so the file was
        // downloaded and shown rather than a placeholder.
        assertEquals(300, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        // The copy keeps the title and fragmentType extras, and only the link, type and name
        // change.
        Intent pdf = new Intent(image).putExtra("filelink", UtilityClass.SERVER_URL + "files/kolte-profile.pdf")
                .putExtra("filetype", "pdf").putExtra("filename", "kolte-profile.pdf");
        viewer = openFile(pdf);
        File saved = new File(Environment.getExternalStorageDirectory(), "BraviVan/Documents/kolte-profile.pdf");
        // The saved copy must match, byte for byte, the file the server serves; the path is
        // relative to the working directory, the project folder.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/webservice/files/kolte-profile.pdf")),
                Files.readAllBytes(saved.toPath()));
        Intent handedOn = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handedOn.getAction());
        assertEquals("application/pdf", handedOn.getType());
        assertEquals("content://app.bravivan.com.fileprovider/bravivan/Documents/kolte-profile.pdf",
                handedOn.getData().toString());
        // The read grant lets the outside PDF viewer open the content URI that the file provider
        // issues.
        assertTrue((handedOn.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void failedDownloadIsReported() throws Exception {
        // missing.pdf is not in the server's files folder, so the download gets a 404 and the
        // viewer must report the failure in a dialog.
        openFile(new Intent().putExtra("filelink", UtilityClass.SERVER_URL + "files/missing.pdf")
                .putExtra("filetype", "pdf").putExtra("filename", "missing.pdf").putExtra("fragmentType", "ticket"));
        assertEquals("Download Failed.\n  Please try again later.", latestMessage());
    }
}
