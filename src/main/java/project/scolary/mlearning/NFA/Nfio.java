package project.scolary.mlearning.NFA;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import project.scolary.mlearning.GlobalState;

/**
 * Stores automata as Java-serialized objects in nfa_automata.txt in the app's files directory.
 * init must run before saveNfa or readNfa, since both need cnt.
 */
public class Nfio extends Activity {
    File myFile;
    private ArrayList<SimEnkaInputReader> nfalist;
    Context cnt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(this);
    }

    public void init(Context cnt) {
        nfalist = new ArrayList<>();
        this.cnt = cnt;
    }

    /**
     * opr 0 writes GlobalState.nfas. opr 1 appends myNfa to what is on disk. Any other value
     * writes an empty list.
     */
    public void saveNfa(SimEnkaInputReader myNfa, int opr) {
        myFile = new File(cnt.getFilesDir() + "/nfa_automata.txt");
        ArrayList<SimEnkaInputReader> nfs = new ArrayList<>();

        if (opr == 0) {
            nfs = GlobalState.nfas;
        } else {
            if (readNfa() != null) {
                if (opr == 1) {
                    nfs = readNfa();
                    nfs.add(myNfa);
                }
            }
        }

        try {
            // Opening truncates the file, so afterwards it holds only nfs.
            FileOutputStream fileOut = new FileOutputStream(myFile);
            ObjectOutputStream objectOut = new ObjectOutputStream(fileOut);
            // Serialize each automaton to the file opened above, last first.

            if (nfs != null) {
                // readNfa keeps file order, so a save and read round trip reverses the list, e.g.
                // [A,B,C] comes back as [C,B,A].
                for (int i = (nfs.size() - 1); i > -1; i--) {
                    objectOut.writeObject(nfs.get(i));
                }
            }
            objectOut.close();
        } catch (Exception e) {
            Log.e("Exception ", e.toString());
        }
    }


    /**
     * Returns an empty list, never null, when the file is missing or unreadable. Objects read
     * before an error are kept.
     */
    public ArrayList<SimEnkaInputReader> readNfa() {

        myFile = new File(cnt.getFilesDir() + "/nfa_automata.txt");
        Log.e("File can read", myFile.exists() + "");
        Log.e("File Exists", myFile.length() + "");
        nfalist = new ArrayList<>();
        // Both streams are closed however the loop ends.
        try (FileInputStream fileIn = new FileInputStream(myFile);
             ObjectInputStream objectIn = new ObjectInputStream(fileIn)) {
            // Read objects until the end of the stream raises an exception.
            while (myFile.canRead()) {
                nfalist.add((SimEnkaInputReader) objectIn.readObject());
            }
        } catch (Exception e) {
            Log.e("Exception ", e.toString());
        }

        Log.e("nfalist size", nfalist.size() + "");
        return nfalist;
    }
}
