/*
 * Holds one named client configuration, made of five ClientFile slots (parameter, control, facs,
 * sticks, reset) plus an RTX name. The slots are public and are filled either by the constructors
 * or by add. isValid checks the slots, and toString prints them one per line.
 */
package oem.edge.ed.odc.verify.client;

public class ClientConfig extends ProjectElement {
    public ClientFile pFile;
    public ClientFile cFile;
    public ClientFile fFile;
    public ClientFile sFile;
    public ClientFile rFile;
    public String rtxName;
	
    /**
     * Starts every slot with an empty-path ClientFile rather than null, and the RTX name with an
     * empty string, so isValid does not fail on a null slot.
     */
    public ClientConfig(String name) {
	    super(name);
	    pFile = new ClientFile();
	    cFile = new ClientFile();
	    fFile = new ClientFile();
	    sFile = new ClientFile();
	    rFile = new ClientFile();
	    rtxName = "";
    }
    public ClientConfig(String name, String rtx) {
	    this(name);
	    rtxName = rtx;
    }

    public String getRTX() {
		return rtxName;
	}
	
    /**
     * Does not chain to the one-argument constructor, so each slot holds exactly what add is
     * given; a null argument makes isValid return false.
     */
    public ClientConfig(String name, String rtx, ClientFile p, ClientFile c, ClientFile f, ClientFile s, ClientFile r) {
	    super(name);
	    add(rtx, p, c, f, s, r);
    }
	
    /**
     * Returns false on the first null slot; otherwise it returns true only when all five files
     * report valid.
     */
    public boolean isValid() {
		if (pFile == null || cFile==null || fFile==null || sFile==null || rFile==null ) {
			System.out.println("null file");
			return false;
		}
		if (pFile.isValid() && cFile.isValid() && fFile.isValid() && sFile.isValid() && rFile.isValid() ) {
			return true;
		}
		System.out.println("one reports false");
		return false;
    }
	
    /**
     * Overwrites all six fields at once with no null checks.
     */
    public void add(String rtx, ClientFile p, ClientFile c, ClientFile f, ClientFile s, ClientFile r) {
	    rtxName = rtx;
	    pFile = p;
	    cFile = c;
	    fFile = f;
	    sFile = s;
	    rFile = r;
    }

    public String toString() {
	    String out = "Client Config " + name;
	    out = out + "\nParameter File: " + pFile;
	    out = out + "\nControl File:   " + cFile;
	    out = out + "\nFacs File:      " + fFile;
	    out = out + "\nSticks File:    " + sFile;
	    out = out + "\nReset File:     " + rFile;
	    out = out + "\nRTX Name:      " + rtxName;
	    return out;
    }

}
