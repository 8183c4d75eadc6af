package com.zalbetor.android.pillidentifier.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class ResultListTest extends AppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void rowsAreSortedWithThumbnailsAndNarrowedOnScreen() {
        ResultScreenTwo results = search(null, "White", null);
        Button colour = results.findViewById(R.id.colorSpinner);
        assertEquals("White", colour.getText().toString());
        assertFalse(colour.isEnabled());
        assertEquals(Arrays.asList("A5", "AC 10", "CD 30", "CX 200", "IBU 200", "IBU 400", "IBU 800", "L484",
                "MF 500", "MF 850", "OX 5", "PG 75", "TR 50"), shownImprints(results));
        View row = rows(results).get(4);
        assertEquals("Ibuprofen 200 mg Oral Tablet", text(row, R.id.tex));
        assertEquals("Round", text(row, R.id.shapename));
        assertEquals("White", text(row, R.id.colorname));
        ImageView thumbnail = row.findViewById(R.id.image);
        waitFor(() -> isPlaceholderImage(thumbnail.getDrawable()));

        ((EditText) results.findViewById(R.id.imprint)).setText("ibu");
        assertEquals(Arrays.asList("IBU 200", "IBU 400", "IBU 800"), shownImprints(results));
        tick(results, R.id.shapeSpinner, "Oval");
        assertEquals(Arrays.asList("IBU 400"), shownImprints(results));
    }

    @Test
    public void aPillPassesOnAnyTickedColourAndTheTicksCombine() {
        ResultScreenTwo results = search("C", null, null);
        assertEquals(Arrays.asList("AC 10", "AC 20", "CD 30", "CT 25", "CX 200"), shownImprints(results));
        Button colour = results.findViewById(R.id.colorSpinner);
        assertTrue(colour.isEnabled());
        tick(results, R.id.colorSpinner, "White");
        assertEquals(Arrays.asList("AC 10", "CD 30", "CX 200"), shownImprints(results));
        assertEquals(R.drawable.select_color2, shadowOf(colour.getBackground()).getCreatedFromResId());
        tick(results, R.id.colorSpinner, "Brown");
        assertEquals(Arrays.asList("AC 10", "CD 30", "CT 25", "CX 200"), shownImprints(results));
        tick(results, R.id.shapeSpinner, "Capsule");
        assertEquals(Arrays.asList("AC 10", "CX 200"), shownImprints(results));
        ((EditText) results.findViewById(R.id.imprint)).setText("x");
        assertEquals(Arrays.asList("CX 200"), shownImprints(results));
    }

    /** Has the stand-in serve 400 pills, P001 to P400. */
    private void useFourHundredPills() throws Exception {
        List<String> pills = Files.readAllLines(Path.of("stubs/pillbox/pills.tsv"));
        List<String> data = new ArrayList<>(List.of(pills.get(0)));
        for (int i = 1; i <= 400; i++) {
            data.add(pills.get(6).replace("\tA5\t", String.format("\tP%03d\t", i)));
        }
        Path file = folder.newFile("pills.tsv").toPath();
        Files.write(file, data);
        useStandIn(file);
    }

    @Test
    public void downloadMoreAddsTheNextPageAndGoesOnceAllAreLoaded() throws Exception {
        useFourHundredPills();
        ResultScreenTwo results = search("P", null, null);
        ListView list = results.findViewById(R.id.list);
        assertEquals(200, rows(results).size());
        assertEquals(1, list.getFooterViewsCount());
        results.findViewById(R.id.btn_DownloadMore).performClick();
        waitFor(() -> list.getFooterViewsCount() == 0);
        List<String> shown = shownImprints(results);
        assertEquals(400, shown.size());
        assertEquals("P400", shown.get(399));
    }

    @Test
    public void aPageCutShortIsAskedForOnceMoreAndNotSkipped() throws Exception {
        useFourHundredPills();
        ResultScreenTwo results = search("P", null, null);
        // Between the app and the stand-in: the first two answers for the second page are cut short.
        int standIn = stub.port();
        AtomicInteger pageTwo = new AtomicInteger();
        HttpServer cutting = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cutting.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().toURL()
                    .openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", standIn)))
                    .getInputStream().readAllBytes();
            if (exchange.getRequestURI().getQuery().contains("lower_limit=201") && pageTwo.incrementAndGet() <= 2) {
                body = Arrays.copyOf(body, body.length / 2);
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        cutting.start();
        useProxyPort(cutting.getAddress().getPort());

        results.findViewById(R.id.btn_DownloadMore).performClick();
        waitFor(() -> pageTwo.get() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        Thread.sleep(500);
        assertEquals(2, pageTwo.get());
        assertEquals(200, rows(results).size());

        results.findViewById(R.id.btn_DownloadMore).performClick();
        ListView list = results.findViewById(R.id.list);
        waitFor(() -> list.getFooterViewsCount() == 0);
        cutting.stop(0);
        List<String> shown = shownImprints(results);
        assertEquals(400, shown.size());
        assertEquals("P201", shown.get(200));
    }

    static boolean isPlaceholderImage(Drawable drawable) {
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 40;
    }

    /** Opens the Select Color or Select Shape dialog, ticks the item and presses DONE. */
    private static void tick(ResultScreenTwo results, int button, String item) {
        results.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        shadowOf(dialog).clickOnItem(Arrays.asList(items).indexOf(item));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
    }
}
