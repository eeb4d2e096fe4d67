/*
 * Builds the home screen: it inflates the home layout, writes "Home" into the title view that
 * MainActivity keeps in a static field, renders a fixed HTML welcome letter into a TextView, and
 * shows a hard-coded list of four people in a two-column grid. All of this happens in
 * onCreateView. That method creates the list and hands it by reference to the private
 * SpeakerAdapter, which takes its item count and bound rows straight from it. The adapter inflates
 * one row per holder, and each bind copies the name, specialty text and image resource for one
 * position.
 */
package app.bravivan.com.Fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.bravivan.com.MainActivity;
import app.bravivan.com.Model.SpeakersModel;
import app.bravivan.com.R;

import java.util.ArrayList;

public class HomeFragment extends Fragment{

    /**
     * Root returned from onCreateView; the child lookups below search inside it.
     */
    View view;
    TextView textView;
    RecyclerView recyclerView;
    /**
     * Backing list shared with speakerAdapter; the adapter reads this same object, so its size is
     * the grid's item count.
     */
    ArrayList<SpeakersModel> speakersModels;
    SpeakerAdapter speakerAdapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing container still lets the root's layout parameters be resolved
        // against it.
        view = inflater.inflate(R.layout.fragment_home,container,false);

        textView = view.findViewById(R.id.txt_intro);

        recyclerView = view.findViewById(R.id.recycler_coordinator);

        // Relies on MainActivity having assigned its static titleTextView before this fragment
        // builds its view; if that field is null, this call throws NullPointerException.
        MainActivity.titleTextView.setText("Home");

        // The Html.fromHtml overload that takes flags exists only from API 24 (N), so older
        // devices must use the single-argument form. Both branches feed the same markup to
        // whichever overload their platform has.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){


