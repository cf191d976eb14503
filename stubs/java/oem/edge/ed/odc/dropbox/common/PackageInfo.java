/*
 * Stand-in for the dropbox library's PackageInfo, written from the calls the verification client
 * makes: what the server tells of one package.
 */
package oem.edge.ed.odc.dropbox.common;

import java.io.Serializable;

public class PackageInfo implements Serializable {
	private int numElements;
	private byte status;
	private long expiration;
	private long size;
	private String name;
	private long id;
	private String owner;
	private String company;

	public int getPackageNumElements() { return numElements; }
	public void setPackageNumElements(int numElements) { this.numElements = numElements; }
	public byte getPackageStatus() { return status; }
	public void setPackageStatus(byte status) { this.status = status; }
	public long getPackageExpiration() { return expiration; }
	public void setPackageExpiration(long expiration) { this.expiration = expiration; }
	public long getPackageSize() { return size; }
	public void setPackageSize(long size) { this.size = size; }
	public String getPackageName() { return name; }
	public void setPackageName(String name) { this.name = name; }
	public long getPackageId() { return id; }
	public void setPackageId(long id) { this.id = id; }
	public String getPackageOwner() { return owner; }
	public void setPackageOwner(String owner) { this.owner = owner; }
	public String getPackageCompany() { return company; }
	public void setPackageCompany(String company) { this.company = company; }
}
