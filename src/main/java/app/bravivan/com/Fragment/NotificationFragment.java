/*
 * Shows the signed-in user's notifications and clears the app's pending notifications and launcher
 * badge. On creation it cancels everything this app has in the system tray, loads the shared
 * preferences that supply the user id, and, when online, queues two independent Volley requests
 * whose replies may arrive in either order: one fetching the list and one posted to the read
 * endpoint whose success clears the badge. The fetch toggles a progress bar, an empty-state text
 * and the list so only one of them shows at a time, and on success builds a NotificationAdapter
 * over the parsed rows. onResume cancels tray notifications again whenever the screen returns to
 * the front.
 */
package app.bravivan.com.Fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.bravivan.com.MainActivity;
import app.bravivan.com.Model.NotificationModel;
import app.bravivan.com.R;
import app.bravivan.com.Utility.UtilityClass;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends Fragment{
    ListView notiList;
    ProgressBar progressBar;
    TextView txt_blank;
    /**
     * Assigned in onCreateView before either request is queued; both getParams overrides read the
     * user id from it when Volley builds the request body.
     */
    SharedPreferences sharedPreferences;
    /**
     * Null until the first successful non-empty fetch, then replaced by a fresh list on each such
     * fetch.
     */
    List<NotificationModel> notificationList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view  =  inflater.inflate(R.layout.fragment_noti, container, false);

        // Writes to a static TextView on MainActivity, so that activity must have created its
        // title view before this fragment is shown.
        MainActivity.titleTextView.setText("Notifications");
        final NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, not only the ones listed on this screen.
        notificationManager.cancelAll();

        sharedPreferences = getActivity().getSharedPreferences(UtilityClass.SHARED_PREF, Context.MODE_PRIVATE);
        progressBar=view.findViewById(R.id.progressBar);
        txt_blank=view.findViewById(R.id.txt_blank);
        notiList=view.findViewById(R.id.notiList);

        // Without a connection the empty-state text replaces both the progress bar and the list,
        // and no request is made.
        if(UtilityClass.isConnectedToInternet(getActivity())) {
            getNotification();
        }else {
            txt_blank.setText("Please Connect to Internet");
            progressBar.setVisibility(View.GONE);
            txt_blank.setVisibility(View.VISIBLE);
            notiList.setVisibility(View.GONE);
        }


        // Connectivity is checked a second time; the read request is sent only when online and
        // does not wait for, or depend on, the fetch result.
        if(UtilityClass.isConnectedToInternet(getActivity())) {
            readNotification();
        }


        return view;
    }

    /**
     * Posts the user id, web key and device type to the read endpoint; when the JSON reply has "n"
     * equal to "1" the launcher badge count is removed. Every failure is only logged and leaves
     * the screen unchanged.
     */
    public void readNotification()
    {
        // The application's context outlives this screen, so the badge goes even when the reply
        // arrives after the user has left.
        final Context applicationContext = getActivity().getApplicationContext();
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UtilityClass.READ_NOTIFICATIONS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // An empty body skips parsing, because constructing a JSONObject from an empty
                // string throws.
                if (!response.isEmpty()) {
                    try {
                        Log.e("readNotiRep", response);
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws JSONException when "n" is absent, which the catch below
                        // logs.
                        if (jsonObject.getString("n").equals("1"))
                        {
                            ShortcutBadger.removeCount(applicationContext);

                        }

                    } catch (JSONException e) {
                        Log.e("catchException", e.toString());
                        e.printStackTrace();
                    }
                } else {
                    Log.e("Error", "Empty Response");

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error",error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Falls back to the configured default id when no user id has been stored yet.
                params.put("user_id", sharedPreferences.getString(UtilityClass.USER_ID_CONSTANT_NAME,
                        UtilityClass.USER_ID_DEFAULT_VALUE));

                params.put("webkey",UtilityClass.WEBKEY);
                params.put("device",UtilityClass.ANDROID_DEVICE_TYPE);
                return params;
            }
        };
        // Each call builds its own request queue with Volley.newRequestQueue rather than sharing
        // one between the two requests.
        requestQueue.add(stringRequest);
    }

    /**
     * ListView adapter over the parsed notifications, where each row shows the sent date and the
     * message text.
     */
    public class NotificationAdapter extends BaseAdapter
    {
        Context context;
        List<NotificationModel> myList = new ArrayList<>();
        LayoutInflater inflater;
        Activity parentActivity;

        public NotificationAdapter(Context ctx, List<NotificationModel> newList, Activity activity) {
            myList=newList;
            context = ctx;
            parentActivity=activity;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return myList.size();
        }

        @Override
        public Object getItem(int position) {
            return myList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MyViewHolder mViewHolder;
            // check if view already exist or not
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.notification_row, parent, false);
                mViewHolder = new MyViewHolder(convertView);
                // The holder is stored as the row's tag so that recycled rows reuse their
                // looked-up views instead of searching again.
                convertView.setTag(mViewHolder);
            } else { // view already defined get the views
                mViewHolder = (MyViewHolder) convertView.getTag();
            }

            NotificationModel curr = myList.get(position);

            mViewHolder.notiDate.setText(curr.getNotiDate());
            mViewHolder.notiDescp.setText(curr.getNotiDescp());
            return convertView;
        }

        class MyViewHolder  {


            TextView notiDescp, notiDate;

            public MyViewHolder(View item) {


                notiDescp = item.findViewById(R.id.notiDescp);
                notiDate = item.findViewById(R.id.notiDate);
            }
        }
    }

    /**
     * Shows only the progress bar, then posts the same parameters as readNotification to the list
     * endpoint. Only a reply with "n" equal to "1" and a non-empty "notifications" array shows the
     * list; an empty body, any other "n", an empty array, malformed JSON and a network error all
     * show "No Notifications Yet".
     */
    public  void getNotification()
    {
        progressBar.setVisibility(View.VISIBLE);
        txt_blank.setVisibility(View.GONE);
        notiList.setVisibility(View.GONE);
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UtilityClass.GET_NOTIFICATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!response.isEmpty()) {
                    try {
                        Log.e("NotiResp", response);
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("n").equals("1"))
                        {
                            JSONArray notificationsArray=jsonObject.getJSONArray("notifications");
                            if(notificationsArray.length()==0)
                            {

                                txt_blank.setText("No Notifications Yet");
                                progressBar.setVisibility(View.GONE);
                                txt_blank.setVisibility(View.VISIBLE);
                                notiList.setVisibility(View.GONE);
                            }else {
                                progressBar.setVisibility(View.GONE);
                                txt_blank.setVisibility(View.GONE);
                                notiList.setVisibility(View.VISIBLE);
                                // A new list and adapter are built on each successful fetch,
                                // replacing any earlier rows. The list's own context stays set
                                // when the reply arrives after the user has left.
                                notificationList=new ArrayList<NotificationModel>();
                                for (int k = 0; k < notificationsArray.length(); k++) {
                                    // Each entry needs both "sent_date" and "noti_message"; one
                                    // missing key throws, and the catch below hides the list and
                                    // shows the empty-state text even when earlier rows parsed,
                                    // because the list was made visible before this loop.
                                    JSONObject objNoti = notificationsArray.getJSONObject(k);
                                    NotificationModel notiObj=new NotificationModel();
                                    notiObj.setNotiDate(objNoti.getString("sent_date"));
                                    notiObj.setNotiDescp(objNoti.getString("noti_message"));
                                    notificationList.add(notiObj);
                                }
                                // The adapter is set only after the whole array parses, so the
                                // list never shows a partly built set of rows.
                                notiList.setAdapter(new NotificationAdapter(notiList.getContext(),notificationList,getActivity()));
                            }


                        }
                        else {

                            txt_blank.setText("No Notifications Yet");
                            progressBar.setVisibility(View.GONE);
                            txt_blank.setVisibility(View.VISIBLE);
                            notiList.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        Log.e("catchException", e.toString());
                        e.printStackTrace();
                        txt_blank.setText("No Notifications Yet");
                        progressBar.setVisibility(View.GONE);
                        txt_blank.setVisibility(View.VISIBLE);
                        notiList.setVisibility(View.GONE);
                    }
                } else {
                    txt_blank.setText("No Notifications Yet");
                    Log.e("Error", "Empty Response");
                    progressBar.setVisibility(View.GONE);
                    txt_blank.setVisibility(View.VISIBLE);
                    notiList.setVisibility(View.GONE);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error",error.toString());
                txt_blank.setText("No Notifications Yet");
                progressBar.setVisibility(View.GONE);
                txt_blank.setVisibility(View.VISIBLE);
                notiList.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", sharedPreferences.getString(UtilityClass.USER_ID_CONSTANT_NAME,
                        UtilityClass.USER_ID_DEFAULT_VALUE));

                params.put("webkey",UtilityClass.WEBKEY);
                params.put("device",UtilityClass.ANDROID_DEVICE_TYPE);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        final NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
