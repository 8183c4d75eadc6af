package com.zalbetor.android.pillidentifier.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@Config(shadows = PillDetailTest.LatestWebView.class)
public class PillDetailTest extends AppTest {

    /** Keeps the WebView that last loaded a page, so that the image dialog's can be reached. */
    @Implements(WebView.class)
    public static class LatestWebView extends ShadowWebView {
        static WebView latest;
        @RealObject
        WebView webView;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            super.loadUrl(url);
            latest = webView;
        }
    }

    /** Searches White pills and taps the row at the position in the sorted list. */
    private static ResultScreen openDetails(int position) {
        ResultScreenTwo results = search(null, "White", null);
        List<View> rows = rows(results);
        ListView list = results.findViewById(R.id.list);
        list.performItemClick(rows.get(position), position, list.getItemIdAtPosition(position));
        Intent next = shadowOf(results).getNextStartedActivity();
        return Robolectric.buildActivity(ResultScreen.class, next).setup().get();
    }

    @Test
    public void tappingARowShowsThatPillsDetails() {
        ResultScreen details = openDetails(2);
        View screen = details.getWindow().getDecorView();
        assertEquals(Arrays.asList("Acetaminophen 300 mg / Codeine Phosphate 30 mg Oral Tablet", "CD 30", "White", "9",
                "Round", "Cellulose, Microcrystalline; Magnesium Stearate; Silicon Dioxide", "Schedule 3 - Highly Abusive ",
                "Lakeview Health Co", "500160016", "Acetaminophen 300 mg; Codeine Phosphate 30 mg"),
                Arrays.asList(text(screen, R.id.txtDrugName), text(screen, R.id.txtXmlImprint), text(screen, R.id.txtXmlColor),
                        text(screen, R.id.txtXmlSize), text(screen, R.id.txtXmlShape), text(screen, R.id.txtXmlInactive),
                        text(screen, R.id.txtXmlCsaSchedule), text(screen, R.id.txtXmlManufact), text(screen, R.id.txtXmlNdc),
                        text(screen, R.id.txtXmlActiveIngre)));
        assertTrue(ResultListTest.isPlaceholderImage(((ImageView) details.findViewById(R.id.pillImg)).getDrawable()));
    }

    @Test
    public void missingValuesShowNotAvailableAndNotControlled() {
        View screen = openDetails(0).getWindow().getDecorView();
        assertEquals("A5", text(screen, R.id.txtXmlImprint));
        assertEquals("N/A", text(screen, R.id.txtXmlInactive));
        assertEquals("Not Controlled", text(screen, R.id.txtXmlCsaSchedule));
        assertEquals("N/A", text(screen, R.id.txtXmlManufact));
    }

    @Test
    public void helpIconsShowTheirPages() throws Exception {
        ResultScreen details = openDetails(2);
        int[] icons = {R.id.imgHelpActiveIngre, R.id.imgHelpInactive, R.id.imgHelpCsa};
        String[] pages = {"active_ingredients.html", "inactive_ingredients.html", "csa_schedule.html"};
        for (int i = 0; i < icons.length; i++) {
            details.findViewById(icons[i]).performClick();
            Dialog help = ShadowDialog.getLatestDialog();
            assertTrue(help.isShowing());
            assertEquals("file:///android_asset/" + pages[i],
                    shadowOf((WebView) help.findViewById(R.id.web_pill_help)).getLastLoadedUrl());
            details.getAssets().open(pages[i]).close();
        }
    }

    @Test
    public void tappingTheImageShowsItOnceLoadedOrSaysThereIsNone() {
        ResultScreen details = openDetails(2);
        details.findViewById(R.id.pillImg).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        WebView page = LatestWebView.latest;
        assertEquals("http://pillbox.nlm.nih.gov/assets/medium/img0016md.jpg", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        Dialog image = ShadowDialog.getLatestDialog();
        assertTrue(image.isShowing());
        assertEquals(LatestWebView.latest, image.findViewById(R.id.web_pill_img));
        assertFalse(progress.isShowing());

        openDetails(0).findViewById(R.id.pillImg).performClick();
        assertEquals("Pill Image Is Not Available", ShadowToast.getTextOfLatestToast());
    }
}
