/*
 * Runs under Robolectric with a plain Application, so the app's own application class never
 * starts.
 */
package com.dorlero.mc_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The raw numbers that the code passes resolve to the resources that aapt made. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {
    @Test
    public void rawNumbersResolveToTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        // Checks that literal resource ids used in the code still match the generated R table.
        assertEquals(0x7f090000, R.id.ADDR);
        assertEquals("layout", context.getResources().getResourceTypeName(2131493356));
        // With a null parent, inflate returns the layout's root view, and findViewById searches
        // that tree.
        View splash = LayoutInflater.from(context).inflate(2131493356, null);
        assertTrue(splash.findViewById(2131298353) instanceof TextView);
        // A wrong number would give another type name or throw, so this test fails when resources
        // are renumbered.
        assertEquals("string", context.getResources().getResourceTypeName(2131755806));
    }
}
