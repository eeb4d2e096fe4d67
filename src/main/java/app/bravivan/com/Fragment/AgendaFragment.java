/*
 * Builds the agenda screen: it inflates the layout, sets the shared toolbar title, adds two day
 * tabs and gives the ViewPager a PagerAdapter. It then links the tabs and pager both ways, so a
 * swipe selects the matching tab and a tab tap turns the page.
 */
package app.bravivan.com.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.bravivan.com.Adapter.PagerAdapter;
import app.bravivan.com.MainActivity;
import app.bravivan.com.R;

/**
 * The agenda screen: one tab a conference day, each page given by PagerAdapter.
 */
public class AgendaFragment extends Fragment {
    View view;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_agenda, container, false);
        // titleTextView is static and is assigned in MainActivity.onCreate, so this line needs
        // that activity created before the fragment.
        MainActivity.titleTextView.setText("Agenda");
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.pager);
        tabLayout.addTab(tabLayout.newTab().setText("Day 1"));
        tabLayout.addTab(tabLayout.newTab().setText("Day 2"));
        // The tab count, here 2, is read at this point, so tabs must be added before this line for
        // PagerAdapter to be told about them.
        viewPager.setAdapter(new PagerAdapter(getChildFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        return view;
    }
}
