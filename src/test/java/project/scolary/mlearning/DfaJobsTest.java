/*
 * Robolectric tests that walk the DFA path through the app's screens: home, form, table, testing
 * and saved list, and also the theory screen and FaMachine's console output. The Screens helpers
 * open each screen with the Intent the screen before it sent. They return null when no screen was
 * started, which is how a rejected form or table is detected. Several tests read GlobalState after
 * a screen acts, so the values seen depend on the last screen that wrote them.
 */
package project.scolary.mlearning;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import project.scolary.mlearning.NFA.NfaList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static project.scolary.mlearning.Screens.ACCEPTED;
import static project.scolary.mlearning.Screens.EMPTY;
import static project.scolary.mlearning.Screens.REJECTED;
import static project.scolary.mlearning.Screens.UNKNOWN;
import static project.scolary.mlearning.Screens.click;
import static project.scolary.mlearning.Screens.fill;
import static project.scolary.mlearning.Screens.form;
import static project.scolary.mlearning.Screens.next;
import static project.scolary.mlearning.Screens.open;
import static project.scolary.mlearning.Screens.table;
import static project.scolary.mlearning.Screens.test;
import static project.scolary.mlearning.Screens.text;

@RunWith(RobolectricTestRunner.class)
public class DfaJobsTest {
    /**
     * The background colour that the form gives a failing field, as read back from its
     * ColorDrawable.
     */
    private static final int MARKED = 0xfffec8c0;

    /** 2 states over 0 and 1, final q1: accepts the words that end in 1. */
    private static ProcessTable endsInOne() {
        // Form: 2 states, symbols "01", final 1, start 0. The cells go row by row: q0 on 0→0 and
        // on 1→1, then q1 on 0→0 and on 1→1, so the last symbol decides the state.
        return table(form(R.id.new_dfa, "2", "01", "1", "0"), "0", "1", "0", "1");
    }

