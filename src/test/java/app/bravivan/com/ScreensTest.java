/*
 * Drives MainActivity and its screens without starting a web service. startMain saves a user and
 * leaves Home shown, openScreen taps a drawer row and returns the fragment in content_frame, and
 * row scrolls a RecyclerView and returns the item laid out at a position. The tests check each
 * drawer row's title and screen, Home's coordinator grid, both agenda days with their styled
 * speaker names, a recycled day-two row, the speaker details screen, and contact rows with their
 * dial and mail intents.
 */
package app.bravivan.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.bravivan.com.Fragment.AgendaFragment;
import app.bravivan.com.Fragment.HomeFragment;
import app.bravivan.com.Fragment.ImpContactFragment;
import app.bravivan.com.Fragment.NewAgendaview2Fragment;
import app.bravivan.com.Fragment.NotificationFragment;
import app.bravivan.com.Fragment.SpeakersFragment;
import app.bravivan.com.Fragment.TicketsFragment;
import app.bravivan.com.Model.DataModel;
import app.bravivan.com.Utility.CustomTypefaceSpan;
import app.bravivan.com.View.SpeakerDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens that need no server: drawer, Home, Agenda, Speakers and contacts. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends TestSupport {

    @Test
    public void eachDrawerRowOpensItsScreenAndTitle() {
        MainActivity main = startMain("1");
        // The two arrays run in step with the drawer: index i holds the title and the fragment
        // class of drawer position i.
        String[] titles = {"Home", "Agenda", "Speakers", "Tickets", "Important contact", "Notifications"};
        Class<?>[] screens = {HomeFragment.class, AgendaFragment.class, SpeakersFragment.class,
                TicketsFragment.class, ImpContactFragment.class, NotificationFragment.class};
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        // Walking from the last row to the first means every tap leaves the screen shown before
        // it, beginning with Home, which startMain leaves shown.
        for (int i = titles.length - 1; i >= 0; i--) {
            // Drawer items are DataModel objects, and their name field is the row label that must
            // match the title bar.
            assertEquals(titles[i], ((DataModel) drawer.getItemAtPosition(i)).name);
            assertTrue(screens[i].isInstance(openScreen(main, i)));
            assertEquals(titles[i], MainActivity.titleTextView.getText().toString());
        }
    }

    @Test
    public void homeShowsIntroAndFourCoordinators() {
        // No drawer tap is needed here, since startMain leaves HomeFragment in content_frame.
        View home = startMain("1").getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        assertTrue(text(home, R.id.txt_intro).startsWith("Dear Doctor,"));
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.recycler_coordinator);
        // The grid must hold exactly four coordinators, so index 3 below is the last one.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Dr. Vikram Sethi", text(row(home, R.id.recycler_coordinator, 3), R.id.txt_doc_name));
    }

    @Test
    public void agendaTabsListBothDaysWithSpeakersInSemibold() {
        MainActivity main = startMain("1");
        View agenda = openScreen(main, 1).getView();
        ViewPager pager = (ViewPager) agenda.findViewById(R.id.pager);
        TabLayout tabs = (TabLayout) agenda.findViewById(R.id.tab_layout);

        // pager.getChildAt(0) is the first day's page; row scrolls to position 2 and runs the
        // looper for a second, so the holder exists.
        View day1 = row(pager.getChildAt(0), R.id.recyler_topic_time, 2);
        assertEquals("01:45 pm - 02:05 pm", text(day1, R.id.txt_timing));
        Spanned title = (Spanned) ((TextView) day1.findViewById(R.id.txt_topic)).getText();
        // Exactly one CustomTypefaceSpan is expected, running from the start of the speaker's name
        // to the end of the topic text.
        CustomTypefaceSpan[] spans = title.getSpans(0, title.length(), CustomTypefaceSpan.class);
        assertEquals(1, spans.length);
        assertEquals("Dr. Devendra Raina", title.subSequence(title.getSpanStart(spans[0]), title.length()).toString());
        TextPaint paint = new TextPaint();
        // Applying the span to a fresh TextPaint shows which typeface it sets; its font
        // description must match the semibold asset loaded through Robolectric's Typeface shadow.
        spans[0].updateDrawState(paint);
        Typeface semibold = Typeface.createFromAsset(main.getAssets(), "OPENSANS-SEMIBOLD.TTF");
        assertEquals(shadowOf(semibold).getFontDescription(), shadowOf(paint.getTypeface()).getFontDescription());

        // Selecting the second tab must move the pager to page 1 once the looper has run.
        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, pager.getCurrentItem());
        View day2Page = pager.getChildAt(1);
        assertEquals("16 Dec 2018", text(day2Page, R.id.txt_date));
        // The expected text ends in a space, because the comparison is exact.
        assertEquals("Phenoytype based diabetes therapy by Dr. Arun Velkar ",
                text(row(day2Page, R.id.recyler_topic_time, 1), R.id.txt_topic));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recycledDayTwoRowDropsTheHighlightOfItsLastTopic() {
        MainActivity main = startMain("1");
        NewAgendaview2Fragment day2 = new NewAgendaview2Fragment();
        // commitNow creates the fragment's view at once, so its RecyclerView can be read on the
        // next line without idling.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, day2).commitNow();
        RecyclerView list = (RecyclerView) day2.getView().findViewById(R.id.recyler_topic_time);
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder is bound to position 0 and then to position 1, as RecyclerView does when it
        // reuses a row; afterwards the background must be transparent, so no color set for
        // position 0 may remain. The raw Adapter type is why unchecked warnings are suppressed.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) holder.itemView.getBackground()).getColor());
    }

    @Test
    public void speakerInfoButtonOpensThatSpeakersDetails() {
        MainActivity main = startMain("1");
        View speakers = openScreen(main, 2).getView();
        row(speakers, R.id.recycler_speaker, 1).findViewById(R.id.btn_info).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(SpeakerDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The extra carries the adapter position of the tapped row; the default of -1 would show
        // that it is missing.
        assertEquals(1, details.getIntExtra("position", -1));

        // The details screen opened with that intent must show the speaker at position 1,
        // including the photo's mipmap resource checked below.
        SpeakerDetailsActivity activity = Robolectric.buildActivity(SpeakerDetailsActivity.class, details).setup().get();
        assertEquals("Dr. Uday M Jadhav", text(activity.getWindow().getDecorView(), R.id.txt_doc_name));
        assertTrue(text(activity.getWindow().getDecorView(), R.id.txt_doc_spl).startsWith("Cardiologist, MD, FACC"));
        ImageView photo = (ImageView) activity.findViewById(R.id.img_doc);
        assertEquals(R.mipmap.coordinator_2, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void contactRowsHideEmptyFieldsAndOpenDialerAndMail() {
        MainActivity main = startMain("1");
        View contacts = openScreen(main, 4).getView();
        View first = row(contacts, R.id.recycler_contact, 0);
        // Row 0 has no phone block but has an e-mail block, and row 3 has no e-mail block, so an
        // empty field hides its whole block.
        assertEquals(View.GONE, first.findViewById(R.id.linear_phone).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.linear_email).getVisibility());
        assertEquals("rahul.verma@company.example", text(first, R.id.txt_contact_email));
        assertEquals(View.GONE, row(contacts, R.id.recycler_contact, 3).findViewById(R.id.linear_email).getVisibility());

        first.findViewById(R.id.txt_contact_mobile).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial data is a tel: URI; getSchemeSpecificPart gives the number, and trim lets
        // surrounding spaces pass.
        assertEquals("9000000001", dial.getData().getSchemeSpecificPart().trim());

        first.findViewById(R.id.txt_contact_email).performClick();
        // The e-mail opens through a chooser, and the ACTION_SEND intent it wraps sits in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("rahul.verma@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
