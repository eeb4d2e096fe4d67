/*
 * Shows a fixed one-day conference agenda as a one-column scrolling list, with a date and day
 * heading above it. onCreateView inflates the layout, fills the heading, builds the ordered list
 * of AgendaModel rows and hands it to the inner AgendaAdapter. For each row the adapter writes the
 * timing into one text view. It writes the topic, followed by the speaker in a semibold typeface,
 * into another.
 */
package app.bravivan.com.Fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.bravivan.com.Model.AgendaModel;
import app.bravivan.com.R;
import app.bravivan.com.Utility.CustomTypefaceSpan;

import java.util.ArrayList;

public class Agendaview1Fragment extends Fragment {
    View view;
    RecyclerView recyclerView;
    AgendaAdapter agendaAdapter;
    ArrayList<AgendaModel> agendaModels;
    TextView dateTextView,dayTextView;
    /**
     * Fragments are re-created by the framework through a no-argument constructor, so this one
     * must stay public and empty.
     */
    public Agendaview1Fragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        view = inflater.inflate(R.layout.agendaview_fragment, container, false);
        recyclerView = view.findViewById(R.id.recyler_topic_time);
        dateTextView = view.findViewById(R.id.txt_date);
        dayTextView = view.findViewById(R.id.txt_day);
        // The heading text is fixed here rather than taken from the rows below.
        dateTextView.setText("16 Dec 2018");dayTextView.setText("Sunday");
        // The list is rebuilt on every onCreateView, so a re-created view shows the same rows
        // again. Insertion order is display order.
        agendaModels = new ArrayList<AgendaModel>();
        // Empty strings leave that part of the row blank; the adapter has no separate layout for
        // breaks.
        agendaModels.add(new AgendaModel("", "", "Breakfast"));
        agendaModels.add(new AgendaModel("09:30 am - 09:50 am","Phenoytype based diabetes therapy by ","Dr. Arun Velkar "));
        // The "" + joins only split a long literal across source lines and add nothing to the
        // text.
        agendaModels.add(new AgendaModel("","Lipid therapy and beyond for India Moderator: ","" +
                " Dr. Kiran Pethe  "));
        agendaModels.add(new AgendaModel("09:50 am - 10:10 am","Cardiology quiz - clinical pearls by   ","Dr. Rohan Varier"));
        agendaModels.add(new AgendaModel("10:10 am -10:30 am","LDL lowering in the PCSK era - can we go below 25mg/dI by ","Dr. Milan Shroff"));
        agendaModels.add(new AgendaModel("10:30 am - 10:50 am","LDL lowering for primary prevention - panel discussion  by  ","" +
                " Dr. Milan Shroff, Dr. Laura, Dr. Vikram Elango "));
        agendaModels.add(new AgendaModel("10:50 am - 11:10 am","Residual risk from TG and HDL-C: evidence gap, myth or reality -panel discussion by  ","Dr. Milan Shroff, Dr. Laura, Dr. Vikram Elango "));
        agendaModels.add(new AgendaModel("11:10 am - 11:30 am","How do we diagnose CAD in asymptomatic Indians before the disaster bell rings by ","Dr. Milan Shroff, Dr. Laura, Dr. Vikram Elango  "));
        agendaModels.add(new AgendaModel("11:30 am -11:50 am","","Tea break "));
        agendaModels.add(new AgendaModel("","Meet the professors Moderator: ","" +
                "Dr. Kiran Pethe "));
        agendaModels.add(new AgendaModel("11:50 am -12:10 pm","Novel approaches to anti-thrombotic therapy to address residual risk by ",
                "Dr. Milan Shroff"));
        agendaModels.add(new AgendaModel("12:10 pm - 12:30 pm","How relevant are int guidelines for Indian cohorts in T2DM ?  by   ",
                "Dr. Suresh Parikh"));
        agendaModels.add(new AgendaModel("12:30 pm -12:50 pm","Diabetes inflammation and atherosclerosis by ","Dr. Vikram Elango "));
        agendaModels.add(new AgendaModel("","Endovigilance Symposium Moderator: ","Dr. Mohan Karkera"));
        agendaModels.add(new AgendaModel("12:50 pm - 01:10 pm","Endovigilance in diabetes care by ","Dr. Mohan Karkera"));
        agendaModels.add(new AgendaModel("01:10 pm - 01:30 pm","Endovigilance in cardiac care by  ","Dr. Neha Goel"));
        agendaModels.add(new AgendaModel("01:30 pm - 01:50 pm","Osteovigilance in diabetes by"," Dr. Sameer Kulkarni"));
        agendaModels.add(new AgendaModel("","Closing remarks and Vote of Thanks ",""));

        agendaModels.add(new AgendaModel("", "", "Lunch"));


        // One vertical column, so this acts as a plain vertical list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        // getContext is stored by the adapter, but the typeface lookup below goes through
        // getActivity instead.
        agendaAdapter = new AgendaAdapter(getContext(),agendaModels);
        recyclerView.setAdapter(agendaAdapter);
        return view;
    }
    /**
     * It is declared as a non-static inner class so the bind code can call the enclosing
     * fragment's getActivity.
     */
    private class AgendaAdapter extends RecyclerView.Adapter<AgendaAdapter.MyViewHolder>{

        Context context;
        /**
         * Holds only the most recently inflated row; each holder keeps its own reference.
         */
        View view;
        ArrayList<AgendaModel> agendaModels;
        public AgendaAdapter(Context context,ArrayList<AgendaModel> agendaModels) {
            this.context = context;
            this.agendaModels = agendaModels;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the row root's layout_ attributes are not applied
            // against the RecyclerView.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_agenda_view, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // Topic and speaker are appended with no separator, so spacing comes from the strings
            // themselves. For example, a topic ending in "by " leaves one space before the
            // speaker.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString blackText = new SpannableString(agendaModels.get(position).topic);
            builder.append(blackText);
            SpannableString simpleSpannableString = new SpannableString(agendaModels.get(position).speaker);
            // The font file is loaded from assets on every bind, and getActivity must be non-null,
            // so binding only works while the fragment is attached.
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "OPENSANS-SEMIBOLD.TTF");
            // The span covers the whole speaker text, from 0 to its length; an empty speaker gives
            // an empty span. With EXCLUSIVE_INCLUSIVE, text later inserted at its end would also
            // take the font.
            simpleSpannableString.setSpan(new CustomTypefaceSpan("", font), 0, simpleSpannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.append(simpleSpannableString);
            // BufferType.SPANNABLE keeps the typeface span on the text once it is set.
            holder.titleTextView.setText(builder, TextView.BufferType.SPANNABLE);
            holder.timeTextView.setText(agendaModels.get(position).timing);
        }

        @Override
        public int getItemCount() {
            // The count is the size of the list built in onCreateView, so every row added there is
            // shown.
            return agendaModels.size();
        }

        /**
         * The holder looks up the two text views once per inflated row, so binding does not search
         * the view tree again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView timeTextView ;
            TextView titleTextView;
            public MyViewHolder(View view) {
                super(view);
                timeTextView = view.findViewById(R.id.txt_timing);
                titleTextView = view.findViewById(R.id.txt_topic);
            }
        }
    }
}
