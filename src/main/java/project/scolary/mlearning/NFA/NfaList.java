/*
 * Shows the saved NFAs in a list. onCreate loads them through Nfio into nfaList, and the inner
 * adapter turns each entry into a row with a summary, a creation date, and delete and test
 * buttons. Deleting a row removes it from nfaList, points GlobalState.nfas at that same list and
 * rewrites the whole file from it. Testing copies the row's automaton and its parts into
 * GlobalState before starting ProcessTesting.
 */
package project.scolary.mlearning.NFA;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import project.scolary.mlearning.GlobalState;
import project.scolary.mlearning.MainActivity;
import project.scolary.mlearning.ProcessTesting;
import project.scolary.mlearning.R;

public class NfaList extends ActionBarActivity {
    /**
     * Shared by the adapter and the delete handlers. After the first delete it is the same object
     * as GlobalState.nfas, so later removals change both.
     */
    private ArrayList<SimEnkaInputReader> nfaList;
    /**
     * Kept in a field so the delete handler can refresh the list after removing a row.
     */
    NoteAdapter noteAdapter;
    Nfio io;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.falist);

        // Shows the up arrow, which arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadNfas();

        ListView list = (ListView) findViewById(R.id.fa_listview);
        noteAdapter = new NoteAdapter();
        list.setAdapter(noteAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Ends with nfaList holding what readNfa returns. That is never null, so the adapter can size
     * it directly.
     */
    private void loadNfas() {
        nfaList = new ArrayList<>();
        io = new Nfio();
        io.init(this);
        if(io != null){
            nfaList = io.readNfa();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // The home item from home_nav returns to MainActivity, and CLEAR_TOP closes any activities
        // above it if it is already on the stack.
        if (id == R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        // The up arrow just goes back to the previous screen.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_nav, menu);
        return true;
    }

    private class NoteAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return nfaList.size();
        }

        @Override
        public SimEnkaInputReader getItem(int position) {
            return nfaList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int pos, View v, ViewGroup parent) {
            // The adapter is responsible for inflating the view.
            // If we're given a 'recycled' view, we don't need to inflate it,
            // we can reuse it.
            if (v == null) {
                v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.fa_item, null);
            }
            final SimEnkaInputReader nfaReader = getItem(pos);
            // Copied into a final local so the delete listener removes the index this row had when
            // it was bound. notifyDataSetChanged rebinds the rows, so each listener gets its new
            // index.
            final int position = pos;

            TextView lbl = (TextView) v.findViewById(R.id.dfa_desc);
            String description = "";
            // For 3 states, start state 0, final states 1 and 2, and 2 symbols, the label reads
            // "Number of states: 3", "Start State: 0", "Final States: 1 2 " with a trailing space,
            // and "Number of symbols: 2", one per line.
            description += ("Number of states: " + nfaReader.states.size() + "\n");
            description += ("Start State: " + nfaReader.init_state + "\n");
            String fsStrs = "";
            Iterator itr = nfaReader.acceptableStates.iterator();
            while (itr.hasNext()) {
                fsStrs += (itr.next() + " ");
            }
            description += "Final States: " + fsStrs + "\n";

            description += ("Number of symbols: " + nfaReader.symbols.length + "\n");
            lbl.setText(description);


            TextView dateLabel = (TextView) v.findViewById(R.id.dfa_date);
            dateLabel.setText(nfaReader.date_created.toString());


            TextView delete = (TextView) v.findViewById(R.id.df_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nfaList.remove(position);
                    noteAdapter.notifyDataSetChanged();

                    // A fresh Nfio is used here, and init must run before saveNfa because saving
                    // needs its context.
                    Nfio io = new Nfio();
                    io.init(getApplicationContext());
                    // Must happen before saveNfa, because mode 0 writes exactly what
                    // GlobalState.nfas holds.
                    GlobalState.nfas = nfaList;// update state
                    io.saveNfa(null, 0); //  save all
                }
            });

            TextView view = (TextView) v.findViewById(R.id.fa_test);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The testing screen gets the chosen automaton only through these static
                    // GlobalState fields, so all of them are set before it is started.
                    GlobalState.simReader = nfaReader;
                    GlobalState.fs = nfaReader.fstates;
                    GlobalState.type_state = "nfa";
                    GlobalState.nfaSimulator = nfaReader.stringSimulator;
                    startActivity(new Intent(getApplicationContext(), ProcessTesting.class));
                }
            });

            // Finally we return the view
            return v;
        }
    }

}