    private static ProcessTesting testing(ProcessTable table) {
        // The table passed in must already be filled, or the click starts nothing and open gets a
        // null Intent.
        return open(ProcessTesting.class, click(table, R.id.test_image));
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static int colour(View view) {
        // This throws if the background is not a ColorDrawable, which is why unmarked fields are
        // checked with instanceof instead.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void launcherOpensHomeWhoseButtonsOpenEachScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // Reads the launcher activity from the manifest, so the app opens on MainActivity.
        assertEquals(MainActivity.class.getName(),
                screen(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        MainActivity home = open(MainActivity.class, null);
        Intent dfa = click(home, R.id.new_dfa);
        assertEquals(Fill_form.class.getName(), screen(dfa));
        assertEquals("dfa", dfa.getStringExtra("fa_type"));
        Intent nfa = click(home, R.id.new_nfa);
        assertEquals(Fill_form.class.getName(), screen(nfa));
        assertEquals("nfa", nfa.getStringExtra("fa_type"));
        assertEquals(DfaList.class.getName(), screen(click(home, R.id.dfa_list)));
        assertEquals(NfaList.class.getName(), screen(click(home, R.id.nfa_list)));
        assertEquals(Theory.class.getName(), screen(click(home, R.id.theory)));
    }

    @Test
    public void validFormOpensTheTableWithItsExtras() {
        Intent sent = next(form(R.id.new_dfa, "2", "01", "1", "0"));
        assertEquals(ProcessTable.class.getName(), screen(sent));
        assertEquals(2, sent.getIntExtra("numStates", -1));
        assertArrayEquals("01".toCharArray(), sent.getCharArrayExtra("symbols"));
        assertArrayEquals(new String[]{"1"}, sent.getStringArrayExtra("fStates"));
        assertEquals(0, sent.getIntExtra("istate", -1));
        assertEquals("dfa", sent.getStringExtra("fa_type"));
    }

    @Test
    public void formValidationMarksEachFailingFieldAndListsEveryMessage() {
        Fill_form empty = form(R.id.new_dfa, "", "", "", "");
        // All four fields empty: nothing is started and every message is listed in field order.
        assertNull(next(empty));
        assertEquals("The number of states should be > 1 and < 16\n"
                + "At least one final state is required\n"
                + "The machine should have at least one character\n"
                + "The initial state is required\n", text(empty, R.id.notice));
        for (int field : new int[]{R.id.stateset, R.id.symbols, R.id.fstates, R.id.istate}) {
            assertEquals(MARKED, colour(empty.findViewById(field)));
        }

        // "aa" repeats a character. Start state 2 and final 5 fail because states are numbered
        // 0..1 for 2 states. The state count itself is valid, so its field stays unmarked.
        Fill_form outOfRange = form(R.id.new_dfa, "2", "aa", "1,5", "2");
        assertNull(next(outOfRange));
        assertEquals("The initial state should not be greater than the number of states\n"
                + "The final state should not be greater than the number of states\n"
                + "The language should not contain duplicated  characters\n", text(outOfRange, R.id.notice));
        assertFalse(outOfRange.findViewById(R.id.stateset).getBackground() instanceof ColorDrawable);

        // Eleven nines exceed the int range, 2147483647, yet the form still reports range
        // messages.
        String tooLong = "99999999999";
        assertEquals("The number of states should be > 1 and < 16\n"
                + "The initial state should not be greater than the number of states\n"
                + "The final state should not be greater than the number of states\n",
                text(form(R.id.new_dfa, tooLong, "a", tooLong, tooLong), R.id.notice));
    }

    @Test
    public void tableShowsSymbolsAndStatesThenOpensTestingAndClears() {
        ProcessTable table = open(ProcessTable.class, next(form(R.id.new_dfa, "2", "01", "1", "0")));
        // A DFA table has nothing below it; the NFA form gives two children there.
        assertEquals(0, ((LinearLayout) table.findViewById(R.id.belowLinear)).getChildCount());
        TableLayout rows = (TableLayout) table.findViewById(R.id.fa_table);
        // One header row and one row for each of the 2 states.
        assertEquals(3, rows.getChildCount());
        TableRow header = (TableRow) rows.getChildAt(0);
        assertEquals("0", ((TextView) header.getChildAt(1)).getText().toString());
        assertEquals("1", ((TextView) header.getChildAt(2)).getText().toString());
        TextView q0 = (TextView) ((TableRow) rows.getChildAt(1)).getChildAt(0);
        TextView q1 = (TextView) ((TableRow) rows.getChildAt(2)).getChildAt(0);
        assertEquals("q0", q0.getText().toString());
        // The start state's label and the final state's label each get their own background
        // colour.
        assertEquals(0xff99ffff, colour(q0));
        assertEquals(0xff7fbf7f, colour(q1));

        // Blank cells block the test button: no screen starts and the validation text explains
        // why.
        assertNull(click(table, R.id.test_image));
        assertEquals("Blank state not allowed, Double Check The transition table\n", text(table, R.id.txtValidation));

        fill(table, "0", "1", "0", "1");
        assertEquals(ProcessTesting.class.getName(), screen(click(table, R.id.test_image)));
        assertEquals("dfa", GlobalState.type_state);
        // Transition is indexed [state][symbol index], so q1 on '1' holds the 1 typed into its
        // cell.
        assertEquals(1, GlobalState.dfa.Transition[1][1]);

        // Clear empties the cells but keeps the state labels.
        shadowOf(table).clickMenuItem(R.id.clear);
        assertEquals("", ((TextView) ((TableRow) rows.getChildAt(2)).getChildAt(2)).getText().toString());
        assertEquals("q1", q1.getText().toString());
    }

    @Test
    public void tableRejectsBadCells() {
        // The third cell, q1 on '0', names state 5, which is out of range for 2 states.
        ProcessTable dfa = table(form(R.id.new_dfa, "2", "01", "1", "0"), "0", "1", "5", "1");
        shadowOf(dfa).clickMenuItem(R.id.test);
        assertNull(next(dfa));
        assertEquals("5 Invalid state, the state should be less than 2\n", text(dfa, R.id.txtValidation));

        // "1,,0" has an empty entry between commas, which is rejected; "-" means no transition.
        ProcessTable nfa = table(form(R.id.new_nfa, "2", "a", "1", "0"), "1,,0", "-", "-", "-");
        shadowOf(nfa).clickMenuItem(R.id.test);
        assertNull(next(nfa));
        assertEquals("Blank state or Invalid Value, use '-' sign to mean no transition\n",
                text(nfa, R.id.txtValidation));
        // An overflowing state number in the first cell is reported as out of range, not as a
        // crash.
        fill(nfa, "99999999999");
        shadowOf(nfa).clickMenuItem(R.id.test);
        assertEquals("99999999999 Invalid state, the state should be less than 2\n", text(nfa, R.id.txtValidation));
    }

    @Test
    public void testingShowsTheDfaAndJudgesWords() {
        ProcessTable table = endsInOne();
        // The test menu item validates like the button and then starts ProcessTesting.
        shadowOf(table).clickMenuItem(R.id.test);
        ProcessTesting testing = open(ProcessTesting.class, next(table));
        assertEquals("q0 ={0}\nF ={q1}\n\u03a3  ={0,1}\nQ ={q0,q1}\n---\u03B4---\n"
                + "q0, 0 ->q0\nq0, 1 ->q1\nq1, 0 ->q0\nq1, 1 ->q1\n", text(testing, R.id.result));
        // "011" ends in 1 and reaches q1, "10" ends in q0, '2' is not in the alphabet, and the
        // empty word gets its own message.
        assertEquals(ACCEPTED, test(testing, "011"));
        assertEquals(REJECTED, test(testing, "10"));
        assertEquals(UNKNOWN, test(testing, "2"));
        assertEquals(EMPTY, test(testing, ""));
    }

    @Test
    public void testingMenuSavesDeletesAndCancels() {
        ProcessTesting testing = testing(endsInOne());
        shadowOf(testing).clickMenuItem(R.id.save);
        Dfio io = new Dfio();
        io.init(testing);
        // Saving writes one DFA that Dfio reads back from the screen's storage.
        assertEquals(1, io.readDfa().size());

        shadowOf(testing).clickMenuItem(R.id.cancel);
        assertTrue(testing.isFinishing());

        ProcessTesting other = testing(endsInOne());
        shadowOf(other).clickMenuItem(R.id.delete);
        // Delete clears the current DFA and goes home.
        assertNull(GlobalState.dfa);
        assertEquals(MainActivity.class.getName(), screen(next(other)));
    }

    @Test
    public void savedDfasAreListedTestedAndDeleted() {
        shadowOf(testing(endsInOne())).clickMenuItem(R.id.save);
        // 3 states over a, start q1, final q2: q0 -> q1 -> q2 -> q0
        shadowOf(testing(table(form(R.id.new_dfa, "3", "a", "2", "1"), "1", "2", "0"))).clickMenuItem(R.id.save);

        // Two machines were saved, the 2-state one first and then the 3-state one.
        DfaList list = open(DfaList.class, click(open(MainActivity.class, null), R.id.dfa_list));
        ListView rows = (ListView) list.findViewById(R.id.fa_listview);
        assertEquals(2, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        // Row 0 is the 3-state machine, saved last; DFA rows show states as plain numbers.
        assertEquals("Number of states: 3\nStart State: 1\nFinal States: 2 \nNumber of symbols: 1\n",
                ((TextView) row.findViewById(R.id.dfa_desc)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.dfa_date)).getText().length() > 0);

        row.findViewById(R.id.fa_test).performClick();
        assertEquals("dfa", GlobalState.type_state);
        // From start q1, "a" reaches q2, which is final.
        assertEquals(ACCEPTED, test(open(ProcessTesting.class, next(list)), "a"));

        row.findViewById(R.id.df_delete).performClick();
        assertEquals(1, rows.getAdapter().getCount());
        Dfio io = new Dfio();
        io.init(list);
        // Deleting row 0 leaves only the 2-state machine in the file.
        assertEquals(2, io.readDfa().get(0).stateset);
    }

    @Test
    public void theoryShowsTheDfaDefinition() {
        Theory theory = open(Theory.class, click(open(MainActivity.class, null), R.id.theory));
        assertTrue(text(theory, R.id.textView10).startsWith("\n Deterministic Finite Automata\n"));
    }

    @Test
    public void everyScreenGoesHomeAndUp() {
        ProcessTable table = endsInOne();
        Activity[] screens = {
                open(Fill_form.class, click(open(MainActivity.class, null), R.id.new_dfa)), table, testing(table),
                open(DfaList.class, null), open(NfaList.class, null), open(Theory.class, null)};
        for (Activity screen : screens) {
            // The options menu is inflated into a popup menu so that its items can be looked up.
            Menu menu = new PopupMenu(screen, screen.getWindow().getDecorView()).getMenu();
            screen.onCreateOptionsMenu(menu);
            assertNotNull(menu.findItem(R.id.home));
            shadowOf(screen).clickMenuItem(R.id.home);
            assertEquals(MainActivity.class.getName(), screen(next(screen)));
            // The action bar's up item finishes the screen instead of starting one.
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void faMachinePrintsWhetherTheFixedWordIsAccepted() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured, since FaMachine reports only by printing; the finally block
        // restores it even if the call throws.
        System.setOut(new PrintStream(printed));
        try {
            new FaMachine().builtdfa(2, 2, "01", new int[][]{{0, 1}, {0, 1}}, new int[]{1});
        } finally {
            System.setOut(out);
        }
        // Only fragments are checked, so other printed lines may change freely.
        assertTrue(printed.toString().contains("final state after giving the input is 1"));
        assertTrue(printed.toString().contains("your input string is accepted by the DFA"));
    }
}
