/*
 * Shows a fixed conference agenda as a one-column scrolling list, without a date heading.
 * onCreateView inflates the shared agenda layout, builds an ordered list of AgendaModel rows and
 * hands it to the inner AgendaAdapter. When each row is bound, the adapter puts the timing in one
 * text view. Into a second text view it puts the topic, followed immediately by the speaker in a
 * semibold typeface loaded from assets.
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

public class AgendaviewFragment extends Fragment {
    View view;
    RecyclerView recyclerView;
    AgendaAdapter agendaAdapter;
    ArrayList<AgendaModel> agendaModels;

    /**
     * The framework re-creates fragments through this no-argument constructor, so it must stay
     * public and empty.
     */
    public AgendaviewFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here because the fragment host attaches the
        // returned view itself.
        view = inflater.inflate(R.layout.agendaview_fragment, container, false);
        recyclerView = view.findViewById(R.id.recyler_topic_time);
        // The rows are rebuilt on every onCreateView call, so a re-created view shows the same
        // list. Insertion order is the order shown.
        agendaModels = new ArrayList<AgendaModel>();
        agendaModels.add(new AgendaModel("01:30 pm", "", "Opening ceremony"));
        agendaModels.add(new AgendaModel("", "Cardiology clinic (CAD, HTN, Electophysiology) Moderator: Dr.",
                "Rohan Varier"));
        agendaModels.add(new AgendaModel("01:45 pm - 02:05 pm","Chronic stable angina is best treated by optimal medical treatment by ","Dr. Devendra Raina"));
        // The "" + joins only continue a literal across source lines; leading spaces in these
        // strings still appear in the displayed text.
        agendaModels.add(new AgendaModel("02:05 pm - 02:25 pm","" +
                " Choice on anti-platelet agent - A case base approach by   ","Dr. Laura Chen "));
        agendaModels.add(new AgendaModel("02:25 pm - 02:45 pm"," Shopping for hypertension guidelines? A Best-buy guide for Indian physician by ",
                "Dr Abhijit Sen"));
        agendaModels.add(new AgendaModel("02:45 pm - 03:05 pm"," Dementia in hypertension - New insights 2018  by  ",
                "Dr Rohan Varier "));
        agendaModels.add(new AgendaModel("03:05 pm - 03:25 pm"," Diabetes and heart failure by  ","Dr. Laura Chen"));
        agendaModels.add(new AgendaModel("03:25 pm - 03:45 pm"," Diabetes hypertension kidney and heart - A deadly quartet by ",
                "Dr. R. M. BOSE "));
        agendaModels.add(new AgendaModel("03:45 pm - 04:10 pm"," How to interpret ECGs - read between the lines! by "," Dr. P. N. Menon "));
        // A single space rather than an empty string still leaves that part of the row visibly
        // blank.
        agendaModels.add(new AgendaModel("04:10 pm - 04:30 pm"," ","Tea break"));
        agendaModels.add(new AgendaModel("","Diabetes clinic Moderator:  ","Dr. R. M. Bose"));
        agendaModels.add(new AgendaModel("04:30 pm - 05:00 pm","Diabetology quiz by   ","Dr. Rajiv Sethi"));
        agendaModels.add(new AgendaModel("05:00 pm - 05:25 pm","Genetics and epigenetics in type 2 diabetes mellitus by "," Dr. M. Y. Qureshi"));
        agendaModels.add(new AgendaModel("05:25 pm - 05:50 pm","The contemporary classics of diabetes therapy by ","Dr. R. M. BOSE "));
        agendaModels.add(new AgendaModel("05:50 pm - 06:10 pm","Medicolegal and social aspects in clinical practise by "," Dr. Kavita Rao Iyer "));
        agendaModels.add(new AgendaModel("06:10 pm - 06:30 pm","Open house discussion ",""));
        agendaModels.add(new AgendaModel("","Obesity symposium Moderator: ","Dr. Priya Sundari "));
        agendaModels.add(new AgendaModel("06:30 pm - 06:55 pm","Obesity and weight management in diabetes by ","Dr. Arun Velkar "));
        agendaModels.add(new AgendaModel("06:55 pm - 07:15 pm","Lorcaserin: A successor among anti-obesity drug by ","Dr. Tapas Ghosh"));
        agendaModels.add(new AgendaModel("07:15 pm - 07:30 pm","Audience polling: obesity management by ","Dr. Priya Sundari"));
        agendaModels.add(new AgendaModel("07:30 pm - 08:00 pm","" +
                "Panel discussion on obesity and management by ","" +
                "Dr. Arun Velkar, Dr. M. Y. Qureshi, Dr. Tapas Ghosh "));
        // Trailing spaces in this string are displayed as they are; nothing trims them.
        agendaModels.add(new AgendaModel("08:00 pm  ", "", "Dinner "));


        // One vertical span makes the staggered grid behave as a plain vertical list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        // The adapter keeps a reference to this same list, so the rows shown are the ones added
        // above.
        agendaAdapter = new AgendaAdapter(getContext(), agendaModels);
        recyclerView.setAdapter(agendaAdapter);
        return view;
    }

    /**
     * The class is non-static so binding can reach the enclosing fragment's getActivity for the
     * assets.
     */
    private class AgendaAdapter extends RecyclerView.Adapter<AgendaAdapter.MyViewHolder> {

        Context context;
        /**
         * Only the last inflated row is held here; each holder keeps its own view.
         */
        View view;
        ArrayList<AgendaModel> agendaModels;

        public AgendaAdapter(Context context, ArrayList<AgendaModel> agendaModels) {
            this.context = context;
            this.agendaModels = agendaModels;
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null parent, the row root's layout_ attributes are not applied against the
            // RecyclerView.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_agenda_view, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // Topic and speaker are joined with no separator, so spacing depends on the strings.
            // For example, "Open house discussion " followed by an empty speaker ends with the
            // topic's trailing space.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString topic = new SpannableString(agendaModels.get(position).topic);
            builder.append(topic);
            SpannableString simpleSpannableString = new SpannableString(agendaModels.get(position).speaker);
            // The font is read from assets on every bind, and getActivity must be non-null, so
            // this only works while the fragment is attached.
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "OPENSANS-SEMIBOLD.TTF");
            // The span runs from 0 to the speaker's length, so only the speaker part is semibold.
            // An empty speaker gets a zero-length span.
            simpleSpannableString.setSpan(new CustomTypefaceSpan("", font), 0, simpleSpannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.append(simpleSpannableString);
            // BufferType.SPANNABLE keeps the typeface span on the text once it is set.
            holder.titleTextView.setText(builder, TextView.BufferType.SPANNABLE);
            holder.timeTextView.setText(agendaModels.get(position).timing);
        }

        @Override
        public int getItemCount() {
            // The row count is the size of the list built in onCreateView.
            return agendaModels.size();
        }

        /**
         * Each holder finds the two text views once, when the row is created, and bind reuses
         * them.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView timeTextView;
            TextView titleTextView;

            public MyViewHolder(View view) {
                super(view);
                timeTextView = view.findViewById(R.id.txt_timing);
                titleTextView = view.findViewById(R.id.txt_topic);
            }
        }
    }
}
