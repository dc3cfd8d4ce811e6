package com.velveren.ely.model;

import java.io.Serializable;

/**
 * An app that can be marked as preferred, ordered by its creation order.
 */
public class PrefApp  implements Serializable, Comparable<PrefApp> {


	/**
	 * Stored lists read back only while this value matches the one they were written with.
	 */
	private static final long serialVersionUID = -4508709761746180144L;

	private String name;
	
	private String packageName;
	
	private boolean isPref;

	private int ordino = 0;
	// Counter used to give each new instance the next order number
	private static int tot=0;
	
	/**
	 * Each new instance takes the next value of tot, so ordino follows creation order within one
	 * process. Deserialized instances keep their stored ordino and do not advance tot.
	 */
	public PrefApp(){
		this.ordino = tot;
		tot++;
	}

	
	/**
	 * Sorts by ordino ascending, and equal ordino compares as 0.
	 */
	@Override
	public int compareTo(PrefApp tjetri) {
		if(tjetri.getOrdino() > ordino){
			return -1;
		}
		if(tjetri.getOrdino() < ordino){
			return 1;
		}
		return 0;
	}
	

	public int getOrdino() {
		return ordino;
	}

	public void setOrdino(int ordino) {
		this.ordino = ordino;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}


	public boolean isPref() {
		return isPref;
	}


	public void setPref(boolean isPref) {
		this.isPref = isPref;
	}

}
