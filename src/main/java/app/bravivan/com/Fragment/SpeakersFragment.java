/*
 * Shows a single-column scrolling list of conference speakers built from a hard-coded list, and
 * lets each row open either a details screen or a document fetched from the server. onCreateView
 * fills the list and hands it to the inner SpeakerAdapter. The adapter's download button calls
 * getDoctorDetails, which posts to the doctor-data endpoint, hides the list behind a progress bar
 * while waiting, and then searches the returned array for the tapped speaker's name. A matching
 * entry starts ActivityImagePdfView with the file details, and failures and server messages go
 * through showMessage. The progressBar and recyclerView fields are shared by both paths, so every
 * reply branch restores their visibility.
 */
package app.bravivan.com.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.bravivan.com.MainActivity;
import app.bravivan.com.Model.SpeakersModel;
import app.bravivan.com.R;
import app.bravivan.com.Utility.UtilityClass;
import app.bravivan.com.View.ActivityImagePdfView;
import app.bravivan.com.View.SpeakerDetailsActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeakersFragment extends Fragment {
    View view;
    RecyclerView recyclerView;
    SpeakerAdapter speakerAdapter;
    ArrayList<SpeakersModel> speakersModels;
    /**
     * Holds the dialog built by docpopup so that the close button's listener can dismiss it later.
     */
    AlertDialog dialog;
    ProgressBar progressBar;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.speaker_fragment,container,false);
        // Writes through a static view held by MainActivity, so the shared title changes each time
        // this fragment's view is created.
        MainActivity.titleTextView.setText("Speakers");
        recyclerView = view.findViewById(R.id.recycler_speaker);
        progressBar = view.findViewById(R.id.progressBar);
        // The list is rebuilt on every onCreateView. A row's index here is the value the info
        // button sends as the "position" extra, so reordering or inserting entries changes which
        // position each row sends.
        speakersModels = new ArrayList<>();
        // Each entry holds a display name, a specialty line and a mipmap image id. The name string
        // is also the key that getDoctorDetails matches exactly against the server's
        // "doctor_name".
        speakersModels.add(new SpeakersModel("Dr. Arvind Kolte","Cardiologist, MD,DM, FACC, FRCP (Edinburgh), FESC ",R.mipmap.coordinator_1));
        speakersModels.add(new SpeakersModel("Dr. Mohan P Rathi","Cardiologist, MD, FACC (USA), FAHA (USA), FSCCT (USA), FESC ",R.mipmap.coordinator_2));
        speakersModels.add(new SpeakersModel("Dr. R S Verma","Professor of Medicin & Professor & Head of Endocrinogy, MBBS, MD (Medicine), PhD, DNB  ",R.mipmap.coordinator_3));
        speakersModels.add(new SpeakersModel("Dr. Kiran Bhosle","Endocrinologist, MBBS, MD, DM (AIIMS New Delhi)",R.mipmap.coordinator_4));
        speakersModels.add(new SpeakersModel("Dr. Helen Mei-Lin Carter","MD, MHS, MSc",R.mipmap.coordinator_5));
        speakersModels.add(new SpeakersModel("Dr. Rohan K. Iyer","M.D., M.P.H.",R.mipmap.coordinator_6));
        speakersModels.add(new SpeakersModel("Prof. (Dr.) Vikram Sethi","MBBS, MD - Thoracic Surgery, DM – Cardiology, Cardiologist\n",R.mipmap.coordinator_7));
        speakersModels.add(new SpeakersModel("Dr. Partha Basu","MBBS, MD, DM – Cardiology,Cardiologist",R.mipmap.coordinator_8));
        speakersModels.add(new SpeakersModel("Dr. Imran Qadir Lone","MD, D M( Endocrinology) Sher-i-Kashmir Institute of Medical Sciences,Srinagar",R.mipmap.coordinator_9));
        speakersModels.add(new SpeakersModel("Dr. Nitin Saxena","MBBS, MD – Medicine,Endocrinologist",R.mipmap.coordinator_10));
        speakersModels.add(new SpeakersModel("Dr. Meera Kapoor","MBBS, MD - Medicine, DM - Endocrinology Endocrinologist",R.mipmap.coordinator_11));
        speakersModels.add(new SpeakersModel("Dr. Suresh Hegde","MBBS, MD - Medicine, DM - Endocrinology Endocrinologist",R.mipmap.coordinator_12));
        speakersModels.add(new SpeakersModel("Dr. Aditi Kulkarni","MBBS, MD - General Medicine, DM - Endocrinology Endocrinologist",R.mipmap.coordinator_13));
        speakersModels.add(new SpeakersModel("Dr. Harish Patel","MBBS, MD - General Medicine, DM - Cardiology Cardiologist",R.mipmap.coordinator_14));
        speakersModels.add(new SpeakersModel("Dr. K L Raman","MBBS, MD - Medicine, DM - Cardiology, Fellowship in Clinical Cardiology Cardiologist",R.mipmap.coordinator_15));
        speakersModels.add(new SpeakersModel("Dr. Sourav Mitra","MBBS, MD - Medicine, DM - Endocrinology, DTM&H, MRCP (UK),Endocrinologist",R.mipmap.coordinator_16));
        speakersModels.add(new SpeakersModel("Dr. Anirban Ghosh","MD, DM (ENDO)",R.mipmap.coordinator_17));
        speakersModels.add(new SpeakersModel("Dr. Jatin Trivedi","MD, MRCP, Ahmedabad India",R.mipmap.coordinator_18));

        // A span count of 1 with VERTICAL orientation lays the rows out as one vertical column.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        speakerAdapter = new SpeakerAdapter(getContext(),speakersModels);
        recyclerView.setAdapter(speakerAdapter);
        return view;
    }
    /**
     * Triggered from a row's download button. It swaps the list for the progress bar until a reply
     * or an error arrives, and every outcome below switches them back.
     */
    private void getDoctorDetails(final String docname) {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // Each call creates a fresh Volley queue for this single request.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        // The Response.Listener runs on the main thread, which is what allows it to touch views
        // and start activities directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UtilityClass.GET_DOCTOR_DATA,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply that arrives after the user has left the screen is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        // An empty body is treated as a failure before any JSON parsing is tried.
                        if (!response.isEmpty()) {
                            try {
                                // Visibility is restored up front, so every path inside the try
                                // leaves the list showing again.
                                progressBar.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                Log.e("ImpContactResp", response);
                                JSONObject jsonObject = new JSONObject(response);
                                // Only the string "1" in "n" counts as success. Any other value
                                // shows the server's "msg" text instead.
                                if (jsonObject.getString("n").equals("1")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("doctor_details");
                                    if (jsonArray.length() != 0) {
                                        // Every entry is checked, so if several entries carry the
                                        // tapped name, several activities can start. If none
                                        // match, the data is reported as not available.
                                        boolean matched = false;
                                        for (int i=0;i<jsonArray.length();i++){
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            Log.e("docname",docname);
                                            Log.e("docname1",object.getString("doctor_name"));
                                            // This is an exact, case-sensitive comparison, so
                                            // trailing spaces or punctuation in the local names
                                            // must match the server's text.
                                            if (docname.equals(object.getString("doctor_name"))) {
                                                matched = true;
                                                if (!object.getString("doctor_link").equals("")
                                                        && !object.isNull("doctor_link")) {
                                                    // The link, the extension (sent as "filetype") and
                                                    // the file name come from the matched entry. The
                                                    // title and fragmentType extras are fixed strings.
                                                    Intent intent = new Intent(getActivity(), ActivityImagePdfView.class);
                                                    intent.putExtra("filelink", object.getString("doctor_link"));
                                                    intent.putExtra("filetype", object.getString("doctor_extention"));
                                                    intent.putExtra("filename", object.getString("file_name"));
                                                    intent.putExtra("title", "Document");
                                                    intent.putExtra("fragmentType", "document");
                                                    startActivity(intent);
                                                } else {
                                                    // Reached when the name matched but the entry's link
                                                    // did not pass the checks above.
                                                    showMessage("Data not available.Please try again later.");
                                                }
                                            }
                                        }
                                        if (!matched) {
                                            showMessage("Data not available.Please try again later.");
                                        }
                                    }else {
                                        // An empty "doctor_details" array with a success flag
                                        // shows the server's "msg" text.
                                        showMessage(jsonObject.getString("msg"));
                                    }
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    showMessage(jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                progressBar.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                showMessage("Some error occurred while processing request. Please try again.");
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            showMessage("Some error occurred while processing request. Please try again.");
                            Log.e("error", "Empty Response");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                // Network failures and HTTP error statuses land here and restore the list just as
                // the reply path does.
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                showMessage("Some error occurred while processing request. Please try again.");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("webkey", UtilityClass.WEBKEY);
                map.put("device", UtilityClass.ANDROID_DEVICE_TYPE);
                return map;
            }
        };
        // The arguments are the initial timeout in milliseconds, the retry count and the backoff
        // multiplier. This passes 0 for the timeout and keeps Volley's defaults for the other two.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    /**
     * The dialog is not cancelable, so back presses and outside taps are ignored and only the Ok
     * button closes it. It is built from getContext(), so the fragment must still be attached when
     * a reply arrives.
     */
    public void showMessage(String message) {
        new android.app.AlertDialog.Builder(getContext()).setCancelable(false).setMessage(message).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }
    /**
     * Fills the doctor_view layout with a name, a specialty and an image resource, and shows it as
     * a non-cancelable dialog whose only exit is the close button.
     */
    private void docpopup(String docname, String docfield, int img) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.doctor_view,null);
        ImageView imageView = view.findViewById(R.id.img_doc);
        TextView name = view.findViewById(R.id.txt_doc_name);
        TextView special = view.findViewById(R.id.txt_doc_spl);
        name.setText(docname);
        special.setText(docfield);
        imageView.setImageResource(img);
        ImageButton imageButton = view.findViewById(R.id.imgbtn_close);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the button is clicked, not when the listener is made, so
                // it dismisses whichever dialog was stored last.
                dialog.dismiss();
            }
        });
        builder.setView(view);
        builder.setCancelable(false);
        // The field must be assigned before the dialog is shown so the close listener never sees a
        // stale or null value from this call.
        dialog = builder.create();
        dialog.show();
    }
    /**
     * Keeps its own reference to the fragment's list, so later changes to that list need a notify
     * call before the rows update.
     */
    private class SpeakerAdapter extends RecyclerView.Adapter<SpeakerAdapter.MyViewHolder> {

        Context context;
        ArrayList<SpeakersModel> speakersModels;
        View view;
        public SpeakerAdapter(Context context,ArrayList<SpeakersModel> speakersModels){
            this.context = context;
            this.speakersModels= speakersModels;
        }
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is inflated with no parent, so the root's XML layout_ attributes are not
            // applied. The adapter's view field is overwritten on every call.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contacts_row,null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            holder.docnameTextView.setText(speakersModels.get(position).getDocname());
            holder.docsplTextView.setText(speakersModels.get(position).getDocspl());
            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The connectivity check runs first, so getDoctorDetails, and with it the
                    // progress-bar swap, only starts when a connection is reported.
                    if (UtilityClass.isConnectedToInternet(getActivity()))
                        getDoctorDetails(speakersModels.get(position).getDocname());
                    else showMessage("Please Connect To Internet");
                }
            });
            holder.docImageView.setImageResource(speakersModels.get(position).getImage());
            holder.infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends only the list index as an int extra, so the details screen must map
                    // that index to the same speaker order as the list in onCreateView.
                    startActivity(new Intent(getActivity(), SpeakerDetailsActivity.class).putExtra("position",position));
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the shared list, and an empty list produces no rows.
            return speakersModels.size();
        }
        /**
         * Looks up the row's views once when the holder is created, so binding only sets text,
         * images and listeners.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView docnameTextView,docsplTextView;
            ImageButton downloadButton,infoButton;
            ImageView docImageView;
            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                docnameTextView = itemView.findViewById(R.id.txt_doc_name);
                docsplTextView = itemView.findViewById(R.id.txt_doc_spl);
                downloadButton = itemView.findViewById(R.id.btn_download);
                infoButton = itemView.findViewById(R.id.btn_info);
                docImageView = itemView.findViewById(R.id.img_doc);


            }
        }
    }
}
