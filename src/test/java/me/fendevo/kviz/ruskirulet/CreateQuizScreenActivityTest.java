/*
 * Robolectric tests of the player setup screen. Typed names and bot checkboxes must show on the
 * circles, and the start button must store the names under player_N_name and open the game. Stored
 * names must trigger a dialog offering to restore them. Before each test a new PreferencesHelper,
 * bound to that test's application, is placed in RuletApp's static field.
 */
package me.fendevo.kviz.ruskirulet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CreateQuizScreenActivityTest {

    /**
     * Slot 2 holds a bot name, so the restore test also shows that bot names come back exactly as
     * stored.
     */
    private static final String[] STORED = {"Ana", "Bot 1", "Marko", "Jelena", "Petar"};

    @Before
    public void freshPreferences() {
        RuletApp.preferencesHelper = new PreferencesHelper(RuntimeEnvironment.getApplication());
    }

    private static CreateQuizScreenActivity open() {
        return Robolectric.buildActivity(CreateQuizScreenActivity.class).setup().get();
    }

    @Test
    public void typedNamesShowOnTheCirclesAndEmptiedFieldsFallBack() {
        CreateQuizScreenActivity screen = open();
        // With nothing stored, no restore dialog appears and each circle shows its default name,
        // "Igrač" followed by the slot number.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Igrač 2", screen.circlePlayer2.getTitleText());

        screen.inputPlayer1.setText("Ana");
        screen.inputPlayer2.setText("Marko");
        assertEquals("Ana", screen.circlePlayer1.getTitleText());
        assertEquals("Marko", screen.circlePlayer2.getTitleText());

        // Emptying a field returns the circle to its default name. Slot 5 checks this after a name
        // had been typed.
        screen.inputPlayer2.setText("");
        assertEquals("Igrač 2", screen.circlePlayer2.getTitleText());
        screen.inputPlayer5.setText("Petar");
        screen.inputPlayer5.setText("");
        assertEquals("Igrač 5", screen.circlePlayer5.getTitleText());
    }

    @Test
    public void botCheckboxesTurnSlotsIntoBotsAndBack() {
        CreateQuizScreenActivity screen = open();
        screen.inputPlayer2.setText("Marko");

        // Bots are numbered by slot minus one: slot 2 becomes "Bot 1", slot 3 "Bot 2" and slot 5
        // "Bot 4". The input field takes the bot name as well as the circle.
        screen.checkBox2.setChecked(true);
        screen.checkBox3.setChecked(true);
        screen.checkBox5.setChecked(true);
        assertEquals("Bot 1", screen.circlePlayer2.getTitleText());
        assertEquals("Bot 1", screen.inputPlayer2.getText().toString());
        assertEquals("Bot 2", screen.circlePlayer3.getTitleText());
        assertEquals("Bot 4", screen.circlePlayer5.getTitleText());

        // Unchecking brings back what was there before the bot: the typed "Marko" in slot 2, or
        // the default in slot 3, which is then also written into its field.
        screen.checkBox2.setChecked(false);
        screen.checkBox3.setChecked(false);
        assertEquals("Marko", screen.circlePlayer2.getTitleText());
        assertEquals("Igrač 3", screen.circlePlayer3.getTitleText());
        assertEquals("Igrač 3", screen.inputPlayer3.getText().toString());
    }

    @Test
    public void startStoresTheNamesAndTheGameShowsThem() {
        CreateQuizScreenActivity screen = open();
        screen.inputPlayer1.setText("Ana");
        screen.inputPlayer3.setText("Marko");
        screen.checkBox4.setChecked(true);

        // The unnamed slot 2 is stored as "Igrač 2" and the checked slot 4 as "Bot 3".
        screen.findViewById(R.id.create_quiz_screen_layout_start_game_btn_image_view).performClick();
        String[] names = {"Ana", "Igrač 2", "Marko", "Bot 3", "Igrač 5"};
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], RuletApp.preferencesHelper.getString("player_" + (i + 1) + "_name", null));
        }

        // The recorded intent is used to build the game screen. The game must show the stored
        // names on its circles and mark only circle 4 as a robot.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainQuizScreenActivity.class.getName(), next.getComponent().getClassName());
        MainQuizScreenActivity quiz = Robolectric.buildActivity(MainQuizScreenActivity.class, next).setup().get();
        CircleView[] circles = Quiz.players(quiz);
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], circles[i].getTitleText());
            assertEquals(i == 3, circles[i].robot);
        }
    }

    /**
     * Keys are 1-based, so names[0] is stored under player_1_name.
     */
    private static void storeNames(String... names) {
        for (int i = 0; i < names.length; i++) {
            RuletApp.preferencesHelper.putString("player_" + (i + 1) + "_name", names[i]);
        }
    }

    @Test
    public void restoreDialogFillsTheStoredNamesOnYes() {
        storeNames(STORED);
        CreateQuizScreenActivity screen = open();
        // Because names are stored, the dialog is already showing once setup returns.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the queued main-thread work so the dialog is gone before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        CircleView[] circles = {screen.circlePlayer1, screen.circlePlayer2, screen.circlePlayer3, screen.circlePlayer4, screen.circlePlayer5};
        for (int i = 0; i < 5; i++) {
            assertEquals(STORED[i], circles[i].getTitleText());
        }
        assertEquals("Marko", screen.inputPlayer3.getText().toString());
    }

    @Test
    public void restoreDialogKeepsTheDefaultsOnNo() {
        storeNames(STORED);
        CreateQuizScreenActivity screen = open();
        // On "No" the circles keep their defaults and the field stays empty. Unchecking a bot is
        // different, because it writes the default into the field.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        assertEquals("Igrač 1", screen.circlePlayer1.getTitleText());
        assertEquals("Igrač 3", screen.circlePlayer3.getTitleText());
        assertEquals("", screen.inputPlayer3.getText().toString());
    }

    @Test
    public void noRestoreDialogWhenPlayerOneHasTheDefaultName() {
        // A default name in slot 1 counts as nothing stored, even though slot 2 has a custom name.
        storeNames("Igrač 1", "Marko");
        open();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
