/*
 * Robolectric tests of the ε-NFA path: the NFA form adds ε, the table accepts several targets in a
 * cell, the testing screen judges words through the simulator, and saved NFAs are listed, tested
 * again and deleted. The last test builds a SimEnka directly from GlobalState.process, as the
 * table would leave it.
 */
package project.scolary.mlearning.NFA;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import project.scolary.mlearning.GlobalState;
import project.scolary.mlearning.MainActivity;
import project.scolary.mlearning.ProcessTable;
import project.scolary.mlearning.ProcessTesting;
import project.scolary.mlearning.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
public class NfaJobsTest {
    /**
     * 4 states over a, b and ε, start q0, final q3. "a" reaches q3 only through two ε-moves,
     * "b" only through the second target of "0,2", and "aa" ends in the empty set.
     */
    private static final String[] MACHINE = {
            "1", "0,2", "-",
            "-", "-", "2",
            "-", "-", "3",
            "-", "-", "-"};
    /**
     * Target sets print sorted, and the empty cells and ε-moves do not print at all.
     */
    private static final String DEFINITION = "q0 ={q0}\nF ={q3}\n\u03a3  ={a,b,\u03B5}\nQ ={q0,q1,q2,q3}\n---\u03B4---\n"
            + "q0, a ->{q1}\nq0, b ->{q0,q2}\nq1, \u03B5 ->{q2}\nq2, \u03B5 ->{q3}\n";

    private static ProcessTesting testing() {
        // Form: 4 states, symbols "ab" (ε is added), final 3, start 0.
        return open(ProcessTesting.class, click(table(form(R.id.new_nfa, "4", "ab", "3", "0"), MACHINE), R.id.test_image));
    }

    @Test
    public void nfaFormAddsEpsilonAndTableTakesSeveralStates() {
        Intent sent = next(form(R.id.new_nfa, "4", "ab", "3", "0"));
        // The NFA form appends ε as the last symbol.
        assertArrayEquals("ab\u03B5".toCharArray(), sent.getCharArrayExtra("symbols"));
        assertEquals("nfa", sent.getStringExtra("fa_type"));

        ProcessTable table = open(ProcessTable.class, sent);
        // The NFA table shows two views below the grid, where a DFA table shows none.
        assertEquals(2, ((LinearLayout) table.findViewById(R.id.belowLinear)).getChildCount());
        TableRow header = (TableRow) ((TableLayout) table.findViewById(R.id.fa_table)).getChildAt(0);
        // Child 0 is the state label, so children 1..3 are a, b and ε.
        assertEquals("\u03B5", ((TextView) header.getChildAt(3)).getText().toString());

        assertEquals(ProcessTesting.class.getName(), click(fill(table, MACHINE), R.id.test_image).getComponent().getClassName());
        assertEquals("nfa", GlobalState.type_state);
        // The table leaves the same definition in GlobalState and in the reader that will be
        // saved.
        assertEquals(DEFINITION, GlobalState.nfaSimulator);
        assertEquals(DEFINITION, GlobalState.simReader.stringSimulator);
    }

    @Test
    public void testingShowsTheNfaAndJudgesWords() {
        ProcessTesting testing = testing();
        assertEquals(DEFINITION, text(testing, R.id.result));
        assertEquals(ACCEPTED, test(testing, "a"));
        // b takes q0 to {q0,q2}, and q2's ε-move adds q3.
        assertEquals(ACCEPTED, test(testing, "b"));
        assertEquals(REJECTED, test(testing, "aa"));
        assertEquals(UNKNOWN, test(testing, "c"));
        assertEquals(EMPTY, test(testing, ""));
    }

    @Test
    public void savedNfasAreListedTestedAgainAndDeleted() {
        shadowOf(testing()).clickMenuItem(R.id.save);
        // as after a restart: only the file holds the machine
        GlobalState.simReader = null;
        // With these cleared, only the saved file can supply the machine.
        GlobalState.nfaSimulator = null;
        GlobalState.fs = null;
        GlobalState.process = null;

        NfaList list = open(NfaList.class, click(open(MainActivity.class, null), R.id.nfa_list));
        ListView rows = (ListView) list.findViewById(R.id.fa_listview);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        // NFA rows show the q-prefixed state names and count ε as a symbol.
        assertEquals("Number of states: 4\nStart State: q0\nFinal States: q3 \nNumber of symbols: 3\n",
                ((TextView) row.findViewById(R.id.dfa_desc)).getText().toString());

        // Testing a saved NFA must rebuild what the testing screen needs from the file alone.
        row.findViewById(R.id.fa_test).performClick();
        ProcessTesting again = open(ProcessTesting.class, next(list));
        assertEquals(DEFINITION, text(again, R.id.result));
        assertEquals(ACCEPTED, test(again, "b"));

        // Deleting the only row leaves the file empty.
        row.findViewById(R.id.df_delete).performClick();
        assertEquals(0, rows.getAdapter().getCount());
        Nfio io = new Nfio();
        io.init(list);
        assertTrue(io.readNfa().isEmpty());
    }

    /**
     * Builds one table row as a list of one-entry maps, a then ε, with "#" for no target.
     */
    private static ArrayList<Map<String, ArrayList<String>>> row(String aTargets, String epsilonTargets) {
        Map<String, ArrayList<String>> a = new HashMap<>();
        a.put("a", new ArrayList<>(Arrays.asList(aTargets.split(","))));
        Map<String, ArrayList<String>> epsilon = new HashMap<>();
        epsilon.put("\u03B5", new ArrayList<>(Arrays.asList(epsilonTargets.split(","))));
        return new ArrayList<>(Arrays.asList(a, epsilon));
    }

    @Test
    public void simEnkaBuildsPrintsAndReturnsTheReader() {
        // as ProcessTable.done() leaves them for 2 states over a: q0 -a-> q1
        GlobalState.process = new ArrayList<>(Arrays.asList(row("1", "#"), row("#", "#")));
        // The per-state cell lists, with "#" where a row has no target.
        Map<Integer, ArrayList<String>> states = new HashMap<>();
        states.put(0, new ArrayList<>(Arrays.asList("1", "#")));
        states.put(1, new ArrayList<>(Arrays.asList("#", "#")));

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        SimEnka sim;
        try {
            // The constructor prints while it builds, so output is captured and restored in
            // finally.
            sim = new SimEnka(states, new String[]{"1"}, "a\u03B5".toCharArray(), 2, 0);
        } finally {
            System.setOut(out);
        }
        String definition = "q0 ={q0}\nF ={q1}\n\u03a3  ={a,\u03B5}\nQ ={q0,q1}\n---\u03B4---\nq0, a ->{q1}\n";
        // Only q0 on a has targets, so it is the only δ line.
        assertTrue(printed.toString().startsWith(definition));
        assertEquals(definition, GlobalState.nfaSimulator);
        // The states are named from the count 2, and the finals from "1".
        assertEquals(Arrays.asList("q0", "q1"), sim.getSim().states);
        assertEquals(Collections.singletonList("q1"), sim.getSim().acceptableStates);
    }
}
