/*
 * Stores the automata list as a sequence of Java-serialized Dfa objects in one file under the
 * app's files directory, and reads them back. init must be called with a context before saving or
 * reading, because both build the file path from it. Each save rewrites the whole file.
 */
package project.scolary.mlearning;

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

public class Dfio extends Activity {
	File myFile;
	Context cnt;
	private ArrayList<Dfa> dfalist;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(this);
	}
    public void init(Context cnt){
    	dfalist= new ArrayList<Dfa>();
    	this.cnt=cnt;
    }

	/**
	 * With opr 0 the list written is GlobalState.dfas. With opr 1 the stored list is read, myDfa
	 * is appended and the result is written. Elements go out last first, so reading reverses the
	 * order: writing [A,B] gives [B,A] from readDfa.
	 */
	public void saveDfa(Dfa myDfa,int opr ){
		myFile = new File(cnt.getFilesDir()+"/finite_automata.txt");
		ArrayList<Dfa> dfs= new ArrayList<Dfa>();

		if (opr==0)// from global state
			dfs=GlobalState.dfas;
		else{
            // Any other opr leaves dfs empty, so the file is rewritten with no automata.
            if(readDfa()!=null)
                if (opr==1) {
                    dfs=readDfa();
                    dfs.add(myDfa);
                }
        }


		try {
			FileOutputStream out = new FileOutputStream(myFile);
						ObjectOutputStream objOut = new ObjectOutputStream(out);
			if (dfs!=null){
				for (int i=dfs.size()-1;i>-1;i--)
					objOut.writeObject(dfs.get(i));
			}
			objOut.close();
		} catch (Exception e) {
			Log.e("Exception ",e.toString());
		}
	}

	public ArrayList<Dfa> readDfa() {
        myFile = new File(cnt.getFilesDir()+"/finite_automata.txt");
        Log.e("File can read",""+myFile.exists());
        Log.e("File Exists",""+myFile.length());
        dfalist= new ArrayList<Dfa>();
		 // A missing file or the end-of-stream exception is only logged. The objects read up to
		 // that point are returned.
		 // Both streams are closed however the loop ends.
		 try (FileInputStream inStr = new FileInputStream(myFile);
             ObjectInputStream obj=new ObjectInputStream(inStr)) {
            // reads until the end of the stream throws
            while(myFile.canRead()){
            dfalist.add((Dfa)obj.readObject());

            }
			
		} catch (Exception e) {
			Log.e("Exception ",e.toString());
		}
		Log.e("dfalist size",""+dfalist.size());
		return dfalist;
	}

}
