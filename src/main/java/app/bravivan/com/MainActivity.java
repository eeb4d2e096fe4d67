/*
 * Sets up the toolbar, the navigation drawer with its six rows, and one screen fragment at a time
 * in content_frame. A drawer tap passes the row's position to selectItem, which builds the
 * matching fragment, swaps it in, marks the row checked and closes the drawer. Each screen writes
 * its own name into the static titleTextView, so that field must be assigned here before any
 * fragment runs. The first screen depends on the launching intent's "type" extra.
 */
package app.bravivan.com;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.bravivan.com.Adapter.DrawerItemCustomAdapter;
import app.bravivan.com.Fragment.AgendaFragment;
import app.bravivan.com.Fragment.HomeFragment;
import app.bravivan.com.Fragment.ImpContactFragment;
import app.bravivan.com.Fragment.NotificationFragment;
import app.bravivan.com.Fragment.SpeakersFragment;
import app.bravivan.com.Fragment.TicketsFragment;
import app.bravivan.com.Model.DataModel;

/**
 * Hosts the screens under one toolbar; the drawer's rows switch between them. It opens on Home,
 * or on Notifications when started from a push notification ("type" "1").
 */
public class MainActivity extends AppCompatActivity {
    /** The toolbar's title, which each screen sets to its own name. */
    public static TextView titleTextView;
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    ListView drawerListView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        titleTextView = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so that only toolbar_title, which each screen renames,
        // shows on the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerListView = findViewById(R.id.left_drawer);

        // Each row's array index is the position selectItem switches on, so rows and switch cases
        // must stay in the same order.
        DataModel[] drawerItem = new DataModel[6];
        drawerItem[0] = new DataModel(R.drawable.ic_home, "Home");
        drawerItem[1] = new DataModel(R.drawable.ic_agenda, "Agenda");
        drawerItem[2] = new DataModel(R.drawable.ic_speakers, "Speakers");
        drawerItem[3] = new DataModel(R.drawable.ic_tickets, "Tickets");
        drawerItem[4] = new DataModel(R.drawable.ic_contact, "Important contact");
        drawerItem[5] = new DataModel(R.drawable.ic_notification, "Notifications");
        drawerListView.setAdapter(new DrawerItemCustomAdapter(this, R.layout.list_view_item_row, drawerItem));
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        // The toggle puts the drawer icon on the toolbar and opens or closes drawerLayout when it
        // is tapped; syncState draws the icon for the drawer's current state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // On recreation the fragment manager restores the screen already shown, so a screen is
        // picked only on first creation. For example, "type" "1" gives position 5, Notifications,
        // and anything else, including no extra, gives 0, Home.
        if (savedInstanceState == null) {
            selectItem("1".equals(getIntent().getStringExtra("type")) ? 5 : 0);
        }
    }

    /**
     * Positions 1 to 5 map to their screens, and 0 or any other value falls to Home. The replace
     * is not added to the back stack, so each call simply swaps the visible screen.
     */
    private void selectItem(int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = new AgendaFragment();
                break;
            case 2:
                fragment = new SpeakersFragment();
                break;
            case 3:
                fragment = new TicketsFragment();
                break;
            case 4:
                fragment = new ImpContactFragment();
                break;
            case 5:
                fragment = new NotificationFragment();
                break;
            default:
                fragment = new HomeFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        drawerListView.setItemChecked(position, true);
        drawerLayout.closeDrawer(drawerListView);
    }
}
