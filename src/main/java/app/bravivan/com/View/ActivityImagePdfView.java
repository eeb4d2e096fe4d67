/*
 * Reads the link, type, file name, screen type and title from the starting intent, then starts a
 * background download at once. The task keeps either a decoded bitmap or the saved file in its
 * fields. onPostExecute picks its action from which one is set: show the image, open the file in
 * an outside viewer through the FileProvider, or show a failure dialog. Back is refused while the
 * progress bar is visible, which lasts until the task finishes.
 */
package app.bravivan.com.View;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.bravivan.com.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the file that the extras name: an image is shown here, a PDF is saved under the
 * BraviVan folder and handed to the phone's PDF viewer.
 */
public class ActivityImagePdfView extends AppCompatActivity {
    Toolbar toolbar;
    ProgressBar progressBar;
    ImageView imageView;
    /**
     * Intent extras read once in onCreate; the download task reads them later from its background
     * thread.
     */
    String filelink, filetype, filename, fragmentType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pdf_view);
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressBar);
        imageView = findViewById(R.id.img_file);
        Intent intent = getIntent();
        filelink = intent.getStringExtra("filelink");
        filetype = intent.getStringExtra("filetype");
        filename = intent.getStringExtra("filename");
        fragmentType = intent.getStringExtra("fragmentType");
        toolbar.setTitle(intent.getStringExtra("title"));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        new DownloadingTask().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The progress bar doubles as the busy flag: onPostExecute hides it, and Back then works
        // again.
        if (progressBar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please wait file is still downloading",
                    Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * bitmap is set only for image types and outputFile only for saved files, so at most one is
     * non-null when onPostExecute runs.
     */
    private class DownloadingTask extends AsyncTask<Void, Void, Boolean> {
        Bitmap bitmap = null;
        File outputFile = null;

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(filelink).openConnection();
                // Any status other than 200, such as 404, skips the body and reports a failed
                // download.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                try (InputStream is = connection.getInputStream()) {
                    // The match is case-sensitive, so "PNG" falls through to the file-saving path.
                    if (filetype.equals("png") || filetype.equals("jpg") || filetype.equals("jpeg")) {
                        bitmap = BitmapFactory.decodeStream(is);
                        // decodeStream gives null for data it cannot decode, and that counts as a
                        // failed download.
                        return bitmap != null;
                    }
                    // Files from the ticket screen go under BraviVan/Tickets and any other
                    // fragmentType under BraviVan/Documents, both on external storage.
                    File folder = new File(Environment.getExternalStorageDirectory(),
                            "BraviVan/" + (fragmentType.equals("ticket") ? "Tickets" : "Documents"));
                    folder.mkdirs();
                    // A file already there with the same name is overwritten.
                    outputFile = new File(folder, filename);
                    try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                        byte[] buffer = new byte[1024];
                        int length;
                        // Copies in 1024-byte chunks until read returns -1 at end of stream,
                        // writing only the bytes read each time.
                        while ((length = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, length);
                        }
                    }
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean downloaded) {
            // Hidden first, whatever the outcome, so Back is allowed again in every branch.
            progressBar.setVisibility(View.GONE);
            if (!downloaded) {
                showMessage("Download Failed.\n  Please try again later.");
            } else if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                // The authority must match the FileProvider declared for the app, or getUriForFile
                // throws.
                viewIntent.setDataAndType(FileProvider.getUriForFile(ActivityImagePdfView.this,
                        "app.bravivan.com.fileprovider", outputFile), "application/pdf");
                // Lets the viewer app read the file through the content URI.
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(viewIntent);
            }
        }
    }

    public void showMessage(String msg) {
        // The dialog is not cancelable, so only Ok dismisses it; the activity stays open
        // underneath.
        new AlertDialog.Builder(ActivityImagePdfView.this).setCancelable(false).setMessage(msg)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
