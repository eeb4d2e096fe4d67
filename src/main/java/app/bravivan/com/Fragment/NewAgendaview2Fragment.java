/*
 * Shows a fixed day's agenda. onCreateView fills the date and day labels with constant text,
 * builds thirteen AgendaModel rows in order, and hands that list to an inner RecyclerView adapter
 * laid out as a single vertical column. The adapter binds each row's topic text and picks
 * background colours by row position, so the colour rules depend on the exact order in which rows
 * are added here. Nothing is loaded from outside, and inserting or removing a row shifts which
 * topics get highlighted.
 */
package app.bravivan.com.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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

public class NewAgendaview2Fragment extends Fragment{
    RecyclerView recyclerView;
    AgendaAdapter agendaAdapter;
    TextView dateTextView,dayTextView;
    View view;
    /**
     * Backing list shared with the adapter, which keeps the same ArrayList reference, so later
     * edits show only after the adapter is notified.
     */
    ArrayList<AgendaModel>agendaModels;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.agendaview1_new_fragment,container,false);
        recyclerView=view.findViewById(R.id.recyler_topic_time);
        dateTextView=view.findViewById(R.id.txt_date);
        dayTextView=view.findViewById(R.id.txt_day);
        dateTextView.setText("16 Dec 2018");
        dayTextView.setText("Sunday");
        // Order matters: onBindViewHolder styles rows by index, so the eighth row added (index 7)
        // and the first and ninth (indexes 0 and 8) get special colours.
        agendaModels=new ArrayList<>();
        agendaModels.add(new AgendaModel("1","Cardiology Clinics to Lipid Clinics "));
        agendaModels.add(new AgendaModel("2","Cardiology Quiz : Clinical Pearls"));
        agendaModels.add(new AgendaModel("3","LDL Lowering in the PCSK9 ERA -Can we go below 25 mg/dl? "));
        agendaModels.add(new AgendaModel("4","LDL Lowering for Primary Prevention -Panel Discussion "));
        agendaModels.add(new AgendaModel("5","Residual Risk from TG and HDL-C: Evidence gap, Myth or Reality -Panel Discussion "));
        agendaModels.add(new AgendaModel("6","How do we diagnose CAD in Asymptomatic Indians before the disaster bell rings "));
        agendaModels.add(new AgendaModel("7","Novel approaches to Antithrombotic Therapy to address residual risk  "));
        agendaModels.add(new AgendaModel("8","Tea break"));
        agendaModels.add(new AgendaModel("9","Meet the Professors"));
        agendaModels.add(new AgendaModel("10","How relevant are international guidelines for Indian cohorts in T2DM?"));
        agendaModels.add(new AgendaModel("11","Phenoytype Based Diabetes Therapy "));
        agendaModels.add(new AgendaModel("12","Endovigilance in Diabetes Care / evening"));
        agendaModels.add(new AgendaModel("13","Bone Health in Diabetes / Osteovigilance in Diabetes "));
        // One vertical span, so the staggered grid behaves as a plain vertical list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The context passed here is stored by the adapter, but colour lookups in onBindViewHolder
        // call the fragment's own getContext() instead.
        agendaAdapter = new AgendaAdapter(getContext(),agendaModels);
        recyclerView.setAdapter(agendaAdapter);
        return view;
    }

    /**
     * Adapter over the fragment's agenda list, with one MyViewHolder per visible row that is
     * reused while scrolling, so each bind must reset every property it sets.
     */
    private class AgendaAdapter extends RecyclerView.Adapter<AgendaAdapter.MyViewHolder> {
        Context context;
        View view;
        ArrayList<AgendaModel>agendaModels;
        public  AgendaAdapter(Context context ,ArrayList<AgendaModel>agendaModels)
        {
            this.context=context;
            this.agendaModels=agendaModels;


        }
        /**
         * Caches the row's timing text, topic text and topic container so binding does not search
         * the view tree each time.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView timeTextView;
            TextView titleTextView;
            LinearLayout topicLinearLayout;

            public MyViewHolder(View view) {
                super(view);
                timeTextView=view.findViewById(R.id.txt_timing);
                titleTextView=view.findViewById(R.id.txt_topic);
                topicLinearLayout=view.findViewById(R.id.linear_topic);
            }
        }


        @Override
        public AgendaAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates the row from the parent's context without attaching it; the new view is
            // also written to the adapter's view field, which each new holder overwrites.
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.content_newagenda_view, null);
            return new AgendaAdapter.MyViewHolder(view);
        }



        @Override
        public void onBindViewHolder(AgendaAdapter.MyViewHolder holder, int position) {
            // The position indexes straight into the shared list, so it must stay below
            // getItemCount for the list as it was when last notified.
            holder. titleTextView.setText(agendaModels.get(position).getTopic());
            // Indexes 0 and 8 are the first topic and "Meet the Professors", and 7 is "Tea break";
            // other rows clear the colours that a recycled holder may carry.
            if(position==0||position==8)
            {
                holder.topicLinearLayout.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_red));
                holder.titleTextView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_white));

            }
            else if(position==7)
            {
                holder.topicLinearLayout.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_blue));
                holder.titleTextView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_white));

            }
            else
            {
                holder.topicLinearLayout.setBackgroundColor(Color.TRANSPARENT);
                holder.titleTextView.setBackgroundColor(Color.TRANSPARENT);
            }


        }

        @Override
        public int getItemCount() {
            // Follows the list size, which is thirteen with the rows built in onCreateView.
            return agendaModels.size();
        }
    }
}
