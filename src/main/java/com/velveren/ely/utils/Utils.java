/*
 * Logging helper plus load and save of the PrefApp list. ngaFile and ruajNeFile share one private
 * file, prefs.json, written with Java object serialization despite the name. Saved data is
 * therefore tied to PrefApp's serialized form.
 */
package com.velveren.ely.utils;

import android.content.Context;
import android.util.Log;

import com.velveren.ely.model.PrefApp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Utils {

	public static void log(String txt){
		Log.v("launcher_log", txt);
	}
	
	/**
	 * Returns null when the file is missing or unreadable, or when its class cannot be found, so
	 * callers must handle null.
	 */
	public static ArrayList<PrefApp> ngaFile(Context context) {
		 ArrayList<PrefApp> list = null;
		   try {
		      InputStream file = context.openFileInput("prefs.json");
		      InputStream buffer = new BufferedInputStream(file);
		      ObjectInput input = new ObjectInputStream (buffer);
		      
		      try{
		        list = (ArrayList<PrefApp>)input.readObject();

  		        log("ob list from file:" + list);
		      }

		      finally{
		        // Closing the outer stream also closes the buffered and file streams it wraps.
		        input.close();
		      }
		    }
		    catch(ClassNotFoundException ex){
		    	log("Cannot perform input. Class not found." + ex);
		    }
		    catch(IOException ex){
		    	log("Cannot perform input." + ex);
		    }
		   
		   
		   return list;
	}
	
	public static void ruajNeFile(ArrayList<PrefApp> data,Context context) {
        log("ob list to file:" + data);
	    try {
	      // MODE_PRIVATE overwrites any existing file rather than appending.
	      OutputStream file = context.openFileOutput( "prefs.json", Context.MODE_PRIVATE);
	      OutputStream buffer = new BufferedOutputStream(file);
	      ObjectOutput output = new ObjectOutputStream(buffer);
	      
	      try{
	        output.writeObject(data);
	      }
	      finally{
	        output.close();
	      }  
	    }
	    catch(IOException ex){
	      log("gabim io ne ruajtjen e failit");
	    }
	 
	}
	
}
