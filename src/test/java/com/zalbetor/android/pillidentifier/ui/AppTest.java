package com.zalbetor.android.pillidentifier.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalbetor.android.pillidentifier.bean.Session;
import com.zalbetor.android.pillidentifier.db.DatabaseHandler;
import com.zalbetor.android.pillidentifier.util.Utility;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import pillbox.PillboxStub;

/**
 * Runs the app under Robolectric with the Pillbox stand-in of stubs/ reached through the proxy
 * setting, and a fresh start for the app's singletons.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected PillboxStub stub;

    @Before
    public void freshStart() throws Exception {
        Session.getInstance().resetSession();
        PillList.getInstance().clear();
        Field handler = DatabaseHandler.class.getDeclaredField("databaseHandler");
        handler.setAccessible(true);
        handler.set(null, null);
        useStandIn(Path.of("stubs/pillbox/pills.tsv"));
    }

    @After
    public void stopStandIn() {
        stub.stop();
    }

    protected void useStandIn(Path data) throws IOException {
        if (stub != null) {
            stub.stop();
        }
        stub = new PillboxStub(0, data);
        useProxyPort(stub.port());
    }

    protected static void useProxyPort(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Idles the main looper until the supplier gives a value other than null or false; 10 s at most. */
    protected static <T> T waitFor(Supplier<T> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static Intent nextStarted(Activity activity) {
        return waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** Fills the search screen (null leaves a field as it is) and presses Search. */
    protected static PillIdentifierScreen enterSearch(String imprint, String color, String shape) {
        PillIdentifierScreen screen = Robolectric.buildActivity(PillIdentifierScreen.class).setup().get();
        if (imprint != null) {
            ((EditText) screen.findViewById(R.id.edit)).setText(imprint);
        }
        if (color != null) {
            ((Spinner) screen.findViewById(R.id.spn_Color)).setSelection(Arrays.asList(Utility.colorMapArray).indexOf(color));
        }
        if (shape != null) {
            ((Spinner) screen.findViewById(R.id.spn_Shape)).setSelection(Arrays.asList(Utility.shapeMapArray).indexOf(shape));
        }
        screen.findViewById(R.id.btn_Search).performClick();
        return screen;
    }

    /** Searches and opens the result list that the search screen starts. */
    protected static ResultScreenTwo search(String imprint, String color, String shape) {
        Intent next = nextStarted(enterSearch(imprint, color, shape));
        return Robolectric.buildActivity(ResultScreenTwo.class, next).setup().get();
    }

    /** Lays the list out in full and returns its rows' views, footer left out. */
    protected static List<View> rows(Activity screen) {
        ListView list = screen.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.imprintname) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    protected static List<String> shownImprints(Activity screen) {
        List<String> imprints = new ArrayList<>();
        for (View row : rows(screen)) {
            imprints.add(text(row, R.id.imprintname));
        }
        return imprints;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
