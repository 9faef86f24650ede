/*
 * Helpers that drive the app's screens in Robolectric as a user would: open a screen from an
 * Intent, click a view, fill the form or the table, test a word and read a text. Each step returns
 * the Intent that the screen started, or null when it started nothing, so tests chain screens or
 * detect a refusal.
 */
package project.scolary.mlearning;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Walks the app's screens as a user does: each screen opens with the Intent that the one before
 * it sent.
 */
public class Screens {
    /**
     * The testing screen's verdict texts, compared whole.
     */
    public static final String ACCEPTED = "The input has been accepted\n";
    public static final String REJECTED = "The input has been rejected\n";
    public static final String UNKNOWN = "The input has been Rejected\n\nIt contains a character which is not part of the language!!!";
    public static final String EMPTY = "The input string is empty, Please enter a string to test";


    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static Intent next(Activity from) {
        // Returns and consumes the next started Intent, or null if the screen started nothing.
        return shadowOf(from).getNextStartedActivity();
    }

    public static Intent click(Activity screen, int id) {
        // Only the Intent started by this click, if any, is returned.
        screen.findViewById(id).performClick();
        return next(screen);
    }

    /** Opens Fill_form from the home screen's button and submits it. */
    public static Fill_form form(int homeButton, String states, String symbols, String finals, String initial) {
        // The home button decides the form's "fa_type".
        Fill_form form = open(Fill_form.class, click(open(MainActivity.class, null), homeButton));
        ((EditText) form.findViewById(R.id.stateset)).setText(states);
        ((EditText) form.findViewById(R.id.symbols)).setText(symbols);
        ((EditText) form.findViewById(R.id.fstates)).setText(finals);
        ((EditText) form.findViewById(R.id.istate)).setText(initial);
        // Pressing post either starts the table screen or shows the form's messages.
        form.findViewById(R.id.post).performClick();
        return form;
    }

    /** Opens the table that the form sent and fills its cells, row by row. */
    public static ProcessTable table(Fill_form form, String... cells) {
        // The form must have been accepted, or the Intent is null.
        return fill(open(ProcessTable.class, next(form)), cells);
    }

    public static ProcessTable fill(ProcessTable table, String... cells) {
        TableLayout rows = (TableLayout) table.findViewById(R.id.fa_table);
        // The header holds one label cell and then one cell per symbol.
        int columns = ((TableRow) rows.getChildAt(0)).getChildCount() - 1;
        for (int i = 0; i < cells.length; i++) {
            // Cell i goes to row 1 + i / columns and column 1 + i % columns; with 3 columns, cell
            // 4 lands in row 2, column 2.
            TableRow row = (TableRow) rows.getChildAt(1 + i / columns);
            ((EditText) row.getChildAt(1 + i % columns)).setText(cells[i]);
        }
        return table;
    }

    /** Tests a word on the testing screen and returns the message shown. */
    public static String test(ProcessTesting screen, String word) {
        ((EditText) screen.findViewById(R.id.inputText)).setText(word);
        // The verdict replaces the text in the result view.
        screen.findViewById(R.id.testbutton).performClick();
        return text(screen, R.id.result);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
