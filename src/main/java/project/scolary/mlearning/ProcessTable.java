/*
 * Builds an editable transition table for a finite automaton whose shape arrives in the launching
 * intent's extras, then validates it and publishes the resulting machine through GlobalState.
 * onCreate lays out one header row of symbols and one row per state, and each cell's allowed
 * characters and length depend on whether the type is "dfa" or "nfa". done() reads the cells back
 * and rejects blank or out-of-range entries. Only when every cell passes does it store either a
 * Dfa or an NFA simulator reader in GlobalState. The test image and the test menu item both run
 * done() and open ProcessTesting only when it returns true.
 */
package project.scolary.mlearning;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import project.scolary.mlearning.NFA.SimEnka;
import project.scolary.mlearning.NFA.SimEnkaInputReader;

public class ProcessTable extends ActionBarActivity {
	private int istate;// Get the initial state of the machine
	private String[] fStates;// Array of the final states
	private int numStates;
	/**
	 * Either "dfa" or "nfa"; it picks the cell input rules, the header of the last column, and
	 * which machine done() builds.
	 */
	private String type;
	/**
	 * One table column per symbol; for an NFA the last column is headed with ε instead of its
	 * symbol.
	 */
	private char[] symbols;
	private String[] nfaStates;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.table_layout);
		Bundle extras = getIntent().getExtras();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		fStates = extras.getStringArray("fStates");// Extract finalStates
		type = extras.getString("fa_type");// Extract machine type "dfa"
		numStates = extras.getInt("numStates");
		istate = extras.getInt("istate");
		symbols = extras.getCharArray("symbols");

		// A DFA drops the first two views of the options layout
		final LinearLayout belowLinear = (LinearLayout) findViewById(R.id.belowLinear);
		if (type.equals("dfa")) {
			belowLinear.removeViews(0, 2);
		}

		// This helps cancel the layout
		belowLinear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				belowLinear.setVisibility(View.GONE);
			}
		});

		// Test button
		ImageView imv = (ImageView) findViewById(R.id.test_image);
		imv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (done() == true) {
					Intent test = new Intent(getApplicationContext(),
							ProcessTesting.class);
					// ProcessTesting reads the type from GlobalState in its onCreate, so it must
					// be set before the activity starts.
					GlobalState.type_state = type;
					startActivity(test);

				}
			}
		});

		TableLayout table = (TableLayout) findViewById(R.id.fa_table);
		TableRow row;
		TextView edt;

		ArrayList<String> items = new ArrayList<>();
		for (int i = 0; i < numStates; i++) {
			items.add("q" + i);
		}

		// Row 0 is the header and rows 1..numStates hold q0..q(numStates-1); done() and the clear
		// action rely on this by skipping row 0 and column 0.
		for (int i = 0; i < numStates + 1; i++) {
			row = new TableRow(this);
			edt = new TextView(this);

			// Allocating content for the first row of the table
			if (i == 0) {
				edt.setText(" ");
				row.addView(edt);
				for (int j = 0; j < symbols.length; j++) {
					EditText head = new EditText(this);
					head.setEnabled(false);
					if (j == symbols.length - 1 && type.equals("nfa")) {
						head.setText("" + '\u03b5');
					} else {
						head.setText("" + symbols[j]);
					}
					head.setTextSize(20);
					head.setTextColor(Color.BLACK);
					head.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.back3));
					head.setGravity(Gravity.CENTER);
					row.addView(head);
				}
			}
			else {// Allocating content for the other rows of the table
				EditText stateLabel = new EditText(this);
				stateLabel.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.back3));
				// The initial state is tinted first; the final-state loop below runs afterwards
				// and overrides it, with a separate color when the initial state is also final.
				if ((i - 1) == istate) {
					stateLabel.setBackgroundColor(Color.parseColor("#99ffff")); // light blue
				}

				for (int jj = 0; jj < fStates.length; jj++) {
					// Final states arrive as decimal strings, so row i matches when the string
					// equals i-1, e.g. "2" marks q2.
					if (fStates[jj].equalsIgnoreCase("" + (i - 1))) {
						if (fStates[jj].equalsIgnoreCase("" + istate)) {
							stateLabel.setBackgroundColor(Color.parseColor("#ffffcc"));// light yellow
						}
						else {
							stateLabel.setBackgroundColor(Color.parseColor("#7fbf7f")); // light green
						}
					}
				}

				stateLabel.setEnabled(false);
				stateLabel.setText("q" + (i - 1));
				stateLabel.setTextSize(20);
				stateLabel.setTextColor(Color.BLACK);
				stateLabel.setGravity(Gravity.CENTER);
				row.addView(stateLabel);
				for (int j = 0; j < symbols.length; j++) {
					EditText ed = new EditText(this);
					ed.setGravity(Gravity.CENTER);
					InputFilter[] fArray = new InputFilter[1];

					if (type.equals("nfa")) {
						ed.setKeyListener(DigitsKeyListener
								.getInstance("0123456789,-"));// Numbers, commas and dashes
						// An NFA cell holds a comma-separated state list, so its limit grows with
						// the state count: with 3 states it is 3*4+5 = 17 characters.
						int maxLength = (numStates * 4) + 5;
						fArray[0] = new InputFilter.LengthFilter(maxLength);
						ed.setFilters(fArray);
					} else {
						ed.setKeyListener(DigitsKeyListener
								.getInstance("0123456789"));// Just for numbers
						int maxLength = 2;
						// A DFA cell holds one state number: up to 10 states (q0..q9) need one
						// digit, more allow two.
						if (numStates < 11) {
							maxLength = 1;
						}
						fArray[0] = new InputFilter.LengthFilter(maxLength);
						ed.setFilters(fArray);
					}
					ed.setMinimumWidth(80);
					ed.setText("");
					ed.setTextSize(30);

					ed.setMinWidth(50);
					ed.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.back2));

					row.addView(ed);
					row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
							TableRow.LayoutParams.WRAP_CONTENT, 1f));
				}
			}
			table.addView(row);
		}

	}

	// The finishing option for the transition table information completion
	public boolean done() {
		TableLayout tb = (TableLayout) findViewById(R.id.fa_table);

		Map<Integer, ArrayList<String>> states = new HashMap<>();
		ArrayList<ArrayList<Map<String, ArrayList<String>>>> process = new ArrayList<>();
		// Messages from an earlier call are cleared first so errors don't pile up; tapping the
		// view hides and empties it.
		final TextView errorView = (TextView) findViewById(R.id.txtValidation);
		errorView.setText("");
		
		errorView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				errorView.setVisibility(View.GONE);
				errorView.setText("");
				
			}
		});

		for (int i = 1; i < tb.getChildCount(); i++) {
			TableRow rw = (TableRow) tb.getChildAt(i);
			ArrayList<String> qstates = new ArrayList<>();
			ArrayList<Map<String, ArrayList<String>>> rowMapping = new ArrayList<>();
			for (int j = 1; j < rw.getChildCount(); j++) {
				EditText txt = (EditText) rw.getChildAt(j);
				// A dash, meaning no transition, becomes "#" before splitting on commas: "1,2"
				// gives ["1","2"], "-" gives ["#"], and an empty cell gives [""], which fails the
				// check below.
				String[] cellStates = txt.getText().toString().replaceAll("-", "#")
						.split(",");
				ArrayList<String> input = new ArrayList<>();
				Map<String, ArrayList<String>> rowValue = new HashMap<>();
				for (int h = 0; h < cellStates.length; h++) {
					String delta = cellStates[h];// Get the state within the array

					// Show an error message
					if (!delta.matches("[0-9]+") && !delta.matches("#")) {
						if (type.equals("nfa")) {
							errorView.append("Blank state or Invalid Value, use '-' sign to mean no transition\n");
						} else {
							errorView
									.append("Blank state not allowed, Double Check The transition table\n");
						}
						errorView.setVisibility(View.VISIBLE);
						return false;
					}
					// Check for any state not belonging to the Q. An NFA cell may hold more digits
					// than an int takes, so the state is compared as a BigInteger.
					else if (!delta.matches("#")
							&& new BigInteger(delta).compareTo(BigInteger.valueOf(numStates - 1)) > 0) {
						// Example: with numStates 4, the entry "5" exceeds 3 and is reported here.
						errorView.append(delta + " Invalid state, the state should be less than "
								+ numStates + "\n");
						errorView.setVisibility(View.VISIBLE);
						return false;
					}

					// qstates gathers every entry of the row across all symbol columns in column
					// order, so cells "1" and "2" give [1, 2] under key i-1.
					qstates.add(delta);
					if (type.equals("nfa")) {
						input.add(delta);
					}
					System.out.println("delta ----------------" + delta);

				}
				if (type.equals("nfa")) {
					// For an NFA each column also gets a map from its symbol to its entries, so
					// process keeps the per-symbol grouping that states flattens away.
					rowValue.put(symbols[j - 1] + "", input);
					rowMapping.add(rowValue);
				}

			}

			if (type.equals("nfa")) {
				process.add(rowMapping);
			}
			states.put(i - 1, qstates);
		}

		// Set for both types; for a DFA it stays an empty list.
		GlobalState.process = process;

		if (type.equals("nfa")) {
			// The NFA path builds a SimEnka from the same flattened rows and keeps only its input
			// reader, handed the shared simulator string; a DFA is built directly from the rows.
			SimEnkaInputReader myNfa = new SimEnka(states, fStates, symbols,
					numStates, istate).getSim();
			myNfa.setStringSimulator(GlobalState.nfaSimulator);
			GlobalState.simReader = myNfa;
			GlobalState.fs = fStates;
		} else {
			GlobalState.dfa = new Dfa(states, fStates, symbols, numStates, istate);
		}

		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_process_table, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.test) {

			if (done() == true) {
				Intent test = new Intent(getApplicationContext(),
						ProcessTesting.class);
				GlobalState.type_state = type;
				startActivity(test);

			}
			return true;
		}

		// This clears the text within the transition table
		if (id == R.id.clear) {
			TableLayout table = (TableLayout) findViewById(R.id.fa_table);
			TableRow rt;
			// Row 0 and column 0 hold headers and state labels, so only the input cells are
			// emptied.
			for (int i = 1; i < table.getChildCount(); i++) {

				rt = (TableRow) table.getChildAt(i);// Retrieving the next
													// children
				for (int j = 1; j < rt.getChildCount(); j++) {
					if (rt.getChildAt(j) != null) {
						EditText ed = (EditText) rt.getChildAt(j);
						String str = ed.getText().toString();
						if (!str.isEmpty()) {
							ed.setText("");
						}
					}
				}
			}
		}
		// R.id.home is the menu's own item and restarts MainActivity, while android.R.id.home is
		// the up arrow and acts as back; both then fall through to the superclass.
		if (id == R.id.home) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}

		if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