            // FROM_HTML_MODE_COMPACT separates block elements such as paragraphs with a single
            // line break, so paragraph spacing here can differ from the legacy branch below; the
            // resulting Spanned keeps bold runs from the b tags.
            textView.setText(Html.fromHtml("<html> <body>" +
                    "<p style=\\\"line-height: 5.5;\\\"><font face=\\\"OPENSANS-REGULAR_0\\\" , size=4 ><b>Dear Doctor,</b>" +
                    "<p style=\\\"line-height: 1.5;\\\" align=\\\"justify\\\"><br></br></p>" +
                    "<p style=\\\"line-height: 5.5;\\\" align=\\\"justify\\\">Warm welcome from the course directors of <b>AXIS Conclave</b>-A cardiovascular & Metabolic Update. It gives us immense pleasure to welcome you to the <b>1st AXIS Conclave</b> to be held on 15th & 16 December 2018 at Shangri-La Hotel, Bengaluru.</p>" +
                    "<p style=\\\"line-height: 1.5;\\\" align=\\\"justify\\\"><br></br></p>" +
                    "<p style=\\\"line-height: 5.5;\\\" align=\\\"justify\\\">Non communicable diseases in India take a great toll in the form of higher morbidity and mortality in " +
                    "the general population. There is increasing trend in the incidence of cardiovascular disease, Diabetes, Obesity, Hypertension and Dyslipidemia. " +
                    "Unlike the regular conferences, <b>Axis Conclave</b> addresses most of the NCDs by the way of Orations, Panel Discussions, Debates, Controversies, Path-Breaking Trials and Case Discussions.</p>" +
                    "<p style=\\\"line-height: 1.5;\\\" align=\\\"justify\\\"><br></br></p>" +
                    "<p style=\\\"line-height: 5.5;\\\" align=\\\"justify\\\"><b>\n" +
                    "AXIS Conclave</b> is the platform where clinicians from Cardiology, Diabetology, and Internal Medicine across geographies come together and share their clinical knowledge and experience in management of Cardiovascular & Metabolic diseases.</p>" +
                    "<p style=\\\"line-height: 1.5;\\\" align=\\\"justify\\\"><br></br></p>" +
                    "<p style=\\\"line-height: 5.5;\\\" align=\\\"justify\\\">\n" +
                    "We will have a blend of reputed national and international specialists to grace the event. We are sure your presence will make the event more enriching.</p>" +
                    "<p style=\\\"line-height: 1.5;\\\" align=\\\"justify\\\"><br></br></p>" +
                    "<p style=\\\"line-height: 5.5;\\\" align=\\\"justify\\\">\n" +
                    "The conference venue is located in the central part of the city. Access to Airport and other parts of the city is very easy.</p>" +
                    "<p style=\\\"line-height: 1.5;\\\" align=\\\"justify\\\"><br></br></p>" +
                    "<p style=\\\"line-height: 5.5;\\\" align=\\\"justify\\\">\n" +
                    "Looking forward to meeting you on December 15 -16 at <b>AXIS Conclave.</b></p></font></p>" +
                    "</body></html>",Html.FROM_HTML_MODE_COMPACT));
        } else {

            // The single-argument call converts with legacy rules, which separate block elements
            // with blank lines. Any edit to the letter must be copied into both strings, or older
            // and newer devices will show different text.
            textView.setText(Html.fromHtml("<html> <body>" +
                    "<p style=\\\"line-height: 5.5;\\\"><font face=\\\"OPENSANS-REGULAR_0\\\" , size=4 ><b>Dear Doctor,</b>" +
                    "<p style=\\\"line-height: 1.5;\\\" align=\\\"justify\\\"><br></br></p>" +
                    "<p style=\\\"line-height: 5.5;\\\" align=\\\"justify\\\">Warm welcome from the course directors of <b>AXIS Conclave</b>-A cardiovascular & Metabolic Update. It gives us immense pleasure to welcome you to the <b>1st AXIS Conclave</b> to be held on 15th & 16 December 2018 at Shangri-La Hotel, Bengaluru.</p>" +
                    "<p style=\\\"line-height: 1.5;\\\" align=\\\"justify\\\"><br></br></p>" +
                    "<p style=\\\"line-height: 5.5;\\\" align=\\\"justify\\\">Non communicable diseases in India take a great toll in the form of higher morbidity and mortality in " +
                    "the general population. There is increasing trend in the incidence of cardiovascular disease, Diabetes, Obesity, Hypertension and Dyslipidemia. " +
                    "Unlike the regular conferences, <b>Axis Conclave</b> addresses most of the NCDs by the way of Orations, Panel Discussions, Debates, Controversies, Path-Breaking Trials and Case Discussions.</p>" +
                    "<p style=\\\"line-height: 1.5;\\\" align=\\\"justify\\\"><br></br></p>" +
                    "<p style=\\\"line-height: 5.5;\\\" align=\\\"justify\\\"><b>\n" +
                    "AXIS Conclave</b> is the platform where clinicians from Cardiology, Diabetology, and Internal Medicine across geographies come together and share their clinical knowledge and experience in management of Cardiovascular & Metabolic diseases.</p>" +
                    "<p style=\\\"line-height: 1.5;\\\" align=\\\"justify\\\"><br></br></p>" +
                    "<p style=\\\"line-height: 5.5;\\\" align=\\\"justify\\\">\n" +
                    "We will have a blend of reputed national and international specialists to grace the event. We are sure your presence will make the event more enriching.</p>" +
                    "<p style=\\\"line-height: 1.5;\\\" align=\\\"justify\\\"><br></br></p>" +
                    "<p style=\\\"line-height: 5.5;\\\" align=\\\"justify\\\">\n" +
                    "The conference venue is located in the central part of the city. Access to Airport and other parts of the city is very easy.</p>" +
                    "<p style=\\\"line-height: 1.5;\\\" align=\\\"justify\\\"><br></br></p>" +
                    "<p style=\\\"line-height: 5.5;\\\" align=\\\"justify\\\">\n" +
                    "Looking forward to meeting you on December 15 -16 at <b>AXIS Conclave.</b></p></font></p>" +
                    "</body></html>"));
        }

        // A new list is built each time the view is created, so recreating the view replaces the
        // entries instead of adding duplicates. Each entry holds a display name, a specialty line
        // and a mipmap drawable id.
        speakersModels = new ArrayList<>();
        speakersModels.add(new SpeakersModel("Dr. Arun Mehta","Cardiologist, MD,DM, FACC, FRCP (Edinburgh), FESC ",R.mipmap.coordinator_1));
        speakersModels.add(new SpeakersModel("Dr. Kiran P Shetty"," Cardiologist, MD, FACC (USA), FAHA (USA), FSCCT (USA), FESC ",R.mipmap.coordinator_2));
        speakersModels.add(new SpeakersModel("Dr. R. S. Iyer","Professor of Medicin & Professor & Head of Endocrinogy, MBBS, MD (Medicine), PhD, DNB  " ,R.mipmap.coordinator_3));
        speakersModels.add(new SpeakersModel("Dr. Vikram Sethi","Endocrinologist, MBBS, MD, DM (AIIMS New Delhi)",R.mipmap.coordinator_4));

        // Two spans, vertical, not reversed: items fill left to right and then wrap, so the four
        // entries form two rows of two.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2,GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps this list reference rather than a copy, so later changes to
        // speakersModels appear only once the adapter is notified.
        speakerAdapter = new SpeakerAdapter(getContext(),speakersModels);
        recyclerView.setAdapter(speakerAdapter);
        return view;
    }



    /**
     * RecyclerView calls onCreateViewHolder only when it has no recycled holder to reuse. It calls
     * onBindViewHolder each time a position needs showing.
     */
    private class SpeakerAdapter extends RecyclerView.Adapter<SpeakerAdapter.MyViewHolder>{
        Context context;
        ArrayList<SpeakersModel> speakersModels;
        /**
         * Holds the most recently inflated row; each onCreateViewHolder call overwrites it, so it
         * never stands for a particular position.
         */
        View view;


        public SpeakerAdapter(Context context, ArrayList<SpeakersModel> speakersModels) {
            this.context = context;
            this.speakersModels = speakersModels;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_home_element,null);


            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // position always lies between 0 and getItemCount() - 1, so get(position) stays in
            // range as long as the list is not shrunk without notifying the adapter. getImage() is
            // used as a drawable resource id.
            holder.docnameTextView.setText(speakersModels.get(position).getDocname());
            holder.docsplTextView.setText(speakersModels.get(position).getDocspl());
            holder.docImageView.setImageResource(speakersModels.get(position).getImage());
        }

        @Override
        public int getItemCount() {
            // With the four entries added in onCreateView this returns 4, which is how many cells
            // the grid lays out.
            return speakersModels.size();
        }

        /**
         * Looks up the three child views once, when the row is created, so binding a recycled row
         * only sets values instead of searching the view tree again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView docnameTextView,docsplTextView;
            ImageView docImageView;

            public MyViewHolder(View itemView) {
                super(itemView);

                docnameTextView = itemView.findViewById(R.id.txt_doc_name);
                docsplTextView = itemView.findViewById(R.id.txt_doc_spl);

                docImageView = itemView.findViewById(R.id.img_doc);
            }
        }
    }
}
