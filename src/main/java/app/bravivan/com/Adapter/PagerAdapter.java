/*
 * Supplies two agenda pages to a fragment pager: position 0 builds an AgendaviewFragment and
 * position 1 an Agendaview1Fragment. A new instance is made on each getItem call. The page count
 * is whatever the caller passes in, not taken from the switch.
 */
package app.bravivan.com.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import app.bravivan.com.Fragment.Agendaview1Fragment;
import app.bravivan.com.Fragment.AgendaviewFragment;

public class PagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // With a tab count of 3, position 2 reaches the default case and gets null.
        switch (position) {
            case 0:
                return new AgendaviewFragment();
            case 1:
                return new Agendaview1Fragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // The pager asks for exactly this many pages, so the value must match the cases above.
        return mNumOfTabs;
    }
}
