/*
 * Checks the output screens in SMS mode with the B600 home stored. OutputStatus shows a row for
 * each output and sends on, off and momentary commands. OutputSettingActivity saves names and
 * types that change what OutputStatus shows. UserNameActivity saves remote names and sends or
 * requests them. Screens are rebuilt after each save, so assertions read stored state rather than
 * the live views; output buttons react to touches and are driven with tap, not click.
 */
package com.brarotro.gsmplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.brarotro.gsmplus.Activity.Activity.Activity.OutputSettingActivity;
import com.brarotro.gsmplus.Activity.Activity.Activity.OutputStatus;
import com.brarotro.gsmplus.Activity.Activity.Activity.UserNameActivity;
import com.brarotro.gsmplus.Activity.Activity.utils.ConstantsValue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class OutputsTest extends Fixture {

    /**
     * Ids of the four remote name fields, in the order their names appear in the sent command.
     */
    private static final int[] REMOTES = {R.id.edt_remote1, R.id.edt_remote2, R.id.edt_remote3, R.id.edt_remote4};

    @Before
    public void setUp() {
        setConnection("SMS");
        saveHome(B600);
    }

    private static Activity outputs() {
        return Robolectric.buildActivity(OutputStatus.class).setup().get();
    }

    private static int shown(Activity screen, int id) {
        // Robolectric's shadow records the resource id a drawable was built from, so the test
        // compares mipmap ids rather than pixels.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    /** Taps the ScaleTouchListener button, confirms the send dialog and returns the SMS sent. */
    private static String tapSend(Activity screen, int id) {
        tap(screen.findViewById(id));
        answerSend(true);
        return lastSmsText();
    }

    @Test
    public void outputsScreenShowsFourNamedOutputsAndSendsCommands() {
        Activity s = outputs();
        int[] rows = {R.id.output1, R.id.output2, R.id.output3, R.id.output4,
                R.id.output5, R.id.output6, R.id.output7, R.id.output8};
        // With the B600 home, rows 1 to 4 are visible and rows 5 to 8 are GONE.
        for (int i = 0; i < 8; i++) assertEquals(i < 4 ? View.VISIBLE : View.GONE, visibility(s, rows[i]));
        assertEquals("خروجی1", text(s, R.id.port1_name));
        assertEquals(R.mipmap.btn_active_on, shown(s, R.id.btn_status1_on));

        // In the expected texts, the two digits after 48# pair the output with a state: 32 for
        // output 3 momentary, and 10 and 11 for output 1 off and on. Each tap also swaps the
        // button images, so only the chosen state shows as active.
        assertEquals("*1234*48#32#", tapSend(s, R.id.btn_status3_momentary));
        assertEquals(R.mipmap.btn_active_momentary, shown(s, R.id.btn_status3_momentary));
        assertEquals(R.mipmap.btn_deactive_on, shown(s, R.id.btn_status3_on));
        assertEquals("*1234*48#10#", tapSend(s, R.id.btn_status1_off));
        assertEquals(R.mipmap.btn_active_off, shown(s, R.id.btn_status1_off));
        assertEquals("*1234*48#11#", tapSend(s, R.id.btn_status1_on));
        assertEquals(R.mipmap.btn_active_on, shown(s, R.id.btn_status1_on));
        assertEquals(R.mipmap.btn_deactive_off, shown(s, R.id.btn_status1_off));
        // The status request has a different form, with no trailing #.
        assertEquals("*1234**13", tapSend(s, R.id.btn_output_status));

        // A device with four ports shows outputs 3 and 4.
        ConstantsValue.selectedLocation.setPortCount(4);
        s = outputs();
        assertEquals(View.VISIBLE, visibility(s, R.id.output3));
        assertEquals(View.VISIBLE, visibility(s, R.id.output4));
    }

    @Test
    public void outputSettingsRenameAndRestrictAnOutput() {
        // Keeping the controller lets the test recreate the activity later, as a rotation would.
        ActivityController<OutputSettingActivity> controller =
                Robolectric.buildActivity(OutputSettingActivity.class).setup();
        View row = row(controller.get(), 1);
        ((EditText) row.findViewById(R.id.edt_port_name)).setText("Gate");
        ((RadioGroup) row.findViewById(R.id.rg_port_status)).check(R.id.rd_momentary);
        // Saves the second row (index 1) as Gate with the momentary type.
        click(controller.get(), R.id.btn_save_ports);

        // Each row keeps its own name and type across a rotation, and saving again stores them.
        Activity settings = controller.recreate().get();
        assertEquals("خروجی1", ((EditText) row(settings, 0).findViewById(R.id.edt_port_name)).getText().toString());
        assertEquals(R.id.rd_all, ((RadioGroup) row(settings, 0).findViewById(R.id.rg_port_status)).getCheckedRadioButtonId());
        click(settings, R.id.btn_save_ports);

        // A momentary-only output shows just its momentary button. Its on and off buttons are
        // INVISIBLE rather than GONE, so they keep their space in the row, while output 1 keeps
        // all three buttons.
        Activity s = outputs();
        assertEquals("خروجی1", text(s, R.id.port1_name));
        assertEquals("Gate", text(s, R.id.port2_name));
        assertEquals(View.INVISIBLE, visibility(s, R.id.btn_status2_on));
        assertEquals(View.INVISIBLE, visibility(s, R.id.btn_status2_off));
        assertEquals(View.VISIBLE, visibility(s, R.id.btn_status2_momentary));
        assertEquals(View.VISIBLE, visibility(s, R.id.btn_status1_on));
    }

    /**
     * Rows of port_list are in output order, so index 0 is output 1.
     */
    private static View row(Activity settings, int index) {
        return ((ViewGroup) settings.findViewById(R.id.port_list)).getChildAt(index);
    }

    @Test
    public void userNamesAreSavedSentAndRequested() {
        Activity s = Robolectric.buildActivity(UserNameActivity.class).setup().get();
        String[] names = {"a", "b", "c", "d"};
        for (int i = 0; i < 4; i++) type(s, REMOTES[i], names[i]);
        click(s, R.id.btn_save_send_remotes1);
        answerSend(true);
        // The four names are joined with ! between the 09# prefix and the closing #.
        assertEquals("*1234*09#a!b!c!d#", lastSmsText());
        s = Robolectric.buildActivity(UserNameActivity.class).setup().get();
        for (int i = 0; i < 4; i++) assertEquals(names[i], text(s, REMOTES[i]));

        for (int i = 0; i < 4; i++) type(s, REMOTES[i], "n" + i);
        // This button only stores the names; the reopened screen shows n0 to n3.
        click(s, R.id.btn_save_remote1);
        s = Robolectric.buildActivity(UserNameActivity.class).setup().get();
        for (int i = 0; i < 4; i++) assertEquals("n" + i, text(s, REMOTES[i]));

        // Requesting the names sends the bare 10# command.
        click(s, R.id.btn_report2);
        answerSend(true);
        assertEquals("*1234*10#", lastSmsText());

        // With no location selected, report and send buttons do nothing.
        ConstantsValue.selectedLocation = null;
        s = Robolectric.buildActivity(UserNameActivity.class).setup().get();
        click(s, R.id.btn_report1);
        click(s, R.id.btn_save_send_remotes2);
        // lastSmsText still holds the earlier request, so neither button sent anything.
        assertEquals("*1234*10#", lastSmsText());
    }
}
