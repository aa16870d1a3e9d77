/*
 * Starts RootActivity under Robolectric and checks the state its start-up leaves behind. It checks
 * the default From and To labels, the stored default history group and a single child in the
 * banner container. It also checks that asking again for the default group adds no second one.
 */
package com.cytedor.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytedor.translate.ui.views.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DatabaseHelper;
import unnamed.HistoryGroup;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appAndMainScreenStartWithDefaultLanguages() throws Exception {
        // The server setup runs before the activity is built, because setup starts the app.
        TestSupport.useStandInServer();
        RootActivity activity = Robolectric.buildActivity(RootActivity.class).setup().get();

        assertEquals("English", ((TextView) activity.findViewById(R.id.fromLabel)).getText().toString());
        assertEquals("French", ((TextView) activity.findViewById(R.id.toLabel)).getText().toString());
        DatabaseHelper database = DatabaseHelper.getInstance(activity);
        // Start-up must already have created history group 0.
        assertNotNull(database.findById(HistoryGroup.class, 0));
        database.addDefaultItemIfEmpty();
        // A second call must find group 0 and return early, so the number of groups stays at 1.
        assertEquals(1, database.getDatabase().where(HistoryGroup.class).findAll().size());
        // Start-up must leave exactly one view in the banner container.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.banner_container)).getChildCount());
    }
}
