package com.zalbetor.android.pillidentifier.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.zalbetor.android.pillidentifier.constants.DatabaseConstants;
import com.zalbetor.android.pillidentifier.db.DatabaseHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    @Test
    public void splashOpensTheAgreementOnAFirstRunAndTheSearchOnceAccepted() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(HomeScreen.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        DatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).executeSQL(DatabaseConstants.INSERT_INTO_EULA);
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(PillIdentifierScreen.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void acceptRecordsTheAgreementAndDeclineClosesTheScreen() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(R.id.disagree_btn).performClick();
        assertTrue(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());

        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(R.id.agree_btn).performClick();
        assertEquals(PillIdentifierScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        Cursor eula = DatabaseHandler.getInstance(home).executeQuery(DatabaseConstants.SELECT_EULA_TABLE);
        assertEquals(1, eula.getCount());
        eula.close();
        ContentValues accepted = new ContentValues();
        accepted.put("inserted", 1);
        assertEquals(1, DatabaseHandler.getInstance(home).update(DatabaseConstants.EULA_TABLE_NAME, accepted, null, null));
    }

    @Test
    public void finishAllActivityBringsBackTheAgreementAndExitTheSearch() {
        PillIdentifierScreen screen = Robolectric.buildActivity(PillIdentifierScreen.class).setup().get();
        screen.finishAllActivity();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(screen.isFinishing());

        ResultScreenTwo results = search("ibu", null, null);
        results.exit();
        Intent search = shadowOf(results).getNextStartedActivity();
        assertEquals(PillIdentifierScreen.class.getName(), search.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, search.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
