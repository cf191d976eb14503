package oem.edge.ed.odc.verify.client;

/**
 * A named part of a project: the base of projects, models and configs.
 */
public class ProjectElement {
	public String name;

	public ProjectElement(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
