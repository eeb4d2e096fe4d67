/*
 * Shows one day's agenda. onCreateView fills fixed date and weekday labels, builds nineteen
 * AgendaModel entries and lists them in a single-column grid through AgendaAdapter. The adapter
 * binds only each entry's topic text into the row, and the order of the add calls is the order
 * shown on screen.
 */
package app.bravivan.com.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bravivan.com.Model.AgendaModel;
import app.bravivan.com.R;

import java.util.ArrayList;

public class NewAgendaview1Fragment extends Fragment {

    View view;
    RecyclerView recyclerView;
    ArrayList<AgendaModel> agendaModels;
    AgendaAdapter agendaAdapter;
    TextView dateTextView, dayTextView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.agendaview_new_fragment, container, false);

        recyclerView = view.findViewById(R.id.recyler_topic_time);
        dateTextView = view.findViewById(R.id.txt_date);
        dayTextView = view.findViewById(R.id.txt_day);

        // These labels are fixed strings and are not derived from the agenda entries below.
        dateTextView.setText("15 Dec 2018");
        dayTextView.setText("Saturday");
        agendaModels = new ArrayList<>();
        // The first argument counts from "1" to "19" in add order, but the adapter reads only
        // getTopic(), so reordering these calls reorders the list on screen. Break entries are
        // ordinary items with no row type of their own.
        agendaModels.add(new AgendaModel("1", "Opening Ceremony"));
        agendaModels.add(new AgendaModel("2", "Endovigilance symposium"));
        agendaModels.add(new AgendaModel("3", "Endovigilance in Hypertension "));
        agendaModels.add(new AgendaModel("4", "Endovigilance in Cardiac Care"));
        agendaModels.add(new AgendaModel("5", "Genetics and epigenetics in type 2 diabetes mellitus"));
        agendaModels.add(new AgendaModel("6", " Predicting, Preventing & Managing CKD & CVD progression in people with T2DM: how to improve upon traditional approaches/modern generation SUs"));
        agendaModels.add(new AgendaModel("7", "Tea break"));
        agendaModels.add(new AgendaModel("8", "Obesity Symposium "));
        agendaModels.add(new AgendaModel("9", "Obesity and Weight Management in Diabesity"));
        agendaModels.add(new AgendaModel("10", "Lorcaserin: A successor among antiobesity drug/ Lorcaserin : filling the voids in obesity treatment  "));
        agendaModels.add(new AgendaModel("11", "Panel Discussion: Pharmacotherapy of Obesity : Past, Pressent, Future "));
        agendaModels.add(new AgendaModel("12", "Tea break"));
        agendaModels.add(new AgendaModel("13", "Cardiology Clinic (CAD, Hypertension, Electrophysiology)"));
        agendaModels.add(new AgendaModel("14", "Chronic stable angina is best treated by optimal medical treatment "));
        agendaModels.add(new AgendaModel("15", "Diabetes and Heart Failure "));
        agendaModels.add(new AgendaModel("16", "Changing Strategy in Management of Severe Hypertension "));
        agendaModels.add(new AgendaModel("17", "Dementia in hypertension - New Insights 2018  "));
        agendaModels.add(new AgendaModel("18", "New Hypertension Guidelines ESC/ ESH, ACC/AHA 2018 Updates"));
        agendaModels.add(new AgendaModel("19", "How to interpret difficult ECGs? / ECG - An Indispensable Companion "));

        // A single span makes the staggered grid behave as a vertical list whose rows each take
        // the height of their own content.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        agendaAdapter = new AgendaAdapter(getContext(), agendaModels);
        recyclerView.setAdapter(agendaAdapter);

        return view;
    }

    /**
     * There is a single view type, so every position uses the same row layout.
     */
    private class AgendaAdapter extends RecyclerView.Adapter<AgendaAdapter.MyViewHolder> {

        Context context;
        ArrayList<AgendaModel> agendaModels;
        View view;

        public AgendaAdapter(Context context, ArrayList<AgendaModel> agendaModels) {
            this.context = context;
            this.agendaModels = agendaModels;
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A new row is inflated only when RecyclerView has no recycled holder to reuse.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_newagenda_view, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Only the topic is written. Each rebind replaces the previous topic, because the same
            // text view is reused across positions.
            holder.titleTextView.setText(agendaModels.get(position).getTopic());
        }

        @Override
        public int getItemCount() {
            // Returns 19 for the list built in onCreateView.
            return agendaModels.size();
        }

        /**
         * Looks up the row's views once, at creation, so binding only sets text.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView titleTextView, timeTextView;
            LinearLayout topicLinearLayout;

            public MyViewHolder(View itemView) {
                super(itemView);

                timeTextView = itemView.findViewById(R.id.txt_timing);
                titleTextView = itemView.findViewById(R.id.txt_topic);
                topicLinearLayout = itemView.findViewById(R.id.linear_topic);

            }
        }
    }
}
