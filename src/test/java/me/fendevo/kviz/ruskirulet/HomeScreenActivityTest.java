/*
 * Robolectric tests of the home screen. Each button's recorded intent must name the right
 * activity, and quick start must carry the QuickGame extra. The rules screen must show rules_text.
 * The sound checkbox writes sound_switch_state to preferences, which the quiz screen and the next
 * home screen read. Before each test RuletApp gets a new PreferencesHelper.
 */
package me.fendevo.kviz.ruskirulet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {

    private HomeScreenActivity home;

    @Before
    public void openHome() {
        RuletApp.preferencesHelper = new PreferencesHelper(RuntimeEnvironment.getApplication());
        home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
    }

    /**
     * Returns the intent Robolectric recorded for the started activity, or null when the click
     * started nothing.
     */
    private Intent click(int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eachButtonOpensItsScreen() {
        assertEquals(CreateQuizScreenActivity.class.getName(),
                click(R.id.home_screen_layout_start_button).getComponent().getClassName());

        Intent quick = click(R.id.home_screen_layout_quick_start_button);
        assertEquals(MainQuizScreenActivity.class.getName(), quick.getComponent().getClassName());
        // Only the presence of the extra is checked, not its value.
        assertTrue(quick.hasExtra("QuickGame"));
    }

    @Test
    public void rulesButtonOpensTheRules() {
        Intent rules = click(R.id.home_screen_layout_rules_button);
        assertEquals(RulesActivity.class.getName(), rules.getComponent().getClassName());

        RulesActivity screen = Robolectric.buildActivity(RulesActivity.class, rules).setup().get();
        // Follows a fixed path: the first child of the content view is a container whose first
        // child is the rules TextView. A change to rules_layout's nesting breaks this lookup.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        String text = ((TextView) scroll.getChildAt(0)).getText().toString();
        assertEquals(screen.getString(R.string.rules_text), text);
        assertTrue(text.contains("ruski rulet"));
    }

    @Test
    public void soundCheckboxStoresTheStateThatTheQuizScreenFollows() throws Exception {
        CheckBox sound = home.findViewById(R.id.home_screen_layout_sound_switch_button);

        // The sense is inverted: checked stores "sound_off" and unchecked stores "sound_on".
        sound.setChecked(true);
        assertEquals("sound_off", RuletApp.preferencesHelper.getString("sound_switch_state", ""));
        Quiz.prepare();
        // Each Quiz.start builds a new quiz screen, which reads the state stored at that moment.
        assertFalse(Quiz.start(false).soundManager.soundStateActive);

        sound.setChecked(false);
        assertEquals("sound_on", RuletApp.preferencesHelper.getString("sound_switch_state", ""));
        assertTrue(Quiz.start(false).soundManager.soundStateActive);
    }

    @Test
    public void soundCheckboxShowsTheStoredStateOnTheNextStart() {
        ((CheckBox) home.findViewById(R.id.home_screen_layout_sound_switch_button)).setChecked(true);
        // A second home screen created after the box was checked shows it checked, so the state
        // comes from preferences when the screen is created.
        HomeScreenActivity next = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        assertTrue(((CheckBox) next.findViewById(R.id.home_screen_layout_sound_switch_button)).isChecked());
        assertEquals("sound_off", RuletApp.preferencesHelper.getString("sound_switch_state", ""));
    }
}
