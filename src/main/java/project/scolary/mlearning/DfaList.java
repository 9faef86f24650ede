/*
 * Lists every stored automaton, each row giving its state count, start state, accepting states,
 * symbol count and creation date. The list is read once through Dfio in onCreate and backs the
 * adapter directly. Deleting a row removes it from that list, copies the list into
 * GlobalState.dfas and has Dfio rewrite the whole file from it. Testing a row puts its automaton
 * in GlobalState.dfa and opens ProcessTesting.
 */
package project.scolary.mlearning;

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

public class DfaList extends ActionBarActivity {

    private ArrayList<Dfa> dfaArrayList;
    NoteAdapter noteAdapter;
    Dfio io;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.falist);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadDfas();
        ListView list=(ListView)findViewById(R.id.fa_listview);
        noteAdapter= new NoteAdapter();
        list.setAdapter(noteAdapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    /**
     * Dfio needs a context before readDfa, because it builds the file path from that context's
     * files directory. readDfa returns whatever automata it could read, which may be none.
     */
    private void loadDfas(){
        dfaArrayList= new ArrayList<Dfa>();
        io=new Dfio();
        io.init(this);
        if (io!=null) {
            dfaArrayList = io.readDfa();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // The app's own home menu item opens MainActivity, while the action bar's up arrow,
        // android.R.id.home, goes back instead.
        if (id == R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_nav, menu);
        return true;
    }
    private class NoteAdapter extends BaseAdapter {

        @Override
        public int getCount()
        {return dfaArrayList.size();}

        @Override
        public Dfa getItem(int position)
        {return dfaArrayList.get(position);}

        @Override
        public long getItemId(int position)
        {return position;}

        @Override
        public View getView(int pos, View v, ViewGroup parent) {
            // A recycled row is reused, and fa_item is inflated only when none is passed in.
            if(v==null)
                v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.fa_item,null);
            final Dfa c = getItem(pos);
            int position;
            position=pos;
            TextView lbl = (TextView)v.findViewById(R.id.dfa_desc);
            String description="";
            description+="Number of states: "+ c.stateset+"\n";
            description+="Start State: "+c.init_state+"\n";
            String fsStrs="";
            // Each accepting state is followed by a space, so states 1 and 3 show as "1 3 " in the
            // set's iteration order.
            for (Iterator itr = c.finalstates.iterator(); itr.hasNext();){
                Integer x= (Integer) itr.next();
                fsStrs+=x+" ";
            }
            description+="Final States: "+fsStrs+"\n";
            description+="Number of symbols: "+ c.alphaset+"\n";
            lbl.setText(description);
            TextView dateLabel = (TextView)v.findViewById(R.id.dfa_date);
            dateLabel.setText(c.date_created.toString());
            TextView delete = (TextView)v.findViewById(R.id.df_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shortened list is published to GlobalState.dfas because saveDfa with
                    // operation 0 writes out exactly that global list, replacing the file's
                    // contents.
                    dfaArrayList.remove(position);
                    noteAdapter.notifyDataSetChanged();
                    Dfio io= new Dfio();
                    io.init(getApplicationContext());
                    GlobalState.dfas=dfaArrayList;
                    io.saveDfa(null, 0);
                }
            });
            TextView view = (TextView)v.findViewById(R.id.fa_test);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ProcessTesting reads its machine from GlobalState.dfa. startActivity does
                    // not run the new activity's onCreate synchronously, so type_state, set just
                    // after it, is still in place when the new activity starts.
                    GlobalState.dfa=c;
                    startActivity(new Intent(getApplicationContext(),ProcessTesting.class));
                    GlobalState.type_state="dfa";
                }
            });
            return v;
        }
    }
}
