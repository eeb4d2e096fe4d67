/*
 * Shows a list of contacts in a single-column grid. onCreateView sets the shared title, builds
 * four hard-coded ContactModel entries and hands them to ContactAdapter. For each row the adapter
 * copies the name, phone, mobile and email into text views, hides the block of any of the last
 * three that is an empty string, and underlines the values. It also turns taps into system
 * intents: the dialer for the two numbers and a send chooser for the email address.
 */
package app.bravivan.com.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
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

import app.bravivan.com.MainActivity;
import app.bravivan.com.Model.ContactModel;
import app.bravivan.com.R;

import java.util.ArrayList;

public class ImpContactFragment extends Fragment {
    View view;
    RecyclerView recyclerView;
    ArrayList<ContactModel> contactModels;
    ContactAdapter contactAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.impcontact_fragment, container, false);

        // Depends on MainActivity's static titleTextView already being set; if it is null, this
        // throws NullPointerException.
        MainActivity.titleTextView.setText("Important contact");


        recyclerView = view.findViewById(R.id.recycler_contact);
        // Rebuilt on every view creation, so returning to this fragment never duplicates entries.
        // An empty string marks a missing value, and the adapter hides the matching block instead
        // of showing blank text.
        contactModels = new ArrayList<>();

        contactModels.add(new ContactModel("Rahul Verma", "", "9000000001", "rahul.verma@company.example"));
        contactModels.add(new ContactModel("P. Krishnan", "", "9000000002", "krishnan.p@company.example"));
        contactModels.add(new ContactModel("Manoj Kulkarni", "", "9000000003", "manoj.kulkarni@company.example"));
        contactModels.add(new ContactModel("Nikhil Rao", "", "9000000004", ""));

        // A single span makes the staggered grid lay out as a plain vertical list, with each row
        // as tall as its own content.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        contactAdapter = new ContactAdapter(getContext(), contactModels);
        recyclerView.setAdapter(contactAdapter);

        return view;
    }

    private class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.MyViewHolder> {
        Context context;
        ArrayList<ContactModel> contactModels;
        View view;

        public ContactAdapter(Context context, ArrayList<ContactModel> contactModels) {
            this.context = context;
            this.contactModels = contactModels;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_contact, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            holder.nameTextView.setText(contactModels.get(position).getName());
            holder.phoneTextView.setText(contactModels.get(position).getPhone());
            holder.mobileTextView.setText(contactModels.get(position).getMobile());
            holder.emailTextView.setText(contactModels.get(position).getEmail());

            // Both branches must set visibility because holders are recycled. Otherwise a block
            // hidden for a contact with no value would stay hidden when the holder is rebound to a
            // contact that has one. The getters must return non-null values, since equals is
            // called on the result.
            if(contactModels.get(position).getPhone().equals("")){
                holder.phoneLinearLayout.setVisibility(View.GONE);
            } else {
                holder.phoneLinearLayout.setVisibility(View.VISIBLE);
            }

            if(contactModels.get(position).getMobile().equals("")){
                holder.mobileLinearLayout.setVisibility(View.GONE);
            } else {
                holder.mobileLinearLayout.setVisibility(View.VISIBLE);
            }

            if(contactModels.get(position).getEmail().equals("")){
                holder.emailLinearLayout.setVisibility(View.GONE);
            } else {
                holder.emailLinearLayout.setVisibility(View.VISIBLE);
            }

            // OR-ing keeps the existing paint flags and adds underline, so repeating it on every
            // bind leaves the flags unchanged.
            holder.phoneTextView.setPaintFlags(holder.phoneTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.mobileTextView.setPaintFlags(holder.mobileTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.emailTextView.setPaintFlags(holder.emailTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // The listener reads the address from the text view at click time, so it uses the
            // contact currently bound to this holder even after recycling; holder is final so the
            // anonymous class can capture it.
            holder.emailTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_SEND with EXTRA_EMAIL passes the recipients as a String array. The
                    // chooser lets the user pick the sending app, and startActivity here is the
                    // enclosing fragment's method.
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("plain/text");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL,new String[]{holder.emailTextView.getText().toString().trim()});
                    startActivity(Intent.createChooser(emailIntent, ""));
                }
            });

            holder.phoneTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call, so no call permission is needed.
                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                    phoneIntent.setData(Uri.parse("tel: " + holder.phoneTextView.getText().toString().trim()));
                    startActivity(phoneIntent);

                }
            });

            // Same flow as the phone listener, but it reads the mobile text view, so each number
            // dials its own value.
            holder.mobileTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mobileIntent = new Intent(Intent.ACTION_DIAL);
                    mobileIntent.setData(Uri.parse("tel: " + holder.mobileTextView.getText().toString().trim()));
                    startActivity(mobileIntent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return contactModels.size();
        }

        /**
         * Caches the four value views and the three wrapper layouts whose visibility
         * onBindViewHolder toggles.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView nameTextView, phoneTextView, mobileTextView, emailTextView;
            LinearLayout phoneLinearLayout,mobileLinearLayout,emailLinearLayout;

            public MyViewHolder(View itemView) {
                super(itemView);
                nameTextView = itemView.findViewById(R.id.txt_contact_name);
                phoneTextView = itemView.findViewById(R.id.txt_contact_phone);
                mobileTextView = itemView.findViewById(R.id.txt_contact_mobile);
                emailTextView = itemView.findViewById(R.id.txt_contact_email);

                phoneLinearLayout = itemView.findViewById(R.id.linear_phone);
                mobileLinearLayout = itemView.findViewById(R.id.linear_mobile);
                emailLinearLayout = itemView.findViewById(R.id.linear_email);

            }
        }
    }
}
