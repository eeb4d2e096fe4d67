/*
 * Fetches the signed-in user's tickets with a Volley POST, lists them in a RecyclerView whose rows
 * open ActivityImagePdfView, and lets a bottom card save every ticket under external storage in
 * BraviVan/Tickets. PDFs are streamed to disk by DownloadingTask on a background thread, while
 * png, jpg and jpeg tickets are loaded as bitmaps by Glide and written by storeImage.
 * folderTickets is set only once both storage permissions are held, either in onCreateView or in
 * onRequestPermissionsResult, and every save path checks that the target file stays inside it.
 * Three views act as one state: progressBar while working, ticketLinearLayout for the list,
 * ticketTextView for the empty case.
 */
package app.bravivan.com.Fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bravivan.com.Customview.TextviewRegular;
import app.bravivan.com.MainActivity;
import app.bravivan.com.Model.TicketsModel;
import app.bravivan.com.R;
import app.bravivan.com.Utility.UtilityClass;
import app.bravivan.com.View.ActivityImagePdfView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketsFragment extends Fragment{

    /**
     * Read in getParams to send the stored user id with the ticket request.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    View view;
    Button download;
    CardView buttonCardView;
    RecyclerView recyclerView;
    TicketAdapter ticketAdapter;
    /**
     * Rebuilt on each successful response and handed to a new TicketAdapter, which keeps the same
     * list reference.
     */
    ArrayList<TicketsModel> ticketsModels;
    TextView ticketTextView;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so both sides
     * must use this value.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 123;
    LinearLayout ticketLinearLayout;
    ProgressBar progressBar;
    /**
     * Of these, only filetype is written, once per ticket in the download loop, and it is read
     * within that same iteration, so its last value does not affect earlier tickets.
     */
    String filelink="",filetype="",title="",filename="",fragmenttype="";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.tickets_fragment, container, false);

        // Sets the activity's shared static title view each time this fragment builds its view.
        MainActivity.titleTextView.setText("Tickets");
        download=view.findViewById(R.id.btn_download);
        recyclerView=view.findViewById(R.id.recycler_ticket);
        ticketLinearLayout=view.findViewById(R.id.linear_tickets);
        ticketTextView=view.findViewById(R.id.txt_ticket);
        progressBar=view.findViewById(R.id.progressBar);
        buttonCardView=view.findViewById(R.id.bottom_download);

        // Same preferences file used elsewhere through UtilityClass.SHARED_PREF, so the user id
        // saved at login is visible here.
        sharedPreferences=getActivity().getSharedPreferences(UtilityClass.SHARED_PREF, Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();

        // Folders are created here only if both storage permissions are already held; otherwise
        // the request is made and onRequestPermissionsResult creates them once granted.
        if (checkPermissions()){
            // carry on the normal flow, as the case of  permissions  granted.
            mainFolder=new File(Environment.getExternalStorageDirectory()+"/BraviVan/");
            if(!mainFolder.exists()){
                // mkdir creates one level only, so BraviVan must exist before Tickets is made.
                mainFolder.mkdir();
            }
            folderTickets=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/BraviVan/Tickets/");
            if(!folderTickets.exists()){
                folderTickets.mkdir();
            }
        }
        else{
            requestPerems();
        }

        // Starts in the empty state so that, offline, the empty-ticket text stays on screen beside
        // the message.
        ticketLinearLayout.setVisibility(View.GONE);
        ticketTextView.setVisibility(View.VISIBLE);


        // Without a connection no request is sent and only the dialog and empty text appear.
        if (UtilityClass.isConnectedToInternet(getContext())) {
            getTicketsDetails();
        }
        else{
            showMessage("Please Connect To Internet");
        }




        return view;
    }
    /**
     * Sends the ticket request and, on success, fills the list and wires the bottom card to
     * download every ticket; each outcome ends with progressBar hidden and either the list or the
     * empty text shown.
     */
    private void getTicketsDetails(){
        progressBar.setVisibility(View.VISIBLE);
        ticketLinearLayout.setVisibility(View.GONE);
        ticketTextView.setVisibility(View.GONE);
        // A new queue is made on each call rather than shared with other screens.
        RequestQueue queue = Volley.newRequestQueue(getContext());
        StringRequest stringRequest=new StringRequest(Request.Method.POST, UtilityClass.GET_TICKETS_DETAILS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // An empty body is treated the same as a network error, with the generic message
                // and the empty text.
                if(!(response.isEmpty())){

                    try {
                        Log.e("ImpContactResp",response);
                        JSONObject object=new JSONObject(response);
                        // The server signals success with "n" equal to "1"; any other value shows
                        // the server's own "msg" text.
                        if(object.getString("n").equals("1")){

                            final JSONArray ticketsJsonArray=object.getJSONArray("ticket_details");
                            // A successful response with zero tickets shows the empty text rather
                            // than an empty list.
                            if(!(ticketsJsonArray.length()==0)){

                                progressBar.setVisibility(View.GONE);
                                ticketLinearLayout.setVisibility(View.VISIBLE);
                                ticketTextView.setVisibility(View.GONE);
                                // getString throws JSONException when any of the four keys is
                                // missing, so one malformed ticket sends the whole response to the
                                // catch below and no list is shown.
                                ticketsModels=new ArrayList<>();
                                for(int i=0;i<ticketsJsonArray.length();i++){
                                    JSONObject ticketObject=ticketsJsonArray.getJSONObject(i);
                                    ticketsModels.add(new TicketsModel(ticketObject.getString("ticket"),ticketObject.getString("ticket_link"),
                                            ticketObject.getString("ticket_extention"),ticketObject.getString("ticket_name")));
                                }
                                ticketAdapter=new TicketAdapter(getContext(),ticketsModels);
                                recyclerView.setAdapter(ticketAdapter);
                                // The listener goes on the card that wraps the button and is
                                // replaced on each successful load; it reads the final
                                // ticketsJsonArray captured here, not ticketsModels.
                                buttonCardView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // Every ticket in the array is handled in one click; each
                                        // DownloadingTask and Glide callback runs later, so each is
                                        // handed its own ticket's link and name.
                                        for(int i=0;i<ticketsJsonArray.length();i++){

                                            try {
                                                JSONObject jsonObject=ticketsJsonArray.getJSONObject(i);
                                                final String filelink=jsonObject.getString("ticket_link");
                                                filetype=jsonObject.getString("ticket_extention");
                                                final String filename=jsonObject.getString("ticket_name");

                                                // Permission is checked again per ticket; if it was
                                                // revoked, that ticket is skipped with no message.
                                                if (checkPermissions()) {
                                                    // carry on the normal flow, as the case of  permissions  granted.
                                                    if (!filetype.equals("png") && !filetype.equals("jpg") && !filetype.equals("jpeg")) {

                                                        if (filetype.equals("pdf")) {
                                                            if(UtilityClass.isConnectedToInternet(getActivity())){
                                                                new DownloadingTask().execute(filelink,filename);
                                                            }
                                                            else{
                                                                showMessage("Please Connect To Internet");
                                                            }
                                                        } else {
                                                            requestPerems();
                                                        }
                                                    } else {
                                                        // Binding Glide to this fragment ties the load to
                                                        // its lifecycle; the decoded bitmap is re-encoded by
                                                        // storeImage, not saved as the original bytes.
                                                        Glide.with(TicketsFragment.this)
                                                                .load(filelink)
                                                                .asBitmap()
                                                                .into(new SimpleTarget<Bitmap>() {
                                                                    @Override
                                                                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                                                                        // Connectivity is checked only after the bitmap has
                                                                        // arrived, just before writing it to disk.
                                                                        if(UtilityClass.isConnectedToInternet(getContext())){
                                                                            storeImage(filename,folderTickets,bitmap);
                                                                        }
                                                                        else{
                                                                            showMessage("Please Connect To Internet");
                                                                        }
                                                                    }
                                                                });
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }
                                });

                            }
                            else{
                                progressBar.setVisibility(View.GONE);
                                ticketLinearLayout.setVisibility(View.GONE);
                                ticketTextView.setVisibility(View.VISIBLE);
                            }
                        }
                        else{
                            // Server-side failure: its "msg" is shown and the screen falls back to
                            // the empty text.
                            progressBar.setVisibility(View.GONE);
                            showMessage(object.getString("msg"));
                            ticketLinearLayout.setVisibility(View.GONE);
                            ticketTextView.setVisibility(View.VISIBLE);
                        }

                    }
                    catch (JSONException e){
                        // Parsing failure shows the generic message, logs the exception and falls
                        // back to the empty text.
                        progressBar.setVisibility(View.GONE);
                        showMessage("Some error occurred while processing request. Please try again.");
                        Log.e("catcherror",e.toString());
                        e.printStackTrace();
                        ticketLinearLayout.setVisibility(View.GONE);
                        ticketTextView.setVisibility(View.VISIBLE);
                    }

                }else{
                    progressBar.setVisibility(View.GONE);
                    showMessage("Some error occurred while processing request. Please try again.");
                    Log.e("error","Empty Response");
                    ticketLinearLayout.setVisibility(View.GONE);
                    ticketTextView.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Called for Volley failures such as no route, timeout or error status; the screen
                // falls back to the empty text.
                progressBar.setVisibility(View.GONE);
                showMessage("Some error occurred while processing request. Please try again.");
                Log.e("error",error.toString());
                ticketLinearLayout.setVisibility(View.GONE);
                ticketTextView.setVisibility(View.VISIBLE);
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                Map<String,String> params=new HashMap<>();
                params.put("user_id",sharedPreferences.getString(UtilityClass.USER_ID_CONSTANT_NAME,UtilityClass.USER_ID_DEFAULT_VALUE));
                params.put("webkey",UtilityClass.WEBKEY);
                params.put("device",UtilityClass.ANDROID_DEVICE_TYPE);
                return params;
            }
        };

        // Initial timeout 0 with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Enqueuing starts the request; both listeners run on the main thread, so they can touch
        // views directly.
        queue.add(stringRequest);
    }

    /**
     * Downloads a ticket's link into folderTickets under the ticket's name on a background thread
     * and reports the result on the main thread.
     */
    private class DownloadingTask extends AsyncTask<String, Void, Void> {

        /**
         * Doubles as the result flag: non-null after doInBackground means success, null means
         * failure; each task instance has its own.
         */
        File outputFile = null;

        @Override
        protected void onPreExecute() {
            // Shows the list with the progress bar over it while the file downloads.
            super.onPreExecute();
            ticketLinearLayout.setVisibility(View.VISIBLE);
            ticketTextView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after doInBackground; both branches hide the progress bar
            // and keep the list visible, differing only in the message.
            try {
                if (outputFile != null) {
                    ticketLinearLayout.setVisibility(View.VISIBLE);
                    ticketTextView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    showMessage("Download successful.\n\nOpen File Manager \n\nSearch for BraviVan Folder \n\nThen Search for Tickets Folder to find your ticket information");
                } else {

                    ticketLinearLayout.setVisibility(View.VISIBLE);
                    ticketTextView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    showMessage("Download Failed.\n  Please try again later.");
                }
            } catch (Exception e) {
                e.printStackTrace();

                Log.e("fileexcp", e.toString());
                ticketLinearLayout.setVisibility(View.VISIBLE);
                ticketTextView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                showMessage("Download Failed.\n  Please try again later.");
            }
            // Called last so the views are already updated when the base class finishes.
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();
                // The status is not examined here; an error status makes getInputStream throw an
                // IOException, which the outer catch turns into failure.
                connection.getResponseCode();


                // If folderTickets is still null, File(null, name) resolves the name alone, and
                // checkInsideFolder then compares it against the working directory instead.
                outputFile = new File(folderTickets, params[1]);
                // A name such as "../x.pdf" throws IOException here, so nothing is written and the
                // outer catch reports failure.
                checkInsideFolder(folderTickets, outputFile);


                try {
                    // An IOException from createNewFile is only logged; the FileOutputStream below
                    // then fails on its own if the file cannot be made.
                    if (!outputFile.exists()) {
                        outputFile.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }


                // Both streams are closed even when an exception is thrown; outputFile is then
                // set to null, which onPostExecute reports as failure.
                try (FileOutputStream fos = new FileOutputStream(outputFile);
                     InputStream is = connection.getInputStream()) {
                    // Copies the body in 1024-byte chunks until read returns -1 at end of stream,
                    // writing only the bytes actually read.
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    while ((length = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, from the URL, the connection, the folder check or the copy, ends
                // here and marks the download as failed.
                outputFile = null;
            }

            return null;
        }
    }

    /**
     * Each row opens ActivityImagePdfView with the ticket's link, extension and name.
     */
    private class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.MyViewHolder>{

        Context context;
        View view;
        ArrayList<TicketsModel> ticketsModels;

        /**
         * Keeps the given list by reference; getItemCount and the row click read it live.
         */
        public TicketAdapter(Context context,ArrayList<TicketsModel>ticketsModels){
            this.context=context;
            this.ticketsModels=ticketsModels;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated with a null parent, so the row layout's own layout parameters are not
            // applied against the RecyclerView.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_ticket_view,null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // Shows the ticket label; the link, extension and name are only read when the row is
            // tapped.
            holder.ticketTextviewRegular.setText(ticketsModels.get(position).getTicket());

            holder.downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The extra keys and the fixed "Ticket" title and "ticket" type are what the
                    // viewer reads; position is captured at bind time.
                    Intent intent=new Intent(getActivity(), ActivityImagePdfView.class);
                    intent.putExtra("filelink", ticketsModels.get(position).getTicket_link());
                    intent.putExtra("filetype", ticketsModels.get(position).getTicket_extention());
                    intent.putExtra("filename", ticketsModels.get(position).getTicket_name());
                    intent.putExtra("title","Ticket");
                    intent.putExtra("fragmentType","ticket");
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Matches the list passed in; the adapter is only ever created with a non-null list
            // from the response.
            return ticketsModels.size();
        }

        /**
         * Holds the label and the tappable row area looked up once per inflated row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder{

            TextviewRegular ticketTextviewRegular;
            RelativeLayout downloadLayout;

            public MyViewHolder(View view) {

                super(view);
                ticketTextviewRegular=view.findViewById(R.id.txt_ticketname);
                downloadLayout=view.findViewById(R.id.linear_download);

            }
        }
    }


    /**
     * Both stay null until storage permission is confirmed; DownloadingTask and storeImage write
     * into folderTickets.
     */
    private File folderTickets=null,mainFolder=null;

    /**
     * Returns true only when both WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE are granted;
     * the first one missing returns false.
     */
    private boolean checkPermissions() {


        String[] permissions = new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE , Manifest.permission.READ_EXTERNAL_STORAGE};
        for (String p : permissions) {
            // checkCallingOrSelfPermission reports this app's own grant here, since the call comes
            // from the app's process.
            int result = getContext().checkCallingOrSelfPermission(p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;

    }

    /**
     * Below Android M the request is skipped, because those releases grant manifest permissions at
     * install time.
     */
    private void requestPerems() {
        String[] permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, REQUEST_ID_MULTIPLE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean allowed=false;
        if(requestCode==REQUEST_ID_MULTIPLE_PERMISSIONS){
            allowed=true;
            for (int res : grantResults) {
                // if user granted all permissions.
                allowed = allowed && (res == PackageManager.PERMISSION_GRANTED);
            }
        }

        // Same folder setup as onCreateView; mkdir creates one level, so BraviVan is made before
        // Tickets.
        if(allowed){
            mainFolder=new File(Environment.getExternalStorageDirectory()+"/BraviVan/");
            if(!mainFolder.exists()){
                mainFolder.mkdir();
            }
            folderTickets=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/BraviVan/Tickets/");
            if(!folderTickets.exists()){
                folderTickets.mkdir();
            }
        }
        else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The settings dialog appears when either permission reports no rationale, which
                // is the state after the user chose not to be asked again.
                if (!shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) || !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showMissingPermissionDialog();
                }
            }
        }
    }


    /**
     * Explains the missing permission and offers Close or a jump to the device settings.
     */
    private void showMissingPermissionDialog() {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle("Permission Missing Alert");
        builder.setMessage("The permission is missing.\nTo grant this permission click on Settings, then Permissions and turn the permission on.Then click back twice to return to the app");
        builder.setNegativeButton("Close",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the general settings screen; the message tells the user how to
                        // reach the app's permissions from there.
                        Intent infoScreen = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        startActivityForResult(infoScreen, 0);
                    }
                });

        builder.show();
    }



    /**
     * Encodes the bitmap and writes it as imageName inside folder, then shows a success dialog
     * whose Ok also asks the media scanner to index the file; failures show a retry message.
     */
    private void storeImage(final String imageName,final File folder,Bitmap bm) {
        final File imageFile = new File(folder, imageName);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 90 has no effect; the whole image is encoded into
        // memory before any file is opened.
        bm.compress(Bitmap.CompressFormat.PNG, 90, bytes);
        byte[] b = bytes.toByteArray();


        try {
            // A name that escapes the folder throws IOException here, handled by the IOException
            // catch below, and nothing is written.
            checkInsideFolder(folder, imageFile);
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                fos.write(b);
                fos.flush();
            }

            ticketLinearLayout.setVisibility(View.VISIBLE);
            ticketTextView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // Success dialog is non-cancelable so the media scan runs only when the user taps Ok.
            new android.app.AlertDialog.Builder(getActivity()).setCancelable(false).setMessage("Download successful.\n\nOpen File Manager \n\nSearch for BraviVan Folder \n\nThen Search for Tickets Folder to find your ticket information")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            refreshGallery(imageName,getActivity(),imageFile);
                            dialog.dismiss();
                        }
                    }).show();
        }

        catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("error",e.toString());
            ticketLinearLayout.setVisibility(View.VISIBLE);
            ticketTextView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            showMessage("Download failed.Please try again later");
        }
        catch (IOException e) {
            e.printStackTrace();
            Log.e("error1",e.toString());
            ticketLinearLayout.setVisibility(View.VISIBLE);
            ticketTextView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            showMessage("Download failed.Please try again later");
        }
    }

    /**
     * Throws IOException unless file's canonical path lies under folder; for folder
     * /sdcard/BraviVan/Tickets and name "../x.pdf", the file resolves to /sdcard/BraviVan/x.pdf
     * and is rejected. A null folder is replaced by the working directory.
     */
    private static void checkInsideFolder(File folder, File file) throws IOException {
        File base = folder != null ? folder : new File("");
        String basePath = base.getCanonicalPath();
        // The trailing separator stops a sibling such as /sdcard/BraviVan/Tickets2/a.pdf from
        // passing a prefix check against /sdcard/BraviVan/Tickets.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("File name outside folder: " + file.getName());
        }
    }

    /**
     * Broadcasts a media scan request for the saved file so gallery apps can list it; the name
     * argument is not read.
     */
    private void refreshGallery(final String imageName,Context context,File imageFile) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(imageFile);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Non-cancelable, so the user must tap Ok. A late network callback that arrives once the
     * fragment is detached, when getActivity() returns null, shows nothing.
     */
    public void showMessage(String message){
        if(getActivity()==null){
            return;
        }
        // Every message, success or error, goes through this single Ok dialog.
        new android.app.AlertDialog.Builder(getActivity()).setCancelable(false).setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
