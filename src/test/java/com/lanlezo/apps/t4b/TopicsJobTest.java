/*
 * Drives the Topics tab of the dashboard after a login. openTopicsTab registers a participant
 * whose baby date lies 45 days in the past, logs in and opens the tab. It also checks that every
 * category name fits on the filter button. The tests then switch between the pregnancy and baby
 * lists, filter by category through the popup, open a topic page, check the asset URL it loads and
 * share it. Both fields are set by openTopicsTab, so each test must call it before anything else.
 */
package com.lanlezo.apps.t4b;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlezo.apps.t4b.activity.DashboardActivity;
import com.lanlezo.apps.t4b.activity.TopicsDescriptionActivity;
import com.lanlezo.apps.t4b.fragment.TopicsFragment;
import com.lanlezo.apps.t4b.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Health topics from the Topics tab (lists, category filter, topic page, share). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // real text widths
public class TopicsJobTest {
    private Host h;
    /**
     * Root view of the Topics tab; every findViewById in the tests starts from it.
     */
    private View topics;

    @Test
    public void readsBabyTopicPageAndSharesIt() {
        openTopicsTab("5550800001");
        // The pregnancy list and, after the switch, the baby list are each expected to hold 15
        // rows, which read as category | title.
        ListView pregnancy = (ListView) topics.findViewById(9);
        assertEquals(15, pregnancy.getCount());
        assertTrue(h.texts().contains("Your health | Prenatal care"));

        topics.findViewById(4).performClick();   // Baby's first year
        h.settle(50);
        ListView baby = (ListView) topics.findViewById(10);
        assertEquals(15, baby.getCount());
        assertTrue(h.texts().contains("Feeding | Breastfeeding basics"));

        // Row 1 of the baby list is expected to open the English formula page.
        tapRow(baby, 1);
        TopicsDescriptionActivity page = h.waitFor(TopicsDescriptionActivity.class);
        h.until("page loaded", () -> shadowOf((WebView) page.findViewById(2)).getLastLoadedUrl() != null);
        assertEquals("file:///android_asset/html-content/topics/en/topic_formula.html",
                shadowOf((WebView) page.findViewById(2)).getLastLoadedUrl());

        // Sharing is expected to produce a chooser that wraps an ACTION_SEND. Its text starts with
        // the topic title and ends with the share URL followed by the page file name.
        h.click(3);   // Share now
        Intent chooser = h.external.get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(text, text.startsWith("Formula feeding"));
        assertTrue(text, text.endsWith(Constants.TOPIC_SHARE_URL + "topic_formula.html"));
    }

    @Test
    public void filterNarrowsToOneCategoryAndBackInSpanish() {
        Host.newProcess();   // else prefs() hands back an earlier test's PreferenceHandler
        // Language 2, with the phone-language flag off, is expected to give Spanish text, so the
        // rows and page URLs below come from the es folder.
        Host.prefs().setAppLanguage(2);
        Host.prefs().setPhoneLanguageStatus(false);
        openTopicsTab("5550800002");

        pickFilter(2);   // Nutrición
        ListView list = (ListView) topics.findViewById(9);
        // With the filter set, only 3 rows remain, all under Nutrición, and no prenatal-care row
        // may be shown.
        assertEquals(3, list.getCount());
        String shown = h.texts();
        assertTrue(shown, shown.contains("Nutrición | Nutrición | Ácido fólico"));
        assertFalse(shown, shown.contains("Cuidado prenatal"));

        tapRow(list, 1);   // second row of the filtered list
        TopicsDescriptionActivity page = h.waitFor(TopicsDescriptionActivity.class);
        h.until("page loaded", () -> shadowOf((WebView) page.findViewById(2)).getLastLoadedUrl() != null);
        assertEquals("file:///android_asset/html-content/topics/es/topic_foods_to_avoid.html",
                shadowOf((WebView) page.findViewById(2)).getLastLoadedUrl());
        h.click(1);   // back
        h.waitFor(DashboardActivity.class);

        // Position 0 clears the filter, which brings back all 15 rows.
        pickFilter(0);   // all topics
        assertEquals(15, ((ListView) topics.findViewById(9)).getCount());
        assertTrue(h.texts().contains("Vida sana | Cuidado prenatal"));

        topics.findViewById(11).performClick();
        h.rotate();   // the turned screen opens on the dashboard; a pick in the kept popup closes it
        // After the rotation the popup is looked up by its tag in the new top activity; picking a
        // category from it must leave the fragment with no dialog.
        DialogFragment filter = (DialogFragment) h.top().getFragmentManager().findFragmentByTag("fragment_filter");
        ListView categories = (ListView) filter.getDialog().findViewById(1);
        // Position 2 is passed both as the position and as the id.
        categories.performItemClick(categories.getChildAt(2), 2, 2);
        h.settle(50);
        assertEquals(null, filter.getDialog());
    }

    private void openTopicsTab(String mobile) {
        Host.SERVER.addParticipant(mobile, "topic1234", "Dana", "dana@example.com", LocalDate.now().minusDays(45));
        h = Host.logIn(mobile, "topic1234");
        topics = h.tab(DashboardActivity.ID_TOPICS, "topics_screen");
        h.until("topics tab", () -> h.texts().contains(h.top().getString(R.string.read_more)));
        // every category name the filter button can show fits it on one line
        TextView button = (TextView) topics.findViewById(TopicsFragment.ID_TV_FILTER_TEXT);
        // The room is the width left for text, meaning the button width minus its total left and
        // right padding, for example 300 - 20 - 20 = 260 pixels.
        int room = button.getWidth() - button.getTotalPaddingLeft() - button.getTotalPaddingRight();
        for (String[] names : new String[][] {Constants.pregnancyCategory(h.top()), Constants.babyCategory(h.top())})
            for (String name : names) assertTrue(name, button.getPaint().measureText(name) <= room);
    }

    private void pickFilter(int position) {
        topics.findViewById(11).performClick();
        h.until("filter popup", () -> h.texts().contains(h.top().getString(R.string.topic_popup_header)));
        // The category list is fetched by id and then clicked; each pick must close the popup,
        // which is checked through the latest dialog.
        ListView categories = (ListView) h.view(1);
        categories.performItemClick(categories.getChildAt(position), position, position);
        h.settle(50);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private void tapRow(ListView list, int position) {
        // Unlike pickFilter, which reuses the position as the id, this passes the adapter's own id
        // for the row.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        h.settle(50);
    }
}
