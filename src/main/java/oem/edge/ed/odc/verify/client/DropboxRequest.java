/*
 * Holds one dropbox operation as mutable public state. That state is a request type code, a status
 * code, a target file or file vector, a local directory and a queue of subpackage names to create.
 * Each set method fills in a new request and marks it SUBMITTED. After that, status moves on
 * through setStatus, and isIdle and isComplete test it.
 */
package oem.edge.ed.odc.verify.client;

import java.util.Vector;

public class DropboxRequest {

  /**
   * Request type codes; the status codes below reuse the same numbers but live in a separate
   * field.
   */
  public final static int NONE = 0;
  public final static int REMOVE_FILE = 1;
  public final static int DOWNLOAD = 2;
  public final static int QUERY_FILES = 3;
  public final static int CREATE_SUBPKGS = 4;

  public final static int IDLE = 0;
  public final static int SUBMITTED = 1;
  public final static int IN_PROGRESS = 2;
  public final static int COMPLETE = 3;

  public ClientFile file;
  public Vector files;
  public int requestType = NONE;
  public String lclDir = "";
  public int status = IDLE;

  /**
   * Neither the constructor nor any set method resets this queue, so queued names remain across
   * requests until they are removed.
   */
  public Vector newSubPackages = new Vector();
  public void addNewSubPackage(String subPkgName) {
    newSubPackages.addElement(subPkgName);
  }
  public boolean isPackagesToCreate() {
    if (newSubPackages.size() == 0) {
      return false;
    }
    return true;
  }

  /**
   * Returns null when nothing is queued; otherwise returns the oldest name, since names are
   * appended at the end.
   */
  public String getFirstSubPackageName() {
    String subPkgName = null;
    if (isPackagesToCreate()) {
      subPkgName = (String) newSubPackages.elementAt(0);
    }
    return subPkgName;
  }
  /**
   * Removes only the first name equal to the argument.
   */
  public void removePackage(String subPkgName) {
    if (isPackagesToCreate()) {
      newSubPackages.removeElement(subPkgName);
    }
  }

  public DropboxRequest() {
    requestType = NONE;
    file = null;
    files = null;
    lclDir = "";
    status = IDLE;
  }
  /**
   * A single file and a file vector are mutually exclusive: each set overload clears the other.
   */
  public void set(int requestType, ClientFile file, String lclDir) {
    this.requestType = requestType;
    this.file = file;
    this.files = null;
    this.lclDir = lclDir;
    this.status = SUBMITTED;
  }
  public void set(int requestType, Vector files, String lclDir) {
    this.requestType = requestType;
    this.file = null;
    this.files = files;
    this.lclDir = lclDir;
    this.status = SUBMITTED;
  }
  /**
   * The cast selects the single-file overload, leaving both file and files null.
   */
  public void set(int requestType) {
    this.set(requestType, (ClientFile)null, "");
  }
  public void set(int requestType, String lclDir) {
    this.set(requestType, (ClientFile)null, lclDir);
  }
  public boolean isComplete() {
    if (status != COMPLETE) {
      return false;
    }
    return true;
  }
  public boolean isIdle() {
    if (status != IDLE) {
      return false;
    }
    return true;
  }

  public ClientFile getFile() {
    return file;
  }

  public void setStatus(int status) {
    this.status = status;
  }
  public int getStatus() {
    return status;
  }
  /**
   * A type or status code outside the known values adds no text. The subpackage names follow the
   * count directly, each with a trailing comma, so two names a and b end the text with
   * "create=2a,b,".
   */
  public String toString(){
    String str = "Request is ";
    if (requestType == NONE) {
      str += "none";
    }
    if (requestType == REMOVE_FILE) {
      str += "remove file";
    }
    if (requestType == DOWNLOAD) {
      str += "download";
    }
    if (requestType == QUERY_FILES) {
      str += "query files";
    }
    if (requestType == CREATE_SUBPKGS) {
      str += "create subpackages";
    }
    str +=", status is ";
    if (getStatus() == IDLE) {
      str += "idle";
    }
    if (getStatus() == SUBMITTED) {
      str += "submitted";
    }
    if (getStatus() == IN_PROGRESS) {
      str += "in progress";
    }
    if (getStatus() == COMPLETE) {
      str += "complete";
    }

    str += new StringBuffer(", file = ").append(file).append(", lclDir= ").append(lclDir).toString();
    str += new StringBuffer(", num subpackages to create=").append(newSubPackages.size()).toString();
    for (int i=0; i<newSubPackages.size(); i++) {
      str+=new StringBuffer().append(newSubPackages.elementAt(i)).append(",").toString();
    }
    return str;
  }

}
