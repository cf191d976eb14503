/*
 * Prints a banner and the throwable's stack trace to standard output, and nothing is rethrown.
 */
package oem.edge.ed.odc.verify.client;

public class VerificationException {
  
  public static void handleException(Throwable t) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    t.printStackTrace(System.out);
  }
  
}
