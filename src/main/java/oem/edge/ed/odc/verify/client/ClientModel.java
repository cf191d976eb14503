/*
 * Represents one model of a project: its design and configuration packages, plus a list of
 * ClientConfig entries. addConfigs replaces the list with only the entries that pass isValid. It
 * then makes sure one entry is current. addConfig inserts or replaces a single entry by name.
 */
package oem.edge.ed.odc.verify.client;

public class ClientModel extends ProjectElement {
	/**
	 * Nothing in this class adds to it.
	 */
	public ProjElementVector hwDesign = new ProjElementVector();
	public ProjElementVector /*ClientConfig*/ configs = new ProjElementVector();
	public VerificationPkgInfo designPkg, cfgPkg;
	
    public ClientModel(String name, VerificationPkgInfo design, VerificationPkgInfo cfg) {
    	super(name);
		designPkg = design;
		cfgPkg = cfg;
    }
    public ClientModel(String name, ProjElementVector cfgs) {
    	super(name);
		configs = cfgs;
    }
	
	public VerificationPkgInfo getDesignPkg() {
		return designPkg;
	}
	public VerificationPkgInfo getCfgPkg() {
		return cfgPkg;
	}
	/**
	 * validateConfigFiles never returns an empty list. So when no entry is current, index 0
	 * becomes current, which may be the fallback "default" config.
	 */
	public void addConfigs(ProjElementVector v) {
		configs = validateConfigFiles(v);
		if (configs.getCurrentNdx() == -1 && configs.size() > 0) configs.setCurrent(0);
	}
	/**
	 * Removes any entry with the same name first, so each name stays in the list at most once.
	 */
	public void addConfig(ClientConfig cfg) {
		if (configs.isExist(cfg.getName())) configs.remove(cfg.getName());
		configs.add(cfg, false);
	}
    /**
     * Each element is cast to ClientConfig, so any other type in v throws ClassCastException.
     */
    public ProjElementVector validateConfigFiles(ProjElementVector v) {
		ProjElementVector configFiles = new ProjElementVector();
		for (int i=0; i < v.size(); i++) {
		    ClientConfig config = (ClientConfig)v.get(i);
		    if (config.isValid()) configFiles.addElement(config);
		}
		// Fall back to an empty default config when none is valid
		if (configFiles.size() == 0) configFiles.addElement(new ClientConfig("default"));
		return configFiles;
    }

    public ProjElementVector getConfigs() {
		return configs;
    }
    public ProjElementVector getHWDesign( ) {
		return hwDesign;
    }
    public String toString( ) {
		String out = "Model Name: " + getName();
		out = out + "\nVhdls: " + hwDesign.toString();
		out = out + "\nConfigs: " + configs.toString();
		return out;
    }

}
