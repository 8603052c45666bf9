/*
 * Drives LaunchSettingActivity under Robolectric to check its settings screen: the default and
 * restored states of the back-light and launch switches, the choice between the led and screen
 * rows, and which clicks save preferences or log events. Every test starts the activity through
 * the launcher intent, so each one also confirms it is the launch entry. Helpers read back the
 * drawable resource id on each image view and the messages logged under the EventTracker tag.
 * Tests compare these with expected ids and event strings. They rely on Robolectric giving each
 * test fresh preferences and an empty log.
 */
package com.bravador.guo.flashlight.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravador.guo.kk.ArraySorter;
import com.bravador.guo.kk.PrefsStore;
import com.bright.smart.flashlight.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchSettingActivityTest {
    /**
     * The test application, used for the launcher lookup, PrefsStore and resource reads.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Starts the screen the way the launcher does. */
    private LaunchSettingActivity start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails here if the launcher entry is another activity; setup() then runs create, start,
        // resume and makes the activity visible.
        assertEquals(LaunchSettingActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(LaunchSettingActivity.class, launch).setup().get();
    }

    /** A finger's tap: a disabled view takes it without a click. */
    private static void tap(View view) {
        // Down and up at (1,1): an enabled clickable view posts its click, which idle() then runs
        // on the main looper, while a disabled view takes the touch without clicking.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int image(ImageView view) {
        // Compares by the resource id the drawable was created from, not by its pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static List<String> events() {
        // Keeps the log order, so index 0 is the first event logged in the test.
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) {
            events.add(item.msg);
        }
        return events;
    }

    private static String event(String name, String code) {
        // Example: event("click_led", "006") gives " Param_Light_Content:click_led
        // Param_Light_Type_006".
        return " Param_Light_Content:" + name + " Param_Light_Type_" + code;
    }

    private static void assertImages(LaunchSettingActivity activity, int led, int screen) {
        // Checks the led row's image first, then the screen row's.
        assertEquals(led, image(activity.ledSwitch));
        assertEquals(screen, image(activity.screenSwitch));
    }

    @Test
    public void opensWithDefaults() {
        LaunchSettingActivity activity = start();
        assertEquals(app.getString(R.string.title_select_mode), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertNotNull(activity.findViewById(R.id.iconBack).getBackground());
        assertNotNull(activity.lightSwitch.getDrawable());
        assertTrue(activity.lightSwitch.isSelected());
        assertTrue(activity.launchSwitch.isSelected());
        // With no saved values, both switches start selected, both rows are enabled and the led
        // row is chosen; opening the screen logs nothing.
        assertTrue(activity.ledLayout.isEnabled() && activity.screenText.isEnabled());
        assertImages(activity, R.drawable.btn_2_sele_namoc_cted, R.drawable.btn_2_unsele_namoc_cted);
        assertEquals(List.of(), events());
    }

    @Test
    public void restoresSavedSettings() {
        PrefsStore prefs = PrefsStore.getInstance(app);
        // With all three keys false, both switches come up off and the rows disabled, showing the
        // btn_3 images with screen chosen, so false under flag_led_or_screen means screen.
        prefs.putBoolean("flag_back_light_off", false);
        prefs.putBoolean("flag_launch_off", false);
        prefs.putBoolean("flag_led_or_screen", false);
        LaunchSettingActivity activity = start();
        assertFalse(activity.lightSwitch.isSelected());
        assertFalse(activity.launchSwitch.isSelected());
        assertFalse(activity.ledLayout.isEnabled() || activity.screenLayout.isEnabled());
        assertFalse(activity.ledText.isEnabled() || activity.screenText.isEnabled());
        assertImages(activity, R.drawable.btn_3_un_namoc_selected, R.drawable.btn_3_sel_namoc_ected);
        assertEquals(List.of(), events());
    }

    @Test
    public void backClosesTheScreen() {
        LaunchSettingActivity activity = start();
        activity.findViewById(R.id.iconBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLightSwitchIsSavedAndTrackedWhenTurnedOn() {
        LaunchSettingActivity activity = start();
        View row = activity.findViewById(R.id.fl_bg_light);
        // The first click turns the switch off without logging; only turning it on logs 004, and
        // the third click, off again, adds nothing.
        row.performClick();
        assertFalse(activity.lightSwitch.isSelected());
        assertEquals(0, events().size());
        row.performClick();
        assertTrue(activity.lightSwitch.isSelected());
        assertEquals(event("click_background_flash_light", "004"), events().get(0));
        row.performClick();
        assertEquals(1, events().size());
        // A fresh activity shows the saved off state, so each click is persisted.
        assertFalse(start().lightSwitch.isSelected());
    }

    @Test
    public void launchSwitchDisablesTheRowsAndKeepsTheChoice() {
        LaunchSettingActivity activity = start();
        // Choosing screen first lets the test see that choice survive while the rows are disabled
        // and after they are enabled again.
        activity.screenLayout.performClick();
        View row = activity.findViewById(R.id.fl_launch);
        row.performClick();
        assertFalse(activity.launchSwitch.isSelected());
        assertFalse(activity.ledLayout.isEnabled() || activity.screenLayout.isEnabled());
        assertFalse(activity.ledText.isEnabled() || activity.screenText.isEnabled());
        assertImages(activity, R.drawable.btn_3_un_namoc_selected, R.drawable.btn_3_sel_namoc_ected);
        assertFalse(start().launchSwitch.isSelected());
        // The one event is the screen click, since turning launch off logs nothing.
        assertEquals(1, events().size());
        row.performClick();
        // Turning launch back on re-enables the rows with screen still chosen and logs 005.
        assertTrue(activity.launchSwitch.isSelected() && activity.ledLayout.isEnabled() && activity.screenText.isEnabled());
        assertImages(activity, R.drawable.btn_2_unsele_namoc_cted, R.drawable.btn_2_sele_namoc_cted);
        assertEquals(event("open_auto_on_when_launch", "005"), events().get(events().size() - 1));
    }

    @Test
    public void chooseLedOnlyWhileLaunchIsOn() {
        LaunchSettingActivity activity = start();
        activity.screenLayout.performClick();
        activity.findViewById(R.id.fl_launch).performClick();
        // The count is kept so the next check proves that the tap on the disabled led row logged
        // nothing.
        int logged = events().size();
        // A tap is used here because performClick would run the listener even on a disabled view.
        tap(activity.ledLayout);
        assertImages(activity, R.drawable.btn_3_un_namoc_selected, R.drawable.btn_3_sel_namoc_ected);
        assertEquals(logged, events().size());
        // With launch on again, the same tap selects led, saves true and logs 006.
        activity.findViewById(R.id.fl_launch).performClick();
        tap(activity.ledLayout);
        assertImages(activity, R.drawable.btn_2_sele_namoc_cted, R.drawable.btn_2_unsele_namoc_cted);
        assertTrue(PrefsStore.getInstance(app).getBoolean("flag_led_or_screen", false));
        assertEquals(event("click_led", "006"), events().get(events().size() - 1));
    }

    @Test
    public void chooseScreen() {
        LaunchSettingActivity activity = start();
        activity.screenLayout.performClick();
        assertImages(activity, R.drawable.btn_2_unsele_namoc_cted, R.drawable.btn_2_sele_namoc_cted);
        // Reading with default true proves that false was actually written, not merely absent.
        assertFalse(PrefsStore.getInstance(app).getBoolean("flag_led_or_screen", true));
        assertEquals(List.of(event("click_screen_light", "007")), events());
    }

    @Test
    public void otherViewsRunTheInsertionSortDemo() {
        LaunchSettingActivity activity = start();
        // Calls onClick with a view that is not a settings row, which must not throw; then it
        // checks that sorting the resource array keeps the duplicate 2.
        activity.onClick(activity.findViewById(R.id.title));
        int[] data = app.getResources().getIntArray(R.array.data_insert_sort);
        ArraySorter.sort(data);
        assertArrayEquals(new int[] {1, 2, 2, 5, 7, 9}, data);
    }

    @Test
    public void prefsStoreKeepsValuesAcrossInstances() {
        // The default true comes back because nothing is saved yet; after the write, a new
        // instance reads false.
        assertTrue(PrefsStore.getInstance(app).getBoolean("flag_launch_off", true));
        PrefsStore.getInstance(app).putBoolean("flag_launch_off", false);
        assertFalse(PrefsStore.getInstance(app).getBoolean("flag_launch_off", true));
    }
}
